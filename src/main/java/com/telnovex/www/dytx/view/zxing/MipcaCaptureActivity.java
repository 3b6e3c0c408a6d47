/*
 * Lets the user pick one picture through PhotoSelectorActivity, reads a barcode from it with
 * ZXing, and acts on the text. onClick starts the picker under REQUEST_PICK, and onActivityResult
 * takes the first returned path. decode turns that file into pixels and then into a ZXing result.
 * handleResult shows the text, then opens a user's home page or a web page, or leaves the text on
 * screen. The activity finishes itself after it opens another page, and a picture with no readable
 * code gives a toast.
 */
package com.telnovex.www.dytx.view.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * "扫一扫": reads a QR code from a picture the user picks and acts on it. The app's own codes are
 * JSON: {"type":"add_friend","userid"} opens that user's home page, {"type":"share_URL",
 * "share_url"} opens the page; a plain http(s) link opens in WebActivity; anything else is shown.
 */
public class MipcaCaptureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pairs the picker launch with its result in onActivityResult.
     */
    private static final int REQUEST_PICK = 0;
    private TextView resultTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.base_top_title)).setText("扫一扫");
        findViewById(R.id.base_top_back).setOnClickListener(this);
        findViewById(R.id.capture_pick_image).setOnClickListener(this);
        resultTv = (TextView) findViewById(R.id.capture_result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.capture_pick_image:
                Intent intent = new Intent(this, PhotoSelectorActivity.class);
                // Asks the picker for a single picture; only the first returned path is read
                // anyway.
                intent.putExtra("limit", 1);
                startActivityForResult(intent, REQUEST_PICK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, and returns that carry no extras, are ignored silently.
        if (requestCode != REQUEST_PICK || data == null || data.getExtras() == null) {
            return;
        }
        // The picker's "photos" extra is cast unchecked to a list of file paths.
        List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        String text = decode(paths.get(0));
        if (text == null) {
            // decode returns null both for files that cannot be decoded as images and for pictures
            // with no readable code.
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        handleResult(text);
    }

    private String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The pixel array holds width × height ints, so a 1000 × 1000 picture takes a million of
        // them.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns luminance into black and white for MultiFormatReader. A
            // picture with no code throws, and the catch below turns that into null.
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void handleResult(String text) {
        // The raw text is shown first, so it stays visible when none of the branches below opens a
        // page.
        resultTv.setText(text);
        try {
            // Text that is not JSON throws here and falls through to the link check; JSON with
            // another type, or with no type, also falls through.
            JSONObject json = new JSONObject(text);
            String type = json.optString("type");
            if ("add_friend".equals(type)) {
                Intent intent = new Intent(this, PersonalHomePageActivity.class);
                // optString gives an empty string when "userid" is missing, and the home page is
                // still opened.
                intent.putExtra("userId", json.optString("userid"));
                startActivity(intent);
                finish();
                return;
            }
            if ("share_URL".equals(type)) {
                openUrl(json.optString("share_url"));
                return;
            }
        } catch (Exception e) {
            // not one of the app's JSON codes
        }
        // Any other text, including other JSON, is only shown in resultTv.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            openUrl(text);
        }
    }

    private void openUrl(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "扫一扫");
        startActivity(intent);
        // Finishing here means that pressing back on the opened page skips the scanner.
        finish();
    }
}
