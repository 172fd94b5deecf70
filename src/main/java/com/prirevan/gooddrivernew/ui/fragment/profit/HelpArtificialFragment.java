/*
 * Shows a customer-service help screen for one vehicle and fills it from the currently logged-in
 * user: greeting, account, app version, and one line per bound device. The inner view binds all
 * widgets first, then reads the user once at construction. Its click handler routes each button to
 * an action: log upload, settings sync, opening a chat contact, or placing a call. The log upload
 * and the sync each start a web task whose listener shows a result dialog on success.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.tool.IntentAgent;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.AppLogUploadTask;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.UserDataAllLoadTaskStack;
import com.prirevan.gooddrivernew.tools.IntentHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

import java.util.List;

// 人工客服
public class HelpArtificialFragment extends VehicleCommonActivity.BaseVehicleFragment
{
    /**
     * Opens this fragment inside the vehicle host activity for the given vehicle id, with the
     * host's scroll container turned off by setNoScrollView.
     */
    public static void start(Context context, int vehicleId)
    {
        startFragment(context, VehicleCommonActivity.setNoScrollView(VehicleCommonActivity.getVehicleIntent(context, HelpArtificialFragment.class, vehicleId)));
    }

    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Sets the host title before the view is built, so the header is ready when the content
        // appears.
        getHeadActivity().setTopView("人工客服");
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Owns every widget reference and also acts as the single click listener for all four action
     * views.
     */
    private class FragmentView extends CommonFragment.CommonFragmentView implements View.OnClickListener
    {
        private TextView mNicknameTextView = null;
        private TextView mAccountTextView = null;
        private TextView mAppVersionTextView = null;
        private TextView mDeviceNumberTextView = null;
        private TextView mDeviceVersionTextView = null;
        private View mUploadLogView = null;
        private View mSyncSettingView = null;

        private View mQQView;
        private View mCallView;

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // initView must run before loadUserData, because loadUserData writes into the text
            // views that initView looks up.
            super(inflater, container, savedInstanceState, R.layout.fragment_setting_help_artificial);

            initView();
            loadUserData();
        }

        @Override
        public void onClick(View v)
        {
            // Views are matched by identity against the stored references, so a view clicked
            // without being registered here does nothing.
            if (v == mUploadLogView)
            {
                uploadLog();
            } else if (v == mSyncSettingView)
            {
                syncSetting();
            } else if (v == mQQView)
            {
                IntentHelper.startQQServer(getContext(), "100000000");
            } else if (v == mCallView)
            {
                IntentAgent.openCall(getContext(), "4000000000");
            }
        }

        private void initView()
        {
            mNicknameTextView = (TextView) findViewById(R.id.setting_help_nickname_tv);
            mAccountTextView = (TextView) findViewById(R.id.setting_help_account_tv);
            mAppVersionTextView = (TextView) findViewById(R.id.setting_help_version_tv);
            mDeviceNumberTextView = (TextView) findViewById(R.id.setting_help_device_tv);
            mDeviceVersionTextView = (TextView) findViewById(R.id.setting_help_firmware_tv);

            mUploadLogView = findViewById(R.id.setting_help_log_tv);

            mSyncSettingView = findViewById(R.id.setting_help_sync_tv);

            mUploadLogView.setOnClickListener(this);
            mSyncSettingView.setOnClickListener(this);

            mQQView = findViewById(R.id.setting_help_qq_add_tv);
            mCallView = findViewById(R.id.setting_help_call_tv);

            mQQView.setOnClickListener(this);
            mCallView.setOnClickListener(this);

            // The chat entry is hidden entirely when the app with that package is not installed,
            // so its click branch only fires when that app is present.
            mQQView.setVisibility(AppTool.isAppInstall(getContext(), "com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        }

        private void loadUserData()
        {
            USER user = UserControler.getUser();
            // With no logged-in user the method stops here, and every label keeps whatever text
            // the layout gave it.
            if (user == null)
            {
                return;
            }

            mNicknameTextView.setText("Hi，" + user.getName());

            String account = user.getShowAccount();
            if (account == null)
            {
                mAccountTextView.setText("账号：未设置");
            } else
            {
                mAccountTextView.setText("账号：" + account);
            }

            mAppVersionTextView.setText("APP版本：V" + AppTool.getVersionName(getContext()));

            List<USER_VEHICLE> userVehicles = user.getUSER_VEHICLEs();
            // Both builders stay null until the first vehicle that has a device, so a user with no
            // devices leaves them null.
            StringBuilder deviceNumberBuffer = null;
            StringBuilder deviceVersionBuffer = null;
            if (userVehicles != null)
            {
                for (USER_VEHICLE userVehicle : userVehicles)
                {
                    DEVICE device = userVehicle.getDEVICE();
                    if (device == null)
                    {
                        continue;
                    }

                    // A newline goes before every entry except the first, in both builders at
                    // once, so line n of each text view refers to the same device. For example,
                    // devices A and B give "盒子编号：A\n盒子编号：B".
                    if (deviceNumberBuffer == null)
                    {
                        deviceNumberBuffer = new StringBuilder();
                        deviceVersionBuffer = new StringBuilder();
                    } else
                    {
                        deviceNumberBuffer.append("\n");
                        deviceVersionBuffer.append("\n");
                    }

                    deviceNumberBuffer.append("盒子编号：");
                    deviceNumberBuffer.append(device.getD_NUMBER());

                    String deviceVersion = device.getD_ATI_VERSION();
                    // A device without a firmware version adds no text, but its separator was
                    // already added, so later firmware lines stay aligned. If B has version x and
                    // A has none, the result is "\n固件：x".
                    if (deviceVersion != null)
                    {
                        deviceVersionBuffer.append("固件：");
                        deviceVersionBuffer.append(deviceVersion);
                    }
                }
            }

            // When no device was found, the builders are null and both views get null text, which
            // TextView shows as empty.
            mDeviceNumberTextView.setText(deviceNumberBuffer);
            mDeviceVersionTextView.setText(deviceVersionBuffer);
        }

        private void showMessage(String message)
        {
            ShowHelper.showMessage(getContext(), "提示", message);
        }

        /**
         * False until the first successful upload in this view, so the first upload in each view
         * runs without a size limit and later ones request a limited size.
         */
        private boolean isLimitLogSize = false;

        private void uploadLog()
        {
            // The listener takes the context and a progress string resource, and only the success
            // case is overridden here.
            new AppLogUploadTask().setLimitSize(isLimitLogSize).start(new CommonWebRequestListener(getContext(), R.string.common_submiting)
            {
                @Override
                public void onSucceed(Object resultObj)
                {
                    FragmentView.this.isLimitLogSize = true;

                    // A null result is treated as "nothing left to upload" rather than as a
                    // failure.
                    if (resultObj != null)
                    {
                        FragmentView.this.showMessage("日志上传成功");
                    } else
                    {
                        FragmentView.this.showMessage("没有更多日志，无需上传");
                    }
                }
            });
        }

        private void syncSetting()
        {
            // Reloads the current user's full data set in one task stack. Only success is handled
            // here, with a confirmation dialog, and the progress text is given as a literal
            // string.
            UserDataAllLoadTaskStack task = new UserDataAllLoadTaskStack(UserControler.getUser());
            task.start(new CommonWebRequestListener(getContext(), "正在同步设置信息\n请稍候...")
            {
                @Override
                public void onSucceed(Object resultObj)
                {
                    FragmentView.this.showMessage("同步设置信息成功");
                }
            });
        }
    }
}
