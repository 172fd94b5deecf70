/*
 * Runs a three-page intro carousel about asset values that turns by itself every five seconds. A
 * Handler subclass drives the timer: each update message moves its own page counter onto the
 * ViewPager and posts itself again, and a drag sends a stop. Each page selection copies the
 * position back into that counter and swaps the title and body text. Coming to rest on the last
 * page opens MoreAssetsFragment for the shown vehicle and closes this activity. onDestroy drops
 * every pending handler message.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.activity.BaseFragmentActivity;
import com.prirevan.gooddriver.ui.statusBar.AndroidBug5497Workaround;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;

public class AssetsViewPageActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ViewPagerHandlerUtils handlerUtils;
    private ImageView mProgreesIv;
    private View mProgreesFg;
    private TextView mTitleTv;
    private TextView mContentTv;
    private ImageView mBack;
    private ViewPager mViewPager;
    private boolean isRunning = false;
    private ArrayList<ImageView> imageList;
    private final int[] images = new int[]{
            R.drawable.asset_viewpage_bg_one,
            R.drawable.asset_viewpage_bg_tow,
            R.drawable.asset_viewpage_bg_three,
    };
    private ViewPagerAdapter adapter;
    /**
     * Last selected page index, 0 until the first onPageSelected; the idle callback compares it
     * with 2, the last of the three pages.
     */
    private int mPosition;
    private Thread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_view_page);
        StatusBarHandler.getStatusBarHandler(getContext()).setStatusBar(findViewById(R.id.assert_view_page_fg));
        AndroidBug5497Workaround.assistActivity(this);
        initView();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back_img);
        mBack.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);

        mViewPager = (ViewPager) findViewById(R.id.assets_viewpager);
        imageList = new ArrayList<>();
        for (int i : images
                ) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(i);
            imageList.add(imageView);
        }

        init();
        // mPosition is still 0 here, so the first page's text is set before any page-change
        // callback fires.
        loadTvData(mPosition);
    }

    private void init() {
        viewPager = (ViewPager) findViewById(R.id.assets_viewpager);
        //初始化
        mProgreesFg = findViewById(R.id.progrees_fg);
        mProgreesFg.setOnClickListener(this);
        mProgreesIv = (ImageView) findViewById(R.id.progrees_iv);
        handlerUtils = new ViewPagerHandlerUtils(viewPager);
        // The first automatic turn is queued MSG_DELAY (5000 ms) ahead, before the adapter is even
        // attached.
        handlerUtils.sendEmptyMessageDelayed(ViewPagerHandlerUtils.MSG_UPDATE, ViewPagerHandlerUtils.MSG_DELAY);
        adapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        //监听器改变Viewpager位置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                mPosition = position;
                loadTvData(position);
                // MSG_PAGE copies the real position into the handler's counter, so the next
                // automatic turn continues from the page the user chose; after a swipe to 1, the
                // next update goes to 2.
                handlerUtils.sendMessage(Message.obtain(handlerUtils, ViewPagerHandlerUtils.MSG_PAGE, position, 0));
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Each time scrolling settles, a fresh update is queued; a duplicate left
                        // pending is removed when the handler processes its next message.
                        handlerUtils.sendEmptyMessageDelayed(ViewPagerHandlerUtils.MSG_UPDATE, ViewPagerHandlerUtils.MSG_DELAY);
                        // Resting on page 2, whether reached by swipe or by automatic turning,
                        // leaves the carousel for the more-assets page and finishes this activity.
                        if (mPosition == 2) {
                            MoreAssetsFragment.start(getContext(), VehicleControler.getShowVehicle().getUV_ID());
                            finish();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // MSG_STOP makes the handler clear the pending update and post none, so
                        // automatic turning pauses while the page is being dragged.
                        handlerUtils.sendEmptyMessage(ViewPagerHandlerUtils.MSG_STOP);

                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Positions outside 0..2 leave both text views unchanged.
     */
    private void loadTvData(int position) {
        switch (position) {
            case 0:
                mTitleTv.setText("什么是资产值？");
                mContentTv.setText("您的个人价值体现\n行为价值、数据价值、信用价值");
                break;
            case 1:
                mTitleTv.setText("资产值是如何评估处出来？");
                mContentTv.setText(" 资产值是依据用户及车辆相关的的信息,\n" +
                        "运用云计算、大数据、机器学习等技术\n" +
                        "客观呈现车主的行为状况，并以分数的形式呈现。");
                break;
            case 2:
                mTitleTv.setText("资产值有何作用？");
                mContentTv.setText(" 提升收益、服务折扣、服务优惠\n" +
                        "附加服务、优享权益、特权福利");
                break;
        }
    }


    @Override
    public void onClick(View view) {
        if (view == mBack) {
            finish();
        } else if (view == mProgreesFg) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // A null token removes every callback and message, so the handler cannot turn a pager
        // whose activity is gone.
        handlerUtils.removeCallbacksAndMessages(null);
    }


    /**
     * Builds a fresh ImageView for each page from its own drawable array; the returned view is
     * itself the page key, which isViewFromObject and destroyItem depend on.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private int[] imager = new int[]{
                R.drawable.asset_viewpage_bg_one,
                R.drawable.asset_viewpage_bg_tow,
                R.drawable.asset_viewpage_bg_three};

        private Activity activity;

        public ViewPagerAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return imager.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the position into 0..2 and lifts a negative remainder back into range; for
            // example, 4 gives 1, and -1 gives -1 + 3 = 2.
            int realPosition = position % imager.length;
            int i = realPosition < 0 ? realPosition + imager.length : realPosition;
            ImageView view = new ImageView(activity);
            view.setImageResource(imager[i]);
            if (view.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeView(view);
            }
            LogHelper.write("instantiateItem自动轮播：" + i);
            container.addView(view);
            return view;
        }
    }

    /**
     * Keeps its own page counter apart from the pager's current item and uses the message types to
     * advance, pause, resume or resync the automatic turning.
     */
    public class ViewPagerHandlerUtils extends Handler {
        public final static int MSG_UPDATE = 1;// 切换图片
        public final static int MSG_STOP = 2;// 停止
        public final static int MSG_BREAK = 3;// 暂停
        public final static int MSG_PAGE = 4;// 页面已切换
        public final static long MSG_DELAY = 5000;// 延迟时间
        private int currentItem = 0;// 当前的页面
        private ViewPager mViewPager;


        public ViewPagerHandlerUtils(ViewPager viewPager) {
            this.mViewPager = viewPager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mViewPager == null) {
                return;
            }
            // Every message first clears pending updates, so each branch decides on its own
            // whether the timer continues; MSG_STOP just leaves it cleared.
            if (hasMessages(MSG_UPDATE)) {
                removeMessages(MSG_UPDATE);
            }
            switch (msg.what) {
                case MSG_UPDATE:
                    // The counter grows with no wrap; from 0, updates go to 1 and then 2, where
                    // the idle callback leaves the activity.
                    currentItem++;
                    mViewPager.setCurrentItem(currentItem);
                    sendEmptyMessageDelayed(MSG_UPDATE,
                            MSG_DELAY);
                    break;
                case MSG_STOP:
                    break;
                case MSG_BREAK:
                    sendEmptyMessageDelayed(MSG_UPDATE,
                            MSG_DELAY);
                    break;
                case MSG_PAGE:

                    // arg1 carries the position passed from onPageSelected.
                    currentItem = msg.arg1;
                    break;
                // Any other message type restarts the five-second timer.
                default:
                    sendEmptyMessageDelayed(MSG_UPDATE,
                            MSG_DELAY);
                    break;

            }
        }

    }
}
