/*
 * Gathers, for each installed app, the network bytes it has sent and received, together with the
 * SIM serial and device ID, into one record that round-trips through JSON. getUsageDetail reads
 * the telephony identifiers and calls UsageDetail.getUsageDetailList. That method walks the
 * installed packages, keeps those that request internet access and have positive traffic, and
 * sorts them by bytes, largest first. In JSON the per-app list travels as a string inside the
 * outer object: toJson writes the list as JSON array text, and fromJson parses that text back with
 * parseList.
 */
package com.prirevan.gooddrivernew.task.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRearviewUsageDetail extends BaseJson {
    private int U_ID;
    private int UV_ID;
    private String US_ICCID;
    private String US_IMEI;
    /**
     * Stays null until it is set or a parsed object carries US_USAGE; toJson omits the key while
     * it is null.
     */
    private List<UsageDetail> detailList;
    private Date US_UPD_TIME;

    @Override
    protected void fromJson(JSONObject json) {
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        US_ICCID = getString(json, "US_ICCID");
        US_IMEI = getString(json, "US_IMEI");
        {
            // US_USAGE holds the array as a string, not as a nested array; when the key is absent,
            // the previous list is left in place.
            String temp = getString(json, "US_USAGE");
            if(temp != null) detailList = parseList(temp, UsageDetail.class);
        }
        US_UPD_TIME = getTime(json, "US_UPD_TIME");

    }

    @Override
    protected void toJson(JSONObject json) {
        try{
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("US_ICCID", US_ICCID);
            json.put("US_IMEI", US_IMEI);
            // Writes the array's text, so the value matches the string form that fromJson reads.
            if(detailList != null) json.put("US_USAGE", toJsonArray(detailList).toString());
            putTime(json, "US_UPD_TIME", US_UPD_TIME);
        }catch(JSONException e){
            e.printStackTrace();
        }

    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int uv_ID) {
        UV_ID = uv_ID;
    }

    public List<UsageDetail> getDetailList() {
        return detailList;
    }

    public void setUS_ICCID(String ICCID) {
        this.US_ICCID = ICCID;
    }

    public void setUS_IMEI(String IMEI) {
        this.US_IMEI = IMEI;
    }

    public void setDetailList(List<UsageDetail> detailList) {
        this.detailList = detailList;
    }

    /**
     * Treats a missing ICCID as an unusable record, for example when getUsageDetail got no SIM
     * serial from TelephonyManager.
     */
    public boolean isDataError(){
        return US_ICCID == null;
    }
    /**
     * 读取本机SIM卡信息及各应用的流量使用情况
     * @param context
     * @return 本机流量明细
     */
    public static UserRearviewUsageDetail getUsageDetail(Context context){
        UserRearviewUsageDetail detail = new UserRearviewUsageDetail();
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both identifiers come straight from TelephonyManager and are stored without checks, so
        // either may be null.
        String imei = tm.getDeviceId();
        detail.setUS_ICCID(tm.getSimSerialNumber());
        detail.setUS_IMEI(imei);
        detail.setDetailList(UsageDetail.getUsageDetailList(context));
        return detail;
    }

    /**
     * One app's entry: its label and its total byte count, serialized under the short keys N and
     * V.
     */
    static public class UsageDetail extends BaseJson {
        private String AppName = null;
        private long Scale = 0;

        /**
         * Sorts in place by Scale, largest first; a null or empty list is returned untouched.
         */
        public static void sortDesc(List<UsageDetail> list){
            if(list == null || list.isEmpty()) return;
            Collections.sort(list, new Comparator<UsageDetail>() {
                public int compare(UsageDetail object1, UsageDetail object2) {
                    long s1 = object1.getScale();
                    long s2 = object2.getScale();
                    // Compares explicitly rather than subtracting, so large long values cannot
                    // overflow the result.
                    return s1 > s2 ? -1 : (s1 < s2 ? 1 : 0);
                }
            });
        }

        @Override
        protected void fromJson(JSONObject json) {
            AppName = getString(json, "N");
            Scale = getLong(json, "V", Scale);
        }

        @Override
        protected void toJson(JSONObject json) {
            try{
                json.put("N", AppName);
                json.put("V", Scale);

            }catch(JSONException e){
                e.printStackTrace();
            }

        }

        public String getAppName() {
            return AppName;
        }

        public long getScale() {
            return Scale;
        }

        public void setAppName(String appName) {
            AppName = appName;
        }

        public void setScale(long scale) {
            Scale = scale;
        }

        /**
         * Returns true for any entry whose label is set and differs from the one literal compared
         * here, and getUsageDetailList keeps only such entries; an entry with a null label returns
         * false.
         */
        public boolean isInvalid(){
            return getAppName() != null && !getAppName().equals("AIOS微信");
        }

        static List<UsageDetail> getUsageDetailList(Context context) {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS fills requestedPermissions, which the loop below needs in order to
            // check for INTERNET.
            List<PackageInfo> packInfos = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            List<UsageDetail> list = new ArrayList<>();
            for (PackageInfo packInfo : packInfos) {
                String[] permissions = packInfo.requestedPermissions;
                boolean isNet = false;
                if(permissions != null && packInfo.requestedPermissions.length>0) {
                    for(String permission : packInfo.requestedPermissions) {
                        if("android.permission.INTERNET".equals(permission)) {
                            isNet = true;
                            break;
                        }
                    }
                }
                if (!isNet) continue;
                // Received plus sent bytes for the app's UID as counted by TrafficStats, so apps
                // sharing a UID each get the same total. A zero or negative sum, including the
                // negative value TrafficStats reports when counts are unavailable, skips the app.
                long scale = TrafficStats.getUidRxBytes(packInfo.applicationInfo.uid) + TrafficStats.getUidTxBytes(packInfo.applicationInfo.uid);
                if(scale <= 0) continue;
                CharSequence label = packInfo.applicationInfo.loadLabel(pm);
                if(label==null) continue;
                UsageDetail detail = new UsageDetail();

                detail.setAppName(label.toString());
                // The counters are read again here, so the stored Scale can differ slightly from
                // the value checked above.
                detail.setScale(TrafficStats.getUidRxBytes(packInfo.applicationInfo.uid) + TrafficStats.getUidTxBytes(packInfo.applicationInfo.uid));
                if(detail.isInvalid()) list.add(detail);
            }

            // Same descending order as sortDesc: entries of 500, 2000 and 1200 bytes end up as
            // 2000, 1200, 500.
            Collections.sort(list, new Comparator<UsageDetail >() {
                public int compare(UsageDetail object1, UsageDetail object2) {
                    if (object1.getScale() > object2.getScale()) {
                        return -1;
                    } else if (object1.getScale() < object2.getScale()) {
                        return 1;
                    }
                    return 0;
                }
            });
            return list;
        }
    }
}
