/*
 * Bottom-anchored dialog that lists values and lets the user pick one. mValues is the single list
 * the adapter renders, and mValue is the current choice, shown with a check icon. An optional none
 * value is appended as the last row and rendered as a clear entry. Tapping a row that differs from
 * the current choice updates mValue, then calls the onItemSelect hook and then the external
 * listener. Every tap closes the dialog. The full showDialog resets title, values and selection;
 * the shorter overloads reopen with the previous content.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonSelectDialog<T> extends BaseMessageDialog {
    public BaseCommonSelectDialog(Context context) {
        super(context);

        setPosition(POSITION_BOTTOM);

        //初始化view
        initView();

        // The constructor hides the title and has no none value until one is set.
        setTitle(null);
        setNoneValue(null);
    }

    public void setTitle(String title) {
        if (title == null) {
            mTitleTextView.setVisibility(View.GONE);
            return;
        }
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText("请选择" + title);
    }

    public void setNoneValue(T noneValue) {
        this.noneValue = noneValue;
    }

    /**
     * Refills the list in place because the adapter holds this same instance. The none value must
     * be set before this call to be appended. For example, values [A, B] with none value N give
     * the rows A, B, N.
     */
    public void setValues(List<T> values) {
        mValues.clear();
        if (values != null) mValues.addAll(values);
        if (noneValue != null) mValues.add(noneValue);
        mListAdapter.notifyDataSetChanged();
    }

    public void setValue(T value) {
        // An equal value skips the redraw.
        if (isSame(mValue, value)) return;
        mValue = value;
        mListAdapter.notifyDataSetChanged();
    }

    public T getValue() {
        return mValue;
    }

    private List<T> mValues = null;
    private ValueListAdapter mListAdapter = null;
    private T mValue = null;

    private int requestCode = 0;
    private TextView mTitleTextView = null;
    private T noneValue = null;

    /**
     * Title, values and selection are applied in this order, so the selection is marked against
     * the new list.
     */
    public void showDialog(int requestCode, String title, List<T> values, T value) {
        this.requestCode = requestCode;
        setTitle(title);
        setValues(values);
        setValue(value);
        super.show();
    }

    /**
     * Reuses the last title, values and selection; only the request code changes.
     */
    public void showDialog(int requestCode) {
        this.requestCode = requestCode;
        super.show();
    }

    public void showDialog() {
        super.show();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_common_select, null);
        mTitleTextView = (TextView) view.findViewById(R.id.dialog_common_select_title_tv);
        ListView mListView = (ListView) view.findViewById(R.id.dialog_common_select_lv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes mValues, the same list the adapter draws, so row and value
                // match.
                T newValue = mValues.get(position);
                // Tapping the already selected value fires no callback and only closes the dialog.
                if (!isSame(mValue, newValue)) {//判断是否改变
                    setValue(newValue);//---》进而改变
                    onItemSelect(requestCode, position, newValue);
                    if (mListener != null)
                        mListener.onItemSelect(requestCode, position, newValue);
                }
                if (isShowing()) dismiss();
            }
        });

        mValues = new ArrayList<T>();
        mListAdapter = new ValueListAdapter(getContext(), mValues);
        mListView.setAdapter(mListAdapter);
        setContentView(view, WIDTH_MODE_FILL);
    }

    /**
     * Subclass hook; it runs before the external listener.
     */
    protected void onItemSelect(int requestCode, int position, T value) {

    }

    /**
     * 数据加载的适配器
     */
    private class ValueListAdapter extends BaseCommonAdapter<T> {
        ValueListAdapter(Context context, List<T> values) {
            super(context, values);
        }

        @Override
        public BaseCommonItemView findView() {
            return new ListItemView();
        }

        private class ListItemView extends BaseCommonItemView {
            ListItemView() {
                super(R.layout.dialog_common_select_item);

                initView();
            }

            private void initView() {
                mTextView = (TextView) findViewById(R.id.dialog_common_select_item_tv);
                mImageView = (ImageView) findViewById(R.id.dialog_common_select_item_iv);
            }

            private TextView mTextView = null;
            private ImageView mImageView = null;

            public void setData(T value, int position) {
                // Matched by identity with the none value; that row always shows the clear text in
                // the selected state with no icon.
                if (value == noneValue) {
                    mTextView.setText("清空");
                    mTextView.setSelected(true);

                    mImageView.setVisibility(View.GONE);
                } else {
                    mTextView.setText(value.toString());
                    // The check icon is shown only when the row equals the current choice.
                    mTextView.setSelected(isSame(mValue, value));

                    mImageView.setVisibility(mTextView.isSelected() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Null-safe equality: two nulls are equal, a single null is not, otherwise identity or equals
     * decides.
     */
    private static boolean isSame(Object object1, Object object2) {
        if (object1 == null && object2 == null) return true;
        if (object1 == null || object2 == null) return false;
        return (object1 == object2 || object1.equals(object2));
    }

    public interface OnItemSelectListener<T> {
        void onItemSelect(int requestCode, int position, T value);
    }

    private OnItemSelectListener<T> mListener = null;

    public void setOnItemSelectListener(OnItemSelectListener<T> listener) {
        mListener = listener;
    }
}
