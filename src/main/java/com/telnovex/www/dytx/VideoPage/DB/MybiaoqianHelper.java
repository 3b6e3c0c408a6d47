/*
 * Opens dytx_biaoqian.db at version 1 and creates the biaoqian table, an autoincrement _id plus
 * one biaoqian text column, the first time the file is opened.
 */
package com.telnovex.www.dytx.VideoPage.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 视频标签数据库管理类
 */
public class MybiaoqianHelper extends SQLiteOpenHelper{

    private static final String DB_NAME = "dytx_biaoqian.db";
    private static final int DB_VERSION = 1;

    public MybiaoqianHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet, so changing this statement
        // does not alter an existing table.
        db.execSQL("create table biaoqian(_id integer primary key autoincrement, biaoqian varchar(128))");
    }

    /**
     * Empty, so raising DB_VERSION changes only the stored version number and not the table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
