package com.telnovex.www.dytx.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telnovex.www.dytx.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The host for this area's tests: screens started with their openers' extras, and the intents the app started. */
public abstract class CommunityHost extends AppHost {

    /** The host starting a screen of this app with the string extras its opener puts (name, value, ...). */
    protected Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return launch(intent);
    }

    /** Every intent the app started, as the host saw it (also those no app on the device takes, such as the dialer). */
    protected final List<Intent> started = new java.util.ArrayList<Intent>();

    @Override
    protected Intent resolve(Intent intent) {
        started.add(intent);
        return super.resolve(intent);
    }

    /** The last intent the app started. */
    protected Intent lastStarted() {
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    /** Whether the screen shows this text in some view. */
    protected boolean shows(String text) {
        return screen().contains(text);
    }
}
