/*
 * Builds WeChat open SDK share requests for web pages, images and mini programs. Each builder
 * wraps its payload object in a WXMediaMessage, fills title and description, encodes a thumbnail
 * through compressThumb, and wraps the message in a SendMessageToWX.Req whose transaction id comes
 * from WeixinUtils.buildTransaction with a type prefix. Bitmaps become bytes through
 * WeixinUtils.bitmap2ByteArray under one of two size caps: 32K for thumbnails and 400K for inline
 * image data. None of the methods sends anything; each returns the built request to the caller.
 */
package com.prirevan.gooddrivernew.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.prirevan.gooddrivernew.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WeixinShareUtils {

    /**
     * The limits are in bytes (32 * 1024 = 32768) and are passed as sizeLimit: a PNG already under
     * the cap is kept as is, and a larger one is re-encoded as JPEG.
     */
    private static final int THUMB_SIZE_LIMIT = 32 * 1024; // 缩略图所要求的大小不能超过32K
    private static final int IMAGE_SIZE_LIMIT = 400 * 1024; // 图片所要求的大小不能超过400K

    /**
     * 得到微信网页分享的请求对象(平台->微信)
     *
     * @param title       标题
     * @param description 描述
     * @param webpageUrl  URL
     * @param thumb       缩略图(可以为null)
     */
    public static SendMessageToWX.Req getWXWebpageReq(String title, String description, String webpageUrl, Bitmap thumb) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        // A null thumb yields null thumbData, because bitmap2ByteArray returns null for a null
        // bitmap; the request is still built and only a warning is logged below.
        msg.thumbData = compressThumb(thumb);

        if (thumb == null)
            Log.w("weixin", "缩略图不能为空");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeixinUtils.buildTransaction("webpage");
        req.message = msg;
        return req;
    }

    /**
     * 得到微信图片分享的请求对象(平台->微信)
     *
     * @param imageBm     图片
     * @param title       标题
     * @param description 描述
     */
    public static SendMessageToWX.Req getWXImageReq(Bitmap imageBm, String title, String description) {
        // The same bitmap is encoded twice, once under the 400K cap as the image body and again
        // under the 32K cap as its thumbnail.
        WXImageObject image = new WXImageObject(compressImage(imageBm));

        WXMediaMessage msg = new WXMediaMessage(image);
        msg.title = title;
        msg.description = description;
        msg.thumbData = compressThumb(imageBm);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeixinUtils.buildTransaction("image");
        req.message = msg;
        return req;
    }

    /**
     * 得到微信图片分享的请求对象(平台->微信)
     *
     * @param imagePath   图片路径
     * @param title       标题
     * @param description 描述
     * @param thumb       缩略图(可以为null)
     */
    public static SendMessageToWX.Req getWXImageReq(String imagePath, String title, String description, Bitmap thumb) {
        WXImageObject image = new WXImageObject();
        // Only a path is set here, so no image bytes are encoded in this method; the thumb is the
        // only bitmap compressed.
        image.imagePath = imagePath;

        WXMediaMessage msg = new WXMediaMessage(image);
        msg.title = title;
        msg.description = description;
        msg.thumbData = compressThumb(thumb);

        if (thumb == null)
            Log.w("weixin", "缩略图不能为空");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeixinUtils.buildTransaction("image");
        req.message = msg;
        return req;
    }

    /**
     * 得到微信小程序分享的请求对象(平台->微信)
     *
     * @param userName    小程序ID
     * @param title       标题
     * @param description 描述
     * @param path        小程序内部访问地址
     * @param thumb       缩略图(可以为null)
     */
    public static SendMessageToWX.Req getWXMiniProgramReq(String userName, String title, String description, String path, Bitmap thumb) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.sharelink.example"; // 兼容低版本的网页链接
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = description;
        msg.thumbData = compressThumb(thumb);

        if (thumb == null)
            Log.w("weixin", "缩略图不能为空");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction ids are a type prefix plus a millisecond timestamp, so two requests of the
        // same type built in the same millisecond get equal ids.
        req.transaction = WeixinUtils.buildTransaction("miniProgram");
        req.message = msg;
        return req;
    }

    /**
     * Decodes the app_icon drawable from resources; a caller can pass the result as the thumb
     * argument of the builders above, which then shrink it under the thumbnail cap.
     */
    public static Bitmap getDefaultIcon(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
    }

    /**
     * 压缩分享缩略图
     */
    private static byte[] compressThumb(Bitmap bitmap) {
        return WeixinUtils.bitmap2ByteArray(bitmap, THUMB_SIZE_LIMIT);
    }

    /**
     * 压缩分享图片
     */
    private static byte[] compressImage(Bitmap bitmap) {
        return WeixinUtils.bitmap2ByteArray(bitmap, IMAGE_SIZE_LIMIT);
    }

}
