/*
 * The account and password login screen, which also sends a user who is already signed in straight
 * on to the next screen. guideJump looks at the stored user: it opens the main screen or the
 * vehicle brand screen and finishes this activity, or it returns false so the form is shown. Text
 * watchers on both fields and the terms checkbox keep the login button's state up to date. A login
 * click checks the input, hashes the password with MD5 and runs LoginTask, and on success calls
 * guideJump again. onNewIntent can also log in straight from intent extras that already hold a
 * hashed password. Storage and location permissions are requested through a PermissionHandler
 * created when the screen first opens.
 */
package com.prirevan.gooddrivernew.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.tool.PermissionAgent;
import com.prirevan.gooddriver.ui.activity.BaseActivity;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.LoginTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.vehicle.VehicleBrandActivity;
import com.prirevan.gooddrivernew.ui.fragment.CommonTextShowFragment;
import com.prirevan.gooddrivernew.ui.permission.PermissionHandler;

import java.util.List;

public class LoginByAccountActivity extends BaseActivity implements View.OnClickListener {
    private Button mLogin_bt;
    private EditText mLoginAccount_et;
    private EditText mLoginPassword_et;
    private TextView mUserRule;
    private ImageView mAgreeImg;
    private TextView mPrivacy;
    private TextView mLoginMobileTv;
    private TextView mRegisterTv;

    /**
     * Set by the text watchers: true while the account field, or for the second flag the password
     * field, is not empty.
     */
    boolean isInputMobile = false;
    boolean isInputCheckCode = false;
    /**
     * State of the terms checkbox; it starts unchecked, so the button starts grey.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a user is already stored, guideJump has started the next screen and finished this
        // one, so the layout and the permission requests are skipped.
        if (guideJump()) {
            return;
        }
        setContentView(R.layout.activity_login);

        initView();

        getPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Auto-login is tried only when no user is stored yet; otherwise guideJump has already
        // moved on.
        if (!guideJump()) {
            autoLogin(intent);
        }
    }

    /**
     * Both extras must be present or nothing happens and false is returned. The password extra
     * goes to login unchanged, so it must already be the MD5 hash, because the hashing in
     * onLoginClick is not applied here.
     */
    private boolean autoLogin(Intent intent) {
        String account = intent.getStringExtra("U_ACCOUNT");
        String passwordMD5 = intent.getStringExtra("U_PASSWORD_MD5");
        if (account == null || passwordMD5 == null) {
            return false;
        }
        mLoginAccount_et.setText(account);
        login(account, passwordMD5);
        return true;
    }

