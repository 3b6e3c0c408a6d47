package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnovex.www.dytx.utils.SDUtils;

import java.io.File;

/**
 * 功能: 子线程下载图片到本地
 */

public class ImgAsy extends AsyncTask<String, Void, byte[]> {
    /**
     * On success the handler receives what=1 with the path "DYTX/<name>.jpg". This path is built
     * here, so it must match where SDUtils.write stores the file. A failed download sends what=2.
     */
    private Handler handler;/** 下载完成后发送文件路径 */
    private Context context;
    public ImgAsy(Handler handler,Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected byte[] doInBackground(String... params) {
        byte[] bytes = NetworkUtils.getBytes(params[0]);
        return bytes;
    }
    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        if (result != null) {
            //随机生成文件名
            String name = SDUtils.md5((Math.random() * 100) + "") ;
            boolean isSuccess=SDUtils.write(name + ".jpg", result);
            if (isSuccess){
                String Filaname = "DYTX" + File.separator + name + ".jpg";
                //发送的数据,'发送的标识'
                Message message = handler.obtainMessage(1,Filaname);
                handler.sendMessage(message);
                return;
            }
        }
        handler.sendEmptyMessage(2);
    }
    @Override
    protected void onCancelled(byte[] result) {
        super.onCancelled(result);
        Toast.makeText(context, "取消了下载图片", Toast.LENGTH_LONG).show();
    }
}
