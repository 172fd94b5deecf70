/*
 * Opens a product page in the first shopping app found on the device. Each buy method checks
 * Taobao, then Tmall, then JD by package name, builds a link from a hard-coded goods id with the
 * matching builder, and opens it through UrlBuilder.openUrl. Only the first installed app is
 * tried, so a failed open returns false instead of falling through to the next app. The method
 * also returns false when none of the checked apps is installed.
 */
package com.prirevan.gooddrivernew.module.website.ad;

import android.content.Context;

import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddrivernew.module.website.JDBuilder;
import com.prirevan.gooddrivernew.module.website.TaobaoBuilder;
import com.prirevan.gooddrivernew.module.website.TmallBuilder;
import com.prirevan.gooddrivernew.module.website.UrlBuilder;

public class AdHelper {

    public static final String TIANMAO_NEW = "https://m.shop.example";
    public static final String TIANMAO_NEW_CheXian = "https://shop.example/?ali_refid=a3_430582_1006:1110917132:N:RNfej58mu4X2d14USQ6M%2Fw%3D%3D:cc2353d8105e9e75850d196bf1695d6e&ali_trackid=1_cc2353d8105e9e75850d196bf1695d6e&spm=a230r.1.14.4";
    public static final String TMALL_HUD_TIRE_SENSOR_URL = "https://detail.tmall.com/item.htm?spm=a220o.1000855.1998025129.8.529e254cwma57d&pvid=8ac63cc9-1c0e-40b7-b978-a7a52fed8de6&pos=8&acm=03054.1003.1.2768562&id=45662957072&scm=1007.16862.95220.23864_0_0&utparam=%7B%22x_hestia_source%22:%2223864%22,%22x_object_type%22:%22item%22,%22x_mt%22:0,%22x_src%22:%2223864%22,%22x_pos%22:8,%22x_pvid%22:%228ac63cc9-1c0e-40b7-b978-a7a52fed8de6%22,%22x_object_id%22:45662957072%7D";
    public static final String TMALL_HUD_URL = "https://detail.tmall.com/item.htm?spm=a1z10.3-b.w4011-10536269729.65.195b10beAAKftU&id=605437273387&rn=3b1e93bd45676fe5f7574883119c3b77&abbucket=13";
    public static final String TMALL_SENIORX_URL = "https://detail.tmall.com/item.htm?spm=a230r.1.14.7.27ae13e6lCClEz&id=44708040674&cm_id=140105335569ed55e27b&abbucket=5";
    /**
     * The query strings of these detail.tmall.com constants start with spm=, so
     * TmallBuilder.fromUrl would not extract their id. The buy methods below pass ids directly
     * through setId instead.
     */
    public static final String TMALL_MIRROR002_URL = "https://detail.tmall.com/item.htm?spm=a1z10.5-b.w4011-10257767130.70.3cb1b502EXSIcF&id=569482750866&rn=67a175463425f2500f276a142e17ed63&abbucket=20";
    public static final String TMALL_MIRROR0001_NEW_URL = "https://detail.tmall.com/item.htm?spm=a1z10.1-b.w5003-10536534300.2.794111c79rf78F&id=573604192964&scene=taobao_shop";
    public static final String TMALL_MIRROR_COUPON_URL = "https://detail.tmall.com/item.htm?spm=a220z.1000880.0.0.1Wi9H3&id=569743806897";

    /**
     * 打开旧款后视镜的商品页，依次尝试淘宝、天猫、京东
     *
     * @param context
     * @return 是否打开成功
     */
    public static boolean buyMirrorOld(Context context) {
        // Taobao and Tmall get the same goods id here, while JD uses its own. The else-if chain
        // stops at the first app that is installed.
        if (isAppInstall(context, "com.taobao.taobao")) {
            return openUrl(context, new TaobaoBuilder().setId(550033880379L).build());
        } else if (isAppInstall(context, "com.tmall.wireless")) {
            return openUrl(context, new TmallBuilder().setId(550033880379L).build());
        } else if (isAppInstall(context, "com.jingdong.app.mall")) {
            return openUrl(context, new JDBuilder().setId(13155951880L).build());
        }
        return false;
    }

    /**
     * 打开002款后视镜的商品页，依次尝试淘宝、天猫、京东
     *
     * @param context
     * @return 是否打开成功
     */
    public static boolean buyMirror002(Context context) {
        if (isAppInstall(context, "com.taobao.taobao")) {
            // 569482750866 is the same id that appears in TMALL_MIRROR002_URL.
            return openUrl(context, new TaobaoBuilder().setId(569482750866L).build());
        } else if (isAppInstall(context, "com.tmall.wireless")) {
            return openUrl(context, new TmallBuilder().setId(569482750866L).build());
        } else if (isAppInstall(context, "com.jingdong.app.mall")) {
            return openUrl(context, new JDBuilder().setId(28145062358L).build());
        }
        return false;
    }

    /**
     * 打开0001款后视镜的商品页，依次尝试淘宝、天猫、京东
     *
     * @param context
     * @return 是否打开成功
     */
    public static boolean buyMirror0001New(Context context) {
        if (isAppInstall(context, "com.taobao.taobao")) {
            // 573604192964 is the same id that appears in TMALL_MIRROR0001_NEW_URL.
            return openUrl(context, new TaobaoBuilder().setId(573604192964L).build());
        } else if (isAppInstall(context, "com.tmall.wireless")) {
            return openUrl(context, new TmallBuilder().setId(573604192964L).build());
        } else if (isAppInstall(context, "com.jingdong.app.mall")) {
            // This JD id is the same one that buyMirrorOld passes.
            return openUrl(context, new JDBuilder().setId(13155951880L).build());
        }
        return false;
    }

    /**
     * 打开优惠券的商品页，依次尝试淘宝、天猫
     *
     * @param context
     * @return 是否打开成功
     */
    public static boolean buyFunctionCoupon(Context context) {
        // Only Taobao and Tmall are checked here. With neither installed, this returns false
        // without trying JD. 569743806897 matches the id in TMALL_MIRROR_COUPON_URL.
        if (isAppInstall(context, "com.taobao.taobao")) {
            return openUrl(context, new TaobaoBuilder().setId(569743806897L).build());
        } else if (isAppInstall(context, "com.tmall.wireless")) {
            return openUrl(context, new TmallBuilder().setId(569743806897L).build());
        }
        return false;
    }

    /**
     * 检测应用是否安装
     */
    private static boolean isAppInstall(Context context, String packageName) {
        return AppTool.isAppInstall(context, packageName);
    }

    /**
     * 打开Url
     */
    private static boolean openUrl(Context context, String url) {
        // Callers here always pass non-null strings. Every id they set is positive, so
        // GoodsUrlBuilder.build goes straight to fromId.
        return UrlBuilder.openUrl(context, url);
    }
}
