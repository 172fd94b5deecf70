/*
 * Builds the help page for the shown vehicle. It shows the user's name and account, the app
 * version, and the box number and firmware of each device on their vehicles. It also offers
 * buttons to upload logs, resync settings and contact support by QQ or phone, and lists help
 * questions loaded from the server. The constructor wires the views first, then fills in user
 * data, which also sets the user and vehicle ids, then requests questions with that user id.
 * Tapping a question opens AboutDetailFragment with its title, id and this vehicle id.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.tool.IntentAgent;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.custom.CustomListView;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.module.Questions;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.AppLogUploadTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.GetQuestionsTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.UserDataAllLoadTaskStack;
import com.prirevan.gooddrivernew.tools.IntentHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

import java.util.ArrayList;
import java.util.List;

public class HelperFragment extends VehicleCommonActivity.BaseVehicleFragment {

    public static void start(Context context, int muvId) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, HelperFragment.class, muvId);
        Intent resIntent = VehicleCommonActivity.setNoScrollView(intent);
        startFragment(context, resIntent);
    }

    @Override
    protected CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty title is set before the head activity's hiTopView call; the layout supplies its
        // own back image, which onClick handles.
        String title = "";
        setTopView(title);
        getHeadActivity().hiTopView();
        return new FragmentView(inflater, container, savedInstanceState);
    }

    private class FragmentView extends CommonFragmentView implements View.OnClickListener {
        /**
         * Backing list handed to the adapter; refreshQuesList replaces its contents in place so
         * the adapter keeps the same reference.
         */
        private ArrayList<Questions> mList;
        private CustomListView mListView;
        private QuesListAdapter mQuesListAdapter;
        private ImageView mBackImg;
        private ArrayList<Questions> mQuestionList;
        /**
         * Both ids stay 0 when no user is logged in, because loadUserData returns early;
         * loadQuesData then asks with user id 0, and opened questions get vehicle id 0.
         */
        private int uId;
        private int muvId;
        private View mQQView;
        private View mCallView;

        private TextView mNicknameTextView = null;

        private TextView mAccountTextView = null;
        private TextView mAccountTextView_ = null;

        private TextView mAppVersionTextView = null;
        private TextView mAppVersionTextView_ = null;

        private TextView mDeviceNumberTextView = null;
        private TextView mDeviceVersionTextView = null;

        private View mUploadLogView = null;
        private View mSyncSettingView = null;

        private boolean isLimitLogSize = true;

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.helper_fragment_);
            // initView must come first because loadUserData writes into its text views, and
            // loadUserData must precede loadQuesData because it sets uId.
            initView();
            loadUserData();
            loadQuesData();
        }

        private void initView() {
            mBackImg = (ImageView) findViewById(R.id.back_img);
            mBackImg.setOnClickListener(this);

            //用户信息
            mNicknameTextView = (TextView) findViewById(R.id.setting_help_nickname_tv);

            mAccountTextView = (TextView) findViewById(R.id.setting_help_account_tv);
            mAccountTextView_ = (TextView) findViewById(R.id.setting_help_account_tv_);

            mAppVersionTextView = (TextView) findViewById(R.id.setting_help_version_tv);
            mAppVersionTextView_ = (TextView) findViewById(R.id.setting_help_version_tv_);

            mDeviceNumberTextView = (TextView) findViewById(R.id.setting_help_device_tv);
            mDeviceVersionTextView = (TextView) findViewById(R.id.setting_help_firmware_tv);

            //日志和同步
            mUploadLogView = findViewById(R.id.setting_help_log_tv);
            mSyncSettingView = findViewById(R.id.setting_help_sync_tv);
            mUploadLogView.setOnClickListener(this);
            mSyncSettingView.setOnClickListener(this);

            //问题列表
            mListView = (CustomListView) findViewById(R.id.help_ques_lv);
            mQQView = findViewById(R.id.setting_help_qq_add_tv);
            mCallView = findViewById(R.id.setting_help_call_tv);
            mQQView.setOnClickListener(this);
            mCallView.setOnClickListener(this);

            // The QQ entry is shown only when AppTool reports the com.tencent.mobileqq package as
            // installed.
            mQQView.setVisibility(AppTool.isAppInstall(getContext(), "com.tencent.mobileqq") ? View.VISIBLE : View.GONE);

            mList = new ArrayList<>();
            mQuesListAdapter = new QuesListAdapter(getContext(), mList);
            mListView.setAdapter(mQuesListAdapter);
        }

        @Override
        public void onClick(View view) {
            if (view == mBackImg) {
                finish();
            } else if (view == mUploadLogView) {
                uploadLog();
            } else if (view == mSyncSettingView) {
                syncSetting();
            } else if (view == mQQView) {
                IntentHelper.startQQServer(getContext(), "100000001");
            } else if (view == mCallView) {
                IntentAgent.openCall(getContext(), "4000000000");
            }
        }

        //获取个人信息
        private void loadUserData() {
            USER user = UserControler.getUser();
            if (user == null) return;
            uId = user.getU_ID();
            // muvId comes from the shown vehicle, not from the intent, and is passed on when a
            // question is opened.
            muvId = getVehicle().getUV_ID();
            mNicknameTextView.setText("Hi，" + user.getName());
            String showAccount = user.getShowAccount();
            // A null account shows the not-set text; both account views, like both version views,
            // always get the same text.
            if (showAccount == null) {
                mAccountTextView.setText("账号：未设置");
                mAccountTextView_.setText("账号：未设置");
            } else {
                mAccountTextView.setText("账号：" + showAccount);
                mAccountTextView_.setText("账号：" + showAccount);
            }
            mAppVersionTextView.setText("APP版本：V" + AppTool.getVersionName(getContext()));
            mAppVersionTextView_.setText("APP版本：V" + AppTool.getVersionName(getContext()));

            // Both builders stay null until a vehicle with a device is found, so with no devices
            // both text views are set to null, which TextView shows as empty.
            StringBuilder dn = null;
            StringBuilder dv = null;
            List<USER_VEHICLE> user_vehicles = user.getUSER_VEHICLEs();
            if (user_vehicles != null) for (USER_VEHICLE uv : user_vehicles) {
                DEVICE device = uv.getDEVICE();
                if (device != null) {
                    // Each entry after the first starts with a newline in both builders, and a
                    // device without a firmware version still adds its line break to dv, so line n
                    // of each view belongs to the same device.
                    if (dn == null) {
                        dn = new StringBuilder();
                        dv = new StringBuilder();
                    } else {
                        dn.append("\n");
                        dv.append("\n");
                    }
                    dn.append("盒子编号：");
                    dn.append(device.getD_NUMBER());

                    String atiVersion = device.getD_ATI_VERSION();
                    if (atiVersion != null) {
                        dv.append("固件：");
                        dv.append(atiVersion);
                    }
                }
            }
            mDeviceNumberTextView.setText(dn);
            mDeviceVersionTextView.setText(dv);

        }

        private void showMessage(String message) {
            ShowHelper.showMessage(getContext(), "提示", message);
        }

        private void uploadLog() {
            // The flag is read when the task is built, so every upload before the first success
            // still goes out with the size limit.
            new AppLogUploadTask().setLimitSize(isLimitLogSize).start(new CommonWebRequestListener(getContext(), R.string.common_submiting) {
                @Override
                public void onSucceed(Object result) {
                    isLimitLogSize = false;//再次发送日志时不再限制日志大小
                    // A null result is reported as there being no more logs to upload.
                    if (result != null) showMessage("日志上传成功");
                    else showMessage("没有更多日志，无需上传");
                }
            });
        }

        // 同步设置信息
        private void syncSetting() {
            // Reloads all data for the current user, then calls USER_VEHICLE.onDataSetChanged for
            // each vehicle in VehicleControler's list, in index order, before confirming.
            new UserDataAllLoadTaskStack(UserControler.getUser()).start(new CommonWebRequestListener(getContext(), "正在同步设置信息\n请稍候...") {
                @Override
                public void onSucceed(Object result) {
                    List<USER_VEHICLE> vlist = VehicleControler.getList();
                    if (!vlist.isEmpty()) {
                        for (int i = 0; i < vlist.size(); i++) {
                            USER_VEHICLE.onDataSetChanged(FragmentView.this.getContext(), vlist.get(i));
                        }
                    }
                    showMessage("同步设置信息成功");
                }
            });
        }

        //获取问题
        private void loadQuesData() {
            new GetQuestionsTask(uId).start(new CommonWebRequestListener(getContext(), R.string.common_loading) {
                @Override
                public void onSucceed(Object result) {
                    // The result is cast to ArrayList<Questions>; a null result leaves the list
                    // that is already shown.
                    mQuestionList = (ArrayList<Questions>) result;
                    if (mQuestionList != null) {
                        refreshQuesList();
                    }
                }
            });
        }

        private void refreshQuesList() {
            mList.clear();
            mList.addAll(mQuestionList);
            mQuesListAdapter.notifyDataSetChanged();
        }

        /**
         * Each row shows one question title; the click listener is attached once per row view and
         * reads getData() when tapped, instead of capturing a question when the row is built.
         */
        private class QuesListAdapter extends BaseCommonAdapter<Questions> {
            QuesListAdapter(Context context, List<Questions> list) {
                super(context, list);
            }

            @Override
            protected BaseCommonItemView findView() {
                return new ListItemView();
            }

            private class ListItemView extends BaseCommonItemView {
                private TextView mTitleTextView;

                ListItemView() {
                    super(R.layout.layout_setting_help_ques_item);
                    mTitleTextView = (TextView) findViewById(R.id.setting_help_ques_item_title_tv);
                    getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Questions questions = getData();
                            // Passes the help page's muvId, so the detail page opens for the same
                            // vehicle.
                            AboutDetailFragment.start(QuesListAdapter.this.getContext(), questions.getPQ_TITLE(), questions.getPQ_ID(), muvId);
                        }
                    });
                }

                @Override
                public void setData(Questions data, int position) {
                    mTitleTextView.setText(data.getPQ_TITLE());
                }
            }
        }
    }
}
