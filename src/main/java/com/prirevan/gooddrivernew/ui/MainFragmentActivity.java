/*
 * Main screen with three tabs that share one container, managed by a CommonFragmentManager whose
 * tags map to fragments and to indicator views. Only when ActionHandler.checkLogin passes does
 * onCreate build the tabs, open the car tab, request the OCR token and start push work; the app
 * version check runs in either case. Between onResume and onPause a Timer fires every minute and
 * uploads stat records stored locally for the current user. onResume, onPause and onDestroy each
 * cancel any existing timer and task. hasGotToken records whether the OCR token callback
 * succeeded.
 */
package com.prirevan.gooddrivernew.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.fragment.CommonFragmentManager;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.controler.CheXianPushControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.AddStats;
import com.prirevan.gooddrivernew.push.PushHelper;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.model.AppVersion;
import com.prirevan.gooddrivernew.task.web.AddStatTask;
import com.prirevan.gooddrivernew.task.web.AppVersionCheckTask;
import com.prirevan.gooddrivernew.task.web.AppVersionUpdateManager;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.handler.ActionHandler;
import com.prirevan.gooddrivernew.ui.fragment.MyselftFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.ProfitFragment;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarFragment_;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragmentActivity extends BaseFragmentActivity {
    /**
     * These tags are used by the showFragment calls and by the manager's getFragment and
     * getIndicatorView, so all three must agree.
     */
    private static final String TAB_PROFIT = "MAIN_TAB_PROFIT";// 管家
    private static final String TAB_CAR = "MAIN_TAB_CAR";// 车辆
    private static final String TAB_MYSELFT = "MAIN_TAB_MYSELFT";// 我
    private CommonFragmentManager mCommonFragmentManager = null;
    private View mProfitView = null;
    private View mCarView = null;
    private View mMySelftView = null;

    private boolean hasGotToken = false;
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Public indices accepted by switchTab; any other value is rejected.
     */
    public static final int INDEX_PROFIT = 0;// 管家
    public static final int INDEX_CAR = 1;// 车辆
    public static final int INDEX_MYSELFT = 2;// 我

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before switchTab, because switchTab uses the mCommonFragmentManager
        // created there.
        if (checkLogin()) {//判断是否登录
            setContentView(R.layout.activity_mainfragment);
            initView();
            switchTab(INDEX_CAR);
            initAccessToken();
            CheXianPushControler.getInstance().setContext(this);
            PushHelper.getInstance().startWork(UserControler.getUserId());
        }
        // Runs even when the login check fails, in which case no layout or tabs have been set up.
        loadAppVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old task and timer are cancelled first so a resume never leaves two uploaders
        // running.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();//将原任务从队列中移除
            timer.purge();//将所有已取消的任务从队列中移除
            timer = null;
        }
        // A cancelled Timer cannot schedule again and a TimerTask cannot be scheduled twice, so
        // each resume makes a new one of each.
        timer = new Timer();
        initTimerTask();
        // A zero delay uploads at once, then every 60,000 ms, on the Timer's own background
        // thread.
        timer.schedule(timerTask, 0, 1000 * 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops uploads while the screen is not in the foreground.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();//将原任务从队列中移除
            timer.purge();//将所有已取消的任务从队列中移除
            timer = null;
        }
    }

    private void initView() {
        mProfitView = findViewById(R.id.layout_main_tab_profit_fl);
        mCarView = findViewById(R.id.layout_main_tab_car_fl);
        mMySelftView = findViewById(R.id.layout_main_tab_myselft_fl);
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a tab view that is already selected are ignored.
                if (v.isSelected()) {
                    return;
                }
                if (v == mProfitView) {
                    mCommonFragmentManager.showFragment(TAB_PROFIT);
                } else if (v == mCarView) {
                    mCommonFragmentManager.showFragment(TAB_CAR);
                } else if (v == mMySelftView) {
                    mCommonFragmentManager.showFragment(TAB_MYSELFT);
                }
            }
        };
        mProfitView.setOnClickListener(tabClickListener);
        mCarView.setOnClickListener(tabClickListener);
        mMySelftView.setOnClickListener(tabClickListener);

        // The container id and flag go to CommonFragmentManager. Its overrides create a new
        // fragment for each tag and return the matching tab view, throwing for any unknown tag.
        mCommonFragmentManager = new CommonFragmentManager(getSupportFragmentManager(), R.id.main_fragment_fl, true) {
            @Override
            protected Fragment getFragment(String tag) {
                if (TAB_PROFIT.equals(tag)) {
                    return ProfitFragment.newInstance();
                } else if (TAB_CAR.equals(tag)) {
                    return CarFragment_.newInstance();
                } else if (TAB_MYSELFT.equals(tag)) {
                    return MyselftFragment.newInstance();
                } else {
                    throw new IllegalArgumentException("illegal tag=" + tag);
                }
            }

            @Override
            protected View getIndicatorView(Fragment fragment, String tag) {
                if (TAB_PROFIT.equals(tag)) {
                    return mProfitView;
                } else if (TAB_CAR.equals(tag)) {
                    return mCarView;
                } else if (TAB_MYSELFT.equals(tag)) {
                    return mMySelftView;
                } else {
                    throw new IllegalArgumentException("tag " + tag + " no support");
                }
            }
        };
    }

    /**
     * Returns false without changing tabs for an unknown index; initView must have run first.
     */
    public boolean switchTab(int index) {
        switch (index) {
            case INDEX_PROFIT:
                mCommonFragmentManager.showFragment(TAB_PROFIT);
                return true;
            case INDEX_CAR: //车辆
                mCommonFragmentManager.showFragment(TAB_CAR);
                return true;
            case INDEX_MYSELFT: //我
                mCommonFragmentManager.showFragment(TAB_MYSELFT);
                return true;
            default:
                return false;
        }
    }

    /**
     * ocr的token
     */
    private void initAccessToken() {
        // 授权文件方式获取token
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                // On success the flag is set and stored through CommonConfig.
                hasGotToken = true;
                CommonConfig.setOcrTokenState(getContext(), hasGotToken);
            }

            @Override
            public void onError(OCRError error) {
                // On failure the flag stays false and the error is logged.
                error.printStackTrace();
                LogHelper.write("licence\u65b9\u5f0f\u83b7\u53d6token\u5931\u8d25" + error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * 用以判断token是否成功获取
     */
    private boolean checkTokenStatus() {
        // Logs while the token is still missing; returns the flag either way.
        if (!hasGotToken) {
            LogHelper.write("ocrToken\u8fd8\u672a\u6210\u529f\u83b7\u53d6");
        }
        return hasGotToken;
    }

    /**
     * 释放OCR资源并停止定时器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases OCR resources, then repeats the timer cleanup from onPause in case a timer is
        // still set.
        if (OCR.getInstance(getContext()) != null) {
            OCR.getInstance(getContext()).release();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();//将原任务从队列中移除
            timer.purge();//将所有已取消的任务从队列中移除
            timer = null;
        }
    }

    /**
     * 校验是否登录
     */
    private boolean checkLogin() {
        return ActionHandler.checkLogin(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs the login check when the activity receives a new intent; the layout is not
        // rebuilt here.
        checkLogin();
    }

    /**
     * 版本更新
     */
    private void loadAppVersion() {
        // Skips the check while an update download is in progress.
        if (AppVersionUpdateManager.isDownloading()) {
            return;
        }
        new AppVersionCheckTask().start(new WebRequestListenerAdapter() {

            @Override
            public void onSucceed(Object data) {
                if (data != null) {
                    AppVersion appVersion = (AppVersion) data;
                    // The update dialog appears only when the version is newer and
                    // isVersionIgnored does not report it as ignored.
                    if (appVersion.isVersionNew(getContext()) && !appVersion.isVersionIgnored(getContext())) {
                        AppVersionUpdateManager.showUpdateDialogWhileLogin(getContext(), appVersion, true, null);
                    }
                }
            }

            @Override
            public boolean isCancel() {
                // The request counts as cancelled once the activity is finishing.
                return isFinishing();
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
            }
        });
    }

    /**
     * 定时上传本地未上传的埋点记录
     */
    private void initTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. Records are read for the current user id, and a
                // request is sent only when the list is non-empty, carrying that same user id and
                // the list in one AddStats.
                List list = AddStatUtils.getLocalStats(UserControler.getUserId());
                AddStats addStats = new AddStats();
                if (list != null && !list.isEmpty()) {
                    LogHelper.write("\u67e5\u8be2\u5230\u6709" + list.size() + "\u6761\u57cb\u70b9\u8bb0\u5f55\u672a\u4e0a\u4f20\u66f4\u65b0");
                    addStats.setU_ID(UserControler.getUserId());
                    addStats.setSTATs(list);
                    AddStatTask addStatTask = new AddStatTask(addStats);
                    addStatTask.start(new WebRequestListenerAdapter() {
                        @Override
                        public void onSucceed(Object data) {
                        }
                    });
                }
            }
        };
    }
}
