/*
 * Answers trip requests by the route name in the request's second path segment, reading and
 * writing the shared trip list, vehicle map and id counter that StandinServer holds. addTrip turns
 * a list of latitude/longitude points into a stored trip JSON object: haversine distances,
 * per-stretch speeds, time and fuel shares per speed band, overspeed and idle events, plain scores
 * and an encoded polyline; it then updates the vehicle's average consumption over all of its
 * trips. addTires attaches readings only to a trip that is already stored, so addTrip must run
 * first; lastTires then keeps the newest reading of each tire. addEngine stores engine series
 * under the trip's R_ID, and extremes reads the last such record when the vehicle parameters are
 * requested.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static standin.server.StandinServer.*;

/**
 * Stand-in for RouteServices, TireServices and AnalyzeServices: the trips a box uploaded (put in
 * with StandinServer.addTrip), their days and months, lines, speed bands, driving events, tire
 * readings (StandinServer.addTripTires) and track pictures.
 */
class TripApi {

    /** Upper speed (km/h) of the speed bands 0-4 of a trip's analysis; band 5 is above the last. */
    private static final double[] BANDS = {1, 30, 60, 90, 120};
    private static final double OVERSPEED = 120;
    /** Standard gravity, m/s². */
    private static final double G = 9.80665;
    /** The driving-event kinds the stand-in finds on a track: code, type, title and advice. */
    private static final Object[][] KINDS = {
            {"OVERSPEED", 1, "超速行驶", "请按道路限速行驶，车速越高，留给反应和制动的距离越短。"},
            {"LONG_IDLE", 20, "长时间怠速", "停车等候较久时请熄火，长时间怠速既耗油又增加排放。"},
    };

