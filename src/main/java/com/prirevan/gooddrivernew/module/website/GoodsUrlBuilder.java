/*
 * Resolves a goods id and hands it to a subclass. build prefers the id from setId, falls back to
 * fromUrl on url, and renders the result with fromId.
 */
package com.prirevan.gooddrivernew.module.website;

public abstract class GoodsUrlBuilder extends UrlBuilder {
    private long id = 0L;

    public UrlBuilder setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    public String build() {
        long itemId = id;
        // A non-positive id, including the default 0, counts as unset. When fromUrl then returns 0
        // or -1 as well, build returns null.
        if (itemId <= 0) {  // 如果没有id
            itemId = fromUrl(url); // 根据url变成id试试
        }
        if (itemId > 0) { // 如果有id
            return fromId(itemId);
        }
        return null;
    }

    public abstract String fromId(long id);

    public abstract long fromUrl(String url);
}
