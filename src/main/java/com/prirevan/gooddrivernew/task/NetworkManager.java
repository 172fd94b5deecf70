/*
 * Tracks the device's current network type and connection state in one shared instance and tells
 * listeners when either changes. init registers a connectivity broadcast receiver and reads the
 * state once; each broadcast, and each refresh from BaseNetworkTask, calls setNetwork again.
 * setNetwork maps the system's active network to the TYPE_ and STATE_ constants, and _setNetwork
 * stores them and notifies listeners only if the pair differs.
 */
package com.prirevan.gooddrivernew.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络管理管理类
 */
public class NetworkManager
{
    /**
     * Created lazily by getInstance, with a second null check inside the class lock so that two
     * threads racing at first use do not both create it.
     */
    private static NetworkManager sInstance = null;

    public static NetworkManager getInstance()
    {
        if(null == sInstance)
        {
            synchronized(NetworkManager.class)
            {
                if(null == sInstance) {sInstance = new NetworkManager();}
            }
        }
        return sInstance;
    }

    /**
     * Receives one TYPE_ constant and one STATE_ constant per change.
     */
    public static interface OnNetworkChangedListener
    {
        void onNetworkChanged(int type, int state);
    }

    /**
     * On every connectivity broadcast it recomputes the state from the receiving context.
     */
    public static class NetworkBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            LogHelper.d("NetworkBroadcastReceiver", "onReceive");
            // 网络发生变化
            NetworkManager.getInstance().setNetwork(context);
        }
    }

    /**
     * One single-slot listener plus a list; both are notified on each change, the single one
     * first.
     */
    private OnNetworkChangedListener mListener = null;
    private List<OnNetworkChangedListener> mListeners = null;

    /**
     * Null and duplicate listeners are ignored; the list is created on first add.
     */
    public void addListener(OnNetworkChangedListener listener)
    {
        if(listener == null)
        {
            return;
        }

        if(mListeners == null)
        {
            mListeners = new ArrayList<>();
            mListeners.add(listener);
        }
        else if(!mListeners.contains(listener))
        {
            mListeners.add(listener);
        }
    }

    public boolean removeListener(OnNetworkChangedListener listener)
    {
        // Returns false for a null listener, when the list was never created, or when the listener
        // was not in it.
        return mListeners != null && listener != null && mListeners.remove(listener);
    }

    public void setOnNetworkChangedListener(OnNetworkChangedListener listener)
    {
        this.mListener = listener;
    }

    public static final int TYPE_UNKNOW = 0; // 未知网络
    public static final int TYPE_NONE = -1; //无网络
    public static final int TYPE_WIFI = 1; // WIFI
    public static final int TYPE_MOBILE = 2; // 移动网络
    public static final int TYPE_OTHER = 3; // 其他网络

    /**
     * Stays TYPE_UNKNOW until the first setNetwork, which then writes TYPE_NONE if there is no
     * active network.
     */
    private int type = TYPE_UNKNOW;

    public int getNetworkType()
    {
        return type;
    }

    /**
     * 网络状态
     */
    public static final int STATE_NONE = -2;
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_SUSPENDED = 0;
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_DISCONNECTING = 2;
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_CONNECED = 4;

    /**
     * STATE_NONE only marks the time before any read; without an active network setNetwork stores
     * STATE_UNKNOWN. Either value makes isConneced false, so BaseNetworkTask rereads the state.
     */
    private int state = STATE_NONE;

    public int getNetworkState()
    {
        return state;
    }

    public boolean isConneced()
    {
        return getNetworkState() == STATE_CONNECED;
    }

    /**
     * @param context 系统context
     */
    public static void init(Context context)
    {
        // 注册网络广播
        context.registerReceiver(new NetworkBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkManager.getInstance().setNetwork(context);
    }

    private void _setNetwork(int type, int state)
    {
        // An unchanged pair returns early, so listeners hear only real changes.
        if(this.type == type && this.state == state)
        {
            return;
        }
        this.type = type;
        this.state = state;

        if(mListener != null)
        {
            mListener.onNetworkChanged(type, state);
        }

        if(mListeners != null)
        {
            for(OnNetworkChangedListener listener : mListeners)
            {
                // Listeners run on whichever thread called setNetwork, which may be the main
                // thread for broadcasts or a task thread for refreshes.
                listener.onNetworkChanged(type, state);
            }
        }
    }

    /**
     * 设置网络状态
     *
     * @param context 系统context
     */
    public void setNetwork(Context context)
    {
        // Example: an active Wi-Fi network that is connected gives TYPE_WIFI with STATE_CONNECED;
        // no active network gives TYPE_NONE with STATE_UNKNOWN.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取代表联网状态的NetWorkInfo对象
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        int _type = TYPE_NONE;
        int _state = STATE_UNKNOWN;
        if(networkInfo != null)
        {
            // 获取网络类型
            int _networkType = networkInfo.getType();
            switch(_networkType)
            {
                case ConnectivityManager.TYPE_MOBILE:// 移动网络
                    _type = TYPE_MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:// wifi
                    _type = TYPE_WIFI;
                    break;
                // Any other system network type is folded into TYPE_OTHER.
                default:// 其他网络
                    _type = TYPE_OTHER;
                    break;
            }

            NetworkInfo.State __state = networkInfo.getState();

            switch(__state)
            {
                case CONNECTED:// 已连接
                    _state = STATE_CONNECED;
                    break;
                case CONNECTING:// 连接中
                    _state = STATE_CONNECTING;
                    break;
                case DISCONNECTED:// 已断开
                    _state = STATE_DISCONNECTED;
                    break;
                case DISCONNECTING:// 断开中
                    _state = STATE_DISCONNECTING;
                    break;
                case SUSPENDED:// 挂起
                    _state = STATE_SUSPENDED;
                    break;
                default:// 未知
                    _state = STATE_UNKNOWN;
                    break;
            }
        }
        _setNetwork(_type, _state);
    }
}
