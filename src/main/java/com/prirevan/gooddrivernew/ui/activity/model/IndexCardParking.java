/*
 * Holds the parking card data: where the car was parked, where the user is now, when the car
 * parked, and a cached distance between the two points. The distance is computed lazily by
 * getDistance. Either location setter resets it to -1, so it is recomputed after a point changes.
 * changeData and changeLastHudData move the parking point only for a strictly newer timestamp that
 * comes with a position. JSON uses the short keys D, CL, NL and PT.
 */
package com.prirevan.gooddrivernew.ui.activity.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.BaiduLatLng;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页停车卡片数据
 */
public class IndexCardParking extends BaseJson
{
    /**
     * -1 means not yet computed; getDistance fills it in when both points are known.
     */
    private float distance = -1F;
    private BaiduLatLng carLocation;
    private BaiduLatLng nowLocation;
    private Date parkingTime;

    @Override
    protected void fromJson(JSONObject jsonObject)
    {
        distance = getFloat(jsonObject, "D", distance);
        carLocation = BaiduLatLng.fromLatLng(getString(jsonObject, "CL"));
        nowLocation = BaiduLatLng.fromLatLng(getString(jsonObject, "NL"));
        parkingTime = getTime(jsonObject, "PT");
    }

    @Override
    protected void toJson(JSONObject jsonObject)
    {
        try
        {
            jsonObject.put("D", distance);
            // org.json's put with a null value removes the key, so an unknown location is left out
            // of the JSON rather than written as null.
            jsonObject.put("CL", carLocation == null ? null : carLocation.toLatLng());
            jsonObject.put("NL", nowLocation == null ? null : nowLocation.toLatLng());
            putTime(jsonObject, "PT", parkingTime);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取距离
     */
    public float getDistance()
    {
        // The distance stays -1 while either point is missing. Once it is computed, it is reused
        // until a setter clears it.
        if (distance < 0 && carLocation != null && nowLocation != null)
            distance = (float) carLocation.getDistance(nowLocation);
        return distance;
    }

    public BaiduLatLng getCarLocation()
    {
        return carLocation;
    }

    public BaiduLatLng getNowLocation()
    {
        return nowLocation;
    }

    public void setCarLocation(BaiduLatLng carLocation)
    {
        this.distance = -1F;
        this.carLocation = carLocation;
    }

    public void setNowLocation(BaiduLatLng nowLocation)
    {
        this.distance = -1F;
        this.nowLocation = nowLocation;
    }

    public Date getParkingTime()
    {
        return parkingTime;
    }

    public void setParkingTime(Date parkingTime)
    {
        this.parkingTime = parkingTime;
    }

    public boolean changeData(UserIOTData.DeviceIOTData deviceIOTData, Date date)
    {
        if (deviceIOTData == null || date == null)
            return false;
        // The comparison is strict, so an equal timestamp is ignored. For example, a stored time
        // of 1000 ms and a new date of 1000 ms return false.
        if (parkingTime == null || date.getTime() > parkingTime.getTime())
        {
            // A newer update without a position changes nothing, including the parking time.
            if (deviceIOTData.getLatLng() != null)
            {
                setParkingTime(date);
                // setCarLocation also resets the cached distance.
                setCarLocation(deviceIOTData.getLatLng().toBaidu());
                return true;
            }
        }
        return false;
    }

    public boolean changeLastHudData(LastHudData.HudLocationData hudLocationData, Date date)
    {
        if (hudLocationData == null || date == null)
            return false;
        if (parkingTime == null || date.getTime() > parkingTime.getTime())
        {
            if (hudLocationData.getLatLng() != null)
            {
                setParkingTime(date);
                // Same rule as changeData, fed from HUD location data instead of device IoT data.
                setCarLocation(hudLocationData.getLatLng().toBaidu());
                return true;
            }
        }
        return false;
    }

    /**
     * 停车时间
     */
    public long getParkingTimeLength()
    {
        // Returns -1 when no parking time is known. Otherwise it returns the milliseconds elapsed
        // since parking, which is negative if the stored time lies ahead of the device clock.
        long time = -1;
        if (parkingTime != null)
            time = System.currentTimeMillis() - parkingTime.getTime();
        return time;
    }
}
