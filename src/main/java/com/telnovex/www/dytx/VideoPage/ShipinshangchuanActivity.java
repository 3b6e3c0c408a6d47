/*
 * Lets the user record a video with the camera or pick one from storage, compresses it into a
 * folder on external storage, then opens VideoBianjiActivity with the compressed file's path.
 * onClick launches the camera or the picker with its own request code. onActivityResult matches
 * that code, builds the destination folder and starts VideoCompressAsyncTask. The task uses the
 * activity's dialog field, showing it before compression and dismissing it afterwards.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Locale;

public class ShipinshangchuanActivity extends Activity implements View.OnClickListener {
    private ImageView back,luzhi,bendi;
    private  String Tag="ShipinshangchuanAc";
    /**
     * Request code for the storage picker; it must differ from SHEXIANG so onActivityResult can
     * tell which flow returned.
     */
    private  int SHANGCHUAN=100;
    private  int SHEXIANG=120;
    /**
     * Set by each VideoCompressAsyncTask constructor, then shown in that task's onPreExecute and
     * dismissed in its onPostExecute.
     */
    DrawableDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipinshangchuan);
        back=(CircleImageView)findViewById(R.id.returnback);
        luzhi=(ImageView)findViewById(R.id.luzhi);
        bendi=(ImageView)findViewById(R.id.benzi);
        back.setOnClickListener(this);
        luzhi.setOnClickListener(this);
        bendi.setOnClickListener(this);

        findViewById(R.id.base_top_back).setOnClickListener(this);

        // 标题
        ((TextView)findViewById(R.id.base_top_title)).setText("上传视频");

        findViewById(R.id.video_upload_shoot).setOnClickListener(this);
        findViewById(R.id.video_upload_local).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Stacked case labels give two view ids one action: either back view finishes, luzhi or
        // video_upload_shoot records, and benzi or video_upload_local picks a file.
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.returnback:
                finish();
                break;
            case R.id.luzhi: case R.id.video_upload_shoot:{
                Intent intentluxiang=new Intent();
                // No output location is supplied, so the camera app returns the recording's URI as
                // the result Intent's data, which the SHEXIANG branch reads.
                intentluxiang.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                intentluxiang.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intentluxiang,SHEXIANG);

                break;
            }
            case R.id.benzi: case R.id.video_upload_local:{
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                startActivityForResult(intent, SHANGCHUAN);
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This toast is shown for every returned result, before the request code and result code
        // are checked.
        Toast.makeText(this,"正在压缩视频...",Toast.LENGTH_LONG).show();
        //上传视频
        if(requestCode== SHANGCHUAN){
            if(resultCode==RESULT_OK){
                Uri uri= data.getData();
                // Both DATA and SIZE are requested, but only the DATA column index is looked up.
                String [] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE };
                Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);
                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst())
                        actualimagecursor.getString(actual_image_column_index);
                }
                if(uri!=null){
                    LogUtil.e(Tag+":   URI="+ uri.toString());
                    LogUtil.e(Tag+":   "+data.getData().toString());
                    // The destination folder is the external storage root plus the package name
                    // plus /media/videos, and the compressor writes its output there.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            +"/" + getPackageName()+"/media/videos");
                    LogUtil.e(Tag + ":   路径:" + file.getPath());
                    //            创建目录
                    if (file.mkdirs() || file.isDirectory()) {
                        // Reached when mkdirs created the folder or the folder already existed,
                        // since mkdirs returns false for an existing directory. The URI string and
                        // the folder path become paths[0] and paths[1] in doInBackground.
                        new VideoCompressAsyncTask(ShipinshangchuanActivity.this).execute
                                (data.getData().toString(), file.getPath());
                    }else
                        Toast.makeText(this,"上传失败！",Toast.LENGTH_SHORT).show();

                }
            }
        }
//       拍摄视频上传
        else if(requestCode==SHEXIANG){
            if(resultCode==RESULT_OK){
                Uri uri= data.getData();
                String [] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE };
                Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);
                // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is
                // missing, instead of returning -1 as the picker branch's lookup does.
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                actualimagecursor.getString(actual_image_column_index);
                if(uri!=null){
                    LogUtil.e(Tag+":   URI="+ uri.toString());
                    LogUtil.e(Tag+":   "+data.getData().toString());
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            +"/" +getPackageName()+"/media/videos");
                    LogUtil.e(Tag + ":    路径:" + file.getPath());
                    if (file.mkdirs() || file.isDirectory()) {
                        new VideoCompressAsyncTask(ShipinshangchuanActivity.this).execute
                                (data.getData().toString(), file.getPath());
                    }else
                        Toast.makeText(this,"上传失败2！",Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * An inner class, so it can use the enclosing activity's Tag and dialog fields; its result is
     * the compressed file's path, or null on failure.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
            // Replaces the activity's dialog, so the last task created owns the reference that the
            // show and dismiss calls use.
            dialog=new DrawableDialog(ShipinshangchuanActivity.this);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e(Tag,"这里的1111");
                dialog.show();
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            Log.e(Tag,"这里的2222");
            try {

                // Compresses the video at the source URI into the folder paths[1] and returns the
                // new file's path.
                filePath = SiliCompressor.with(mContext).compressVideo(Uri.parse(paths[0]), paths[1]);

            } catch (URISyntaxException e) {
                // On a malformed URI, filePath stays null, and onPostExecute treats that as
                // failure.
                e.printStackTrace();
            }
            return filePath;

        }


        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            // The dialog is dismissed before the null check, so it closes on failure as well as on
            // success.
            dialog.dismiss();
            Log.e(Tag,"这里的3333");
            if (compressedFilePath == null) {
                Toast.makeText(ShipinshangchuanActivity.this,"上传失败！",Toast.LENGTH_SHORT).show();
                return;
            }
            File imageFile = new File(compressedFilePath);

            float length = imageFile.length() / 1024f; // Size in KB
            String value;

            // Example: 2,097,152 bytes gives 2048.0 KB, which is at least 1024, so value is 2.0
            // MB; 512,000 bytes gives 500.0 KB and stays in KB.
            if (length >= 1024)
                value = length / 1024f + " MB";
            else
                value = length + " KB";


            String text = String.format(Locale.US, "%s\nName: %s\nSize: %s", "压缩成功",
                    imageFile.getName(), value);
            LogUtil.e(text);
            LogUtil.e(Tag + ":    Path: " + compressedFilePath);
//            跳转到视频编辑界面
            Intent intent =new Intent(ShipinshangchuanActivity.this,VideoBianjiActivity.class);
            intent.putExtra("filepath",compressedFilePath);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so leaving the editor does not
            // return here.
            finish();
        }
    }

}
