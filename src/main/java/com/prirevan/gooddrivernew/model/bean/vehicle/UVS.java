/*
 * Holds one vehicle's settings for one user as a set of optional sub-setting objects, a mute flag
 * and a local-change timestamp, and converts them to and from JSON through the BaseUVS hooks.
 * Settings are looked up in three layers: the USER_VEHICLE's in-memory copy, a ConfigAgent store
 * keyed by vehicle id, and, when neither exists, a copy built from the account-wide USER_SETTING.
 * When settings change, _uploadChanged merges the new values into the cached copy with
 * changedDataSet, writes it back to both layers and starts an upload task. The device kind, phone
 * or rearview, decides which auto-connect setting applies and which TYPE value is serialised.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.config.ConfigAgent;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;
import com.prirevan.gooddrivernew.model.json.US_SYNC_JSON;
import com.prirevan.gooddrivernew.model.json.UserSettingExtra;
import com.prirevan.gooddrivernew.model.json.vehicle.UVS_AGENT;
import com.prirevan.gooddrivernew.model.json.vehicle.UVS_DEVICE;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.task.web.UserVehicleSettingUploadTask;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UVS extends BaseUVS
{
    private int U_ID;
    private int UV_ID;
    /**
     * -1 means never set: isSilence reads it as not silent, and changedDataSet ignores an incoming
     * -1 so it cannot overwrite a known value.
     */
    private int UVS_MUTE = -1;
    private UVS_TIRE uvsTire;
    private UVS_HUD uvsHud;
    private UVS_VOI_CUSTOM uvsVoiCustom;
    private UVS_VPRS uvsVprs;
    private UVS_AUX uvsAux;
    private UVS_CONNECT uvsConnect;
    private UVS_DRIVING uvsDriving;
    private UVS_EXT uvsExt;
    private UVS_SYNC uvsSync;
    private UVS_OIL uvsOil;
    private UVS_DEVICE uvsDevice;
    private Date uvsLastTime;
    private UVS_PRIVACY uvsPrivacy;

    @Override
    protected void _fromJson(JSONObject j)
    {
        // Absent ints keep the current field values as defaults, so parsing into an existing
        // object preserves them; nested settings, by contrast, are replaced and become null when
        // their key is absent.
        U_ID = getInt(j, "U_ID", U_ID);
        UV_ID = getInt(j, "UV_ID", UV_ID);
        UVS_MUTE = getInt(j, "UVS_MUTE", UVS_MUTE);
        uvsLastTime = getTime(j, "UVS_LAST_TIME");

        String uvsTireJson = getString(j, "UVS_TIRE");
        // Each sub-setting arrives as a nested JSON string that is parsed into a fresh instance;
        // the cast assumes parseJson returns an object of that same class.
        uvsTire = uvsTireJson == null ? null : (UVS_TIRE) new UVS_TIRE().parseJson(uvsTireJson);

        getString(j, "UVS_NAVI");

        String uvsHudJson = getString(j, "UVS_HUD");
        uvsHud = uvsHudJson == null ? null : (UVS_HUD) new UVS_HUD().parseJson(uvsHudJson);

        String uvsVoiCustomJson = getString(j, "UVS_VOI_CUSTOM");
        uvsVoiCustom = uvsVoiCustomJson == null ? null : (UVS_VOI_CUSTOM) new UVS_VOI_CUSTOM().parseJson(uvsVoiCustomJson);

        String uvsVprsJson = getString(j, "UVS_VPRS");
        uvsVprs = uvsVprsJson == null ? null : (UVS_VPRS) new UVS_VPRS().parseJson(uvsVprsJson);

        String uvsAuxJson = getString(j, "UVS_AUX");
        uvsAux = uvsAuxJson == null ? null : (UVS_AUX) new UVS_AUX().parseJson(uvsAuxJson);

        String uvsConnectJson = getString(j, "UVS_CONNECT");
        uvsConnect = uvsConnectJson == null ? null : (UVS_CONNECT) new UVS_CONNECT().parseJson(uvsConnectJson);

        String uvsDriving = getString(j, "UVS_DRIVING");
        this.uvsDriving = uvsDriving == null ? null : (UVS_DRIVING) new UVS_DRIVING() .parseJson(uvsDriving);

        String uvsExt = getString(j, "UVS_EXT");
        this.uvsExt = uvsExt == null ? null : (UVS_EXT) new UVS_EXT() .parseJson(uvsExt);

        String uvsSync = getString(j, "UVS_SYNC");
        this.uvsSync = uvsSync == null ? null : (UVS_SYNC) new UVS_SYNC() .parseJson(uvsSync);

        String uvsOil = getString(j, "UVS_OIL");
        this.uvsOil = uvsOil == null ? null : (UVS_OIL) new UVS_OIL() .parseJson(uvsOil);

        String uvsDevice = getString(j, "UVS_DEVICE");
        this.uvsDevice = uvsDevice == null ? null : (UVS_DEVICE) new UVS_DEVICE() .parseJson(uvsDevice);

        String uvsPrivacy = getString(j, "UVS_PRIVACY");
        this.uvsPrivacy = uvsPrivacy == null ? null : (UVS_PRIVACY) new UVS_PRIVACY() .parseJson(uvsPrivacy);

        // The pattern must match the one _toJson writes under _lct, since both sides handle the
        // same stored string.
        localChangedTime = getTime(j, "_lct", "yyyy-MM-dd HH:mm:ss.SSS");
    }

    @Override
    protected void _toJson(JSONObject j)
    {
        try
        {
            putInt(j, "U_ID", U_ID, 0);
            putInt(j, "UV_ID", UV_ID, 0);
            putInt(j, "UVS_MUTE", UVS_MUTE, -1);
            putTime(j, "UVS_LAST_TIME", uvsLastTime);
            put(j, "UVS_TIRE", uvsTire == null ? null : uvsTire.toJson());
            put(j, "UVS_HUD", uvsHud == null ? null : uvsHud.toJson());
            put(j, "UVS_VOI_CUSTOM", uvsVoiCustom == null ? null : uvsVoiCustom.toJson());
            put(j, "UVS_VPRS", uvsVprs == null ? null : uvsVprs.toJson());
            put(j, "UVS_AUX", uvsAux == null ? null : uvsAux.toJson());
            put(j, "UVS_CONNECT", uvsConnect == null ? null : uvsConnect.toJson());
            put(j, "UVS_DRIVING", uvsDriving == null ? null : uvsDriving.toJson());
            put(j, "UVS_EXT", uvsExt == null ? null : uvsExt.toJson());
            put(j, "UVS_SYNC", uvsSync == null ? null : uvsSync.toJson());
            put(j, "UVS_OIL", uvsOil == null ? null : uvsOil.toJson());
            put(j, "UVS_DEVICE", uvsDevice == null ? null : uvsDevice.toJson());
            put(j, "UVS_PRIVACY", uvsPrivacy == null ? null : uvsPrivacy.toJson());

            putTime(j, "_lct", localChangedTime, "yyyy-MM-dd HH:mm:ss.SSS");

            // TYPE is 2 when isPhone and 3 for a rearview device; isPhone stays true until setFrom
            // runs, so an object serialised before any upload tags itself as phone.
            j.put("TYPE", isPhone ?  2 :  3);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last local edit; non-null means pending changes, and it is persisted under _lct
     * so the pending state survives a reload from the config store.
     */
    private Date localChangedTime;

    public int getU_ID()
    {
        return U_ID;
    }

    public void setU_ID(int u_id)
    {
        U_ID = u_id;
    }

    public int getUV_ID()
    {
        return UV_ID;
    }

    public void setUV_ID(int uv_id)
    {
        UV_ID = uv_id;
    }

    public boolean isSilence()
    {
        return UVS_MUTE == 1;
    }

    public UVS setSilence(boolean isSilence)
    {
        UVS_MUTE = isSilence ? 1 : 0;

        return this;
    }

    /**
     * When unset, this returns a new default instance without storing it, so edits to that
     * instance are lost unless passed back through setUvsTire; the same holds for every other
     * sub-setting getter except getUvsPrivacy.
     */
    public UVS_TIRE getUvsTire()
    {
        return uvsTire == null ? new UVS_TIRE() : uvsTire;
    }

    public UVS setUvsTire(UVS_TIRE uvsTire)
    {
        this.uvsTire = uvsTire;

        return this;
    }

    public UVS_HUD getUvsHud()
    {
        return uvsHud == null ? new UVS_HUD() : uvsHud;
    }

    public UVS setUvsHud(UVS_HUD uvsHud)
    {
        this.uvsHud = uvsHud;

        return this;
    }

    public UVS_VOI_CUSTOM getUvsVoiCustom()
    {
        return uvsVoiCustom == null ? new UVS_VOI_CUSTOM() : uvsVoiCustom;
    }

    public UVS setUvsVoiCustom(UVS_VOI_CUSTOM uvsVoiCustom)
    {
        this.uvsVoiCustom = uvsVoiCustom;

        return this;
    }

    public UVS_VPRS getUvsVprs()
    {
        return uvsVprs == null ? new UVS_VPRS() : uvsVprs;
    }

    public UVS setUvsVprs(UVS_VPRS uvsVprs)
    {
        this.uvsVprs = uvsVprs;

        return this;
    }

    public UVS_AUX getUvsAux()
    {
        return uvsAux == null ? new UVS_AUX() : uvsAux;
    }

    public UVS setUvsAux(UVS_AUX uvsAux)
    {
        this.uvsAux = uvsAux;

        return this;
    }

    public UVS_CONNECT getUvsConnect()
    {
        return uvsConnect==null? new UVS_CONNECT() : uvsConnect;
    }

    public UVS setUvsConnect(UVS_CONNECT uvsConnect)
    {
        this.uvsConnect = uvsConnect;

        return this;
    }

    public UVS_DRIVING getUvsDriving()
    {
        return uvsDriving == null ? new UVS_DRIVING() : uvsDriving;
    }

    public UVS setUvsDriving(UVS_DRIVING uvsDriving)
    {
        this.uvsDriving = uvsDriving;

        return this;
    }

    public UVS_EXT getUvsExt()
    {
        return uvsExt==null? new UVS_EXT() : uvsExt;
    }

    public UVS setUvsExt(UVS_EXT uvsExt)
    {
        this.uvsExt = uvsExt;

        return this;
    }

    public UVS_SYNC getUvsSync()
    {
        return uvsSync==null? new UVS_SYNC() : uvsSync;
    }

    public UVS setUvsSync(UVS_SYNC uvsSync)
    {
        this.uvsSync = uvsSync;

        return this;
    }

    public UVS_OIL getUvsOil()
    {
        return uvsOil==null? new UVS_OIL() : uvsOil;
    }

    public UVS setUvsOil(UVS_OIL uvsOil)
    {
        this.uvsOil = uvsOil;

        return this;
    }

    public UVS_DEVICE getUvsDevice()
    {
        return uvsDevice==null? new UVS_DEVICE() : uvsDevice;
    }

    public UVS setUvsDevice(UVS_DEVICE uvsDevice)
    {
        this.uvsDevice = uvsDevice;

        return this;
    }

    /**
     * Unlike the other sub-setting getters this can return null, and its setter does not return
     * this for chaining.
     */
    public UVS_PRIVACY getUvsPrivacy()
    {
        return this.uvsPrivacy;
    }

    public void setUvsPrivacy(UVS_PRIVACY privacy)
    {
        this.uvsPrivacy = privacy;
    }

    public Date getUvsLastTime()
    {
        return uvsLastTime;
    }

    /**
     * true stamps the current time and false clears it; the stamp is what isDataSetChanged and
     * _uploadChanged test.
     */
    public void setDataSetChanged(boolean isChanged)
    {
        localChangedTime = isChanged ? new Date() : null;
    }

    public boolean isDataSetChanged()
    {
        return getLocalChangedTime() != null;
    }

    public Date getLocalChangedTime()
    {
        return localChangedTime;
    }

    /**
     * Resolves the vehicle's settings through getUvs, which may build and cache them as a side
     * effect; a null vehicle, or one whose UV_ID is 0, yields false.
     */
    public static boolean isAutoConnect(Context c, USER_VEHICLE vehicle)
    {
        if(vehicle == null) return false;

        return isAutoConnect(c, getUvs(c, vehicle));
    }

    public static boolean isAutoConnect(Context c, UVS uvs)
    {
        if(uvs == null) return false;

        // Rearview devices read the flag from the extension settings, phones from the connect
        // settings.
        if(RearviewDeviceManager.isRearview(c))
            return UVS_EXT.isAutoConnect(uvs.getUvsExt());
        else
            return isAutoConnectOnPhone(c,uvs);
    }

    private static boolean isAutoConnectOnPhone(Context context, UVS uvs) {
        return UVS_CONNECT.isAutoConnect(uvs.getUvsConnect());
    }

    /**
     * Uploads only the mute flag through UVS_AGENT before updating the local field; it neither
     * stamps localChangedTime nor writes the config store, so the new value lives only in this
     * object until something else caches it.
     */
    public final void updateDrivingSilence(Context context, USER_VEHICLE userVehicle, boolean isSilence)
    {
        new UVS_AGENT().setSilence(isSilence).upload(context, userVehicle);

        setSilence(isSilence);
    }

    /**
     * uvs must not be null; an unset driving block falls back to a default instance's theme.
     */
    public static int getTheme(UVS uvs)
    {
        return uvs.getUvsDriving().getTheme();
    }

    // from
    // true:  phone
    // false: rearView
    private boolean isPhone = true;
    /**
     * Called before each upload so the TYPE written by _toJson matches the current device; it
     * returns this so it can be used inline in task constructors.
     */
    private UVS setFrom(Context c)
    {
        isPhone = !RearviewDeviceManager.isRearview(c);

        return this;
    }

    /**
     * Merges each non-null piece of other into this object when it differs, leaves pieces that
     * other lacks untouched, and returns whether anything was copied; a true result also stamps
     * localChangedTime. The do/while(false) body runs exactly once.
     */
    private boolean changedDataSet(UVS other)
    {
        if(other == null) return false;

        boolean isChanged = false;

        do
        {
            // Example: local 0 and incoming 1 differ, so 1 is copied; local -1 and incoming 0 both
            // read as not silent, so nothing is copied and the local value stays -1.
            if(other.UVS_MUTE != -1)
            {
                if(other.isSilence() != isSilence())
                {
                    isChanged = true;
                    UVS_MUTE = other.UVS_MUTE;
                }
            }

            // For tire, ext, sync, oil and device, a missing local piece is compared as a default
            // instance, so an incoming piece equal to defaults does not count as a change; the
            // remaining pieces are compared with the local field as it stands, including null.
            if(other.uvsTire != null && !other.uvsTire.equals(uvsTire == null ? new UVS_TIRE() : uvsTire))
            {
                isChanged = true;
                // The local instance is created first when absent so setData always has a
                // receiver.
                if(uvsTire == null) uvsTire = new UVS_TIRE();
                uvsTire.setData(other.uvsTire);
            }

            if(other.uvsHud != null && !other.uvsHud.equals(uvsHud))
            {
                isChanged = true;
                if(uvsHud == null) uvsHud = new UVS_HUD();
                uvsHud.setData(other.uvsHud);
            }

            if(other.uvsVoiCustom != null && !other.uvsVoiCustom.equals(uvsVoiCustom))
            {
                isChanged = true;
                if(uvsVoiCustom == null) uvsVoiCustom = new UVS_VOI_CUSTOM();
                uvsVoiCustom.setData(other.uvsVoiCustom);
            }

            if(other.uvsVprs != null && !other.uvsVprs.equals(uvsVprs))
            {
                isChanged = true;
                if(uvsVprs == null) uvsVprs = new UVS_VPRS();
                uvsVprs.setData(other.uvsVprs);
            }

            if(other.uvsAux != null && !other.uvsAux.equals(uvsAux))
            {
                isChanged = true;
                if(uvsAux == null) uvsAux = new UVS_AUX();
                uvsAux.setData(other.uvsAux);
            }

            if(other.uvsPrivacy != null && !other.uvsPrivacy.equals(uvsPrivacy))
            {
                isChanged = true;
                if(uvsPrivacy == null) uvsPrivacy = new UVS_PRIVACY();
                uvsPrivacy.setData(other.uvsPrivacy);
            }

            if(other.uvsConnect != null && !other.uvsConnect.equals(uvsConnect))
            {
                isChanged = true;
                if(uvsConnect == null) uvsConnect = new UVS_CONNECT();
                uvsConnect.setData(other.uvsConnect);
            }

            if(other.uvsDriving != null && !other.uvsDriving.equals(uvsDriving))
            {
                isChanged = true;
                if(uvsDriving == null) uvsDriving = new UVS_DRIVING();
                uvsDriving.setData(other.uvsDriving);
            }

            if(other.uvsExt != null && !other.uvsExt.equals(uvsExt==null? new UVS_EXT() : uvsExt))
            {
                isChanged = true;
                if(uvsExt == null) uvsExt = new UVS_EXT();
                uvsExt.setData(other.uvsExt);
            }

            if(other.uvsSync != null && !other.uvsSync.equals(uvsSync==null? new UVS_SYNC(): uvsSync))
            {
                isChanged = true;
                if(uvsSync == null) uvsSync = new UVS_SYNC();
                uvsSync.setData(other.uvsSync);
            }

            if(other.uvsOil != null && !other.uvsOil.equals(uvsOil==null? new UVS_OIL(): uvsOil))
            {
                isChanged = true;
                if(uvsOil == null) uvsOil = new UVS_OIL();
                uvsOil.setData(other.uvsOil);
            }

            if(other.uvsDevice != null && !other.uvsDevice.equals(uvsDevice==null? new UVS_DEVICE(): uvsDevice))
            {
                isChanged = true;
                if(uvsDevice == null) uvsDevice = new UVS_DEVICE();
                uvsDevice.setData(other.uvsDevice);
            }
        } while (false);

        if(isChanged) setDataSetChanged(true);

        return isChanged;
    }



    /**
     * Returns null for a null vehicle or UV_ID 0. The lookup order is the vehicle's in-memory
     * copy, then the config store, then a fresh copy derived from USER_SETTING; the derived copy
     * is marked changed, so the next upload check treats it as pending, and is saved to the store.
     */
    public static UVS getUvs(Context context, USER_VEHICLE uv)
    {
        if(uv==null || uv.getUV_ID()== 0 ) return null;

        UVS uvs = uv.getVehicleSetting();
        if (uvs == null)
        {
            uvs = fromConfig(context, uv.getUV_ID());
            if(uvs == null)
            {
                uvs = fromUserSetting(context, uv, USER_SETTING.getUserSetting());
                uvs.setDataSetChanged(true);

                // toCache looks the vehicle up by id through VehicleControler rather than using
                // uv, and attaches the settings only if that lookup succeeds.
                toCache(context, uvs);
            }
            else
            {
                // Attaches the stored copy so later calls skip the config read.
                uv.setSetting(uvs);
            }
        }
        return uvs;
    }

    /**
     * Builds settings for a vehicle from the account-wide user setting; the common JSON may be
     * absent, in which case null is handed to each fromUserSetting factory.
     */
    private static UVS fromUserSetting(Context c, USER_VEHICLE uv, USER_SETTING user)
    {
        US_COMMON_JSON uc = user.getUS_COMMON_JSON() == null ? null : (US_COMMON_JSON) new US_COMMON_JSON().parseJson(user.getUS_COMMON_JSON());

        UVS uvs = new UVS();

        uvs.setU_ID(uv.getU_ID()) ;
        uvs.setUV_ID(uv.getUV_ID()) ;

        uvs.setSilence(user.getUS_SILENT_MODE()) ;

        // Tire settings are created only when DeviceControler.isDeviceTypeContainAtt accepts the
        // vehicle's device version; otherwise uvsTire stays null.
        if(DeviceControler.isDeviceTypeContainAtt(DeviceControler.getDeviceVersion(uv.getDEVICE())) && uvs.uvsTire == null) { uvs.setUvsTire(UVS_TIRE.fromUserSetting(uc)); }
        if(uvs.uvsHud == null) { uvs.setUvsHud(UVS_HUD.fromUserSetting(user, uc)); }
        if(uvs.uvsVoiCustom == null) { uvs.setUvsVoiCustom(UVS_VOI_CUSTOM.fromUserSetting(user, uc)); }
        if(uvs.uvsVprs == null) { uvs.setUvsVprs(UVS_VPRS.fromUserSetting(uc)); }
        if(uvs.uvsAux == null) { uvs.setUvsAux(UVS_AUX.fromUserSetting(user, uc)); }
        if(uvs.uvsConnect == null) { uvs.setUvsConnect(UVS_CONNECT.fromUserSetting(user,uc)); }
        if(uvs.uvsDriving == null) { uvs.setUvsDriving(UVS_DRIVING.fromUserSetting(uc)); }

        // Ext and sync stay null when their source strings are absent, while oil is always filled.
        if(uvs.uvsExt == null)
        {
            String rearviewExt = CommonConfig.getRearviewUserSettingExt(c, uv.getU_ID());
            if(rearviewExt != null)
                uvs.setUvsExt(UVS_EXT.fromUserSetting((UserSettingExtra) new UserSettingExtra().parseJson(rearviewExt)));
        }

        if(uvs.uvsSync == null)
        {
            String usJson = user.getUS_SYNC_JSON();
            if(usJson != null)
                uvs.setUvsSync(UVS_SYNC.fromUserSetting((US_SYNC_JSON) new US_SYNC_JSON().parseJson(usJson)));
        }

        if(uvs.uvsOil == null)
        {
            uvs.setUvsOil(UVS_OIL.fromUserSetting(uc));
        }

        return uvs;
    }

    /**
     * Marks this object changed, then reconciles it with the cached copy. With no cached copy it
     * caches and uploads this and returns true. If the cached copy already had pending changes, it
     * merges, saves only when something changed, and uploads the cached copy either way, returning
     * false. If the cached copy was clean, it saves and uploads only when the merge changed
     * something, returning true in that case.
     */
    private boolean _uploadChanged(Context context)
    {
        setDataSetChanged(true);

        // The vehicle's in-memory copy is preferred over the config store, so when one exists the
        // merge updates the object other code already holds.
        UVS uvs = fromCache(context, getUV_ID());
        if(uvs == null)
        {
            toCache(context, this);
            upload(context);

            return true;
        }

        if(uvs.isDataSetChanged())
        {
            if(uvs.changedDataSet(this))
                toCache(context, uvs);
            new UserVehicleSettingUploadTask(uvs.setFrom(context)).start();
        }
        else
        {
            if(uvs.changedDataSet(this))
            {
                toCache(context, uvs);
                // This path hands both the merged cached copy and this object, tagged with the
                // device kind, to the upload task.
                new UserVehicleSettingUploadTask(uvs, setFrom(context)).start();
                return true;
            }
        }

        return false;
    }

    public void upload(Context context)
    {
        new UserVehicleSettingUploadTask(this.setFrom(context)).start();
    }

    /**
     * Package-private entry point; uv only guards against a missing or zero-id vehicle, and the
     * cached copy is looked up by this object's own UV_ID.
     */
    boolean uploadChanged(Context context, USER_VEHICLE uv)
    {
        if(uv == null || uv.getUV_ID() == 0) return false;

        return _uploadChanged(context);
    }

    // static method
    public static boolean toConfig(Context c, UVS setting)
    {
        // Stored under the key uvs_ followed by the id, for example uvs_7 for UV_ID 7, in the
        // store named uvs; null settings or a UV_ID of 0 or below are not written and return
        // false, otherwise putString's result is returned.
        return setting != null && setting.getUV_ID() > 0 && getConfigAgent(c).putString("uvs_" + setting.getUV_ID(), setting.toJson());
    }

    public static UVS fromConfig(Context c, int uvId)
    {
        // Id 0 or an absent key returns null without parsing; negative ids still query the store.
        String json = uvId == 0 ? null : getConfigAgent(c).getString("uvs_" + uvId);
        return json == null ? null : (UVS)new UVS().parseJson(json);
    }

    private static ConfigAgent getConfigAgent(Context context)
    {
        // A new ConfigAgent is created on each call, all opening the same store name.
        return new ConfigAgent(context, "uvs");
    }

    private static void toCache(Context c, UVS setting)
    {
        // The config store is written first, then the settings are attached to the vehicle if
        // VehicleControler knows its id.
        toConfig(c, setting);
        USER_VEHICLE uv = VehicleControler.getVehicleById(setting.getUV_ID());
        if(uv != null) uv.setSetting(setting);
    }

    /**
     * Checks memory first, then the config store; unlike getUvs it never builds defaults and does
     * not attach a store copy to the vehicle.
     */
    private static UVS fromCache(Context c, int uvId)
    {
        UVS uvs = null;
        USER_VEHICLE uv = VehicleControler.getVehicleById(uvId);
        if(uv != null)
            uvs = uv.getVehicleSetting();

        return uvs == null ? fromConfig(c, uvId) : uvs;
    }
}
