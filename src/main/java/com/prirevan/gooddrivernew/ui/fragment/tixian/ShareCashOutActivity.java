/*
 * A tap on the share button opens a ShareDialog that is built on first use. The dialog item's type
 * is passed as the WeChat scene to share(). share() checks WeixinShare.checkVersion(), copies the
 * invitation text to the clipboard, decodes the poster drawable and sends it as an image request.
 * The WeixinShare is also built on first use, with a listener that records a success stat and
 * toasts. It is destroyed in onDestroy.
 */
package com.prirevan.gooddrivernew.ui.fragment.tixian;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.dialog.ShareDialog;
import com.prirevan.gooddrivernew.share.WeixinHandler;
import com.prirevan.gooddrivernew.share.WeixinHelper;
import com.prirevan.gooddrivernew.share.WeixinShare;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Share to earn coins (the profit menu): the poster goes to a WeChat friend or to the moments,
 * with the invitation text put on the clipboard, as MoreAssetsFragment shares its poster.
 */
public class ShareCashOutActivity extends BaseFragmentActivity implements View.OnClickListener {
    private View mBackImg;
    private View mShareTv;
    /**
     * Created on the first tap and reused afterwards, so its item listener is set only once.
     */
    private ShareDialog mShareDialog = null;
    /**
     * Created by the first share() call and released in onDestroy. Because of this, its result
     * listener is registered only once per activity.
     */
    private WeixinShare mWeixinShare = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_cash_out);
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.share_cash_out_activity_fg));
        AndroidBug5497Workaround.assistActivity(this);
        mBackImg = findViewById(R.id.back_img);
        mBackImg.setOnClickListener(this);
        mShareTv = findViewById(R.id.share_tv);
        mShareTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackImg) {
            finish();
        } else if (v == mShareTv) {
            if (mShareDialog == null) {
                mShareDialog = new ShareDialog(getContext());
                mShareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onShareItemClick(int type) {
                        share(type);
                    }
                });
            }
            mShareDialog.show();
        }
    }

    /**
     * The dialog's types (1 friend, 2 moments) are the WeixinShare scene codes.
     */
    private void share(int scene) {
        if (mWeixinShare == null) {
            mWeixinShare = new WeixinShare(getContext());
            mWeixinShare.setWeixinResultListener(new WeixinHandler.WeixinResultListener() {
                @Override
                public void onResult(BaseResp resp) {
                    // Only a successful reply is counted. Other error codes in the reply are
                    // ignored without any message.
                    if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                        AddStatUtils.addSingleStat(AddStatUtils.PROFIT_SHARE_COPY_SUCCESS, VehicleControler.getShowVehicle());
                        ShowHelper.toast("分享成功");
                    }
                }
            });
        }
        // When checkVersion() returns false, nothing is counted, copied or sent.
        if (!mWeixinShare.checkVersion()) return;

        // This stat is recorded before the request goes out, so it counts attempts.
        // PROFIT_SHARE_COPY_SUCCESS counts only the replies WeChat reports as OK.
        AddStatUtils.addSingleStat(AddStatUtils.PROFIT_SHARE_COPY, VehicleControler.getShowVehicle());
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The invitation text is placed on the clipboard before the request is sent, while the
        // poster itself goes to WeChat as an image.
        cmb.setText("一款能挣钱的智能驾驶助手，一边驾驶一边挣钱");
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.shape_cash_out_);
        SendMessageToWX.Req req = WeixinHelper.getWXImageReq(getContext(), bm, "", "");
        // The scene is the dialog's item type, passed through unchanged.
        WeixinShare.setScene(req, scene);
        mWeixinShare.share(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only set if a share was attempted. Clearing it drops the reference once the activity is
        // gone.
        if (mWeixinShare != null) {
            mWeixinShare.destroy();
            mWeixinShare = null;
        }
    }
}
