package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers the app's tasks call: its own JSON API (ssl.app-service / its IP
 * fallback, the REST and file hosts, the CSP host), the image host, the AMap REST paths and the
 * insurance and fuel partners. Plain HTTP on 127.0.0.1, an in-memory store, one handler per path
 * family. Replies go in the envelope WebResponseResult reads: {ERROR_CODE, ERROR_MESSAGE} or
 * {ERROR_CODE:0, MESSAGE}. start() points the app at it through the system property
 * gooddriver.server. The vehicle dictionary, the devices it knows, FAQ questions, app versions and
 * the insurers' activities and star benefits come from standin-data.json beside this file.
 */
public class StandinServer {

    static final int NO_RECORD = 10040;
    static final int PARAMS_ERROR = 10030;
    static final int TOKEN_ERROR = 10060;

    private static String sUrl;
    private static HttpServer sServer;

    static JSONObject data;
    static final AtomicInteger ids = new AtomicInteger(1000);
    static final Map<Integer, JSONObject> users = new HashMap<>();
    static final Map<Integer, JSONObject> vehicles = new HashMap<>();
    /** "mobile/type" → the SMS code last sent */
    static final Map<String, String> smsCodes = new HashMap<>();
    static final List<JSONObject> trips = new ArrayList<>();
    /** kind → records (coins, incomes, withdrawals, photos, stats, errors, uploads, ...) */
    static final Map<String, List<JSONObject>> records = new HashMap<>();

