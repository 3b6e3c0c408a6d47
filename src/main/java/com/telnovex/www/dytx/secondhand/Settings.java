package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.beans.activity.ActivityDetailBean;
import com.telnovex.www.dytx.chat.ShareToFriendsActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;

/**
 * Values shared between screens, and helpers for server replies, chat and sharing.
 */
public class Settings {
    public static String Tag = "dytx";
    /** Index of the choice picked in the current choice dialog; -1 when none. */
    public static int secondhandType = -1;
    /** Reply rows of the one expanded comment (keys "name", "msg"). */
    public static List<Map<String, Object>> ppList = new ArrayList<Map<String, Object>>();
    /** Position of the expanded comment row; -1 when none. */
    public static int pCount = -1;
    /** True while the weather city list is in delete mode. */
    public static boolean weather_city_close = false;
    /** The map page reloads when this is true. */
    public static boolean refreshMap = true;
    public static String weChatBrindState = "";
    public static String weChatTXBrindState = "";
    /** Customer-service messages not yet read. */
    public static boolean hasNoRead = false;
    public static int noReadCount = 0;
    /** The event being signed up for, set by the event detail screen. */
    public static ActivityDetailBean.Data activityData;
    /** Extra value of "type" that makes AddressChooseActivity pick a province. */
    public static final int CHOOSEADDRESSTYPE = 1;
    /** Position used while no location is known (the same as Mylocation's fallback). */
    public static Double defluteLatitude = 22.3712;
    public static Double defluteLongitude = 114.0412;

    private static List<Map<String, Object>> friendsListLists = new ArrayList<Map<String, Object>>();

    /**
     * Reads a server reply: \\uXXXX escapes become the characters they stand for, so the text can
     * be shown and logged. Escapes of characters that JSON must keep escaped (quote, backslash,
     * control characters) stay as they are, as does every other character, so a JSON reply parses
     * after decode just as before it.
     */
    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int n = s.length();
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < n) {
                char next = s.charAt(i + 1);
                if ((next == 'u' || next == 'U') && i + 5 < n) {
                    try {
                        int code = Integer.parseInt(s.substring(i + 2, i + 6), 16);
                        if (code >= 0x20 && code != '"' && code != '\\') {
                            sb.append((char) code);
                            i += 5;
                            continue;
                        }
                    } catch (NumberFormatException e) {
                        // not an escape: copied as it is
                    }
                }
                // any other escape is copied whole, so an escaped backslash stays one
                sb.append(c).append(next);
                i++;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * True when there is no link to open.
     */
    public static boolean checkUrlisNull(String url) {
        return url == null || url.trim().length() == 0 || url.trim().equals("null");
    }

    /**
     * Text for a URL query: UTF-8, URL-encoded.
     */
    public static String getUTF8XMLString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * "yyyy-MM-dd" to milliseconds; 0 when the text is not such a date.
     */
    public static Long dateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * True when the list cannot scroll further down.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Opens the private chat with the user.
     */
    public static void chatWith(Context context, String userId, String userName) {
        RongIM.getInstance().startPrivateChat(context, userId, userName);
    }

    /**
     * Lets the user pick friends and sends them the title and link.
     */
    public static void shareToFriends(Context context, String title, String url) {
        Intent intent = new Intent(context, ShareToFriendsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("str", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Posts the shared item to the user's own circle (the fields the circle screens post).
     */
    public static void shareToDiaoyouquan(Context context, final Map<String, Object> data, final String key,
                                          Response.Listener<String> listener,
                                          Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHARETOMYDYQ,
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", key);
                map.put("original_id", value(data, "share_id"));
                map.put("original_memberid", value(data, "share_boss_id"));
                map.put("original_state", value(data, "original_state"));
                map.put("share_title", value(data, "neirong_title"));
                map.put("share_content", value(data, "share_content"));
                map.put("share_type", value(data, "type"));
                map.put("share_goods_id", value(data, "share_goods_id"));
                map.put("share_privacy", value(data, "share_privacy"));
                map.put("goods_url", value(data, "neirong_url"));
                return map;
            }
        };
        Applications.getRequestQueue().add(request);
    }

    private static String value(Map<String, Object> data, String key) {
        Object o = data.get(key);
        return o == null ? "" : o.toString();
    }

    /**
     * The friends list last loaded by RefreshFriendsListThread (keys "id", "name", "url").
     */
    public static List<Map<String, Object>> getFriendsListLists() {
        return friendsListLists;
    }

    public static void setFriendsListLists(List<Map<String, Object>> list) {
        friendsListLists = list;
    }
}
