/*
 * Authentication screen showing the user's avatar and name, the vehicle logo and brand series, and
 * the completion status of the driving licence and the vehicle licence. Field initialisers take
 * the user from UserControler, the vehicle from getVehicle and the views from findViewById. The
 * constructor wires the two licence rows to onClick and loads the user and vehicle details once.
 * onShow reloads the cached asset income for the vehicle from CommonConfig and redraws both
 * statuses through setRZState. Tapping a row opens DriversLicenseFragment or CarLicenseFragment
 * for the same vehicle.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit.gonglue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.CarLicenseFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.DriversLicenseFragment;

/**
 * 优驾认证
 */

public class YouJiaAuthentiCationFragment extends VehicleCommonActivity.BaseVehicleFragment {


    public static void start(Context context, int uvId) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, YouJiaAuthentiCationFragment.class, uvId);
        startFragment(context, VehicleCommonActivity.setNoScrollView(intent));
    }

    @Override
    protected CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopView("优驾认证");
        FragmentView fv = new FragmentView(inflater, container, savedInstanceState);
        return fv;
    }

    private class FragmentView extends CommonFragmentView implements View.OnClickListener {
        /**
         * Instance field initialisers run after the superclass constructor, so findViewById here
         * already sees the inflated youjia_authenticaion_fragment layout. The user and the vehicle
         * are read once, when the view is built.
         */
        private USER mUser = UserControler.getUser();
        private USER_VEHICLE userVehicle = getVehicle();
        private ImageView mUserImageView = (ImageView) findViewById(R.id.youjia_user_img);
        private TextView mNickTv = (TextView) findViewById(R.id.youjia_nick_tv);
        private ImageView mLogoImageView = (ImageView) findViewById(R.id.youjia_logo_iv);
        private TextView mBrandTextView = (TextView) findViewById(R.id.youjia_brand_tv);

        private View mYouJiaJszFg = findViewById(R.id.youjia_jsz_fg);  //优驾驾驶证
        private View mClrzFg = findViewById(R.id.youjia_car_fg ); //车辆认证
        private ImageView mYoujiaJszClickImg = (ImageView) findViewById(R.id.youjia_jsz_click_right_iv);
        private ImageView mClrzClickImg = (ImageView) findViewById(R.id.youjia_clrz_click_right_iv);
        private TextView mJszStateTv = (TextView) findViewById(R.id.youjia_jsz_state_tv);
        private TextView mClrzStateTv = (TextView) findViewById(R.id.youji_clrz_state_tv);


        private boolean isFinishJsz;
        private boolean isFinishClrz;
        private USER_ASSET_INCOME_ mUserAssetIncome;

        public FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.youjia_authenticaion_fragment);
            mYouJiaJszFg.setOnClickListener(this);
            mClrzFg.setOnClickListener(this);

            // The statuses are drawn only in onShow, which reads this record again. Status changes
            // made on the licence screens therefore appear when this view is shown again.
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), userVehicle.getUV_ID());
            loadUserData(mUser);
            // The logo and the brand series are filled in only when a vehicle is present.
            if (userVehicle != null){
                loadLogo(userVehicle.getDB_LOGO_NEW());
                mBrandTextView.setText(userVehicle.getBrandSeries());
            }

        }

        @Override
        protected void onShow() {
            super.onShow();
            mUserAssetIncome = CommonConfig.getUSER_ASSET_INCOME(getContext(), userVehicle.getUV_ID());
            setRZState();
        }

        /**
         * 加载用户信息
         */
        private void loadUserData(USER mUser) {
            // The avatar goes through getUserImageParams before loading. The vehicle logo, by
            // contrast, is loaded directly from its URL in loadLogo.
            ImageParams userImageParams = ImageParams.getUserImageParams(mUser.getAvatar());
            ImageParams.loadUserImage(userImageParams,mUserImageView);
            mNickTv.setText(mUser.getName());
        }

        private void loadLogo(String imgUrl){
            ImageParams.loadVehicleImage(imgUrl,mLogoImageView);
        }


        /**
         * 设置认证状态
         */
        private void setRZState(){
            // With no cached record, neither row is updated and both keep their current state. A
            // licence counts as complete when its data id is non-null. A complete row hides the
            // arrow with INVISIBLE, which keeps its space in the layout, and shows gray text. An
            // incomplete row shows the arrow and blue text.
            if (mUserAssetIncome != null){
                if (mUserAssetIncome.getUAI_DATA_ID_DRIVING()!=null){ //已完善
                    mYoujiaJszClickImg.setVisibility(View.INVISIBLE);
                    mJszStateTv.setText("已完善");
                    mJszStateTv.setTextColor(getResources().getColor(R.color.assetr_gray));
                } else { //待完善
                    mYoujiaJszClickImg.setVisibility(View.VISIBLE);
                    mJszStateTv.setText("未完善");
                    mJszStateTv.setTextColor(getResources().getColor(R.color.assetr_blue));
                }

                // The vehicle licence row follows the same rule, using the car data id,
                // independently of the driving licence result.
                if (mUserAssetIncome.getUAI_DATA_ID_CAR()!=null){ //已完善
                    mClrzClickImg.setVisibility(View.INVISIBLE);
                    mClrzStateTv.setText("已完善");
                    mClrzStateTv.setTextColor(getResources().getColor(R.color.assetr_gray));
                } else { //待完善
                    mClrzClickImg.setVisibility(View.VISIBLE);
                    mClrzStateTv.setText("未完善");
                    mClrzStateTv.setTextColor(getResources().getColor(R.color.assetr_blue));
                }

            }
        }

        @Override
        public void onClick(View v) {
            if (v == mYouJiaJszFg){
                // Both licence screens open for the same vehicle id. The statuses are refreshed in
                // onShow, not here.
                DriversLicenseFragment.start(getContext(),userVehicle.getUV_ID());
            } else if (v == mClrzFg){
                CarLicenseFragment.start(getContext(),userVehicle.getUV_ID(),false);
            }
        }
    }

}
