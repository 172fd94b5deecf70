/*
 * Renders the profit tab: earnings and asset totals, a scrolling line of recent coin grants, three
 * vehicle-data cards with read counts and coin values, and buttons that open related screens.
 * ProfitFragment only supplies the inner FragmentView, whose constructor binds every view, runs
 * the one-time dialog checks and starts the network loads. Task callbacks write their results into
 * FragmentView fields, and onClick later reads those fields to pick a destination and fill its
 * arguments. Data is reloaded from onShow and from the pull-down refresh. Several dialogs are
 * gated by flags stored through CommonConfig and keyed by the vehicle's UV_ID, so they appear once
 * per vehicle or once per week.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.DeviceControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.dialog.ShareDialog;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.local.VehicleTireResultSet;
import com.prirevan.gooddrivernew.module.dialog.LastWeekIncome;
import com.prirevan.gooddrivernew.module.dialog.NewUserRedPocket;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.shouyi.profit.COIN_GRANT;
import com.prirevan.gooddrivernew.module.shouyi.profit.CoinBroascast;
import com.prirevan.gooddrivernew.module.shouyi.profit.ProfitSummary;
import com.prirevan.gooddrivernew.share.WeixinHelper;
import com.prirevan.gooddrivernew.share.WeixinShare;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.web.VehicleTiresLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.dialog.GetLastWeekIncomeTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.dialog.GetNewUserRedPocketTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetCoinBroascastTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetProfitSummaryTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.ThjyAutoLoginTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.activity.view.MarqueTextView;
import com.prirevan.gooddrivernew.ui.dialog.NewUserDialog;
import com.prirevan.gooddrivernew.ui.dialog.ProfitDialog;
import com.prirevan.gooddrivernew.ui.dialog.ToGongLueDialog;
import com.prirevan.gooddrivernew.ui.fragment.BaseMainFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.chexian.CheXianFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.gonglue.GongLueFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.yanbao.YanBaoFragment;
import com.prirevan.gooddrivernew.ui.fragment.tixian.ShareCashOutActivity;
import com.prirevan.gooddrivernew.ui.view.PopWinProfit;
import com.prirevan.gooddrivernew.ui.view.PullToRefreshScrollView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfitFragment extends BaseMainFragment
{
    /**
     * Factory for the tab; no arguments are passed because all state comes from getVehicle() and
     * UserControler at runtime.
     */
    public static Fragment newInstance()
    {
        return new ProfitFragment();
    }

    /**
     * The base fragment calls this to obtain its view holder; all the screen logic lives in
     * FragmentView.
     */
    @Override
    public MainFragmentView onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        return new FragmentView(layoutInflater, viewGroup, savedInstanceState);
    }

    /**
     * Holds the views and the loaded data for one inflated layout and acts as the single click
     * listener for every button and card, telling them apart by reference in onClick.
     */
    private class FragmentView extends MainTopFragmentView implements View.OnClickListener
    {
        private PullToRefreshScrollView mPullToRefreshScrollView = null;

        private TextView mMoneyTv; // 赚到的钱
        private TextView mYesterdayEarningsTv; // 昨日收益
        private TextView mCheckMoreMoneyTv; // 查看更多的钱
        private View mCheckMoreMoneyLl; // 跳转到我的收益

        private TextView mAssetsValueTv; //资产金额
        private TextView mToYesterdayTv; // 较上次评估
        private View mCheckMoreAssetsLl;  // 查看更多的资产
        private TextView mCheckMoreAssetsTv; // 查看更多的资产

        private View mBroadcastLl; // 广播部分
        private MarqueTextView mBroadcastTv;


        private View mGongLueTv; // 攻略
        private View mJiaYouTv; // 加油
        private View mRankingListTv; // 排行榜
        private View mCheXianTv; // 车险服务
        private View mYanBaoTv; // 延保服务

        private ImageView mBannerImg; // banner图片


        private View mChangguiFg; //常规数据
        private TextView mChangguiBrowCountTv; // 常规浏览数量
        private TextView mChangguiValueTv; // 常规价值
        //车辆性能
        private View mXingnengFg;
        private TextView mXingNengBrowCountTv; // 性能浏览数量
        private TextView mXingNengValueTv; // 性能价值
        //车辆轮胎
        private View mTireFg;
        private TextView mTireBrowCountTv; // 轮胎浏览量
        private TextView mTireValueTv; // 轮胎价值

        private ImageView mHelper; // 新手指引
        private ImageView mMenuIv; // 菜单
        private PopWinProfit mPopWinProfit;

        /**
         * Set by the profit summary callback; onClick's assets branch reads it, so it stays null
         * until the first summary load succeeds.
         */
        private USER_ASSET_INCOME_ mUserAssetIncome;
        private ProfitSummary mProfitSummary;
        /**
         * Grant entries from the latest summary; each TYPE value (1, 2 or 3) feeds one of the
         * three vehicle-data cards.
         */
        private List<COIN_GRANT> COIN_GRANTs;
        /**
         * Cached tire result set for the current vehicle; it is only filled when the vehicle's
         * device passes the DeviceControler check.
         */
        private VehicleTireResultSet tireSet; // 轮胎数据


        /**
         * Created lazily by shareUrl, which share relies on, so share must only be reached through
         * shareUrl.
         */
        private WeixinShare mWeixinShare = null;
        private ShareDialog mShareDialog = null;

        /**
         * Card values kept as fields so onClick can pass them to the detail screen; they are 0
         * until a matching grant arrives and keep their last values across reloads.
         */
        private int mChangguiBrowCount = 0 , mChangguiValue = 0 ;
        private int mXingNengBrowCount = 0 , mXingNengValue = 0 ;
        private int mTireBrowCount = 0 , mTireValue = 0 ;

        public FragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            super(layoutInflater, viewGroup, savedInstanceState, R.layout.profitfragment_layout_);
            // Hands the header container to the base class's status-bar handling.
            setStatusBarOfViewList(findViewById(R.id.profit_header_fl));
            // Views must be bound before the loads below start, because their callbacks write
            // straight into these views.
            initView();
            // The new-user check, the guide dialog and the weekly income check each run once per
            // view construction, while loadAllData also runs again on every onShow.
            getNewUserRedPocket();
            showTGLDialog();
            loadAllData(false);
            loadLastWeekIncome();
        }

        /**
         * Binds all views, wires clicks and configures pull-to-refresh; the pull layout expects
         * both its top and bottom loading views to be registered even though only the top one is
         * enabled.
         */
        @SuppressLint("WrongViewCast")
        private void initView() {
            initTopView_();
            // The scroll view owns the pull gesture; the four views passed next are its indicator
            // container, text, arrow image and progress bar.
            mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.profi_layout_pv);
            /********************   Top  *******************/
            mPullToRefreshScrollView.setTopLoadingView(findViewById(R.id.layout_pull_to_refresh_top_ll),
                    (TextView) findViewById(R.id.layout_pull_to_refresh_top_tv),
                    (ImageView) findViewById(R.id.layout_pull_to_refresh_top_iv),
                    (ProgressBar) findViewById(R.id.layout_pull_to_refresh_top_pb));
            mPullToRefreshScrollView.setBottomLoadingView(findViewById(R.id.layout_pull_to_refresh_bottom_ll),
                    (TextView) findViewById(R.id.layout_pull_to_refresh_bottom_tv),
                    (ImageView) findViewById(R.id.layout_pull_to_refresh_bottom_iv),
                    (ProgressBar) findViewById(R.id.layout_pull_to_refresh_bottom_pb));
            mMoneyTv = (TextView) findViewById(R.id.profit_money_tv);
            mYesterdayEarningsTv = (TextView) findViewById(R.id.profit_yesterday_earnings_tv);
            mCheckMoreMoneyTv = (TextView) findViewById(R.id.profi_check_more_money_tv);
            mCheckMoreMoneyLl = findViewById(R.id.profi_check_more_money_ll);
            mAssetsValueTv = (TextView) findViewById(R.id.profit_assets_value_tv);
            mToYesterdayTv = (TextView) findViewById(R.id.profit_to_yesterday_tv);
            mCheckMoreAssetsLl = findViewById(R.id.profi_check_more_assets_ll);
            mCheckMoreAssetsTv = (TextView) findViewById(R.id.profi_check_more_assets_tv);
            mBroadcastLl = findViewById(R.id.profit_broadcast_ll);
            mBroadcastTv = (MarqueTextView) findViewById(R.id.profit_broadcast_tv);
            mGongLueTv = findViewById(R.id.profit_gonglue_tv);
            mJiaYouTv = findViewById(R.id.profit_jiayou_tv);
            mRankingListTv = findViewById(R.id.profit_paihangbang_tv);
            mCheXianTv = findViewById(R.id.profit_chexian_tv);
            mYanBaoTv = findViewById(R.id.profit_yanbao);
            mBannerImg = (ImageView) findViewById(R.id.profit_banner_img);
            // ---------车辆浏览数量-------------//
            mChangguiFg = findViewById(R.id.profit_changgui_fg);
            mChangguiBrowCountTv = (TextView) findViewById(R.id.profit_changgui_brow_count_tv);
            mChangguiValueTv = (TextView) findViewById(R.id.profit_changgui_value_tv);
            // Each data card is clickable and opens the revenue detail screen with that card's
            // type number.
            mChangguiFg.setOnClickListener(this);
            mXingnengFg = findViewById(R.id.profit_xingneng_fg);
            mXingNengBrowCountTv = (TextView) findViewById(R.id.profit_xingneng_brow_count_tv);
            mXingNengValueTv = (TextView) findViewById(R.id.profit_xingneng_value_tv);
            mXingnengFg.setOnClickListener(this);
            mTireFg = findViewById(R.id.profit_tire_fg);
            mTireBrowCountTv = (TextView) findViewById(R.id.profit_tire_brow_count_tv);
            mTireValueTv = (TextView) findViewById(R.id.profit_tire_value_tv);
            mTireFg.setOnClickListener(this);
            // The tire card starts hidden and only becomes visible when the grants include TYPE 3
            // and the device check in setBottomVehicleData passes.
            mTireFg.setVisibility(View.GONE);

            // ---------事件---------//
            mCheckMoreMoneyLl.setOnClickListener(this);
            mCheckMoreAssetsLl.setOnClickListener(this);
            mGongLueTv.setOnClickListener(this);
            mJiaYouTv.setOnClickListener(this);
            mRankingListTv.setOnClickListener(this);
            mCheXianTv.setOnClickListener(this);
            mYanBaoTv.setOnClickListener(this);
            mBannerImg.setOnClickListener(this);


            // Only action 1 (pull down from the top) triggers a reload; other actions are ignored
            // because the bottom pull is disabled below.
            mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshScrollView.OnRefreshListener()
            {
                @Override
                public void onRefresh(PullToRefreshScrollView pullToRefreshScrollView, int action)
                {
                    // 1: 顶部下拉刷新
                    if (action == 1) loadAllData(true);
                }
            });

            // Enables only pull-down refresh; there is no paged loading at the bottom.
            mPullToRefreshScrollView.setTopEnable(true);
            mPullToRefreshScrollView.setBottomEnable(false);
        }

        /**
         * Binds the header buttons and prepares the menu popup that the menu button shows.
         */
        private void initTopView_()
        {
            mHelper = (ImageView) findViewById(R.id.profit_helper_img);
            mHelper.setOnClickListener(this);
            mMenuIv = (ImageView) findViewById(R.id.profit_menu_img);
            mMenuIv.setOnClickListener(this);

            // The popup is created once and reused, so its focus listener is attached only once.
            if (mPopWinProfit == null)
            {
                mPopWinProfit = new PopWinProfit(getActivity());
                // Losing focus dismisses the popup, which closes the menu when the user taps
                // elsewhere.
                mPopWinProfit.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus)
                    {
                        // Touching mPopWinProfit inside the listener is fine because the field is
                        // assigned before this listener can fire.
                        if (!hasFocus) mPopWinProfit.dismiss();
                    }
                });
            }

            // Sizing wraps the popup's content; update() applies the new size and focusability to
            // the popup.
            mPopWinProfit.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopWinProfit.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable lets the popup take focus, which the focus listener above needs in order
            // to see focus loss.
            mPopWinProfit.setFocusable(true);
            mPopWinProfit.update();
            // Menu callbacks: share records a statistic and opens the cash-out share screen, while
            // the guide item opens the guide screen for the current vehicle.
            mPopWinProfit.setOnProfitMenuListener(new PopWinProfit.OnProfitMenuLister()
            {
                @Override
                public void onProfitMenuShareClick()
                {
                    // 统计 -- 分享领金币
                    AddStatUtils.addSingleStat(AddStatUtils.PROFIT_SHARE, getVehicle());

                    // The "type" extra of 1 is read by ShareCashOutActivity to choose its mode.
                    Intent intent = new Intent(getContext(), ShareCashOutActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }

                @Override
                public void onProfitMenuGongLueClick()
                {
                    // Same destination as the guide button in onClick.
                    GongLueFragment.start(getContext(), getVehicle().getUV_ID());
                }
            });

        }

        /**
         * Reloads all data each time the tab becomes visible, so the totals stay current after
         * returning from other screens.
         */
        @Override
        protected void onShow()
        {
            super.onShow();
            loadAllData(false);
        }

        /**
         * Fetches last week's income for the current user and vehicle and shows the profit dialog
         * at most once per week for each vehicle.
         */
        private void loadLastWeekIncome() {
            new GetLastWeekIncomeTask(getVehicle().getU_ID(), getVehicle().getUV_ID()).start(new WebRequestListenerAdapter(){
                @Override
                public void onSucceed(Object result) {
                    LastWeekIncome data = (LastWeekIncome) result;
                    // Compares with the income record stored earlier for this UV_ID.
                    LastWeekIncome lastWeekIncome = CommonConfig.getLastWeekIncome(getContext(), getVehicle().getUV_ID());
                    // With no stored record (first run for this vehicle), or when the new
                    // REQUEST_TIME is not in the same week as the stored one, the new record is
                    // saved before the dialog is shown, so the next call in the same week is
                    // skipped.
                    if (lastWeekIncome == null) {
                        CommonConfig.setLastWeekIncome(getContext(), data,getVehicle().getUV_ID());
                        showProfitDialog(data.getINCOME(), data.getROUTE_COUNT());
                    } else if (!SameWeek(data.getREQUEST_TIME(), lastWeekIncome.getREQUEST_TIME())) {
                        CommonConfig.setLastWeekIncome(getContext(), data,getVehicle().getUV_ID());
                        showProfitDialog(data.getINCOME(), data.getROUTE_COUNT());
                    }
                }
            });
        }

        /**
         * Asks the server for the user's new-user red pocket: a non-null result is saved under the
         * U_ID it carries, and a null result opens the new-user dialog.
         */
        private void getNewUserRedPocket() {
            new GetNewUserRedPocketTask(UserControler.getUserId()).start(new WebRequestListenerAdapter(){
                @Override
                public void onSucceed(Object result) {
                    NewUserRedPocket data = (NewUserRedPocket) result;
                    if (data != null)
                        CommonConfig.setNewUser(getContext(), data.getU_ID(), data);
                    else
                    {
                        // Uses the logged-in user id, not the vehicle's U_ID, to match the id the
                        // request was made with.
                        newUserDialog(UserControler.getUserId());
                    }
                }
            });
        }

        /**
         * The constant 3 is passed to NewUserDialog as is; the image is resized after show() so
         * the dialog window exists when it is measured.
         */
        private void newUserDialog(int id) {
            NewUserDialog newUserDialog = new NewUserDialog(getContext(), id, 3);
            newUserDialog.show();
            newUserDialog.setImageSizeFitsScreen();
        }

        /**
         * Shows the guide dialog once per vehicle, and only when the vehicle has no product.
         */
        private void showTGLDialog() {
            LogHelper.write("hasProduct:" + getVehicle().hasProduct());
            LogHelper.write("TGShowDialog:" + CommonConfig.isTGShowDialog(getContext(), getVehicle().getUV_ID()));
            // The flag is set before the dialog is shown, so even if the dialog is dismissed at
            // once it never appears again for this UV_ID.
            if (!getVehicle().hasProduct() && !CommonConfig.isTGShowDialog(getContext(), getVehicle().getUV_ID())) {
                CommonConfig.setTGShowDialog(getContext(), getVehicle().getUV_ID(), true);
                ToGongLueDialog toGongLueDialog = new ToGongLueDialog(getContext(), 100, getVehicle().getUV_ID());
                toGongLueDialog.show();
                toGongLueDialog.setImageSizeFitsScreen();
            }
        }

        /**
         * Shows the weekly income dialog with the income amount and route count from
         * LastWeekIncome.
         */
        private void showProfitDialog(float income, int route) {
            ProfitDialog dialog = new ProfitDialog(getContext(), income, route,getVehicle().getUV_ID());
            dialog.setImageSizeFitsScreen();
            dialog.show();
        }

        /**
         * Delegates the week comparison to TimeUtils.isSameWeekWithToday, passing the new and the
         * stored request times.
         */
        private boolean SameWeek(Date newDate, Date oldDate) {
            return TimeUtils.isSameWeekWithToday(newDate, oldDate);
        }

        /****
         * 加载数据
         **/
        private void loadAllData(boolean loadNew) {
            // Starts three independent loads (summary, broadcast, tire data); their callbacks can
            // finish in any order because each writes only its own views and fields.
            loadData(getVehicle().getU_ID(), getVehicle().getUV_ID());
            loadCoinBroascast(getVehicle().getU_ID());
            loadTireData();
        }

        /**
         * Loads the profit summary for user uid and vehicle uvlId, caches the asset income per
         * vehicle, and fills the top totals and the bottom cards.
         */
        private void loadData(int uid, final int uvlId) {
            new GetProfitSummaryTask(uid, uvlId).start(new WebRequestListener() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public void onSucceed(Object result) {
                    // The summary result is split into asset income (top section) and coin grants
                    // (bottom cards); both are kept in fields for onClick.
                    mProfitSummary = (ProfitSummary) result;
                    mUserAssetIncome = mProfitSummary.getUSER_ASSET_INCOME();
                    COIN_GRANTs = mProfitSummary.getCOIN_GRANTs();
                    // Stores the asset income under uvlId in CommonConfig, keyed by the id the
                    // request used.
                    CommonConfig.setUSER_ASSET_INCOME(getContext(), mUserAssetIncome, uvlId);
                    setTopData(mUserAssetIncome);
                    setBottomVehicleData(COIN_GRANTs);

                }

                @Override
                public void onError(AbsWebResponseResult error) {

                }

                @Override
                public void onFailed(WebResponseMessage response) {

                }

                @Override
                public void onPostExecute() {

                }

                // Cancellation is tied to isFinishing(), so this load is dropped once the host is
                // finishing; the broadcast load below never cancels.
                @Override
                public boolean isCancel() {
                    return isFinishing();
                }
            });
        }

        /**
         * Loads the coin-grant broadcast for the user and shows it in the marquee, or hides the
         * strip when the list is empty.
         */
        private void loadCoinBroascast(int uid) {
            new GetCoinBroascastTask(uid).start(new WebRequestListener() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public void onSucceed(Object result) {
                    ArrayList<CoinBroascast> datas = (ArrayList<CoinBroascast>) result;
                    // A non-empty list shows the strip and builds the marquee text.
                    if (datas.size() > 0) {
                        mBroadcastLl.setVisibility(View.VISIBLE);
                        setmBroadcastTv(datas);
                    } else {
                        // INVISIBLE, unlike GONE, keeps the strip's space in the layout, so the
                        // sections below do not shift when the list is empty.
                        mBroadcastLl.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onError(AbsWebResponseResult error) {

                }

                @Override
                public void onFailed(WebResponseMessage response) {

                }

                @Override
                public void onPostExecute() {

                }

                @Override
                public boolean isCancel() {
                    return false;
                }
            });
        }

        /**
         * Fills the earnings and asset totals; a null income leaves the previous text unchanged.
         */
        private void setTopData(USER_ASSET_INCOME_ income) {
            if (income != null) {
                mMoneyTv.setText(income.getUAI_INCOME_SUM() + "");
                mYesterdayEarningsTv.setText("昨日收益:" + income.getUAI_INCOME_PREV());
                mAssetsValueTv.setText(income.getUAI_ASSET_SUM() + "");
                // Difference from the previous valuation: a positive value gets an explicit plus
                // sign, and zero or negative values print with their own sign, e.g. sum 120.5 and
                // prev 118 give "+2.5", while prev 121 gives "-0.5".
                float tmp = income.getUAI_ASSET_SUM() - income.getUAI_ASSET_PREV();
                if (tmp > 0) {
                    mToYesterdayTv.setText("较上次评估:+" + tmp);
                } else {
                    mToYesterdayTv.setText("较上次评估:" + tmp);
                }
            }
        }

        /****
         * 设置车辆数据
         ****/
        private void setBottomVehicleData(List<COIN_GRANT> coinGrants)
        {
            // Walks all grants and matches each by TYPE; a later entry with the same TYPE
            // overwrites the earlier one, and TYPE values other than 1, 2 or 3 are ignored.
            if (coinGrants.size() > 0)
            {
                // The counts are saved to fields before being shown, so a later card click passes
                // the same numbers the user sees.
                for (int i = 0; i < coinGrants.size(); i++)
                {
                    // 常规
                    if (coinGrants.get(i).getTYPE() == 1) {
                        mChangguiBrowCount = coinGrants.get(i).getREAD_COUNT();
                        mChangguiValue = coinGrants.get(i).getHCG_COIN();
                        mChangguiBrowCountTv.setText(mChangguiBrowCount + "");
                        mChangguiValueTv.setText(mChangguiValue + "");
                    }
                    // TYPE 2 fills the performance card in the same way TYPE 1 fills the regular
                    // card.
                    if (coinGrants.get(i).getTYPE() == 2 ) {
                        mXingNengBrowCount = coinGrants.get(i).getREAD_COUNT();
                        mXingNengValue = coinGrants.get(i).getHCG_COIN();
                        mXingNengBrowCountTv.setText(mXingNengBrowCount + "");
                        mXingNengValueTv.setText(mXingNengValue + "");
                    }
                    // TYPE 3 shows the tire card only for devices that pass
                    // DeviceControler.isDeviceTypeContainAtt, the same check loadTireData uses;
                    // for other devices the card is hidden and its fields keep their old values.
                    if (coinGrants.get(i).getTYPE() == 3) {
                        if (DeviceControler.isDeviceTypeContainAtt(DeviceControler.getDeviceVersion(getVehicle().getDEVICE()))) {
                            mTireFg.setVisibility(View.VISIBLE);
                            mTireBrowCount = coinGrants.get(i).getREAD_COUNT();
                            mTireValue = coinGrants.get(i).getHCG_COIN();
                            mTireBrowCountTv.setText(mTireBrowCount + "");
                            mTireValueTv.setText(mTireValue + "");
                        } else {
                            mTireFg.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }

        /****
         * 设置广播
         *
         */
        private void setmBroadcastTv(ArrayList<CoinBroascast> datas) {
            // Joins every broadcast entry into one marquee string of the form nickname, two
            // spaces, relative time, a space, then the coin text, e.g. "A  5分前 获得 20个U币", followed
            // by a wide gap before the next entry.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < datas.size(); i++) {
                builder.append(datas.get(i).getU_NICKNAME());
                builder.append("  ");
                builder.append(getTime(datas.get(i).getHCG_ADD_TIME()));
                builder.append(" ");
                // The seven-space gap keeps entries visually apart while the marquee scrolls.
                builder.append("获得" + " " + datas.get(i).getHCG_COIN() + "个U币");
                builder.append("       ");
            }
            // All entries go into a single setText, so the marquee scrolls them as one line.
            mBroadcastTv.setText(builder);
        }

        /**
         * Turns a past timestamp into a relative label using the largest unit reached, with 30-day
         * months and 360-day years.
         */
        private String getTime(Date data) {
            String result = "";
            long now = System.currentTimeMillis();
            // Elapsed whole seconds; a timestamp in the future gives a negative value, which falls
            // through to the seconds label.
            long pass = (now - data.getTime()) / 1000;

            // Thresholds in seconds: 31,104,000 for a year, 2,592,000 for a month, 86,400 for a
            // day and 3,600 for an hour. For example, 5,000 seconds passes the hour check and
            // gives 5000/3600 = 1 hour.
            if (pass >= 3600 * 24 * 30 * 12) {
                // Integer division truncates, so 700 days (60,480,000 seconds) show as 1 year.
                int tmp = (int) (pass / 60 / 60 / 24 / 30 / 12);
                result = tmp + "年前";
            } else if (pass >= 3600 * 24 * 30) {
                int tmp = (int) (pass / 60 / 60 / 24 / 30);
                result = tmp + "月前";
            } else if (pass >= 3600 * 24) {
                int tmp = (int) (pass / 60 / 60 / 24);
                result = tmp + "天前";
            } else if (pass >= 3600) {
                int tmp = (int) (pass / 60 / 60);
                result = tmp + "小时前";
            } else if (pass >= 60) {
                int tmp = (int) (pass / 60);
                result = tmp + "分前";
            } else
                result = pass + "秒前";
            return result;
        }

        /**
         *  轮胎数据
         *
         */
        private void loadTireData() {
            // Tire data applies only to devices that pass this DeviceControler check, the same one
            // that gates the tire card.
            if (DeviceControler.isDeviceTypeContainAtt(DeviceControler.getDeviceVersion(getVehicle().getDEVICE()))) {

                // Reads the locally stored tire result set for the current vehicle.
                tireSet = VehicleDataControler.getVehicleTireResultSet(getContext(), getVehicle());
                // Only when no cached tire set exists is a download started. After a successful
                // download the cache is read again; on failure tireSet stays null.
                if (tireSet == null) {
                    loadWebTireData(getVehicle());
                }


            }
        }

        /**
         * Downloads tire data for the vehicle; on success the result object is not used, and the
         * set is read again from the local store.
         */
        private void loadWebTireData(USER_VEHICLE uvl) {
            new VehicleTiresLoadTask(uvl).start(new WebRequestListenerAdapter() {
                @Override
                public void onSucceed(Object result) {
                    // Rereads by getVehicle() instead of uvl, so the two lookups match only while
                    // the current vehicle is unchanged.
                    tireSet = VehicleDataControler.getVehicleTireResultSet(getContext(), getVehicle());
                }
            });
        }

        /**
         * Dispatches by comparing the clicked view's reference with each stored view; several
         * branches record a statistic before navigating.
         */
        @Override
        public void onClick(View v)
        {
            // Shows the menu popup anchored under the menu icon with no offset.
            if (v == mMenuIv)
            {
                mPopWinProfit.showAsDropDown(mMenuIv, 0, 0);
            }
            //  新手指引
            else if (v == mHelper)
            {
                HelperFragment.start(getContext(),getVehicle().getUV_ID());
            }
            // 查看更多的收益
            else if (v == mCheckMoreMoneyLl)
            {
                // 统计 -- 我的收益
                AddStatUtils.addSingleStat(AddStatUtils.MYPROFIT, getVehicle());
                MyProfitFragment.start(getContext(), getVehicle().getUV_ID());
            }
            // 查看更多的资产
            else if (v == mCheckMoreAssetsLl)
            {
                // 统计 -- 我的资产
                AddStatUtils.addSingleStat(AddStatUtils.ASSETS_BUTTON, getVehicle());

                // When the asset valuation time is known, the first visit shows the intro pages
                // and later visits open the assets screen; with no income loaded yet, or no
                // valuation time, it goes straight to the assets screen.
                if (mUserAssetIncome!= null && mUserAssetIncome.getUAI_ASSET_TIME() != null)
                {
                    // The asset-read flag is global, not keyed by UV_ID, so the intro is shown
                    // once across all vehicles.
                    if (CommonConfig.isAssetRead(getContext()))
                    {
                        MoreAssetsFragment.start(getContext(), getVehicle().getUV_ID());
                    }
                    else
                    {
                        // 首次查看先看说明，并记录为已读
                        CommonConfig.setAssetRead(getContext(), true);
                        // The read flag is set just before the intro opens, so the next click goes
                        // to MoreAssetsFragment.
                        Intent AssetsIntent = new Intent(getContext(), AssetsViewPageActivity.class);
                        startActivity(AssetsIntent);
                    }
                } else
                {
                    // Also reached before the first summary load succeeds, because
                    // mUserAssetIncome is still null then.
                    MoreAssetsFragment.start(getContext(), getVehicle().getUV_ID());
                }
            }
            // 跳转到攻略页面
            else if (v == mGongLueTv)
            {
                GongLueFragment.start(getContext(), getVehicle().getUV_ID());
            }
            // 跳转到加油页面
            else if (v == mJiaYouTv)
            {
                toJiaYou();
            }
            // 跳转到排行榜
            else if (v == mRankingListTv)
            {
                // The ranking screen reads "uId" and "uvId" from these extras.
                Intent intent = new Intent(getContext(), RankingListActivity.class);
                intent.putExtra("uId", getVehicle().getU_ID());
                intent.putExtra("uvId", getVehicle().getUV_ID());
                startActivity(intent);
            }
            // 跳转到车险页面
            else if (v == mCheXianTv)
            {
                // 统计 -- 车险服务
                AddStatUtils.addSingleStat(AddStatUtils.CHEXIAN_BUTTON, getVehicle());
                CheXianFragment.start(getContext(), getVehicle().getUV_ID());
            }
            // 延保页面
            else if (v == mYanBaoTv)
            {
                YanBaoFragment.start(getContext(), getVehicle().getUV_ID());
            }
            else if (v == mBannerImg)
            {
                //  点击banner 跳转到车险
                // 统计
                AddStatUtils.addSingleStat(AddStatUtils.BANNER_CLICK, getVehicle());
                CheXianFragment.start(getContext(), getVehicle().getUV_ID());
            }
            else if (v == mChangguiFg)
            {
                // 常规界面
                VehicleDataRevenueFragmnet.start(getContext()
                        , 1
                        , mChangguiBrowCount
                        , mChangguiValue
                        , getVehicle().getUV_ID());
            }
            else if (v == mXingnengFg)
            {
                // 车辆性能界面
                VehicleDataRevenueFragmnet.start(getContext()
                        , 2
                        , mXingNengBrowCount
                        , mXingNengValue
                        , getVehicle().getUV_ID());
            }
            else if (v == mTireFg)
            {
                // 轮胎界面
                VehicleDataRevenueFragmnet.start(getContext()
                        , 3
                        , mTireBrowCount
                        , mTireValue
                        , getVehicle().getUV_ID());
            }
        }

        /*** 微信分享  开始****/
        private void shareUrl(int scene)
        {
            // Builds the share client once and leaves quietly when checkVersion() fails, so
            // nothing is shared and the clipboard is left untouched.
            if (mWeixinShare == null)
            {
                mWeixinShare = new WeixinShare(getContext());
            }
            // Returning here skips the bitmap decode and the share call.
            if (!mWeixinShare.checkVersion()) return;

            // Decodes the share image from the app's resources at its default density.
            Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.shape_cash_out_);
            share(scene, bm);
        }

        /**
         * Copies a promotional line to the clipboard, then sends the bitmap as an image request to
         * the given scene.
         */
        private void share(int scene, Bitmap BITMAP)
        {
            // The clipboard text is set before sending, so it is available for pasting once the
            // share screen opens.
            ClipboardManager cmb = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("一款能挣钱的智能驾驶助手，一边驾驶一边挣钱");
            // The image request is built with empty strings for its two text arguments; setScene
            // then selects the scene passed in.
            SendMessageToWX.Req req = WeixinHelper.getWXImageReq(getContext(), BITMAP, "", "");
            WeixinShare.setScene(req, scene);
            mWeixinShare.share(req);
        }
        /*** 微信分享  结束****/

        private void toJiaYou()
        {
            // Opens the fuel page: it needs a logged-in user with a bound mobile number, performs
            // the auto-login, and loads the returned URL in a web view.
            USER user = UserControler.getUser();
            if (user == null) return;

            String mobile = user.getU_MOBILE();
            // A null or empty mobile number stops here with a toast, because the auto-login
            // request is made with the number.
            if (mobile == null || mobile.isEmpty())
            {
                ShowHelper.toast("未绑定手机号，无法使用此攻略");
                return;
            }
            // The auto-login task takes the mobile number; CommonWebRequestListener gets the
            // context so it can handle the non-success callbacks that are not overridden here.
            ThjyAutoLoginTask autoLogin = new ThjyAutoLoginTask(mobile);
            autoLogin.start(new CommonWebRequestListener(getContext())
            {
                @Override
                public void onSucceed(Object result)
                {
                    // The success result is treated as the page URL and opened in the titled web
                    // view activity.
                    CommonTitleWebViewActivity.start(getContext(), (String) result, true);
                }
            });

        }
    }
}
