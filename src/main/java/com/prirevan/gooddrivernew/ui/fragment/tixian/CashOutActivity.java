/*
 * Builds the amount grid from the fixed amount table and enables only the amounts that are not
 * above the withdrawable income the intent passes, then remembers which cell the user taps. One
 * onClick handles every view. Back closes the screen. Submit sends the selected amount on and
 * closes this screen. Any view tagged with a Float counts as an amount cell.
 */
package com.prirevan.gooddrivernew.ui.fragment.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.tools.ShowHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal screen: shows the income that can be withdrawn ("SubmitMoney") and lets the user pick
 * one of the set amounts that WeChatApplyingActivity knows, then goes on to choose the WeChat
 * account. Amounts above the income can't be picked.
 */
public class CashOutActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Each entry becomes one cell, with the value kept as its Float tag. Whole values such as 20
     * show as "20元", and fractional ones such as 0.5 show as "0.5元".
     */
    private static final float[] AMOUNTS = {0.5f, 20, 50, 100, 150, 200};

    /**
     * Stays 0 when the intent carries no "SubmitMoney". Every amount in the table is above 0, so
     * all cells are then disabled.
     */
    private float mSubmitMoney = 0;
    /**
     * 0 means nothing has been picked yet. Submit refuses to go on until an amount cell sets this.
     */
    private float mSelectMoney = 0;
    private final List<TextView> mAmountTvs = new ArrayList<>();
    private View mBackImg;
    private View mSubmitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.cash_out_activity_fg));
        AndroidBug5497Workaround.assistActivity(this);

        mSubmitMoney = getIntent().getFloatExtra("SubmitMoney", mSubmitMoney);
        ((TextView) findViewById(R.id.cash_out_money_tv)).setText(mSubmitMoney + "");

        ViewGroup amountGl = (ViewGroup) findViewById(R.id.cash_out_amount_gl);
        for (float amount : AMOUNTS) {
            TextView amountTv = (TextView) getLayoutInflater().inflate(R.layout.cash_out_amount_item, amountGl, false);
            // The int test picks the label format. For 20.0, 20 == 20, so the label shows "20".
            // For 0.5, (int) gives 0, which differs, so the label shows "0.5".
            amountTv.setText((amount == (int) amount ? String.valueOf((int) amount) : String.valueOf(amount)) + "元");
            amountTv.setTag(amount);
            // A disabled view delivers no clicks, so an amount above the income can never reach
            // mSelectMoney. For example, with an income of 60, the cells for 100, 150 and 200 stay
            // disabled.
            amountTv.setEnabled(amount <= mSubmitMoney);
            amountTv.setOnClickListener(this);
            amountGl.addView(amountTv);
            mAmountTvs.add(amountTv);
        }
        mBackImg = findViewById(R.id.back_img);
        mBackImg.setOnClickListener(this);
        mSubmitTv = findViewById(R.id.cash_out_submit_tv);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackImg) {
            finish();
        } else if (v == mSubmitTv) {
            if (mSelectMoney <= 0) {
                ShowHelper.toast("请选择提现金额");
                return;
            }
            Intent intent = new Intent(getContext(), WeChatApplyingActivity.class);
            intent.putExtra("SubmitMoney", mSelectMoney);
            startActivity(intent);
            // Finishing right after starting the next screen means back from that screen does not
            // return here.
            finish();
        } else if (v.getTag() instanceof Float) {
            mSelectMoney = (Float) v.getTag();
            for (TextView amountTv : mAmountTvs) {
                amountTv.setSelected(amountTv == v);
            }
        }
    }
}
