/*
 * Lets the user choose a stored WeChat authorization, or add a new one through WeChat login, and
 * then submits a withdrawal request for the amount passed in the intent. Each onStart reloads the
 * stored authorizations and the cached income, takes the ids of the selected entry and refills the
 * list. A new login code is exchanged on the server, added to storage unless its open id is
 * already there, and onStart is run again. On submit, a successful response records a stat for the
 * amount, lowers the cached income, opens the progress screen and closes this one.
 * mWeChatSelectPosition is shared by onStart, row taps and the row views.
 */
package com.prirevan.gooddrivernew.ui.fragment.tixian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.custom.CustomListView;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApply;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApplyRequest;
import com.prirevan.gooddrivernew.module.tixian.WeChatAuth;
import com.prirevan.gooddrivernew.share.WeixinAuth;
import com.prirevan.gooddrivernew.share.WeixinHandler;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.AddWithdrawApplyTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetWeChatAuthTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class WeChatApplyingActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The adapter is bound to mList, which is what the rows display. mAuthArrayList is the stored
     * list, read again on every onStart and copied into mList.
     */
    private WXAUTHListViewAdapter mAuthListViewAdapter;
    private ArrayList<WeChatAuth> mList;
    private ArrayList<WeChatAuth> mAuthArrayList;//授权
    private CustomListView mListView;
    /**
     * Cached income for the shown vehicle. It is lowered locally after a successful submit, and a
     * null value skips that update.
     */
    private USER_ASSET_INCOME_ mUserAssetIncome;//未提现金额

    /**
     * Amount to withdraw, read from the "SubmitMoney" extra in onCreate. It stays 0 if the extra
     * is absent.
     */
    private float mSubmitMoney = 0;

    /**
     * These ids go into the request. They are set from the stored entry in onStart or from a row
     * tap, whichever happened last.
     */
    private String mUnionId;
    private String mOpenId;

    private View mWeChatCreateFg;
    private TextView mWeChatSubmitTv;
    private TextView mCancelTv;

    /**
     * Index of the chosen row. Rows use it to show the tick and onStart uses it to pick the ids.
     * Reloading the list does not reset it.
     */
    private int mWeChatSelectPosition = 0;
    /**
     * Created on the first request only, so one result listener is registered and then reused on
     * later taps.
     */
    private WeixinAuth mWeixinAuth = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_applying);
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.we_chat_applying_activity_fg));
        AndroidBug5497Workaround.assistActivity(this);
        initView();

        mSubmitMoney = getActivity().getIntent().getFloatExtra("SubmitMoney", mSubmitMoney);
        mAuthArrayList = CommonConfig.getWXAUTHs(getContext());
    }

    private void initView() {
        mCancelTv = (TextView) findViewById(R.id.cancel_tv);
        mWeChatCreateFg = findViewById(R.id.we_chat_create_fg);
        mWeChatSubmitTv = (TextView) findViewById(R.id.we_chat_submit_tv);

        mListView = (CustomListView) findViewById(R.id.we_chat_lv);
        mListView.setInScrollView(true);

        mCancelTv.setOnClickListener(this);
        mWeChatCreateFg.setOnClickListener(this);
        mWeChatSubmitTv.setOnClickListener(this);
        // The list starts empty. It is filled by loadAuthList from onStart, which runs after
        // onCreate.
        mList = new ArrayList<>();
        mAuthListViewAdapter = new WeChatApplyingActivity.WXAUTHListViewAdapter(getContext(), mList);
        mListView.setAdapter(mAuthListViewAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads mList, which holds the stored entries in the same order, so
                // position also indexes the stored list.
                WeChatAuth weChatAuth = mAuthListViewAdapter.getItem(position);
                mUnionId = weChatAuth.getUA_UNIONID();
                mOpenId = weChatAuth.getUA_OPENID();
                mWeChatSelectPosition = position;
                // Redraws every row so that only the tapped row shows the tick.
                mAuthListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed every time the screen starts, including the direct onStart call after a new
        // authorization is stored.
        mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), VehicleControler.getShowVehicle().getUV_ID());
        mAuthArrayList = CommonConfig.getWXAUTHs(getContext());
        // A non-null list is assumed to hold at least one entry. An empty list would throw here.
        // The ids are taken from the entry at mWeChatSelectPosition, so the highlighted row
        // matches the ids that get submitted.
        if (mAuthArrayList != null) {
            mUnionId = mAuthArrayList.get(mWeChatSelectPosition).getUA_UNIONID();
            mOpenId = mAuthArrayList.get(mWeChatSelectPosition).getUA_OPENID();
        }
        loadAuthList();
    }

    /**
     * The list is refilled in place so the adapter keeps the same list object. A null stored list
     * leaves the rows as they were.
     */
    private void loadAuthList() {
        if (mAuthArrayList != null) {
            mList.clear();
            mList.addAll(mAuthArrayList);
            mAuthListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity among the three views given this listener in initView.
        if (v == mCancelTv) {
            finish();
        } else if (v == mWeChatSubmitTv) {
            Submit();
        } else if (v == mWeChatCreateFg) {
            requestAuth();
        }
    }

    private void requestAuth() {
        if (mWeixinAuth == null) {
            mWeixinAuth = new WeixinAuth(getContext());
            mWeixinAuth.setWeixinResultListener(new WeixinHandler.WeixinResultListener() {
                @Override
                public void onResult(final BaseResp baseResp) {
                    // A cancel returns silently. ERR_OK with a non-null code goes on to the server
                    // exchange. ERR_OK with a null code, and every other errCode, leave the switch
                    // and show the failure toast.
                    switch (baseResp.errCode) {
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            // 发送取消
                            return;
                        case BaseResp.ErrCode.ERR_OK:
                            String code = ((SendAuth.Resp) baseResp).code;
                            if (code != null) {
                                loadWeChatData(code);
                                return;
                            }
                    }
                    ShowHelper.toast("授权失败");
                }
            });
        }
        mWeixinAuth.auth();
    }

    /**
     * Records whether the returned authorization's open id is already stored. The loop in
     * loadWeChatData sets it.
     */
    private boolean isHas = false;

    private void loadWeChatData(String code) {
        // Exchanges the one-time login code for the account's ids, nickname and avatar on the
        // server.
        new GetWeChatAuthTask(code).start(new WebRequestListenerAdapter() {
            @Override
            public void onSucceed(Object object) {
                WeChatAuth weChatAuth = (WeChatAuth) object;
                if (weChatAuth != null) {
                    if (mAuthArrayList != null) {
                        // Duplicates are matched by open id. For example, with stored open ids A
                        // and B, a returned B stops the loop at i = 1 with isHas true and nothing
                        // is added, while a returned C ends the loop with isHas false and is
                        // stored.
                        for (int i = 0; i < mAuthArrayList.size(); i++) {
                            if (mAuthArrayList.get(i).getUA_OPENID().equals(weChatAuth.getUA_OPENID())) {
                                isHas = true;
                                break;
                            } else {
                                isHas = false;
                            }
                        }
                        if (!isHas) {
                            CommonConfig.addWXAUTH(getContext(), weChatAuth);
                        }
                    } else {
                        CommonConfig.addWXAUTH(getContext(), weChatAuth);
                    }
                    // onStart() is called directly to reload the stored list and refresh the rows.
                    // The submitted ids stay on the selected entry, not the one just added.
                    onStart();
                } else {
                    ShowHelper.toast("授权失败");
                }
            }

            // Failures and errors are left to the adapter's default handling. No toast of this
            // screen's own is shown.
            @Override
            public void onFailed(WebResponseMessage webResponseMessage) {
                super.onFailed(webResponseMessage);
            }

            @Override
            public void onError(AbsWebResponseResult result) {
                super.onError(result);
            }
        });
    }

    /**
     * The request carries the amount and whichever open/union ids were last set, either from the
     * selected entry or from a row tap. If no authorization was ever stored, both ids are null.
     */
    private void Submit() {
        AddWithdrawApply addWithdrawApply = new AddWithdrawApply();
        addWithdrawApply.setU_ID(UserControler.getUserId());
        addWithdrawApply.setUV_ID(VehicleControler.getShowVehicle().getUV_ID());
        // The platform value is fixed at 1 for every request sent from this screen.
        addWithdrawApply.setUW_PLATFORM(1);
        addWithdrawApply.setUW_MONEY(mSubmitMoney);
        addWithdrawApply.setUW_WX_OPENID(mOpenId);
        addWithdrawApply.setUW_WX_UNIONID(mUnionId);
        // The request is written to the log as JSON before it is sent.
        LogHelper.write("提交申请：" + addWithdrawApply.toJson());
        new AddWithdrawApplyTask(addWithdrawApply).start(new CommonWebRequestListener(getContext(), "正在提交申请\n请稍后...") {
            @Override
            public void onSucceed(Object object) {
                AddWithdrawApplyRequest withdrawApplyRequest = (AddWithdrawApplyRequest) object;
                // 埋点
                int statCode = 0;
                if (mSubmitMoney == 0.5) {  //0.5：AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_01
                    statCode = AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_01;
                } else if (mSubmitMoney == 20) { //20：AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_02
                    statCode = AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_02;
                } else if (mSubmitMoney == 50) { //50：AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_03
                    statCode = AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_03;
                } else if (mSubmitMoney == 100) {//100：AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_04
                    statCode = AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_04;
                } else if (mSubmitMoney == 150) {//150：AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_05
                    statCode = AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_05;
                } else if (mSubmitMoney == 200) {//200：AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_06
                    statCode = AddStatUtils.MYPROFIT_TIXIAN_SHARE_TIXIAN_06;
                }
                AddStatUtils.addSingleStat(statCode, VehicleControler.getShowVehicle());

                if (mUserAssetIncome != null) {
                    // Only the local cache is reduced here. For example, a cached sum of 120 with
                    // a submit of 20 is stored as 100.
                    mUserAssetIncome.setUAI_INCOME_SUM(mUserAssetIncome.getUAI_INCOME_SUM() - mSubmitMoney);
                    // The updated income is saved under the vehicle id from the server's response,
                    // not the vehicle read in onStart.
                    CommonConfig.setUSER_ASSET_INCOME(getContext(), mUserAssetIncome, withdrawApplyRequest.getUV_ID());
                }

                Intent intent = new Intent(getContext(), WithdrawalProgressActivity.class);
                // The amount is passed on so the progress screen can display it. finish() removes
                // this screen, so going back from the progress screen skips it.
                intent.putExtra("SubmitMoney", mSubmitMoney);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(WebResponseMessage webResponseMessage) {
                super.onFailed(webResponseMessage);
            }

            @Override
            public void onError(AbsWebResponseResult result) {
                super.onError(result);
            }
        });
    }


    private class WXAUTHListViewAdapter extends BaseCommonAdapter<WeChatAuth> {

        public WXAUTHListViewAdapter(Context context, List<WeChatAuth> mList) {
            super(context, mList);
        }

        @Override
        protected BaseCommonItemView findView() {
            return new ListItemView();
        }

        private class ListItemView extends BaseCommonItemView {
            /**
             * Field initializers run after the super(...) call, so these lookups happen once per
             * item view, after the item layout has been passed to the superclass.
             */
            private TextView mNickTv = (TextView) findViewById(R.id.wecacht_nick_tv);
            private ImageView mWeChatAvatar = (ImageView) findViewById(R.id.we_chat_avatar_img);
            private ImageView mSelctIv = (ImageView) findViewById(R.id.wecacht_selct_iv);

            public ListItemView() {
                super(R.layout.wxauth_item);
            }

            @Override
            public void setData(WeChatAuth item, int position) {
                mNickTv.setText(item.getUA_NICKNAME());
                ImageParams.loadUserImage(ImageParams.getUserImageParams(item.getUA_HEADIMGURL()), mWeChatAvatar);
                // The tick shows only on the row at mWeChatSelectPosition, so a redraw after a tap
                // moves it to that row.
                if (mWeChatSelectPosition == position) {
                    mSelctIv.setVisibility(View.VISIBLE);
                } else {
                    mSelctIv.setVisibility(View.GONE);
                }
            }
        }
    }
}
