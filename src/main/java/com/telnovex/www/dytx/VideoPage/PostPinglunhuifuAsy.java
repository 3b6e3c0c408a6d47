/*
 * Sends a reply to a comment in the background through PostPsend.send, using the URL passed as the
 * first execute argument, then reads the GB2312 body as JSON on the main thread. When "state" is
 * "success" it dismisses the dialog, shows a toast, opens HuifuActivity with extras copied from
 * the string map, and finishes the given activity. The Object map is the posted form, while the
 * String map only feeds the next screen. Any other state shows a failure toast.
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

//回复网络请求
public class PostPinglunhuifuAsy extends AsyncTask<String,Void,byte[]> {

    private  Context cxt;
    /**
     * Form values read by PostPsend.send: article_id, member_id, themc_content, hfuserid and hfID.
     */
    private Map<String,Object> map;
    private DrawableDialog dialog;
    /**
     * Copied into the HuifuActivity intent on success under the keys id, pid, puserid, uname,
     * time, uimage and content; a missing key gives a null extra.
     */
    private Map<String,String>maps;
    private Activity activity;
    public PostPinglunhuifuAsy(Context cxt, Map<String, Object> map,Map<String,String>maps,DrawableDialog dialog,Activity activity){

        this.cxt=cxt;
        this.map=map;
        this.maps=maps;
        this.dialog=dialog;
        this.activity =activity;

    }

    @Override
    protected byte[] doInBackground(String... params) {
        // execute must be given at least one string, or reading params[0] throws
        // ArrayIndexOutOfBoundsException.
        byte[]bytes= PostPsend.send(params[0],map);
        return bytes;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        //请求失败或无返回内容
        if (bytes==null){
            // Null comes back for a failed request, a non-200 status or an empty body; the dialog
            // is left as it is and no toast is shown.
            return;
        }
        try {
            String s=new String(bytes,"GB2312");
            if (s!=null){
                Log.e("error","---------------responseBody------------>"+s);
                JSONObject json=new JSONObject(s);
                // getJSONObject throws when "data" is absent, so such a reply lands in the
                // JSONException catch before the state is checked and shows nothing.
                JSONObject josndate=json.getJSONObject("data");
                String state=json.getString("state");
                if (state.equals("success")){
                    dialog.dismiss();
                    Toast.makeText(cxt,"回复成功",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(cxt,HuifuActivity.class);
                    intent.putExtra("id",maps.get("id"));
                    intent.putExtra("pid",maps.get("pid"));
                    intent.putExtra("puserid",maps.get("puserid"));
                    intent.putExtra("uname",maps.get("uname"));
                    intent.putExtra("time",maps.get("time"));
                    intent.putExtra("uimage",maps.get("uimage"));
                    intent.putExtra("content",maps.get("content"));
                    // The new screen is started from cxt, and activity, held separately, is the
                    // one closed.
                    cxt.startActivity(intent);
                    activity.finish();


                }else {

                    Toast.makeText(cxt,"回复失败，请稍后再尝试....",Toast.LENGTH_SHORT).show();
                }

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
