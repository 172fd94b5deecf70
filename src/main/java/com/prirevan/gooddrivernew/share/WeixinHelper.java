/*
 * Builds WeChat share requests for an image, a web page and the ride request mini program, using
 * the default icon when no thumbnail is given. A bitmap loaded here is recycled right after
 * WeixinShareUtils builds the request. A bitmap passed in by the caller is left for the caller to
 * manage.
 */
package com.prirevan.gooddrivernew.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeixinHelper {
    /**
     * 获取微信图片请求
     *
     */
    public static SendMessageToWX.Req getWXImageReq(Context context, Bitmap bitmap, String caption, String description) {
        Bitmap defaultBitmap = bitmap;
        if (defaultBitmap == null) {
            defaultBitmap = WeixinShareUtils.getDefaultIcon(context);
        }

        SendMessageToWX.Req req = WeixinShareUtils.getWXImageReq(defaultBitmap, caption, description);

        // Recycles only the fallback icon, and only if loading it produced a bitmap.
        if (bitmap == null && defaultBitmap != null) {
            defaultBitmap.recycle();
        }

        return req;
    }

    /**
     * 获取网页请求
     */
    public static SendMessageToWX.Req getWXWebpageReq(Context context, String title, String description, String url, Bitmap bitmap) {
        Bitmap defaultBitmap = bitmap;
        if (defaultBitmap == null) {
            defaultBitmap = WeixinShareUtils.getDefaultIcon(context);
        }

        SendMessageToWX.Req req = WeixinShareUtils.getWXWebpageReq(title, description, url, defaultBitmap);

        if (bitmap == null) {
            defaultBitmap.recycle();
        }

        return req;
    }

    /**
     * 获取打车小程序请求
     *
     * @param title       小程序信息标题
     * @param description 小程序信息详情
     * @param value       小程序路径参数
     */
    public static SendMessageToWX.Req getRideRequestMiniPro(Context context, String title, String description, String value, int defImg) {
        Bitmap thumb;
        // A defImg of 0 means no resource id was given, so the default icon is used instead.
        if (defImg != 0) {
            thumb = BitmapFactory.decodeResource(context.getResources(), defImg);
        } else {
            thumb = WeixinShareUtils.getDefaultIcon(context);
        }

        SendMessageToWX.Req req = WeixinShareUtils.getWXMiniProgramReq(ShareConfig.RIDE_REQUEST_MINI_PROGRAM_ID, title, description, value, thumb);
        // Recycled unconditionally, because this method always loads the thumbnail itself.
        thumb.recycle();

        // Mini program requests always go to the chat session scene.
        WeixinShare.setScene(req, WeixinShare.SCENE_TYPE_SESSION);
        return req;
    }
}
