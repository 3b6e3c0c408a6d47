package com.telnovex.www.dytx;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import backend.Backend;
import backend.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host for the start and the tests: the backend replacement, the properties that point the app at it, Robolectric
 * as Android, and the part of the system that keeps the activity stack. It plays the host and the user's finger only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp",
        shadows = {HostClock.class, HostVideoView.class, HostFrames.class, HostSpinner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
    public static final Backend BACKEND = Backend.start();

    static {
        System.setProperty("dytx.baseurl", BACKEND.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(BACKEND.port()));
        System.setProperty("dytx.wxapi", "http://api.weixin.qq.com"); // WeChat's server over the proxy, as the hosts above
    }

    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;
    private final Map<JsonElement, Boolean> smsSeen = new IdentityHashMap<>();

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
        for (JsonElement e : Store.table("verify_codes")) {
            smsSeen.put(e, Boolean.TRUE); // sent before this start
        }
    }

    /** The device's pictures: those of the folder dytx.pictures names are in its Pictures folder. */
    @Before
    public void devicePictures() throws java.io.IOException {
        String folder = System.getProperty("dytx.pictures");
        File[] files = folder == null || folder.isEmpty() ? null : new File(folder).listFiles();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (File f : files == null ? new File[0] : files) {
            if (f.isFile()) {
                java.nio.file.Files.copy(f.toPath(), new File(pictures, f.getName()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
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

    /** Ten more second-hand goods of member 1's, copies of goods 3 named 旧鱼竿0 to 旧鱼竿9. */
    protected static void tenMoreGoods() {
        for (int i = 0; i < 10; i++) {
            JsonObject g = Store.find("flea_goods", "goods_id", "3").deepCopy();
            g.addProperty("goods_id", Store.nextId("flea_goods", "goods_id"));
            g.addProperty("goods_name", "旧鱼竿" + i);
            Store.table("flea_goods").add(g);
        }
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
                shown(top().newIntent(intent).restart().resume(), true);
                return current();
            }
        }
        if (!stack.isEmpty()) {
            shown(top().pause().stop(), false);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        keepTask();
        c.setup();
        return c.get();
    }

    /**
     * The window of an activity that another covers is hidden, as the system hides it, until the activity comes back
     * (a hidden window's views stop animating and moving the app's clock with their frames).
     */
    private static void shown(ActivityController<? extends Activity> c, boolean shown) {
        c.get().getWindow().getDecorView().setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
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
            if (moved || now != seen || BACKEND.busy() > 0 || httpCallsInFlight() > 0) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) { // a reply's parse and post may lag its sending
                if (!turnPages()) {
                    break;
                }
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The calls the app's OkHttp client has queued or running: a request may leave some time after its enqueueing. */
    private static int httpCallsInFlight() {
        Object manager = ReflectionHelpers.getStaticField(OkHttpClientManager.class, "mInstance");
        if (manager == null) {
            return 0;
        }
        Dispatcher d = ((OkHttpClient) ReflectionHelpers.getField(manager, "mOkHttpClient")).getDispatcher();
        return d.getRunningCallCount() + d.getQueuedCallCount();
    }

    /** The user waiting, five seconds at most, for the screen to come to this (work on other threads, such as uploads). */
    protected void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            waitMs(100);
        }
    }

    /**
     * Lets the app's clock run while a pager on the screen is turning to its page, drawing it frame by frame as the
     * display does (the host draws no frames of its own), for as long as the turn takes (up to 1 s). True when one
     * turned.
     */
    private boolean turnPages() {
        boolean turned = false;
        for (int frames = 0; frames < 60; frames++) {
            List<ViewPager> turning = new ArrayList<>();
            for (View v : visibleViews()) {
                if (v instanceof ViewPager && !((Scroller) ReflectionHelpers.getField(v, "mScroller")).isFinished()) {
                    turning.add((ViewPager) v);
                }
            }
            if (turning.isEmpty()) {
                return turned;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            for (ViewPager pager : turning) {
                pager.computeScroll();
            }
            turned = true;
        }
        return turned;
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
            Uri picked = req >= 0 && resolved == null ? galleryPick(next) : null;
            Instrumentation.ActivityResult shot = req >= 0 && resolved == null ? HostCamera.answer(next) : null;
            if (shot != null) { // the camera for pictures, or the crop
                result(current(), req, shot.getResultCode(), shot.getResultData());
            } else if (picked != null) {
                result(current(), req, Activity.RESULT_OK, new Intent().setData(picked));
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
                shown(top().restart().resume(), true);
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
     * The device's gallery, asked for a picture: the newest image of the device's Pictures folder, or null when it has
     * none or the intent asks for something else. Asked for a video or to record one, the gallery and camera of
     * HostVideos answer.
     */
    private static Uri galleryPick(Intent intent) {
        Uri video = HostVideos.answer(intent);
        if (video != null) {
            return video;
        }
        String type = intent.getType();
        if (!(Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction()))
                || type == null || !type.startsWith("image")) {
            return null;
        }
        File newest = newest(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ".*\\.(jpg|jpeg|png|gif|webp|bmp)");
        return newest == null ? null : Uri.fromFile(newest);
    }

    /** The newest file of a folder whose name (in lower case) matches the pattern, or null. */
    static File newest(File dir, String pattern) {
        File newest = null;
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            boolean matches = f.isFile() && f.getName().toLowerCase(Locale.US).matches(pattern);
            if (matches && (newest == null || f.lastModified() >= newest.lastModified())) {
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

    /**
     * The user's back key: the top window over the current activity first (a dialog, or a popup that takes keys),
     * else the current activity.
     */
    protected void back() {
        List<View> roots = roots();
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == top) {
                dialog = d;
            }
        }
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (roots.size() > 1 && top.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) top.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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

    /**
     * The windows the user sees: the current activity's, then the dialogs and popup windows shown over it, in the
     * order they were opened. Windows of activities below it are hidden behind it.
     */
    protected List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (current() == null) {
            return roots;
        }
        roots.add(current().getWindow().getDecorView());
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : (List<?>) views.get(global.getMethod("getInstance").invoke(null))) {
                View root = (View) v;
                if (root.isShown() && !roots.contains(root) && over(root, current())) {
                    roots.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** Whether a window belongs over this activity: opened with its token or its window's, or from its context. */
    private static boolean over(View root, Activity a) {
        Object token = root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
        return token != null && (token == a.getWindow().getDecorView().getWindowToken()
                || token == a.getWindow().getAttributes().token) || activityOf(root.getContext()) == a;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    protected static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "-"; // an id the code gave, with no name
        }
    }

    /**
     * Whether the views the user can scroll to (below or above the fold of a list or scroll view) count as on the
     * screen, as for a user who knows where they are (the tests). The start shows only what is inside the screen's
     * bounds and leaves the rest to its scroll command.
     */
    protected boolean scrollsToReach = true;

    protected List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (View r : roots()) {
            collect(r, out, !scrollsToReach);
        }
        return out;
    }

    /**
     * A view the user can see: shown, and some of it inside its window and its parents' bounds; or, counting what
     * a scroll reaches, any shown view but those of a pager's pages off the screen.
     */
    private static void collect(View v, List<View> out, boolean onScreen) {
        ViewParent p = v.getParent();
        boolean offPage = p instanceof ViewPager
                && (v.getRight() <= ((View) p).getScrollX() || v.getLeft() >= ((View) p).getScrollX() + ((View) p).getWidth());
        if (!v.isShown() || (onScreen ? !v.getGlobalVisibleRect(new Rect()) : offPage)) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, onScreen);
            }
        }
    }

    /**
     * The visible view with this id name, or failing that the one showing this text (spaces around it aside), or
     * the view that the screen print numbers #n.
     */
    protected View find(String idOrText) {
        List<View> views = visibleViews();
        if (idOrText.matches("#\\d+")) {
            int n = Integer.parseInt(idOrText.substring(1));
            return n < views.size() ? views.get(n) : null;
        }
        return match(views, idOrText);
    }

    private static View match(List<View> views, String idOrText) {
        View byText = null;
        for (View v : views) {
            if (idOrText.equals(idName(v))) {
                return v;
            }
            if (byText == null && v instanceof TextView
                    && idOrText.trim().equals(String.valueOf(((TextView) v).getText()).trim())) {
                byText = v;
            }
        }
        return byText;
    }

    /**
     * The user's finger on a view: a clickable view lying over its middle on the screen (a word drawn over a button),
     * else the view, or the nearest clickable parent, or the list row it sits in; with no such view, the notification
     * in the status bar that shows this text.
     */
    protected void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null && tapNotification(idOrText)) {
            return;
        }
        if (v == null) {
            throw new IllegalArgumentException("nothing on the screen is named or shows \"" + idOrText + "\"");
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect seen = new Rect();
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        View over = v.getGlobalVisibleRect(seen) && seen.contains(x, y) ? clickableAt(v.getRootView(), x, y) : null;
        boolean under = false;
        for (View a = v; a != null && !under; a = a.getParent() instanceof View ? (View) a.getParent() : null) {
            under = a == over;
        }
        if (over != null && !under) {
            over.performClick();
            settle();
            return;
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

    /** The notifications the app posted and that are still in the status bar, newest first. */
    protected static List<StatusBarNotification> notifications() {
        List<StatusBarNotification> posted = new ArrayList<>(List.of(statusBar().getActiveNotifications()));
        posted.sort((a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
        return posted;
    }

    private static NotificationManager statusBar() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A notification's line in the status bar: its title and text. */
    protected static String statusLine(Notification n) {
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        return title == null ? String.valueOf(text) : text == null ? title.toString() : title + ": " + text;
    }

    /**
     * The user's finger on the notification whose text (or whole status-bar line) this is: it opens its content
     * intent and, if it cancels itself when tapped, leaves the status bar. False when no notification shows it.
     */
    private boolean tapNotification(String text) {
        for (StatusBarNotification s : notifications()) {
            Notification n = s.getNotification();
            CharSequence own = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text.trim().equals(statusLine(n)) || own != null && text.trim().equals(own.toString().trim())) {
                try {
                    if (n.contentIntent != null) {
                        n.contentIntent.send();
                    }
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    statusBar().cancel(s.getTag(), s.getId());
                }
                settle();
                return true;
            }
        }
        return false;
    }

    /** The topmost shown clickable view at this point of the window (x, y), as a touch there finds it; or null. */
    private static View clickableAt(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = clickableAt(((ViewGroup) v).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v.isClickable() || v.hasOnClickListeners() ? v : null;
    }

    /** The user's finger swiping a pager: left shows the next page, right the one before. */
    protected void swipe(String id, String direction) {
        View v = find(id);
        if (!(v instanceof ViewPager)) {
            throw new IllegalArgumentException("no pager \"" + id + "\" on the screen");
        }
        ViewPager pager = (ViewPager) v;
        pager.setCurrentItem(pager.getCurrentItem() + ("right".equals(direction) ? -1 : 1), true);
        settle();
    }

    /**
     * The user's finger dragging across a list, a scroll view or whatever else is named (the middle of the top window
     * when nothing is): down moves the content up to show what is below, up the other way (at the top of a list, a
     * pull). It moves slowly and stops before lifting, so nothing flings. The finger lands on the screen as it is
     * once what reached the app since the last look is handled (a late reply, a loading dialog's dismissal).
     */
    protected void scroll(String idOrText, String direction) {
        settle();
        List<View> roots = roots();
        View v = idOrText == null ? (roots.isEmpty() ? null : roots.get(roots.size() - 1)) : find(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("nothing on the screen is named or shows \"" + idOrText + "\"");
        }
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        float x = r.exactCenterX(), from = r.top + r.height() * 0.8f, to = r.top + r.height() * 0.2f;
        if ("up".equals(direction)) {
            float f = from;
            from = to;
            to = f;
        }
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(root, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(root, down, MotionEvent.ACTION_MOVE, x, to);
        touch(root, down, MotionEvent.ACTION_UP, x, to);
        settle();
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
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

    /**
     * What the user sees: the activity, each visible view (id, or #n for one with none; type; text or hint), each
     * toast and each text message the phone received since the last look, and the notifications in the status bar.
     */
    protected String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(current() == null ? "(no activity)" : current().getClass().getName()).append('\n');
        List<View> views = visibleViews();
        for (int n = 0; n < views.size(); n++) {
            View v = views.get(n);
            boolean noId = "-".equals(idName(v));
            if (v instanceof ViewGroup && noId && !v.isClickable() && !v.hasOnClickListeners()) {
                continue;
            }
            sb.append("  ").append(noId ? "#" + n : idName(v)).append(' ').append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                if (t.getText().length() > 0) {
                    sb.append(" \"").append(t.getText().toString().replace('\n', ' ')).append('"');
                } else if (t.getHint() != null) {
                    sb.append(" hint \"").append(t.getHint()).append('"');
                }
            } else if (v instanceof NumberPicker) { // the wheel's middle row, which it draws itself
                NumberPicker p = (NumberPicker) v;
                String[] rows = p.getDisplayedValues();
                sb.append(" \"").append(rows != null ? rows[p.getValue() - p.getMinValue()] : String.valueOf(p.getValue())).append('"');
            }
            sb.append('\n');
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            sb.append("  toast \"").append(text != null ? text : ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        for (StatusBarNotification s : notifications()) {
            sb.append("  notification \"").append(statusLine(s.getNotification()).replace('\n', ' ')).append("\"\n");
        }
        // The backend replacement's text messages (its verify_codes records) reach the phone of their number.
        List<JsonElement> sent = new ArrayList<>();
        synchronized (Store.class) {
            for (JsonElement e : Store.table("verify_codes")) {
                sent.add(e);
            }
        }
        for (JsonElement e : sent) {
            if (smsSeen.put(e, Boolean.TRUE) == null) {
                JsonObject m = e.getAsJsonObject();
                sb.append("  sms to ").append(Store.str(m, "mobile")).append(" \"验证码 ").append(Store.str(m, "code"))
                        .append("\"\n");
            }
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