    private void initView() {
        mLoginAccount_et = (EditText) findViewById(R.id.login_account_et);
        mLoginPassword_et = (EditText) findViewById(R.id.login_password_et);
        mLogin_bt = (Button) findViewById(R.id.login_bt);
        mUserRule = (TextView) findViewById(R.id.login_user_rule_tv);
        mPrivacy = (TextView) findViewById(R.id.login_privacy_tv);
        mLoginMobileTv = (TextView) findViewById(R.id.login_mobile_tv);
        mRegisterTv = (TextView) findViewById(R.id.register_tv);
        mLogin_bt.setOnClickListener(this);
        mUserRule.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mLoginMobileTv.setOnClickListener(this);
        mLoginMobileTv.setSelected(true);
        mLoginMobileTv.setEnabled(true);
        mAgreeImg = (ImageView) findViewById(R.id.agree);
        mAgreeImg.setOnClickListener(this);


        mLoginAccount_et.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // The length check is on the raw text, so a field holding only spaces still counts
                // as filled.
                if (s.length() > 0) {
                    isInputMobile = true;
                } else {
                    isInputMobile = false;
                }
                setLoginBgBtn();
            }
        });
        mLoginPassword_et.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isInputCheckCode = true;
                } else {
                    isInputCheckCode = false;
                }
                setLoginBgBtn();
            }
        });
    }


    /**
     * Two separate rules apply: the blue background needs all three flags, but enabling needs only
     * the two input flags. With both fields filled and the terms unchecked, the button is grey but
     * still clickable, and onClick then shows the agreement dialog.
     */
    private void setLoginBgBtn() {
        if (isInputMobile && isInputCheckCode && isAgree) {
            mLogin_bt.setBackgroundResource(R.drawable.blue_btn);
        } else {
            mLogin_bt.setBackgroundResource(R.drawable.gray_btn_yanbao);
        }
        if (isInputMobile && isInputCheckCode) {
            mLogin_bt.setEnabled(true);
        } else {
            mLogin_bt.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mLogin_bt) {
            if (isAgree) {
                onLoginClick();
            } else {
                // The dialog callback does nothing; the user must tick the checkbox and press
                // login again.
                ShowHelper.showDialog(getContext(), "", "请查阅并勾选同意下方的使用条款和隐私政策", new Callback<Void>() {
                    @Override
                    public void callback(Void value) {

                    }
                });
            }

        } else if (view == mLoginMobileTv) {
            ActivityHelper.startActivity(getContext(), LoginByMobileActivity.class);
            // Finishing this screen keeps it from staying under the mobile login screen; the
            // register link does the same.
            finish();
        } else if (view == mRegisterTv) {
            ActivityHelper.startActivity(getContext(), RegisterActivity.class);
            finish();
        } else if (view == mAgreeImg) {
            // Switches the flag and the icon together, then updates the button, which may turn
            // blue.
            if (isAgree) {
                isAgree = false;
                mAgreeImg.setImageResource(R.drawable.unagree);
            } else {
                isAgree = true;
                mAgreeImg.setImageResource(R.drawable.agree);
            }
            setLoginBgBtn();
        } else if (view == mUserRule) {
            CommonTextShowFragment.start(getContext(), 6);
        } else if (view == mPrivacy) {
            CommonTextShowFragment.start(getContext(), 7);
        }
    }

    private void onLoginClick() {
        // Both values are trimmed here, unlike in the watchers. An account of "  " enables the
        // button but ends here as empty and shows the enter-account toast.
        String account = mLoginAccount_et.getText().toString().trim();
        String password = mLoginPassword_et.getText().toString().trim();
        if (account.equals("")) {
            ShowHelper.toast("请输入账号");
        } else if (password.equals("")) {
            ShowHelper.toast("请输入密码");
        } else {
            // Only the hash of the typed password is sent to LoginTask.
            login(account, MD5Utils.MD5(password));
        }
    }

    private void login(String username, String password) {
        // Only onSucceed is overridden; the listener is built with the login_prompt string, and
        // any other result is left to CommonWebRequestListener.
        new LoginTask(username, password).start(new CommonWebRequestListener(getContext(), R.string.login_prompt) {
            @Override
            public void onSucceed(Object object) {
                onLogin();
            }
        });
    }

    private void onLogin() {
        // If no user is stored when this runs, guideJump returns false and the login screen stays
        // open.
        guideJump();
    }

    /**
     * A type-2 user goes straight to the main screen. Otherwise the first vehicle marked default
     * is picked, or the first in the list if none is marked. Example: [A, B] with B marked default
     * picks B, and [A, B] with neither marked picks A. A null or empty list opens
     * VehicleBrandActivity with true and 0 instead of the main screen. Every case except a missing
     * user finishes this activity and returns true.
     */
    private boolean guideJump() {
        USER user = UserControler.getUser();

        if (user == null) {
            return false;
        }
        if (UserControler.isType2()) {
            ActivityHelper.startActivity(getContext(), MainFragmentActivity.class);
            finish();
            return true;
        }
        List<USER_VEHICLE> userVehicles = user.getUSER_VEHICLEs();
        USER_VEHICLE currentUserVehicle = null;
        if (userVehicles != null && !userVehicles.isEmpty()) {
            for (USER_VEHICLE userVehicle : userVehicles) {
                if (userVehicle.isDefault()) {
                    currentUserVehicle = userVehicle;
                    break;
                }
            }
            if (currentUserVehicle == null) {
                currentUserVehicle = userVehicles.get(0);
            }
        }

        if (currentUserVehicle == null) {
            VehicleBrandActivity.start(getContext(), true, 0);
        } else {
            ActivityHelper.startActivity(getContext(), MainFragmentActivity.class);
        }

        finish();

        return true;
    }

    /* ============================权限申请========================================================= */
    private static final int REQUEST_CODE_STORAGE = 1;

    /**
     * 权限管理类
     */
    private PermissionHandler mPermissionHandler;

    /**
     * 获取权限
     */
    void getPermission() {
        // The handler is created once; its callback passes permission requests to PermissionAgent,
        // and its granted callback does nothing.
        if (mPermissionHandler == null) {
            mPermissionHandler = new PermissionHandler();
            mPermissionHandler.setOnPermissionCallback(new PermissionHandler.OnPermissionCallback() {
                @Override
                public void onRequestPermission(String[] permissions, int requestCode) {
                    PermissionAgent.requestPermissions(getActivity(), permissions, requestCode);
                }

                @Override
                public void onPermissionsGranted(String[] permissions, int requestCode) {

                }
            });
        }

        // 存储权限
        String[] permissionsStorage = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] permissionsStorageAlerts = new String[]{"存储", "存储"};
        // The alert labels are paired one-to-one with the permissions in the array.
        mPermissionHandler.checkPermissions(getContext(), permissionsStorage, permissionsStorageAlerts, REQUEST_CODE_STORAGE);
        // 定位权限
        permissionsStorage = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        permissionsStorageAlerts = new String[]{"定位", "定位"};
        // Location uses the same request code as storage, so the two requests cannot be told apart
        // by code.
        mPermissionHandler.checkPermissions(getContext(), permissionsStorage, permissionsStorageAlerts, REQUEST_CODE_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only once getPermission has created the handler; before that they
        // reach only the superclass.
        if (mPermissionHandler != null) {
            mPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /* ============================权限申请========================================================= */
}
