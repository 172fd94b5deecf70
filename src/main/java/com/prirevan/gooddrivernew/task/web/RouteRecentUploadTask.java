/*
 * Sends a set of recent routes to the RouteServices/CreateNewMessagebyUserRIds endpoint in one
 * request and reports success when the reply parses into an M_MESSAGE. A list of ROUTE beans is
 * folded into a RouteRecentParam, whose toJson output is posted through postData. The list
 * constructor delegates to the parameter constructor, so both paths end in the same mParam field
 * read by doInBackgroundBusiness.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.M_MESSAGE;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.BaseJsonParam;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteRecentUploadTask extends BaseNodeJsTask {

    /**
     * Takes the user id and start time from the first route only, then appends every route id in
     * list order, comma separated: routes with ids 5, 7 and 9 give "5,7,9". An empty list returns
     * null, because no parameter is ever created.
     */
    private static RouteRecentParam getRouteRecentParam(List<ROUTE> list) {
        RouteRecentParam mParam = null;
        StringBuilder r_id_list = null;
        for (ROUTE route : list) {
            if (mParam == null) {
                mParam = new RouteRecentParam();
                mParam.setU_ID(route.getU_ID());
                mParam.setR_DAY(route.getR_START_TIME());
                r_id_list = new StringBuilder();
            } else {
                // The separator is written before each id except the first, so the list never ends
                // with a trailing comma.
                r_id_list.append(",");
            }
            r_id_list.append(route.getR_ID());
        }
        if (mParam != null) {
            mParam.setR_ID_LIST(r_id_list.toString());
        }
        return mParam;
    }

    private RouteRecentParam mParam = null;

    public RouteRecentUploadTask(RouteRecentParam mParam) {
        super("RouteServices/CreateNewMessagebyUserRIds");
        this.mParam = mParam;
    }

    public RouteRecentUploadTask(List<ROUTE> list) {
        this(getRouteRecentParam(list));
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        // When the reply does not parse into a message object, the method falls through and
        // returns null rather than a result.
        M_MESSAGE m_message = BaseControler.getObject(postData(mParam.toJson()), M_MESSAGE.class);
        if (m_message != null) return AbsWebTask.TaskResult.SUCCEED;
        return null;
    }

    public static class RouteRecentParam extends BaseJsonParam {

        private int U_ID = 0;

        public RouteRecentParam setU_ID(int u_ID) {
            U_ID = u_ID;
            return this;
        }

        private String R_ID_LIST = null;

        public RouteRecentParam setR_ID_LIST(String r_ID_LIST) {
            R_ID_LIST = r_ID_LIST;
            return this;
        }

        private Date R_DAY = null;

        public RouteRecentParam setR_DAY(Date r_DAY) {
            R_DAY = r_DAY;
            return this;
        }

        @Override
        protected void toJson(JSONObject jsonObject) {
            try {
                jsonObject.put("U_ID", U_ID);
                jsonObject.put("R_ID_LIST", R_ID_LIST);
                // The first route's start time is passed to putTime with a date-only pattern.
                putTime(jsonObject, "R_DAY", R_DAY, "yyyy-MM-dd");
            } catch (JSONException e) {
            }
        }
    }
}
