/*
 * Asks the server whether the service port in serviceCommonParam is bound, and mirrors the answer
 * into the cached user's card list. doInBackgroundBusiness posts the parameter JSON and parses a
 * SERVICE_PORT_SIMPLE. If the port is bound and no card has its UV_ID, the parsed object is added.
 * If it is unbound, the first card with that UV_ID is removed. UserControler.updateUser runs only
 * when the list actually changed, and the parsed object becomes the parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.SERVICE_PORT_SIMPLE;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.task.model.ServiceCommonParam;

import java.util.ArrayList;

public class ServicePortBindCheckTask extends BaseCspTask {

    private ServiceCommonParam serviceCommonParam = null;
    public ServicePortBindCheckTask(ServiceCommonParam serviceCommonParam)
    {
        super("GooddriverServices/CheckBindServicer");
        this.serviceCommonParam = serviceCommonParam;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String json = null;
        try {
            json = postData(serviceCommonParam.toJson());
        }catch (WebResponseException e){
            int errorCode =  e.getError().getErrorCode();
            // Three specific server error codes end the task as SUCCEED without touching the cards
            // or setting a parse result; any other error code is rethrown to the caller.
            switch (errorCode) {
                case 900020:
                case 900021:
                case 900030:
                    return TaskResult.SUCCEED;
                default:
                    throw e;
            }
        }
        SERVICE_PORT_SIMPLE servicePortSimple  = BaseControler.getObject(json, SERVICE_PORT_SIMPLE.class);
        if(servicePortSimple !=  null) {
            if (servicePortSimple.isBind()) {
                //CSP常用服务新增绑定服务
                USER user = UserControler.getUser();
                ArrayList<SERVICE_PORT_SIMPLE> user_cards = user.getUSER_CARDs();
                // Matching uses the UV_ID from the request parameter, not the response, so an
                // existing card for that UV_ID is kept as is rather than replaced by the newer
                // response object.
                boolean isHave = false;
                if (user_cards != null) {
                    for (SERVICE_PORT_SIMPLE card : user_cards) {
                        if (card.getUV_ID() == serviceCommonParam.getUV_ID()) {
                            isHave = true;
                            break;
                        }
                    }
                } else {
                    // A missing list is created and attached to the user before the add below, so
                    // the first bound service is stored in a list the user holds.
                    user_cards = new ArrayList<>();
                    user.setUSER_CARDs(user_cards);
                }
                if (!isHave) {
                    user_cards.add(servicePortSimple);
                    UserControler.updateUser(user);
                }
            } else {
                //未绑定CSP则在常用服务中删除绑定服务
                USER user_false = UserControler.getUser();
                ArrayList<SERVICE_PORT_SIMPLE> userCard = user_false.getUSER_CARDs();
                if (userCard != null){
                    // The loop stops at the first match, so only one card with this UV_ID is
                    // removed and iteration does not go on over a list that was just shortened.
                    for (int i = 0; i < userCard.size(); i++) {
                        if (userCard.get(i).getUV_ID() == serviceCommonParam.getUV_ID()) {
                            userCard.remove(i);
                            UserControler.updateUser(user_false);
                            break;
                        }
                    }
                }
            }
            setParseResult(servicePortSimple);
            return TaskResult.SUCCEED;
        }
        // When the reply does not parse, the task returns null instead of SUCCEED and the cards
        // stay unchanged.
        return null;
    }
}
