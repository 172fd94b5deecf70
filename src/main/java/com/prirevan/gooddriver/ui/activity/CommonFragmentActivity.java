/*
 * Hosts a CommonFragment named by class in the launching intent, inside a chosen layout with a top
 * bar. getCommonIntent and the layout helpers build that intent. onCreate sets the layout, builds
 * the bar and then shows the named fragment through a CommonFragmentManager, which gets instances
 * created by reflection and filled with the intent's extras. Each newly shown name is recorded.
 * Back first asks the current fragment, then removes the last name and shows the one before it,
 * and finishes the activity when one name or none remains.
 */
package com.prirevan.gooddriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.prirevan.gooddriver.common.ui.R;
import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddriver.ui.fragment.CommonFragmentManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonFragmentActivity extends BaseCommonTopFragmentActivity {

    /**
     * Intent extra with the fully qualified fragment class name; getCommonIntent writes it from
     * Class.getName and newInstance reads it back through Class.forName.
     */
    private static final String KEY_FRAGMENT_NAME = "fragment_name";

    /**
     * Optional layout resource extra; when it is absent, onCreate uses the scrolling layout.
     */
    private static final String KEY_LAYOUT_ID = "layout_id";

    private CommonFragmentManager mFragmentManager;
    /**
     * Names of the fragments shown, in the order first shown and with no duplicates; back removes
     * the last entry and shows the one before it.
     */
    private List<String> mTagList = null;

    public static Intent getCommonIntent(Context context, Class<? extends CommonFragmentActivity> activityClass, Class<? extends CommonFragment> fragmentClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentClass.getName());
        return intent;
    }

    /**
     * 无滚动条
     */
    public static Intent setNoScrollView(Intent intent) {
        return bindLayout(intent, R.layout.activity_common_fragment_nosv);
    }

    /**
     * 无滚动条
     */
    public static Intent setOverView(Intent intent) {
        return bindLayout(intent, R.layout.activity_common_fragment_nosv_over);
    }

    /**
     * A layout bound here needs the ids this class looks up: common_fragment_main_root_fl as the
     * fragment container and common_fragment_layout for getRootLayout.
     */
    public static Intent bindLayout(Intent intent, int layoutId) {
        return intent.putExtra(KEY_LAYOUT_ID, layoutId);
    }

    public static CommonFragment newInstance(String tag) {
        try {
            // Needs an accessible constructor with no arguments. A missing class becomes
            // IllegalArgumentException. Every other failure, including a class that is not a
            // CommonFragment and fails the cast, is printed and gives null.
            return (CommonFragment) Class.forName(tag).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("illegal tag:" + tag);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the scrolling layout when no layout extra was bound.
        setContentView(getIntent().getIntExtra(KEY_LAYOUT_ID, R.layout.activity_common_fragment_scroll));
        // An empty title still builds the top bar, so from here on getHeadView and the bar getters
        // return views.
        setTopView("");
        onCreateMainView();
        // The tag list must exist before the first showFragment call, because the manager's change
        // callback adds to it.
        mTagList = new ArrayList<>();
        mFragmentManager = new CommonFragmentManager(getSupportFragmentManager(), R.id.common_fragment_main_root_fl) {
            @Override
            protected Fragment getFragment(String name) {
                // Called by the manager to get the fragment for a name; each call creates a new
                // instance.
                return getFragmentByName(name);
            }

            @Override
            protected void onAfterFragmentChanged(Fragment before, Fragment after, String name) {
                super.onAfterFragmentChanged(before, after, name);
                // Records a name only the first time it is shown, so showing a listed name again
                // leaves the order unchanged.
                if (!mTagList.contains(name)) {
                    mTagList.add(name);
                }
            }

        };
        showFragment(getIntent().getStringExtra(KEY_FRAGMENT_NAME));
    }

    private void showFragment(String name) {
        mFragmentManager.showFragment(name);
    }

    private Fragment getFragmentByName(String name) {
        CommonFragment fragment = newInstance(name);
        // Turns a null from newInstance into an exception, so a bad name fails here.
        if (fragment == null) throw new IllegalArgumentException("illegal tag:" + name);
        Bundle tBundle = getIntent().getExtras();
        if (tBundle != null) {//添加Bundle到fragment中
            // Removes only the layout id; the fragment name extra stays in the bundle and reaches
            // the fragment along with the other extras.
            tBundle.remove(KEY_LAYOUT_ID);
            if (!tBundle.isEmpty()) {
                Bundle bundle = fragment.getArguments();
                // Existing arguments are kept and the intent extras are added over them, so an
                // extra wins when a key is the same.
                if (bundle != null) bundle.putAll(tBundle);
                else fragment.setArguments(tBundle);
            }
        }
        return fragment;
    }

    @Override
    protected final void onBackClick() {
        _back();
    }

    @Override
    public final void onBackPressed() {
        _back();
    }

    private void _back() {
        Fragment fragment = mFragmentManager.getCurrentFragment();
        // A fragment that returns true from onBackPressed has handled back itself. The current
        // fragment must be a CommonFragment, or this cast throws.
        if (fragment != null && ((CommonFragment) fragment).onBackPressed()) return;
        back();
    }

    public final void back() {
        int size = mTagList.size();
        // With one recorded fragment or none there is nothing to go back to, so the activity
        // closes.
        if (size <= 1) {
            finish();
            return;
        }
        // Example: with tags [A, B, C], C is removed; if the manager removes its fragment, B is
        // shown again, and if removal returns null, the activity finishes.
        String name = mTagList.remove(size - 1);
        if (mFragmentManager.removeFragment(name) != null) {
            size = mTagList.size();
            mFragmentManager.showFragment(mTagList.get(size - 1));
        } else {
            finish();
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the activity's intent, so the new fragment gets this intent's extras.
        setIntent(intent);
        String name = intent.getStringExtra(KEY_FRAGMENT_NAME);
        // An intent without a name extra only replaces the stored intent.
        if (name != null) showFragment(name);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreateMainView() {
    }

    public final ViewGroup getRootLayout() {
        // Looks up common_fragment_layout in whichever layout was bound; the result is null if
        // that layout lacks it.
        return (ViewGroup) findViewById(R.id.common_fragment_layout);
    }

    public final void setShowTop(boolean b) {
        // Depends on the head view that setTopView in onCreate built; GONE hides the bar and frees
        // its space.
        getHeadView().setVisibility(b ? View.VISIBLE : View.GONE);
    }

}