    static Object handle(Req r) throws Exception {
        switch (r.seg[1]) {
            case "GetRoutesWithAnalyseByUId": {
                user(r, r.i(2));
                String day = r.seg[3];
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject trip : trips)
                    if (trip.optInt("U_ID") == r.i(2) && trip.optString("R_START_TIME").startsWith(day)) list.add(route(trip));
                return array(list);
            }
            case "GetUserVehicleRoutesTotal":
                vehicle(r, r.i(2), r.i(3));
                return months(r.i(2), r.i(3));
            case "GetALLRoutesTotalByUId":
                user(r, r.i(2));
                return months(r.i(2), 0);
            case "GetRouteLatLngsJump":
                return AccountApi.pick(trip(r), "R_ID", "R_LINE", "R_SPEEDS");
            case "GetAnalyzeDriverModels":
                return trip(r).optJSONArray("MODELS");
            case "GetRouteMapPathByRid":
                return "route/" + trip(r).optLong("R_ID") + ".png";
            case "GetRouteVehicleParameter": {
                JSONObject trip = trip(r);
                return extremes(trip, AccountApi.pick(trip, "R_ID", "U_ID", "UV_ID", "R_MILEAGE", "R_FUEL", "R_TIMELENGTH",
                        "R_AVG_SPEED", "R_MAX_SPEED", "R_AVG_FUEL_CONSUMPTION_KM"));
            }
            case "GetUserRouteList": {
                user(r, r.i(2));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject trip : trips)
                    if (trip.optInt("U_ID") == r.i(2) && trip.optLong("R_ID") > Long.parseLong(r.seg[3])) {
                        JSONObject simple = new JSONObject();
                        put(simple, "ID", trip.optLong("R_ID"));
                        put(simple, "U_ID", trip.optInt("U_ID"));
                        put(simple, "ST", trip.optString("R_START_TIME"));
                        put(simple, "ET", trip.optString("R_END_TIME"));
                        put(simple, "SA", trip.optString("R_START_ADDRESS"));
                        put(simple, "EA", trip.optString("R_END_ADDRESS"));
                        list.add(simple);
                    }
                return array(list);
            }
            case "GetRouteTire":
                vehicle(r, r.i(2), r.i(3));
                return trip(r).optJSONArray("TIRES");
            case "AddRouteUseEle":
                record("routeUseEle").put("data", r.body);
                return true;
            case "GetUserAnalysisParams":
            case "GetUserCommonLineById":
                throw noRecord();
            default:
                // the last tires, common lines and address statistics come from devices and
                // analyses the stand-in does not have: none
                return new JSONArray();
        }
    }

    private static JSONObject trip(Req r) throws ApiError {
        long id = Long.parseLong(r.seg[r.seg.length - 1]);
        for (JSONObject trip : trips) if (trip.optLong("R_ID") == id) return trip;
        throw noRecord();
    }

    /** A trip as the list and detail read it. */
    private static JSONObject route(JSONObject trip) {
        JSONObject route = copy(trip);
        route.remove("MODELS");
        route.remove("R_SPEEDS");
        route.remove("POINTS");
        route.remove("TIRES");
        return route;
    }

    static long addTrip(int uId, int uvId, Date start, int minutes, float fuel, double[][] points) {
        start();
        JSONObject trip = new JSONObject();
        trips.add(trip);
        long id = ids.incrementAndGet();
        Date end = new Date(start.getTime() + minutes * 60000L);
        double stepMinutes = points.length > 1 ? (double) minutes / (points.length - 1) : minutes;
        double meters = 0, maxSpeed = 0, lastSpeed = 0, speedChange = 0;
        double[] bandMinutes = new double[BANDS.length + 1], bandMeters = new double[BANDS.length + 1];
        StringBuilder speeds = new StringBuilder();
        double[] at = new double[points.length];
        JSONArray models = new JSONArray();
        for (int i = 0; i < points.length; i++) {
            double d = i == 0 ? 0 : distance(points[i - 1], points[i]);
            double speed = i == 0 ? 0 : d / 1000 / (stepMinutes / 60);
            meters += d;
            maxSpeed = Math.max(maxSpeed, speed);
            String shown = String.format(Locale.US, "%.1f", speed);
            at[i] = Double.parseDouble(shown);
            speeds.append(i == 0 ? "" : ",").append(shown);
            if (i == 0) continue;
            int band = 0;
            while (band < BANDS.length && speed >= BANDS[band]) band++;
            bandMinutes[band] += stepMinutes;
            bandMeters[band] += d;
            if (i > 1) speedChange += Math.abs(speed - lastSpeed) / (points.length - 2);
            lastSpeed = speed;
            if (speed > OVERSPEED || speed < BANDS[0]) {
                int k = speed > OVERSPEED ? 0 : 1;
                Object[] kind = KINDS[k];
                JSONObject model = new JSONObject();
                put(model, "AM_ID", ids.incrementAndGet());
                put(model, "R_ID", id);
                put(model, "AM_CODE", kind[0]);
                put(model, "type", kind[1]);
                put(model, "AM_START_LAT", points[i - 1][0]);
                put(model, "AM_START_LNG", points[i - 1][1]);
                put(model, "AM_STARTTIME", time(new Date(start.getTime() + (long) ((i - 1) * stepMinutes * 60000))));
                put(model, "AM_ENDTIME", time(new Date(start.getTime() + (long) (i * stepMinutes * 60000))));
                put(model, "AM_TIMELENGTH", stepMinutes * 60);
                put(model, "AM_DIST", d);
                put(model, "AM_AVG_SPEED", speed);
                put(model, "AM_START_SPEED", at[i - 1]);
                put(model, "AM_END_SPEED", at[i]);
                // overspeeding's risk: 1 below 20 km/h above the limit, 2 below 40, 3 from 40 on
                if (k == 0) put(model, "AM_RISK", (int) Math.min(3, 1 + Math.floor((speed - OVERSPEED) / 20)));
                JSONObject dict = new JSONObject();
                put(dict, "DM_ID", k + 1);
                put(dict, "DM_CODE", kind[0]);
                put(dict, "DM_DETAIL", kind[2]);
                put(dict, "DM_ADVISE", kind[3]);
                put(model, "DICT_DRIVEMODEL", dict);
                models.put(model);
            }
        }
        put(trip, "R_ID", id);
        put(trip, "U_ID", uId);
        put(trip, "UV_ID", uvId);
        put(trip, "R_START_TIME", time(start));
        put(trip, "R_END_TIME", time(end));
        put(trip, "R_TIMELENGTH", minutes);
        put(trip, "R_MILEAGE", (int) Math.round(meters));
        put(trip, "R_FUEL", fuel);
        put(trip, "R_AVG_SPEED", minutes > 0 ? Math.round(meters / 1000 / (minutes / 60.0) * 10) / 10.0 : 0);
        put(trip, "R_MAX_SPEED", Math.round(maxSpeed * 10) / 10.0);
        put(trip, "R_AVG_FUEL_CONSUMPTION_KM", meters > 0 ? fuel / (meters / 100000) : 0);
        put(trip, "R_AVG_FUEL_CONSUMPTION_H", minutes > 0 ? fuel / (minutes / 60.0) : 0);
        if (points.length > 0) {
            double[] first = points[0], last = points[points.length - 1];
            put(trip, "R_START_BAIDU_LAT", first[0]);
            put(trip, "R_START_BAIDU_LNG", first[1]);
            put(trip, "R_END_BAIDU_LAT", last[0]);
            put(trip, "R_END_BAIDU_LNG", last[1]);
            put(trip, "R_START_ADDRESS", OtherApi.address(first[0], first[1]));
            put(trip, "R_END_ADDRESS", OtherApi.address(last[0], last[1]));
        }
        put(trip, "R_LINE", encode(points));
        JSONArray track = new JSONArray();
        for (double[] p : points) track.put(new JSONArray(java.util.Arrays.asList(p[0], p[1])));
        put(trip, "POINTS", track);
        put(trip, "R_SPEEDS", speeds.toString());
        put(trip, "MODELS", models);
        put(trip, "TIRES", new JSONArray());
        JSONObject analysis = new JSONObject();
        for (String key : new String[]{"R_ID", "U_ID", "UV_ID", "R_FUEL", "R_MILEAGE", "R_TIMELENGTH"})
            put(analysis, key, trip.opt(key));
        double[] rates = new double[bandMinutes.length];
        for (int band = 0; band < bandMinutes.length; band++) {
            double rate = rates[band] = minutes > 0 ? bandMinutes[band] * 100 / minutes : 0;
            double bandFuel = fuel * rate / 100;
            put(analysis, "RS_VSS_" + band + "_T_RATE", rate);
            put(analysis, "RS_VSS_" + band + "_F", bandFuel);
            // idling in L/h, the moving bands in L/100km
            if (band == 0) put(analysis, "RS_VSS_0_F_AVG", bandMinutes[0] > 0 ? bandFuel / (bandMinutes[0] / 60) : 0);
            else {
                put(analysis, "RS_VSS_" + band + "_M_RATE", meters > 0 ? bandMeters[band] * 100 / meters : 0);
                put(analysis, "RS_VSS_" + band + "_F_AVG", bandMeters[band] > 0 ? bandFuel / (bandMeters[band] / 100000) : 0);
            }
        }
        put(trip, "ROUTE_ANALYZE_RESULT", analysis);
        put(trip, "R_AVG_FUEL_KM_NOTSTOP", meters > 0 ? fuel * (100 - rates[0]) / 100 / (meters / 100000) : 0);
        // The real scoring is not known; plain rules, each 0-100: safety loses the share of time
        // above 120 km/h, green the share idling, economy the share of fuel burnt idling or above
        // 90 km/h, skill the mean change of speed (km/h) from one stretch to the next; the total
        // is their mean; all in whole points. The cost is the fuel at the vehicle's oil price.
        long safe = Math.round(100 - rates[5]), green = Math.round(100 - rates[0]);
        long economic = Math.round(100 - rates[0] - rates[4] - rates[5]), skill = Math.round(Math.max(0, 100 - speedChange));
        long total = Math.round((safe + green + economic + skill) / 4.0);
        put(trip, "R_SAFE", safe);
        put(trip, "R_GREEN", green);
        put(trip, "R_ECONOMIC", economic);
        put(trip, "R_TOTALSCORE", total);
        JSONObject score = new JSONObject();
        put(score, "RS_TYPE", 1);
        put(score, "RS_OVERALL", total);
        put(score, "RS_SAFE", safe);
        put(score, "RS_SKILL", skill);
        put(score, "RS_ECONOMIC", economic);
        put(score, "RS_GREEN", green);
        put(trip, "ROUTE_SCORE", score);
        JSONObject vehicle = vehicles.get(uvId);
        if (vehicle != null) {
            double price = vehicle.optDouble("UV_OIL_PRICE_LAST", 0);
            put(trip, "R_COST", fuel * (price > 0 ? price : vehicle.optDouble("UV_OIL_PRICE", 0)));
            // the vehicle's consumption over all its trips, which the trip detail's comment measures a
            // trip against; the app reads it with the user's vehicles
            double[] totals = new double[2];
            for (JSONObject t : trips)
                if (t.optInt("UV_ID") == uvId) {
                    totals[0] += t.optDouble("R_FUEL");
                    totals[1] += t.optInt("R_MILEAGE");
                }
            put(vehicle, "UV_T_AVG_FC_KM", totals[1] > 0 ? totals[0] / (totals[1] / 100000) : 0);
            AccountApi.sync(vehicle, put(new JSONObject(), "US_ROUTE", 1));
        }
        return id;
    }

    /** One reading of each tire (0-3) a tire box uploads for a trip: pressures in psi, temperatures in °C. */
    static void addTires(long rId, Date time, float[] psi, int[] celsius) {
        for (JSONObject trip : trips)
            if (trip.optLong("R_ID") == rId)
                for (int tire = 0; tire < psi.length; tire++) {
                    JSONObject reading = AccountApi.pick(trip, "U_ID", "UV_ID", "R_ID");
                    put(reading, "ART_ID", ids.incrementAndGet());
                    put(reading, "ART_TIRE_TYPE", tire);
                    put(reading, "ART_PRESSURE", psi[tire]);
                    put(reading, "ART_TEMP", celsius[tire]);
                    put(reading, "ART_TIME", time(time));
                    trip.optJSONArray("TIRES").put(reading);
                }
        for (JSONObject trip : trips)
            if (trip.optLong("R_ID") == rId && vehicles.containsKey(trip.optInt("UV_ID")))
                AccountApi.sync(vehicles.get(trip.optInt("UV_ID")), put(new JSONObject(), "US_TIRE", 1));
    }

    /** The latest reading of each tire of a vehicle, over all its trips, as its last tire record. */
    static JSONObject lastTires(JSONObject vehicle) throws ApiError {
        Map<Integer, JSONObject> last = new TreeMap<>();
        JSONObject newest = null;
        for (JSONObject trip : trips)
            if (trip.optInt("UV_ID") == vehicle.optInt("UV_ID"))
                for (JSONObject reading : objects(trip.optJSONArray("TIRES"))) {
                    JSONObject before = last.get(reading.optInt("ART_TIRE_TYPE"));
                    if (before == null || reading.optString("ART_TIME").compareTo(before.optString("ART_TIME")) > 0)
                        last.put(reading.optInt("ART_TIRE_TYPE"), reading);
                    if (newest == null || reading.optString("ART_TIME").compareTo(newest.optString("ART_TIME")) > 0)
                        newest = reading;
                }
        if (newest == null) throw noRecord();
        JSONArray list = new JSONArray();
        for (JSONObject reading : last.values()) {
            JSONObject tire = new JSONObject();
            put(tire, "RT_TYPE", reading.optInt("ART_TIRE_TYPE"));
            put(tire, "RT_PRESSURE", reading.optDouble("ART_PRESSURE"));
            put(tire, "RT_TEMP", reading.optInt("ART_TEMP"));
            put(tire, "RT_TIME", reading.optString("ART_TIME"));
            // a reading carries no sensor state: its battery is not low (0, as VehicleLastTire reads
            // RT_BATTERY) and the sensor was not newly paired
            put(tire, "RT_BATTERY", 0);
            put(tire, "RT_UPDATED", 0);
            list.put(tire);
        }
        return put(put(new JSONObject(), "R_ID", newest.optLong("R_ID")), "TireList", list);
    }

    /** StandinServer.addTripEngine: kept beside the trip, by its R_ID. */
    static void addEngine(long rId, int[] rpm, int[] coolant, float[] throttle) {
        JSONObject engine = record("tripEngine");
        put(engine, "R_ID", rId);
        JSONArray r = new JSONArray(), c = new JSONArray(), t = new JSONArray();
        for (int i = 0; i < rpm.length; i++) {
            r.put(rpm[i]);
            c.put(coolant[i]);
            t.put(Double.valueOf(throttle[i]));
        }
        put(engine, "RPM", r);
        put(engine, "ECT", c);
        put(engine, "TP", t);
    }

    /**
     * A trip's extremes, each with the time and place of its track point: speed and acceleration
     * (in g, from the point before, to 0.01) from the track, engine speed, coolant and idle
     * throttle (while standing, below the first speed band) from the box's engine readings.
     */
    private static JSONObject extremes(JSONObject trip, JSONObject out) throws ApiError {
        JSONArray points = trip.optJSONArray("POINTS");
        String[] speeds = trip.optString("R_SPEEDS").split(",");
        int n = Math.min(points.length(), speeds.length);
        if (n < 2) return out;
        long start = time(trip.optString("R_START_TIME")).getTime();
        double stepSeconds = trip.optDouble("R_TIMELENGTH") * 60 / (n - 1);
        JSONObject engine = null;
        for (JSONObject e : where("tripEngine", "R_ID", trip.optLong("R_ID"))) engine = e;
        double[] speed = new double[n], acc = new double[n], rpm = new double[n], ect = new double[n], idleTp = new double[n];
        for (int i = 0; i < n; i++) {
            speed[i] = Double.parseDouble(speeds[i]);
            acc[i] = i == 0 ? Double.NaN : Math.round((speed[i] - speed[i - 1]) / 3.6 / stepSeconds / G * 100) / 100.0;
            rpm[i] = engine == null ? Double.NaN : engine.optJSONArray("RPM").optDouble(i);
            ect[i] = engine == null ? Double.NaN : engine.optJSONArray("ECT").optDouble(i);
            idleTp[i] = engine == null || speed[i] >= BANDS[0] ? Double.NaN : engine.optJSONArray("TP").optDouble(i);
        }
        String[] keys = {"RVP_MAX_SPEED", "RVP_MAX_ACC_P", "RVP_MIN_ACC_N", "RVP_MAX_RPM", "RVP_MAX_WATERTEMPER", "RVP_MIN_WATERTEMPER", "RVP_MAX_IDLE_TP"};
        double[][] series = {speed, acc, acc, rpm, ect, ect, idleTp};
        int[] signs = {1, 1, -1, 1, 1, -1, 1};
        for (int k = 0; k < keys.length; k++) {
            int best = -1;
            for (int i = 0; i < n; i++)
                if (!Double.isNaN(series[k][i]) && (best < 0 || signs[k] * (series[k][i] - series[k][best]) > 0)) best = i;
            if (best < 0) continue;
            put(out, keys[k], series[k][best]);
            put(out, keys[k] + "_TIME", time(new Date(start + Math.round(best * stepSeconds * 1000))));
            put(out, keys[k] + "_LAT", points.optJSONArray(best).optDouble(0));
            put(out, keys[k] + "_LNG", points.optJSONArray(best).optDouble(1));
        }
        return out;
    }

    /** Per month: the totals and "yyyy-MM-dd,count" for each day with trips. */
    private static JSONArray months(int uId, int uvId) {
        Map<String, Map<String, Integer>> days = new TreeMap<>();
        Map<String, double[]> totals = new TreeMap<>();
        for (JSONObject trip : trips) {
            if (trip.optInt("U_ID") != uId || (uvId != 0 && trip.optInt("UV_ID") != uvId)) continue;
            String day = trip.optString("R_START_TIME").substring(0, 10);
            String month = day.substring(0, 7);
            if (!days.containsKey(month)) {
                days.put(month, new TreeMap<String, Integer>());
                totals.put(month, new double[3]);
            }
            Integer count = days.get(month).get(day);
            days.get(month).put(day, count == null ? 1 : count + 1);
            double[] t = totals.get(month);
            t[0] += trip.optInt("R_MILEAGE") / 1000.0;
            t[1] += trip.optDouble("R_FUEL");
            JSONObject vehicle = vehicles.get(trip.optInt("UV_ID"));
            t[2] += trip.optDouble("R_FUEL") * (vehicle == null ? 0 : vehicle.optDouble("UV_OIL_PRICE_LAST", 0));
        }
        JSONArray array = new JSONArray();
        for (String month : days.keySet()) {
            JSONObject m = new JSONObject();
            double[] t = totals.get(month);
            put(m, "DATE", month + "-01");
            put(m, "AFCH_T_MILEAGE", t[0]);
            put(m, "AFCH_T_FUEL", t[1]);
            put(m, "AFCH_AVG_FC_KM", t[0] > 0 ? t[1] * 100 / t[0] : 0);
            put(m, "AFCH_COST", t[2]);
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> day : days.get(month).entrySet()) list.put(day.getKey() + "," + day.getValue());
            put(m, "ROUTE_LIST", list);
            array.put(m);
        }
        return array;
    }

    /** Metres between two [lat, lng] points. */
    static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The encoded polyline the app's CodeHelper.decodeLine reads. */
    static String encode(double[][] points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                long z = v < 0 ? ~(v << 1) : v << 1;
                while (z >= 0x20) {
                    sb.append((char) ((0x20 | (z & 0x1f)) + 63));
                    z >>= 5;
                }
                sb.append((char) (z + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }
}
