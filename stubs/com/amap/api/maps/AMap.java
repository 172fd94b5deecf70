// Stand-in for AMap's com.amap.api.maps.AMap (AMap SDK, no registry serves it): the map of a
// MapView. It holds the markers, lines, camera, map type and traffic flag it is given, draws them
// plainly (a tile grid, lines and markers projected by the camera in Web Mercator, no map data) and
// calls back the map's listeners: loaded, touch, tap on the map or a marker, camera changes.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the AMap SDK, this map pans only by one-finger drags and keeps tilt without drawing it.
 * It stores the traffic, traffic-style, building, map-text and my-location settings without
 * changing what is drawn.
 */
public final class AMap {
    public static final int MAP_TYPE_NAVI = 4;
    private static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** True when the tap is handled; otherwise the marker's info window opens. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null for the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's contents, or null for the title and snippet. */
        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final float density;
    private final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private CameraUpdate pending; // a bounds fit made before the view had a size
    private int mapType = MAP_TYPE_NORMAL, mapTextZIndex;
    private boolean trafficEnabled, myLocationEnabled, buildings = true, mapText = true;
    private MyTrafficStyle trafficStyle;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    AMap(MapView view) {
        this.view = view;
        this.density = view.getResources().getDisplayMetrics().density;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays, view);
        overlays.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, overlays, view);
        overlays.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** The markers whose position is inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Marker && ((Marker) o).getPosition() != null) {
                float[] p = toScreen(((Marker) o).getPosition());
                if (p[0] >= 0 && p[1] >= 0 && p[0] <= view.getWidth() && p[1] <= view.getHeight())
                    markers.add((Marker) o);
            }
        }
        return markers;
    }

    public void clear() {
        for (Object o : new ArrayList<>(overlays)) {
            if (o instanceof Marker)
                ((Marker) o).remove();
            else
                ((Polyline) o).remove();
        }
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, this);
        pending = next == null ? update : null;
        if (next == null)
            return;
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing);
        view.invalidate();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Moves at once: the plain map has no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Only the background colour follows the type here: MAP_TYPE_NAVI gets one fill and every
     * other type gets the same plain one. The AMap SDK switches the whole map style instead.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.invalidate();
    }

    public void setMyTrafficStyle(MyTrafficStyle style) {
        trafficStyle = style;
    }

    public void setMapTextZIndex(int zIndex) {
        mapTextZIndex = zIndex;
    }

    /**
     * This is only stored: no position dot is drawn, unlike the AMap SDK, which shows the device's
     * location on the map when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void showBuildings(boolean show) {
        buildings = show;
    }

    public void showMapText(boolean show) {
        mapText = show;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        view.invalidate();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    // ---- the MapView's side ----

    void loaded() {
        if (onMapLoadedListener != null)
            onMapLoadedListener.onMapLoaded();
    }

    void sizeChanged() {
        if (pending != null)
            moveCamera(pending);
    }

    double[] save() {
        return new double[]{camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing};
    }

    void restore(double[] c) {
        camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]);
    }

    /** The camera that shows the bounds inside the view less padding, north up; null before layout. */
    CameraPosition fit(LatLngBounds bounds, int padding) {
        int w = view.getWidth() - 2 * padding, h = view.getHeight() - 2 * padding;
        if (view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        double x0 = worldX(bounds.southwest.longitude), x1 = worldX(bounds.northeast.longitude);
        double y0 = worldY(bounds.northeast.latitude), y1 = worldY(bounds.southwest.latitude);
        double scale = Math.min(Math.max(w, 1) / Math.max(x1 - x0, 1e-9), Math.max(h, 1) / Math.max(y1 - y0, 1e-9));
        float zoom = (float) (Math.log(scale / (256 * density)) / Math.log(2));
        return new CameraPosition(fromWorld((x0 + x1) / 2, (y0 + y1) / 2), zoom, 0, 0);
    }

    private static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    private static double worldY(double lat) {
        double phi = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / (2 * Math.PI);
    }

    private static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2), x * 360 - 180);
    }

    private double scale() {
        return 256 * density * Math.pow(2, camera.zoom);
    }

    /** View pixels of a point: the camera target at the centre, its bearing up. */
    float[] toScreen(LatLng p) {
        double s = scale(), b = Math.toRadians(camera.bearing);
        double dx = (worldX(p.longitude) - worldX(camera.target.longitude)) * s;
        double dy = (worldY(p.latitude) - worldY(camera.target.latitude)) * s;
        return new float[]{(float) (view.getWidth() / 2.0 + dx * Math.cos(b) + dy * Math.sin(b)),
                (float) (view.getHeight() / 2.0 - dx * Math.sin(b) + dy * Math.cos(b))};
    }

    LatLng fromScreen(float x, float y) {
        double s = scale(), b = Math.toRadians(camera.bearing);
        double rx = x - view.getWidth() / 2.0, ry = y - view.getHeight() / 2.0;
        double dx = rx * Math.cos(b) - ry * Math.sin(b), dy = rx * Math.sin(b) + ry * Math.cos(b);
        return fromWorld(worldX(camera.target.longitude) + dx / s, worldY(camera.target.latitude) + dy / s);
    }

    /**
     * Only a one-pointer drag and a tap are handled here. Pinch zoom, rotation and tilt gestures
     * do nothing whatever UiSettings allows, unlike the AMap SDK.
     */
    boolean onTouchEvent(MotionEvent event) {
        if (onMapTouchListener != null)
            onMapTouchListener.onTouch(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop())
                    dragging = uiSettings.scrollGestures;
                if (dragging) {
                    LatLng target = fromScreen(view.getWidth() / 2f - (x - lastX), view.getHeight() / 2f - (y - lastY));
                    camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                    view.invalidate();
                    if (onCameraChangeListener != null)
                        onCameraChangeListener.onCameraChange(camera);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (onCameraChangeListener != null)
                        onCameraChangeListener.onCameraChangeFinish(camera);
                } else {
                    tap(x, y);
                }
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        List<Object> sorted = sorted();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            if (sorted.get(i) instanceof Marker && ((Marker) sorted.get(i)).getPosition() != null && markerRect((Marker) sorted.get(i)).contains(x, y)) {
                Marker marker = (Marker) sorted.get(i);
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker))
                    marker.showInfoWindow();
                return;
            }
        }
        if (onMapClickListener != null)
            onMapClickListener.onMapClick(fromScreen(x, y));
    }

    private List<Object> sorted() {
        List<Object> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, (a, b) -> Float.compare(zIndex(a), zIndex(b)));
        return sorted;
    }

    private static float zIndex(Object o) {
        return o instanceof Marker ? ((Marker) o).getOptions().getZIndex() : ((Polyline) o).getOptions().getZIndex();
    }

    private RectF markerRect(Marker marker) {
        float[] p = toScreen(marker.getPosition());
        Bitmap icon = icon(marker);
        float w = icon != null ? icon.getWidth() : 20 * density, h = icon != null ? icon.getHeight() : 20 * density;
        MarkerOptions o = marker.getOptions();
        return new RectF(p[0] - o.getAnchorU() * w, p[1] - o.getAnchorV() * h, p[0] + (1 - o.getAnchorU()) * w, p[1] + (1 - o.getAnchorV()) * h);
    }

    private static Bitmap icon(Marker marker) {
        BitmapDescriptor icon = marker.getOptions().getIcon();
        return icon == null ? null : icon.getBitmap();
    }

    void draw(Canvas canvas) {
        int w = view.getWidth(), h = view.getHeight();
        canvas.drawColor(mapType == MAP_TYPE_NAVI ? 0xFFE4E9EE : 0xFFF2EFE9);
        drawGrid(canvas, w, h);
        paint.setStyle(Paint.Style.STROKE);
        Marker shown = null;
        for (Object o : sorted()) {
            if (o instanceof Polyline) {
                drawPolyline(canvas, ((Polyline) o).getOptions());
            } else if (((Marker) o).getPosition() != null) {
                drawMarker(canvas, (Marker) o);
                if (((Marker) o).isInfoWindowShown())
                    shown = (Marker) o;
            }
        }
        if (shown != null)
            drawInfoWindow(canvas, shown);
    }

    /** Tile edges, so that moves and zooms show. */
    private void drawGrid(Canvas canvas, int w, int h) {
        float tile = 256 * density;
        double s = scale();
        float ox = (float) ((worldX(camera.target.longitude) * s) % tile), oy = (float) ((worldY(camera.target.latitude) * s) % tile);
        float reach = (float) Math.hypot(w, h);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0x22000000);
        canvas.save();
        canvas.rotate(-camera.bearing, w / 2f, h / 2f);
        for (float d = -((int) (reach / tile) + 1) * tile; d <= reach; d += tile) {
            canvas.drawLine(w / 2f - ox + d, h / 2f - reach, w / 2f - ox + d, h / 2f + reach, paint);
            canvas.drawLine(w / 2f - reach, h / 2f - oy + d, w / 2f + reach, h / 2f - oy + d, paint);
        }
        canvas.restore();
    }

    private void drawPolyline(Canvas canvas, PolylineOptions o) {
        Path path = new Path();
        for (LatLng p : o.getPoints()) {
            float[] xy = toScreen(p);
            if (path.isEmpty())
                path.moveTo(xy[0], xy[1]);
            else
                path.lineTo(xy[0], xy[1]);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(o.getWidth());
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(o.getColor());
        paint.setAlpha((int) (Color.alpha(o.getColor()) * Math.max(0, Math.min(1, o.getTransparency()))));
        canvas.drawPath(path, paint);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        float[] p = toScreen(marker.getPosition());
        RectF r = markerRect(marker);
        Bitmap icon = icon(marker);
        canvas.save();
        canvas.rotate(-marker.getRotateAngle(), p[0], p[1]);
        if (icon != null) {
            canvas.drawBitmap(icon, r.left, r.top, null);
        } else { // the default marker: a red dot ringed in white
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 5, paint);
        }
        canvas.restore();
    }

    private void drawInfoWindow(Canvas canvas, Marker marker) {
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                TextView text = new TextView(view.getContext());
                text.setTextColor(Color.BLACK);
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            android.widget.FrameLayout frame = new android.widget.FrameLayout(view.getContext());
            int pad = (int) (8 * density);
            frame.setPadding(pad, pad, pad, pad);
            frame.setBackgroundColor(Color.WHITE);
            frame.addView(contents);
            window = frame;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        window.measure(spec, spec);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        RectF r = markerRect(marker);
        canvas.save();
        canvas.translate(r.centerX() - window.getWidth() / 2f, r.top - window.getHeight());
        window.draw(canvas);
        canvas.restore();
    }
}
