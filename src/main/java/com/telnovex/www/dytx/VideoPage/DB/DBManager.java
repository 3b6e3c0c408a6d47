/*
 * Wraps the history table in insert, delete, query and update calls, and each call gets a database
 * from the shared helper. The three writers close that database before they return and report
 * success as a boolean, while query returns a live Cursor. Two static helpers encode commas and
 * percent signs in a text field of a row and decode them again.
 */
package com.telnovex.www.dytx.VideoPage.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 历史视频纪录数据库操作管理类
 */
public class DBManager {

    /**
     * Shared by all four operations, and each call asks it for a new database handle.
     */
    private MyOpenHelper helper;

    public DBManager(Context context){
        helper = new MyOpenHelper(context);
    }

    /**
     * 增
     */
    public boolean insert(ContentValues values){
        // Stays false if opening or inserting throws, because the catch only prints the trace.
        boolean ret = false;
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            long insert = database.insert("history", null, values);
            // SQLiteDatabase.insert returns -1 when a row fails, for example on a constraint
            // violation, instead of throwing, so that value maps to false.
            if(insert != -1){
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Null here means getWritableDatabase itself failed, and then there is nothing to
            // close.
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

            int delete = database.delete("history", whereClause, whereArgs);
            // True only if at least one row was removed, so an empty table or no match gives false
            // although nothing failed. A null whereClause removes every row.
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
        // This call is outside any try, so a failure to open reaches the caller. The database is
        // left open because the returned cursor still reads from it, and closing the cursor is the
        // caller's job.
        SQLiteDatabase database = helper.getReadableDatabase();
        // With null groupBy, having and orderBy, the rows come back in no guaranteed order.
        cursor = database.query("history", columns, selection, selectionArgs, null, null, null);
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

            int update = database.update("history", values, whereClause, whereArgs);
            // If no row matches whereClause, the count is zero, and that reads as false exactly
            // like an exception.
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

    /**
     * Escapes a free-text field of a history row ("%" as "%25", then "," as "%2C"), so a comma in
     * it does not split the row.
     */
    public static String escape(String field){
        // Null passes straight through. Percent is replaced first so the %2C added next is not
        // escaped again: "a,b%" becomes "a,b%25", then "a%2Cb%25".
        return field == null ? null : field.replace("%", "%25").replace(",", "%2C");
    }

    /**
     * Reads back a field that escape wrote. A field with no escapes reads as it was stored.
     */
    public static String unescape(String field){
        // Decodes in the reverse order: "a%2Cb%25" becomes "a,b%25", then "a,b%". Because %25 is
        // decoded last, a stored "%252C" comes back as "%2C" and not as a comma. The field must be
        // non-null.
        return field.replace("%2C", ",").replace("%25", "%");
    }
}
