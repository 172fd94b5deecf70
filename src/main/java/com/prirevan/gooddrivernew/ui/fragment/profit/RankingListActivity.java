/*
 * Shows two paged leaderboards on one screen, an assets ranking and an income ranking, switched by
 * a two-tab header above one shared list and a summary strip with the current user's own figure
 * and rank. Each tab keeps its own load parameters, backing list, adapter and user-rank field.
 * selectPage records the tab in mSelectIndex, and loadData attaches that tab's adapter, then
 * either fetches page 0 when its list is empty or redraws what is already kept. Pull-to-refresh
 * reloads page 0 of the active tab, and reaching the list end asks for the next page. Listener
 * callbacks append rows, replace them on page 0, and update the strip only while their tab is
 * showing.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.custom.CustomListView;
import com.prirevan.gooddriver.ui.custom.CustomSwipeRefreshLayout;
import com.prirevan.gooddriver.ui.custom.OnRefreshListener;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.module.shouyi.ranking.RankingTypeAsse;
import com.prirevan.gooddrivernew.module.shouyi.ranking.RankingTypeAsseItem;
import com.prirevan.gooddrivernew.module.shouyi.ranking.RankingTypeAsseUser;
import com.prirevan.gooddrivernew.module.shouyi.ranking.RankingTypeInCome;
import com.prirevan.gooddrivernew.module.shouyi.ranking.RankingTypeInComeItem;
import com.prirevan.gooddrivernew.module.shouyi.ranking.RankingTypeIncomeUser;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetProfitRankAsseTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetProfitRankInComeTask;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.view.BaseTabViewYellowBg;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产排行与收益排行
 */
