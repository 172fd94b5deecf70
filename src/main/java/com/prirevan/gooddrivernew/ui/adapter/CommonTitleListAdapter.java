/*
 * Shows a list of strings, each bound into an item_common_title row by setting its text view.
 */
package com.prirevan.gooddrivernew.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.adapter.BaseCommonAdapter;
import com.prirevan.gooddrivernew.R;

import java.util.List;

public class CommonTitleListAdapter extends BaseCommonAdapter<String> {

    public CommonTitleListAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public BaseCommonItemView findView() {
        return new ListItemView();
    }

    private class ListItemView extends BaseCommonItemView {

        private TextView mTitleTextView;

        /**
         * The title view is looked up once when the item view is built, so setData only replaces
         * its text for each position.
         */
        private ListItemView() {
            super(R.layout.item_common_title);
            mTitleTextView = (TextView) findViewById(R.id.item_common_title_tv);
        }

        @Override
        public void setData(String data, int position) {
            mTitleTextView.setText(data);
        }
    }

}
