package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static standin.server.StandinServer.*;

/**
 * Stand-in for the rest: AppServices (versions, app and error reports), FirmwareServices,
 * OBDServices, MaintainServices, VehicleServices, the REST file host (API/File uploads, kept) and
 * values host (API/Values), the AMap REST paths (regeo, driving direction, autograsp, staticmap),
 * the image host, and the insurance and fuel partners with their pages.
 */
class OtherApi {

    static Object handle(Req r) throws Exception {
        JSONObject b = r.body;
        String name = r.seg.length > 1 ? r.seg[1] : "";
        switch (r.seg[0]) {
            case "AppServices":
                if (name.equals("GetLastAppVersion")) return lastVersion(r.i(2));
                merge(record(name), b);
                return true;
            case "FirmwareServices":
                if (name.equals("GetFirmwareFunctionList")) return data.optJSONArray("firmwareFunctions");
                if (name.equals("GetPurchaseRecordList")) return array(where("purchases", "UV_ID", r.i(3)));
                if (name.equals("AddUpdateHistory")) {
                    merge(record(name), b);
                    return true;
                }
                throw noRecord(); // no firmware is published on the stand-in
            case "VehicleServices":
                return new JSONArray(); // no voltages were measured
            case "OBDServices":
                if (name.startsWith("GetBrandDataCommandList") || name.equals("GetUserVehicleDataCommandList"))
                    return new JSONArray(); // the command tables ship with the app
                if (name.equals("GetUserVehicleLastTire")) return TripApi.lastTires(vehicle(r, r.i(2), r.i(3)));
                throw noRecord();
            case "API":
                return name.equals("File") ? upload(r) : hudDetail(r);
            case "v3":
                return amap(r);
            case "api":
                return partner(r);
            default:
                return page(r);
        }
    }

    private static Object lastVersion(int phoneType) throws ApiError {
        JSONObject last = null;
        List<JSONObject> versions = objects(data.optJSONArray("appVersions"));
        versions.addAll(list("appVersions"));
        for (JSONObject v : versions)
            if (v.optInt("AV_PHONE_TYPE") == phoneType && (last == null || v.optInt("AV_VERSION_CODE") > last.optInt("AV_VERSION_CODE")))
                last = v;
        if (last == null) throw noRecord();
        JSONObject out = copy(last);
        put(out, "AV_UPDATE_URL", start() + "apk/" + last.optInt("AV_VERSION_CODE") + ".apk");
        return out;
    }

    /** A web box's (the app's "HUD") last data: the latest position uploaded for the vehicle (API/Values/HudDeviceDetail/UV_ID). */
    private static Object hudDetail(Req r) throws ApiError {
        JSONObject vehicle = vehicles.get(r.i(r.seg.length - 1));
        List<JSONObject> places = vehicle == null ? null : positions(vehicle.optInt("UV_ID"));
        if (places == null || places.isEmpty()) throw noRecord();
        JSONObject out = AccountApi.pick(vehicle, "U_ID", "UV_ID");
        put(out, "HD_STATE", AccountApi.deviceState(places.get(0)));
        put(out, "HD_RECENT_LOCATION", places.get(0).toString());
        return out;
    }

    /** Keeps what is uploaded with the headers that describe it; an ID photo answers with its description. */
    private static Object upload(Req r) throws Exception {
        String kind = r.seg[2];
        JSONObject upload = record(kind);
        for (String header : new String[]{"U_FILENAME", "U_ID", "UV_ID", "IPU_TYPE_ID", "IPU_TYPE_DESC", "IPU_DATA_JSON"}) {
            String value = r.header(header);
            if (value != null) put(upload, header, URLDecoder.decode(value, "UTF-8"));
        }
        put(upload, "SIZE", r.raw.length);
        put(upload, "ADD_TIME", time(new Date()));
        put(upload, "BYTES", Base64.getEncoder().encodeToString(r.raw));
        if (kind.equals("UploadIDPhoto")) {
            user(r, upload.optInt("U_ID"));
            put(upload, "IPU_ID", ids.incrementAndGet());
            merge(record("photos"), upload);
            return AccountApi.pick(upload, "U_ID", "UV_ID", "IPU_TYPE_ID", "IPU_TYPE_DESC", "IPU_DATA_JSON");
        }
        return true;
    }

    // ---- AMap ----

    /** A plain address for a point: what the stand-in knows of a place is where it is. */
    static String address(double lat, double lng) {
        return String.format(Locale.US, "北纬%.4f 东经%.4f", lat, lng);
    }

    private static double[] latLng(String lngLat) {
        String[] p = lngLat.split(",");
        return new double[]{Double.parseDouble(p[1]), Double.parseDouble(p[0])};
    }

