/*
 * Lazily created singleton that fetches an insurance coin grant for a user and vehicle, refreshes
 * the user's stored asset income, and shows a dialog whose kind depends on whether the grant is
 * the first one. The Context used for the dialogs and for CommonConfig writes must be set through
 * setContext before a request succeeds. A single registered listener, if any, is told after the
 * new asset income has been saved.
 */
package com.prirevan.gooddrivernew.controler;

import android.content.Context;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.module.shouyi.profit.ProfitSummary;
import com.prirevan.gooddrivernew.push.model.CheXianPushData;
import com.prirevan.gooddrivernew.task.web.newgooddrver.chexian.GetInsuranceCoinByIdTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetProfitSummaryTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.dialog.CheXianFirstDialog;
import com.prirevan.gooddrivernew.ui.dialog.CheXianNotFirstDialog;

public class CheXianPushControler {

    private static CheXianPushControler instance = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so the stored
     * Context and listener are shared by all callers.
     */
    public static CheXianPushControler getInstance() {
        if (instance == null) {
            instance = new CheXianPushControler();
        }
        return instance;
    }

    /**
     * Stays null until setContext is called. The instance keeps whichever Context it was last
     * given.
     */
    private Context mContext;

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    private Context getContext() {
        return this.mContext;
    }

    /**
     * Only onSucceed is overridden here; the other callbacks keep the adapter's behaviour.
     */
    public void getInsuranceCoinById(int u_id, final int uv_id) {
        new GetInsuranceCoinByIdTask(u_id, uv_id).start(new WebRequestListenerAdapter() {
            @Override
            public void onSucceed(Object result) {
                // The result is cast to CheXianPushData, so the task must deliver that type. The
                // ids used for the refresh come from the response, not from the method arguments.
                CheXianPushData data = (CheXianPushData) result;

                // The asset refresh is issued before the dialog is built, and it is issued
                // whichever dialog is then shown.
                refreshAsset(data.getU_ID(), data.getUV_ID());

                // An IC_IS_FIRST of 1 selects the first-grant dialog, which receives only the coin
                // amount. Any other value shows the other dialog, which also receives the vehicle
                // id.
                if (data.getIC_IS_FIRST() == 1) {// 车险首次发放弹窗
                    showCheXianFirstDialog(data.getIC_COIN());
                    LogHelper.d("AliPushReceiver", "车险首次发放弹窗");
                } else { // 非首次发放弹窗
                    showCheXianNotFistDialog(data);
                    LogHelper.d("AliPushReceiver", "车险非首次发放弹窗");
                }
            }
        });
    }

    private void showCheXianNotFistDialog(CheXianPushData data) {
        new CheXianNotFirstDialog(getContext(), data.getIC_COIN(), data
                .getUV_ID()).show();
    }

    private void showCheXianFirstDialog(int ic_coin) {
        new CheXianFirstDialog(getContext(), ic_coin).show();
    }


    /**
     * 刷新用户账户资产
     */
    private void refreshAsset(int u_id, final int uv_id) {
        // Implements every callback directly, but only onSucceed acts. Errors and failures are
        // ignored, and isCancel always returns false.
        new GetProfitSummaryTask(u_id, uv_id).start(new WebRequestListener() {
            @Override
            public void onSucceed(Object result) {
                ProfitSummary profitSummary = (ProfitSummary) result;
                // The income is saved under this uv_id before the listener is notified, so a
                // listener that reads CommonConfig sees the new value.
                CommonConfig.setUSER_ASSET_INCOME(getContext(), profitSummary.getUSER_ASSET_INCOME(), uv_id);

                if (mRefreshListener != null) mRefreshListener.onCheXianRefresh();
            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {

            }

            @Override
            public boolean isCancel() {
                return false;
            }

            @Override
            public void onError(AbsWebResponseResult result) {

            }

            @Override
            public void onFailed(WebResponseMessage webResponseMessage) {

            }
        });
    }

    /**
     * Only one listener is held. A new call replaces the previous one, and passing null stops
     * notifications.
     */
    public void setOnRefreshListener(OnRefreshAssetLister listener) {
        this.mRefreshListener = listener;
    }

    private OnRefreshAssetLister mRefreshListener;

    public interface OnRefreshAssetLister {
        void onCheXianRefresh();
    }
}
