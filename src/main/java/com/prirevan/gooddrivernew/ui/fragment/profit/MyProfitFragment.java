/*
 * Shows one vehicle's earnings page: a header with the user and vehicle, cached income and coin
 * totals, a withdraw button, and two tabs that page through coin history and cash history from the
 * server. The outer fragment adds a header button that opens the detail screen, and hands the body
 * to FragmentView. FragmentView keeps one list view, one empty hint and one selected-tab index
 * shared by both tabs, while each tab keeps its own row list, adapter and paging params. Tab
 * clicks, pull-to-refresh and scroll-to-end all use mSelectIndex to pick the matching top or
 * next-page load, and that load's callbacks merge the rows into that tab's list. onShow rereads
 * the cached totals before deciding on the license dialog, and the withdraw button checks those
 * totals, then asks the server for a pending application to choose the next screen.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.custom.CustomListView;
import com.prirevan.gooddriver.ui.custom.CustomSwipeRefreshLayout;
import com.prirevan.gooddriver.ui.custom.OnRefreshListener;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.module.shouyi.HistoryCoinGrant;
import com.prirevan.gooddrivernew.module.shouyi.HistoryUserIncome;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApplyRequest;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetHistoryCoinGrantTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetHistoryUserIncomeTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetLastApplyingWithdrawTask;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.view.BaseTabViewYellow;
import com.prirevan.gooddrivernew.ui.dialog.MyProfitCarLisenseDialog;
import com.prirevan.gooddrivernew.ui.fragment.profit.detail.ShouYiDetailActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.CarLicenseFragment;
import com.prirevan.gooddrivernew.ui.fragment.tixian.CashOutActivity;
import com.prirevan.gooddrivernew.ui.fragment.tixian.WithdrawalProgressActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyProfitFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Wraps this fragment class and uv_id in a vehicle intent, passes it through setNoScrollView,
     * and starts it through startFragment.
     */
    public static void start(Context context, int uv_id) {
        startFragment(context, VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, MyProfitFragment.class, uv_id)));
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setTopView("我的收益");

        // The common padding is applied on all four sides of the inflated header button.
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        View topRightView = inflater.inflate(R.layout.my_profi_top_right, null);

        TextView head_right_tv = (TextView) topRightView.findViewById(R.id.head_right_tv);
        head_right_tv.setText("");
        topRightView.setPadding(padding, padding, padding, padding);

        // The button is added straight into the host activity's head view, pinned to the end edge
        // and centred vertically; rightMargin here is in raw pixels, not dp.
        ViewGroup head_view = (ViewGroup) getHeadActivity().getHeadView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 10;

        head_view.addView(topRightView, lp);
        // Tapping the header button opens ShouYiDetailActivity whichever tab is selected.
        topRightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ShouYiDetailActivity.class));
            }
        });

        // The body view is built after the header is in place; all list, tab and withdraw logic
        // lives in FragmentView.
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Holds both tabs' state side by side; only the list view, the empty hint and its text are
     * shared, so every write to them must follow mSelectIndex.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {

        private BaseTabViewYellow mTabView;

        private CustomSwipeRefreshLayout mSwipeRefreshLayout;
        private CustomListView mListView = null;

        /**
         * Backing stores for the two adapters; they are only cleared and appended in place, never
         * replaced, so each adapter keeps seeing the same list object.
         */
        private List<HistoryCoinGrant> mHistoryDetailDataList;
        private List<HistoryUserIncome> mHistoryUserIncomeList;

        /**
         * 0 is the coin tab and 1 is the cash tab; any other value makes loadData and both refresh
         * listeners do nothing.
         */
        private int mSelectIndex = 0;

        private USER mUser;

        private View mReflectLl;
        private TextView mProfitMoneyTv;
        private TextView mCoinTv;
        private TextView mNickTv;
        private ImageView mLogoImageView;

        private View mHasNoLl;
        private TextView mNotDatailTv;

        /**
         * Last known income sum; it stays 0.0 until refreshAssetIcone finds cached data, and it is
         * the amount the cash-out screen receives.
         */
        private float mProfitMoney = 0.0F;
        private USER_VEHICLE mVehicle;

        private HistoryCoinListAdapter mHistoryCoinListAdapter;
        private HistoryUserIncomeListAdapter mHistoryUserIncomeListAdapter;
        /**
         * Per-tab paging state, fixed to this vehicle's U_ID and UV_ID with 10 rows per page; its
         * index and its isAllLoad answer carry over between requests.
         */
        private GetHistoryCoinGrantTask.SampleLoadParams mCoinLoadParams;
        private GetHistoryUserIncomeTask.SampleLoadParams mInComeLoadParams;
        private View mShouyiDobleLl;
        /**
         * Start of the visit; onDestroy measures the duration stat from this time.
         */
        private Date mBeginTime;
        private USER_ASSET_INCOME_ mUserAssetIncome;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_my_profit);
            // mVehicle must be set before initView, which copies its U_ID and UV_ID into the
            // paging params. initView in turn sets mUser, which loadUserData needs, so the three
            // steps must keep this order.
            mVehicle = MyProfitFragment.this.getVehicle();
            initView();
            loadUserData(mUser);
            // The first tab is loaded by onShow, which runs when the page first shows; loading it
            // here too sent a second top load that could land between pages and repeat rows.
            mBeginTime = new Date(System.currentTimeMillis());
        }

        private void initView() {
            mUser = UserControler.getUser();
            mTabView = new BaseTabViewYellow(getView());

            mHistoryDetailDataList = new ArrayList<>();
            mHistoryUserIncomeList = new ArrayList<>();

            mTabView.setTab("U币明细", "现金明细");
            // A tab click goes through selectPage, so switching tabs restyles the tabs and then
            // either loads that tab's rows or shows them again.
            mTabView.setOnTabClickListener(new BaseTabViewYellow.OnTabClickListener() {

                @Override
                public void onTabClick(int position) {
                    selectPage(position);
                }
            });

            mLogoImageView = (ImageView) findViewById(R.id.vehicle_logo_iv);
            mNickTv = (TextView) findViewById(R.id.user_car_tv);

            mReflectLl = findViewById(R.id.profit_reflect);
            mReflectLl.setOnClickListener(this);

            mShouyiDobleLl = findViewById(R.id.shouyi_doble_ll);
            mProfitMoneyTv = (TextView) findViewById(R.id.my_profit_money);
            mCoinTv = (TextView) findViewById(R.id.coin_tv);

            mHasNoLl = findViewById(R.id.profit_has_no_ll);
            mNotDatailTv = (TextView) findViewById(R.id.not_datail_tv);

            mListView = (CustomListView) findViewById(R.id.common_refresh_list_lv);
            // Both adapters exist from the start, but only one is attached to the shared list view
            // at a time; loadData swaps them.
            mHistoryCoinListAdapter = new HistoryCoinListAdapter(getContext(), mHistoryDetailDataList);
            mHistoryUserIncomeListAdapter = new HistoryUserIncomeListAdapter(getContext(), mHistoryUserIncomeList);
            mListView.setInScrollView(true);

            mCoinLoadParams = new GetHistoryCoinGrantTask.SampleLoadParams().setU_ID(mVehicle.getU_ID()).setUV_ID(mVehicle.getUV_ID()).setSize(10);
            mInComeLoadParams = new GetHistoryUserIncomeTask.SampleLoadParams().setU_ID(mVehicle.getU_ID()).setUV_ID(mVehicle.getUV_ID()).setSize(10);

            // Scroll-to-end asks for the next page of whichever tab is selected at that moment.
            mListView.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public void onRefresh(AbsListView view) {
                    if (mSelectIndex == 0) {

                        scrollCoinLoadMore();

                    } else if (mSelectIndex == 1) {

                        scrollInComeLoadMore();
                    }
                }
            });

            mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.profit_refresh_list_lv);
            // Pull-to-refresh requests page 0 of the selected tab; that tab's rows are cleared
            // only when the result arrives, in the set*DataList methods.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    if (mSelectIndex == 0) {
                        loadTopCoin();
                    } else if (mSelectIndex == 1) {
                        loadTopInCome();
                    }
                }
            });

        }

        @Override
        protected void onShow() {
            // Order matters: the cached totals are reread first because showProfitCarLisenceDialog
            // decides from mUserAssetIncome. selectPage then fetches the current tab only if its
            // rows are empty, and a stat is logged on every show.
            super.onShow();
            refreshAssetIcone();
            selectPage(mSelectIndex);
            showProfitCarLisenceDialog();
            AddStatUtils.addSingleStat(AddStatUtils.MYPROFIT_TIXIAN, MyProfitFragment.this.getVehicle());

        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Logs how long the page was open, from construction time to now, against the vehicle
            // VehicleControler reports as shown.
            AddStatUtils.addDurationStat(AddStatUtils.MYPROFIT_TIXIAN_TIME, mBeginTime, new Date(System.currentTimeMillis()), VehicleControler.getShowVehicle());

        }

        /**
         * 刷新收益金额
         */
        private void refreshAssetIcone() {
            // Reads the totals cached for this vehicle's UV_ID. When none are cached, the texts
            // and mProfitMoney keep what they held before, so a first show with no cache leaves
            // the amount at 0.0.
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), mVehicle.getUV_ID());

            if (mUserAssetIncome != null) {

                mProfitMoney = mUserAssetIncome.getUAI_INCOME_SUM();
                mProfitMoneyTv.setText(mProfitMoney + "元");
                mCoinTv.setText(mUserAssetIncome.getUAI_COIN_SUM() + "");
                // The double area shows only when both DATA_ID values are present; if either is
                // null it is hidden.
                if (mUserAssetIncome.getUAI_DATA_ID_DRIVING() != null && mUserAssetIncome.getUAI_DATA_ID_CAR() != null) {
                    mShouyiDobleLl.setVisibility(View.VISIBLE);
                } else {
                    mShouyiDobleLl.setVisibility(View.GONE);
                }
            }
        }

        private void selectPage(int position) {
            mTabView.switchTab(position);
            mTabView.setTypeFace();
            // The index is set before loadData, so later pull and scroll events are routed to the
            // new tab.
            mSelectIndex = position;
            loadData(mSelectIndex);
        }

        private void loadUserData(USER mUser) {
            // Needs both user and vehicle; if either is null, the logo and the name line stay as
            // the layout left them.
            if (mUser != null && mVehicle != null) {
                ImageParams.loadVehicleImage(mVehicle.getDB_LOGO_NEW(), mLogoImageView);
                mNickTv.setText(mUser.getName() + " 的 " + mVehicle.getDVS_NAME());

            }
        }

        private void loadData(int position) {
            // An empty tab list triggers a top load, while a filled one is just shown again, so
            // returning to a tab keeps its rows and paging position without a request. A tab whose
            // top load came back empty stays empty, so it is fetched again on every visit.
            if (position == 0) {
                mListView.setAdapter(mHistoryCoinListAdapter);
                if (mHistoryDetailDataList.isEmpty()) {
                    loadTopCoin();
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mHasNoLl.setVisibility(View.GONE);
                    mHistoryCoinListAdapter.notifyDataSetChanged();
                }
            } else if (position == 1) {
                mListView.setAdapter(mHistoryUserIncomeListAdapter);
                if (mHistoryUserIncomeList.isEmpty()) {
                    loadTopInCome();
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mHasNoLl.setVisibility(View.GONE);
                    mHistoryUserIncomeListAdapter.notifyDataSetChanged();
                }
            }
        }

        private void loadTopCoin() {
            // Top loads always ask for index 0, and a successful result replaces the tab's rows.
            loadCoinListData(mCoinLoadParams, 0);
        }

        private void loadTopInCome() {
            loadUserIncomeListData(mInComeLoadParams, 0);
        }

        private void scrollCoinLoadMore() {
            // A next page is fetched only when isAllLoad says more remain and the tab already
            // holds rows; an empty tab needs a top load first, so a scroll event never asks for
            // page 1 before page 0 has filled the list.
            if (!mCoinLoadParams.isAllLoad() && !mHistoryDetailDataList.isEmpty()) {
                loadCoinListData(mCoinLoadParams, mCoinLoadParams.getIndex() + 1);
            }
        }

        private void scrollInComeLoadMore() {
            if (!mInComeLoadParams.isAllLoad() && !mHistoryUserIncomeList.isEmpty()) {
                loadUserIncomeListData(mInComeLoadParams, mInComeLoadParams.getIndex() + 1);
            }
        }

        private void loadCoinListData(final GetHistoryCoinGrantTask.SampleLoadParams params, final int newIndex) {
            // The request runs with newIndex set on params, and onPostExecute (which runs before
            // onSucceed) puts the old index back; onSucceed sets newIndex again, so the index only
            // advances when a page arrives. Paging from index 2 therefore sends 3 and, on failure,
            // leaves params at 2 so the next scroll retries page 3.
            final int oldIndex = params.getIndex();
            params.setIndex(newIndex);
            GetHistoryCoinGrantTask task = new GetHistoryCoinGrantTask(params);
            task.start(new WebRequestListenerAdapter() {
                @Override
                public void onSucceed(Object data) {
                    ArrayList<HistoryCoinGrant> list = (ArrayList<HistoryCoinGrant>) data;
                    params.setIndex(newIndex);
                    // The index is set again before onLoadResult, so that call sees this page's
                    // index together with its row count.
                    params.onLoadResult(list.size());
                    // Page 0 replaces the rows and later pages append to them.
                    setCoinDataList(list, newIndex == 0);
                    // The delayed scroll refresh is started only when this page brought rows.
                    if (!list.isEmpty())
                        mListView.invokeDelayScrollRefresh();
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // The list's refresh state starts for every load, but the swipe spinner starts
                    // only for top loads, matching the stop in onPostExecute.
                    mListView.onRefreshStart();
                    if (newIndex == 0)
                        mSwipeRefreshLayout.onRefreshStart();
                }

                @Override
                public void onPostExecute() {
                    super.onPostExecute();

                    // Restores the index saved before the request; a page that arrives sets its
                    // index again in onSucceed.
                    params.setIndex(oldIndex);
                    mListView.onRefreshComplete();
                    if (newIndex == 0)
                        mSwipeRefreshLayout.onRefreshComplete();
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    // Errors are toasted only for top loads; a failed next page shows nothing to
                    // the user.
                    if (newIndex == 0)
                        ShowHelper.toast(AbsWebResponseResult.getMessage(result));
                }

                @Override
                public void onFailed(WebResponseMessage message) {
                    if (newIndex == 0)
                        ShowHelper.toast(WebResponseMessage.getMessage(message));
                }
            });
        }

        private void setCoinDataList(ArrayList<HistoryCoinGrant> list, boolean isTop) {
            // isTop clears first, so a pull-to-refresh that returns rows replaces the old ones.
            if (isTop)
                mHistoryDetailDataList.clear();
            // A null or empty page leaves any held rows visible. Only when nothing is held does
            // the empty hint, with the coin text, take the list's place. For example, a top load
            // with 0 rows clears the list and shows the hint, while a later page returning 0 rows
            // after page 0 changes nothing on screen.
            if (list != null && list.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mHasNoLl.setVisibility(View.GONE);
                mHistoryDetailDataList.addAll(list);
                mHistoryCoinListAdapter.notifyDataSetChanged();

            } else if (mHistoryDetailDataList.isEmpty()) {
                mListView.setVisibility(View.GONE);
                mHasNoLl.setVisibility(View.VISIBLE);
                mNotDatailTv.setText("暂无U币明细");
            }
        }

        private void loadUserIncomeListData(final GetHistoryUserIncomeTask.SampleLoadParams params, final int newIndex) {
            // Same index handling as loadCoinListData: send newIndex, restore the saved index in
            // onPostExecute, and keep newIndex only when onSucceed sets it again.
            final int oldIndex = params.getIndex();
            params.setIndex(newIndex);
            GetHistoryUserIncomeTask task = new GetHistoryUserIncomeTask(params);
            task.start(new WebRequestListenerAdapter() {
                @Override
                public void onSucceed(Object data) {
                    ArrayList<HistoryUserIncome> list = (ArrayList<HistoryUserIncome>) data;
                    params.setIndex(newIndex);
                    // As with coins, the page index is in place before onLoadResult receives this
                    // page's row count.
                    params.onLoadResult(list.size());
                    setIncomeDataList(list, newIndex == 0);
                    if (!list.isEmpty())
                        mListView.invokeDelayScrollRefresh();
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    mListView.onRefreshStart();
                    if (newIndex == 0)
                        mSwipeRefreshLayout.onRefreshStart();
                }

                @Override
                public void onPostExecute() {
                    super.onPostExecute();

                    params.setIndex(oldIndex);
                    mListView.onRefreshComplete();
                    if (newIndex == 0)
                        mSwipeRefreshLayout.onRefreshComplete();
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    // Cash-history failures are also toasted only for top loads.
                    if (newIndex == 0)
                        ShowHelper.toast(AbsWebResponseResult.getMessage(result));
                }

                @Override
                public void onFailed(WebResponseMessage message) {
                    if (newIndex == 0)
                        ShowHelper.toast(WebResponseMessage.getMessage(message));
                }
            });
        }

        private void setIncomeDataList(ArrayList<HistoryUserIncome> list, boolean isTop) {
            // A top result clears the held cash rows before adding, so a refresh replaces them
            // instead of appending.
            if (isTop)
                mHistoryUserIncomeList.clear();
            // As with coins, an empty result with no rows held hides the list and shows the cash
            // empty hint.
            if (list != null && list.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mHasNoLl.setVisibility(View.GONE);
                mHistoryUserIncomeList.addAll(list);
                mHistoryUserIncomeListAdapter.notifyDataSetChanged();

            } else if (mHistoryUserIncomeList.isEmpty()) {
                mListView.setVisibility(View.GONE);
                mHasNoLl.setVisibility(View.VISIBLE);
                mNotDatailTv.setText("暂无现金明细");
            }
        }

        /**
         * Coin rows show a title, the grant date as yyyy-MM-dd, and a signed coin count.
         */
        private class HistoryCoinListAdapter extends BaseCommonAdapter<HistoryCoinGrant> {

            public HistoryCoinListAdapter(Context mContext, List<HistoryCoinGrant> mListData) {
                super(mContext, mListData);
            }

            @Override
            protected BaseCommonItemView findView() {
                return new ListItemView();
            }

            private class ListItemView extends BaseCommonItemView {

                private TextView content, time, count;
                private View mDetailItemFg;

                public ListItemView() {
                    super(R.layout.fragment_detail_item);
                    mDetailItemFg = findViewById(R.id.detail_item_fg);
                    content = (TextView) findViewById(R.id.content);
                    time = (TextView) findViewById(R.id.time);
                    count = (TextView) findViewById(R.id.count);
                }

                @Override
                public void setData(HistoryCoinGrant data, int position) {

                    // Even positions get white and odd ones the list tint, so the stripes follow
                    // the row's position, not its data.
                    if (position % 2 == 0) {
                        mDetailItemFg.setBackgroundColor(MyProfitFragment.this.getResources().getColor(R.color.common_white));
                    } else {
                        mDetailItemFg.setBackgroundColor(MyProfitFragment.this.getResources().getColor(R.color.my_profit_listview));
                    }

                    content.setText(data.getHCG_TITLE());
                    time.setText(TimeUtils.date2String(data.getHCG_ADD_TIME(), "yyyy-MM-dd"));
                    // Only counts above zero get a plus sign and the add colour; zero and
                    // negatives take the reduce colour, and a negative brings its own minus sign.
                    // So 5 shows as +5, -3 as -3, and 0 as 0 in the reduce colour.
                    if (data.getHCG_COIN() > 0) {
                        count.setTextColor(MyProfitFragment.this.getResources().getColor(R.color.profit_count_add));
                        count.setText("+" + data.getHCG_COIN());
                    } else {
                        count.setTextColor(MyProfitFragment.this.getResources().getColor(R.color.profit_count_reduce));
                        count.setText("" + data.getHCG_COIN());
                    }
                }
            }
        }

        /**
         * Same row layout and striping as the coin adapter, filled from the income action name,
         * date and money.
         */
        private class HistoryUserIncomeListAdapter extends BaseCommonAdapter<HistoryUserIncome> {

            public HistoryUserIncomeListAdapter(Context mContext, List<HistoryUserIncome> mListData) {
                super(mContext, mListData);
            }

            @Override
            protected BaseCommonItemView findView() {
                return new ListItemView();
            }

            private class ListItemView extends BaseCommonItemView {

                private TextView content, time, count;
                private View mDetailItemFg;

                public ListItemView() {
                    super(R.layout.fragment_detail_item);
                    mDetailItemFg = findViewById(R.id.detail_item_fg);
                    content = (TextView) findViewById(R.id.content);
                    time = (TextView) findViewById(R.id.time);
                    count = (TextView) findViewById(R.id.count);
                }

                @Override
                public void setData(HistoryUserIncome data, int position) {

                    if (position % 2 == 0) {
                        mDetailItemFg.setBackgroundColor(MyProfitFragment.this.getResources().getColor(R.color.common_white));
                    } else {
                        mDetailItemFg.setBackgroundColor(MyProfitFragment.this.getResources().getColor(R.color.my_profit_listview));
                    }

                    content.setText(data.getHUI_ACTION_NAME());
                    time.setText(TimeUtils.date2String(data.getHUI_ACTION_DATE(), "yyyy-MM-dd"));
                    // Money follows the same sign rule: above zero gets + and the add colour, and
                    // anything else gets the reduce colour.
                    if (data.getHUI_MONEY() > 0) {
                        count.setTextColor(MyProfitFragment.this.getResources().getColor(R.color.profit_count_add));
                        count.setText("+" + data.getHUI_MONEY());
                    } else {
                        count.setTextColor(MyProfitFragment.this.getResources().getColor(R.color.profit_count_reduce));
                        count.setText("" + data.getHUI_MONEY());
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the withdraw area is wired to this listener.
            if (v == mReflectLl) {
                AddStatUtils.addSingleStat(AddStatUtils.MYPROFIT_TIXIAN_BUTTON, MyProfitFragment.this.getVehicle());
                // Withdrawal needs cached totals that report the car license as uploaded; missing
                // totals count as not uploaded and lead to the verify prompt.
                if (mUserAssetIncome == null || !mUserAssetIncome.isUploadCarLicense()) {
                    ShowHelper.showDialog(getContext(), "温馨提示", "完成车辆身份认证后可提现", "取消", "去认证", new ShowHelper.DialogCallBack() {
                        @Override
                        public void onCallback(int which) {
                            switch (which) {
                                // Only the positive button acts here, opening the license screen
                                // for this vehicle with true as its flag; other buttons do nothing
                                // in this callback.
                                case DialogInterface.BUTTON_POSITIVE:
                                    CarLicenseFragment.start(FragmentView.this.getContext(), MyProfitFragment.this.getVehicle().getUV_ID(), true);
                                    break;
                            }
                        }
                    });

                } else {

                    getLastApplyingWithdraw();
                }
            }
        }

        private void showProfitCarLisenceDialog() {

            // With no cached totals, the dialog opens on every show and the time is stored. With
            // totals but no uploaded license, it opens at most once per day, as isSameDate judges
            // against the stored time. An uploaded license opens nothing. The time stored by the
            // null branch also counts for the later once-a-day check.
            if (mUserAssetIncome == null) {
                new MyProfitCarLisenseDialog(getContext(), MyProfitFragment.this.getVehicle().getUV_ID()).show();
                CommonConfig.setCarLicenseDialoTime(getContext(), MyProfitFragment.this.getVehicle().getUV_ID(), System.currentTimeMillis());

            } else {
                if (!mUserAssetIncome.isUploadCarLicense()) {
                    long currentTime = System.currentTimeMillis();
                    long lastTime = CommonConfig.getCarLisenceDialoTime(getContext(), MyProfitFragment.this.getVehicle().getUV_ID());
                    boolean isSameDay = TimeUtils.isSameDate(currentTime, lastTime);
                    // 同一天内只提示一次
                    if (!isSameDay) {
                        new MyProfitCarLisenseDialog(getContext(), MyProfitFragment.this.getVehicle().getUV_ID()).show();
                        CommonConfig.setCarLicenseDialoTime(getContext(), MyProfitFragment.this.getVehicle().getUV_ID(), currentTime);

                    }

                }
            }
        }

        private void getLastApplyingWithdraw() {
            // Uses the logged-in user and the shown vehicle's UV_ID, and passes the common loading
            // string to the listener.
            GetLastApplyingWithdrawTask lastApplyingWithdrawTask = new GetLastApplyingWithdrawTask(mUser.getU_ID(), VehicleControler.getShowVehicle().getUV_ID());
            lastApplyingWithdrawTask.start(new CommonWebRequestListener(getContext(), R.string.common_loading) {
                @Override
                public void onSucceed(Object data) {
                    AddWithdrawApplyRequest addWithdrawApplyRequest = (AddWithdrawApplyRequest) data;
                    // A returned application opens the progress screen with its UW_MONEY; null
                    // opens cash-out with mProfitMoney, both under the same SubmitMoney key.
                    if (addWithdrawApplyRequest != null) {
                        Intent intent = new Intent(FragmentView.this.getContext(), WithdrawalProgressActivity.class);
                        intent.putExtra("SubmitMoney", addWithdrawApplyRequest.getUW_MONEY());
                        MyProfitFragment.this.startActivity(intent);

                    } else {
                        Intent intent = new Intent(FragmentView.this.getContext(), CashOutActivity.class);
                        intent.putExtra("SubmitMoney", mProfitMoney);
                        MyProfitFragment.this.startActivity(intent);
                    }
                }

                @Override
                public void onFailed(WebResponseMessage message) {
                    // After the listener's own failure handling runs, a failure still opens
                    // cash-out with the current income sum, so a failed lookup does not stop the
                    // user from reaching withdrawal.
                    super.onFailed(message);
                    Intent intent = new Intent(FragmentView.this.getContext(), CashOutActivity.class);
                    intent.putExtra("SubmitMoney", mProfitMoney);
                    MyProfitFragment.this.startActivity(intent);
                }

                @Override
                public void onError(AbsWebResponseResult result) {
                    // An error is handled the same way as a failure: the base handling runs, then
                    // cash-out opens with mProfitMoney.
                    super.onError(result);
                    Intent intent = new Intent(FragmentView.this.getContext(), CashOutActivity.class);
                    intent.putExtra("SubmitMoney", mProfitMoney);
                    MyProfitFragment.this.startActivity(intent);

                }
            });
        }
    }
}
