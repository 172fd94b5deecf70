/*
 * Builds Taobao app links from a goods id. With no id, it returns the url unchanged if it contains
 * taobao.com.
 */
package com.prirevan.gooddrivernew.module.website;

public class TaobaoBuilder extends GoodsUrlBuilder {

    @Override
    public String fromId(long id) {
        return "taobao://item.taobao.com/item.htm?id=" + id;
    }

    @Override
    public String build() {
        String goodsPath = super.build();
        if (goodsPath != null) {
            return goodsPath; // 如果有id, 优先使用id跳转
        }
        if (url != null && url.contains("taobao.com")) {
            return url;
        }
        return null;
    }

    @Override
    public long fromUrl(String url) {
        // Always returns 0, so super.build uses the id path only after setId has been given a
        // positive id.
        return 0L;
    }
}
