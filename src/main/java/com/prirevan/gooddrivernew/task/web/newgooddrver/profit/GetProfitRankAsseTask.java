/*
 * Requests one page of the profit ranking for the asset-type variant. SampleLoadParams supplies
 * u_id, uv_id, a ranking type, a page index and a page size, and the second constructor turns them
 * into ProfitServices/GetProfitRank/{u_id}/{uv_id}/{type}/{index}/{size}. The whole response is
 * parsed into a single RankingTypeAsse object rather than a list. onLoadResult on the params marks
 * the listing finished once a short page is reported.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.model.BaseModel;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.module.shouyi.ranking.RankingTypeAsse;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * ProfitServices/GetProfitRank
 * 收益排行资产类型
 */

public class GetProfitRankAsseTask extends BaseNodeJsTask {

    public GetProfitRankAsseTask(int u_id, int uv_id, int sQL_TYPE_ID, int pageIndex, int pageSize) {
        // The third segment is sQL_TYPE_ID; e.g. 5, 8, 2, 0, 10 gives
        // ProfitServices/GetProfitRank/5/8/2/0/10. GetProfitRankInComeTask uses the same path
        // shape and differs only in the value passed here and in the parsed type.
        super("ProfitServices/GetProfitRank/" + u_id + "/" + uv_id + "/" + sQL_TYPE_ID + "/" + pageIndex + "/" + pageSize);
    }

    public GetProfitRankAsseTask(SampleLoadParams params) {
        // getType fills the sQL_TYPE_ID segment; if setType was never called it is 0.
        this(params.getU_ID(), params.getUV_ID(), params.getType(), params.getIndex(), params.getSize());
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String res = getData();
        if (res != null) {
            RankingTypeAsse profitRankList = (RankingTypeAsse) new RankingTypeAsse().parseJson(res);
            // Success depends only on parsing giving a non-null RankingTypeAsse.
            if (profitRankList != null) {
                setParseResult(profitRankList);
                return AbsWebTask.TaskResult.SUCCEED;
            }

        }
        return null;
    }

    /**
     * Paging and filter state for the ranking request. type has no initializer and starts at 0.
     * The index starts at -1 (PAGE_INDEX_NONE).
     */
    public static class SampleLoadParams extends BaseModel {

        public static final int SIZE_DEFAULT = 10;

        //u_id
        private int U_ID = 0;
        //uv id
        private int UV_ID = 0;

        //排行类型
        private int type;

        //一页的数据数量
        private int PAGE_SIZE = SIZE_DEFAULT;
        //当前的页数
        private int PAGE_INDEX = PAGE_INDEX_NONE;

        /**
         * The PAGE_INDEX initializer above can use this constant because it is a compile-time
         * constant.
         */
        private static final int PAGE_INDEX_NONE = -1;

        public SampleLoadParams() {
            // Sets the index to -1 again, so a fresh instance answers isAllLoad() with true until
            // setIndex gets a value of 0 or more.
            setIndex(PAGE_INDEX_NONE);
        }

        public boolean isAllLoad() {
            // Any index of -1 or lower counts as fully loaded; 0 and above do not.
            return getIndex() <= PAGE_INDEX_NONE;
        }

        public void onLoadResult(int size) {
            // With PAGE_SIZE 10, a reported size of 9 ends the listing by setting the index to -1,
            // and a size of 10 leaves it as is. The caller advances pages via setIndex.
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

        public int getType() {
            return type;
        }

        /**
         * Setters return this so calls can be chained, e.g. new
         * SampleLoadParams().setU_ID(1).setType(2).setIndex(0).
         */
        public SampleLoadParams setType(int type) {
            this.type = type;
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
