package com.telnovex.www.dytx.VideoPage.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 历史视频纪录数据库管理类: table history(_id, history), one watched video a row.
 */
public class MyOpenHelper extends SQLiteOpenHelper{

    // Its own file, apart from MyOpenHelperRequestFriends' dytx.db, so both tables get created.
    private static final String DB_NAME = "dytxhistory.db";
    private static final int DB_VERSION = 1;

    public MyOpenHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table history(_id integer primary key autoincrement, history text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
