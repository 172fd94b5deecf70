/*
 * Pages through historical income records. SampleLoadParams carries u_id, uv_id, page index and
 * page size, and the second constructor copies them into
 * ProfitServices/GetHistoryUserIncome/{u_id}/{uv_id}/{index}/{size}. The GET response becomes a
 * list of HistoryUserIncome. onLoadResult flips the params to the finished state when a returned
 * page holds fewer items than the page size.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.model.BaseModel;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.module.shouyi.HistoryUserIncome;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.ArrayList;

/**
 * ProfitServices/GetHistoryUserIncome
 * 历史收益
 */

public class GetHistoryUserIncomeTask extends BaseNodeJsTask {

    public GetHistoryUserIncomeTask(int u_id, int uv_id, int pageIndex, int pageSize) {
        // With u_id 3, uv_id 4, page 0 and size 10 the path is
        // ProfitServices/GetHistoryUserIncome/3/4/0/10.
        super("ProfitServices/GetHistoryUserIncome/" + u_id + "/" + uv_id + "/" + pageIndex + "/" + pageSize);
    }

    public GetHistoryUserIncomeTask(SampleLoadParams params) {
        // Values are copied at construction; the task does not keep a reference to params.
        this(params.getU_ID(), params.getUV_ID(), params.getIndex(), params.getSize());
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String res = getData();
        if (res != null) {
            ArrayList<HistoryUserIncome> list = BaseControler.getList(res, HistoryUserIncome.class);
            // Only a null list fails; an empty list is still stored and reported as SUCCEED.
            if (list != null) {
                setParseResult(list);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }

    /**
     * Holds the request ids and the current page, where -1 marks that nothing more is to be
     * loaded.
     */
    public static class SampleLoadParams extends BaseModel {

        public static final int SIZE_DEFAULT = 10;

        //u_id
        private int U_ID = 0;
        //uv id
        private int UV_ID = 0;
        //一页的数据数量
        private int PAGE_SIZE = SIZE_DEFAULT;
        //当前的页数
        private int PAGE_INDEX = PAGE_INDEX_NONE;

        private static final int PAGE_INDEX_NONE = -1;

        public SampleLoadParams() {
            // The index is already -1 from its initializer, so isAllLoad() stays true until a
            // caller sets a page index of 0 or higher.
            setIndex(PAGE_INDEX_NONE);
        }

        public boolean isAllLoad() {
            return getIndex() <= PAGE_INDEX_NONE;
        }

        /**
         * Compares against the current PAGE_SIZE: size 10 and 4 returned items marks the end, 10
         * returned items does not. The index is not incremented here.
         */
        public void onLoadResult(int size) {
            if (size < PAGE_SIZE) {
                setIndex(PAGE_INDEX_NONE);
            }
        }

        public int getU_ID() {
            return U_ID;
        }

        public SampleLoadParams setU_ID(int u_id) {
            U_ID = u_id;
            return this;
        }

        public int getUV_ID() {
            return UV_ID;
        }

        public SampleLoadParams setUV_ID(int uv_id) {
            UV_ID = uv_id;
            return this;
        }

        public int getSize() {
            return PAGE_SIZE;
        }

        public SampleLoadParams setSize(int size) {
            PAGE_SIZE = size;
            return this;
        }

        public int getIndex() {
            return PAGE_INDEX;
        }

        public SampleLoadParams setIndex(int pageIndex) {
            PAGE_INDEX = pageIndex;
            return this;
        }
    }

}
