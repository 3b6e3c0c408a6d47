/*
 * Robolectric tests for a member's uploads. The first path puts a video file on the device, picks
 * it from the gallery, chooses a cover frame, fills in title, description and category, and
 * uploads. The test then checks the stored record, the uploaded bytes, the cover colour and the
 * completion notification. The other tests cover refusal of an empty title, deleting the newest
 * upload, and editing its title, description and cover with a picture saved to the device first.
 */
package com.telnovex.www.dytx.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.VideoPage.PersionCenterActivity;
import com.telnovex.www.dytx.VideoPage.UploadActivity;
import com.telnovex.www.dytx.VideoPage.VideoBianjiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: upload a video with its cover, manage my uploads. */
public class VideoUploadTest extends AppHost {

    /** A video on the device; then 视频中心 → 上传 → 本地视频: the gallery hands it over and the editor opens. */
    private void pickVideo() throws Exception {
        loggedIn("1");
        // Files.write does not create missing parent folders, so the Movies folder is made first
        // or the write would throw.
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // The same Backend.mp4(83500) call in uploadVideo is compared with the uploaded file, so
        // both must use the same argument.
        Files.write(new File(movies, "night.mp4").toPath(), Backend.mp4(83500));
        launch(new Intent(RuntimeEnvironment.getApplication(), PersionCenterActivity.class));
        tap("shangchuang");
        tap("video_upload_local");
        // Picking the file does not open the editor at once, so the test waits for it instead of
        // asserting right away.
        waitFor(() -> current() instanceof VideoBianjiActivity);
    }

    @Test
    public void uploadVideo() throws Exception {
        pickVideo();
        tap("fengmian_inamge"); // 选择封面: five frames of the video
        ((ViewGroup) find("fenmianxuanze")).getChildAt(2).performClick();
        tap("bt_sure");
        type("getname", "夜钓鲢鳙");
        type("decrtion", "夜光漂下的鲢鳙连竿");
        // The category is chosen by its visible text, and the stored catid is checked afterwards.
        tap("fenlei");
        tap("淡水钓");
        tap("tongyixieyi"); // 我已阅读并同意《视频发布协议》
        tap("shangchuanshipin");
        waitFor(() -> current() instanceof PersionCenterActivity); // the upload runs on the HTTP client's thread
        JsonObject v = Store.find("videos", "title", "夜钓鲢鳙");
        assertEquals("56", Store.str(v, "catid"));
        // The stored length is in mm:ss form.
        assertEquals("01:23", Store.str(v, "article_changtime"));
        // The uploaded file must match the bytes written on the device, byte for byte.
        assertArrayEquals(Backend.mp4(83500), Backend.files.get(Store.str(v, "article_url")).body);
        byte[] cover = Backend.files.get(Store.str(v, "pic")).body;
        // Only the top-left pixel of the decoded cover is sampled, which is enough because each
        // frame is told apart by its colour.
        int c = BitmapFactory.decodeByteArray(cover, 0, cover.length).getPixel(0, 0);
        assertTrue(Color.green(c) > Color.red(c)); // the third frame, not the first (red) one
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is read, and its body text is taken from the extras key
        // "android.text", which is where Notification keeps its content text.
        assertEquals("视频已上传完成,请耐心等待审核...", shadowOf(nm).getNotification(1).extras.getString("android.text"));

        back();
        launch(new Intent(RuntimeEnvironment.getApplication(), PersionCenterActivity.class)); // 我的视频
        String s = screen();
        // (?s) lets . match line breaks so the entries may sit on separate lines of the dump; the
        // order in the pattern requires the new title, then its pending state, then the older
        // title.
        assertTrue(s, s.matches("(?s).*\"夜钓鲢鳙\".*\"未审核\".*\"新手调漂教程\".*")); // newest first, pending
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        pickVideo();
        // Only the description is filled in, so the title stays empty and the upload must be
        // refused without leaving the editor.
        type("decrtion", "夜光漂下的鲢鳙连竿");
        tap("shangchuanshipin");
        assertEquals("标题或描述不能为空哦...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof VideoBianjiActivity);
    }

    @Test
    public void manageMyUploads() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersionCenterActivity.class));
        String s = screen();
        assertTrue(s, s.contains("钓鱼老王") && s.contains("水库野钓大鲫鱼") && s.contains("新手调漂教程") && s.contains("未审核"));

        // The delete control taps the first row, which the final check expects to be aid 106.
        tap("video_guanli_shanchu");
        tap("bt_sure");
        assertEquals("删除成功...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("videos", "aid", "106"));
    }

    @Test
    public void editMyUpload() throws Exception {
        loggedIn("1");
        // A 32 by 18 JPEG is written into Pictures so the photo selector has a picture to offer;
        // try-with-resources closes the stream before the app reads the file.
        File photo = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "cover.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        launch(new Intent(RuntimeEnvironment.getApplication(), PersionCenterActivity.class));
        tap("video_guanli_bianji"); // the newest: 新手调漂教程
        tap("bt_sure");
        type("inputtitle", "新手调漂教程（完整版）");
        type("inputdec", "调四钓二，找钝找灵都讲到了。");
        tap("fenmianjiequ");
        tap("photo_selector_item_image");
        tap("photo_selector_ok");
        tap("quedingxiugai");
        waitFor(() -> current() instanceof com.telnovex.www.dytx.VideoPage.MyuploadActivity);
        JsonObject v = Store.find("videos", "aid", "106");
        assertEquals("新手调漂教程（完整版）", Store.str(v, "title"));
        // The cover path stored on the record must name a file the backend actually received.
        assertTrue(Backend.files.containsKey(Store.str(v, "pic")));
        assertTrue(screen().contains("新手调漂教程（完整版）"));
    }
}
