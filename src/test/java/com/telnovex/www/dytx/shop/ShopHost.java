package com.telnovex.www.dytx.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnovex.www.dytx.AppHost;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The shop tests' host: AppHost plus the user's finger on a popup window, which AppHost does not look into. */
public abstract class ShopHost extends AppHost {

    protected Intent intent(Class<?> screen, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /** The first record of the backend's table whose fields hold these values (field, value, ...), or null. */
    protected static com.google.gson.JsonObject record(String table, String... fieldsAndValues) {
        for (com.google.gson.JsonElement e : backend.Store.table(table)) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            boolean all = true;
            for (int k = 0; k + 1 < fieldsAndValues.length; k += 2) {
                all &= fieldsAndValues[k + 1].equals(backend.Store.str(o, fieldsAndValues[k]));
            }
            if (all) {
                return o;
            }
        }
        return null;
    }

    protected View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** Taps the view with this id name or text in the showing popup window. */
    protected void tapInPopup(String idOrText) {
        View v = findIn(popup(), idOrText);
        if (v == null) {
            throw new IllegalArgumentException("the popup shows no \"" + idOrText + "\"");
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    protected static View findIn(View v, String idOrText) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idOrText.equals(idName(v)) || v instanceof TextView && idOrText.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findIn(((ViewGroup) v).getChildAt(i), idOrText);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The texts of every visible view with this id name, top to bottom. */
    protected java.util.List<String> texts(String id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View v : visibleViews()) {
            if (v instanceof TextView && id.equals(idName(v))) {
                out.add(String.valueOf(((TextView) v).getText()));
            }
        }
        return out;
    }

    protected String text(String idOrText) {
        View v = find(idOrText);
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
    }
}
