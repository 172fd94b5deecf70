/*
 * Holds the last-known state of a device record and its most recent location, read from and
 * written back to JSON through the BaseJson fromJson/toJson overrides. The outer class keeps
 * identifiers and a state code. It passes speed, address, point-of-interest and time queries to a
 * nested HudLocationData, and answers null or -1 when no location was parsed. HudLocationData
 * keeps one fix plus two earlier fixes in private Prev objects. It builds display addresses from
 * its district, road, street and number parts, and falls back to the raw address string with its
 * province prefix removed.
 */
package com.prirevan.gooddrivernew.ui.activity.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.AmapLatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LastHudData extends BaseJson {

    /**
     * State codes compared against HD_STATE; isOffLine is the only place in this class that tests
     * one of them.
     */
    public final static int HD_STATE_NONE = 0;// 无
    public final static int HD_STATE_WORKING = 1;// 在线
    public final static int HD_STATE_SLEEP = 2;// 睡眠
    public final static int HD_STATE_OFFLINE = 3;// 失联

    public int getState() {
        return getHD_STATE();
    }

    public boolean isSleep() {
        return false;
    }

    /**
     * True only when the parsed state is 3; the none, working and sleep states all count as not
     * offline.
     */
    public boolean isOffLine() {
        return (getState() == HD_STATE_OFFLINE);
    }

    private int U_ID;
    private int UV_ID;
    private int HD_DEVICE_ID;
    private int HD_STATE;
    private int HD_VIN;
    private String HD_AUTH_CODE;
    private String HD_REGISTER_TIME;

    private HudLocationData mHudLocationData;

    public String getFormatAddress() {
        return mHudLocationData == null ? null : mHudLocationData.getFormatAddress();
    }

    /**
     * 获取当前的速度
     *
     * @return 当速度为-1是表示无速度信息
     */
    public float getSpeed() {
        return mHudLocationData == null ? -1 : mHudLocationData.getSpeed();
    }

    public String getPoi() {
        return mHudLocationData == null ? null : mHudLocationData.getPoi();
    }

    /**
     * 离线状态上一次在线的详细时间，与 getUploadTime 区分
     *
     * @return 离线状态上一次在线的详细时间
     */
    public Date getLastOnLineTime() {
        return mHudLocationData == null ? null : mHudLocationData.Time;
    }

    public Date getUploadTime() {
        return (mHudLocationData == null || mHudLocationData.getTime() == null) ? null : mHudLocationData.getTime();
    }

    @Override
    protected void fromJson(JSONObject json) {
        // Each scalar read passes the field's current value as the last argument to the BaseJson
        // helper.
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        HD_DEVICE_ID = getInt(json, "HD_DEVICE_ID", HD_DEVICE_ID);
        HD_STATE = getInt(json, "HD_STATE", HD_STATE);
        HD_VIN = getInt(json, "HD_VIN", HD_VIN);
        HD_AUTH_CODE = getString(json, "HD_AUTH_CODE", HD_AUTH_CODE);
        HD_REGISTER_TIME = getString(json, "HD_REGISTER_TIME", HD_REGISTER_TIME);

        // The nested location arrives under HD_RECENT_LOCATION and is parsed by a fresh
        // HudLocationData. When the key yields null, a location held from an earlier parse is kept
        // rather than cleared.
        String hudLocationDataJson = getString(json, "HD_RECENT_LOCATION");
        if (hudLocationDataJson != null) {
            mHudLocationData = (HudLocationData) new HudLocationData().parseJson(hudLocationDataJson);
        }
    }

    @Override
    protected void toJson(JSONObject json) {
        // A JSONException only prints a stack trace, so the fields put before the failing one stay
        // in the object and the later ones are missing.
        try {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("HD_DEVICE_ID", HD_DEVICE_ID);
            json.put("HD_STATE", HD_STATE);
            json.put("HD_VIN", HD_VIN);
            json.put("HD_AUTH_CODE", HD_AUTH_CODE);
            json.put("HD_REGISTER_TIME", HD_REGISTER_TIME);

            // The location key is written only when a location exists, which matches fromJson
            // leaving the location untouched when the key is absent.
            if (mHudLocationData != null) {
                json.put("HD_RECENT_LOCATION", mHudLocationData.toJson());
            }
        } catch (JSONException e) {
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

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public int getHD_DEVICE_ID() {
        return HD_DEVICE_ID;
    }

    public void setHD_DEVICE_ID(int HD_DEVICE_ID) {
        this.HD_DEVICE_ID = HD_DEVICE_ID;
    }

    public int getHD_STATE() {
        return HD_STATE;
    }

    public void setHD_STATE(int HD_STATE) {
        this.HD_STATE = HD_STATE;
    }

    public int getHD_VIN() {
        return HD_VIN;
    }

    public void setHD_VIN(int HD_VIN) {
        this.HD_VIN = HD_VIN;
    }

    public String getHD_AUTH_CODE() {
        return HD_AUTH_CODE;
    }

    public void setHD_AUTH_CODE(String HD_AUTH_CODE) {
        this.HD_AUTH_CODE = HD_AUTH_CODE;
    }

    public String getHD_REGISTER_TIME() {
        return HD_REGISTER_TIME;
    }

    public void setHD_REGISTER_TIME(String HD_REGISTER_TIME) {
        this.HD_REGISTER_TIME = HD_REGISTER_TIME;
    }

    public HudLocationData getHudLocationData() {
        return mHudLocationData;
    }

    /**
     * One location fix with its reverse-geocoded address parts and the two earlier fixes prev1 and
     * prev2; the outer class reads speed, address, poi and time from it.
     */
    public static class HudLocationData extends BaseJson {

        /**
         * Builds a three-point track in the order prev2, prev1, this, and returns null unless both
         * earlier fixes were parsed. The first two entries are new objects that carry only course,
         * speed and the same AmapLatLng reference as the Prev they came from, so their time and
         * address fields stay unset.
         */
        public List<HudLocationData> getRecentPointList() {
            if (prev1 == null || prev2 == null)
                return null;
            List<HudLocationData> list = new ArrayList<>();
            HudLocationData mHudLocationData2 = new HudLocationData();
            mHudLocationData2.Course = prev2.Course;
            mHudLocationData2.Speed = prev2.Speed;
            mHudLocationData2.latLng = prev2.latLng;
            list.add(mHudLocationData2);

            HudLocationData mHudLocationData1 = new HudLocationData();
            mHudLocationData1.Course = prev1.Course;
            mHudLocationData1.Speed = prev1.Speed;
            mHudLocationData1.latLng = prev1.latLng;
            list.add(mHudLocationData1);

            list.add(this);
            return list;
        }

        private int Course;
        /**
         * Lat and Lng are touched only by their own getters and setters; fromJson and toJson use
         * latLng instead.
         */
        private double Lat;
        private double Lng;
        private float Speed;
        private Date Time;
        private Prev prev1;
        private Prev prev2;

        private String address;
        private String poi;
        private String province;
        private String city;
        private String district;
        private String street;
        private String number;
        /**
         * Starts null and is assigned only in fromOld; fromJson does not read it.
         */
        private String roadName = null;

        private AmapLatLng latLng = null;

        public int getCourse() {
            return Course;
        }

        public void setCourse(int course) {
            Course = course;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public float getSpeed() {
            return Speed;
        }

        public void setSpeed(float speed) {
            Speed = speed;
        }

        public Date getTime() {
            return Time;
        }

        public void setTime(Date time) {
            Time = time;
        }

        public AmapLatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(AmapLatLng latLng) {
            this.latLng = latLng;
        }


        @Override
        protected void fromJson(JSONObject json) {
            // latLng is rebuilt on every parse, with 0 as the fallback for either coordinate, so
            // after a parse it is non-null and toJson writes Lat and Lng back.
            Course = getInt(json, "Course", Course);
            double lat = getDouble(json, "Lat", 0d);
            double lng = getDouble(json, "Lng", 0d);
            latLng = new AmapLatLng(lat, lng);
            Speed = getFloat(json, "Speed", Speed);
            Time = getTime(json, "Time");

            address = getString(json, "address");
            poi = getString(json, "poi");
            province = getString(json, "province");
            city = getString(json, "city");
            district = getString(json, "district");
            street = getString(json, "street");
            number = getString(json, "number");
            prev1 = (Prev) new Prev().parseJson(getJSONObject(json, "Prev1"));
            prev2 = (Prev) new Prev().parseJson(getJSONObject(json, "Prev2"));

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

                json.put("address", address);
                json.put("poi", poi);
                json.put("province", province);
                json.put("city", city);
                json.put("district", district);
                json.put("street", street);
                json.put("number", number);
                putObject(json, "Prev1", prev1);
                putObject(json, "Prev2", prev2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //格式化地址信息, 去掉省份
        private String _getFormatAddress(boolean isNeedRemoveCity) {
            // Cuts everything up to and including the first 省 when that character sits after
            // position 0, and on request also cuts up to the next 市. Example: for "AA省BB市CC" the
            // index of 省 is 2, giving "BB市CC"; with isNeedRemoveCity the index of 市 is then 2,
            // giving "CC". A null address stays null.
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

        public String getFormatAddress() {
            // Joins the city and the district-and-road text with no separator. For example, city
            // "C", district "D", street "S" and number "5" with no roadName give "CDS5". The
            // province-stripped address is used only when both parts are null, so a city alone is
            // returned as it is.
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

        //去掉省市
        public String getFormatShortAddress() {
            // Leaves out the city by using only the district-and-road text, or else the raw
            // address with both province and city prefixes removed.
            String info = _formatDistrictAndRoad();
            if (info != null)
                return info;
            return _getFormatAddress(true);
        }


        /**
         * When roadName is set it takes the street's place, and the number is added only if
         * roadName equals street; for example, district "D", roadName "R", street "S" and number
         * "5" give "DR". Without roadName, the street follows the district and the number is added
         * to any text so far. A number with no district or street is dropped and the result is
         * null.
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

        public String getPoi() {
            return poi;
        }


        /**
         * Treats two fixes as the same when both have a time with equal milliseconds, ignoring
         * position and address; it returns false when the argument or either time is null.
         */
        public boolean simpleEquals(HudLocationData location) {
            return location != null && location.getTime() != null && this.getTime() != null && location.getTime().getTime() == this.getTime().getTime();
        }

        /**
         * Copies only the address parts from another fix and leaves course, speed, coordinates,
         * time and the earlier fixes unchanged; a null argument does nothing.
         */
        public void fromOld(HudLocationData location) {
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
         * The formatted address is taken as given, while each component goes through
         * filterAmapNull; roadName is not touched.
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
         * A smaller earlier fix with only course, speed and position, parsed and written with the
         * same keys as the enclosing class.
         */
        private static class Prev extends BaseJson {
            private int Course;
            private AmapLatLng latLng = null;
            private float Speed;


            @Override
            protected void fromJson(JSONObject json) {
                // As in the enclosing class, latLng is always built, using 0 as the fallback for a
                // missing coordinate.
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
