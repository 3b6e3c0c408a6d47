/*
 * Shows a list dialog of two map apps. The chosen index builds either a baidumap direction uri or
 * an androidamap route uri from the start and end Locations and launches it with ACTION_VIEW. An
 * app that is not installed surfaces as ActivityNotFoundException, which becomes a toast naming
 * the chosen item.
 */
package com.telnovex.www.dytx.utils.loadmap;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Offers the map apps that can navigate from one point to another (Baidu map, Amap) and starts
 * the chosen one; a toast tells when it is not installed.
 */
public class NativeDialog {
    private final Context mContext;
    private final Location mNow;
    private final Location mEnd;

    public NativeDialog(Context context, Location now, Location end) {
        mContext = context;
        mNow = now;
        mEnd = end;
    }

    public void show() {
        // Order matters: onClick treats index 0 as the first item and anything else as the second,
        // and the toast reads its label from this same array.
        final String[] items = {"百度地图", "高德地图"};
        new AlertDialog.Builder(mContext)
                .setTitle("选择地图导航")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (which == 0) {
                            // Points are declared with coord_type=bd09ll, so the Location values
                            // must already be in that coordinate system; addresses are encoded so
                            // spaces, | or & inside them do not break the uri.
                            intent.setData(Uri.parse("baidumap://map/direction?origin=latlng:" + mNow.getLatitude()
                                    + "," + mNow.getLongitude() + "|name:" + Uri.encode(mNow.getAddress())
                                    + "&destination=latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude()
                                    + "|name:" + Uri.encode(mEnd.getAddress()) + "&mode=driving&coord_type=bd09ll"));
                        } else {
                            // Addresses are passed through Uri.encode for the same reason, and
                            // sourceApplication names this app to the map.
                            intent.setData(Uri.parse("androidamap://route?sourceApplication=dytx&slat="
                                    + mNow.getLatitude() + "&slon=" + mNow.getLongitude() + "&sname=" + Uri.encode(mNow.getAddress())
                                    + "&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude()
                                    + "&dname=" + Uri.encode(mEnd.getAddress()) + "&dev=0&t=0"));
                        }
                        // Launching outside an Activity context would need FLAG_ACTIVITY_NEW_TASK,
                        // which this intent does not set.
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // The toast appends the label of the chosen item to the not-installed
                            // message.
                            Toast.makeText(mContext, "您尚未安装" + items[which], Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
