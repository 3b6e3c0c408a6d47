/*
 * Runs the app interactively under JUnit. main checks that the application and launcher classes
 * exist, defaults the records folder and runs Session, exiting with 0 only when the session
 * passes. Session starts the launcher, then reads standard input line by line. It hands each
 * command to a host action and prints the screen after every recognised one. The backend Store is
 * saved when the session ends, whether it ends normally or by an exception.
 */
package com.telnovex.www.dytx;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import backend.Core;
import backend.Store;
import com.google.gson.JsonObject;
import com.telnovex.www.dytx.utils.CommonUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The start: boots the host (AppHost) and the app's launcher activity, then reads one command a line from standard
 * input and prints the screen after each: screen, tap, type, swipe, scroll, back, message, elsewhere, start, wait, quit.
 */
public class AppRun {
    public static void main(String[] args) {
        // Loading with initialize false only checks that the class is present and runs no static
        // initialisers; exit code 2 keeps a missing class apart from a failed session (1).
        for (String c : new String[] {"com.telnovex.www.dytx.Applications", "com.telnovex.www.dytx.activity.WelcomeActivity"}) {
            try {
                Class.forName(c, false, AppRun.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.err.println("The app cannot start yet: " + c + " is not in the build (README lists the files still out).");
                System.exit(2);
            }
        }
        // A value given with -Ddytx.records on the command line is left as it is.
        if (System.getProperty("dytx.records") == null) {
            System.setProperty("dytx.records", "target/records"); // the server keeps its records from start to start
        }
        // Running Session through JUnitCore gives it the test runner's environment; failure traces
        // go to standard error.
        Result r = new JUnitCore().run(Session.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** One session of the user with the app. */
    public static class Session extends AppHost {
        /**
         * Counter for screenshot names: the first show() saves "001", the next "002".
         */
        private int shots;

        @Test
        public void run() throws Exception {
            scrollsToReach = false;
            try {
                launchLauncher();
            } catch (IllegalStateException e) {
                // Rethrown with a clearer message that keeps the original as its cause.
                throw new IllegalStateException("The app cannot start: " + e.getMessage(), e);
            }
            show();
            try {
                commands();
            } finally {
                Store.save();
            }
        }

        private void commands() throws Exception {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    // A blank line neither runs a command nor redraws the screen.
                    continue;
                }
                // The limit of 3 keeps the rest of the line whole in w[2], so "type name hello
                // world" types "hello world". A missing w[1] throws an index exception, which the
                // catch below prints.
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "quit":
                            return;
                        case "screen":
                            settle();
                            break;
                        case "tap":
                            // Everything after "tap" is the target, so it may contain spaces.
                            tap(line.substring(4).trim());
                            break;
                        case "type":
                            type(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "swipe":
                            swipe(w[1], w.length > 2 ? w[2] : "left");
                            break;
                        case "scroll":
                            String target = line.substring(6).trim();
                            // "scroll list up" gives way "up" and target "list". "scroll up"
                            // leaves an empty target, passed on as null. A bare "scroll" scrolls
                            // down with a null target.
                            String way = target.matches("(.*\\s)?up") ? "up" : "down";
                            target = target.replaceFirst("(^|\\s+)(up|down)$", "");
                            scroll(target.isEmpty() ? null : target, way);
                            break;
                        case "back":
                            back();
                            break;
                        case "message":
                            message(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "elsewhere":
                            elsewhere();
                            break;
                        case "wait":
                            waitMs(Long.parseLong(w[1]));
                            break;
                        case "start":
                            // "start Main id=7" builds an intent for the activity ending in
                            // ".Main" with the string extra id="7".
                            launch(intentFor(line.substring(5).trim().split("\\s+")));
                            break;
                        default:
                            System.out.println("(unknown command: " + w[0] + ")");
                            // continue skips show(), so an unknown command prints no screen.
                            continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("(" + e + ")");
                }
                show();
            }
        }

        /** The member of the backend's records with this name or id sends the signed-in user a chat message. */
        private void message(String member, String text) {
            JsonObject u = Store.find("users", "member_name", member);
            // The name is looked up before the id, so a member whose name matches wins.
            u = u != null ? u : Store.find("users", "member_id", member);
            if (u == null) {
                throw new IllegalArgumentException("no member \"" + member + "\"");
            }
            TextMessage m = new TextMessage(text);
            m.setUserInfo(new UserInfo(Store.str(u, "member_id"), Store.str(u, "member_name"), null));
            // The member's id is the sender and the signed-in user is the receiver; settle() then
            // lets the app handle the delivery.
            RongIMClient.deliver(Conversation.ConversationType.PRIVATE, Store.str(u, "member_id"), signedIn(), m);
            settle();
        }

        /** The signed-in account connects to the chat from another device, with the chat token the backend gives it. */
        private void elsewhere() {
            RongIMClient.connectElsewhere(Core.chatToken(signedIn()));
            settle();
        }

        private String signedIn() {
            String id = CommonUtils.getUserId(RuntimeEnvironment.getApplication());
            // An empty stored id counts as nobody signed in.
            if (id.isEmpty()) {
                throw new IllegalStateException("no one is signed in");
            }
            return id;
        }

        private Intent intentFor(String[] w) throws ClassNotFoundException {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // A dotted word is used as the full class name. Otherwise the manifest is searched by
            // suffix, and the last match in manifest order wins.
            String name = w[0].contains(".") ? w[0] : null;
            if (name == null) {
                for (android.content.pm.ActivityInfo ai : activities()) {
                    if (ai.name.endsWith("." + w[0])) {
                        name = ai.name;
                    }
                }
            }
            if (name == null) {
                throw new IllegalArgumentException("the manifest declares no activity " + w[0]);
            }
            Intent i = new Intent().setClassName(pkg, name);
            for (int k = 1; k < w.length; k++) {
                int eq = w[k].indexOf('=');
                // Words without '=' or with an empty key are skipped; every value is put as a
                // String.
                if (eq > 0) {
                    i.putExtra(w[k].substring(0, eq), w[k].substring(eq + 1));
                }
            }
            return i;
        }

        private android.content.pm.ActivityInfo[] activities() {
            try {
                return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                        RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_ACTIVITIES).activities;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private void show() {
            System.out.print(screen());
            java.io.File f = savePng(String.format("%03d", ++shots));
            // When savePng gives no file, only the screen text is printed.
            if (f != null) {
                System.out.println("  (saved " + f.getPath() + ")");
            }
            System.out.flush();
        }
    }
}
