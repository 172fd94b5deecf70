// Stand-in for AMap's com.amap.api.maps.MapView (AMap SDK, no registry serves it): a FrameLayout
// that holds and draws its AMap, passes touches to it, and takes the lifecycle its screen forwards.
// The map counts as loaded once it is created and laid out.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;
    private boolean created, resumed, loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(stateKey());
        if (camera != null)
            map.restore(camera);
        checkLoaded();
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(stateKey(), map.save());
    }

    public void onDestroy() {
        map.clear();
        created = false;
    }

    /** One screen may hold several maps, each saved under its view id. */
    private String stateKey() {
        return "com.amap.api.maps.MapView:" + getId();
    }

    private void checkLoaded() {
        if (!loaded && created && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(map::loaded);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.sizeChanged();
        checkLoaded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouchEvent(event);
    }
}
