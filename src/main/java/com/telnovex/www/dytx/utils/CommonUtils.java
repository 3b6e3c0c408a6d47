package com.telnovex.www.dytx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.telnovex.www.dytx.constant.SharedPreferenceConstant;
import com.telnovex.www.dytx.location.Mylocation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Login state (kept in SharedPreferencesUtil's store under the SharedPreferenceConstant keys) and
 * small helpers for screen sizes, times, prices and distances.
 */
public class CommonUtils {

    private static SharedPreferences sp(Context context) {
        return SharedPreferencesUtil.getPreferences(context);
    }

    /**
     * Stores what the login reply returns; the token is the key sent as "key" on later requests.
     */
    public static void saveUserInfo(Context context, String userId, String token, String userName,
                                    String idcard, String headPic) {
        sp(context).edit()
                .putString(SharedPreferenceConstant.USERID, userId)
                .putString(SharedPreferenceConstant.TOKEN, token)
                .putString(SharedPreferenceConstant.USERNAME, userName)
                .putString(SharedPreferenceConstant.IDCARD, idcard)
                .putString(SharedPreferenceConstant.HEADPIC, headPic)
                .commit();
    }

    public static String getToken(Context context) {
        return sp(context).getString(SharedPreferenceConstant.TOKEN, "");
    }

    public static String getUserId(Context context) {
        return sp(context).getString(SharedPreferenceConstant.USERID, "");
    }

    public static String getUserName(Context context) {
        return sp(context).getString(SharedPreferenceConstant.USERNAME, "");
    }

    public static String getHeadPicUrl(Context context) {
        return sp(context).getString(SharedPreferenceConstant.HEADPIC, "");
    }

    /**
     * Logged in while a non-empty token is stored; logging out writes an empty token.
     */
    public static boolean isLogin(Context context) {
        String token = getToken(context);
        return token != null && !token.equals("");
    }

    /**
     * Real-name verification is done when idcard is "1" (RealNameActivity writes "1" on success).
     */
    public static boolean getIsRealName(Context context) {
        return "1".equals(sp(context).getString(SharedPreferenceConstant.IDCARD, ""));
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int getPhoneWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getPhoneHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Formats a server time stamp in seconds (milliseconds when it has 13 digits). Mode 1 gives
     * the date, 2 date and minutes, 3 month-day and minutes, 4 date and seconds. Text that is not
     * a number is returned as it is.
     */
    public static String getTimeByString(String stamp, int mode) {
        if (stamp == null) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(stamp.trim());
        } catch (NumberFormatException e) {
            return stamp;
        }
        if (stamp.trim().length() < 13) {
            time = time * 1000;
        }
        String pattern;
        switch (mode) {
            case 1:
                pattern = "yyyy-MM-dd";
                break;
            case 3:
                pattern = "MM-dd HH:mm";
                break;
            case 4:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm";
                break;
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to a time stamp in seconds, as the server takes it.
     */
    public static String timeToStamp(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return String.valueOf(date.getTime() / 1000);
        } catch (Exception e) {
            return "";
        }
    }

    public static String GetCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String transferLongToDate(String dateFormat, Long millSec) {
        return new SimpleDateFormat(dateFormat).format(new Date(millSec));
    }

    /**
     * A price with two decimals; text that is not a number is returned as it is.
     */
    public static String getStandardPriceString(String price) {
        if (price == null) {
            return "0.00";
        }
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * Distance in km (two decimals) from the last known location to the given point.
     */
    public static String getDistance(String lat, String lon) {
        BDLocation here = Mylocation.getLocation();
        double d = distanceMeters(here.getLatitude(), here.getLongitude(),
                Double.parseDouble(lat), Double.parseDouble(lon));
        return String.format(Locale.US, "%.2f", d / 1000);
    }

    /**
     * The distance as shown to the user: metres below 1 km, else km.
     */
    public static String getDistanceByLocation(String lat, String lon) {
        BDLocation here = Mylocation.getLocation();
        double d = distanceMeters(here.getLatitude(), here.getLongitude(),
                Double.parseDouble(lat), Double.parseDouble(lon));
        if (d < 1000) {
            return (int) d + "m";
        }
        return String.format(Locale.US, "%.1f", d / 1000) + "km";
    }

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6378137.0;
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * r;
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "无法获取版本号";
        }
    }

    /**
     * The text of an asset file (UTF-8), or "" when it cannot be read.
     */
    public static String readAssert(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The largest centred circle of the bitmap.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
