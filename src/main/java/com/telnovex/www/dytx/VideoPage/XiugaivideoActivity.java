/*
 * Lets the user change an existing video entry's title, description and cover picture, then sends
 * them to the server as one upload. onCreate seeds a sorted map with the article id, user id and
 * category id from the launching intent plus a fixed tag. onActivityResult puts the chosen cover
 * into files and into the map. The confirm click needs a non-empty title and description and a
 * non-null files list before it adds the text fields and calls VideoFileUploadUtil.upHeadLoad. A
 * reply whose "state" is "success" opens MyuploadActivity and closes this screen; any other
 * outcome shows a failure toast and stays here, so a cover must be picked before confirming.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.ui.DrawableDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class XiugaivideoActivity extends Activity implements View.OnClickListener {
    private ImageButton back;
    private ImageView fenmianjuImageViewequ;
    private TextView title;
    private EditText title1;
    /**
     * Form fields sent with the upload; as a TreeMap its keys iterate in sorted order, and later
     * puts for the same key replace earlier values.
     */
    private Map<String, Object> map;
    private EditText miaoshu;
    private String aid, catid, userid;
    private TextView xiugai;
    private File file0;
    private DrawableDialog dialog;
    /**
     * Stays null until a usable cover is chosen, and is reset to null when the chosen path is
     * missing or empty; the confirm click refuses to upload while it is null.
     */
    private List<File> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugaivideo);
        dialog = new DrawableDialog(this);
        // These three extras go straight into the form map below; an absent extra is stored as a
        // null value.
        aid = getIntent().getStringExtra("Aid");
        catid = getIntent().getStringExtra("catid");
        userid = getIntent().getStringExtra("userid");
        Log.e("info", "-------------ud--------------------" + aid);
        Log.e("info", "-------------cd--------------------" + catid);
        Log.e("info", "-------------dd--------------------" + userid);
        dialog = new DrawableDialog(this);
        map = new TreeMap<>();
        map.put("article_id", aid);
        map.put("article_userid", userid);
        map.put("ac_id", catid);
        // The same fixed tag string is sent with every update.
        map.put("article_biaoqian", "高清");
        Log.e("info", "-----------------------userid----->" + userid );
        back = (ImageButton) findViewById(R.id.basegeren_top_back);
        title = (TextView) findViewById(R.id.basegeren_top_title);
        miaoshu = (EditText) findViewById(R.id.inputdec);
        title1 = (EditText) findViewById(R.id.inputtitle);
        fenmianjuImageViewequ = (ImageView) findViewById(R.id.fenmianjiequ);
        xiugai = (TextView) findViewById(R.id.quedingxiugai);

        fenmianjuImageViewequ.setOnClickListener(this);
        xiugai.setOnClickListener(this);

        back.setOnClickListener(this);
        title.setText("修改详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basegeren_top_back:
                finish();
                break;
            case R.id.fenmianjiequ:
                // Opens the picker for a single photo; request code 0 is the only case
                // onActivityResult handles.
                Intent intent = new Intent(this, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("limit", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.quedingxiugai:
                // Title and description are checked before the cover, so with all three missing
                // only the title/description toast appears.
                if (title1.getText().toString() == null || title1.getText().toString().equals("") || miaoshu.getText().toString() == null || miaoshu.getText().toString().equals("")) {
                    Toast.makeText(this, "标题或描述不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (files == null) {
                        Toast.makeText(this, "封面不能为空", Toast.LENGTH_SHORT).show();
                        // Leaves the switch before the progress dialog is shown, so nothing needs
                        // dismissing.
                        break;
                    }
                    dialog.show();
                    // Written on every attempt, so a retry after a failure replaces the earlier
                    // title and description in the shared map.
                    map.put("article_title", title1.getText().toString());
                    map.put("article_dec", miaoshu.getText().toString());
                    VideoFileUploadUtil.upHeadLoad(NetworkConstant.VIDEO_UPDATE, files, map, XiugaivideoActivity.this, new VideoFileUploadUtil.IUploadCallback() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            JSONObject jsonObject = null;
                            try {
                                // The body is decoded as GB2312 before JSON parsing.
                                String res = new String(responseBody, "GB2312");
                                Log.e("info", "-------------res---------------------->" + res);
                                jsonObject = new JSONObject(res);
                                // A reply without a "data" object throws here and ends in the
                                // failure toast below, even when "state" is "success".
                                JSONObject obj = jsonObject.getJSONObject("data");
                                if (jsonObject.getString("state").equals("success")) {
                                    dialog.dismiss();
                                    Toast.makeText(XiugaivideoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    // Finishing after starting the list screen means pressing back
                                    // there does not return to this form.
                                    Intent intent = new Intent(XiugaivideoActivity.this, MyuploadActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached when "state" is not success or parsing threw; the screen
                            // stays open.
                            dialog.dismiss();
                            Toast.makeText(XiugaivideoActivity.this, "修改失败...", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            dialog.dismiss();
                            try {
                                // The dialog is dismissed in every case, and so is the failure
                                // toast shown.
                                if (responseBody != null && responseBody.length > 0) {
                                    String t = new String(responseBody, "GB2312");
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(XiugaivideoActivity.this, "修改失败...", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("info", "--------------1----------------------");
        switch (requestCode) {
            case 0:
                if (data != null) {
                    Log.e("info", "------------2------------------------");
                    //从Bundle获取图片路径
                    Bundle bundle = data.getExtras();
                    // The picker returns the chosen paths as a serializable list under "photos";
                    // only the first entry is used.
                    List<String> paths = (List<String>) bundle.getSerializable("photos");
                    fenmianjuImageViewequ.setImageURI(Uri.parse(paths.get(0)));

                    files = new ArrayList<>();
                    // The raw path is also sent as an ordinary form field under "file0", alongside
                    // the File in files.
                    map.put("file0", paths.get(0));
                    File pic0 = getPic(paths.get(0));
                    // Picking a missing or empty file clears files, so a previously valid cover is
                    // dropped and confirm is blocked until a new pick succeeds.
                    if (pic0 != null) {
                        files.add(pic0);
                    } else {
                        files = null;
                    }
                    Log.e("info", "-------------3-----------------------");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps the chosen path in a File and keeps it in file0 as well. Returns null when the file
     * is missing or empty.
     */
    private File getPic(String picpath) {
        file0 = new File(picpath);
        if (!file0.exists()) {
            return null;
        }
        if (file0.length() == 0) {
            return null;
        }
        return file0;
    }
}
