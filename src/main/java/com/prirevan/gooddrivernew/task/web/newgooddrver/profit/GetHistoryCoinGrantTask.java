/*
 * Pages through coin grant history. SampleLoadParams holds the two ids and the page position, and
 * the second constructor copies them into the path
 * ProfitServices/GetHistoryCoinGrant/{u_id}/{uv_id}/{index}/{size}. The GET response is parsed
 * into a list of HistoryCoinGrant. onLoadResult takes the size of a returned page and marks the
 * listing finished when the page is short.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.model.BaseModel;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.module.shouyi.HistoryCoinGrant;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.ArrayList;

/**
 * ProfitServices/GetHistoryCoinGrant
 * 金币派发历史
 */

public class GetHistoryCoinGrantTask extends BaseNodeJsTask {

    public GetHistoryCoinGrantTask(int u_id, int uv_id, int pageIndex, int pageSize) {
        // Segments follow the parameter order, e.g. u_id 5, uv_id 8, page 2, size 10 gives
        // ProfitServices/GetHistoryCoinGrant/5/8/2/10.
        super("ProfitServices/GetHistoryCoinGrant/" + u_id + "/" + uv_id + "/" + pageIndex + "/" + pageSize);
    }

    public GetHistoryCoinGrantTask(SampleLoadParams params) {
        // The params are read once here, so later changes to them do not alter this task's URL.
        this(params.getU_ID(), params.getUV_ID(), params.getIndex(), params.getSize());
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String res = getData();
        if (res != null) {
            ArrayList<HistoryCoinGrant> list = BaseControler.getList(res, HistoryCoinGrant.class);
            // An empty list still counts as success, so an empty page is delivered as a zero-size
            // list.
            if (list != null) {
                setParseResult(list);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }

    /**
     * Paging state for one history listing; an index of PAGE_INDEX_NONE (-1) means there is no
     * further page to request.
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
            // Repeats what the field initializer already did, so a new instance reports
            // isAllLoad() true until setIndex is given 0 or more.
            setIndex(PAGE_INDEX_NONE);
        }

        public boolean isAllLoad() {
            return getIndex() <= PAGE_INDEX_NONE;
        }

        /**
         * A short page ends the listing: with PAGE_SIZE 10, a result of 7 or 0 items sets the
         * index to -1, while exactly 10 leaves it alone. The index is never advanced here; moving
         * to the next page is done through setIndex.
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
