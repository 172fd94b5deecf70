/*
 * Represents one user's connected device record: identifiers, a state code, three timestamps, a
 * usage-query flag and the latest place the device reported, serialized through the BaseJson
 * fromJson/toJson overrides. Status helpers group the state codes into out-of-service, offline and
 * settings-enabled answers. getFLI merges mileage, fuel percent and fuel volume from the nested
 * DeviceIOTData into a VehicleFLI_OBD_CAN supplied earlier through setFLI. DeviceIOTData holds a
 * fix, its two earlier fixes and address parts, and builds display addresses the same way
 * LastHudData.HudLocationData does.
 */
package com.prirevan.gooddrivernew.ui.activity.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddrivernew.model.local.VehicleFLI_OBD_CAN;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIOTData extends BaseJson {

    public boolean isSleep() {
        return false;
    }

    /**
     * The shutdown, no-usage and offline states (3, 4 and 5) count as out of service; the none,
     * working and sleep states do not.
     */
    public boolean isOutOfService() {
        int state = getState();
        return (state == UID_STATE_SHUTDOWN || state == UID_STATE_NOUSAGE || state == UID_STATE_OFFLINE);
    }

    /**
     * Narrower than isOutOfService: a shutdown device (state 3) is out of service but not offline.
     */
    public boolean isOffLine() {
        int state = getState();
        return (state == UID_STATE_NOUSAGE || state == UID_STATE_OFFLINE);
    }

    /**
     * Settings are blocked in the no-usage state, and in the offline state they follow the ICCID
     * type. Example: state 5 with ICCID_TYPE 1 gives false, state 5 with ICCID_TYPE 0 gives true,
     * and any other state, shutdown included, gives true.
     */
    public boolean isSettingEnable() {
        int state = getState();
        if (state == UID_STATE_NOUSAGE)
            return false;
        if (state == UID_STATE_OFFLINE)
            return isSupportQueryUsage();
        return true;
    }

    public int getState() {
        return getUID_STATE();
    }

    /**
     * Builds the device name from the vehicle id alone; for example, UV_ID 42 gives "Mirror_42".
     */
    public static String getDeviceName(int UV_ID) {
        return "Mirror_" + UV_ID;
    }

    private int U_ID;
    private int UV_ID;
    private int UID_STATE;
    private Date UID_UPLOAD_TIME;
    private Date UID_ONLINE_TIME;
    private Date UID_ALIVE_TIME;
    private DeviceIOTData mDeviceIOTData;
    /**
     * Starts at ICCID_TYPE_SUPPORT and is read in fromJson with its current value as the fallback
     * argument.
     */
    private int ICCID_TYPE = 0;

    public final static int ICCID_TYPE_SUPPORT = 0;// 支持用量查询
    public final static int ICCID_TYPE_NOSUPPORT = 1;// 不支持用量查询

    public boolean isSupportQueryUsage() {
        return ICCID_TYPE == ICCID_TYPE_SUPPORT;
    }

    public final static int UID_STATE_NONE = 0;// 无
    public final static int UID_STATE_WORKING = 1;// 在线
    public final static int UID_STATE_SLEEP = 2;// 睡眠
    public final static int UID_STATE_SHUTDOWN = 3;// 停用
    public final static int UID_STATE_NOUSAGE = 4;// 用量不足
    public final static int UID_STATE_OFFLINE = 5;// 失联

    /**
     * Fuel data object supplied by the caller through setFLI; getFLI writes device readings into
     * this same instance.
     */
    public VehicleFLI_OBD_CAN mFLI;

    public void setFLI(VehicleFLI_OBD_CAN FLI) {
        this.mFLI = FLI;
    }

    /**
     * Returns null until setFLI has supplied an object. Each positive mileage, percent or fuel
     * reading overwrites the matching value; percent goes to the CAN field and the OBD percent is
     * set to 0. Zero or negative readings leave the old values. The update time is set from
     * getDataTime only when at least one reading was applied.
     */
    public VehicleFLI_OBD_CAN getFLI() {
        if (mFLI == null)
            return null;
        if (mDeviceIOTData != null) {
            boolean isHave = false;
            if (mDeviceIOTData.getMileage() > 0) {
                mFLI.setLeftMileage(mDeviceIOTData.getMileage());
                isHave = true;
            }
            if (mDeviceIOTData.getPercent() > 0) {
                mFLI.setOBDPercent(0);
                mFLI.setCANPercent(mDeviceIOTData.getPercent());
                isHave = true;
            }
            if (mDeviceIOTData.getFuel() > 0) {
                mFLI.setCANVolume(mDeviceIOTData.getFuel());
                isHave = true;
            }
            if (isHave) {
                Date dataTime = getDataTime();
                if (dataTime != null)
                    mFLI.setUpdateTime(dataTime);
            }
        }
        return mFLI;
    }

    public float getSpeed() {
        return mDeviceIOTData == null ? -1 : mDeviceIOTData.getSpeed();
    }

    public String getFormatAddress() {
        return mDeviceIOTData == null ? null : mDeviceIOTData.getFormatAddress();
    }

    public String getFormatShortAddress() {
        return mDeviceIOTData == null ? null : mDeviceIOTData.getFormatShortAddress();
    }

    public String getPoi() {
        return mDeviceIOTData == null ? null : mDeviceIOTData.getPoi();
    }

    /**
     * 离线状态上一次在线的详细时间，与 getUploadTime 区分
     *
     * @return 离线状态上一次在线的详细时间
     */
    public Date getLastOnLineTime() {
        // Prefers the alive time and falls back to the online time when the alive time is null.
        return (UID_ALIVE_TIME == null) ? UID_ONLINE_TIME : UID_ALIVE_TIME;
    }

    public Date getUploadTime() {
        // Here the record's own upload time wins over the device fix time, while getDataTime
        // checks them in the opposite order.
        if (UID_UPLOAD_TIME != null)
            return UID_UPLOAD_TIME;
        return (mDeviceIOTData == null || mDeviceIOTData.getTime() == null) ? null : mDeviceIOTData.getTime();
    }

    public Date getDataTime() {
        // Checks the device fix time first, then the upload time, so getFLI stamps fuel data with
        // the time of the readings whenever the fix carries one.
        if (mDeviceIOTData != null && mDeviceIOTData.getTime() != null)
            return mDeviceIOTData.getTime();

        if (UID_UPLOAD_TIME != null)
            return UID_UPLOAD_TIME;
        return null;
    }

    @Override
    protected void fromJson(JSONObject json) {
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        UID_STATE = getInt(json, "UID_STATE", UID_STATE);
        UID_UPLOAD_TIME = getTime(json, "UID_UPLOAD_TIME");
        UID_ONLINE_TIME = getTime(json, "UID_ONLINE_TIME");
        UID_ALIVE_TIME = getTime(json, "UID_ALIVE_TIME");
        // The recent place is read as a string under UID_RECENT_PLACE and parsed separately; when
        // the key yields null, a place from an earlier parse is kept.
        String deviceIOTDataJson = getString(json, "UID_RECENT_PLACE");
        if (deviceIOTDataJson != null)
            mDeviceIOTData = (DeviceIOTData) new DeviceIOTData().parseJson(deviceIOTDataJson);

        ICCID_TYPE = getInt(json, "ICCID_TYPE", ICCID_TYPE);
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("UID_STATE", UID_STATE);
            putTime(json, "UID_UPLOAD_TIME", UID_UPLOAD_TIME);
            putTime(json, "UID_ONLINE_TIME", UID_ONLINE_TIME);
            putTime(json, "UID_ALIVE_TIME", UID_ALIVE_TIME);

            // The place is written only when present, while the ICCID type is always written.
            if (mDeviceIOTData != null)
                json.put("UID_RECENT_PLACE", mDeviceIOTData.toJson());

            json.put("ICCID_TYPE", ICCID_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getU_ID() {
        return U_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    /**
     * Private, so outside code reads the state through getState.
     */
    private int getUID_STATE() {
        return UID_STATE;
    }

    public DeviceIOTData getDeviceIOTData() {
        return mDeviceIOTData;
    }

    /**
     * A device fix like LastHudData.HudLocationData that also carries mileage, fuel percent and
     * fuel volume under the short keys M, P and L, plus a roadName that is serialized.
     */
    public static class DeviceIOTData extends BaseJson {

        /**
         * Returns prev2, prev1 and this, in that order, or null unless both earlier fixes exist.
         * The first two are new objects that hold only course, speed and the Prev's AmapLatLng
         * reference.
         */
        public List<DeviceIOTData> getRecentPointList() {
            if (prev1 == null || prev2 == null)
                return null;
            List<DeviceIOTData> list = new ArrayList<>();
            DeviceIOTData deviceIOTData2 = new DeviceIOTData();
            deviceIOTData2.Course = prev2.Course;
            deviceIOTData2.Speed = prev2.Speed;
            deviceIOTData2.latLng = prev2.latLng;
            list.add(deviceIOTData2);

            DeviceIOTData deviceIOTData1 = new DeviceIOTData();
            deviceIOTData1.Course = prev1.Course;
            deviceIOTData1.Speed = prev1.Speed;
            deviceIOTData1.latLng = prev1.latLng;
            list.add(deviceIOTData1);

            list.add(this);
            return list;
        }

        private int Course;
        private AmapLatLng latLng = null;
        private float Speed;
        private Date Time;
        private float mileage;
        private float fuel;
        private float percent;
        private Prev prev1;
        private Prev prev2;

        private String address;
        private String poi;
        private String province;
        private String city;
        private String district;
        private String street;
        private String number;
        private String roadName = null;

        @Override
        protected void fromJson(JSONObject json) {
            Course = getInt(json, "Course", Course);
            double lat = getDouble(json, "Lat", 0d);
            double lng = getDouble(json, "Lng", 0d);
            // latLng is rebuilt on every parse, using 0 when Lat or Lng is not found, so after a
            // parse toJson always writes both coordinates.
            latLng = new AmapLatLng(lat, lng);
            Speed = getFloat(json, "Speed", Speed);
            Time = getTime(json, "Time");
            // Mileage, percent and fuel come from the keys M, P and L; getFLI applies them only
            // when they are above 0.
            mileage = getFloat(json, "M", mileage);
            percent = getFloat(json, "P", percent);
            fuel = getFloat(json, "L", fuel);

            address = getString(json, "address");
            poi = getString(json, "poi");
            province = getString(json, "province");
            city = getString(json, "city");
            district = getString(json, "district");
            street = getString(json, "street");
            number = getString(json, "number");

            // org.json getJSONObject throws JSONException when the key is missing or is not an
            // object. A missing Prev1 therefore also skips Prev2 and roadName, and a missing Prev2
            // skips roadName. The catch only prints the trace, and the fields parsed before the
            // try stay in place.
            try {
                JSONObject prevJson = json.getJSONObject("Prev1");
                prev1 = (Prev) new Prev().parseJson(prevJson);
                JSONObject prev2Json = json.getJSONObject("Prev2");
                prev2 = (Prev) new Prev().parseJson(prev2Json);
                roadName = getString(json, "roadName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void toJson(JSONObject json) {
            try {
                json.put("Course", Course);
                if (latLng != null) {
                    json.put("Lat", latLng.getLat());
                    json.put("Lng", latLng.getLng());
                }
                json.put("Speed", Speed);
                putTime(json, "Time", Time);
                json.put("M", mileage);
                json.put("P", percent);
                json.put("L", fuel);
                json.put("address", address);
                json.put("poi", poi);
                json.put("province", province);
                json.put("city", city);
                json.put("district", district);
                json.put("street", street);
                json.put("number", number);
                // Earlier fixes are written only when set, mirroring the try block in fromJson
                // that reads them.
                if (prev1 != null)
                    json.put("Prev1", prev1.toJsonObject());
                if (prev2 != null)
                    json.put("Prev2", prev2.toJsonObject());
                // Written even when null; with a null value, org.json put removes the key instead
                // of storing it.
                json.put("roadName", roadName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public int getCourse() {
            return Course;
        }

        public AmapLatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(AmapLatLng latLng) {
            this.latLng = latLng;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public String getRoadName() {
            return roadName;
        }

        public float getSpeed() {
            return Speed;
        }

        public Date getTime() {
            return Time;
        }

        public float getMileage() {
            return mileage;
        }

        public float getPercent() {
            return percent;
        }

        public float getFuel() {
            return fuel;
        }

        /**
         * The raw address with only the province prefix removed; the city stays.
         */
        public String getSimpleAddress() {
            return _getFormatAddress(false);
        }

        public String getPoi() {
            return poi;
        }

        /**
         * Same rule as in LastHudData.HudLocationData: the city followed by the district-and-road
         * text, with the province-stripped address used only when both are null.
         */
        public String getFormatAddress() {
            String formatAddress = null;

            // 拼接城市
            if (city != null)
                formatAddress = city;

            // 拼接道路
            String roadHouse = _formatDistrictAndRoad();
            if (roadHouse != null)
                if (formatAddress == null)
                    formatAddress = roadHouse;
                else
                    formatAddress += roadHouse;


            // 异常情况
            if (formatAddress == null) {
                formatAddress = _getFormatAddress(false);
            }
            return formatAddress;
        }

        public String getFormatShortAddress() {
            String info = _formatDistrictAndRoad();
            if (info != null)
                return info;
            return _getFormatAddress(true);
        }

        /**
         * When roadName is set it takes the street's place, and the number follows only if
         * roadName equals street; for example, district "D", roadName "R", street "R" and number
         * "8" give "DR8". With no roadName, the number is added only when the district or street
         * produced text.
         */
        private String _formatDistrictAndRoad() {
            String formatAddress = null;

            // 拼接地区
            if (district != null)
                formatAddress = district;

            // 拼接道路
            if (roadName != null) {
                if (formatAddress != null)
                    formatAddress += roadName;
                else
                    formatAddress = roadName;

                // 拼接门牌号
                if (number != null && roadName.equals(street))
                    formatAddress += (number);

            } else {
                if (street != null) {
                    if (formatAddress != null)
                        formatAddress += street;
                    else
                        formatAddress = street;
                }

                // 拼接门牌号
                if (number != null && formatAddress != null)
                    formatAddress += (number);
            }

            return formatAddress;
        }

        /**
         * Cuts after the first 省, and on request after the next 市, each only when it is found past
         * position 0; for example, "X省Y市Z" gives "Y市Z", or "Z" with isNeedRemoveCity.
         */
        private String _getFormatAddress(boolean isNeedRemoveCity) {
            String result = address;
            if (result != null) {
                int index = result.indexOf("省");
                if (index > 0)
                    result = result.substring(index + 1);
                if (isNeedRemoveCity) {
                    int index2 = result.indexOf("市");
                    if (index2 > 0)
                        result = result.substring(index2 + 1);
                }
            }
            return result;
        }


        /**
         * Two fixes are equal when both times have the same millisecond value; coordinates and
         * readings are not compared.
         */
        public boolean simpleEquals(DeviceIOTData location) {
            return location != null && location.getTime() != null && this.getTime() != null && location.getTime().getTime() == this.getTime().getTime();
        }

        /**
         * Carries over only the address parts and roadName from another fix, and leaves position,
         * readings, time and earlier fixes as they are.
         */
        public void fromOld(DeviceIOTData location) {
            if (location == null)
                return;
            address = location.address;
            poi = location.poi;
            province = location.province;
            city = location.city;
            district = location.district;
            street = location.street;
            number = location.number;

            roadName = location.roadName;
        }


        /**
         * Fills the address parts from a geocode result and leaves roadName unchanged.
         */
        public void fromAddress(AmapAddressComponent mAmapAddressComponent) {
            address = mAmapAddressComponent.getFormattedAddress();
            poi = AmapAddressComponent.filterAmapNull(mAmapAddressComponent.getPoi());
            province = AmapAddressComponent.filterAmapNull(mAmapAddressComponent.getProvince());
            city = AmapAddressComponent.filterAmapNull(mAmapAddressComponent.getCity());
            district = AmapAddressComponent.filterAmapNull(mAmapAddressComponent.getDistrict());
            street = AmapAddressComponent.filterAmapNull(mAmapAddressComponent.getStreet());
            number = AmapAddressComponent.filterAmapNull(mAmapAddressComponent.getNumber());
        }

        /**
         * Earlier fix with only course, position and speed; it is private, so callers reach it
         * only through getRecentPointList.
         */
        private static class Prev extends BaseJson {
            private int Course;
            private AmapLatLng latLng = null;
            private float Speed;


            @Override
            protected void fromJson(JSONObject json) {
                // latLng is rebuilt on every parse, with 0 as the fallback for either coordinate.
                Course = getInt(json, "Course", Course);
                double lat = getDouble(json, "Lat", 0d);
                double lng = getDouble(json, "Lng", 0d);
                latLng = new AmapLatLng(lat, lng);
                Speed = getFloat(json, "Speed", Speed);
            }

            @Override
            protected void toJson(JSONObject json) {
                try {
                    json.put("Course", Course);
                    if (latLng != null) {
                        json.put("Lat", latLng.getLat());
                        json.put("Lng", latLng.getLng());
                    }
                    json.put("Speed", Speed);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
