package com.telnovex.www.dytx;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import backend.Backend;
import backend.Store;
import com.google.gson.JsonObject;
import com.telnovex.www.dytx.utils.CommonUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host for the start and the tests: the backend replacement, the properties that point the app at it, Robolectric
 * as Android, and the part of the system that keeps the activity stack. It plays the host and the user's finger only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp", shadows = HostClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
    public static final Backend BACKEND = Backend.start();

    static {
        System.setProperty("dytx.baseurl", BACKEND.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(BACKEND.port()));
    }

    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private CharSequence lastToast;

    @Before
    public void grantPermissions() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Each test starts from the records in stubs/backend/data. */
    @Before
    public void freshRecords() {
        Store.reset();
    }

    /**
     * A user who logged in on an earlier run: the introduction was passed (WelcomeActivity's flag) and the key the
     * backend handed out is kept, as LoginActivity keeps it.
     */
    protected String loggedIn(String memberId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("shangpinxiangqing_tousu", 0).edit()
                .putBoolean("isFirstRun", false).commit();
        JsonObject u = Store.find("users", "member_id", memberId);
        String key = Backend.newToken();
        Backend.keys.put(key, Integer.valueOf(memberId));
        CommonUtils.saveUserInfo(RuntimeEnvironment.getApplication(), memberId, key, Store.str(u, "member_name"),
                Store.str(u, "idcard_pass"), Store.str(u, "member_avatar"));
        return key;
    }

    /** Launches the manifest's launcher activity, as the home screen would. */
    protected Activity launchLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Activity a = start(launch);
        settle();
        return a;
    }

    /** The host starting an activity with this intent (the one below is paused and stopped), then settling. */
    protected Activity launch(Intent intent) {
        Activity a = start(intent);
        settle();
        return a;
    }

    /** The host starting an activity with this intent; the one below is paused and stopped. */
    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(intent.getComponent().getClassName() + " is not in the build");
        }
        // A singleTask activity already in the stack comes to the top with the intent; so does a singleTop one on top.
        int mode = launchMode(intent.getComponent());
        for (int i = stack.size() - 1; i >= 0; i--) {
            boolean reuse = mode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || mode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1;
            if (reuse && stack.get(i).get().getClass() == cls) {
                if (i == stack.size() - 1) {
                    top().pause().newIntent(intent).resume();
                    return current();
                }
                stack.remove(stack.size() - 1).pause().stop().destroy();
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).destroy(); // already stopped
                }
                keepTask();
                top().newIntent(intent).restart().resume();
                return current();
            }
        }
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        keepTask();
        c.setup();
        return c.get();
    }

    /** The system's list of running tasks (ActivityManager.getRunningTasks): the app's one task and its top. */
    private void keepTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        if (!stack.isEmpty()) {
            task.baseActivity = stack.get(0).get().getComponentName();
            task.topActivity = current().getComponentName();
            task.numActivities = stack.size();
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(stack.isEmpty() ? new ArrayList<ActivityManager.RunningTaskInfo>() : List.of(task));
    }

    private static int launchMode(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    protected ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    protected Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /**
     * Runs the main looper until the replies of the backend replacement are delivered and nothing is left to run
     * now, then plays the host: starts what the current activity started, removes what finished and hands results
     * back.
     */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        long seen = BACKEND.requestCount();
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = hostStep();
            long now = BACKEND.requestCount();
            if (moved || now != seen || BACKEND.busy() > 0) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) { // a reply's parse and post may lag its sending
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private boolean hostStep() {
        boolean moved = false;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            int req = -1;
            if (!stack.isEmpty()) {
                ShadowActivity si = shadowOf(current());
                ShadowActivity.IntentForResult r = si.peekNextStartedActivityForResult();
                if (r != null && r.intent.filterEquals(next)) {
                    req = si.getNextStartedActivityForResult().requestCode;
                }
            }
            Intent resolved = resolve(next);
            File picture = req >= 0 && resolved == null ? galleryPick(next) : null;
            if (picture != null) {
                result(current(), req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            } else if (resolved == null) {
                System.out.println("(host: no app on this device handles " + next + ")");
            } else {
                Activity started = start(resolved);
                requestCodes.put(started, req);
            }
            moved = true;
        }
        // Finished activities leave the stack; the top one hands its result to the one below, which comes back.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> done = stack.remove(i);
            Activity a = done.get();
            if (wasTop) {
                done.pause().stop(); // one below the top was stopped when the next came on top of it
            }
            done.destroy();
            Integer req = requestCodes.remove(a);
            if (wasTop && !stack.isEmpty()) {
                if (req != null && req >= 0) {
                    result(current(), req, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                top().restart().resume();
            }
            keepTask();
            moved = true;
        }
        return moved;
    }

    private static void result(Activity to, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's gallery, asked for a picture: the newest image of the pictures folder (dytx.pictures, else the
     * device's Pictures folder), or null when it has none or the intent asks for something else.
     */
    private static File galleryPick(Intent intent) {
        String type = intent.getType();
        if (!(Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction()))
                || type == null || !type.startsWith("image")) {
            return null;
        }
        String folder = System.getProperty("dytx.pictures");
        File dir = folder != null && folder.length() > 0 ? new File(folder)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File newest = null;
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            String name = f.getName().toLowerCase();
            boolean image = f.isFile() && name.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)");
            if (image && (newest == null || f.lastModified() >= newest.lastModified())) {
                newest = f;
            }
        }
        return newest;
    }

    private final Map<Activity, Integer> requestCodes = new IdentityHashMap<>();

    /** An intent of this app's, or one that an activity of its manifest filters for; null when no app takes it. */
    protected Intent resolve(Intent intent) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (intent.getComponent() != null) {
            return pkg.equals(intent.getComponent().getPackageName()) ? intent : null;
        }
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (ri == null || ri.activityInfo == null || !pkg.equals(ri.activityInfo.packageName)) {
            return null;
        }
        ActivityInfo ai = ri.activityInfo;
        return new Intent(intent).setComponent(new ComponentName(ai.packageName, ai.name));
    }

    /** The user's back key: a showing dialog first, else the current activity. */
    protected void back() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            d.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle();
    }

    /** Lets this much time pass, on the app's clock and on its threads' (see HostClock), then settles. */
    protected void waitMs(long ms) {
        for (long done = 0; done < ms; done += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
    }

    /** The windows the user sees: the current activity's, a showing dialog's and any popup window's over them. */
    protected List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            roots.add(d.getWindow().getDecorView());
        }
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : (List<?>) views.get(global.getMethod("getInstance").invoke(null))) {
                View root = (View) v;
                if (root.getClass().getName().contains("PopupDecorView") && root.isShown() && !roots.contains(root)) {
                    roots.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    protected static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + v.getId();
        }
    }

    protected List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (View r : roots()) {
            collect(r, out);
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The visible view with this id name, or failing that the one showing this text. */
    protected View find(String idOrText) {
        View byText = null;
        for (View v : visibleViews()) {
            if (idOrText.equals(idName(v))) {
                return v;
            }
            if (byText == null && v instanceof TextView && idOrText.equals(String.valueOf(((TextView) v).getText()))) {
                byText = v;
            }
        }
        return byText;
    }

    /** The user's finger on a view: the view, or the nearest clickable parent, or the list row it sits in. */
    protected void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("nothing on the screen is named or shows \"" + idOrText + "\"");
        }
        View hit = v;
        while (hit != null) {
            if (hit.isClickable() || hit.hasOnClickListeners()) {
                hit.performClick();
                settle();
                return;
            }
            ViewParent p = hit.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(hit);
                list.performItemClick(hit, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
            hit = p instanceof View ? (View) p : null;
        }
        v.performClick();
        settle();
    }

    /** The user's finger swiping a pager: left shows the next page, right the one before. */
    protected void swipe(String id, String direction) {
        View v = find(id);
        if (!(v instanceof android.support.v4.view.ViewPager)) {
            throw new IllegalArgumentException("no pager \"" + id + "\" on the screen");
        }
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
        pager.setCurrentItem(pager.getCurrentItem() + ("right".equals(direction) ? -1 : 1), true);
        settle();
    }

    protected void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no text field \"" + id + "\" on the screen");
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** What the user sees: the activity, each visible view (id, type, text or hint), a new toast. */
    protected String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(current() == null ? "(no activity)" : current().getClass().getName()).append('\n');
        for (View v : visibleViews()) {
            if (v instanceof ViewGroup && v.getId() == View.NO_ID) {
                continue;
            }
            sb.append("  ").append(idName(v)).append(' ').append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                if (t.getText().length() > 0) {
                    sb.append(" \"").append(t.getText().toString().replace('\n', ' ')).append('"');
                } else if (t.getHint() != null) {
                    sb.append(" hint \"").append(t.getHint()).append('"');
                }
            }
            sb.append('\n');
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            sb.append("  toast \"").append(toast).append("\"\n");
            lastToast = toast;
        }
        return sb.toString();
    }

    /** Saves what the current activity shows as a PNG. */
    protected File savePng(String name) {
        if (current() == null) {
            return null;
        }
        View root = current().getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        root.draw(c);
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            return null;
        }
        return f;
    }
}
