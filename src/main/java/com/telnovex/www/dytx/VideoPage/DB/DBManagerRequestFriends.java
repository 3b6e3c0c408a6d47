/*
 * Gives the request_friends table the same four calls as the other managers. Insert, delete and
 * update each open a writable database from the helper, turn the returned id or row count into a
 * boolean and close the handle in finally. Query returns an open Cursor, which the caller must
 * close. The helper creates the table on first open with an autoincrement _id and one text column
 * named history.
 */
package com.telnovex.www.dytx.VideoPage.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 *  好友请求列表数据库操作管理类
 */
public class DBManagerRequestFriends {

    /**
     * The constructor opens nothing, and the helper's onCreate builds the table the first time a
     * database is requested.
     */
    private MyOpenHelperRequestFriends helper;


    public DBManagerRequestFriends(Context context){
        helper = new MyOpenHelperRequestFriends(context);
    }

    /**
     * 增
     */
    public boolean insert(ContentValues values){
        boolean ret = false;
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            long insert = database.insert("request_friends", null, values);
            // -1 marks a failed insert, and any other value is the new row's _id.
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
            int delete = database.delete("request_friends", whereClause, whereArgs);
            // Zero removed rows gives false even when the statement ran without error.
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
        // This is not in a try and is not closed, so errors reach the caller, and the returned
        // cursor keeps reading from this database.
        SQLiteDatabase database = helper.getReadableDatabase();
        cursor = database.query("request_friends", columns, selection, selectionArgs, null, null, null);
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
            int update = database.update("request_friends", values, whereClause, whereArgs);
            // An exception and a zero row count both end as false, so a caller cannot tell them
            // apart.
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
