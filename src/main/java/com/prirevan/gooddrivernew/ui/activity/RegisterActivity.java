/*
 * Registers a new user from a mobile number and a code requested from the server. As on the mobile
 * login screen, text watchers and the agreement toggle drive setLoginBgBtn, and loadCode requests
 * a code of type 1 and runs a 60-second countdown guarded by isWaitCode. onRegisterClick validates
 * the number through getInputMobileState and checks the code length, then passes both to
 * UserRegisterTask. On success it reads the user from UserControler, opens either the vehicle
 * picker or the main screen, and finishes this activity.
 */
package com.prirevan.gooddrivernew.ui.activity;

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
import com.prirevan.gooddriver.util.PatternUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.MobileCodeByTypeLoadTask;
import com.prirevan.gooddrivernew.task.web.UserRegisterTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.vehicle.VehicleBrandActivity;
import com.prirevan.gooddrivernew.ui.fragment.CommonTextShowFragment;

import java.util.List;

/**
 * onClick dispatches on the clicked view, so every view given this listener in initView needs its
 * own branch there.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText mMobileEditText;
    private EditText mLoginCode_et;
    private Button mRegister_bt;
    private TextView mLoginCheckCode_tv;
    private TextView mUserRule;
    private TextView mPrivacy;
    private TextView mLoginAccount_tv;
    private TextView mLoginMobileTv;
    private ImageView mAgreeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    /**
     * Unlike the mobile login screen, the code view is not disabled here before the first
     * keystroke, so until the mobile field is edited its enabled state comes from the layout.
     */
    private void initView()
    {
        mMobileEditText = (EditText) findViewById(R.id.login_account_et);
        mLoginCode_et = (EditText) findViewById(R.id.login_code_et);
        mRegister_bt = (Button) findViewById(R.id.register_bt);
        mLoginCheckCode_tv = (TextView) findViewById(R.id.login_check_code_tv);
        mUserRule = (TextView) findViewById(R.id.login_user_rule_tv);
        mPrivacy = (TextView) findViewById(R.id.login_privacy_tv);
        mLoginAccount_tv = (TextView) findViewById(R.id.login_account_tv);
        mLoginMobileTv = (TextView) findViewById(R.id.login_mobile_tv);
        mAgreeImg = (ImageView) findViewById(R.id.agree);
        mAgreeImg.setOnClickListener(this);
        mRegister_bt.setOnClickListener(this);
        mLoginCheckCode_tv.setOnClickListener(this);
        mUserRule.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
        mLoginAccount_tv.setOnClickListener(this);
        mLoginMobileTv.setOnClickListener(this);
        
        //手机号是否为空，判断验证码获取按钮显示颜色
        mMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                // notifyMobile runs before the flag update here; the two steps touch different
                // views, so their order does not change the result.
                notifyMobile(s.toString());
                if(s.length()>0){
                    isInputMobile = true;
                }else{
                    isInputMobile = false;
                }
                setLoginBgBtn();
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
     * The watchers and the agreement toggle update these flags before every setLoginBgBtn call.
     */
    boolean isInputMobile = false, isInputCheckCode = false;
    private boolean isAgree = false;
    /**
     * The register button is enabled once both fields hold text but turns blue only if the terms
     * are also agreed; without agreement, onClick shows a dialog instead of registering.
     */
    private void setLoginBgBtn(){
        if(isInputMobile && isInputCheckCode && isAgree){
            mRegister_bt.setBackgroundResource(R.drawable.blue_btn);
        }else{
            mRegister_bt.setBackgroundResource(R.drawable.gray_btn_yanbao);
        }

        if(isInputMobile && isInputCheckCode){
            mRegister_bt.setEnabled(true);
        }else{
            mRegister_bt.setEnabled(false);
        }
    }

    /**
     * True while a code request or countdown is in progress; onClick ignores taps on the code view
     * while it is set, even when typing has re-enabled the view through notifyMobile.
     */
    private boolean isWaitCode = false;//计时
    @Override
    public void onClick(View v) {
        if(v == mLoginCheckCode_tv){
            if(!isWaitCode)
                loadCode(mMobileEditText.getText().toString());
        }else if(v == mRegister_bt){
            if(isAgree){
                onRegisterClick();
            }else{
                ShowHelper.showDialog(getContext(), "", "请查阅并勾选同意下方的使用条款和隐私政策", new Callback<Void>() {
                    @Override
                    public void callback(Void data) {

                    }
                });
            }
        }else if(v == mLoginAccount_tv){
            // Switching to another sign-in screen finishes this one so activities do not pile up.
            ActivityHelper.startActivity(getContext(), LoginByAccountActivity.class);
            finish();
        }else if(v == mLoginMobileTv){
            ActivityHelper.startActivity(getContext(), LoginByMobileActivity.class);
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
        }else if(v == mUserRule){
            // 6 and 7 select the text CommonTextShowFragment displays, the same values used on the
            // login screen.
            CommonTextShowFragment.start(getContext(), 6);
        }else if(v == mPrivacy){
            CommonTextShowFragment.start(getContext(), 7);
        }
    }

    /**
     * Follows the same request and countdown flow as the login screen, except that the code type
     * is 1.
     */
    private void loadCode(String mobile){
        new MobileCodeByTypeLoadTask(mobile, 1).start(new WebRequestListener() {
            @Override
            public void onPreExecute()
            {
                // Marks the wait before the request goes out, so repeat taps during the call are
                // dropped.
                isWaitCode = true;
                setCheckCodeClickable(false);
            }
            
            @Override
            public void onSucceed(Object result)
            {
                isWaitCode = true;
                setCheckCodeClickable(false);
                // Counts from 60 down to 0, one step per second; on the 62nd run, about 61 s after
                // success, it resets the label and clears isWaitCode.
                mLoginCheckCode_tv.post(new Runnable() {
                    int count = 60;
                    
                    @Override
                    public void run()
                    {
                        // Ends the loop when the activity is finishing; isWaitCode then stays
                        // true, but the screen is closing anyway.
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
                // Failure and error both release the wait flag and re-enable the view at once,
                // then show the message taken from the result.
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
                return isFinishing();
            }
            
            @Override
            public void onPostExecute()
            {
                
            }
        });
    }
    
    /**
     * With false, the view is only disabled and deselected. With true, it is re-enabled and
     * coloured by whether the mobile field is empty, the same rule as notifyMobile.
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
     * 注册
     */
    private void onRegisterClick()
    {
        // The mobile number is not trimmed here, unlike on the login screen, so spaces reach
        // getInputMobileState as typed.
        String mobile = mMobileEditText.getText().toString();
        if (mobile.length() == 0)
        {
            mMobileEditText.requestFocus();
            ShowHelper.toast("请输入手机号码");
            return;
        }
        else
        {
            // Both -1 (input not accepted as mobile-like) and 0 (mobile-like but rejected by
            // isMobile) end in the same message; only 1 lets registration continue.
            int state = getInputMobileState(mobile);
            if (state == -1)
            {
                mMobileEditText.requestFocus();
                ShowHelper.toast("请输入正确的手机号码");
                return;
            }
            if (state == 0)
            {
                mMobileEditText.requestFocus();
                ShowHelper.toast("请输入正确的手机号码");
                return;
            }
        }
        
        String code = mLoginCode_et.getText().toString();
        // Only a minimum length of 4 is checked; longer codes pass, and the code is sent as typed,
        // whereas the login screen sends an MD5 digest.
        if (code.length() < 4)
        {
            mLoginCode_et.requestFocus();
            ShowHelper.toast("请输入4位验证码");
            return;
        }
        
        // The setters chain, so the mobile and the code are set on one param before
        // UserRegisterTask starts.
        register(new UserRegisterTask.UserRegisterParam().setU_MOBILE(mobile).setUC_CODE(code));
    }
    
    /**
     * 手机号检查
     * 
     * @param account
     * @return return 1 = 正确的手机号，-1 输入了其他东西，0 其他
     */
    private static int getInputMobileState(String account)
    {
        // Example: an empty string returns 0 without consulting PatternUtils; text rejected by
        // isInputMobile returns -1; text it accepts returns 1 only if isMobile also accepts it,
        // and 0 otherwise.
        if (account.length() > 0)
        {
            if (PatternUtils.isInputMobile(account))
                return PatternUtils.isMobile(account) ? 1 : 0;
            else
                return -1;
        }
        else
            return 0;
    }

    /**
     * CommonWebRequestListener shows the waiting text during the call and handles failures;
     * onError passes through to it via super.
     */
    private void register(UserRegisterTask.UserRegisterParam param)
    {
        new UserRegisterTask(param).start(new CommonWebRequestListener(getContext(), "正在注册\n请稍候…") {
            @Override
            public void onError(AbsWebResponseResult result)
            {
                super.onError(result);
                result.getErrorCode();
            }
            
            @Override
            public void onSucceed(Object result)
            {
                //进入选择车的接口
                USER user = UserControler.getUser();
                if (user == null)
                    return;

                List<USER_VEHICLE> userVehicleList = user.getUSER_VEHICLEs();
                USER_VEHICLE userVehicle = null;
                // Picks the first vehicle marked default and falls back to the first in the list;
                // unlike guideJump on the login screen, there is no isType2 branch here.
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

                // A user without a vehicle goes to VehicleBrandActivity; RegisterActivity.this
                // names the activity explicitly from inside the anonymous listener.
                if (userVehicle == null)
                {
                    // 如果没有车辆，跳到添加车辆页面
                    VehicleBrandActivity.start(RegisterActivity.this.getContext(), true, 0);
                }
                else
                {
                    ActivityHelper.startActivity(RegisterActivity.this.getContext(), MainFragmentActivity.class);
                }

                // This screen finishes only on the success path with a stored user, after the next
                // screen has been started.
                finish();
            }
        });
    }
}
