/*
 * Routes WeChat SDK results back to the instance that sent the request. The static handleIntent
 * re-broadcasts a result Intent as an ordered broadcast under a package-scoped action. Each
 * instance with a result listener holds a receiver for that action and has its IWXAPI parse the
 * Intent. Only a response whose transaction id equals the one stored by setTransaction is passed
 * on. Set the listener before sending, and call destroy to unregister the receiver.
 */
package com.prirevan.gooddrivernew.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WeixinHandler extends WeixinApi {

    public interface WeixinResultListener {
        void onResult(BaseResp resp);
    }

    private static String getAction(Context context) {
        return context.getPackageName() + ".ACTION_WEIXIN_RESULT";
    }

    public static void handleIntent(Context context, Intent intent) {
        // Clearing the component lets the Intent reach receivers by its action instead of going to
        // the component it was first aimed at.
        intent.setComponent(null);
        intent.setAction(getAction(context));
        context.sendOrderedBroadcast(intent, null);
    }

    private String mCacheTransaction = null;

    private Context mContext;
    WeixinHandler(Context context) {
        super(context);

        this.mContext = context;
    }

    final void setTransaction(String transaction) {
        this.mCacheTransaction = transaction;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering must come before mContext is nulled, since unregisterReceiver does nothing
        // without a context.
        unregisterReceiver();
        mListener = null;
        mContext = null;
    }

    private WeixinResultListener mListener;

    public void setWeixinResultListener(WeixinResultListener listener) {
        // Ignored after destroy; passing a null listener also removes the receiver.
        if (mContext == null) {
            return;
        }
        this.mListener = listener;
        if (listener != null) {
            registerReceiver();
        } else {
            unregisterReceiver();
        }
    }

    private void unregisterReceiver() {
        if (mContext == null) {
            return;
        }
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
    private BroadcastReceiver mBroadcastReceiver = null;
    private void registerReceiver() {
        if (mContext == null) {
            return;
        }
        // There is at most one receiver per instance, and repeated registration reuses it.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mWeixinApi == null) {
                        return;
                    }
                    mWeixinApi.handleIntent(intent, new IWXAPIEventHandler() {

                        @Override
                        public void onReq(BaseReq req) {
                        }

                        @Override
                        public void onResp(BaseResp response) {
                            handleResp(response);
                        }
                    });
                }
            };
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(getAction(mContext)));
        }
    }

    private void handleResp(BaseResp resp) {
        final String transactionId;
        // Pay responses are matched by prepayId, so for payments the stored transaction must be
        // the prepay id; all other responses use their transaction. With t1 stored and a response
        // carrying t2, nothing is delivered.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            transactionId = ((PayResp) resp).prepayId;
        } else {
            transactionId = resp.transaction;
        }
        if (mCacheTransaction != null && mCacheTransaction.equals(transactionId)) {
            if (mListener != null) {
                mListener.onResult(resp);
            }
        }
    }
}
