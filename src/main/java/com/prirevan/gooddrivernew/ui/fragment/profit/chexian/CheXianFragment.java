/*
 * Drives a vehicle-scoped car-insurance screen with two tabs. Tab position 0 uses insurer type 1
 * and position 1 uses type 2. Each tab switch runs one chain: it loads the last month's safety
 * score into a star row and a star-based discount line, fetches that insurer's activity text, and
 * shows the quotation button only when the loaded InsuranceConfig for that type has PIC_OPEN set.
 * The config list arrives asynchronously and re-runs the current tab once it lands. The quotation
 * button opens a web page: for type 2 the URL is built locally from stored licence and ID data,
 * and for type 1 it comes from a chain of three web tasks.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.chexian;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.module.chexian.InsuranceActiContent;
import com.prirevan.gooddrivernew.module.chexian.InsuranceStarDict;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_SAFETY;
import com.prirevan.gooddrivernew.module.shouyi.InsuranceConfig;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.zhengjian.ID_DrivingLicense;
import com.prirevan.gooddrivernew.module.zhengjian.ID_User;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.InsuranceConfigLoadTask;
import com.prirevan.gooddrivernew.task.TaiPingEncryptionLoadTask;
import com.prirevan.gooddrivernew.task.TaiPingLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.chexian.InsuranceActivityTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.chexian.InsuranceStarDictTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.profit.GetAssetDetailTask;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.tools.StringHelper;
import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.view.BaseTabViewYellow;
import com.prirevan.gooddrivernew.ui.dialog.BaoXianCarLisenseDialog;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen fragment hosted by VehicleCommonActivity; the per-vehicle uv_id passed to start is what
 * getVehicle() later resolves against.
 */
