/*
 * "Me" tab showing the current user's avatar, name and vehicle list, with a settings entry. Every
 * time the tab is shown, onShow reloads from UserControler.getUser(). It fills one list that the
 * adapter shares, then notifies the adapter. Tapping a row opens VehicleInformationFragment for
 * that vehicle's UV_ID. Tapping the settings area opens SettingMainFragmentNew for the fragment's
 * current vehicle. If there is no user, the screen keeps whatever it last showed.
 */
package com.prirevan.gooddrivernew.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.image.ImageLoadTask;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.custom.CustomListView;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.SettingMainFragmentNew;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.VehicleInformationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-tab fragment whose whole UI lives in the inner FragmentView holder.
 */
public class MyselftFragment extends BaseMainFragment {

    public static Fragment newInstance() {
        return new MyselftFragment();
    }

    @Override
    public MainFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * Uses the title-bar holder type but never calls setTopView here, so its title-bar getters
     * return null.
     */
    private class FragmentView extends MainTopFragmentView implements View.OnClickListener {
        private ImageView mUserImageView = null;
        private TextView mUserNameTextView = null;
        private CustomListView mVehicleListView = null;
        private List<USER_VEHICLE> mVehicleList = null;
        private VehicleListAdapter mVehicleListAdapter = null;
        private View mUserSettingFl;

        public  FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.myselftfragment_layout);

            // The header view is padded for the status bar before the other views are set up.
            setStatusBarOfViewList(findViewById(R.id.person_header_fl));
            initView();
        }


        private void initView() {
            mUserImageView = (ImageView) findViewById(R.id.fragment_main_user_iv);
            mUserNameTextView = (TextView) findViewById(R.id.user_name_tv);
            mUserSettingFl = findViewById(R.id.user_setting_fl);
            mUserSettingFl.setOnClickListener(this);
            mVehicleListView = (CustomListView) findViewById(R.id.car_list_lv);
            // The adapter keeps this same list object, so setVehicleList updates rows by changing
            // the list in place and calling notifyDataSetChanged, never by replacing it.
            mVehicleList = new ArrayList<>();
            mVehicleListAdapter = new VehicleListAdapter(getContext(), mVehicleList);
            mVehicleListView.setAdapter(mVehicleListAdapter);
            mVehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position indexes the adapter data directly; the list has no header
                    // rows that would shift it.
                    USER_VEHICLE item = mVehicleListAdapter.getItem(position);
                    toFragment(VehicleInformationFragment.class, item.getUV_ID());
                }
            });
        }

        private void toFragment(Class<? extends VehicleCommonActivity.BaseVehicleFragment> fragmentClazz, int uv_id) {
            VehicleCommonActivity.toVehicleActivity(getContext(), fragmentClazz, uv_id);
        }

        @Override
        protected void onShow() {
            super.onShow();

            // Reloading on every show picks up changes to the user or vehicles made on other
            // screens, such as after returning from settings.
            loadData();
        }

        /**
         * 加载数据
         */
        private void loadData() {

            USER user = UserControler.getUser();
            // With no signed-in user nothing is updated, so the previous avatar, name and list
            // stay on screen.
            if (user != null) {
                loadUserData(user);
                setVehicleList(user.getUSER_VEHICLEs());
            }
        }

        private void setVehicleList(List<USER_VEHICLE> userVehicles) {
            // 首次加载时清除车辆状态标记
            if (mVehicleList.isEmpty() && userVehicles != null) {
                for (USER_VEHICLE userVehicle : userVehicles) {
                    userVehicle.clearFlags();
                }
            }

            // The list is cleared even when userVehicles is null, so a user with no vehicles gets
            // an empty list instead of stale rows.
            mVehicleList.clear();
            if (userVehicles != null) {
                for (USER_VEHICLE userVehicle : userVehicles) {
                    // Each vehicle goes through USER_VEHICLE.onDataSetChanged before it is added,
                    // so the adapter only ever sees vehicles that have been through it.
                    USER_VEHICLE.onDataSetChanged(getContext(), userVehicle);
                }

                mVehicleList.addAll(userVehicles);
            }
            // Always notifies, even when the list went from empty to empty.
            mVehicleListAdapter.notifyDataSetChanged();
        }

        //获得 用户信息
        private void loadUserData(USER user) {
            ImageParams params = ImageParams.getUserImageParams(user.getAvatar());
            // Avatar loading goes through the user-image path of ImageParams, built from
            // getAvatar().
            ImageParams.loadUserImage(params, mUserImageView);
            mUserNameTextView.setText(user.getName());
        }
                //设置item
        private class VehicleListAdapter extends BaseCommonAdapter<USER_VEHICLE> {

            VehicleListAdapter(Context context, List<USER_VEHICLE> data) {
                super(context, data);
            }

            @Override
            public BaseCommonItemView findView() {
                return new ListItemView();
            }

            /**
             * Row holder inflated from item_vehicle_list_new; its views are looked up once in the
             * constructor and reused each time setData rebinds it.
             */
            private class ListItemView extends BaseCommonItemView {
                private ImageView mLogoImageView = null;
                private TextView mBrandTextView = null;
                private TextView mModelTextView = null;
                private View mLin;


                private ListItemView() {
                    super(R.layout.item_vehicle_list_new);

                    initView();
                }

                private void initView() {
                    mLogoImageView = (ImageView) findViewById(R.id.item_vehicle_list_logo_iv);
                    mBrandTextView = (TextView) findViewById(R.id.item_vehicle_list_brand_tv);
                    mModelTextView = (TextView) findViewById(R.id.item_vehicle_list_model_tv);
                    mLin = findViewById(R.id.item_vehicle_list_lin);
                }

                @Override
                public void setData(USER_VEHICLE obj, int position) {
                    // The logo is requested again each time a row is bound, including rebinds
                    // caused by notifyDataSetChanged.
                    loadLogo(obj.getDB_LOGO_NEW());

                    mBrandTextView.setText(obj.getBrandSeries());
                    mModelTextView.setText(obj.getDV_MODEL());
                    loadVehicleData(obj);
                    // The divider is hidden only on the last row; with 3 vehicles, position 2
                    // hides it and positions 0 and 1 show it.
                    if (position == getCount() - 1) {
                        mLin.setVisibility(View.GONE);
                    } else {
                        mLin.setVisibility(View.VISIBLE);
                    }


                }

                private void loadLogo(String imageUrl) {
                    ImageParams.loadVehicleImage(imageUrl, new ImageLoadTask.OnLoadImageListener() {
                        @Override
                        public void onPreExecute() {
                        }

                        @Override
                        public void onResult(Bitmap result) {
                            // A bitmap that loaded successfully triggers a refresh of the whole
                            // adapter; a null result leaves the rows unchanged.
                            if (result != null)
                                VehicleListAdapter.this.notifyDataSetChanged();
                        }
                    }, mLogoImageView);
                }

                private void loadVehicleData(USER_VEHICLE item) {
                    // Returns early for a vehicle that is loading; otherwise nothing else happens
                    // here.
                    if (item.isLoading())
                        return;
                }
            }
        }


        @Override
        public void onClick(View v) {
            // Only the settings area is wired to this handler; the UV_ID comes from the fragment's
            // getVehicle(), not from a row in the list.
            if (v == mUserSettingFl) {
                //设置界面
                SettingMainFragmentNew.start(getContext(), MyselftFragment.this.getVehicle().getUV_ID());
            }
        }
    }

}