public class RankingListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * User ids read from the launching intent, defaulting to 0 when the extra is absent; initView
     * copies both into each tab's load parameters.
     */
    private int mUId;
    private int mUvId;
    private BaseTabViewYellowBg mTabView;

    private View mRankingTopItemLl;
    private ImageView mBackImg;
    private TextView mLeftTv, mPointTv;
    private TextView mMyRankingTv;

    private CustomListView mListView;
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Active tab: 0 for assets, 1 for income. Refresh, load-more and summary-strip updates all
     * branch on this value, and any other value makes them do nothing.
     */
    private int mSelectIndex = 0;

    /**
     * The user's own rank entry for each tab, taken only from page-0 responses; while it is null
     * the strip shows "--".
     */
    private RankingTypeAsseUser mAsseUserRank;
    private RankingTypeIncomeUser mInComeUserRank;

    /**
     * Per-tab paging state: page index, page size and an all-loaded flag, which each request reads
     * and the callbacks update.
     */
    private GetProfitRankAsseTask.SampleLoadParams mAsseLoadParams;
    private List<RankingTypeAsseItem> mAsseList;
    private AsseLitViewAdapter mAsseAdapter;

    private GetProfitRankInComeTask.SampleLoadParams mInComeLoadParams;
    private List<RankingTypeInComeItem> mInComeList;
    private InComeListViewAdapter mInComeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        initView();
    }

    private void initView() {

        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.ranking_activity));
        AndroidBug5497Workaround.assistActivity(RankingListActivity.this);

        mUId = getActivity().getIntent().getIntExtra("uId", 0);
        mUvId = getActivity().getIntent().getIntExtra("uvId", 0);
        mTabView = new BaseTabViewYellowBg(getWindow().getDecorView());
        mTabView.setTab("资产排行", "收益排行");
        mTabView.setOnTabClickListener(new BaseTabViewYellowBg.OnTabClickListener() {

            @Override
            public void onTabClick(int index) {
                selectPage(index);
            }
        });

        mRankingTopItemLl = findViewById(R.id.ranking_top_item_ll);

        mBackImg = (ImageView) findViewById(R.id.back_img);
        mLeftTv = (TextView) findViewById(R.id.left_tv);
        mPointTv = (TextView) findViewById(R.id.ranking_point_tv);
        mMyRankingTv = (TextView) findViewById(R.id.my_ranking_tv);
        mListView = (CustomListView) findViewById(R.id.ranking_lv);
        // Drawable alpha runs from 0 to 255, so 51 makes the top strip's background about 20
        // percent opaque (51 / 255 = 0.2).
        mRankingTopItemLl.getBackground().setAlpha(51);

        // Both tabs ask for ten rows per page; only the type value differs between the two
        // requests.
        mAsseLoadParams = new GetProfitRankAsseTask.SampleLoadParams()
                .setU_ID(mUId).setUV_ID(mUvId).setType(1).setSize(10);

        mInComeLoadParams = new GetProfitRankInComeTask.SampleLoadParams()
                .setU_ID(mUId).setUV_ID(mUvId).setType(2).setSize(10);

        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.route_refresh_list_lv);
        // Pull-to-refresh always restarts the active tab from page 0.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mSelectIndex == 0) loadTopAsse();
                else if (mSelectIndex == 1) loadTopInCome();
            }
        });

        mAsseList = new ArrayList<>();
        // Both adapters are built here but attached to the list only in loadData, when their tab
        // is selected.
        mAsseAdapter = new AsseLitViewAdapter(getContext(), mAsseList);

        mInComeList = new ArrayList<>();
        mInComeAdapter = new InComeListViewAdapter(getContext(), mInComeList);

        mBackImg.setOnClickListener(this);
        // Fired by the list when it is scrolled to its end; asks the active tab for its next page.
        mListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(AbsListView v) {
                if (mSelectIndex == 0) scrollAsseLoadMore();
                else if (mSelectIndex == 1) scrollInComeLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selecting the saved tab again on each resume reattaches its adapter. Data is fetched
        // only if that tab's list is empty, so coming back to the screen does not reload kept
        // rows.
        selectPage(mSelectIndex);
    }

    /**
     * mSelectIndex must be set before loadData, because the data-list setters check it to decide
     * whether to redraw the shared summary strip.
     */
    private void selectPage(int page) {
        mTabView.switchTab(page);
        mSelectIndex = page;
        mTabView.setTypeFace();
        loadData(page);
    }

    private void loadData(int page) {
        if (page == 0) {
            mListView.setAdapter(mAsseAdapter);

            // An empty list triggers a first-page fetch. Otherwise the kept rows and user rank are
            // shown again without a network call. A tab whose first page returned no rows stays
            // empty, so it is fetched again each time it is selected.
            if (mAsseList.isEmpty()) loadTopAsse();
            else {
                mAsseAdapter.notifyDataSetChanged();
                refreshAssTopView();
            }
        } else if (page == 1) {
            mListView.setAdapter(mInComeAdapter);

            if (mInComeList.isEmpty()) loadTopInCome();
            else {
                mInComeAdapter.notifyDataSetChanged();
                refreshInComeTopView();
            }
        }
    }


    /***   资产排行 */
    private void loadTopAsse() {
        // Page 0 replaces the list and the stored user rank when it returns.
        loadAssListData(mAsseLoadParams, 0);
    }

    /** 自动加载 */
    private void scrollAsseLoadMore() {
        // No further page is requested once all rows are loaded, or before a first page has filled
        // the list. Example: with index 0 and ten rows shown, the next request asks for index 1.
        if (mAsseLoadParams.isAllLoad() || mAsseList.isEmpty()) return;
        loadAssListData(mAsseLoadParams, mAsseLoadParams.getIndex() + 1);
    }

    /**
     * Runs one assets request for page newIndex. The params object is shared across requests, so
     * its index is switched to newIndex for this request and the prior value is kept in oldIndex.
     */
    private void loadAssListData(final GetProfitRankAsseTask.SampleLoadParams params, final int newIndex) {

        final int oldIndex = params.getIndex();
        params.setIndex(newIndex);
        new GetProfitRankAsseTask(params).start(new WebRequestListenerAdapter() {

            @Override
            public boolean isCancel() {
                // The listener reports itself cancelled once the activity is finishing, so results
                // are not applied to a closing screen.
                return isFinishing();
            }

            @Override
            public void onSucceed(Object data) {

                // Records newIndex as the index of the page that was received.
                params.setIndex(newIndex);
                RankingTypeAsse results = (RankingTypeAsse) data;

                // Only the first page supplies the user rank for the summary strip; later pages
                // keep the one already stored.
                if (newIndex == 0)
                    mAsseUserRank = results.getUSER_RANK();

                List<RankingTypeAsseItem> list = results.getRANKs();

                // Passes the number of rows received, 0 for a null list, so the params can track
                // whether paging is exhausted.
                params.onLoadResult(list == null ? 0 : list.size());
                // newIndex == 0 turns this into a replace rather than an append.
                setAssDataList(list, newIndex == 0);

                // Only when this page brought rows does the list get a delayed chance to check
                // whether it should load more.
                if (list != null && !list.isEmpty()) mListView.invokeDelayScrollRefresh();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mListView.onRefreshStart();

                // Only page-0 loads show the swipe spinner; load-more uses just the list's own
                // refresh state.
                if (newIndex == 0) mSwipeRefreshLayout.onRefreshStart();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // Puts back the index saved before the request, so a request that fails does not
                // advance paging.
                params.setIndex(oldIndex);
                mListView.onRefreshComplete();

                if (newIndex == 0) mSwipeRefreshLayout.onRefreshComplete();
            }

            @Override
            public void onError(AbsWebResponseResult result) {
                // Errors are shown as a toast only for page-0 loads; a failed load-more stays
                // silent.
                if (newIndex == 0) ShowHelper.toast(AbsWebResponseResult.getMessage(result));
            }

            @Override
            public void onFailed(WebResponseMessage responseMessage) {
                if (newIndex == 0) ShowHelper.toast(WebResponseMessage.getMessage(responseMessage));
            }

        });
    }

    private void setAssDataList(List<RankingTypeAsseItem> list, boolean clear) {

        // On a page-0 result the old rows are dropped before the new ones are appended.
        if (clear) mAsseList.clear();

        if (list != null) {
            mAsseList.addAll(list);
            mAsseAdapter.notifyDataSetChanged();

            // Both tabs share the strip, so it is redrawn here only when the assets tab is
            // showing; otherwise loadData redraws it on the next switch to this tab.
            if (clear && mSelectIndex == 0) refreshAssTopView();
        }
    }

    private void refreshAssTopView() {

        mLeftTv.setText("我的资产(分)");

        // A null rank, when no page-0 result has supplied one, shows "--" for both the value and
        // the rank.
        if (mAsseUserRank != null) {
            mPointTv.setText("" + mAsseUserRank.getUAI_ASSET_SUM());
            mMyRankingTv.setText("" + mAsseUserRank.getRANK());
        } else {
            mPointTv.setText("--");
            mMyRankingTv.setText("--");
        }
    }

    /***   收益排行 */
    private void loadTopInCome() {
        loadInComeListData(mInComeLoadParams, 0);
    }

    /** 自动加载 */
    private void scrollInComeLoadMore() {
        // Income paging follows the same rules as the assets path, using its own params, list and
        // adapter.
        if (mInComeLoadParams.isAllLoad() || mInComeList.isEmpty()) return;
        loadInComeListData(mInComeLoadParams, mInComeLoadParams.getIndex() + 1);
    }

    /**
     * Follows the same index save and restore and callback sequence as loadAssListData. Here
     * onSucceed first passes the data to the adapter base class.
     */
    private void loadInComeListData(final GetProfitRankInComeTask.SampleLoadParams params, final int newIndex) {

        final int oldIndex = params.getIndex();
        params.setIndex(newIndex);
        new GetProfitRankInComeTask(params).start(new WebRequestListenerAdapter() {

            @Override
            public boolean isCancel() {
                return isFinishing();
            }

            @Override
            public void onSucceed(Object data) {
                super.onSucceed(data);

                params.setIndex(newIndex);

                RankingTypeInCome results = (RankingTypeInCome) data;

                // As with assets, only page 0 replaces the stored user rank for the income strip.
                if (newIndex == 0)
                    mInComeUserRank = results.getUSER_RANK();

                List<RankingTypeInComeItem> list = results.getRANKs();

                params.onLoadResult(list == null ? 0 : list.size());
                setInComeDataList(list, newIndex == 0);

                if (list != null && !list.isEmpty()) mListView.invokeDelayScrollRefresh();
            }


            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mListView.onRefreshStart();

                if (newIndex == 0) mSwipeRefreshLayout.onRefreshStart();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // Restores the saved index so a failed income request leaves paging where it was.
                params.setIndex(oldIndex);
                mListView.onRefreshComplete();

                if (newIndex == 0) mSwipeRefreshLayout.onRefreshComplete();
            }

            @Override
            public void onError(AbsWebResponseResult result) {
                // Toasts appear only for failed page-0 income loads.
                if (newIndex == 0) ShowHelper.toast(AbsWebResponseResult.getMessage(result));
            }

            @Override
            public void onFailed(WebResponseMessage responseMessage) {
                if (newIndex == 0) ShowHelper.toast(WebResponseMessage.getMessage(responseMessage));
            }
        });
    }

    private void setInComeDataList(List<RankingTypeInComeItem> list, boolean clear) {

        if (clear) mInComeList.clear();

        if (list != null) {
            mInComeList.addAll(list);
            mInComeAdapter.notifyDataSetChanged();

            // Redraws the strip only when the income tab (index 1) is showing.
            if (clear && mSelectIndex == 1) refreshInComeTopView();
        }
    }

    /**
     * Sets the strip's label and fills it from the income user rank, or "--" when none has
     * arrived.
     */
    private void refreshInComeTopView() {

        mLeftTv.setText("累计收益(元)");

        if (mInComeUserRank != null) {
            mPointTv.setText("" + mInComeUserRank.getUAI_INCOME_SUM());
            mMyRankingTv.setText("" + mInComeUserRank.getRANK());
        } else {
            mPointTv.setText("--");
            mMyRankingTv.setText("--");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, and it closes the screen.
        if (view == mBackImg) finish();
    }

    //--------------------------------------------------------------------------------------------
    private class AsseLitViewAdapter extends BaseCommonAdapter<RankingTypeAsseItem> {

        /**
         * Row adapter for the assets tab, built over mAsseList.
         */
        public AsseLitViewAdapter(Context context, List<RankingTypeAsseItem> list) {
            super(context, list);
        }

        @Override
        protected BaseCommonAdapter<RankingTypeAsseItem>.BaseCommonItemView findView() {
            // Each call returns a new ListItemView, which inflates ranking_item_left_lv and keeps
            // references to its child views.
            return new ListItemView();
        }

        private class ListItemView extends BaseCommonItemView {

            private ImageView numberImg;            //排名图标
            private TextView numberTv;

            private ImageView userImg;
            private TextView nickTv;

            private ImageView logoImg;
            private TextView brandTv;
            private TextView pointTv;               //资产值

            public ListItemView() {
                super(R.layout.ranking_item_left_lv);

                numberImg = (ImageView) findViewById(R.id.item_number_img);
                numberTv = (TextView) findViewById(R.id.item_number_tv);

                userImg = (ImageView) findViewById(R.id.user_img);
                nickTv = (TextView) findViewById(R.id.nick);

                logoImg = (ImageView) findViewById(R.id.logo_img);
                brandTv = (TextView) findViewById(R.id.brand_tv);
                pointTv = (TextView) findViewById(R.id.point_tv);
            }

            @Override
            public void setData(RankingTypeAsseItem data, int position) {

                // Every row shows its rank as text; ranks 1 to 3 also get a medal image below.
                numberTv.setText("" + data.getRANK());
                nickTv.setText(data.getU_NICKNAME());
                brandTv.setText(data.getDBName_Model());

                // Avatar and brand logo are loaded through the ImageParams helpers, the avatar
                // after its value is turned into user-image parameters.
                ImageParams.loadUserImage(ImageParams.getUserImageParams(data.getAvatar()), userImg);
                ImageParams.loadVehicleImage(data.getDB_LOGO_NEW(), logoImg);


                // Ranks 1, 2 and 3 show a medal image and use the ranking_number_org colour; any
                // other rank hides the image and uses ranking_number_gry. Each branch sets both
                // visibility and colour, so nothing from an earlier setData call on the same view
                // carries over.
                if (data.getRANK() == 1 || data.getRANK() == 2 || data.getRANK() == 3) {

                    numberImg.setVisibility(View.VISIBLE);
                    numberTv.setTextColor(RankingListActivity.this.getResources().getColor(R.color.ranking_number_org));

                    switch (data.getRANK()) {

                        case 1:
                            numberImg.setImageDrawable(RankingListActivity.this.getResources().getDrawable(R.drawable.top));
                            break;
                        case 2:
                            numberImg.setImageDrawable(RankingListActivity.this.getResources().getDrawable(R.drawable.second));
                            break;
                        case 3:
                            numberImg.setImageDrawable(RankingListActivity.this.getResources().getDrawable(R.drawable.third));
                            break;

                    }

                } else {
                    // GONE rather than INVISIBLE, so the medal takes no space on rows ranked below
                    // three.
                    numberImg.setVisibility(View.GONE);
                    numberTv.setTextColor(RankingListActivity.this.getResources().getColor(R.color.ranking_number_gry));
                }

                // The asset sum is shown through string concatenation, with no number formatting.
                pointTv.setText("" + data.getUAI_ASSET_SUM());
            }
        }
    }

    /**
     * Income-tab counterpart of the assets adapter. Its rows inflate ranking_item_right_lv and
     * show the income sum instead of the asset sum.
     */
    private class InComeListViewAdapter extends BaseCommonAdapter<RankingTypeInComeItem> {

        public InComeListViewAdapter(Context context, List<RankingTypeInComeItem> list) {
            super(context, list);
        }

        @Override
        protected BaseCommonAdapter<RankingTypeInComeItem>.BaseCommonItemView findView() {
            // Each call returns a new row view bound to the income row layout.
            return new ListItemView();
        }

        private class ListItemView extends BaseCommonItemView {

            private ImageView numberImg;            //排名图标
            private TextView numberTv;

            private ImageView userImg;
            private TextView nickTv;

            private ImageView logoImg;
            private TextView brandTv;
            private TextView pointTv;               //收益值

            public ListItemView() {
                super(R.layout.ranking_item_right_lv);

                numberImg = (ImageView) findViewById(R.id.item_number_img);
                numberTv = (TextView) findViewById(R.id.item_number_tv);

                userImg = (ImageView) findViewById(R.id.user_img);
                nickTv = (TextView) findViewById(R.id.nick);

                logoImg = (ImageView) findViewById(R.id.logo_img);
                brandTv = (TextView) findViewById(R.id.brand_tv);
                pointTv = (TextView) findViewById(R.id.point_tv);
            }

            @Override
            public void setData(RankingTypeInComeItem data, int position) {

                numberTv.setText("" + data.getRANK());
                nickTv.setText(data.getU_NICKNAME());
                brandTv.setText(data.getDBName_Model());

                ImageParams.loadUserImage(ImageParams.getUserImageParams(data.getAvatar()), userImg);
                ImageParams.loadVehicleImage(data.getDB_LOGO_NEW(), logoImg);


                // Same medal rule as the assets rows: only ranks 1 to 3 get an image and the
                // ranking_number_org colour.
                if (data.getRANK() == 1 || data.getRANK() == 2 || data.getRANK() == 3) {

                    numberImg.setVisibility(View.VISIBLE);
                    numberTv.setTextColor(RankingListActivity.this.getResources().getColor(R.color.ranking_number_org));

                    switch (data.getRANK()) {

                        case 1:
                            numberImg.setImageDrawable(RankingListActivity.this.getResources().getDrawable(R.drawable.top));
                            break;
                        case 2:
                            numberImg.setImageDrawable(RankingListActivity.this.getResources().getDrawable(R.drawable.second));
                            break;
                        case 3:
                            numberImg.setImageDrawable(RankingListActivity.this.getResources().getDrawable(R.drawable.third));
                            break;
                    }

                } else {
                    numberImg.setVisibility(View.GONE);
                    numberTv.setTextColor(RankingListActivity.this.getResources().getColor(R.color.ranking_number_gry));
                }

                // The income sum is shown through string concatenation, with no number formatting.
                pointTv.setText("" + data.getUAI_INCOME_SUM());
            }
        }
    }
}
