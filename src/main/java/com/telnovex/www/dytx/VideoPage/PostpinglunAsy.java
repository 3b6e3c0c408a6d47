/*
 * Posts a new comment. The dialog is shown before the request, PostPinglunsend.send runs in the
 * background, and the dialog is dismissed as soon as a result arrives. A null result or a
 * non-success state gives a failure toast. On success it reopens VideoPlayerActivity with the
 * article id as "Aid" and finishes the given activity.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.telnovex.www.dytx.ui.DrawableDialog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//评论ASYNCTAST
public class PostpinglunAsy extends AsyncTask<String,Void,byte[]> {


    private Context cxt;
    private Map<String,Object> map;
    private DrawableDialog dialog;
    private Activity activity;
    /**
     * glogAuth is stored as the activity closed after a successful comment.
     */
    public PostpinglunAsy(Context cxt, Map<String, Object> map, DrawableDialog dialog,Activity glogAuth){
        this.cxt=cxt;this.map=map;
        this.dialog=dialog;
        this.activity=glogAuth;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground; onPostExecute dismisses the dialog first,
        // so it is closed on every outcome.
        dialog.show();
    }

    @Override
    protected byte[] doInBackground(String... params) {
        byte[]bytes=PostPinglunsend.send(params[0],map);

        return bytes;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        dialog.dismiss();
        // A failed request or an empty reply is told as a failure.
        if (bytes==null){
            Toast.makeText(cxt,"评论失败，请稍后再尝试....",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String s=new String(bytes,"GB2312");
            if (s!=null){
                Log.e("error","---------------responseBody------------>"+s);
                // Only a reply whose state is "success" counts, as for the replies to a comment. A
                // body that is not JSON stops here without a toast.
                JSONObject json=new JSONObject(s);
                // optString does not throw when "state" is missing, so such a reply gets the
                // failure toast instead of an exception.
                if (!"success".equals(json.optString("state"))){
                    Toast.makeText(cxt,"评论失败，请稍后再尝试....",Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(cxt,"评论成功...",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(cxt,VideoPlayerActivity.class);
                // The cast unboxes the map value, so article_id must be stored as an Integer.
                // Another type throws ClassCastException, and a missing key throws
                // NullPointerException.
                intent.putExtra("Aid",(int)map.get("article_id"));
                cxt.startActivity(intent);
                activity.finish();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
