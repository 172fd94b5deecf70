package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import static standin.server.StandinServer.*;

/**
 * Stand-in for UserServices, DeviceServices and GooddriverServices: SMS codes, registration,
 * login, user data and settings, the vehicle dictionary, vehicles and their settings, device
 * binding, mirror login, parking place and position sharing.
 */
class AccountApi {

    private static final Random random = new Random();

    static Object handle(Req r) throws Exception {
        JSONObject b = r.body;
        switch (r.seg[1]) {
            case "SendMobileCodeByType2018":
                return sendCode(b.optString("U_MOBILE"), b.optInt("TYPE"));
            case "Login2018":
                return login(b.optString("U_ACCOUNT"), b.optString("U_PASSWORD"));
            case "Register2018":
                return register(b);
            case "GetUserInfoByUserId":
                return userData(user(r, r.i(2)));
            case "UpdUserSetting":
            case "UpdUserSettingByKey": {
                JSONObject user = user(r, b.optInt("U_ID"));
                JSONObject setting = user.optJSONObject("USER_SETTING");
                merge(setting, b);
                put(setting, "U_ID", user.optInt("U_ID"));
                put(setting, "US_LAST_TIME", time(new Date()));
                return r.seg[1].equals("UpdUserSetting") ? (Object) true : copy(setting);
            }
            case "GetUserVehicleSetting": {
                JSONObject setting = vehicle(r, r.i(2), r.i(3)).optJSONObject("SETTING");
                if (setting == null) throw noRecord();
                return setting;
            }
            case "UpdUserVehicleSetting": {
                JSONObject vehicle = vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID"));
                JSONObject setting = vehicle.optJSONObject("SETTING");
                if (setting == null) put(vehicle, "SETTING", setting = new JSONObject());
                merge(setting, b);
                put(setting, "UVS_LAST_TIME", time(new Date()));
                return true;
            }
            case "GetBrands": {
                List<JSONObject> brands = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (JSONObject v : objects(data.optJSONArray("vehicles")))
                    if (!seen.contains(v.optString("DVN_BRAND"))) {
                        seen.add(v.optString("DVN_BRAND"));
                        brands.add(pick(v, "DVN_BRAND", "DVN_BRAND_LOGO"));
                    }
                return array(brands);
            }
            case "GetSeries":
                return array(series(dict("DVN_BRAND", b.optString("DVN_BRAND"), null)));
            case "GetVehicles":
                return array(dict("DVN_BRAND", b.optString("DVN_BRAND"), b.optString("DVN_SERIES")));
            case "SearchVehicles":
                return search(b.optString("KEY"));
            case "UpdUserVehicle":
                return updateVehicle(r, b);
            case "UpdUserVehicleByKey": {
                JSONObject vehicle = vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID"));
                merge(vehicle, b);
                return true;
            }
            case "AddUserOilPriceHistory": {
                JSONObject vehicle = vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID"));
                JSONObject history = record("oilPrices");
                merge(history, b);
                put(history, "UOPH_ID", ids.incrementAndGet());
                put(vehicle, "UV_OIL_PRICE_LAST", b.opt("UOPH_GAS_PRICE"));
                put(vehicle, "UV_OIL_PRICE_DATE_LAST", b.opt("UOPH_TIME"));
                return history.optInt("UOPH_ID");
            }
            case "SearchDeviceByCode":
                return searchDevice(b.optString("CODE"));
            case "BindingDevice":
                return bind(r, b, 1, "DEVICE");
            case "BindHudDevice":
                return bind(r, b, 4, "HUD");
            case "UpdDevice":
                return true;
            case "CheckBindServicer": {
                JSONObject vehicle = vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID"));
                JSONObject port = vehicle.optJSONObject("SERVICE_PORT");
                if (port == null) throw new ApiError(900020, "未绑定服务商");
                return port;
            }
            case "scanMirrorQRCode":
                return pick(mirror(b.optString("UVML_QR_CODE")), "UVML_TYPE");
            case "confirmMirrorLogin":
            case "confirmLogin":
                return confirmMirror(r, b);
            case "scanQRCode":
                mirror(b.optString("UVML_QR_CODE", b.optString("UCL_QR_CODE")));
                return true;
            case "GetRearviewDevice": {
                JSONObject device = vehicle(r, r.i(2), r.i(3)).optJSONObject("REARVIEW");
                if (device == null) throw noRecord();
                return device;
            }
            case "updateLastCarStopInfo": {
                JSONObject vehicle = vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID"));
                put(vehicle, "UV_LAST_STATION", b.opt("UV_LAST_STATION"));
                put(vehicle, "UV_LAST_STAYTIME", b.opt("UV_LAST_STAYTIME"));
                return true;
            }
            case "getLastCarStopInfo":
                return lastStop(vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID")));
            case "UserSharePoiByDevice":
            case "UserShareLineByDevice": {
                vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID"));
                JSONObject share = record("shares");
                merge(share, b);
                String code = Integer.toString(ids.incrementAndGet(), 36).toUpperCase(Locale.US);
                put(share, "US_ID", ids.get());
                put(share, "US_CODE", code);
                put(share, "US_URL", StandinServer.start() + "share/" + code);
                put(share, "US_ADD_TIME", time(new Date()));
                return pick(share, "US_ID", "US_URL", "US_CODE");
            }
            case "GetUserIOTDevice": {
                JSONObject vehicle = vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID"));
                List<JSONObject> places = positions(vehicle.optInt("UV_ID"));
                if (places.isEmpty()) throw noRecord();
                JSONObject place = places.get(0), out = pick(vehicle, "U_ID", "UV_ID");
                if (places.size() > 2) {
                    put(place, "Prev1", pick(places.get(1), "Lat", "Lng", "Speed", "Course"));
                    put(place, "Prev2", pick(places.get(2), "Lat", "Lng", "Speed", "Course"));
                }
                put(out, "UID_STATE", deviceState(place));
                put(out, "UID_UPLOAD_TIME", place.optString("Time"));
                put(out, "UID_ALIVE_TIME", place.optString("Time"));
                put(out, "UID_RECENT_PLACE", place.toString());
                return out;
            }
            case "UpdateUserSync":
                sync(vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID")), b);
                return true;
            case "getUserSync": {
                JSONObject sync = vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID")).optJSONObject("SYNC");
                if (sync == null) throw noRecord();
                return sync;
            }
            default:
                // what a vehicle's devices measured (condition, check reports, tires, fuel level):
                // the stand-in keeps no such data, so there is none to give
                throw noRecord();
        }
    }

    // ---- accounts ----

    static JSONObject newUser(String account, String mobile) {
        int id = ids.incrementAndGet();
        JSONObject user = new JSONObject();
        put(user, "U_ID", id);
        put(user, "U_ACCOUNT", account);
        put(user, "U_MOBILE", mobile);
        put(user, "U_NICKNAME", mobile != null && mobile.length() > 4 ? "车主" + mobile.substring(mobile.length() - 4) : account);
        put(user, "U_TYPE", 0);
        put(user, "U_TIME", time(new Date()));
        JSONObject setting = new JSONObject();
        put(setting, "U_ID", id);
        put(user, "USER_SETTING", setting);
        users.put(id, user);
        return user;
    }

    private static JSONObject byAccount(String account) {
        for (JSONObject user : users.values())
            if (account.equals(user.optString("U_ACCOUNT")) || account.equals(user.optString("U_MOBILE")))
                return user;
        return null;
    }

    private static Object sendCode(String mobile, int type) throws ApiError {
        if (!mobile.matches("1\\d{10}")) throw new ApiError(PARAMS_ERROR, "请输入正确的手机号码");
        JSONObject user = byAccount(mobile);
        if ((type == 1 || type == 2) && user != null) throw new ApiError(PARAMS_ERROR, "该手机号已注册");
        if ((type == 3 || type == 4) && user == null) throw new ApiError(PARAMS_ERROR, "该手机号未注册");
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        smsCodes.put(mobile + "/" + type, code);
        // The code is only printed to standard output here; no text message is sent to the phone.
        System.out.println("[SMS " + mobile + "] 您的验证码是 " + code);
        return true;
    }

    /** Takes the code once: true when code (or its MD5, as the login sends it) was sent to mobile. */
    private static boolean takeCode(String mobile, String code, boolean hashed, int... types) {
        for (int type : types) {
            String sent = smsCodes.get(mobile + "/" + type);
            if (sent != null && code.equalsIgnoreCase(hashed ? md5(sent) : sent)) {
                smsCodes.remove(mobile + "/" + type);
                return true;
            }
        }
        return false;
    }

    private static Object login(String account, String password) throws ApiError {
        JSONObject user = byAccount(account);
        if (user == null) throw new ApiError(PARAMS_ERROR, "账号不存在");
        boolean ok = password.equalsIgnoreCase(user.optString("U_PASSWORD", "-"))
                || takeCode(user.optString("U_MOBILE"), password, true, 4, 5);
        if (!ok) throw new ApiError(PARAMS_ERROR, "账号或密码错误");
        put(user, "U_ACCESS_TOKEN", UUID.randomUUID().toString());
        put(user, "U_CURRENT_TIME", time(new Date()));
        return userData(user);
    }

    private static Object register(JSONObject b) throws ApiError {
        String mobile = b.optString("U_MOBILE");
        if (byAccount(mobile) != null) throw new ApiError(PARAMS_ERROR, "该手机号已注册");
        if (!takeCode(mobile, b.optString("UC_CODE"), false, 1, 5)) throw new ApiError(PARAMS_ERROR, "验证码错误");
        JSONObject user = newUser(b.isNull("U_ACCOUNT") ? mobile : b.optString("U_ACCOUNT"), mobile);
        if (!b.isNull("U_PASSWORD")) put(user, "U_PASSWORD", b.optString("U_PASSWORD"));
        put(user, "U_ACCESS_TOKEN", UUID.randomUUID().toString());
        put(user, "U_CURRENT_TIME", time(new Date()));
        return userData(user);
    }

    /** The user as the app reads it: with settings and vehicles, without the password. */
    static JSONObject userData(JSONObject user) {
        JSONObject out = copy(user);
        out.remove("U_PASSWORD");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject vehicle : vehicles.values())
            if (vehicle.optInt("U_ID") == user.optInt("U_ID")) list.add(vehicleData(vehicle));
        put(out, "USER_VEHICLEs", array(list));
        return out;
    }

    private static JSONObject vehicleData(JSONObject vehicle) {
        JSONObject out = copy(vehicle);
        out.remove("SETTING");
        out.remove("SYNC");
        out.remove("REARVIEW");
        out.remove("SERVICE_PORT");
        return out;
    }

    // ---- the vehicle dictionary ----

    private static List<JSONObject> dict(String key, String value, String series) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject v : objects(data.optJSONArray("vehicles")))
            if (v.optString(key).equals(value) && (series == null || series.equals(v.optString("DVN_SERIES"))))
                found.add(v);
        return found;
    }

    /** One entry a series, with how many types it has. */
    private static List<JSONObject> series(List<JSONObject> types) {
        List<JSONObject> series = new ArrayList<>();
        for (JSONObject v : types) {
            JSONObject s = null;
            for (JSONObject o : series) if (o.optString("DVN_SERIES").equals(v.optString("DVN_SERIES"))) s = o;
            if (s == null) series.add(s = pick(v, "DVN_BRAND", "DVN_SERIES", "DVN_BRAND_LOGO"));
            put(s, "VehicleCount", s.optInt("VehicleCount") + 1);
        }
        return series;
    }

    private static Object search(String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> bySeries = new ArrayList<>();
        List<JSONObject> byType = new ArrayList<>();
        for (JSONObject v : objects(data.optJSONArray("vehicles"))) {
            String name = (v.optString("DVN_BRAND") + v.optString("DVN_SERIES")).toLowerCase(Locale.ROOT);
            if (!k.isEmpty() && name.contains(k)) bySeries.add(v);
            else if (!k.isEmpty() && (name + v.optString("DVN_TYPE")).toLowerCase(Locale.ROOT).contains(k)) byType.add(v);
        }
        JSONObject result = new JSONObject();
        put(result, "SERIESs", array(series(bySeries)));
        put(result, "VEHICLEs", array(byType));
        return result;
    }

    // ---- vehicles and devices ----

    private static Object updateVehicle(Req r, JSONObject b) throws ApiError {
        int uId = b.optInt("U_ID");
        JSONObject vehicle;
        if (b.optInt("UV_ID") == 0) {
            user(r, uId);
            vehicle = new JSONObject();
            boolean first = true;
            for (JSONObject v : vehicles.values()) if (v.optInt("U_ID") == uId) first = false;
            put(vehicle, "UV_ID", ids.incrementAndGet());
            put(vehicle, "U_ID", uId);
            put(vehicle, "UV_DEFAULT", first ? 1 : 0);
            vehicles.put(vehicle.optInt("UV_ID"), vehicle);
        } else {
            vehicle = vehicle(r, uId, b.optInt("UV_ID"));
        }
        JSONObject dict = null;
        for (JSONObject v : objects(data.optJSONArray("vehicles")))
            if (v.optInt("DVN_ID") == b.optInt("DVN_ID")) dict = v;
        if (dict == null) throw new ApiError(PARAMS_ERROR, "请选择车型");
        b.remove("UV_ID");
        merge(vehicle, b);
        put(vehicle, "DICT_VEHICLE_NEW", dict);
        put(vehicle, "DB_NAME", dict.optString("DVN_BRAND"));
        put(vehicle, "DB_LOGO_NEW", dict.optString("DVN_BRAND_LOGO"));
        put(vehicle, "DVS_NAME", dict.optString("DVN_SERIES"));
        put(vehicle, "DV_MODEL", dict.optString("DVN_TYPE"));
        put(vehicle, "DVN_PL", dict.optInt("DVN_PL"));
        put(vehicle, "DV_WEIGHT", dict.optInt("DVN_WEIGHT"));
        if (vehicle.isNull("UV_GAS")) put(vehicle, "UV_GAS", dict.optString("DVN_GAS"));
        if (vehicle.optInt("UV_OIL_VOLUME") == 0) put(vehicle, "UV_OIL_VOLUME", dict.optInt("DVN_OIL_VOLUME"));
        return vehicleData(vehicle);
    }

    /** A device the stand-in knows, by its 20-character serial (a QR code starts with it) or mark code. */
    private static JSONObject device(String code) {
        for (JSONObject d : objects(data.optJSONArray("devices")))
            if (code.equals(d.optString("D_MARK_CODE")) || code.startsWith(d.optString("SERIAL"))) return d;
        return null;
    }

    private static Object searchDevice(String code) throws ApiError {
        JSONObject d = device(code.replace(" ", ""));
        if (d == null) throw noRecord();
        JSONObject out = new JSONObject();
        put(out, "CODE", d.optString("D_MARK_CODE"));
        put(out, "NAME", d.optString("P_SHOW_NAME"));
        put(out, "TYPE", d.optInt("TYPE"));
        put(out, "P_TYPE", d.optInt("P_TYPE"));
        return out;
    }

    /** Binds the device to the vehicle if it is of the kind asked for and bound to no other vehicle. */
    private static Object bind(Req r, JSONObject b, int type, String slot) throws ApiError {
        JSONObject vehicle = vehicle(r, b.optInt("A_USE_ID"), b.optInt("UV_ID"));
        JSONObject d = device(b.optString("D_MARK_CODE"));
        if (d == null || d.optInt("TYPE") != type) throw new ApiError(PARAMS_ERROR, "设备编码错误");
        for (JSONObject other : vehicles.values()) {
            JSONObject bound = other.optJSONObject(slot);
            if (other != vehicle && bound != null && d.optString("D_MARK_CODE").equals(bound.optString("D_MARK_CODE")))
                throw new ApiError(PARAMS_ERROR, "该设备已被其他车辆绑定");
        }
        JSONObject device = copy(d);
        device.remove("SERIAL");
        device.remove("TYPE");
        put(device, "D_ACTIVE_ID", vehicle.optInt("UV_ID"));
        put(vehicle, slot, device);
        return device;
    }

    private static JSONObject mirror(String code) throws ApiError {
        for (JSONObject m : objects(data.optJSONArray("mirrors")))
            if (code.equals(m.optString("UVML_QR_CODE"))) return m;
        throw new ApiError(60003, "二维码无效");
    }

    /** Status 3 logs the mirror in on the vehicle (the old confirmLogin names none: the default one), 4 cancels. */
    private static Object confirmMirror(Req r, JSONObject b) throws ApiError {
        JSONObject vehicle = null;
        if (b.has("UV_ID")) vehicle = vehicle(r, b.optInt("U_ID"), b.optInt("UV_ID"));
        else for (JSONObject v : vehicles.values())
            if (v.optInt("U_ID") == user(r, b.optInt("U_ID")).optInt("U_ID") && v.optInt("UV_DEFAULT") == 1) vehicle = v;
        JSONObject m = mirror(b.optString("UVML_QR_CODE", b.optString("UCL_QR_CODE")));
        if (vehicle != null && b.optInt("UVML_STATUS", b.optInt("UCL_STATUS")) == 3) {
            JSONObject device = new JSONObject();
            put(device, "URD_ID", ids.incrementAndGet());
            put(device, "U_ID", vehicle.optInt("U_ID"));
            put(device, "UV_ID", vehicle.optInt("UV_ID"));
            put(device, "URD_NAME", m.optString("URD_NAME"));
            put(device, "URD_TYPE", m.optInt("UVML_TYPE"));
            put(device, "URD_STATE", 1);
            put(device, "URD_LOGIN_TOKEN", UUID.randomUUID().toString());
            put(vehicle, "REARVIEW", device);
        }
        return true;
    }

    /**
     * Where the car was left: what the app last sent, or where its last trip ended if that is
     * later, as "lng,lat,R_GPS_DEAL" (0: Baidu coordinates, as VehicleDataControler reads it).
     */
    private static Object lastStop(JSONObject vehicle) throws ApiError {
        JSONObject out = pick(vehicle, "U_ID", "UV_ID", "UV_LAST_STATION", "UV_LAST_STAYTIME");
        JSONObject last = null;
        for (JSONObject trip : trips)
            if (trip.optInt("UV_ID") == vehicle.optInt("UV_ID") && trip.has("R_END_BAIDU_LAT")
                    && (last == null || trip.optString("R_END_TIME").compareTo(last.optString("R_END_TIME")) > 0))
                last = trip;
        if (last != null && last.optString("R_END_TIME").compareTo(out.optString("UV_LAST_STAYTIME")) > 0) {
            put(out, "UV_LAST_STATION", String.format(Locale.US, "%.6f,%.6f,%d", last.optDouble("R_END_BAIDU_LNG"),
                    last.optDouble("R_END_BAIDU_LAT"), last.optInt("R_GPS_DEAL")));
            put(out, "UV_LAST_STAYTIME", last.optString("R_END_TIME"));
        }
        if (out.isNull("UV_LAST_STATION")) throw noRecord();
        return out;
    }

    /**
     * Adds a change to the vehicle's sync flags: the US_ counters count up (the app reloads what
     * counted up since it last looked), the rest is the latest sent.
     */
    static void sync(JSONObject vehicle, JSONObject change) {
        JSONObject sync = vehicle.optJSONObject("SYNC");
        if (sync == null) put(vehicle, "SYNC", sync = pick(vehicle, "U_ID", "UV_ID"));
        for (java.util.Iterator<String> it = change.keys(); it.hasNext(); ) {
            String key = it.next();
            put(sync, key, key.startsWith("US_") && change.opt(key) instanceof Number
                    ? sync.optInt(key) + change.optInt(key) : change.opt(key));
        }
    }

    /** A device's state from its latest upload: 1 (working: the car moves) or 2 (asleep: it stands). */
    static int deviceState(JSONObject place) {
        return place.optDouble("Speed") > 0 ? 1 : 2;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject();
        for (String key : keys) if (from.has(key)) put(out, key, from.opt(key));
        return out;
    }

}
