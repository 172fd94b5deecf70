/*
 * Lets the user pick a vehicle brand, the first step of choosing a vehicle. onCreate builds a
 * DictVehicle from the intent and loads the brand list from the web. The list is sorted by pinyin,
 * and the first brand under each letter is marked so it shows a section header. A side letter bar
 * and a search box jump through the list. Tapping a brand, or getting a search result, passes the
 * DictVehicle on to the series or model page. When a finished choice comes back as "VEHICLE_KEY"
 * in a starting or new intent, the activity finishes, and opens login first in the first-run flow.
 */
package com.prirevan.gooddrivernew.ui.activity.vehicle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddriver.pinyin.PinyinHelper;
import com.prirevan.gooddriver.task.image.ImageLoadTask;
import com.prirevan.gooddriver.ui.activity.BaseCommonTopActivity;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddriver.ui.view.BaseNoRecordView;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.components.TextWatcherAdapter;
import com.prirevan.gooddrivernew.config.UserGuideConfig;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.model.DictVehicle;
import com.prirevan.gooddrivernew.task.web.VehicleDictBrandLoadTask;
import com.prirevan.gooddrivernew.task.web.VehicleDictSearchTask;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.tools.SoftKeyboardHelper;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class VehicleBrandActivity extends BaseCommonTopActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private View mGuideView = null;
    private TextView mGuideShowTextView = null;
    private ListView mListView = null;
    private List<DictVehicle> mBrandList = null;
    private VehicleBrandActivity.BrandListAdapter mBrandListAdapter = null;
    private EditText mInputEditText = null;
    private TextView mSearchButton = null;
    private View mMainView = null;
    private BaseNoRecordView mBaseNoRecordView;
    private DictVehicle mDictVehicle = null;

    /**
     * The "_first" extra is set only when isFirst is true, and UV_ID only when uvId is positive;
     * otherwise getVehicleFromIntent reads defaults of false and 0.
     */
    public static void start(Context context, boolean isFirst, int uvId)
    {
        Intent intent = new Intent(context, VehicleBrandActivity.class);
        if (isFirst)
        {
            UserGuideConfig.getInstance(context).addFlags(8);
            intent.putExtra("_first", true);
        }
        if (uvId > 0)
        {
            intent.putExtra("UV_ID", uvId);
        }
        ActivityHelper.startActivity(context, intent);
    }

    /**
     * Without a UV_ID the lookup uses id 0; if no vehicle is found, an empty DictVehicle is used.
     * The first-run flag is copied in either case.
     */
    private DictVehicle getVehicleFromIntent()
    {
        Intent intent = getIntent();
        USER_VEHICLE vehicle = VehicleControler.getVehicleById(intent.getIntExtra("UV_ID", 0));
        DictVehicle dict = null;
        if (vehicle == null)
        {
            dict = new DictVehicle();
        } else
        {
            dict = DictVehicle.fromVehicle(vehicle);
        }
        dict.setFirst(intent.getBooleanExtra("_first", false));
        return dict;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // An intent that already carries a chosen vehicle makes the activity finish before any
        // layout or network work starts.
        if (handleResult(getIntent()))
        {
            return;
        }
        setContentView(R.layout.activity_vehicle_brand_);
        mDictVehicle = getVehicleFromIntent();
        // The third argument is false in the first-run flow, and onBackPressed later tests the
        // left button's visibility to choose how to leave.
        setTopView("选择品牌", null, !mDictVehicle.isFirst());
        initView();
        loadBrandList();
    }

    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Handles a result that arrives at an instance already running; its boolean return value
        // is not needed here.
        handleResult(intent);
    }

    /**
     * Returns true, and finishes, only when "VEHICLE_KEY" parses to a DictVehicle. 32768 is
     * Intent.FLAG_ACTIVITY_CLEAR_TASK, so in the first-run flow login starts in a fresh task.
     */
    private boolean handleResult(Intent intent)
    {
        DictVehicle dictVehicle = DictVehicle.fromJsonString(intent.getStringExtra("VEHICLE_KEY"));
        if (dictVehicle != null)
        {
            if (dictVehicle.isFirst())
            {
                Intent loginIntent = new Intent(getContext(), LoginByAccountActivity.class);
                loginIntent.addFlags(32768);
                ActivityHelper.startActivity(getContext(), loginIntent);
            }
            finish();
            return true;
        } else
        {
            return false;
        }
    }

    private void initView()
    {
        mMainView = findViewById(R.id.vehicle_brand_main_ll);
        // 8 is View.GONE; the main list stays hidden until setBrandList receives a non-empty list.
        mMainView.setVisibility(8);
        mBaseNoRecordView = new BaseNoRecordView(this);
        mBaseNoRecordView.hide();
        mBaseNoRecordView.setOnNoRecordClickListener(new BaseNoRecordView.OnNoRecordClickListener()
        {
            public void onClick()
            {
                loadBrandList();
            }
        });
        this.mSearchButton = ((TextView) findViewById(R.id.vehicle_brand_search_bt));
        this.mSearchButton.setOnClickListener(this);
        this.mInputEditText = ((EditText) findViewById(R.id.vehicle_brand_search_et));
        this.mInputEditText.addTextChangedListener(new TextWatcherAdapter(this.mSearchButton, this.mInputEditText));
        this.mListView = ((ListView) findViewById(R.id.vehicle_brand_lv));
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                // Action 0 is ACTION_DOWN. Returning false lets the list still scroll and report
                // item clicks.
                if (event.getAction() == 0)
                {
                    hideKeyboard();
                }
                return false;
            }
        });
        mGuideView = findViewById(R.id.vehicle_brand_guide_ll);
        mGuideView.setOnTouchListener(new View.OnTouchListener()
        {
            // Measured on each ACTION_DOWN and reused for the MOVE events of the same gesture.
            private float itemHeight = 0.0F;

            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    // DOWN disables the list and shows the letter overlay. It then falls through
                    // to the letter lookup below, just as MOVE (2) does.
                    case 0:
                        // 27 rows: A-Z plus '#'
                        itemHeight = v.getMeasuredHeight() / 27.0F;
                        mListView.setEnabled(false);
                        mGuideShowTextView.setVisibility(View.VISIBLE);
                        mGuideView.setSelected(true);
                        hideKeyboard();
                        break;
                    case 2:
                        break;
                    // UP (1) and CANCEL (3) restore the list and hide the overlay, then return
                    // without looking up a letter.
                    case 1:
                    case 3:
                        mListView.setEnabled(true);
                        mGuideShowTextView.setVisibility(8);
                        mGuideView.setSelected(false);
                        return true;
                    default:
                        return true;
                }
                char c = getGuideString(event.getY(), itemHeight);
                String str = String.valueOf(c);
                mGuideShowTextView.setText(str);
                int i = 0;
                // Only the first brand of each letter carries a key, so a match lands on the start
                // of that section. If no brand has that letter, the list does not move.
                while (i < mBrandList.size())
                {
                    if (str.equals(mBrandList.get(i).getKey()))
                    {
                        mListView.setSelection(i);
                        break;
                    }
                    i++;
                }
                return true;
            }
        });
        // Assigned after the bar's listener is set; that is fine because the listener reads it
        // only during later touches.
        this.mGuideShowTextView = ((TextView) findViewById(R.id.vehicle_brand_show_tv));
        this.mGuideShowTextView.setVisibility(8);
        this.mBrandList = new ArrayList<>();
        // The adapter holds this same list instance, so setBrandList refills it in place instead
        // of replacing it.
        this.mBrandListAdapter = new VehicleBrandActivity.BrandListAdapter(getContext(), this.mBrandList);
        this.mListView.setAdapter(this.mBrandListAdapter);
    }

    private void loadBrandList()
    {
        // onPreExecute hides the no-record view, whose click handler retries by calling this
        // method again.
        new VehicleDictBrandLoadTask().start(new CommonWebRequestListener(getContext(), R.string.common_loading)
        {
            public void onSucceed(Object result)
            {
                setBrandList((List) result);
            }

            public void onPreExecute()
            {
                super.onPreExecute();
                mBaseNoRecordView.hide();
            }

            public void onPostExecute()
            {
                super.onPostExecute();
                mBaseNoRecordView.show();
            }
        });
    }

    /**
     * Sorts and keys the incoming list in place, then copies it into the adapter's list. A null or
     * empty result shows the no-record view instead of the main list.
     */
    private void setBrandList(List<DictVehicle> list)
    {
        filterBrandList(list);
        mBrandList.clear();
        if (list != null)
        {
            mBrandList.addAll(list);
        }
        mBrandListAdapter.notifyDataSetChanged();
        if (mBrandList.isEmpty())
        {
            mMainView.setVisibility(8);
            mBaseNoRecordView.show();
        } else
        {
            mMainView.setVisibility(0);
            mBaseNoRecordView.hide();
        }
    }

    public void onClick(View view)
    {
        if (view == mSearchButton)
        {
            doSearch(mInputEditText.getText().toString());
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        VehicleSeriesFragment.fromBrand(getContext(), mDictVehicle, mBrandList.get(position));
    }

    /**
     * Checks loaded brand names first: the first brand whose name contains the text is scrolled
     * to, and no request is sent. Only when nothing matches does it run a web search.
     */
    private void doSearch(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return;
        }
        for (int i = 0; i < this.mBrandList.size(); i++)
        {
            DictVehicle dictVehicle = this.mBrandList.get(i);
            if ((dictVehicle.getBrand() != null) && (dictVehicle.getBrand().contains(str)))
            {
                this.mListView.setSelection(i);
                return;
            }
        }
        new VehicleDictSearchTask(str).start(new CommonWebRequestListener(getContext(), R.string.common_loading)
        {
            public void onSucceed(Object result)
            {
                List list = (List) result;
                if ((list == null) || (list.isEmpty()))
                {
                    ShowHelper.toast("找不到相关信息");
                    return;
                }
                // The page is chosen from the first result's type alone: type 2 goes to the series
                // page, and any other type goes to the model page.
                if (((DictVehicle) list.get(0)).getSearchResultType() == 2)
                {
                    VehicleSeriesFragment.fromSearch(getContext(), mDictVehicle, list);
                    return;
                }
                VehicleModelFragment.fromSearch(getContext(), mDictVehicle, list);
            }
        });
    }

    protected void onBackClick()
    {
        finish();
    }

    public void onBackPressed()
    {
        // 0 is View.VISIBLE; outside the first-run flow back simply finishes, otherwise the shared
        // helper decides.
        if (getLeftImageButton().getVisibility() == 0)
        {
            finish();
            return;
        }
        ActivityHelper.onBackPressed(this);
    }

    private void hideKeyboard()
    {
        SoftKeyboardHelper.hideKeyboard(this);
    }

    /**
     * Pinyin is upper-cased, and the spellings "ZHANGAN" and "ZHANGCHENG" are rewritten to
     * "CHANGAN" and "CHANGCHENG" so those brands sort under C. After the sort, only the first
     * entry of each initial letter gets its key set; for example, pinyins AODI, BAOMA and BENCHI
     * get keys A, B and none.
     */
    private static void filterBrandList(List<DictVehicle> list)
    {
        if (list == null)
        {
            return;
        }
        for (DictVehicle dictVehicle : list)
        {
            dictVehicle.setPinyin(PinyinHelper.getPingyin(dictVehicle.getBrand()).toUpperCase().replace("ZHANGAN", "CHANGAN").replace("ZHANGCHENG", "CHANGCHENG"));
        }
        Collections.sort(list, new Comparator<DictVehicle>()
        {
            public int compare(DictVehicle first, DictVehicle second)
            {
                return first.getPinyin().compareTo(second.getPinyin());
            }
        });
        String lastKey = "";
        Iterator<DictVehicle> iter = list.iterator();
        while (iter.hasNext())
        {
            DictVehicle dictVehicle = iter.next();
            String key = dictVehicle.getPinyin().substring(0, 1);
            if (!lastKey.equals(key))
            {
                dictVehicle.setKey(key);
                lastKey = key;
            }
        }
    }

    /**
     * Maps a touch height to a row of the 27-row bar. With itemHeight 20, y 45 gives row 2, which
     * is 'C'. y 530 gives row 26, past 'Z', so it returns '#'. y -25 gives row -1, below 'A', so
     * it is clamped to 'A'.
     */
    private static char getGuideString(float y, float itemHeight)
    {
        char c = (char) ((int) (y / itemHeight) + 65);
        if (c < 'A')
        {
            return 'A';
        }
        if (c > 'Z')
        {
            return '#';
        }
        return c;
    }

    private class BrandListAdapter extends BaseCommonAdapter<DictVehicle>
    {
        BrandListAdapter(Context context, List<DictVehicle> list)
        {
            super(context, list);
        }

        public BaseCommonItemView findView()
        {
            return new VehicleBrandActivity.BrandListAdapter.ListItemView();
        }

        private class ListItemView extends BaseCommonItemView
        {
            /**
             * Field initializers run after super(R.layout.vehicle_brand_item) returns, so these
             * lookups happen after the item's layout id is set.
             */
            private TextView mBarTextView = (TextView) findViewById(R.id.vehicle_brand_item_bar_tv);
            private ImageView mBrandImageView = (ImageView) findViewById(R.id.vehicle_brand_item_iv);
            private TextView mBrandTextView = (TextView) findViewById(R.id.vehicle_brand_item_tv);

            private ListItemView()
            {
                super(R.layout.vehicle_brand_item);
            }

            public void setData(DictVehicle dictVehicle, int i)
            {
                // The header bar appears only on the entries that filterBrandList keyed as the
                // start of a letter section.
                if (dictVehicle.getKey() == null)
                {
                    mBarTextView.setVisibility(8);
                } else
                {
                    mBarTextView.setVisibility(0);
                    mBarTextView.setText(dictVehicle.getKey());
                }
                ImageParams.loadVehicleImage(dictVehicle.getLogo(), new ImageLoadTask.OnLoadImageListener()
                {
                    public void onPreExecute()
                    {
                    }

                    public void onResult(Bitmap bitmap)
                    {
                        // A loaded logo triggers notifyDataSetChanged so the list redraws; a null
                        // bitmap changes nothing.
                        if (bitmap != null)
                        {
                            notifyDataSetChanged();
                        }
                    }

                }, mBrandImageView);
                mBrandTextView.setText(dictVehicle.getBrand());
            }
        }
    }
}
