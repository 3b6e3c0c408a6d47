package com.telnovex.www.dytx.activity.personal.address.wheelview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnovex.www.dytx.weather.cityselect.DBHelper;

import java.io.IOException;

/**
 * Opens the local region database (asset city.db, copied on first use), whose table
 * area(id, areaname, parentid) maps region names to ids.
 */
public class CityRaw {

    public SQLiteDatabase openDatabase(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Unable to prepare region database", e);
        }
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DBHelper.DB_NAME), null);
    }
}
