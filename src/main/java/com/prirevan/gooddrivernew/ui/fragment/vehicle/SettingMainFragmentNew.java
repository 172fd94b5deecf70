/*
 * Shows a vehicle-scoped settings screen whose rows open the service terms, the privacy text, a
 * version check and a logout prompt. The static start method builds the host intent with no scroll
 * view, and onCreateFragmentView sets the title and builds the inner view, which binds every row's
 * click to one dispatcher. The version check runs a web task only when no update download is in
 * progress. Logout happens only after the user confirms it in a dialog, and the host activity is
 * finished after it.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.task.model.AppVersion;
import com.prirevan.gooddrivernew.task.web.AppVersionCheckTask;
import com.prirevan.gooddrivernew.task.web.AppVersionUpdateManager;
import com.prirevan.gooddrivernew.task.web.TaskConfig;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.CommonTextShowFragment;
import com.prirevan.gooddrivernew.ui.fragment.UserLogout;

public class SettingMainFragmentNew extends VehicleCommonActivity.BaseVehicleFragment {
    /**
     * The vehicle id goes into the intent built by VehicleCommonActivity, and setNoScrollView is
     * applied before startFragment launches the screen.
     */
    public static void start(Context context, int vehicleId) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, SettingMainFragmentNew.class, vehicleId);
        startFragment(context, VehicleCommonActivity.setNoScrollView(intent));
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set here, before the view is built, so the top bar shows it as soon as the
        // page appears.
        setTopView("设置");
        return new FragmentView(inflater, container, savedInstanceState);
    }


    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener {
        private View mSettingFl, mVersionFl, mServiceFl, mPrivacyFl;
        private TextView mLogoutBtn, mVersionTv;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_setting_main_new);

            // initView runs after the super constructor has inflated fragment_setting_main_new, so
            // the ids it searches for already exist in the view tree.
            initView();
        }

        private void initView() {
            mSettingFl = findViewById(R.id.user_setting_fl);
            mVersionFl = findViewById(R.id.user_version_fl);
            mVersionTv = (TextView) findViewById(R.id.user_version_tv);
            mServiceFl = findViewById(R.id.user_service_fl);
            mPrivacyFl = findViewById(R.id.user_privacy_fl);
            mLogoutBtn = (TextView) findViewById(R.id.setting_main_logout_btn);

            mSettingFl.setOnClickListener(this);
            mVersionFl.setOnClickListener(this);
            mServiceFl.setOnClickListener(this);
            mPrivacyFl.setOnClickListener(this);
            mLogoutBtn.setOnClickListener(this);

            // The label joins a literal V, the installed version name and the
            // TaskConfig.VERSION_TEXT suffix, in that order.
            mVersionTv.setText("V" + AppTool.getVersionName(getContext()) + TaskConfig.VERSION_TEXT);
        }

        @Override
        public void onClick(View view) {
            // Each row is matched by reference against the views stored in initView, so only those
            // exact views trigger a branch.
            if (view == mSettingFl) {

            } else if (view == mVersionFl) {
                onCheckVersionClick();
            } else if (view == mServiceFl) {
                //用户服务条款
                CommonTextShowFragment.start(getContext(), 6);
            } else if (view == mPrivacyFl) {
                //用户隐私协议
                CommonTextShowFragment.start(getContext(), 7);
            } else if (view == mLogoutBtn) {
                UserControler.getUser();
                ShowHelper.showDialog(getContext(), "温馨提示", "确定退出当前账号？",
                        new ShowHelper.DialogCallBack() {
                            @Override
                            public void onCallback(int which) {
                                // Only a callback value of 1 logs out. Any other value closes the
                                // dialog and leaves the session as it was.
                                if (which == 1) {
                                    UserLogout.logout(FragmentView.this.getContext());
                                    // The logout runs before the host activity is finished, so the
                                    // settings screen closes only after the session has been
                                    // cleared.
                                    SettingMainFragmentNew.this.getActivity().finish();
                                }
                            }

                        });
            }
        }

        private void onCheckVersionClick() {
            // While an update download is running, a new check is refused with a toast and the
            // method returns before any request is made.
            if (AppVersionUpdateManager.isDownloading()) {
                ShowHelper.toast("正在下载中");
                return;
            }
            new AppVersionCheckTask().start(new CommonWebRequestListener(getContext()) {
                @Override
                public void onSucceed(Object json) {
                    AppVersion appVersion = (AppVersion) json;
                    // A null result falls to the else branch as well, so a missing version record
                    // gives the same up-to-date toast as a version that is not newer.
                    if (appVersion != null && appVersion.isVersionNew(FragmentView.this.getContext()))
                        AppVersionUpdateManager.showUpdateDialogWhileLogin(FragmentView.this.getContext(), appVersion, false, null);
                    else
                        ShowHelper.toast("当前版本已经是最新版本");
                }
            });
        }
    }
}
