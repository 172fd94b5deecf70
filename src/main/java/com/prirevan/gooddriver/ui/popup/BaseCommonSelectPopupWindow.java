/*
 * Shows a dimmed popup listing values of type T, one of which can be the selected value. request
 * stores a caller-chosen code together with the list and the selection. Tapping a row that differs
 * from the selection updates the selection and calls onItemSelect, then the listener, with that
 * code; every tap closes the popup. Rows are redrawn through the adapter whenever the list or
 * selection changes. A row counts as selected when it equals the current value under null-safe
 * equality.
 */
package com.prirevan.gooddriver.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;
import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonSelectPopupWindow<T> extends BasePopupWindow {
    private List<T> mValues = null;
    private ValueListAdapter mListAdapter = null;
    private T mValue = null;

    private int requestCode = 0;

    private OnItemSelectListener<T> mListener = null;

    /**
     * initView must run before setValues or setValue, because it creates the list and adapter they
     * use; dimming is then set to alpha 0.9.
     */
    BaseCommonSelectPopupWindow(Context context) {
        super(context);

        initView();

        setBackgroundDimEnabled(true);
        setBackgroundDimAlpha(0.9f);
    }

    public void setValues(List<T> values) {
        // Copies into the adapter's own list rather than keeping the caller's; null leaves the
        // popup empty.
        mValues.clear();
        if (values != null)
            mValues.addAll(values);

        mListAdapter.notifyDataSetChanged();
    }

    public void setValue(T value) {
        // Skips the redraw when nothing changed, e.g. setting 3 when 3 is already selected.
        if (!isSame(mValue, value)) {
            mValue = value;
            mListAdapter.notifyDataSetChanged();
        }
    }

    public T getValue() {
        return mValue;
    }

    public void request(int requestCode, List<T> values, T value) {
        this.requestCode = requestCode;
        setValues(values);
        setValue(value);
    }

    public void request(int requestCode) {
        this.requestCode = requestCode;
    }

    private void initView() {
        View contentView = View.inflate(getContext(), R.layout.popup_common_select, null);
        ListView poup_common_select_lv = (ListView) contentView.findViewById(R.id.popup_common_select_lv);
        poup_common_select_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T value = mValues.get(position);

                // Tapping the row that is already selected fires no callbacks but still dismisses
                // the popup.
                if (!isSame(mValue, value)) {
                    setValue(value);
                    onItemSelect(requestCode, position, value);
                    if (mListener != null)
                        mListener.onItemSelect(requestCode, position, value);
                }

                dismiss();
            }
        });

        mValues = new ArrayList<T>();
        mListAdapter = new ValueListAdapter(getContext(), mValues);
        poup_common_select_lv.setAdapter(mListAdapter);

        setContentView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void onItemSelect(int requestCode, int position, T value) {

    }

    private class ValueListAdapter extends BaseCommonAdapter<T> {

        ValueListAdapter(Context context, List<T> values) {
            super(context, values);
        }

        @Override
        public BaseCommonItemView findView() {
            return new ListItemView();
        }

        private class ListItemView extends BaseCommonItemView {
            private TextView mTextView;
            private ImageView mImageView;
            ListItemView() {
                super(R.layout.popup_common_select_item);
                mTextView = (TextView) findViewById(R.id.popup_common_select_item_tv);
                mImageView = (ImageView) findViewById(R.id.popup_common_select_item_iv);
            }

            @Override
            public void setData(T item, int position) {
                mTextView.setText(String.valueOf(item));
                mTextView.setSelected(isSame(mValue, item));

                mImageView.setVisibility(mTextView.isSelected() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Null-safe equality: two nulls match, a single null never matches, and otherwise equals
     * decides.
     */
    private static boolean isSame(Object obj1, Object obj2) {
        if (obj1 == null && obj2 == null)
            return true;
        if (obj1 == null || obj2 == null)
            return false;
        return obj1 == obj2 || obj1.equals(obj2);
    }

    public interface OnItemSelectListener<T> {
        void onItemSelect(int requestCode, int position, T value);
    }

    public void setOnItemSelectListener(OnItemSelectListener<T> listener) {
        mListener = listener;
    }
}