    private static Object amap(Req r) throws Exception {
        JSONObject out = new JSONObject();
        put(out, "status", "1");
        put(out, "info", "OK");
        put(out, "infocode", "10000");
        String path = r.seg[r.seg.length - 1];
        if (path.equals("regeo")) {
            double[] p = latLng(r.query.get("location"));
            JSONObject component = new JSONObject();
            put(component, "country", "中国");
            // without map data the stand-in knows no division's name or code: each is empty
            for (String key : new String[]{"province", "city", "citycode", "district", "adcode", "towncode"})
                put(component, key, "");
            put(component, "township", String.format(Locale.US, "北纬%.2f", p[0]));
            put(component, "streetNumber", new JSONObject().put("street", String.format(Locale.US, "东经%.2f", p[1])).put("number", ""));
            JSONObject regeo = new JSONObject();
            put(regeo, "formatted_address", address(p[0], p[1]));
            put(regeo, "addressComponent", component);
            if ("all".equals(r.query.get("extensions"))) {
                // the one point the stand-in can name near any place: the corner of its 0.001° grid
                double[] corner = {Math.round(p[0] * 1000) / 1000.0, Math.round(p[1] * 1000) / 1000.0};
                JSONObject poi = new JSONObject();
                put(poi, "name", String.format(Locale.US, "北纬%.3f 东经%.3f", corner[0], corner[1]));
                put(poi, "location", String.format(Locale.US, "%.6f,%.6f", corner[1], corner[0]));
                put(poi, "distance", String.valueOf(Math.round(TripApi.distance(p, corner))));
                put(regeo, "aois", new JSONArray());
                put(regeo, "pois", new JSONArray().put(poi));
            }
            put(out, "regeocode", regeo);
        } else if (path.equals("driving")) {
            String origin = r.query.get("origin"), destination = r.query.get("destination");
            String waypoints = r.query.get("waypoints");
            // AMap's driving direction follows the road network; here the route is only the stops:
            // the origin up to any '|', then any waypoints, then the destination. Its length is
            // TripApi.distance summed between neighbouring stops, its time is that length at a
            // flat 40 km/h, and it comes back as one path with one step whose polyline is the
            // stops themselves.
            String[] stops = ((origin.split("\\|")[0]) + (waypoints == null ? "" : ";" + waypoints) + ";" + destination).split(";");
            double meters = 0;
            for (int i = 1; i < stops.length; i++) meters += TripApi.distance(latLng(stops[i - 1]), latLng(stops[i]));
            int duration = (int) (meters / (40 / 3.6)); // at 40 km/h
            JSONObject step = new JSONObject();
            put(step, "distance", (int) meters);
            put(step, "duration", duration);
            put(step, "polyline", String.join(";", stops));
            JSONObject pathJson = new JSONObject();
            put(pathJson, "distance", (int) meters);
            put(pathJson, "duration", duration);
            put(pathJson, "strategy", "距离最短");
            put(pathJson, "steps", new JSONArray().put(step));
            JSONObject route = new JSONObject();
            put(route, "origin", origin);
            put(route, "destination", destination);
            put(route, "paths", new JSONArray().put(pathJson));
            put(out, "route", route);
        } else if (path.equals("autograsp")) {
            JSONArray roads = new JSONArray();
            // AMap's autograsp snaps the points to roads; here each point comes back unmoved as
            // its own crosspoint, and its road name is only its coordinates as address() writes
            // them.
            for (String point : r.query.get("locations").split(";")) {
                double[] p = latLng(point);
                JSONObject road = new JSONObject();
                put(road, "crosspoint", point);
                put(road, "roadname", address(p[0], p[1]));
                roads.put(road);
            }
            put(out, "roads", roads);
        } else if (path.equals("staticmap")) {
            String[] size = r.query.containsKey("size") ? r.query.get("size").split("\\*") : new String[]{"1", "1"};
            return new Raw("image/png", png(Math.max(1, Integer.parseInt(size[0])), Math.max(1, Integer.parseInt(size[1])), 0x9EC5E8));
        }
        return new Raw(out);
    }

    // ---- partners, pages and images ----

    private static Object partner(Req r) throws Exception {
        String body = new String(r.raw, StandardCharsets.UTF_8);
        if (r.seg[1].equals("insurance")) {
            // the partner's encryption service: the stand-in's "cipher" is Base64
            return new Raw("text/plain; charset=utf-8", Base64.getEncoder().encode(r.raw));
        }
        // fuel partner: logs the phone in and hands back its own page
        JSONObject in = new JSONObject(body);
        JSONObject data = new JSONObject();
        put(data, "redirect_url", start() + "partner/fuel/" + in.optString("entrance") + "?phone=" + in.optString("phone"));
        return new Raw(new JSONObject().put("code", 0).put("data", data));
    }

    private static Object page(Req r) throws IOException {
        String path = String.join("/", r.seg);
        if (path.endsWith(".png") || path.endsWith(".jpg") || r.seg[0].equals("img")) {
            return new Raw("image/png", png(48, 48, path.hashCode() & 0xFFFFFF));
        }
        if (path.endsWith(".apk")) {
            return new Raw("application/vnd.android.package-archive", ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("partner/taiping") && r.raw.length > 0) {
            // the insurance partner takes the quote request and answers with its order page
            JSONObject order = record("insuranceOrders");
            put(order, "XML", new String(r.raw, StandardCharsets.UTF_8));
            put(order, "QUERY", r.ex.getRequestURI().getRawQuery());
            String url = start() + "partner/taiping/order/" + ids.incrementAndGet();
            return new Raw("text/xml; charset=utf-8", ("<result><code>S</code><url>" + url + "</url></result>").getBytes(StandardCharsets.UTF_8));
        }
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + path + "</h1>"
                + (r.ex.getRequestURI().getRawQuery() == null ? "" : "<p>" + r.ex.getRequestURI().getRawQuery() + "</p>")
                + "</body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A solid-colour PNG. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        d.writeInt(body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }

}
