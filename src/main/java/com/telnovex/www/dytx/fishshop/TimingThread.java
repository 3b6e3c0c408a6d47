/*
 * Runs a timed sequence once per call. If the shared Settings.refreshMap flag is set, it clears
 * it, waits 2 s, then posts 39 messages with what 2 to MapFragment.instance.handler, 30 ms apart,
 * and finally sets the flag again, so a run started meanwhile does nothing.
 */
package com.telnovex.www.dytx.fishshop;

import android.os.Bundle;
import android.os.Message;

import com.telnovex.www.dytx.secondhand.Settings;

public class TimingThread implements Runnable {

    @Override
    public void run() {
        try {
            if (Settings.refreshMap) {
                Settings.refreshMap = false;
                Thread.sleep(2000);
                int i = 1;
                while (i < 40) {
                    i++;
                    Thread.sleep(30);
                    Message msg = new Message();
                    Bundle mBundle = new Bundle();
                    /**
                     * 计算缩放比例
                     */
                    double weight = 11 + ((double) i) * 0.10;
                    // i runs from 2 to 40, so weight goes from 11.2 to 15.0 in steps of 0.1 and is
                    // sent as a float under the key int.
                    mBundle.putFloat("int", Float.parseFloat(Double.valueOf(weight).toString()));
                    msg.what = 2;
                    msg.setData(mBundle);
                    MapFragment.instance.handler.sendMessage(msg);
                }
                Settings.refreshMap = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