public class CheXianFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /************************************* start ************************************************/

    public static void start(Context context, int uv_id) {
        // Wraps the vehicle intent with setNoScrollView before launching, so the host activity is
        // asked not to add its own scroll container.
        startFragment(context, VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, CheXianFragment.class, uv_id)));
    }

    /************************************* activity ************************************************/

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the host title before the view is built.
        setTopView("车险");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Holds every view and all mutable state of the screen; the fields below are shared between
     * the tab loaders, the async callbacks and onClick.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        // tab栏
        private BaseTabViewYellow mTabView;
        private View mChabaodanLl;
        private View mBaojiadanLl;
        private View mBaoanLl;
        private View mLipeiLl;
        private TextView mAboutTv;
        private TextView mDetailTv;
        private TextView mApplyForQuotationTv;
        /**
         * Current tab position (0 or 1); onClick reads it to pick the insurer, and the config
         * callback reloads this tab.
         */
        private int mSelectIndex = 0;
        /**
         * Cached income/asset record for this vehicle, read once in initView; null means no score
         * section is shown.
         */
        private USER_ASSET_INCOME_ mUserAssetIncome;
        private View mCheXianGradeLl;
        private LinearLayout mGradeEvaluationLl;
        private AssetDetail_ mAssetDetail_;
        /**
         * Shared layout params reused for every star ImageView added to mGradeEvaluationLl.
         */
        private LinearLayout.LayoutParams params;
        /**
         * Star count from 1 to 5 derived from the safety score; it is also sent to
         * InsuranceStarDictTask.
         */
        private int mStarCount;
        private TextView mDisTv;
        private TextView mContent1Tv;
        private View mActivityFg;
        private TextView mActivityContentTv;
        private View mActivityRuleLl;
        /**
         * HTML rule text from the latest activity response, opened by the rule link; starts empty
         * so the link works before any response.
         */
        private String mRuleContent = "";
        private Date mBeginTime;
        /**
         * Null until loadInsuranceConfig succeeds; findConfig treats null or empty as "no config".
         */
        private ArrayList<InsuranceConfig> insuranceConfigs;

        /**
         * The steps run in order: views must exist before selectPage touches the tabs, and
         * selectPage(0) runs before the config arrives, so the quotation button starts hidden
         * until the config callback reloads the tab.
         */
        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_chexian);
            initView();

            selectPage(0);
            loadInsuranceConfig();
            showProfitCarLisenceDialog();

            AddStatUtils.addSingleStat(AddStatUtils.CHEXIAN_01, getVehicle());

            // Start of the visit; onDestroy sends the span from here to destruction as a duration
            // stat.
            mBeginTime = new Date(System.currentTimeMillis());
        }

        private void initView() {
            // Tab order matters: position 0 maps to type 1 and position 1 to type 2 everywhere
            // below.
            mTabView = new BaseTabViewYellow(getView());
            mTabView.setTab("太平车险", "众诚车险"); //先太平后众诚
            mTabView.setOnTabClickListener(new BaseTabViewYellow.OnTabClickListener() {
                @Override
                public void onTabClick(int position) {
                    selectPage(position);
                }
            });
            mGradeEvaluationLl = (LinearLayout) findViewById(R.id.chexian_grade_evaluation_ll);

            // Star size is 18 dp converted to pixels with the screen density, e.g. density 2.0
            // gives 36 px square; the left margin of 10 is in raw pixels, not dp.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width_dp = (int) (18 * dm.density);
            params = new LinearLayout.LayoutParams(width_dp, width_dp);
            params.leftMargin = 10;

            mDisTv = findViewById(R.id.dis_tv);
            mContent1Tv = findViewById(R.id.chexian_content1_tv);
            mBaojiadanLl = findViewById(R.id.chexian_baojiadan_ll);
            mChabaodanLl = findViewById(R.id.chexian_chabaodan_ll);
            mBaoanLl = findViewById(R.id.chexian_baoan_ll);
            mLipeiLl = findViewById(R.id.chexian_lipei_ll);
            mAboutTv = findViewById(R.id.chexian_about_tv);
            mDetailTv = findViewById(R.id.chexian_detail_tv);
            mApplyForQuotationTv = findViewById(R.id.chexian_apply_for_quotation_tv);
            // Hidden until a loaded config with PIC_OPEN for the current tab's type turns it on.
            mApplyForQuotationTv.setVisibility(View.GONE);
            mCheXianGradeLl = findViewById(R.id.chexian_grade_ll);
            mActivityFg = findViewById(R.id.activity_fg);
            mActivityContentTv = findViewById(R.id.activity_content_tv);

            mActivityRuleLl = findViewById(R.id.activity_rule_ll);
            mActivityRuleLl.setOnClickListener(this);

            mBaojiadanLl.setOnClickListener(this);
            mChabaodanLl.setOnClickListener(this);
            mBaoanLl.setOnClickListener(this);
            mLipeiLl.setOnClickListener(this);
            mApplyForQuotationTv.setOnClickListener(this);

            // Only tab position 1 shows this entry; loadListData toggles it on every switch.
            mLipeiLl.setVisibility(View.GONE);

            // Read once here; later helpers fetch the record again from CommonConfig instead of
            // using this field.
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());

        }

        @Override
        protected void onShow() {
            super.onShow();
        }

        /**
         * Moves the tab highlight, records the index for onClick, then triggers the network loads
         * for that tab.
         */
        private void selectPage(int index) {
            mTabView.switchTab(index);
            mSelectIndex = index;

            mTabView.setTypeFace();

            loadListData(index);
        }

        /**
         * Positions outside 0 and 1 change nothing.
         */
        private void loadListData(int selectIndex) {
            switch (selectIndex) {
                case 0:
                    mLipeiLl.setVisibility(View.GONE);
                    loadaIndex1();
                    break;
                case 1:
                    mLipeiLl.setVisibility(View.VISIBLE);
                    loadaIndex2();
                    break;
            }
        }

        /**
         * Type 1 requests: score and activity load in parallel, and both callbacks write shared
         * views, so the one finishing last wins.
         */
        private void loadaIndex1() {
            loadAssetDetail(1);
            getInsuranceActi(1);
            //车险 太平页面
            mAboutTv.setText("关于太平");
            mDetailTv.setText("　　太平财产保险有限公司，简称“太平财险”，公司总部在深圳，注册资本金61.7亿元，隶属于中管金融企业中国太平保险集团有限责任公司。\n" +
                    "　　太平财险已设立32家省级分公司、700余家三、四级机构，拥有超过30000人的专业管理和业务精英队伍，服务网络覆盖全国，服务能力优质高效，为广中小企业和个人客户提供全方位的风险保障。");
            // Before the config list arrives this lookup returns null and the button stays hidden.
            InsuranceConfig config = findConfig(1);
            if (config != null) {
                mApplyForQuotationTv.setVisibility(config.isPIC_OPEN() ? View.VISIBLE : View.GONE);
            } else {
                mApplyForQuotationTv.setVisibility(View.GONE);
            }

        }


        /**
         * Same steps as the type-1 loader, with type 2 and its own texts.
         */
        private void loadaIndex2() {
            loadAssetDetail(2);
            getInsuranceActi(2);
            //车险 众诚页面
            mAboutTv.setText("关于众诚");
            mDetailTv.setText("　　众诚汽车保险有限公司（简称：众诚保险）成立于2011年，是由世界500强企业广汽集团等大型企业发起成立的专业汽车保险公司。\n" +
                    "　　众诚保险凭借广汽集团及汽车产业链的技术资源股、客户信息、销售网络优势，专注车险，立足于专业化经营，且融合了汽车和保险两大行业，充分发挥保险功能，完善和丰富汽车产业链，为汽车产业链创造价值。");
            InsuranceConfig config = findConfig(2);
            if (config != null) {
                mApplyForQuotationTv.setVisibility(config.isPIC_OPEN() ? View.VISIBLE : View.GONE);
            } else {
                mApplyForQuotationTv.setVisibility(View.GONE);
            }
        }

        /**
         * 获取保险相关活动
         *
         * @param selectIndex 选择的位置
         */
        private void getInsuranceActi(int selectIndex) {
            // Uses the user id, not the vehicle id, and shows a loading indicator through
            // CommonWebRequestListener while the request runs.
            new InsuranceActivityTask(getVehicle().getU_ID(), selectIndex).start(new CommonWebRequestListener(getContext(), R.string.common_loading) {
                @Override
                public void onSucceed(Object result) {
                    setActivityContent((InsuranceActiContent) result);
                }
            });
        }

        /**
         * A null result hides the activity block; mRuleContent then keeps the previous tab's rule
         * text.
         */
        private void setActivityContent(InsuranceActiContent result) {
            if (result != null) {
                mActivityFg.setVisibility(View.VISIBLE);
                String content = result.getIA_CONTENT_HTML();
                // Renders the activity HTML as styled text.
                mActivityContentTv.setText(Html.fromHtml(content));
                mRuleContent = result.getIA_RULE_HTML();
            } else {
                mActivityFg.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the first config whose PIC_TYPE equals type; duplicates after the first are
         * ignored.
         */
        private InsuranceConfig findConfig(int type) {
            if (insuranceConfigs == null || insuranceConfigs.isEmpty()) {
                return null;
            }

            for (InsuranceConfig config : insuranceConfigs) {
                if (config.getPIC_TYPE() == type) {
                    return config;
                }
            }
            return null;
        }

        /**
         * The dialog shows at once when no income record exists; otherwise it shows at most once
         * per calendar day while the car licence is not uploaded, e.g. a second visit on the same
         * day stays silent. Each show stores the time it was shown for this vehicle.
         */
        private void showProfitCarLisenceDialog() {
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            if (income == null) {
                new BaoXianCarLisenseDialog(getContext(), getVehicle().getUV_ID()).show();
                CommonConfig.setCarLicenseDialoTime2(getContext(), getVehicle().getUV_ID(), System.currentTimeMillis());
            } else if (!income.isUploadCarLicense()) {
                long time = System.currentTimeMillis();
                if (!TimeUtils.isSameDate(time, CommonConfig.getCarLisenceDialoTime2(getContext(), getVehicle().getUV_ID()))) {
                    new BaoXianCarLisenseDialog(getContext(), getVehicle().getUV_ID()).show();
                    CommonConfig.setCarLicenseDialoTime2(getContext(), getVehicle().getUV_ID(), time);
                }
            }
        }

        /**
         * type 1太平 ，2 众成
         *
         * @param type
         */
        private void loadAssetDetail(final int type) {
            // A missing record, missing asset time or unformattable month each clear the stars,
            // hide the discount line and hide the whole grade block.
            if (mUserAssetIncome != null) {
                mCheXianGradeLl.setVisibility(View.VISIBLE);

                Date date = mUserAssetIncome.getUAI_ASSET_TIME();

                if (date != null) {

                    // The detail id is the month before the asset time as a yyyyMM integer; a date
                    // in January rolls back to December of the previous year through Calendar.add.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.MONTH, -1);
                    String uadd_id = TimeUtils.date2String(calendar.getTime(), "yyyyMM");
                    if (uadd_id != null) {
                        // The success callback feeds the SAFETY list into the star builder;
                        // failures fall to the adapter defaults and leave the block visible with
                        // its previous stars.
                        new GetAssetDetailTask(getVehicle().getU_ID(), getVehicle().getUV_ID(), Integer.parseInt(uadd_id)).start(new WebRequestListenerAdapter() {
                            @Override
                            public void onSucceed(Object result) {
                                mAssetDetail_ = (AssetDetail_) result;
                                loadAssetDetailScore(mAssetDetail_.getSAFETY(), type);
                            }

                        });
                    } else {
                        mGradeEvaluationLl.removeAllViews();
                        mDisTv.setVisibility(View.GONE);
                        mCheXianGradeLl.setVisibility(View.GONE);
                    }
                } else {
                    mGradeEvaluationLl.removeAllViews();
                    mDisTv.setVisibility(View.GONE);
                    mCheXianGradeLl.setVisibility(View.GONE);
                }

            } else {
                mGradeEvaluationLl.removeAllViews();
                mDisTv.setVisibility(View.GONE);
                mCheXianGradeLl.setVisibility(View.GONE);
            }

        }

        /**
         * A null list leaves the stars and the discount line untouched.
         */
        private void loadAssetDetailScore(List<AssetDetail_SAFETY> mAssetDetail_safety, final int type) {
            if (mAssetDetail_safety != null) {
                // The score comes from the entry whose HUA_ACTION_ID is 0; if several match, the
                // last one wins, and if none match the score stays 0.
                int score = 0;
                for (int i = 0; i < mAssetDetail_safety.size(); i++) {
                    if (mAssetDetail_safety.get(i).getHUA_ACTION_ID() == 0) {
                        score = mAssetDetail_safety.get(i).getHUA_SCORE();
                    }
                }

                // Star mapping: 90 and up gives 5, 80–89 gives 4, 60–79 gives 3, 1–59 gives 2, and
                // 0 or below gives 1; e.g. 85 gives 4 stars.
                if (score >= 90) {
                    mStarCount = 5;
                } else if (score >= 80) {
                    mStarCount = 4;
                } else if (score >= 60) {
                    mStarCount = 3;
                } else if (score >= 1) {
                    mStarCount = 2;
                } else {
                    mStarCount = 1;
                }

                // Clears the old stars first so switching tabs does not add to the previous row.
                mGradeEvaluationLl.removeAllViews();
                for (int i = 0; i < mStarCount; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.drawable.chexian_star);
                    mGradeEvaluationLl.addView(imageView, params);
                }

                // The discount lookup needs mStarCount, so it runs only after the count is set.
                loadInsuranceStarDict(type);
            }
        }

        private void loadInsuranceStarDict(final int type) {
            // Hidden while the request runs so the other tab's discount text is not shown.
            mDisTv.setVisibility(View.GONE);
            new InsuranceStarDictTask(getVehicle().getU_ID(), mStarCount, type).start(new WebRequestListenerAdapter() {
                @Override
                public void onSucceed(Object result) {
                    InsuranceStarDict mInsuranceStarDict = (InsuranceStarDict) result;
                    setStarDicData(type, mInsuranceStarDict);
                }
            });
        }

        /**
         * Type 1 shows a coin total and type 2 a percentage; any other type makes the line visible
         * without changing its text.
         */
        private void setStarDicData(final int type, InsuranceStarDict mInsuranceStarDict) {
            if (mInsuranceStarDict != null) {
                mDisTv.setVisibility(View.VISIBLE);
                if (type == 1) {
                    String content1 = "1.消费可享" + mInsuranceStarDict.getDIS_COIN_SUM() + "个U币收取权益，分6个月赠送";
                    Spannable spannable = new SpannableString(content1);
                    int color = getActivity().getResources().getColor(R.color.assetr_blue);
                    // The span runs from index 6, after the 6-character prefix, to length − 14,
                    // before the 14-character suffix, so only the coin number is coloured; e.g. a
                    // sum of 300 colours "300".
                    spannable.setSpan(new ForegroundColorSpan(color), 6, spannable.length() - 14,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContent1Tv.setText(spannable);
                } else if (type == 2) {
                    String content1 = "1.消费立享订单金额的" + mInsuranceStarDict.getDIS_PERCENT_SUM() + "%U币返还权益";
                    Spannable spannable = new SpannableString(content1);
                    int color = getActivity().getResources().getColor(R.color.assetr_blue);
                    // The prefix is 11 characters and the suffix is 7, so ending at length − 6
                    // colours the percentage number together with its "%" sign.
                    spannable.setSpan(new ForegroundColorSpan(color), 11, spannable.length() - 6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContent1Tv.setText(spannable);
                }
            } else {
                mDisTv.setVisibility(View.GONE);
            }

        }


        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Reports time on screen from mBeginTime, tagged with the currently shown vehicle from
            // VehicleControler.
            AddStatUtils.addDurationStat(AddStatUtils.CHEXIAN_02, mBeginTime, new Date(System.currentTimeMillis()), VehicleControler.getShowVehicle());
        }

        @Override
        public void onClick(View v) {
            // The first four entries only show a toast and return early.
            if (v == mBaojiadanLl) {
                ShowHelper.toast("报价单");
                return;
            }
            if (v == mChabaodanLl) {
                ShowHelper.toast("查保单");
                return;
            }
            if (v == mBaoanLl) {
                ShowHelper.toast("报案");
                return;
            }
            if (v == mLipeiLl) {
                ShowHelper.toast("理赔");
                return;
            }
            // Position 0 starts the async type-1 flow; position 1 builds the type-2 URL and shows
            // a contact message when the builder returns null.
            if (v == mApplyForQuotationTv) {
                if (mSelectIndex == 0) {
                    AddStatUtils.addSingleStat(AddStatUtils.CHAXIAN_APPLA_FOR_TAIPING, getVehicle());
                    getTaiPingUrl();
                } else if (mSelectIndex == 1) {
                    AddStatUtils.addSingleStat(AddStatUtils.CHAXIAN_APPLA_FOR_ZC, getVehicle());
                    String url = getZhongChengUrl();
                    if (url != null) {
                        CommonTitleWebViewActivity.start(getContext(), url);
                    } else {
                        ShowHelper.toast("无法打开页面，请与客服联系");
                    }
                }
            }

            // The title follows the current tab; the rule text is whatever the last activity
            // response stored.
            if (v == mActivityRuleLl) {
                String title = "";
                if (mSelectIndex == 0) {
                    title = "太平车险活动规则";
                } else if (mSelectIndex == 1) {
                    title = "众诚车险活动规则";
                }

                if (mRuleContent != null) {
                    CheXianRuleDetailFragment.start(getContext(), title, mRuleContent, getVehicle().getUV_ID());
                }

            }
        }

        /**
         * Returns null when no type-2 config or URL exists; otherwise it appends query parameters
         * straight onto PIC_URL, so that URL must already carry a query part.
         */
        private String getZhongChengUrl() {
            InsuranceConfig config = findConfig(2);
            if (config == null) {
                return null;
            } else if (config.getPIC_URL() == null) {
                return null;
            }
            // Values come from the stored licence and ID JSON; the name, plate and series name are
            // URL-encoded, and a missing value makes its helper return null.
            String url2 = config.getPIC_URL();
            int code = getVehicle().getUV_ID();
            String licensePlateNo = getPlateNo();
            String extral = "&partnerCode=YOUR_PARTNER_CODE";
            String extral2 = "&partnerUserId=" + code;
            extral2 += "&notifyUrl=https%3a%2f%2fcallback.example%2fapi%2finsurance%2fpaycallback_urtrust";
            extral2 += "&returnPhase=2";
            extral2 += "&licensePlateNo=" + licensePlateNo;
            extral2 += "&engineNo=" + getEngineNo();
            extral2 += "&vin=" + getVIN();
            extral2 += "&firstRegisterDate=" + getFirestRegisterDate();
            extral2 += "&appliName=" + getName();
            extral2 += "&appliCredentialCode=01";
            extral2 += "&appliCredentialNo=" + getIdMan();
            extral2 += "&appliPhoneNo=" + UserControler.getUser().getU_MOBILE();
            extral2 += "&carSeriesName=" + URLEncoder.encode(getVehicle().getDVS_NAME());
            // Divides the stored displacement by 1000 as a double, e.g. 1598 becomes 1.598.
            double pl = getVehicle().getDVN_PL();
            pl /= 1000;
            extral2 += "&exhaustScale=" + pl;
            url2 += extral + extral2;
            return url2;
        }

        /**
         * Returns the number from the stored person-ID JSON, or null when the record or its person
         * data is missing.
         */
        private String getIdMan() {
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            String data;
            if (income != null) {
                data = income.getUAI_DATA_ID_MAN();
                if (data != null) {
                    ID_User User = ID_User.parseObject(data, ID_User.class);
                    return User.getNO();
                }
            }
            return null;
        }

        /**
         * Same lookup as getIdMan but returns the URL-encoded name.
         */
        private String getName() {
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            String data;
            if (income != null) {
                data = income.getUAI_DATA_ID_MAN();
                if (data != null) {
                    ID_User User = ID_User.parseObject(data, ID_User.class);
                    return URLEncoder.encode(User.getNAME());
                }
            }
            return null;
        }

        /**
         * Returns the URL-encoded plate from the stored licence JSON, or null when the record, its
         * car data or the parsed licence is missing.
         */
        private String getPlateNo() {
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            if (income != null) {
                String data = income.getUAI_DATA_ID_CAR();
                if (data != null) {
                    ID_DrivingLicense drivingLicense = ID_DrivingLicense.parseObject(data, ID_DrivingLicense.class);
                    if (drivingLicense != null) {
                        return URLEncoder.encode(drivingLicense.getPLATE_NO());
                    }
                }
            }
            return null;
        }

        /**
         * Returns the raw engine number from the licence JSON; not URL-encoded.
         */
        private String getEngineNo() {
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            if (income != null) {
                String data = income.getUAI_DATA_ID_CAR();
                if (data != null) {
                    ID_DrivingLicense drivingLicense = ID_DrivingLicense.parseObject(data, ID_DrivingLicense.class);
                    if (drivingLicense != null) {
                        return drivingLicense.getENGINE_NO();
                    }
                }
            }
            return null;
        }


        /**
         * Returns the raw VIN from the licence JSON; not URL-encoded.
         */
        private String getVIN() {
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            if (income != null) {
                String data = income.getUAI_DATA_ID_CAR();
                if (data != null) {
                    ID_DrivingLicense drivingLicense = ID_DrivingLicense.parseObject(data, ID_DrivingLicense.class);
                    if (drivingLicense != null) {
                        return drivingLicense.getVIN();
                    }
                }
            }
            return null;
        }

        /**
         * Returns the licence REGISTER_TIME string as stored.
         */
        private String getFirestRegisterDate() {
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            if (income != null) {
                String data = income.getUAI_DATA_ID_CAR();
                if (data != null) {
                    ID_DrivingLicense drivingLicense = ID_DrivingLicense.parseObject(data, ID_DrivingLicense.class);
                    if (drivingLicense != null) {
                        return drivingLicense.getREGISTER_TIME();
                    }
                }
            }
            return null;
        }

        /**
         * With a config, three tasks run in a fixed order: encrypt the user code, encrypt the
         * group code, then post the XML to the built URL. Each step starts only in the previous
         * step's success callback, and every failure path dismisses the loading dialog.
         */
        private void getTaiPingUrl() {
            final InsuranceConfig config = findConfig(1);
            if (config == null) {
                ShowHelper.toast("无法打开页面，请与客服联系");
            } else if (config.getPIC_URL() == null) {
                ShowHelper.toast("无法打开页面，请与客服联系");
            } else {
                // One dialog spans the whole chain and is dismissed at the chain's single end or
                // at a failure.
                final LoadingDialog dialog = new LoadingDialog(getContext());
                dialog.show("正在加载，请稍候");
                // The plain user code is the user id, "UV" and the vehicle id joined, e.g. user 12
                // and vehicle 34 give "12UV34".
                new TaiPingEncryptionLoadTask(getVehicle().getU_ID() + "UV" + getVehicle().getUV_ID()) {
                    @Override
                    protected void onTaskResult(AbsWebTask.TaskResult result, Object info) {
                        if (result == AbsWebTask.TaskResult.SUCCEED) {
                            final String userCode = (String) info;
                            // userCode is final so the nested callbacks can use the first task's
                            // result.
                            new TaiPingEncryptionLoadTask(getTaipingGroupCode()) {
                                @Override
                                protected void onTaskResult(AbsWebTask.TaskResult result, Object info) {
                                    if (result == AbsWebTask.TaskResult.SUCCEED) {
                                        String groupCode = (String) info;
                                        // Combines both encrypted codes with the licence and name
                                        // fields fetched again through the helpers.
                                        String newUrl = config.getPIC_URL() + "&clientName=YOUR_CLIENT_NAME&noCityCodeFlag=1&noDispatch=0&requestSource=wapPay1&target=cx&userCode="
                                                + userCode + "&groupNo=" + groupCode + "&frameNo=" + getVIN() + "&engineNo=" + getEngineNo() +
                                                "&noDispatch=0&ownerName=" + getName()
                                                + "&identifyNumber=" + getIdMan()
                                                + "&registerDate=" + getFirestRegisterDate();

                                        // The XML body is built when this task is created, from
                                        // the stored data at that moment.
                                        new TaiPingLoadTask(newUrl, getTaipingParamXml()) {
                                            @Override
                                            protected void onTaskResult(AbsWebTask.TaskResult result, Object info) {
                                                // Dismissed first so the dialog closes on success
                                                // and on failure alike.
                                                dialog.dismiss();

                                                if (result == AbsWebTask.TaskResult.SUCCEED) {
                                                    String resultInfo = (String) info;
                                                    // Takes the text between the first <url> and the
                                                    // first </url> in the response and opens it as the
                                                    // page address.
                                                    String upperCase = resultInfo.substring(
                                                            resultInfo.indexOf("<url>") + "<url>".length(), resultInfo.indexOf("</url>"));

                                                    CommonTitleWebViewActivity.start(FragmentView.this.getContext(), upperCase);
                                                } else {
                                                    ShowHelper.toast("请求失败，请稍后再试");
                                                }
                                            }
                                        }.start();
                                    } else {
                                        dialog.dismiss();
                                        ShowHelper.toast("请求失败，请稍后再试");
                                    }
                                }
                            }.start();
                        } else {
                            dialog.dismiss();
                            ShowHelper.toast("请求失败，请稍后再试");
                        }
                    }
                }.start();
            }
        }

        /**
         * 获取太平的groupNo
         *
         * @return
         */
        private String getTaipingGroupCode() {
            // Returns the first two characters of a plate longer than 2 characters; otherwise, or
            // for "粤B", or for any prefix without "粤", it returns "A". E.g. a plate starting "粤A"
            // keeps "粤A", and one starting with another province's character becomes "A".
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());
            String pinp = "";
            if (income != null) {
                String data = income.getUAI_DATA_ID_CAR();
                if (data != null) {
                    ID_DrivingLicense drivingLicense = ID_DrivingLicense.parseObject(data, ID_DrivingLicense.class);
                    if (drivingLicense != null) {
                        String plateNo = drivingLicense.getPLATE_NO();
                        // Plates of 2 characters or fewer keep pinp empty, which the check below
                        // turns into "A".
                        if (!StringHelper.isNull(plateNo) && plateNo.length() > 2) {
                            pinp = plateNo.substring(0, 2);
                        }
                    }
                }
            }
            // The empty check also covers a missing record, missing car data and an unparsed
            // licence.
            if (pinp.equals("") || pinp.equals("粤B") || pinp.indexOf("粤") == -1) {
                pinp = "A";
            }
            return pinp;
        }

        /**
         * 转义写入XML的值，null照原样保留
         */
        private String escapeXml(String value) {
            // Escapes characters that are special in XML and HTML so stored values cannot alter
            // the request structure.
            return value == null ? null : TextUtils.htmlEncode(value);
        }

        /**
         * Always returns at least an empty <request></request>; the vehicle section is added only
         * when the car licence JSON parses, and the person ID is added only when that JSON parses
         * too.
         */
        private String getTaipingParamXml() {
            StringBuilder sb = new StringBuilder();
            USER_ASSET_INCOME_ income = CommonConfig.getUSER_ASSET_INCOME(getContext(), getVehicle().getUV_ID());

            sb.append("<request>\n");
            // Both JSON blobs are parsed separately; a missing blob leaves its object null.
            if (income != null) {

                ID_DrivingLicense license = null;
                if (income.getUAI_DATA_ID_CAR() != null) {
                    license = ID_DrivingLicense.parseObject(income.getUAI_DATA_ID_CAR(), ID_DrivingLicense.class);
                }

                ID_User user = null;
                if (income.getUAI_DATA_ID_MAN() != null) {
                    user = ID_User.parseObject(income.getUAI_DATA_ID_MAN(), ID_User.class);
                }

                if (license != null) {
                    String address = license.getADDRESS();
                    // provinceName takes the text after the first "省" and cityName the text after
                    // the first "市"; the cityMsg block is written only when the address contains
                    // both characters.
                    int p = address.indexOf("省");
                    String provinceName = null;
                    String cityName = null;
                    if (p != -1) {
                        provinceName = address.substring(p + 1);
                        address.replace(provinceName, "");
                    }

                    p = address.indexOf("市");
                    if (p != -1) {
                        cityName = address.substring(p + 1);
                    }

                    if (provinceName != null && cityName != null) {
                        sb.append("<cityMsg>\n");
                        sb.append("<cityName>").append(escapeXml(cityName)).append("</cityName>\n");
                        sb.append("<provinceName>").append(escapeXml(provinceName)).append("</provinceName>");
                        sb.append("</cityMsg>\n");
                    }

                    //行驶证
                    sb.append("<vehicle>\n");
                    if (user != null) {
                        sb.append("<identifyNumber>").append(escapeXml(user.getNO())).append("</identifyNumber>\n");
                    }

                    // Owner, date, VIN and engine number are written even when null, through
                    // escapeXml.
                    sb.append("<ownerName>").append(escapeXml(license.getOWNER())).append("</ownerName>\n"); //車主姓名
                    sb.append("<registerDate>").append(escapeXml(license.getREGISTER_TIME())).append("</registerDate>\n");//登记日期
                    sb.append("<frameNo>").append(escapeXml(license.getVIN())).append("</frameNo>\n");//车辆识别号码
                    sb.append("<engineNo>").append(escapeXml(license.getENGINE_NO())).append("</engineNo>\n");//请输入车辆发动机号

                    // The plate is split in two: the first two characters form one element and the
                    // rest forms the other; e.g. a 7-character plate gives 2 and 5 characters.
                    if (license.getPLATE_NO() != null) {  //车牌号
                        sb.append("<cityCarNo>").append(escapeXml(license.getPLATE_NO().substring(0, 2))).append("</cityCarNo>\n");//车牌前两位
                        sb.append("<licInput>").append(escapeXml(license.getPLATE_NO().substring(2))).append("</licInput>\n"); //请输入车牌号+除市之外的其他几位
                    }

                    sb.append("</vehicle>\n");
                }

            }

            sb.append("</request>");

            return sb.toString();
        }

        /**
         * The only loader with a full listener; errors and failures do nothing, so on failure the
         * list stays null and the quotation button stays hidden.
         */
        private void loadInsuranceConfig() {
            new InsuranceConfigLoadTask().start(new WebRequestListener() {
                @Override
                public void onSucceed(Object result) {
                    insuranceConfigs = (ArrayList<InsuranceConfig>) result;
                    // Re-runs the current tab so the button visibility uses the new config; this
                    // also repeats that tab's score and activity requests.
                    loadListData(mSelectIndex);
                }

                // Never cancelled, so the callback can still run after the screen is gone.
                @Override
                public boolean isCancel() {
                    return false;
                }

                @Override
                public void onPreExecute() {

                }

                @Override
                public void onPostExecute() {

                }

                @Override
                public void onError(AbsWebResponseResult absWebResponseResult) {

                }

                @Override
                public void onFailed(WebResponseMessage webResponseMessage) {

                }
            });
        }
    }

}
