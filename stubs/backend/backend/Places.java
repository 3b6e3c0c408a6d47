// Stand-in for the map web service the app calls over HTTP (api.map.baidu.com, reached through the
// proxy settings): reverse geocoding with nearby places, and place suggestions by text.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers both map calls from the stored "places" rows instead of from a map. The reverse-geocode
 * handler sorts every row by haversine distance to the given point, takes the address of the
 * nearest row and lists the rows inside the radius as pois. The suggestion handler filters the
 * rows by substring and region.
 */
public class Places {

    static void register(Backend b) {
        // geocoder/v2: location=lat,lng, radius (m), pois=1, callback -> callback&&callback({status, result{location,
        // formatted_address, addressComponent, pois[...] within the radius, nearest first}}) (JSONP).
        Backend.Handler geocoder = new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject reply = new JsonObject();
                String[] at = r.param("location") == null ? new String[0] : r.param("location").split(",");
                double lat, lng;
                try {
                    lat = Double.parseDouble(at[0].trim());
                    lng = Double.parseDouble(at[1].trim());
                } catch (RuntimeException e) {
                    reply.addProperty("status", 2);
                    reply.addProperty("message", "Request Parameter Error:location");
                    return jsonp(r, reply);
                }
                double radius = 1000;
                try {
                    radius = Double.parseDouble(r.param("radius"));
                } catch (RuntimeException e) {
                    // the service's default radius
                }
                final double fLat = lat, fLng = lng;
                List<JsonObject> places = new ArrayList<JsonObject>();
                for (JsonElement e : Store.table("places")) {
                    places.add(e.getAsJsonObject());
                }
                Collections.sort(places, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject x, JsonObject y) {
                        // Raw degrees are compared as given. This stub reads no coordtype
                        // parameter, so a point in another coordinate system than the rows' is not
                        // converted as the map service would convert it.
                        return Double.compare(distance(fLat, fLng, x), distance(fLat, fLng, y));
                    }
                });
                JsonObject nearest = places.isEmpty() ? null : places.get(0);
                JsonArray pois = new JsonArray();
                for (JsonObject p : places) {
                    double d = distance(lat, lng, p);
                    if (d > radius || !"1".equals(r.param("pois"))) {
                        break;
                    }
                    JsonObject poi = new JsonObject();
                    poi.addProperty("addr", Store.str(p, "city") + Store.str(p, "district") + Store.str(p, "addr"));
                    poi.addProperty("cp", "");
                    poi.addProperty("direction", "附近");
                    poi.addProperty("distance", String.valueOf(Math.round(d)));
                    poi.addProperty("name", Store.str(p, "name"));
                    poi.addProperty("poiType", Store.str(p, "tag"));
                    JsonObject point = new JsonObject();
                    point.addProperty("x", p.get("lng").getAsDouble());
                    point.addProperty("y", p.get("lat").getAsDouble());
                    poi.add("point", point);
                    poi.addProperty("tel", "");
                    poi.addProperty("uid", Store.str(p, "uid"));
                    poi.addProperty("zip", "");
                    poi.addProperty("tag", Store.str(p, "tag"));
                    pois.add(poi);
                }
                JsonObject result = new JsonObject();
                JsonObject location = new JsonObject();
                location.addProperty("lng", lng);
                location.addProperty("lat", lat);
                result.add("location", location);
                JsonObject component = new JsonObject();
                component.addProperty("country", "中国");
                component.addProperty("direction", "");
                component.addProperty("distance", "");
                component.addProperty("country_code", 0);
                // adcode stays empty in this stub, whereas the map service returns the code of the
                // point's region here.
                component.addProperty("adcode", "");
                // The address comes from the nearest stored row, however far away it is, unlike
                // the map service, which resolves the address of the point itself. With no rows,
                // these fields are all empty.
                component.addProperty("province", Store.str(nearest, "province"));
                component.addProperty("city", Store.str(nearest, "city"));
                component.addProperty("district", Store.str(nearest, "district"));
                component.addProperty("street", Store.str(nearest, "street"));
                component.addProperty("street_number", "");
                result.addProperty("formatted_address", nearest == null ? ""
                        : Store.str(nearest, "province") + Store.str(nearest, "city") + Store.str(nearest, "district") + Store.str(nearest, "street"));
                result.addProperty("business", "");
                result.add("addressComponent", component);
                result.addProperty("sematic_description", pois.size() == 0 ? "" : pois.get(0).getAsJsonObject().get("name").getAsString() + "附近");
                result.addProperty("cityCode", 0);
                result.add("pois", pois);
                result.add("poiRegions", new JsonArray());
                reply.addProperty("status", 0);
                reply.add("result", result);
                return jsonp(r, reply);
            }
        };
        b.route("/geocoder/v2/", null, null, geocoder);
        b.route("/geocoder/v2", null, null, geocoder);

        // place/v2/suggestion: query, region -> {status, message, result[{name, location{lat, lng}, uid, city, district,
        // business, cityid}]}: the places whose name or address holds the text.
        b.route("/place/v2/suggestion", null, null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String query = r.param("query");
                String region = r.param("region");
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("places")) {
                    JsonObject p = e.getAsJsonObject();
                    boolean inRegion = region == null || region.length() == 0 || "全国".equals(region)
                            || Store.str(p, "city").startsWith(region) || Store.str(p, "province").startsWith(region);
                    if (query != null && query.length() > 0 && inRegion
                            && (Store.str(p, "name").contains(query) || Store.str(p, "addr").contains(query))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("name", Store.str(p, "name"));
                        JsonObject location = new JsonObject();
                        location.addProperty("lat", p.get("lat").getAsDouble());
                        location.addProperty("lng", p.get("lng").getAsDouble());
                        row.add("location", location);
                        row.addProperty("uid", Store.str(p, "uid"));
                        row.addProperty("city", Store.str(p, "city"));
                        row.addProperty("district", Store.str(p, "district"));
                        row.addProperty("business", "");
                        row.addProperty("cityid", "");
                        list.add(row);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("status", query == null || query.length() == 0 ? 2 : 0);
                reply.addProperty("message", query == null || query.length() == 0 ? "Request Parameter Error:query" : "ok");
                reply.add("result", list);
                return reply;
            }
        });
    }

    private static Backend.Reply jsonp(Request r, JsonObject reply) {
        String callback = r.param("callback");
        String body = Backend.json(reply);
        return Backend.Reply.text(callback == null || callback.length() == 0 ? body : callback + "&&" + callback + "(" + body + ")");
    }

    /** Metres between a point and a place (haversine). */
    static double distance(double lat, double lng, JsonObject p) {
        double lat2 = p.get("lat").getAsDouble();
        double lng2 = p.get("lng").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
