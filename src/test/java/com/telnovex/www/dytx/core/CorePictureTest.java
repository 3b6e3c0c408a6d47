/*
 * Opens the full-screen picture activity on an image URL served by the test backend. It checks
 * that the image view has a drawable, then taps that view and expects the activity to finish.
 */
package com.telnovex.www.dytx.core;

import android.content.Intent;
import android.widget.ImageView;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.PictureShowActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A picture full screen (from the second-hand detail screens): it shows the image, a tap closes it. */
public class CorePictureTest extends AppHost {

    @Test
    public void pictureShowsAndATapClosesIt() {
        launch(new Intent(RuntimeEnvironment.getApplication(), PictureShowActivity.class)
                .putExtra("url", BACKEND.baseUrl() + "/data/upload/flea/goods_1.jpg"));
        // The pause gives the image load time to complete before the drawable is checked.
        waitMs(500);
        PictureShowActivity picture = (PictureShowActivity) current();
        assertNotNull(((ImageView) find("img2")).getDrawable());
        tap("img2");
        assertTrue(picture.isFinishing() || picture.isDestroyed());
    }
}
