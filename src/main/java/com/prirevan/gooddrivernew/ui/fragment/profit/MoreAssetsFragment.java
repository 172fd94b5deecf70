/*
 * Shows a vehicle's driving-asset score screen: a top summary (total score, last evaluation time,
 * level icon), a radar chart of five category scores, and a tab per category listing its detail
 * rows. The outer fragment adds a share icon to the header; tapping it builds a poster bitmap and
 * sends it as a Weixin image. The inner FragmentView holds the per-screen state. It renders first
 * from the income record cached by CommonConfig, then requests the asset details for the month
 * before the asset time and re-renders the selected tab and radar when they arrive. Each onShow
 * reloads the cached record and repeats that cycle, and so does an insurance-push refresh callback
 * while the view is alive.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.CheXianPushControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.dialog.ShareDialog;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_CAPITAL;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_CARDATA;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_IDENTITY;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_PREFERENCE;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_SAFETY;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.share.WeixinHelper;
import com.prirevan.gooddrivernew.share.WeixinShare;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetAssetDetailTask;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.view.AssetsTabViewYellow;
import com.prirevan.gooddrivernew.ui.activity.view.RadarView;
import com.prirevan.gooddrivernew.ui.fragment.profit.detail.MoreAssetsDetailActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.CarLicenseFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.DriversLicenseFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.IdentityLicenseFragment;
import com.prirevan.gooddrivernew.ui.fragment.usecar.device.AddDeviceFragment;
import com.prirevan.gooddrivernew.ui.fragment.usecar.route.RouteFragment_;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MoreAssetsFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Marks the vehicle intent as no-scroll before launching, so the host activity shows this
     * fragment's own layout without wrapping it in its scroll container.
     */
    public static void start(Context activity, int vehicleId) {
        startFragment(activity, VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(activity, MoreAssetsFragment.class, vehicleId)));
    }

    /**
     * Cached asset-income record for the current vehicle; replaced on every onShow and read by
     * both the share path and the inner view, which may see null when nothing is cached.
     */
    private USER_ASSET_INCOME_ mUserAssetIncome;

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set and the cached record loaded before the view is built, because the
        // FragmentView constructor reads mUserAssetIncome straight away.
        setTopView("资产值");
        mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(),getVehicle().getUV_ID());

        getResources().getDimensionPixelSize(R.dimen.common_padding);
        ImageView mAboutIv = new ImageView(inflater.getContext());
        mAboutIv.setImageResource(R.drawable.assert_share);
        ViewGroup headView = (ViewGroup) getHeadActivity().getHeadView();
        // The share icon is pinned to the end of the header, vertically centred, with a fixed
        // height of 60 pixels and its natural width.
        FrameLayout.LayoutParams selfLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, 60);
        selfLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        headView.addView(mAboutIv, selfLayoutParams);
        mAboutIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share statistic is recorded on every tap, even when there is no record and
                // the dialog is not shown.
                AddStatUtils.addSingleStat(AddStatUtils.ASSETS_SHARE,getVehicle());
                //分享
                if (mUserAssetIncome!=null){
                    // The dialog and its listener are created once and reused on later taps;
                    // positions 1 and 2 are passed through as the share target, and any other
                    // position does nothing.
                    if (mShareDialog == null) {
                        mShareDialog = new ShareDialog(getContext());
                        mShareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                            @Override
                            public void onShareItemClick(int position) {
                                switch (position) {
                                    case 1:
                                        shareUrl(1);
                                        break;
                                    case 2:
                                        shareUrl(2);
                                        break;
                                }

                            }
                        });
                    }
                    mShareDialog.show();
                }
            }
        });
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Created lazily on the first share and reused afterwards.
     */
    private WeixinShare mWeixinShare = null;

    /**
     * 分享
     *
     */
    private void shareUrl(int shareTarget) {
        // When checkVersion fails the share stops here, before any bitmap is decoded or drawn.
        if (mWeixinShare == null) {
            mWeixinShare = new WeixinShare(getContext());
        }
        if (!mWeixinShare.checkVersion()) {
            return;
        }
        // Relies on mUserAssetIncome being non-null, which the share icon's click handler checks
        // before showing the dialog.
        Bitmap b = getShareingBitmap(mUserAssetIncome.getUAI_ASSET_SUM());
        share(shareTarget, b);
    }

    private void share(int shareTarget, Bitmap bitmap) {
        // The caption text, including the over-percent figure from the record, goes to the
        // clipboard because the message sent is an image built with empty title and description.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("我的驾驶资产值超越了"+mUserAssetIncome.getUAI_OVER_PERCENT()+"%的车主用户，最高能省2000元保费！");
        SendMessageToWX.Req wxImageReq = WeixinHelper.getWXImageReq(getContext(), bitmap, "", "");
        // shareTarget is the dialog position (1 or 2) and is passed unchanged to setScene to
        // choose the share scene.
        WeixinShare.setScene(wxImageReq, shareTarget);
        mWeixinShare.share(wxImageReq);
    }

    //生成分享海报
    private Bitmap getShareingBitmap(int assetSum) {
        // The poster is drawn at the screen's pixel size, so its layout scales with the device;
        // the positions below are worked for a 1080x1920 screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Bitmap background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.poster), screenWidth, screenHeight, true);
        Bitmap.Config config = background.getConfig();
        int width = background.getWidth();
        int height = background.getHeight();
        Paint paint = new Paint();
        new TextPaint(paint);
        Bitmap poster = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(background, 0, 0, paint);

        //二维码
        Bitmap qrCode = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yjzxing);
        Bitmap.Config qrConfig = qrCode.getConfig();
        // The QR box is a fifth of each dimension: 216x384 on 1080x1920.
        int qrWidth = width / 5;
        int qrHeight = height / 5;
        Bitmap qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight, qrConfig);
        new Canvas(qrBitmap);
        int centerX = width / 2;
        // qrLeft centres the box horizontally (540 - 108 = 432) and qrTop places its top edge one
        // box height above the bottom (1920 - 384 = 1536); the QR image is drawn at its decoded
        // size from that corner, not scaled into the box.
        int qrLeft = centerX - qrWidth / 2;
        int qrTop = height - qrHeight;
        canvas.drawBitmap(qrCode, qrLeft, qrTop, paint);
        // The corner decoration is drawn at a fixed 15,50 pixel offset whatever the screen size.
        canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.left_top), 15, 50, paint);

        //资产值
        String sumText = String.valueOf(assetSum);
        // sumWidth and textHeight are read from the paint before the size is set to 70 here, so
        // they reflect whatever size the paint holds at that moment.
        float sumWidth = paint.measureText(sumText);
        float textHeight = measureTextHeight(paint);
        paint.setTextSize(70);
        paint.setColor(getResources().getColor(R.color.common_white));
        float sumLeft = centerX - sumWidth / 2;
        // Integer division puts the baseline five eighths of the way down: 960 + 240 = 1200 on a
        // 1920-pixel height.
        float sumBaseline = height / 2 + height / 8;
        // The fixed offsets (-28 for the number, -60 for the label) shift the text left of the
        // centre computed from sumWidth.
        canvas.drawText(sumText, sumLeft - 28, sumBaseline, paint);

        paint.measureText("我的资产值");
        measureTextHeight(paint);
        paint.setTextSize(36);
        paint.setColor(getResources().getColor(R.color.common_white));
        // The label sits one textHeight plus 35 pixels below the number's baseline, drawn at size
        // 36 in the same white.
        canvas.drawText("我的资产值", sumLeft - 60, sumBaseline + textHeight + 35, paint);

        String scanText = "扫码立即查看 我的驾驶资产";
        float scanWidth = paint.measureText(scanText);
        measureTextHeight(paint);
        // The scan hint is measured at size 36 and centred with a 25-pixel shift right, with its
        // baseline 50 pixels below the bottom edge of the QR image as decoded.
        canvas.drawText(scanText, centerX - scanWidth / 2 + 25, qrTop + qrCode.getHeight() + 50, paint);
        return poster;
    }

    /**
     * Returns the full line height as descent minus ascent; ascent is negative in FontMetrics, so
     * this adds the two extents; a null paint yields 0.
     */
    public static float measureTextHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Created on the first share tap and reused on later taps.
     */
    private ShareDialog mShareDialog = null;

    /**
     * Owns the screen's views and data and handles clicks on the help icon and on the six detail
     * rows; which screen a row opens depends on the selected tab.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        private ImageView mAboutIv;
        private TextView mAssetsValueTv;
        private RadarView mRadarview;

        private ImageView mDengjiIv;
        private TextView mAssertLasetTimeTv;

        private TextView mContentTv;

        private TextView mTabItemContentTv_1;
        private TextView mTabItemContentTv_2;
        private TextView mTabItemContentTv_3;
        private TextView mTabItemContentTv_4;
        private TextView mTabItemContentTv_5;
        private TextView mTabItemContentTv_6;

        private TextView mTabItemStateTv_1;
        private TextView mTabItemStateTv_2;
        private TextView mTabItemStateTv_3;
        private TextView mTabItemStateTv_4;
        private TextView mTabItemStateTv_5;
        private TextView mTabItemStateTv_6;

        private ImageView mTabItemClickRightIv_1;
        private ImageView mTabItemClickRightIv_2;
        private ImageView mTabItemClickRightIv_3;
        private ImageView mTabItemClickRightIv_4;
        private ImageView mTabItemClickRightIv_5;
        private ImageView mTabItemClickRightIv_6;

        private View mTabItemFg_1;
        private View mTabItemFg_2;
        private View mTabItemFg_3;
        private View mTabItemFg_4;
        private View mTabItemFg_5;
        private View mTabItemFg_6;

        /**
         * Category scores cached by the radar calculators, each in the range 0 to 100.
         */
        private int mASSET_SUM;                     //资产值
        /**
         * Index of the selected tab, 0 to 4 in the order given to setTab; it is kept so onShow and
         * network results redraw the same tab.
         */
        private int mSelectIndex = 0;
        private int mIDENTITYPoint = 0;
        private int mCAPITAPoint = 0;
        private int mSAFETYPoint = 0;
        private int mCARDATAPoint = 0;
        private int mPREFERENCEPoint = 0;
        /**
         * The request month as a yyyyMM integer. It is set in initView and again on every onShow,
         * and it stays 0 when there is no record or no asset time.
         */
        private int mDate;
        /**
         * Tab header; its indices match the cases in loadListData and the order of the radar
         * points.
         */
        AssetsTabViewYellow mTabView;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_moreassets);

            // Views must be bound before the first render, and the first render uses only the
            // cached record because the request started by loadData answers later.
            initView();
            selectPage(0);
            loadTopData();
            loadData();
            // Start of the stay on this screen, reported as a duration in onDestroy.
            mBeginTime = new Date(System.currentTimeMillis());
            // The controller is a singleton holding one listener; this view replaces any earlier
            // one and removes its own in onDestroy. A refresh runs the same reload as onShow.
            CheXianPushControler.getInstance().setOnRefreshListener(
                    new CheXianPushControler.OnRefreshAssetLister() {
                        @Override
                        public void onCheXianRefresh() {
                            //车险弹窗数据刷新
                            onShow();
                            LogHelper.d("LogHelper", "车险弹窗刷新");
                        }
                    });
        }
        private Date mBeginTime;

        private void initView() {
            mAssetsValueTv = (TextView) findViewById(R.id.assets_value_tv);         //资产值
            mAssertLasetTimeTv = (TextView) findViewById(R.id.assert_laset_time_tv);//上次评估时间
            mAboutIv = (ImageView) findViewById(R.id.assert_about_iv);              //帮助图标

            // The tab view is built over the inflated root, so it has to exist before selectPage
            // calls switchTab.
            mTabView = new AssetsTabViewYellow(getView());                    //选项卡头部视图
            mTabView.setTab("身份特质", "固定资产", "安全系数", "用车数据", "应用偏好");
            mTabView.setOnTabClickListener(new AssetsTabViewYellow.OnTabClickListener() {

                @Override
                public void onTabClick(int index) {
                    selectPage(index);
                }

            });

            mDengjiIv = (ImageView) findViewById(R.id.assert_dengji_iv);            //等级图标
            mTabItemFg_1 = findViewById(R.id.tab_item_fg_1);                 //明细区域
            mTabItemFg_2 = findViewById(R.id.tab_item_ll_2);
            mTabItemFg_3 = findViewById(R.id.tab_item_ll_3);
            mTabItemFg_4 = findViewById(R.id.tab_item_ll_4);
            mTabItemFg_5 = findViewById(R.id.tab_item_ll_5);
            mTabItemFg_6 = findViewById(R.id.tab_item_ll_6);


            mTabItemContentTv_1 = (TextView) findViewById(R.id.assert_tab_item_content_tv_1);//明细内容
            mTabItemContentTv_2 = (TextView) findViewById(R.id.assert_tab_item_content_tv_2);
            mTabItemContentTv_3 = (TextView) findViewById(R.id.assert_tab_item_content_tv_3);
            mTabItemContentTv_4 = (TextView) findViewById(R.id.assert_tab_item_content_tv_4);
            mTabItemContentTv_5 = (TextView) findViewById(R.id.assert_tab_item_content_tv_5);
            mTabItemContentTv_6 = (TextView) findViewById(R.id.assert_tab_item_content_tv_6);

            mTabItemStateTv_1 = (TextView) findViewById(R.id.assert_tab_item_state_tv_1);//明细状态
            mTabItemStateTv_2 = (TextView) findViewById(R.id.assert_tab_item_state_tv_2);
            mTabItemStateTv_3 = (TextView) findViewById(R.id.assert_tab_item_state_tv_3);
            mTabItemStateTv_4 = (TextView) findViewById(R.id.assert_tab_item_state_tv_4);
            mTabItemStateTv_5 = (TextView) findViewById(R.id.assert_tab_item_state_tv_5);
            mTabItemStateTv_6 = (TextView) findViewById(R.id.assert_tab_item_state_tv_6);

            mTabItemClickRightIv_1 = (ImageView) findViewById(R.id.assert_tab_item_click_right_iv_1);//明细可点击标识
            mTabItemClickRightIv_2 = (ImageView) findViewById(R.id.assert_tab_item_click_right_iv_2);
            mTabItemClickRightIv_3 = (ImageView) findViewById(R.id.assert_tab_item_click_right_iv_3);
            mTabItemClickRightIv_4 = (ImageView) findViewById(R.id.assert_tab_item_click_right_iv_4);
            mTabItemClickRightIv_5 = (ImageView) findViewById(R.id.assert_tab_item_click_right_iv_5);
            mTabItemClickRightIv_6 = (ImageView) findViewById(R.id.assert_tab_item_click_right_iv_6);

            // All six rows get the listener, but only some rows act on a click, depending on the
            // tab; see onClick.
            mTabItemFg_1.setOnClickListener(this);
            mTabItemFg_2.setOnClickListener(this);
            mTabItemFg_3.setOnClickListener(this);
            mTabItemFg_4.setOnClickListener(this);
            mTabItemFg_5.setOnClickListener(this);
            mTabItemFg_6.setOnClickListener(this);

            // Computes mDate before the constructor calls loadData, so the first request already
            // uses the record's month.
            updateDate();

            mContentTv = (TextView) findViewById(R.id.assert_content_tv);           //动态提示区域
            mRadarview = (RadarView) findViewById(R.id.radarview);                  //雷达图

            mAboutIv.setOnClickListener(this);
        }

        /**
         * Turns the asset time into the month before it, as a yyyyMM int: an asset time in month
         * 05 of a year gives month 04 of that year, and one in month 01 rolls back to month 12 of
         * the previous year. With no record or no asset time mDate keeps its previous value.
         */
        private void updateDate() {
            if (mUserAssetIncome != null){
                Date mAssetsDete = mUserAssetIncome.getUAI_ASSET_TIME();
                if (mAssetsDete != null){
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(mAssetsDete);
                    calendar.add(Calendar.MONTH,-1);
                    String strDate = TimeUtils.date2String(calendar.getTime(),"yyyyMM");
                    if (strDate != null){
                        // A six-digit yyyyMM string always fits in an int.
                        mDate = Integer.parseInt(strDate);
                    }
                }
            }
        }

        //上方罗盘部分数据加载
        private void loadTopData() {
            // With no cached record the text, time and icon keep their earlier contents.
            if (mUserAssetIncome != null){
                mASSET_SUM = mUserAssetIncome.getUAI_ASSET_SUM();
                mAssetsValueTv.setText(mASSET_SUM+"");
                if (mUserAssetIncome.getUAI_ASSET_TIME() != null){
                    String mAssetsTime = TimeUtils.date2String(mUserAssetIncome.getUAI_ASSET_TIME(),"MM月dd日");
                    mAssertLasetTimeTv.setText("上次评估时间："+mAssetsTime);
                }

                // Level brackets by total score: 150–239, 240–399, 400–599, 600–799 and 800–1000,
                // upper bounds exclusive except 1000; a score of 500 picks the third icon. Scores
                // outside 150–1000 leave the icon unchanged.
                if (mASSET_SUM >= 150 && mASSET_SUM <240){
                    mDengjiIv.setImageResource(R.drawable.assets_jiaocha);
                }else if (mASSET_SUM >= 240 && mASSET_SUM <400){
                    mDengjiIv.setImageResource(R.drawable.assets_yiban);
                }else if (mASSET_SUM >= 400 && mASSET_SUM <600){
                    mDengjiIv.setImageResource(R.drawable.assets_lianghao);
                }else if (mASSET_SUM >= 600 && mASSET_SUM <800){
                    mDengjiIv.setImageResource(R.drawable.assets_youxiu);
                }else if (mASSET_SUM >= 800 && mASSET_SUM <= 1000){
                    mDengjiIv.setImageResource(R.drawable.assets_jihao);
                }
            }
        }


        //设置身份特质
        private void setIDENTITY(){
            // The identity tab uses only the first two rows; rows 3 to 6 and the hint text are
            // hidden.
            mTabItemFg_1.setVisibility(View.VISIBLE);
            mTabItemFg_2.setVisibility(View.VISIBLE);

            mTabItemFg_3.setVisibility(View.GONE);
            mTabItemFg_4.setVisibility(View.GONE);
            mTabItemFg_5.setVisibility(View.GONE);
            mTabItemFg_6.setVisibility(View.GONE);

            mContentTv.setVisibility(View.GONE);

            // Placeholders are written first so that, with no record, the rows show "--" instead
            // of the previous tab's text.
            setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"身份证","--",true,false);
            setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"驾驶证","--",true,false);

            // Only row 2 is reset here, so with no record row 1 keeps whatever clickable state it
            // already had.
            mTabItemFg_2.setClickable(false);

            if (mUserAssetIncome != null){
                // A missing ID document marks the row incomplete, with the arrow shown and the row
                // clickable so onClick can open the ID card screen; a present one greys the row
                // and disables it.
                if (mUserAssetIncome.getUAI_DATA_ID_MAN() == null){
                    setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"身份证","未完善",true,true);
                    mTabItemFg_1.setClickable(true);
                }else {
                    setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"身份证","已完善",false,false);
                    mTabItemFg_1.setClickable(false);
                }

                if (mUserAssetIncome.getUAI_DATA_ID_DRIVING() == null){
                    setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"驾驶证","未完善",true,true);
                    mTabItemFg_2.setClickable(true);
                }else {
                    setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"驾驶证","已完善",false,false);
                    mTabItemFg_2.setClickable(false);
                }
            }
        }

        //设置固定资产
        private void setCAPITAL(){
            // The fixed-asset tab shows two rows, the vehicle licence and the device, and no hint
            // text; both rows start non-clickable until the flags below decide.
            mTabItemFg_1.setVisibility(View.VISIBLE);
            mTabItemFg_2.setVisibility(View.VISIBLE);

            mTabItemFg_3.setVisibility(View.GONE);
            mTabItemFg_4.setVisibility(View.GONE);
            mTabItemFg_5.setVisibility(View.GONE);
            mTabItemFg_6.setVisibility(View.GONE);

            mContentTv.setVisibility(View.GONE);

            setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"行驶证","--",true,false);
            setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"设备","--",true,false);
            mTabItemFg_1.setClickable(false);
            mTabItemFg_2.setClickable(false);

            //行驶证， 车辆折旧价值，车型在售最低价，
            //添加行车记录仪,
            int i,j=0,k=0,m=0,l=0;
            if (CAPITALs != null){
                for (i = 0; i < CAPITALs.size(); i++) {
                    if(CAPITALs.get(i).getHUA_ACTION_ID() == 20){       //行驶证
                        j=1;
                    }else if (CAPITALs.get(i).getHUA_ACTION_ID() >= 21 && CAPITALs.get(i).getHUA_ACTION_ID()<=26){  //汽车详细资料情况['21','22','23','24',"25",'26']
                        k=1;
                    }else if (CAPITALs.get(i).getHUA_ACTION_ID() == 27){   //是否绑定车辆
                        m=1;
                    }else if((CAPITALs.get(i).getHUA_ACTION_ID() == 28) ) { //是否绑定行车记录仪
                        l=1;
                    }
                }
            }

            boolean isDevice = false,isHava = false;
            // The device row counts as bound only when all three groups are present; for example
            // actions {20, 27, 28} complete the licence row but leave the device as not bound
            // because nothing in 21–26 was seen.
            if (k!=0 && m!=0 && l != 0){
                isDevice = true;
            }

            if (j!=0){      //行驶证
                isHava = true;
            }

            if (isHava){
                setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"行驶证","已完善",false,false);
                mTabItemFg_1.setClickable(false);
            }else {
                setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"行驶证","去补充",true,true);
                mTabItemFg_1.setClickable(true);
            }

            if (isDevice){  //已绑定
                setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"设备","已绑定",false,false);
                mTabItemFg_2.setClickable(false);
            }else {
                setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"设备","去绑定",true,true);
                mTabItemFg_2.setClickable(true);
            }

        }

        //设置安全系数
        private void setSAFETY(){
            // The safety tab shows five rows plus the hint text; row 6 is hidden and row
            // clickability is left as the previous tab set it, though onClick has no branch for
            // this tab.
            mTabItemFg_1.setVisibility(View.VISIBLE);
            mTabItemFg_2.setVisibility(View.VISIBLE);
            mTabItemFg_3.setVisibility(View.VISIBLE);
            mTabItemFg_4.setVisibility(View.VISIBLE);
            mTabItemFg_5.setVisibility(View.VISIBLE);
            mTabItemFg_6.setVisibility(View.GONE);

            mContentTv.setVisibility(View.VISIBLE);

            mContentTv.setText("良好的驾驶行为有助于资产积累");

            // Defaults of "--" and "0次" remain for any action that is missing from the list or has
            // no data JSON.
            setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"总评","--",true,false);
            setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"疲劳驾驶","0次",true,false);
            setTabData(mTabItemContentTv_3,mTabItemStateTv_3,mTabItemClickRightIv_3,"夜间行驶","0次",true,false);
            setTabData(mTabItemContentTv_4,mTabItemStateTv_4,mTabItemClickRightIv_4,"急加速","0次",true,false);
            setTabData(mTabItemContentTv_5,mTabItemStateTv_5,mTabItemClickRightIv_5,"急刹车","0次",true,false);

            int i;
            if (SAFETYs != null){
                for (i = 0; i < SAFETYs.size(); i++) {
                    // Action 0 carries the overall rating as its description text; actions 31 to
                    // 34 supply the four event counts from their data JSON, and a later entry with
                    // the same ID overwrites an earlier one.
                    if (SAFETYs.get(i).getHUA_ACTION_ID() == 0){       //总评
                        setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"总评",SAFETYs.get(i).getHUA_ACTION_DESC(),true,false);
                    }else if (SAFETYs.get(i).getHUA_DATA_JSON() == null){
                        // Items without data JSON keep the placeholder count.
                    }else if (SAFETYs.get(i).getHUA_ACTION_ID() == 31){ //疲劳
                        setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"疲劳驾驶",SAFETYs.get(i).getHUA_DATA_JSON().getFatigueDrivingCount()+"次",true,false);
                    }else if (SAFETYs.get(i).getHUA_ACTION_ID() == 32){ //夜间
                        setTabData(mTabItemContentTv_3,mTabItemStateTv_3,mTabItemClickRightIv_3,"夜间行驶",SAFETYs.get(i).getHUA_DATA_JSON().getNightDrivingCount()+"次",true,false);
                    }else if (SAFETYs.get(i).getHUA_ACTION_ID() == 33){ //急加速
                        setTabData(mTabItemContentTv_4,mTabItemStateTv_4,mTabItemClickRightIv_4,"急加速",SAFETYs.get(i).getHUA_DATA_JSON().getFierceRefuelCount()+"次",true,false);
                    }else if (SAFETYs.get(i).getHUA_ACTION_ID() == 34){ //急刹车
                        setTabData(mTabItemContentTv_5,mTabItemStateTv_5,mTabItemClickRightIv_5,"急刹车",SAFETYs.get(i).getHUA_DATA_JSON().getFierceBrakeCount()+"次",true,false);
                    }
                }
            }
        }

        //设置用车数据
        private void setCARDATA(){
            // The car-data tab shows three rows plus the hint text.
            mTabItemFg_1.setVisibility(View.VISIBLE);
            mTabItemFg_2.setVisibility(View.VISIBLE);
            mTabItemFg_3.setVisibility(View.VISIBLE);
            mTabItemFg_4.setVisibility(View.GONE);
            mTabItemFg_5.setVisibility(View.GONE);
            mTabItemFg_6.setVisibility(View.GONE);

            mContentTv.setVisibility(View.VISIBLE);

            mContentTv.setText("丰富的车辆数据有助于资产积累");

            setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"总评","--",true,false);
            setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"行车数据","--",true,false);
            setTabData(mTabItemContentTv_3,mTabItemStateTv_3,mTabItemClickRightIv_3,"维保数据","--",true,false);
            mTabItemFg_2.setClickable(false);
            mTabItemFg_3.setClickable(false);

            // j is set when a trip record exists (action 40 or 41) and k when a maintenance record
            // exists (action 42).
            int i,j=0,k=0;
            if (CARDATAs != null){
                for (i = 0; i < CARDATAs.size(); i++) {
                     if (CARDATAs.get(i).getHUA_ACTION_ID() == 0){       //总评
                        setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"总评",CARDATAs.get(i).getHUA_ACTION_DESC(),true,false);
                    }else if (CARDATAs.get(i).getHUA_ACTION_ID() == 40 || CARDATAs.get(i).getHUA_ACTION_ID() == 41){       //行车记录
                         j=1;
                    }else if (CARDATAs.get(i).getHUA_ACTION_ID() == 42){       //维保记录
                         k=1;
                     }
                }
            }

            // The trip row stays clickable whether or not data was uploaded, and onClick opens the
            // route screen for this tab; only the state colour differs between the two cases.
            if (j!=0){  //记录啦
                setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"行车数据","已上传",false,true);
                mTabItemFg_2.setClickable(true);
            }else {
                setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"行车数据","未上传",true,true);
                mTabItemFg_2.setClickable(true);
            }

            // The maintenance row is never clickable and never shows the arrow; only its text and
            // colour change.
            if (k!=0){  //记录啦
                setTabData(mTabItemContentTv_3,mTabItemStateTv_3,mTabItemClickRightIv_3,"维保数据","已上传",false,false);
                mTabItemFg_3.setClickable(false);
            }else {
                setTabData(mTabItemContentTv_3,mTabItemStateTv_3,mTabItemClickRightIv_3,"维保数据","未上传",true,false);
                mTabItemFg_3.setClickable(false);
            }
        }

        //设置应用偏好
        private void setPREFERENCE(){
            // The preference tab shows three rows plus the hint text.
            mTabItemFg_1.setVisibility(View.VISIBLE);
            mTabItemFg_2.setVisibility(View.VISIBLE);
            mTabItemFg_3.setVisibility(View.VISIBLE);
            mTabItemFg_4.setVisibility(View.GONE);
            mTabItemFg_5.setVisibility(View.GONE);
            mTabItemFg_6.setVisibility(View.GONE);

            mContentTv.setVisibility(View.VISIBLE);

            mContentTv.setText("丰富的行为记录有助于资产积累");

            setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"总评","--",true,false);
            setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"本期使用APP频次","0天",true,false);
            setTabData(mTabItemContentTv_3,mTabItemStateTv_3,mTabItemClickRightIv_3,"本期消费次数","0次",true,false);

            int i;
            if (PREFERENCEs != null){
                for (i = 0; i < PREFERENCEs.size(); i++) {
                    if (PREFERENCEs.get(i).getHUA_ACTION_ID() == 0){       //总评
                        setTabData(mTabItemContentTv_1,mTabItemStateTv_1,mTabItemClickRightIv_1,"总评",PREFERENCEs.get(i).getHUA_ACTION_DESC(),true,false);
                    }else if (PREFERENCEs.get(i).getHUA_ACTION_ID() == 50){  //本期使用APP频次
                        // A missing data JSON shows the zero default; otherwise the value is shown
                        // followed by "次".
                        if (PREFERENCEs.get(i).getHUA_DATA_JSON() == null){
                            setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"本期使用APP频次","0天",true,false);
                        }else {
                            setTabData(mTabItemContentTv_2,mTabItemStateTv_2,mTabItemClickRightIv_2,"本期使用APP频次",PREFERENCEs.get(i).getHUA_DATA_JSON().getValue()+"次",true,false);
                        }
                    }

                    else if (PREFERENCEs.get(i).getHUA_ACTION_ID() == 51){ //本期消费次数
                        if (PREFERENCEs.get(i).getHUA_DATA_JSON() == null){
                            setTabData(mTabItemContentTv_3,mTabItemStateTv_3,mTabItemClickRightIv_3,"本期消费次数","0次",true,false);
                        }else {
                            setTabData(mTabItemContentTv_3,mTabItemStateTv_3,mTabItemClickRightIv_3,"本期消费次数",PREFERENCEs.get(i).getHUA_DATA_JSON().getValue()+"次",true,false);
                        }
                    }
                }
            }
        }

        /**
         * isBlue picks the state text colour (blue for actionable or default states, grey for done
         * ones); isVisibility shows the arrow or makes it INVISIBLE, which keeps its space in the
         * row layout.
         */
        private void setTabData(TextView contentTv,TextView stateTv,ImageView rightIv,String content,String state,boolean isBlue, boolean isVisibility){
            contentTv.setText(content);
            stateTv.setText(state);
            if (isBlue){
                stateTv.setTextColor(MoreAssetsFragment.this.getResources().getColor(R.color.assetr_blue));
            }else {
                stateTv.setTextColor(MoreAssetsFragment.this.getResources().getColor(R.color.assetr_gray));
            }

            if (isVisibility){      //是否显示可点击标识
                rightIv.setVisibility(View.VISIBLE);
            }else {
                rightIv.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected void onShow() {
            super.onShow();
            // The record is reloaded from the cache each time, so edits made on screens opened
            // from this one show up on return.
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(),getVehicle().getUV_ID());
            updateDate();

            loadTopData();
            // This sends a new network request on every show, using mDate recomputed from the
            // reloaded record.
            loadData();

            // Redraws from the lists cached by the last successful request; loadData's callback
            // redraws again when the new response arrives.
            selectPage(mSelectIndex);
            setRadarView();
            AddStatUtils.addSingleStat(AddStatUtils.ASSETS_01,getVehicle());
        }

        /**
         * Every tab switch re-renders the rows from the cached lists without a network call.
         */
        private void selectPage(int index) {
            mTabView.switchTab(index);

            mSelectIndex = index;
            loadListData();
        }

        /**
         * Latest asset-detail response and its five category lists; all stay null until the first
         * request succeeds, and the render and score methods treat null as empty.
         */
        private AssetDetail_ mAssetDetail_;
        private List<AssetDetail_IDENTITY> IDENTITYs;
        private List<AssetDetail_CAPITAL> CAPITALs;
        private List<AssetDetail_SAFETY> SAFETYs;
        private List<AssetDetail_CARDATA> CARDATAs;
        private List<AssetDetail_PREFERENCE> PREFERENCEs;

        //获取资产详情数据
        private void loadData() {
            // Requests details for the user, the vehicle and mDate, which is 0 when no month could
            // be derived; the listener shows a loading message while the request runs.
            new GetAssetDetailTask(getVehicle().getU_ID(),getVehicle().getUV_ID(),mDate)
                    .start(new CommonWebRequestListener(getContext(), R.string.common_loading) {
                        @Override
                        public void onSucceed(Object data) {
                            // The response replaces all five lists at once, and the selected tab
                            // and radar are redrawn so they match it.
                            mAssetDetail_ = (AssetDetail_) data;
                            IDENTITYs = mAssetDetail_.getIDENTITY();
                            CAPITALs = mAssetDetail_.getCAPITAL();
                            SAFETYs = mAssetDetail_.getSAFETY();
                            CARDATAs = mAssetDetail_.getCARDATA();
                            PREFERENCEs = mAssetDetail_.getPREFERENCE();
                            selectPage(mSelectIndex);
                            setRadarView();
                        }
                    });
        }

        private void loadListData(){
            // Any index outside 1–4 falls through to the identity tab.
            switch (mSelectIndex){
                case 0:     //身份特质
                default:
                    setIDENTITY();
                    break;
                case 1:     //固定资产
                    setCAPITAL();
                    break;
                case 2:     //安全系数
                    setSAFETY();
                    break;
                case 3:     //用车数据
                    setCARDATA();
                    break;
                case 4:     //应用偏好
                    setPREFERENCE();
                    break;
            }

        }

        //计算雷达图数据
        private double getIDENTITYsPoint(){
            // Each ID document present gives 50 points, so both give 100. With no record the
            // method returns the value from its previous call instead of resetting to 0.
            if (mUserAssetIncome != null){
                mIDENTITYPoint = 0;
                if (mUserAssetIncome.getUAI_DATA_ID_MAN() != null){
                    mIDENTITYPoint +=50;
                }

                if (mUserAssetIncome.getUAI_DATA_ID_DRIVING() != null){
                    mIDENTITYPoint +=50;
                }
            }
            return mIDENTITYPoint;
        }

        /**
         * Licence action 20 gives 50 and any action from 21 to 28 gives another 50; for example
         * {20, 25} gives 100 and {27} alone gives 50.
         */
        private double getCAPITALPoint(){
            mCAPITAPoint = 0;

            int i,j=0,k=0;
            if (CAPITALs != null){
                for (i = 0; i < CAPITALs.size(); i++) {
                    if(CAPITALs.get(i).getHUA_ACTION_ID() == 20){       //行驶证
                        j=1;
                    }else if (CAPITALs.get(i).getHUA_ACTION_ID() >= 21 && CAPITALs.get(i).getHUA_ACTION_ID()<=28){
                        k=1;
                    }
                }
            }

            if (j!=0){      //行驶证
                mCAPITAPoint +=50;
            }

            if (k!=0 ){
                mCAPITAPoint +=50;
            }
            return mCAPITAPoint;
        }

        /**
         * Only action 30 with a data JSON sets the score, and the last such entry wins; its safe
         * score maps 90+ to 100, 80–89 to 80, 60–79 to 60 and anything lower to 0, so 85 gives 80.
         * With no such entry the result is 0.
         */
        private double getSAFETYPint(){
            mSAFETYPoint = 0;
            if (SAFETYs != null){
                for (int i = 0; i < SAFETYs.size(); i++) {
                    if (SAFETYs.get(i).getHUA_ACTION_ID() == 30){
                        if (SAFETYs.get(i).getHUA_DATA_JSON() != null){
                            float mSafeScore = SAFETYs.get(i).getHUA_DATA_JSON().getSafeScore();
                            if (mSafeScore >= 90){
                                mSAFETYPoint = 100;
                            }else if (mSafeScore >= 80){
                                mSAFETYPoint = 80;
                            }else if (mSafeScore >= 60){
                                mSAFETYPoint = 60;
                            }else {
                                mSAFETYPoint = 0;
                            }
                        }
                    }
                }
            }
            return mSAFETYPoint;
        }

        /**
         * Maps the overall entry's (action 0) score to points: 30+ gives 80, 22–29 gives 60, 13–21
         * gives 40, 12 gives 20 and below 12 gives 0, so 25 gives 60; the maximum here is 80, not
         * 100.
         */
        private double getCARDATAPoint(){
            mCARDATAPoint = 0;
            if (CARDATAs != null){
                for (int i = 0; i < CARDATAs.size(); i++) {
                    if (CARDATAs.get(i).getHUA_ACTION_ID() == 0){
                        int mHUA_SCORE = CARDATAs.get(i).getHUA_SCORE();
                        if (mHUA_SCORE >= 30){
                            mCARDATAPoint = 80;
                        }else if (mHUA_SCORE >= 22){
                            mCARDATAPoint = 60;
                        }else if (mHUA_SCORE >= 13){
                            mCARDATAPoint = 40;
                        }else if (mHUA_SCORE >= 12){
                            mCARDATAPoint = 20;
                        }else {
                            mCARDATAPoint = 0;
                        }
                    }
                }
            }
            return mCARDATAPoint;
        }

        private double getPREFERENCEPoint(){
            // Starts at 60, so a missing overall entry, a null state or an unrecognised state
            // leaves 60 or the value set by an earlier matching entry.
            mPREFERENCEPoint = 60;
            if (PREFERENCEs != null){
                for (int i = 0; i < PREFERENCEs.size(); i++) {
                    if (PREFERENCEs.get(i).getHUA_ACTION_ID() == 0){
                        String mHUA_STATE = PREFERENCEs.get(i).getHUA_STATE();
                        // A null state is treated as unknown and keeps the earlier value.
                        switch (mHUA_STATE == null ? "" : mHUA_STATE){
                            case "极好":
                                mPREFERENCEPoint = 100;
                                break;
                            case "优秀":
                                mPREFERENCEPoint = 80;
                                break;
                            case "良好":
                                mPREFERENCEPoint = 60;
                                break;
                            case "一般":
                                mPREFERENCEPoint = 40;
                                break;
                            case "较差":
                                mPREFERENCEPoint = 20;
                                break;
                        }
                    }
                }
            }
            return mPREFERENCEPoint;
        }


        private void setRadarView() {
            // The points are added in tab order (identity, capital, safety, car data, preference),
            // so each radar axis lines up with the tab of the same index.
            List<Double> points = new ArrayList<>();
            //初始化图标数据
            points.add(getIDENTITYsPoint());
            points.add(getCAPITALPoint());
            points.add(getSAFETYPint());
            points.add(getCARDATAPoint());
            points.add(getPREFERENCEPoint());
            mRadarview.setData(points);
        }

        @Override
        public void onClick(View v) {
            // Each row action depends on the selected tab: row 1 opens the ID card or licence
            // screen on tabs 0 and 1, row 2 opens the driving licence, add-device or route screen
            // on tabs 0, 1 and 3; any other row or tab combination does nothing.
            if (v == mAboutIv) {      //资产详解
                Intent intent = new Intent(getContext(),MoreAssetsDetailActivity.class);
                MoreAssetsFragment.this.startActivity(intent);
            } else if (v == mTabItemFg_1) {
                switch (mSelectIndex) {
                    case 0: //跳转身份证
                        IdentityLicenseFragment.start(getContext(),getVehicle().getUV_ID());

                        break;
                    case 1: //跳转行驶证
                        // The false flag is passed through to the licence screen unchanged.
                        CarLicenseFragment.start(getContext(), getVehicle().getUV_ID(),false);
                        break;
                }

            } else if (v == mTabItemFg_2) {

                switch (mSelectIndex) {
                    case 0: //跳转驾驶证
                        DriversLicenseFragment.start(getContext(), getVehicle().getUV_ID());
                        break;
                    case 1: //跳转添加设备
                        AddDeviceFragment.start(getContext(), getVehicle().getUV_ID());
                        break;
                    case 3: //行车记录
                        RouteFragment_.start(getContext(), getVehicle().getUV_ID());
                        break;
                }
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Reports the time spent since construction against the vehicle returned by
            // getShowVehicle, then clears the singleton listener so later refreshes no longer
            // reach this destroyed view.
            AddStatUtils.addDurationStat(AddStatUtils.ASSETS_03,mBeginTime,new Date(System.currentTimeMillis()),VehicleControler.getShowVehicle());
            CheXianPushControler.getInstance().setOnRefreshListener(null);

        }
    }
}
