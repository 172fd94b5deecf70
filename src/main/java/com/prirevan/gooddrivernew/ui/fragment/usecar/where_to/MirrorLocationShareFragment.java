/*
 * Lets the user choose how long to share the vehicle's live location, then uploads that duration
 * with the vehicle and sends a WeChat mini-program card built from the returned share code. The
 * fragment sets up the head bar and creates an inner view that keeps the picker selections, the
 * committed minutes and a WeixinShare created on first use. The time row opens the hour and minute
 * pickers, Sure commits them through setShowTime, and the share button runs shareLine with the
 * committed minutes. onDestroy releases the helper and nulls it, which the upload callback checks
 * before sharing.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.where_to;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.share.ShareConfig;
import com.prirevan.gooddrivernew.share.WeixinHelper;
import com.prirevan.gooddrivernew.share.WeixinShare;
import com.prirevan.gooddrivernew.task.model.UserShare;
import com.prirevan.gooddrivernew.task.web.UserShareLineUploadTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.common.CommonTopFragmentActivity;
import com.prirevan.gooddrivernew.ui.view.picker.PickerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * 镜子实时位置分享
 */
public class MirrorLocationShareFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * Wraps vi_id in a vehicle intent, applies setOverView to it and starts this fragment through
     * startFragment.
     */
    public static void start(Context context, int vi_id) {
        Intent mIntent = VehicleCommonActivity.getVehicleIntent(context, MirrorLocationShareFragment.class, vi_id);
        Intent lintent = VehicleCommonActivity.setOverView(mIntent);
        startFragment(context, lintent);
    }

    /**
     * Makes the head bar transparent with white title and back icon, then returns the content
     * view.
     */
    @Override
    protected CommonFragment.CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonTopFragmentActivity activity = getHeadActivity();
        activity.setTopView("实时位置分享");
        activity.getHeadView().setBackgroundColor(Color.TRANSPARENT);
        activity.getCenterTextView().setTextColor(getResources().getColor(R.color.common_white));
        activity.getLeftImageButton().setImageResource(R.drawable.common_click_left_white);
        return new FragmentView(inflater, container, savedInstanceState);
    }

    /**
     * One instance listens to all clicks and to both pickers, and tells them apart by reference.
     */
    private class FragmentView extends CommonFragmentView implements View.OnClickListener, PickerView.OnSelectListener {
        private PickerView mHourPickerView, mMinutePickerView;
        private TextView mShareTimeTextView;
        private Button mShareButton;
        private View mPickerView, mShareTimeView, mCancelView, mSureView;
        /**
         * Current picker values, kept separate from mShareMinute until Sure commits them.
         */
        private int hour = 1, minute = 0;
        /**
         * Total committed minutes, which is what gets uploaded.
         */
        private int mShareMinute = 0;
        /**
         * Created lazily by shareLine and cleared in onDestroy, so a null value means the view is
         * gone.
         */
        private WeixinShare mWeixinShare = null;
        private USER_VEHICLE mVehicle;

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.fragment_mirror_location_share);
            initView();
            mVehicle = MirrorLocationShareFragment.this.getVehicle();
        }

        /**
         * Picker indexes double as values because each list entry i is the string of i; the hour
         * picker offers 0 to 4 and the minute picker 0 to 59.
         */
        private void initView() {
            mShareTimeView = findViewById(R.id.mirror_location_share_time_fl);
            mShareTimeTextView = (TextView) findViewById(R.id.mirror_location_share_time_tv);
            mShareButton = (Button) findViewById(R.id.mirror_location_share_btn);
            mPickerView = findViewById(R.id.mirror_location_share_picker_ll);
            mPickerView.setVisibility(View.GONE);
            mCancelView = findViewById(R.id.mirror_location_share_picker_cancel_tv);
            mSureView = findViewById(R.id.mirror_location_share_picker_sure_tv);
            mHourPickerView = (PickerView) findViewById(R.id.mirror_location_share_picker_hour_pv);
            mHourPickerView.setUnit("小时");
            mMinutePickerView = (PickerView) findViewById(R.id.mirror_location_share_picker_minute_pv);
            mMinutePickerView.setUnit("分钟");
            List<String> hourList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                hourList.add(i + "");
            }
            mHourPickerView.setData(hourList);
            List<String> minuteList = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minuteList.add(i + "");
            }
            mMinutePickerView.setData(minuteList);
            mHourPickerView.setOnSelectListener(this);
            mMinutePickerView.setOnSelectListener(this);
            // Touching the page background closes the picker, the same as Cancel.
            getView().setOnClickListener(this);
            mShareTimeView.setOnClickListener(this);
            mShareButton.setOnClickListener(this);
            mCancelView.setOnClickListener(this);
            mSureView.setOnClickListener(this);
            // Starts at 60 minutes (1 hour, 0 minutes) and positions the pickers on those values.
            setShowTime(60);
            mHourPickerView.setSelected(hour);
            mMinutePickerView.setSelected(minute);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (mWeixinShare != null) {
                mWeixinShare.destroy();
                mWeixinShare = null;
            }
        }

        @Override
        public void onSelect(PickerView view, int selected) {
            if (view == mHourPickerView) {
                hour = selected;
            } else if (view == mMinutePickerView) {
                minute = selected;
            }
            // At least 5 minutes must be picked. Moving the hour picker to 0 while minute is 3,
            // for example, forces minute to 5 and shows a toast.
            if (hour == 0 && minute < 5) {
                minute = 5;
                mMinutePickerView.setSelected(minute);
                ShowHelper.toast("最少分享5分钟");
            }
        }

        @Override
        public void onMove(PickerView view, int selected) {

        }

        @Override
        public void onClick(View v) {
            if (v == mShareTimeView) {
                mPickerView.setVisibility(View.VISIBLE);
            } else if (v == mShareButton) {
                // Uses the last committed value; picker moves that were never confirmed with Sure
                // are not sent.
                shareLine(mShareMinute);
            } else if (v == mCancelView || v == getView()) {
                mPickerView.setVisibility(View.GONE);
            } else if (v == mSureView) {
                mPickerView.setVisibility(View.GONE);
                // Converts the selection to minutes, for example 1 hour 30 minutes gives 90.
                setShowTime(hour * 60 + minute);
            }
        }

        /**
         * Splits the total with / and % into the fields and the label. 90 gives "1小时30分钟", 120
         * gives "2小时" and 5 gives "5分钟".
         */
        private void setShowTime(int minute) {
            mShareMinute = minute;
            int hour = minute / 60;
            minute = minute % 60;
            this.hour = hour;
            this.minute = minute;
            if (hour == 0) {
                mShareTimeTextView.setText(minute + "分钟");
            } else {
                if (minute == 0) {
                    mShareTimeTextView.setText(hour + "小时");
                } else {
                    mShareTimeTextView.setText(hour + "小时" + minute + "分钟");
                }
            }
        }

        private void shareLine(int minute) {
            if (mWeixinShare == null) {
                mWeixinShare = new WeixinShare(getContext());
            }
            // Does nothing further when the WeChat version check fails.
            if (!mWeixinShare.checkVersion()) {
                return;
            }
            // Sends the vehicle, the minutes and a fixed third argument of 1; only the success
            // path is handled here.
            new UserShareLineUploadTask(mVehicle, minute, 1).start(new CommonWebRequestListener(getContext()) {
                @Override
                public void onSucceed(Object result) {
                    // Skips sharing if onDestroy already released the helper while the upload was
                    // running.
                    if (mWeixinShare == null) {
                        return;
                    }
                    // The returned share code is turned into the mini-program path shown with the
                    // location image.
                    UserShare share = (UserShare) result;
                    SendMessageToWX.Req req = WeixinHelper.getRideRequestMiniPro(FragmentView.this.getContext()
                            , "这是我的汽车接下来的位置动态，点击查看"
                            , "这是我的汽车接下来的位置动态，点击查看"
                            , ShareConfig.getRideRequestPathByCode(share.getUS_CODE()), R.drawable.share_location_line);
                    mWeixinShare.share(req);
                    // Ends the screen once the share request has been passed to WeChat.
                    MirrorLocationShareFragment.this.finish();
                }
            });
        }


    }
}
