/*
 * Shows the content of one help question as HTML text. start packs a title, a question id and a
 * vehicle id into a vehicle intent with no scroll view and launches it. On creation the title goes
 * to the top bar and the question id is read back from the intent. A loading request then fetches
 * the detail for the shown vehicle's user, and its content fills the text view.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.fragment.CommonFragment;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.module.QuestionDetail;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.helper.GetQuestionDetailTask;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

public class AboutDetailFragment extends VehicleCommonActivity.BaseVehicleFragment {

    /**
     * The keys "title" and "pqId" must match the ones read back in onCreateFragmentView and
     * FragmentView.
     */
    public static void start(Context context, String title, int PQ_ID, int muvId) {
        Intent intent = VehicleCommonActivity.getVehicleIntent(context, AboutDetailFragment.class, muvId);
        intent.putExtra("title", title);
        intent.putExtra("pqId", PQ_ID);
        Intent resIntent = VehicleCommonActivity.setNoScrollView(intent);
        startFragment(context, resIntent);
    }

    @Override
    protected CommonFragmentView onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String title = getActivity().getIntent().getStringExtra("title");
        setTopView(title);
        return new FragmentView(inflater, container, savedInstanceState);
    }

    private class FragmentView extends CommonFragmentView {
        private QuestionDetail questionDetail;
        private int pqId;
        /**
         * Field initializers run right after the superclass constructor returns and before the
         * body of this constructor, so the lookup happens once the layout id has been passed up.
         */
        private TextView mAboutDetailTv = (TextView) findViewById(R.id.about_detail_tv);

        FragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super(inflater, container, savedInstanceState, R.layout.about_detail_fragment);
            Intent intent = getActivity().getIntent();
            // The field still holds 0 at this point, so a missing "pqId" extra requests question
            // 0.
            this.pqId = intent.getIntExtra("pqId", this.pqId);
            loadData();
        }

        private void loadData() {
            new GetQuestionDetailTask(getVehicle().getU_ID(), pqId).start(new CommonWebRequestListener(getContext(), R.string.common_loading) {
                @Override
                public void onSucceed(Object result) {
                    questionDetail = (QuestionDetail) result;
                    // A null result leaves the text view unchanged.
                    if (questionDetail != null) {
                        refreshQuestionDetail();
                    }
                }
            });
        }

        private void refreshQuestionDetail() {
            mAboutDetailTv.setText(Html.fromHtml(questionDetail.getPQ_CONTENT()));
        }
    }
}
