/*
 * Delivers a prepared Message to the handler of the static DiaodianListFragment instance from a
 * background thread. While that instance is null and createFinish is true, it checks up to ten
 * times, 100 ms apart. It then waits a further 200 ms and either sends the message or logs that
 * the fragment is still missing.
 */
package com.telnovex.www.dytx.thread;

import android.content.Context;
import android.os.Message;

import com.telnovex.www.dytx.fishshop.DiaodianListFragment;
import com.telnovex.www.dytx.utils.LogUtil;

public class SendMessageThread implements Runnable {

    public Context context;
    public Message message;

    public SendMessageThread(Context context , Message message){
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            int i = 0;
            while (DiaodianListFragment.instance == null && i < 10 && DiaodianListFragment.createFinish){
                i++;
                Thread.sleep(100);
            }
            Thread.sleep(200);
            if (DiaodianListFragment.instance==null){
                LogUtil.e("钓点页面还是空");
            }else{
                DiaodianListFragment.instance.handler.sendMessage(message);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
