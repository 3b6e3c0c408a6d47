// Stand-in for the Baidu map SDK's Projection (com.baidu.mapapi.map): converts between positions
// and view pixels (Web Mercator, 256 px world at zoom 0, map centre in the middle of the view).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double world = worldSize(status.zoom);
        double x = worldX(latLng.longitude, world) - worldX(status.target.longitude, world);
        double y = worldY(latLng.latitude, world) - worldY(status.target.latitude, world);
        return new Point((int) Math.round(x + map.viewWidth() / 2.0), (int) Math.round(y + map.viewHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double world = worldSize(status.zoom);
        double x = worldX(status.target.longitude, world) + point.x - map.viewWidth() / 2.0;
        double y = worldY(status.target.latitude, world) + point.y - map.viewHeight() / 2.0;
        double longitude = x / world * 360.0 - 180.0;
        double n = Math.PI * (1 - 2 * y / world);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double worldY(double latitude, double world) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
    }
}
