package com.telnovex.www.dytx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's one preferences store. CommonUtils keeps the login state in the same
 * store under the key names of constant.SharedPreferenceConstant.
 */
public class SharedPreferencesUtil {
    public static final String FILE_NAME = "dytx_user";

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }
}
