/*
 * Provides insert, delete, query and update on the biaoqian table, which the helper keeps in
 * dytx_biaoqian.db with an autoincrement _id and one biaoqian text column. Each writer opens a
 * writable database, turns the insert id or affected-row count into a boolean, swallows exceptions
 * as false and closes the handle in finally. Query instead returns a Cursor over a database it
 * leaves open.
 */
package com.telnovex.www.dytx.VideoPage.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 视频标签数据库操作管理类
 */
public class DBManagerbiaoqian {

    /**
     * Creating the helper does not touch the file; the table appears on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    private MybiaoqianHelper helper;

    public DBManagerbiaoqian(Context context){
        helper = new MybiaoqianHelper(context);
    }

    /**
     * 增
     */
    public boolean insert(ContentValues values){
        boolean ret = false;
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();

            long insert = database.insert("biaoqian", null, values);
            // SQLiteDatabase.insert reports failure as -1, not as an exception, and any other
            // value is the new _id.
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

            int delete = database.delete("biaoqian", whereClause, whereArgs);
            // More than zero means at least one row matched whereClause with whereArgs bound to
            // its ? placeholders in order.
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
        // Exceptions here are not caught, and the cursor is returned unread; the caller closes it
        // when done.
        SQLiteDatabase database = helper.getReadableDatabase();
        cursor = database.query("biaoqian", columns, selection, selectionArgs, null, null, null);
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

            int update = database.update("biaoqian", values, whereClause, whereArgs);
            // A successful statement that changes nothing still yields false.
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
