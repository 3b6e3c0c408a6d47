/*
 * Opens dytx.db at schema version 1 and, on the first open only, creates request_friends with an
 * autoincrement _id and one text column named history.
 */
package com.telnovex.www.dytx.VideoPage.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 好友请求列表数据库管理类
 *
 */
public class MyOpenHelperRequestFriends extends SQLiteOpenHelper{

    private static final String DB_NAME = "dytx.db";
    private static final int DB_VERSION = 1;

    public MyOpenHelperRequestFriends(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the _id of a deleted row from being given out again.
        db.execSQL("create table request_friends(_id integer primary key autoincrement, history varchar(128))");
    }

    /**
     * Runs only when DB_VERSION rises above the stored version, and this empty body leaves the
     * table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
