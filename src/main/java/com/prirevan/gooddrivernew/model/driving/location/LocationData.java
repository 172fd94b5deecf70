/*
 * Mutable holder for one position fix, covering time, longitude, latitude, bearing, speed and
 * altitude, all zero by default. fromLocation builds an instance from an Android Location,
 * converting the coordinates and speed, and the copy constructor duplicates another instance field
 * by field.
 */
package com.prirevan.gooddrivernew.model.driving.location;

import android.location.Location;

import com.prirevan.gooddriver.util.LocationUtils;

public class LocationData {

    /**
     * Same values -1, 0 and 1 as the status codes DeviceLocationHelper passes to
     * onGpsStatusChanged.
     */
    public static final int GPS_STATUS_DISABLE = -1;
    public static final int GPS_STATUS_NONE = 0;
    public static final int GPS_STATUS_ENABLE = 1;

    private long time = 0;
    private double lng = 0;
    private double lat = 0;
    private float bearing = 0;
    private float speed = 0;
    private float altitude = 0;

    public LocationData() {

    }

    /**
     * All six fields are primitives, so later changes to either instance do not affect the other;
     * a null argument throws.
     */
    public LocationData(LocationData data) {
        setAltitude(data.getAltitude());
        setBearing(data.getBearing());
        setLat(data.getLat());
        setLng(data.getLng());
        setSpeed(data.getSpeed());
        setTime(data.getTime());
    }

    @Override
    public String toString() {
        return "(" + lng + "," + lat + ")bearing=" + bearing + ",speed=" + speed + ",altitude=" +
                altitude + ",time=" + time;
    }

    public long getTime() {
        return time;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public static LocationData fromLocation(Location location) {
        LocationData ld = new LocationData();
        // Altitude is narrowed from double to float.
        ld.setAltitude((float) location.getAltitude());
        ld.setBearing(location.getBearing());
        // The returned array holds latitude at index 0 and longitude at index 1, as the two
        // setters below read it.
        double[] gps = LocationUtils.wgs2bds(location.getLatitude(), location.getLongitude());
        ld.setLat(gps[0]);
        ld.setLng(gps[1]);
        // Location speed is in metres per second; multiplying by 3.6 gives km/h, so 10 m/s is
        // stored as 36.
        float speed = location.getSpeed() * 3.6f;
        ld.setSpeed(speed);
        ld.setTime(location.getTime());
        return ld;
    }
}
