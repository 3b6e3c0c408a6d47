/*
 * Sends a request in the background to the URL given as the first execute argument, via
 * Httputilssend.send, and ignores any result; the stored context is never read.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.os.AsyncTask;

import com.telnovex.www.dytx.utils.Httputilssend;

/**
 * 请求服务器
 *
 * */
public class SendAsy extends AsyncTask<String,Void,Void> {
    private Context context;
    public SendAsy(Context context){

        this.context=context;
    }
    @Override
    protected Void doInBackground(String... params) {
        //服务器进行请求
       Httputilssend.send(params[0]);
        return null;
    }
}