    /**
     * Starts the server once (for this class loader: each Robolectric sandbox has its own) and
     * points gooddriver.server at it, on every call.
     */
    public static synchronized String start() {
        if (sUrl != null) {
            System.setProperty("gooddriver.server", sUrl);
            return sUrl;
        }
        try {
            data = new JSONObject(new String(read(dataFile()), StandardCharsets.UTF_8));
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sServer.createContext("/", StandinServer::exchange);
            sServer.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            sServer.start();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        sUrl = "http://127.0.0.1:" + sServer.getAddress().getPort() + "/";
        System.setProperty("gooddriver.server", sUrl);
        return sUrl;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server at " + start());
        Thread.currentThread().join();
    }

    private static InputStream dataFile() throws IOException {
        InputStream in = StandinServer.class.getResourceAsStream("standin-data.json");
        return in != null ? in : new FileInputStream(new File("stubs/standin/server/standin-data.json"));
    }

    // ---- what a test puts in where the app has no call of its own ----

    /** Forgets every user, vehicle, code, trip and record: the server as it first started. */
    public static synchronized void reset() {
        users.clear();
        vehicles.clear();
        smsCodes.clear();
        trips.clear();
        records.clear();
    }

    /** A user as the back office would have made it; passwordMd5 as the app sends it, type 2 = trial. */
    public static synchronized int addUser(String account, String mobile, String passwordMd5, int type) {
        start();
        JSONObject user = AccountApi.newUser(account, mobile);
        put(user, "U_PASSWORD", passwordMd5);
        put(user, "U_TYPE", type);
        return user.optInt("U_ID");
    }

    /** The SMS code last sent to this mobile for this type (as the user reads it off the phone). */
    public static synchronized String smsCode(String mobile, int type) {
        return smsCodes.get(mobile + "/" + type);
    }

    /**
     * A trip as the box uploads it: start time, length in minutes, fuel in litres and the
     * track as [lat, lng] points. Mileage, speed and consumption are computed from them.
     */
    public static synchronized long addTrip(int uId, int uvId, Date start, int minutes, float fuel, double[][] points) {
        return TripApi.addTrip(uId, uvId, start, minutes, fuel, points);
    }

    /** One reading of each tire (0-3) that a tire box uploads for a trip: pressures in psi, temperatures in °C. */
    public static synchronized void addTripTires(long rId, Date time, float[] psi, int[] celsius) {
        TripApi.addTires(rId, time, psi, celsius);
    }

    /**
     * The engine readings a box uploads for a trip, one for each point of its track: revolutions
     * per minute, coolant temperature in °C and throttle opening in %.
     */
    public static synchronized void addTripEngine(long rId, int[] rpm, int[] coolant, float[] throttle) {
        TripApi.addEngine(rId, rpm, coolant, throttle);
    }

    /**
     * A position that a vehicle's rear-view mirror or web box (the app's "HUD") uploads: the fix's
     * time, AMap coordinates, speed in km/h and heading in degrees.
     */
    public static synchronized void addDevicePosition(int uvId, Date time, double lat, double lng, float speed, int course) {
        start();
        JSONObject p = record("positions");
        put(p, "UV_ID", uvId);
        put(p, "Time", time(time));
        put(p, "Lat", lat);
        put(p, "Lng", lng);
        put(p, "Speed", speed);
        put(p, "Course", course);
    }

    /** Coins granted to a vehicle; type: what earned them (1 driving data, 2 performance data, 3 tire data). */
    public static synchronized void grantCoins(int uId, int uvId, int type, int coins, String title, Date time) {
        ProfitApi.grantCoins(uId, uvId, type, coins, title, time);
    }

    /** Income (yuan) credited to a vehicle. */
    public static synchronized void addIncome(int uId, int uvId, float money, String name, Date time) {
        ProfitApi.addIncome(uId, uvId, money, name, time);
    }

    /** The server assesses a vehicle's asset score now, from what it holds; the earnings home compares with the latest. */
    public static synchronized void assessAssets(int uId, int uvId) {
        ProfitApi.assessAssets(uId, uvId);
    }

    /** A new app package published for a phone type (9 = the phone app); its size in KB. */
    public static synchronized void publishAppVersion(int phoneType, int code, String name, String info, int sizeKb) {
        start();
        JSONObject v = record("appVersions");
        put(v, "AV_PHONE_TYPE", phoneType);
        put(v, "AV_VERSION_CODE", code);
        put(v, "AV_VERSION_NAME", name);
        put(v, "AV_UPDATE_INFO", info);
        put(v, "AV_UPDATE_SIZE", sizeKb);
        put(v, "AV_UPDATE_TIME", time(new Date()));
    }

    /** A paid firmware function bought for a vehicle. */
    public static synchronized void buyFirmwareFunction(int uId, int uvId, int dffId) {
        JSONObject r = record("purchases");
        put(r, "UFPR_ID", ids.incrementAndGet());
        put(r, "U_ID", uId);
        put(r, "UV_ID", uvId);
        put(r, "DFF_ID", dffId);
    }

    /** The records of one kind the app has sent (uploads, stats, errors, photos, withdrawals, ...). */
    public static synchronized List<JSONObject> records(String kind) {
        return new ArrayList<>(list(kind));
    }

    // ---- plumbing ----

    /** A reply that is not in the envelope (AMap, partners, images). */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        Raw(JSONObject json) {
            this("application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Req {
        String[] seg;
        JSONObject body = new JSONObject();
        byte[] raw;
        Map<String, String> query = new HashMap<>();
        HttpExchange ex;

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        int i(int index) {
            return Integer.parseInt(seg[index]);
        }
    }

    interface Api {
        Object handle(Req r) throws Exception;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req r = new Req();
            r.ex = ex;
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            r.seg = path.split("/");
            for (int i = 0; i < r.seg.length; i++) r.seg[i] = URLDecoder.decode(r.seg[i], "UTF-8");
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String p : query.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0) r.query.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
            }
            r.raw = read(ex.getRequestBody());
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.body = new JSONObject(text);
            synchronized (StandinServer.class) {
                reply = api(r.seg[0]).handle(r);
            }
        } catch (ApiError e) {
            reply = new Raw(envelope(e.code, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Raw(envelope(PARAMS_ERROR, String.valueOf(e)));
        }
        Raw raw = reply instanceof Raw ? (Raw) reply : new Raw(envelope(0, reply));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(200, raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private static Api api(String family) {
        switch (family) {
            case "UserServices":
            case "DeviceServices":
            case "GooddriverServices":
                return AccountApi::handle;
            case "RouteServices":
            case "TireServices":
            case "AnalyzeServices":
                return TripApi::handle;
            case "ProfitServices":
                return ProfitApi::handle;
            default:
                return OtherApi::handle;
        }
    }

    private static JSONObject envelope(int code, Object message) {
        JSONObject json = new JSONObject();
        put(json, "ERROR_CODE", code);
        put(json, code > 0 ? "ERROR_MESSAGE" : "MESSAGE", message);
        return json;
    }

    // ---- helpers shared by the handlers ----

    static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies every key of from into to. */
    static void merge(JSONObject to, JSONObject from) {
        for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            put(to, key, from.opt(key));
        }
    }

    static List<JSONObject> list(String kind) {
        List<JSONObject> list = records.get(kind);
        if (list == null) records.put(kind, list = new ArrayList<>());
        return list;
    }

    static JSONObject record(String kind) {
        JSONObject r = new JSONObject();
        list(kind).add(r);
        return r;
    }

    static List<JSONObject> where(String kind, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : list(kind)) if (String.valueOf(value).equals(r.optString(key))) found.add(r);
        return found;
    }

    /** The positions a vehicle's devices uploaded, latest first, as the app reads one (Lat, Lng, Speed, Course, Time). */
    static List<JSONObject> positions(int uvId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : where("positions", "UV_ID", uvId)) found.add(AccountApi.pick(p, "Lat", "Lng", "Speed", "Course", "Time"));
        found.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
        return found;
    }

    static JSONArray array(List<JSONObject> list) {
        JSONArray array = new JSONArray();
        for (JSONObject o : list) array.put(o);
        return array;
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.optJSONObject(i));
        return list;
    }

    static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    static Date time(String text) throws ApiError {
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US)
                    .parse(text.length() > 19 ? text.substring(0, 19) : text);
        } catch (java.text.ParseException e) {
            throw new ApiError(PARAMS_ERROR, "bad time " + text);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static ApiError noRecord() {
        return new ApiError(NO_RECORD, "无记录");
    }

    /** The user a request names, checked against the token the app sends with it. */
    static JSONObject user(Req r, int uId) throws ApiError {
        JSONObject user = users.get(uId);
        if (user == null) throw new ApiError(PARAMS_ERROR, "用户不存在");
        String token = r.header("token");
        if (token == null || !token.equals(user.optString("U_ACCESS_TOKEN")))
            throw new ApiError(TOKEN_ERROR, "登录已失效，请重新登录");
        return user;
    }

    /** A vehicle of the user a request names. */
    static JSONObject vehicle(Req r, int uId, int uvId) throws ApiError {
        user(r, uId);
        JSONObject vehicle = vehicles.get(uvId);
        if (vehicle == null || vehicle.optInt("U_ID") != uId) throw new ApiError(PARAMS_ERROR, "车辆不存在");
        return vehicle;
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
