package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static standin.server.StandinServer.*;

/**
 * Stand-in for ProfitServices: coins and incomes (put in with StandinServer.grantCoins and
 * addIncome), the asset score computed from what the user sent and drove, rankings, WeChat
 * withdrawals, the new user's red pocket, licence photos, FAQ questions, usage stats and the
 * insurance pages, activities and star benefits.
 */
class ProfitApi {

    static Object handle(Req r) throws Exception {
        JSONObject b = r.body;
        switch (r.seg[1]) {
            case "GetProfitSummary": {
                vehicle(r, r.i(2), r.i(3));
                JSONObject summary = new JSONObject();
                JSONObject income = assetIncome(r.i(2), r.i(3));
                // the share (%) of the other vehicles whose asset score is below this one's
                int others = 0, below = 0;
                for (JSONObject v : vehicles.values())
                    if (v.optInt("UV_ID") != r.i(3)) {
                        others++;
                        if (assetIncome(v.optInt("U_ID"), v.optInt("UV_ID")).optInt("UAI_ASSET_SUM") < income.optInt("UAI_ASSET_SUM")) below++;
                    }
                put(income, "UAI_OVER_PERCENT", others == 0 ? 0 : 100 * below / others);
                put(summary, "USER_ASSET_INCOME", income);
                // one entry for each kind of data: each grant is the coins for one read of it
                List<JSONObject> grants = new ArrayList<>();
                for (JSONObject c : where("coins", "UV_ID", r.i(3))) {
                    JSONObject grant = null;
                    for (JSONObject g : grants) if (g.optInt("TYPE") == c.optInt("HCG_TYPE")) grant = g;
                    if (grant == null) grants.add(grant = put(new JSONObject(), "TYPE", c.optInt("HCG_TYPE")));
                    put(grant, "HCG_COIN", grant.optInt("HCG_COIN") + c.optInt("HCG_COIN"));
                    put(grant, "READ_COUNT", grant.optInt("READ_COUNT") + 1);
                }
                put(summary, "COIN_GRANTs", array(grants));
                return summary;
            }
            case "GetCoinBroascast": {
                user(r, r.i(2));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : newest(list("coins"))) {
                    JSONObject item = AccountApi.pick(c, "U_ID", "HCG_COIN", "HCG_ADD_TIME");
                    put(item, "U_NICKNAME", users.get(c.optInt("U_ID")).optString("U_NICKNAME"));
                    list.add(item);
                }
                return array(list.subList(0, Math.min(10, list.size())));
            }
            case "GetHistoryCoinGrant":
                vehicle(r, r.i(2), r.i(3));
                return page(newest(where("coins", "UV_ID", r.i(3))), r.i(4), r.i(5));
            case "GetHistoryUserIncome":
                vehicle(r, r.i(2), r.i(3));
                return page(newest(where("incomes", "UV_ID", r.i(3))), r.i(4), r.i(5));
            case "GetVehDataCoinByType": {
                vehicle(r, r.i(2), r.i(3));
                List<JSONObject> coins = new ArrayList<>();
                for (JSONObject c : newest(where("coins", "UV_ID", r.i(3))))
                    if (c.optInt("HCG_TYPE") == r.i(4)) coins.add(c);
                return page(coins, r.i(5), r.i(6));
            }
            case "GetProfitRank":
                vehicle(r, r.i(2), r.i(3));
                return rank(r.i(2), r.i(3), r.i(4) == 1 ? "UAI_ASSET_SUM" : "UAI_INCOME_SUM", r.i(5), r.i(6));
            case "GetAssetDetail":
                vehicle(r, r.i(2), r.i(3));
                return assetDetail(r.i(2), r.i(3), r.i(4));
            case "GetWechatAuth":
                return wechatAuth(r.seg[2]);
            case "AddWithdrawApply":
                return withdraw(r, b);
            case "GetLastApplyingWithdraw":
                vehicle(r, r.i(2), r.i(3));
                for (JSONObject w : where("withdrawals", "UV_ID", r.i(3)))
                    if (w.optInt("UW_STATE") == 0) return w;
                throw noRecord();
            case "GetLastWeekIncome": {
                user(r, r.i(2));
                long weekAgo = System.currentTimeMillis() - 7 * 24 * 3600000L;
                double income = 0;
                int routes = 0;
                for (JSONObject i : where("incomes", "U_ID", r.i(2)))
                    if (time(i.optString("HUI_ADD_TIME")).getTime() >= weekAgo && i.optDouble("HUI_MONEY") > 0)
                        income += i.optDouble("HUI_MONEY");
                for (JSONObject t : trips)
                    if (t.optInt("U_ID") == r.i(2) && time(t.optString("R_START_TIME")).getTime() >= weekAgo) routes++;
                JSONObject out = new JSONObject();
                put(out, "U_ID", r.i(2));
                put(out, "INCOME", income);
                put(out, "ROUTE_COUNT", routes);
                put(out, "REQUEST_TIME", time(new Date()));
                return out;
            }
            case "GetNewUserRedPocket": {
                // the red pocket the user received; none yet: the app offers it
                user(r, r.i(2));
                for (JSONObject i : where("incomes", "U_ID", r.i(2)))
                    if (i.optBoolean("RED_POCKET")) return i;
                throw noRecord();
            }
            case "ReceiveUserRedPocket": {
                JSONObject user = user(r, r.i(2));
                if (user.optBoolean("RED_POCKET")) return "您已领过新人红包";
                int uvId = 0;
                for (JSONObject v : vehicles.values()) if (v.optInt("U_ID") == r.i(2) && uvId == 0) uvId = v.optInt("UV_ID");
                put(user, "RED_POCKET", true);
                put(addIncome(r.i(2), uvId, (float) data.optDouble("newUserRedPocket"), "新人红包", new Date()), "RED_POCKET", true);
                return "true";
            }
            case "GetQuestions":
                return data.optJSONArray("questions");
            case "GetQuestionDetail":
                for (JSONObject q : objects(data.optJSONArray("questions")))
                    if (q.optInt("PQ_ID") == r.i(3)) return q;
                throw noRecord();
            case "GetInsuranceConfig": {
                JSONArray configs = new JSONArray();
                for (JSONObject c : objects(data.optJSONArray("insurance"))) {
                    JSONObject config = copy(c);
                    put(config, "PIC_URL", start() + c.optString("PIC_URL"));
                    configs.put(config);
                }
                return configs;
            }
            case "AddStat":
            case "UploadLicense":
            case "LoginEachDay":
                merge(record(r.seg[1]), b);
                return true;
            case "GetInsuranceActivity":
                user(r, r.i(2));
                for (JSONObject a : objects(data.optJSONArray("insuranceActivities")))
                    if (a.optInt("IA_ID") == r.i(3)) return a;
                throw noRecord();
            case "GetInsuranceStarDict":
                // the benefits of a safety star (1-5) at an insurer (DIS_CORP_ID, 1 or 2)
                user(r, r.i(2));
                for (JSONObject d : objects(data.optJSONArray("insuranceStars")))
                    if (d.optInt("DIS_STAR") == r.i(3) && d.optInt("DIS_CORP_ID") == r.i(4)) return d;
                throw noRecord();
            default:
                throw noRecord();
        }
    }

    static void grantCoins(int uId, int uvId, int type, int coins, String title, Date time) {
        JSONObject c = record("coins");
        put(c, "U_ID", uId);
        put(c, "UV_ID", uvId);
        put(c, "HCG_TYPE", type);
        put(c, "HCG_COIN", coins);
        put(c, "HCG_TITLE", title);
        put(c, "HCG_ADD_TIME", time(time));
    }

    static JSONObject addIncome(int uId, int uvId, float money, String name, Date time) {
        JSONObject i = record("incomes");
        put(i, "HUI_ID", ids.incrementAndGet());
        put(i, "U_ID", uId);
        put(i, "UV_ID", uvId);
        put(i, "HUI_MONEY", money);
        put(i, "HUI_ACTION_NAME", name);
        put(i, "HUI_ACTION_DATE", time(time).substring(0, 10));
        put(i, "HUI_ADD_TIME", time(time));
        return i;
    }

    /** Records the vehicle's asset score as assessed now, from what the server holds. */
    static void assessAssets(int uId, int uvId) {
        JSONObject a = assetIncome(uId, uvId), assessment = record("assessments");
        put(assessment, "UV_ID", uvId);
        put(assessment, "UAI_ASSET_SUM", a.optInt("UAI_ASSET_SUM"));
        put(assessment, "UAI_ASSET_TIME", a.optString("UAI_ASSET_TIME"));
    }

    private static List<JSONObject> newest(List<JSONObject> list) {
        List<JSONObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return time(b).compareTo(time(a));
            }

            private String time(JSONObject o) {
                return o.optString("HCG_ADD_TIME", o.optString("HUI_ADD_TIME"));
            }
        });
        return sorted;
    }

    private static JSONArray page(List<JSONObject> list, int index, int size) {
        int from = Math.max(0, index) * size;
        return array(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static double sum(String kind, String key, int uvId) {
        double sum = 0;
        for (JSONObject o : where(kind, "UV_ID", uvId)) sum += o.optDouble(key);
        return sum;
    }

    /**
     * The asset score: identity 10 for each kind of licence photo sent; capital 1 for each yuan
     * earned; car data 1 for each 10 km driven; safety 100 less 5 for each overspeed, once there
     * are trips; preference 1 for each usage stat sent. The stand-in evaluates at each request;
     * the previous score is that of the latest assessment recorded (assessAssets), 0 before any.
     */
    private static JSONObject assetIncome(int uId, int uvId) {
        List<String> photoTypes = new ArrayList<>();
        JSONObject a = new JSONObject();
        for (JSONObject p : where("photos", "UV_ID", uvId)) {
            String type = p.optString("IPU_TYPE_ID");
            if (!photoTypes.contains(type)) photoTypes.add(type);
            // the licence a photo shows, by its type: 201xx vehicle, 210xx driving, 301xx identity card
            String kind = type.startsWith("201") ? "CAR" : type.startsWith("210") ? "DRIVING" : type.startsWith("301") ? "MAN" : null;
            if (kind != null) put(a, "UAI_DATA_ID_" + kind, p.optString("IPU_ID"));
        }
        double km = 0;
        int overspeeds = 0, tripCount = 0;
        for (JSONObject t : trips)
            if (t.optInt("UV_ID") == uvId) {
                tripCount++;
                km += t.optInt("R_MILEAGE") / 1000.0;
                for (JSONObject m : objects(t.optJSONArray("MODELS")))
                    if ("OVERSPEED".equals(m.optString("AM_CODE"))) overspeeds++;
            }
        double income = sum("incomes", "HUI_MONEY", uvId);
        int identity = 10 * photoTypes.size();
        int capital = (int) Math.max(0, income);
        int car = (int) (km / 10);
        int safety = tripCount == 0 ? 0 : Math.max(0, 100 - 5 * overspeeds);
        int preference = where("AddStat", "U_ID", uId).size();
        put(a, "U_ID", uId);
        put(a, "UAI_ASSET_IDENTITY", identity);
        put(a, "UAI_ASSET_FIXED", capital);
        put(a, "UAI_ASSET_CAR", car);
        put(a, "UAI_ASSET_SAFETY", safety);
        put(a, "UAI_ASSET_PREFERENCE", preference);
        put(a, "UAI_ASSET_SUM", identity + capital + car + safety + preference);
        put(a, "UAI_COIN_SUM", (int) sum("coins", "HCG_COIN", uvId));
        put(a, "UAI_INCOME_SUM", (float) income);
        List<JSONObject> assessments = where("assessments", "UV_ID", uvId);
        put(a, "UAI_ASSET_PREV", assessments.isEmpty() ? 0 : assessments.get(assessments.size() - 1).optInt("UAI_ASSET_SUM"));
        // yesterday's income: what was credited on yesterday's date, withdrawals left out
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        double incomePrev = 0;
        for (JSONObject i : where("incomes", "UV_ID", uvId))
            if (i.optString("HUI_ACTION_DATE").equals(time(yesterday.getTime()).substring(0, 10)) && i.optDouble("HUI_MONEY") > 0)
                incomePrev += i.optDouble("HUI_MONEY");
        put(a, "UAI_INCOME_PREV", (float) incomePrev);
        put(a, "UAI_ADD_TIME", time(new Date()));
        put(a, "UAI_ASSET_TIME", a.optString("UAI_ADD_TIME"));
        return a;
    }

    private static JSONObject rank(int uId, int uvId, String key, int index, int size) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject v : vehicles.values()) {
            JSONObject user = users.get(v.optInt("U_ID"));
            JSONObject item = AccountApi.pick(v, "U_ID", "UV_ID", "DB_NAME", "DB_LOGO_NEW", "DVS_NAME", "DV_MODEL");
            put(item, "U_NICKNAME", user.optString("U_NICKNAME"));
            put(item, "U_USERAVATAR", user.opt("U_USERAVATAR"));
            put(item, key, assetIncome(v.optInt("U_ID"), v.optInt("UV_ID")).opt(key));
            all.add(item);
        }
        final String k = key;
        Collections.sort(all, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.optDouble(k), a.optDouble(k));
            }
        });
        JSONObject mine = null;
        for (int i = 0; i < all.size(); i++) {
            put(all.get(i), "RANK", i + 1);
            if (all.get(i).optInt("UV_ID") == uvId) mine = all.get(i);
        }
        JSONObject out = new JSONObject();
        put(out, "RANKs", page(all, index, size));
        put(out, "USER_RANK", mine);
        return out;
    }

    /**
     * The asset score's entries for the month asked (the screens ask the one before the
     * evaluation), by part: its overall entry (action 0), then one for each thing the user has:
     * identity 10 ID card and 11 driving licence photos; capital 20 vehicle licence photo, 21-26
     * the bound box by kind, 27 a HUD, 28 a rear-view mirror; once there are trips, safety 30-34
     * with their counts and car data 40 trips, 41 mileage; preference 50 days with usage stats,
     * 51 purchases.
     */
    private static JSONObject assetDetail(int uId, int uvId, int month) {
        JSONObject a = assetIncome(uId, uvId), vehicle = vehicles.get(uvId), out = new JSONObject();
        JSONObject base = new JSONObject();
        put(base, "U_ID", uId);
        put(base, "HUA_MONTH", month);
        put(base, "HUA_ADD_TIME", a.optString("UAI_ASSET_TIME"));
        String[] keys = {"UAI_ASSET_IDENTITY", "UAI_ASSET_FIXED", "UAI_ASSET_SAFETY", "UAI_ASSET_CAR", "UAI_ASSET_PREFERENCE"};
        for (int i = 0; i < PARTS.length; i++) {
            put(out, PARTS[i], new JSONArray());
            JSONObject overall = entry(out, base, i, 0, null);
            put(overall, "HUA_SCORE", a.optInt(keys[i]));
            put(overall, "HUA_ACTION_DESC", a.optInt(keys[i]) + "分");
        }
        String[] photos = {"UAI_DATA_ID_MAN", "UAI_DATA_ID_DRIVING", "UAI_DATA_ID_CAR"};
        int[][] photoActions = {{0, 10}, {0, 11}, {1, 20}};
        for (int i = 0; i < photos.length; i++)
            if (a.has(photos[i])) entry(out, base, photoActions[i][0], photoActions[i][1], null);
        JSONObject box = vehicle.optJSONObject("DEVICE");
        if (box != null) entry(out, base, 1, boxAction(box.optInt("P_TYPE")), null);
        if (vehicle.has("HUD")) entry(out, base, 1, 27, null);
        if (vehicle.has("REARVIEW")) entry(out, base, 1, 28, null);

        // fatigue: a trip of 4 hours or more; night: one that starts from 22:00 to 6:00
        int count = 0, fatigue = 0, night = 0;
        for (JSONObject t : trips)
            if (t.optInt("UV_ID") == uvId) {
                count++;
                if (t.optInt("R_TIMELENGTH") >= 240) fatigue++;
                int hour = Integer.parseInt(t.optString("R_START_TIME").substring(11, 13));
                if (hour >= 22 || hour < 6) night++;
            }
        if (count > 0) {
            JSONObject counts = new JSONObject();
            put(counts, "SafeScore", a.optInt("UAI_ASSET_SAFETY"));
            put(counts, "FatigueDrivingCount", fatigue);
            put(counts, "NightDrivingCount", night);
            // the stand-in's trips hold overspeeds and idling, no sharp acceleration or braking
            put(counts, "FierceRefuelCount", 0);
            put(counts, "FierceBrakeCount", 0);
            for (int action = 30; action <= 34; action++) entry(out, base, 2, action, counts);
            entry(out, base, 3, 40, null);
            entry(out, base, 3, 41, null);
        }
        List<String> days = new ArrayList<>();
        for (JSONObject stats : where("AddStat", "U_ID", uId))
            for (JSONObject stat : objects(stats.optJSONArray("STATs"))) {
                String day = stat.optString("PS_BEGIN_TIME");
                if (day.length() >= 10 && !days.contains(day.substring(0, 10))) days.add(day.substring(0, 10));
            }
        int purchases = where("purchases", "UV_ID", uvId).size();
        if (!days.isEmpty()) entry(out, base, 4, 50, put(new JSONObject(), "Value", days.size()));
        if (purchases > 0) entry(out, base, 4, 51, put(new JSONObject(), "Value", purchases));
        return out;
    }

    private static final String[] PARTS = {"IDENTITY", "CAPITAL", "SAFETY", "CARDATA", "PREFERENCE"};

    /** Adds an entry to a part (an index of PARTS); its data goes as a JSON string. */
    private static JSONObject entry(JSONObject out, JSONObject base, int part, int action, JSONObject data) {
        JSONObject entry = copy(base);
        put(entry, "HUA_ID", ids.incrementAndGet());
        put(entry, "HUA_CATEGORY", part + 1);
        put(entry, "HUA_ACTION_ID", action);
        if (data != null) put(entry, "HUA_DATA_JSON", data.toString());
        out.optJSONArray(PARTS[part]).put(entry);
        return entry;
    }

    /** The capital action of a bound box by its P_TYPE: 21 base, 22 standard, 23 senior, 24 web, 25 tires, 26 web with tires. */
    private static int boxAction(int pType) {
        boolean tires = pType >= 4 && pType <= 6 || pType == 9 || pType == 13 || pType == 15;
        boolean web = pType == 11 || pType == 13 || pType == 14 || pType == 15;
        return web ? (tires ? 26 : 24) : tires ? 25 : pType == 1 || pType == 2 ? 20 + pType : 23;
    }

    /** Exchanges a WeChat authorization code (once) for the account it stands for. */
    private static Object wechatAuth(String code) throws ApiError {
        if (!where("wechatCodes", "code", code).isEmpty()) throw new ApiError(PARAMS_ERROR, "授权码已使用");
        put(record("wechatCodes"), "code", code);
        JSONObject auth = new JSONObject();
        // The OpenID and UnionID come from an MD5 of the code, not from WeChat. WeChat issues them
        // for the account that granted the code, so here each new code yields a different account.
        String id = md5("wechat:" + code).substring(0, 16);
        put(auth, "UA_OPENID", "o" + id);
        put(auth, "UA_UNIONID", "u" + id);
        put(auth, "UA_NICKNAME", "微信用户" + id.substring(0, 4));
        put(auth, "UA_HEADIMGURL", start() + "img/avatar/" + id + ".png");
        return auth;
    }

    /**
     * A withdrawal to WeChat: one applying at a time, for more than 0 and no more than the
     * vehicle's income; the amount leaves the income at once.
     */
    private static Object withdraw(Req r, JSONObject b) throws ApiError {
        int uId = b.optInt("U_ID"), uvId = b.optInt("UV_ID");
        vehicle(r, uId, uvId);
        double money = b.optDouble("UW_MONEY", 0);
        if (b.optString("UW_WX_OPENID").isEmpty()) throw new ApiError(PARAMS_ERROR, "请先授权微信");
        for (JSONObject w : where("withdrawals", "UV_ID", uvId))
            if (w.optInt("UW_STATE") == 0) throw new ApiError(PARAMS_ERROR, "您有一笔提现正在处理中");
        if (money <= 0) throw new ApiError(PARAMS_ERROR, "提现金额错误");
        if (money > sum("incomes", "HUI_MONEY", uvId) + 1e-6) throw new ApiError(PARAMS_ERROR, "可提现金额不足");
        JSONObject income = addIncome(uId, uvId, (float) -money, "微信提现", new Date());
        JSONObject w = record("withdrawals");
        merge(w, b);
        put(w, "UW_ID", ids.incrementAndGet());
        put(w, "HUI_ID", income.optInt("HUI_ID"));
        put(w, "UW_STATE", 0);
        put(w, "UW_ORDER_NUMBER", "W" + w.optInt("UW_ID"));
        put(w, "UW_ADD_TIME", time(new Date()));
        put(w, "UW_REQUEST_TIME", time(new Date()));
        return w;
    }
}
