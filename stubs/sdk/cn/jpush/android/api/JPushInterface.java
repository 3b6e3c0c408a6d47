// Stand-in for JPush's JPushInterface (cn.jpush.android.api): no push service; init and tags are
// kept, and the registration id is a fixed one made from the app's package name.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final Set<String> tags = new HashSet<String>();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "1a0" + Integer.toHexString(context.getPackageName().hashCode());
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        synchronized (tags) {
            tags.clear();
            if (newTags != null) {
                tags.addAll(newTags);
            }
        }
        if (callback != null) {
            callback.gotResult(0, null, newTags);
        }
    }
}
