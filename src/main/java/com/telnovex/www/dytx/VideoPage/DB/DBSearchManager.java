/*
 * Manages the historysearch table in dytxsearch.db through four calls that share one helper.
 * Insert, delete and update each get a writable database, map the insert id or changed-row count
 * to true or false, print and swallow any exception and close the database in finally. Query
 * returns an open Cursor without closing anything, so the cursor's lifetime belongs to the caller.
 */
package com.telnovex.www.dytx.VideoPage.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 视频搜索数据库操作管理类
 */
public class DBSearchManager {

    /**
     * All calls share this helper, which creates historysearch on the first database request.
     */
    private MyOpenHelper_Search helper;

    public DBSearchManager(Context context){
        helper = new MyOpenHelper_Search(context);
    }

    /**
     * 增
     */
    public boolean insert(ContentValues values){
        boolean ret = false;
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();

            long insert = database.insert("historysearch", null, values);
            // Any value other than -1 is the _id of the new row.
            if(insert != -1){
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
        }
        return ret;
    }

    /**
     * 删
     */
    public boolean delete(String whereClause, String[] whereArgs){
        boolean ret = false;
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();

            int delete = database.delete("historysearch", whereClause, whereArgs);
            // For example, whereClause "_id=?" with whereArgs {"3"} gives true only if row 3
            // existed.
            if(delete > 0){
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
        }
        return ret;
    }

    /**
     * 查
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs){
        Cursor cursor = null;
        // This call is outside the try, so open and query errors propagate instead of being
        // printed.
        SQLiteDatabase database = helper.getReadableDatabase();
        cursor = database.query("historysearch", columns, selection, selectionArgs, null, null, null);
        return cursor;
    }

    /**
     * 改
     */
    public boolean update(ContentValues values, String whereClause, String[] whereArgs){
        boolean ret = false;
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();

            int update = database.update("historysearch", values, whereClause, whereArgs);
            // Zero rows changed and a caught exception both return false.
            if(update > 0){
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
        }
        return ret;
    }
}
