/*
 * Shows the amount of a withdrawal that was just submitted, taken from the "SubmitMoney" extra
 * sent by the WeChat applying screen. The back icon and the confirm button both just close the
 * screen.
 */
package com.prirevan.gooddrivernew.ui.fragment.tixian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.tools.LogHelper;

public class WithdrawalProgressActivity extends BaseFragmentActivity {
    private TextView mMoneyTv;
    private float mSubmitMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_progress);
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.withdrawal_progress));
        AndroidBug5497Workaround.assistActivity(this);
        initView();

        // If the extra is missing, the amount defaults to 0. The float is turned into text by
        // string concatenation, so an extra of 20 is shown as "20.0" and 0.5 is shown as "0.5".
        mSubmitMoney = getActivity().getIntent().getFloatExtra("SubmitMoney", mSubmitMoney);
        mMoneyTv.setText(mSubmitMoney + "");
        LogHelper.write("进度页：" + mSubmitMoney);
    }

    private void initView() {
        mMoneyTv = (TextView) findViewById(R.id.progress_money_tv);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.progress_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
