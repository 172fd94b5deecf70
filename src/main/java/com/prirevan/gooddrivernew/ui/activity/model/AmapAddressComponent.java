/*
 * Parses an Amap address JSON object into its administrative fields, street and number, and lists
 * of area-of-interest (AOI) and point-of-interest (POI) names. getPoi picks a display name,
 * preferring the first acceptable AOI name over any POI name. It rejects names that are empty or
 * contain any funeral-related term in ILLEGAL_LIST. The text "[]" counts as empty, both when
 * street and number are read and in getRoud. toJson writes nothing, so the object only supports
 * parsing.
 */
package com.prirevan.gooddrivernew.ui.activity.model;

import android.text.TextUtils;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.task.model.BaseJsonResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取高德api的地址解析
 */

public class AmapAddressComponent extends BaseJson
{
    /**
     * 空地址[]
     */
    public static final String ADDRESS_UNKNOWN = "[]";
    /**
     * Substrings that disqualify a name in getPoi; filled once by the static block below.
     */
    private static final List<String> ILLEGAL_LIST = new ArrayList<>();

    static
    {
        ILLEGAL_LIST.add("殡葬");
        ILLEGAL_LIST.add("火葬");
        ILLEGAL_LIST.add("殡仪");
    }

    private static boolean isLegalName(String name)
    {
        // Null or empty names are rejected too, so getPoi never returns an empty name.
        if (TextUtils.isEmpty(name))
            return false;

        for (String illegalName : ILLEGAL_LIST)
        {
            // This is a substring match, so a name that contains 火葬 anywhere, even in the middle,
            // is rejected.
            if (name.contains(illegalName))
                return false;
        }
        return true;
    }

    private String formatted_address;
    private String country;
    private String province;
    private String city;
    private String citycode;
    private String district;
    private String adcode;
    private String township;
    private String towncode;
    private String street;
    private String number;

    public String getFormattedAddress()
    {
        return formatted_address;
    }

    public String getCountry()
    {
        return country;
    }

    public String getProvince()
    {
        return province;
    }

    public String getCity()
    {
        return city;
    }

    public String getCitycode()
    {
        return citycode;
    }

    public String getDistrict()
    {
        return district;
    }

    public String getAdcode()
    {
        return adcode;
    }

    public String getTownship()
    {
        return township;
    }

    public String getTowncode()
    {
        return towncode;
    }

    public String getStreet()
    {
        return street;
    }

    public String getNumber()
    {
        return number;
    }

    /**
     * City, district, street and number joined; a missing part (see isEmpty) adds nothing.
     */
    public String getRoud()
    {
        StringBuilder roud = new StringBuilder();
        // The order is fixed. For example, city "A", district "[]", street null and number "5"
        // give "A5".
        for (String part : new String[]{getCity(), getDistrict(), getStreet(), getNumber()})
            if (!isEmpty(part)) roud.append(part);
        return roud.toString();
    }

    // aoi
    private static class AOI extends BaseJsonResult
    {
        private String name;

        @Override
        protected void fromJson(JSONObject jsonObject)
        {
            this.name = getString(jsonObject, "name");
        }

        public String getName()
        {
            return name;
        }
    }

    // poi
    private static class POI extends BaseJsonResult
    {
        private String name;

        @Override
        protected void fromJson(JSONObject jsonObject)
        {
            this.name = getString(jsonObject, "name");

        }

        public String getName()
        {
            return name;
        }
    }

    /**
     * Both lists stay null when parsing fails; getPoi checks for null before iterating.
     */
    private List<AOI> aoiList = null;
    private List<POI> poiList = null;

    public String getPoi()
    {
        // Stays null when neither list holds an acceptable name, so callers must expect null.
        String findName = null;
        // 先从aoi里找，找不到再找poi
        if (aoiList != null && !aoiList.isEmpty())
        {
            for (AOI aoi : aoiList)
            {
                String aoiName = aoi.getName();
                if (isLegalName(aoiName))
                {
                    findName = aoiName;
                    break;
                }
            }
        }

        // POIs are consulted only when no AOI name qualified.
        if (findName == null && poiList != null && !poiList.isEmpty())
        {
            for (POI poi : poiList)
            {
                String poiName = poi.getName();
                if (isLegalName(poiName))
                {
                    findName = poiName;
                    break;
                }
            }
        }
        return findName;
    }

    @Override
    protected void fromJson(JSONObject jsonObject)
    {
        // Street and number are not top-level keys; they are read from the nested streetNumber
        // object below.
        this.formatted_address = getString(jsonObject, "formatted_address");
        this.country = getString(jsonObject, "country");
        this.province = getString(jsonObject, "province");
        this.city = getString(jsonObject, "city");
        this.citycode = getString(jsonObject, "citycode");
        this.district = getString(jsonObject, "district");
        this.adcode = getString(jsonObject, "adcode");
        this.township = getString(jsonObject, "township");
        this.towncode = getString(jsonObject, "towncode");

        // AOIs and POIs share one try block. A missing or malformed "aois" array therefore also
        // skips POI parsing and leaves both lists null. Each list is assigned only after its whole
        // array has parsed.
        try
        {
            // 兴趣区域
            JSONArray aoiArray = jsonObject.getJSONArray("aois");
            List<AOI> aoiList = new ArrayList<>();
            for (int i = 0; i < aoiArray.length(); i++)
            {
                JSONObject aoiJsonObject = aoiArray.getJSONObject(i);
                aoiList.add((AOI) new AOI().parseJson(aoiJsonObject));
            }
            this.aoiList = aoiList;

            // 兴趣点
            JSONArray poiArray = jsonObject.getJSONArray("pois");
            List<POI> poiList = new ArrayList<>();
            for (int i = 0; i < poiArray.length(); i++)
            {
                JSONObject poiJsonObject = poiArray.getJSONObject(i);
                poiList.add((POI) new POI().parseJson(poiJsonObject));
            }
            this.poiList = poiList;
        } catch (JSONException e)
        {
        }

        // Street and number are assigned together, only after both keys have been read; if either
        // key or the streetNumber object is missing, both stay null.
        try
        {
            JSONObject streetNumberJsonObject = jsonObject.getJSONObject("streetNumber");
            // Android's org.json getString turns a non-string value such as an empty array into
            // its text form "[]". filterAmapNull maps that text to null.
            String street = filterAmapNull(streetNumberJsonObject.getString("street"));
            String number = filterAmapNull(streetNumberJsonObject.getString("number"));

            this.street = street;
            this.number = number;
        } catch (JSONException e)
        {
        }
    }

    public static String filterAmapNull(String value)
    {
        if (isEmpty(value))
            value = null;
        return value;
    }

    public static boolean isEmpty(String value)
    {
        // The literal "[]" counts as empty, alongside an empty string.
        return (isNull(value) || value.length() == 0 || ADDRESS_UNKNOWN.equals(value));
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {

    }
}
