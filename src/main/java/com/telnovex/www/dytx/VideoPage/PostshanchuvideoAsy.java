/*
 * Deletes a video on the server. The dialog is shown first, PostshanchuVideo.send runs in the
 * background, and the dialog is dismissed when the result arrives. Only a reply whose "state" is
 * "success" goes further: a toast is shown, local history rows for the same article_id are removed
 * through DBManager, and message 1 goes to the handler so its owner can refresh. Any other state
 * returns silently.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.ui.DrawableDialog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除视频
 * */
public class PostshanchuvideoAsy extends AsyncTask<String,Void,byte[]> {
    private  Context cxt;
    private Map<String,Object> map;
    private DrawableDialog dialog;
    /**
     * Receives the empty message 1 only after a successful delete and the history cleanup.
     */
    private Handler handler;
    public PostshanchuvideoAsy(Context cxt, Map<String, Object> map, DrawableDialog dialog, Handler handler){
        this.cxt=cxt;this.map=map;
        this.dialog=dialog;
        this.handler=handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        byte[]bytes=PostshanchuVideo.send(params[0],map);
        return bytes;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        // Dismissed before parsing, so it closes even when parsing fails.
        dialog.dismiss();
        try {
            String s=new String(bytes,"GB2312");
            if (s!=null){
                Log.e("error","---------------responseBody------------>"+s);
                JSONObject json=new JSONObject(s);
                // getString throws when "state" is missing, which ends in the JSONException catch
                // with no toast and no message.
                String state=json.getString("state");
                if (!state.equals("success")){
                    return;

                }
                // The toast and the history cleanup run only when the reply's "state" is
                // "success".
                Toast.makeText(cxt,"删除成功...",Toast.LENGTH_SHORT).show();
                //删除历史记录
                DBManager dbManager=new DBManager(cxt);
                // All-null arguments walk every row; the loop below does the filtering.
                Cursor cursor = dbManager.query(null, null, null);

                while (cursor.moveToNext()){
                    String historycha = cursor.getString(cursor.getColumnIndex("history"));
                    // Matches the id followed by a comma. With article_id 12, the row "12,abc" is
                    // removed, but "123,abc" is not, because a comma must follow the id directly.
                    if(historycha.startsWith(map.get("article_id")+",")){
                        // Deletes by the exact history value, so every row holding that same value
                        // goes at once.
                        dbManager.delete("history=?",new String[]{historycha});
                    }
                }
                cursor.close();
                //通知更新
                handler.sendEmptyMessage(1);


            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
