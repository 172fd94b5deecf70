/*
 * Sends share requests to WeChat after the version check and records each request's transaction
 * for result matching. It also maps its own scene codes 1 to 3 onto the SDK's session, timeline
 * and favorite scenes.
 */
package com.prirevan.gooddrivernew.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeixinShare extends WeixinHandler {

    public static final int SCENE_TYPE_SESSION = 0x01;
    public static final int SCENE_TYPE_TIMELINE = 0x02;
    public static final int SCENE_TYPE_FAVORITE = 0x03;

    public static void setScene(SendMessageToWX.Req req, int scene) {
        switch (scene) {
            case SCENE_TYPE_SESSION:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SCENE_TYPE_TIMELINE:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case SCENE_TYPE_FAVORITE:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                // Any other code, such as 0 or 4, throws IllegalArgumentException.
                throw new IllegalArgumentException("illegal type:" + scene);
        }
    }

    public WeixinShare(Context context) {
        super(context);
    }

    public void share(SendMessageToWX.Req req) {
        if (checkVersion()) {
            setTransaction(req.transaction);
            mWeixinApi.sendReq(req);
        }
    }

    /**
     * The scene is applied only after the version check, so an unsupported WeChat returns silently
     * even when the scene code is invalid.
     */
    public void share(SendMessageToWX.Req req, int sceneType) {
        if (checkVersion()) {
            setTransaction(req.transaction);
            setScene(req, sceneType);
            mWeixinApi.sendReq(req);
        }
    }
}
