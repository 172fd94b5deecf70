/*
 * Supplies AMap with a complete info window for each marker, built from the marker's title and
 * snippet. Because getInfoWindow() returns a view, getInfoContents() is not used for the content.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.route.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.prirevan.gooddrivernew.R;

/**
 * The info window of a driving-event marker: its title over the lines of its snippet.
 */
public class MarkeInfoWindowAdapter implements AMap.InfoWindowAdapter
{
    private final Context mContext;

    public MarkeInfoWindowAdapter(Context context)
    {
        mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker)
    {
        // Inflated anew on every call with no parent, so no view is shared between markers.
        View view = View.inflate(mContext, R.layout.layout_route_marker_info, null);
        ((TextView) view.findViewById(R.id.route_marker_title_tv)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.route_marker_snippet_tv)).setText(marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        // AMap falls back to this only when getInfoWindow() returns null, and that never happens
        // here.
        return null;
    }
}
