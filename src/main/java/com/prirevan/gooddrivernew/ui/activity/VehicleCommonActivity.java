/*
 * Opens vehicle screens that host a BaseVehicleFragment subclass inside VehicleCommonActivity,
 * optionally tagging the intent with a vehicle id under the "UV_ID" extra. The fragment side
 * resolves its vehicle by reading "UV_ID" from its own arguments and looking it up through
 * VehicleControler.
 */
package com.prirevan.gooddrivernew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.activity.common.CommonTopFragmentActivity;

public class VehicleCommonActivity extends CommonTopFragmentActivity
{
    public static Intent bindVehicle(Intent intent, int uvId)
    {
        // Only positive ids are stored, so bindVehicle(intent, 0) or a negative id returns the
        // intent unchanged, with no "UV_ID" extra.
        if (uvId > 0) intent.putExtra("UV_ID", uvId);
        return intent;
    }

    public static Intent getVehicleIntent(Context context, Class<? extends BaseVehicleFragment> fragmentClass)
    {
        return getCommonIntent(context, VehicleCommonActivity.class, fragmentClass);
    }

    public static Intent getVehicleIntent(Context context, Class<? extends BaseVehicleFragment> fragmentClass, int uvId)
    {
        // The three-argument overload just layers bindVehicle over the two-argument one, so an id
        // of 0 here gives the same intent as omitting it.
        return bindVehicle(getVehicleIntent(context, fragmentClass), uvId);
    }

    public static void toVehicleActivity(Context context, Class<? extends BaseVehicleFragment> fragmentClass, int uvId)
    {
        ActivityHelper.startActivity(context, getVehicleIntent(context, fragmentClass, uvId));
    }

    public static abstract class BaseVehicleFragment extends BaseCommonFragment
    {
        @Override
        public final USER_VEHICLE getVehicle()
        {
            Bundle bundle = getArguments();
            // Without arguments this returns null and skips the lookup; with arguments but no
            // "UV_ID" key, id 0 is passed to getVehicleById.
            return bundle == null ? null : VehicleControler.getVehicleById(bundle.getInt("UV_ID", 0));
        }
    }
}
