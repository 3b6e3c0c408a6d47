/*
 * Checks profile editing for a logged-in member: renaming, a taken name, an unchanged gender,
 * adding a tag and replacing the avatar. Each change is checked on screen and in the users record
 * in Store. The avatar test writes a red 2:1 picture into public pictures and a blue one into a
 * cache folder named scene. It points the system property dytx.pictures at that folder and clears
 * it in a finally block. Taking a photo must then give a blue avatar and picking from the gallery
 * a red one. avatarIs waits until the centre pixel of the profile image shows the expected colour.
 * It then checks that the stored avatar changed and that the bitmap was cut square.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.activity.personal.personalinfo.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 12: editing one's profile (name, tags, avatar). */
public class PersonalProfileTest extends AppHost {

    @Test
    public void renameShowsOnTheProfileAndIsKept() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        assertNotNull(screen(), find("钓鱼老王"));
        // Tapping the nickname row opens the modify screen with its content field.
        tap("personal_info_nickname_rl");
        type("personal_info_modify_content", "水库老王");
        tap("personal_info_modify_commit");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After a successful rename the modify screen closes and the info screen shows the new
        // name.
        assertTrue(current() instanceof PersonalInfoActivity);
        assertNotNull(screen(), find("水库老王"));
        assertEquals("水库老王", Store.str(Store.find("users", "member_id", "1"), "member_name"));
    }

    @Test
    public void aNameTakenByAnotherMemberIsRefused() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        tap("personal_info_nickname_rl");
        // This nickname already belongs to another member, so the commit must be refused and the
        // stored name left as it was.
        type("personal_info_modify_content", "海边小李");
        tap("personal_info_modify_commit");
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("钓鱼老王", Store.str(Store.find("users", "member_id", "1"), "member_name"));
    }

    @Test
    public void savingTheGenderUnchangedKeepsIt() {
        // Member 2 is stored with sex "2"; committing the gender screen without touching it must
        // keep that value, so the screen has to open on the current one.
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        tap("personal_info_gender_rl");
        tap("personal_info_modify_gender_commit");
        assertEquals("2", Store.str(Store.find("users", "member_id", "2"), "member_sex"));
    }

    @Test
    public void pickATagAndSave() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        tap("路亚");
        tap("personal_info_commit");
        assertEquals("标签修改成功", ShadowToast.getTextOfLatestToast());
        // toString gives the JSON text of the field, so contains works whether the tags are stored
        // as an array or a string.
        String tags = Store.find("users", "member_id", "1").get("author_biaoqian").toString();
        // The old tags must survive next to the new one, so picking a tag adds to the set rather
        // than replacing it.
        assertTrue(tags, tags.contains("路亚") && tags.contains("台钓") && tags.contains("野钓"));
    }

    @Test
    public void changeTheAvatarWithTheCameraThenFromTheGallery() throws Exception {
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Color.RED);
        File scene = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene"); // what the camera sees
        picture(scene, Color.BLUE);
        System.setProperty("dytx.pictures", scene.getPath());
        try {
            loggedIn("1");
            // The previous avatar is kept so the first change can be told apart from it.
            String before = Store.str(Store.find("users", "member_id", "1"), "member_avatar");
            launch(new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("userId", "1"));
            // The edit button on the member's home page leads to the info screen that holds the
            // photo row.
            tap("修改");
            tap("personal_info_photo_rl");
            tap("去拍照");
            avatarIs(Color.BLUE, before);
            String first = Store.str(Store.find("users", "member_id", "1"), "member_avatar");
            tap("personal_info_photo_rl");
            tap("去相册选");
            // The gallery pick is compared with the camera result, not the original, so each
            // change must give a new stored avatar.
            avatarIs(Color.RED, first);
        } finally {
            System.clearProperty("dytx.pictures");
        }
    }

    /**
     * Writes a solid 400×200 picture named after the colour int; Color.RED is 0xffff0000 (-65536),
     * giving p-65536.png.
     */
    private static void picture(File dir, int color) throws Exception {
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + color + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The backend holds a new avatar (not notThis) and the screen shows it: this colour, cut square. */
    private void avatarIs(int color, String notThis) {
        ImageView photo = (ImageView) find("personal_info_photo");
        // waitFor is given the same condition that is asserted below, so the assertions run only
        // once the photo shows the colour.
        waitFor(() -> shown(photo) == (color & 0xffc0c0c0));
        String avatar = Store.str(Store.find("users", "member_id", "1"), "member_avatar");
        // The stored avatar path must contain the member id in "/avatar_1_" and must differ from
        // the previous one.
        assertTrue(avatar, avatar.contains("/avatar_1_") && !avatar.equals(notThis));
        assertEquals(color & 0xffc0c0c0, shown(photo));
        Bitmap b = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(b.getWidth(), b.getHeight()); // cut square from a 2:1 picture
    }

    private static int shown(ImageView photo) {
        if (!(photo.getDrawable() instanceof BitmapDrawable)) {
            // A masked expected colour keeps alpha 0xff, so it is never 0, and a missing bitmap
            // can never match.
            return 0;
        }
        Bitmap b = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Masking with 0xffc0c0c0 keeps alpha and the top two bits of each channel, so small
        // colour shifts from scaling still match; red 0xffff0000 becomes 0xffc00000.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffc0c0c0;
    }
}
