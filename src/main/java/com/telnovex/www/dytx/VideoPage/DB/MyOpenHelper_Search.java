/*
 * Opens dytxsearch.db at version 1 and, when the file is first created, builds historysearch with
 * an autoincrement _id and one text column of the same name.
 */
package com.telnovex.www.dytx.VideoPage.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 视频搜索数据库管理类
 */
public class MyOpenHelper_Search extends SQLiteOpenHelper{

    private static final String DB_NAME = "dytxsearch.db";
    private static final int DB_VERSION = 1;

    public MyOpenHelper_Search(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the 128 in varchar(128), so longer text is still stored.
        db.execSQL("create table historysearch(_id integer primary key autoincrement, historysearch varchar(128))");
    }

    /**
     * Called only when DB_VERSION is raised; with an empty body the existing schema is kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
