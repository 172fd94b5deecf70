/*
 * Hosts route fragments inside a common top-bar activity; each intent names the fragment class to
 * show and can carry a ROUTE.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.common.CommonTopFragmentActivity;

public final class RouteCommonActivity extends CommonTopFragmentActivity {

    public static void toRouteActivity(Context context, Class<? extends BaseRouteFragment> clazz, ROUTE route) {
        ActivityHelper.startActivity(context, getRouteIntent(context, clazz, route));
    }

    public static Intent getRouteIntent(Context context, Class<? extends BaseRouteFragment> clazz, ROUTE route) {
        // A null route leaves the intent without a ROUTE extra.
        Intent intent = getCommonIntent(context, RouteCommonActivity.class, clazz);
        // The ROUTE is stored under its class name, the same key getRoute reads.
        return route == null ? intent : intent.putExtra(ROUTE.class.getName(), route);
    }

    public static abstract class BaseRouteFragment extends BaseCommonFragment {
        /**
         * Returns null when the fragment has no arguments or no ROUTE under that key.
         */
        public final ROUTE getRoute() {
            Bundle args = getArguments();
            return args == null ? null : (ROUTE) args.getSerializable(ROUTE.class.getName());
        }
    }
}
