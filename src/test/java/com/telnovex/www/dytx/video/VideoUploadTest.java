package com.telnovex.www.dytx.video;



import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.VideoPage.PersionCenterActivity;
import com.telnovex.www.dytx.VideoPage.UploadActivity;
import com.telnovex.www.dytx.VideoPage.VideoBianjiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;


import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: upload a video with its cover, manage my uploads. */
public class VideoUploadTest extends AppHost {

    private void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            waitMs(100);
        }
    }

    /** The recorded clip on the device, as the recorder leaves it; then the editor. */
    private void openEditor() throws Exception {
        loggedIn("1");
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        DataSource ds = DataSource.toDataSource(clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "83500");
        ShadowMediaMetadataRetriever.addFrame(ds, 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        launch(new Intent(RuntimeEnvironment.getApplication(), VideoBianjiActivity.class).putExtra("filepath", clip.getPath()));
    }

    @Test
    public void uploadVideo() throws Exception {
        openEditor();
        type("getname", "夜钓鲢鳙");
        type("decrtion", "夜光漂下的鲢鳙连竿");
        ((Spinner) find("fenlei")).setSelection(2, false); // 淡水钓
        waitMs(100);
        tap("shangchuanshipin");
        waitFor(() -> current() == null); // the upload runs on the HTTP client's own thread
        JsonObject v = Store.find("videos", "title", "夜钓鲢鳙");
        assertEquals("56", Store.str(v, "catid"));
        assertEquals("0", Store.str(v, "shenhe"));
        assertEquals("01:23", Store.str(v, "article_changtime"));
        assertEquals(2048, Backend.files.get(Store.str(v, "article_url")).body.length);
        assertTrue(Backend.files.containsKey(Store.str(v, "pic")));
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("视频已上传完成,请耐心等待审核...", shadowOf(nm).getNotification(1).extras.getString("android.text"));
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        openEditor();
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

        tap("video_guanli_shanchu");
        tap("bt_sure");
        assertEquals("删除成功...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("videos", "aid", "106"));
    }

    @Test
    public void editMyUpload() throws Exception {
        loggedIn("1");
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
        assertTrue(Backend.files.containsKey(Store.str(v, "pic")));
        assertTrue(screen().contains("新手调漂教程（完整版）"));
    }
}
