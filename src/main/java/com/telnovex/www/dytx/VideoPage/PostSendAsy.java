/*
 * Toggles a favourite. It passes the URL and form map to Postsend.send in the background, then
 * parses the GB2312 JSON reply into a Dianzan object and a Datadianzan object. On "success", the
 * data's gid picks which toast is shown and which label the given TextView gets. Any other state
 * leaves the label unchanged.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏/取消收藏的网络请求
 *
 * */
public class PostSendAsy extends AsyncTask<String,Void,byte[]>{
    private Context cxt;
    private Map<String,Object> map;
    /**
     * Both parsed objects are created anew in each onPostExecute; the constructor leaves them
     * null.
     */
    private Dianzan dian;
    private Datadianzan datadianzan;
    private TextView view;
    public PostSendAsy(Context cxt, Map<String, Object> map,TextView view){
        this.cxt=cxt;this.map=map;
        this.view=view;
    }
    @Override
    protected byte[] doInBackground(String... params) {
        byte[]bytes= Postsend.send(params[0],map);
        return bytes;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        try {
            String s=new String(bytes,"GB2312");
            if(s!=null){
                Log.e("error","---------------responseBody------------>"+s);
                JSONObject json=new JSONObject(s);
                dian=new Dianzan();
                // code, data.gid, data.meg, error, info and state are all read with strict
                // getters. A reply that lacks one of them, or has a non-numeric code, error or
                // gid, ends in the JSONException catch, and the label stays as it was.
                dian.setCode(json.getInt("code"));
                JSONObject josndate=json.getJSONObject("data");
                datadianzan=new Datadianzan();
                datadianzan.setTypedele(josndate.getInt("gid"));
                datadianzan.setMeg(josndate.getString("meg"));
                dian.setDatadianzan(datadianzan);
                dian.setError(json.getInt("error"));
                dian.setInfo(json.getString("info"));
                dian.setState(json.getString("state"));
                Log.e("info","------------------state----------------->"+dian.getState());
                // Only a "success" state changes anything; any other state passes silently with no
                // toast.
                if (dian.getState().equals("success")){
                    // A gid of 0 means the favourite was removed, so the label offers to add it
                    // again. Any other gid, for example 1, sets the label that offers removal.
                    if (datadianzan.getTypedele()==0){
                        Toast.makeText(cxt,"取消收藏成功",Toast.LENGTH_SHORT).show();
                        view.setText("收藏");
                    }else {
                        Toast.makeText(cxt,"收藏成功",Toast.LENGTH_SHORT).show();
                        view.setText("取消收藏");
                    }
                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
