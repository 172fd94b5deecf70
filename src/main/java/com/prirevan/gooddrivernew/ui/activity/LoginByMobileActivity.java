/*
 * Signs a user in with a mobile number and a one-time code. Two text watchers and the agreement
 * toggle set three flags that setLoginBgBtn reads: it enables the login button once both fields
 * hold text, and colours it blue only when the terms are also agreed. loadCode asks the server for
 * a code and, on success, runs a 60-second countdown on the code view, while isWaitCode blocks
 * further requests. onLoginClick hashes the code and starts LoginTask; on success guideJump picks
 * the next screen from the stored user and finishes this activity.
 */
package com.prirevan.gooddrivernew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddriver.ui.activity.BaseActivity;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.LoginTask;
import com.prirevan.gooddrivernew.task.web.MobileCodeByTypeLoadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.vehicle.VehicleBrandActivity;
import com.prirevan.gooddrivernew.ui.fragment.CommonTextShowFragment;

import java.util.List;

/**
 * Every listener registered in initView points to this activity, and onClick dispatches by
 * comparing the view against the stored fields, so each new clickable view needs a matching branch
 * there.
 */
public class LoginByMobileActivity extends BaseActivity implements View.OnClickListener {
    private EditText mMobileEditText;
    private EditText mLoginCode_et;
    private Button mLogin_bt;
    private TextView mLoginCheckCode_tv;
    private TextView mUserRule;
    private TextView mPrivacy;
    private TextView mLoginAccount_tv;
    private TextView mRegisterTv;
    private ImageView mAgreeImg;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_mobile);
        initView();
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }
    
    /**
     * Must run after setContentView, because every findViewById here resolves against
     * activity_login_by_mobile; the code view starts disabled so no request can go out before
     * anything is typed.
     */
    private void initView()
    {
        mMobileEditText = (EditText) findViewById(R.id.login_account_et);
        mLoginCode_et = (EditText) findViewById(R.id.login_code_et);
        mLogin_bt = (Button) findViewById(R.id.login_mobile_bt);
        mLoginCheckCode_tv = (TextView) findViewById(R.id.login_check_code_tv);
        mUserRule = (TextView) findViewById(R.id.login_user_rule_tv);
        mPrivacy = (TextView) findViewById(R.id.login_privacy_tv);
        mLoginAccount_tv = findViewById(R.id.login_account_tv);
        mRegisterTv = findViewById(R.id.register_tv);
        mAgreeImg = findViewById(R.id.agree);
        mAgreeImg.setOnClickListener(this);
        mLoginCheckCode_tv.setOnClickListener(this);
        mLogin_bt.setOnClickListener(this);
        mUserRule.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
        mLoginAccount_tv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        
        //手机号是否为空，判断验证码获取按钮显示颜色
        mLoginCheckCode_tv.setEnabled(false);
        mMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is tracked here; trimming happens later in onLoginClick, so a
                // field of spaces still counts as input for the button state.
                if(s.length()>0){
                    isInputMobile = true;
                }else{
                    isInputMobile = false;
                }
                setLoginBgBtn();
                // notifyMobile re-enables the code view whenever the text is non-empty, even
                // during a countdown, which is why onClick also checks isWaitCode instead of
                // relying on the enabled state alone.
                notifyMobile(s.toString());
            }
        });

        mLoginCode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    isInputCheckCode = true;
                }else{
                    isInputCheckCode = false;
                }
                setLoginBgBtn();
            }
        });


    }

    /**
     * True from the moment a code request starts until the countdown ends or the request fails;
     * while it is true, taps on the code view are ignored.
     */
    private boolean isWaitCode = false;//计时
    @Override
    public void onClick(View v) {
        if(v == mLoginCheckCode_tv){
            if(!isWaitCode)
                loadCode(mMobileEditText.getText().toString());
        }else if (v == mLogin_bt){
            // The button can be enabled without agreement (see setLoginBgBtn), so agreement is
            // checked here; without this check a gray but enabled button would still log in.
            if(isAgree){
                onLoginClick();
            }else{
                ShowHelper.showDialog(getContext(), "", "请查阅并勾选同意下方的使用条款和隐私政策", new Callback<Void>() {
                    @Override
                    public void callback(Void data) {

                    }
                });
            }
        }else if(v == mLoginAccount_tv){
            ActivityHelper.startActivity(getContext(), LoginByAccountActivity.class);
            // Finishing this screen when switching sign-in modes keeps the activities from
            // stacking up.
            finish();
        }else if(v== mAgreeImg){
            if(isAgree){
                isAgree = false;
                mAgreeImg.setImageResource(R.drawable.unagree);
            }else{
                isAgree = true;
                mAgreeImg.setImageResource(R.drawable.agree);
            }
            setLoginBgBtn();
        }else if(v == mRegisterTv){
            ActivityHelper.startActivity(getContext(), RegisterActivity.class);
            finish();
        }else if(v == mUserRule){
            // 6 and 7 are passed unchanged to CommonTextShowFragment to select which text it
            // shows.
            CommonTextShowFragment.start(getContext(), 6);
        }else if(v == mPrivacy){
            CommonTextShowFragment.start(getContext(), 7);
        }
    }

    /**
     * These flags mirror whether each field is non-empty and whether the terms are agreed;
     * setLoginBgBtn reads all three, so each flag must be updated before it is called.
     */
    boolean isInputMobile = false, isInputCheckCode = false;
    private boolean isAgree = false;
    /**
     * Enablement and colour follow different conditions. With both fields filled but no agreement,
     * the button is enabled yet gray, and a tap shows the agreement dialog instead of logging in.
     */
    private void setLoginBgBtn(){
        if(isInputMobile && isInputCheckCode && isAgree){
            mLogin_bt.setBackgroundResource(R.drawable.blue_btn);
        }else{
            mLogin_bt.setBackgroundResource(R.drawable.gray_btn_yanbao);
        }

        if(isInputMobile && isInputCheckCode){
            mLogin_bt.setEnabled(true);
        }else{
            mLogin_bt.setEnabled(false);
        }
    }

    private void loadCode(String account){
        // The second argument, 4, is the code type sent to MobileCodeByTypeLoadTask; the register
        // screen sends 1 for its code.
        new MobileCodeByTypeLoadTask(account, 4).start(new WebRequestListener() {
            @Override
            public void onPreExecute()
            {
                // Set before the network call so a second tap during the request is ignored.
                isWaitCode = true;
                setCheckCodeClickable(false);
            }
            
            @Override
            public void onSucceed(Object result)
            {
                isWaitCode = true;
                setCheckCodeClickable(false);
                // The Runnable keeps its own count and reposts itself every second. It shows 60,
                // 59, … 0, which is 61 ticks, and on the following run, about 61 s after success,
                // it restores the label and clears isWaitCode.
                mLoginCheckCode_tv.post(new Runnable() {
                    int count = 60;
                    
                    @Override
                    public void run()
                    {
                        // Stops the chain once the activity is finishing, so no further posts are
                        // queued for a closing screen.
                        if (isFinishing())
                            return;
                        if (count >= 0)
                        {
                            mLoginCheckCode_tv.setText("已获取(" + (count) + ")");
                            count--;
                            mLoginCheckCode_tv.postDelayed(this, 1000);
                        } else
                        {
                            isWaitCode = false;
                            setCheckCodeClickable(true);
                            mLoginCheckCode_tv.setText("获取验证码");
                        }
                    }
                });
            }
            
            @Override
            public void onFailed(WebResponseMessage result)
            {
                // A failed request clears the wait flag and re-enables the view at once, so the
                // user can ask again without waiting for a countdown.
                isWaitCode = false;
                setCheckCodeClickable(true);
                ShowHelper.toast(WebResponseMessage.getMessage(result));
            }
            
            @Override
            public void onError(AbsWebResponseResult result)
            {
                isWaitCode = false;
                setCheckCodeClickable(true);
                ShowHelper.toast(AbsWebResponseResult.getMessage(result));
            }
            
            @Override
            public boolean isCancel()
            {
                // Lets the task drop its callbacks once the user has left this screen.
                return isFinishing();
            }
            
            @Override
            public void onPostExecute()
            {
                
            }
        });
    }
    
    /**
     * With false, the view is only disabled and deselected and its colours stay as they are. With
     * true, it is also recoloured: gray when the mobile field is empty and blue otherwise, the
     * same rule as notifyMobile.
     */
    private void setCheckCodeClickable(boolean isSend)
    {
        mLoginCheckCode_tv.setSelected(isSend);
        mLoginCheckCode_tv.setEnabled(isSend);
        if (isSend)
        {
            if (mMobileEditText.getText().toString().length() == 0)
            {
                mLoginCheckCode_tv.setBackground(getResources().getDrawable(R.drawable.register_gray_shape));
                mLoginCheckCode_tv.setTextColor(getResources().getColor(R.color.check_code));
            }else{
                mLoginCheckCode_tv.setBackground(getResources().getDrawable(R.drawable.blue_btn));
                mLoginCheckCode_tv.setTextColor(getResources().getColor(R.color.common_white));
            }
        }
    }
    
    private void notifyMobile(String mobile)
    {
        if (mobile.length() == 0)
        {
            mLoginCheckCode_tv.setBackground(getResources().getDrawable(R.drawable.register_gray_shape));
            mLoginCheckCode_tv.setEnabled(false);
            mLoginCheckCode_tv.setTextColor(getResources().getColor(R.color.check_code));
        }
        else
        {
            mLoginCheckCode_tv.setBackground(getResources().getDrawable(R.drawable.blue_btn));
            mLoginCheckCode_tv.setEnabled(true);
            mLoginCheckCode_tv.setTextColor(getResources().getColor(R.color.common_white));
        }
    }
    
    /**
     * 手机号登录
     */
    private void onLoginClick()
    {
        // Both values are trimmed, so whitespace-only input fails the emptiness checks below even
        // though the watchers counted it as input.
        String account = mMobileEditText.getText().toString().trim();
        String password = mLoginCode_et.getText().toString().trim();
        
        if (account.equals(""))
        {
            ShowHelper.toast("请输入账号");
            return;
        }
        if (password.equals(""))
        {
            ShowHelper.toast("请输入验证码");
            return;
        }
        // The code is MD5-hashed before it reaches LoginTask, so the task receives the digest
        // rather than the typed code.
        login(account, MD5Utils.MD5(password));
    }
    
    private void login(String account, String password)
    {
        LoginTask task = new LoginTask(account, password);
        // CommonWebRequestListener shows the login_prompt text while the task runs; only onSucceed
        // is overridden, so failures are handled by that base class.
        task.start(new CommonWebRequestListener(getContext(), R.string.login_prompt) {
            @Override
            public void onSucceed(Object result)
            {
                onLogin();
            }
        });
    }
    
    private void onLogin()
    {
        guideJump();
    }
    
    /**
     * Chooses the next screen from the user held by UserControler after login. When no user is
     * stored, it returns false and stays on this screen; otherwise it finishes this activity and
     * returns true. onLogin ignores the return value.
     */
    private boolean guideJump()
    {
        USER user = UserControler.getUser();
        if (user == null)
            return false;
        
        // Users for whom isType2 is true skip the vehicle check and go straight to the main
        // screen.
        if (UserControler.isType2())
        {
            ActivityHelper.startActivity(getContext(), MainFragmentActivity.class);
            finish();
            return true;
        }
        
        List<USER_VEHICLE> userVehicleList = user.getUSER_VEHICLEs();
        USER_VEHICLE userVehicle = null;
        // Example: for vehicles [A, B(default), C] it picks B; for [A, C] with no default it picks
        // A; a null or empty list leaves userVehicle null.
        if (userVehicleList != null && !userVehicleList.isEmpty())
        {
            // 有车辆！
            // 找默认车辆
            for (USER_VEHICLE item : userVehicleList)
                if (item.isDefault())
                {
                    userVehicle = item;
                    break;
                }
            
            if (userVehicle == null)
            {
                // 没有默认车，取第一辆
                userVehicle = userVehicleList.get(0);
            }
        }
        
        // A user with no vehicle is sent to VehicleBrandActivity to add one before reaching the
        // main screen.
        if (userVehicle == null)
        {
            // 如果没有车辆，跳到添加车辆页面
            VehicleBrandActivity.start(getContext(), true, 0);
        }
        else
        {
            ActivityHelper.startActivity(getContext(), MainFragmentActivity.class);
        }
        
        finish();
        
        return true;
    }
}
