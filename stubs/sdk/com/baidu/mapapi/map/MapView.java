// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): a plain FrameLayout (no tiles)
// holding a BaiduMap. Each marker is shown as a small ImageView at its projected position (a tap
// on it calls the map's marker listener) and the info window's view is shown above its position.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Draws no tiles and shows no zoom buttons. Here showZoomControls ignores its argument, and
 * onResume, onPause and onDestroy do nothing. The SDK's MapView differs: it shows or hides its
 * zoom buttons, and those three calls pause, resume and free its map rendering.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Map<View, Object> placed = new IdentityHashMap<View, Object>();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Rebuilds the child views of the markers and the info window. */
    void overlaysChanged() {
        removeAllViews();
        placed.clear();
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            ImageView image = new ImageView(getContext());
            if (marker.icon != null && marker.icon.resourceId != 0) {
                image.setImageResource(marker.icon.resourceId);
            }
            placed.put(image, marker);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(marker);
                    }
                }
            });
            addView(image, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (map.infoWindow != null && map.infoWindow.view != null) {
            View info = map.infoWindow.view;
            if (info.getParent() instanceof ViewGroup) {
                ((ViewGroup) info.getParent()).removeView(info);
            }
            placed.put(info, map.infoWindow);
            addView(info, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Projection projection = map.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = placed.get(child);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            Point p;
            if (tag instanceof Marker) {
                p = projection.toScreenLocation(((Marker) tag).getPosition());
            } else if (tag instanceof InfoWindow) {
                InfoWindow window = (InfoWindow) tag;
                p = window.position != null ? projection.toScreenLocation(window.position) : new Point(getWidth() / 2, getHeight() / 2);
                p.y += window.yOffset;
            } else {
                continue;
            }
            int x = Math.max(0, Math.min(p.x - w / 2, getWidth() - w)); // kept inside the map, as a map pans to show it
            int y = Math.max(0, Math.min(p.y - h, getHeight() - h));
            child.layout(x, y, x + w, y + h);
        }
    }
}
