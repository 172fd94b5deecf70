/*
 * Describes one image to load: its download address, shape and target size, plus an optional local
 * file, cache subdirectory, corner radius, size limit, disk-cache flag and placeholder. The cache
 * file name is the MD5 of the raw url, and getPath joins the subclass's getCachePath with the
 * optional subdirectory. getId builds the memory-cache key from that location and a string of
 * shape, size, limit and radius. The key is cached until a setter that changes one of its parts
 * clears it. Setters return this for chaining.
 */
package com.prirevan.gooddriver.task.image;

import com.prirevan.gooddriver.util.MD5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片参数
 */
public abstract class AbsImageParams {
    /**
     * ImageCache draws a circle for TYPE_ROUND, rounded corners for TYPE_CORNER, and leaves
     * TYPE_NONE unshaped.
     */
    public static final int TYPE_CORNER = 2;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ROUND = 1;
    /**
     * 图片
     */
    public static final int URL_TYPE_IMAGE = 1;
    /**
     * 视频
     */
    public static final int URL_TYPE_VIDEO = 2;
    private final String url;
    private final String fileName;
    private Map<String, String> keyValueParams;
    private int urlType = URL_TYPE_IMAGE;
    private final int shapeType;
    private final int width;
    private final int height;
    /**
     * Built lazily by getId and cleared by notifyIdChanged.
     */
    private String id;
    /**
     * -1 means unset; getRadius then picks a default from the shape type.
     */
    private float radius = -1;
    /**
     * ImageCache compresses only when this is above 0, so -1 means no size limit.
     */
    private int limitSize = -1;
    private String localFilePath = null;
    private boolean cache = true;
    private String path;
    private int placeholder = 0;

    public AbsImageParams(String url, int shapeType, int width, int height) {
        this.url = url;
        this.shapeType = shapeType;
        // With a null url, getCacheFile returns null, disk reads and writes are skipped, and getId
        // falls back to localFilePath.
        this.fileName = url == null ? null : MD5Utils.MD5(url);
        this.width = width;
        this.height = height;
        this.limitSize = -1;
        this.radius = -1;
        this.localFilePath = null;
        this.path = null;
    }

    public AbsImageParams setUrlType(final int urlType) {
        this.urlType = urlType;
        return this;
    }

    int getUrlType() {
        return urlType;
    }

    /**
     * The url becomes "ResId:" plus the id, e.g. "ResId:5", so the file name is the MD5 of that
     * string. Shape, size, local file, radius, limit and path are copied and getCachePath is
     * delegated; url type, cache flag, placeholder and url replacements are not copied.
     */
    public static AbsImageParams fromResource(final AbsImageParams imageParams, int resId) {
        return new AbsImageParams("ResId:" + resId, imageParams.shapeType, imageParams.width, imageParams.height) {
            {
                setLocalFile(imageParams.localFilePath);
                setRadius(imageParams.radius);
                setLimitSize(imageParams.limitSize);
                // The source path already ends with a separator, so setPath keeps it unchanged.
                setPath(imageParams.path);
            }

            @Override
            protected String getCachePath() {
                return imageParams.getCachePath();
            }
        };
    }

    public AbsImageParams(String url, int shapeType) {
        this(url, shapeType, 0, 0);
    }

    public AbsImageParams(final String url) {
        this(url, TYPE_NONE);
    }

    @Override
    public String toString() {
        // Unlike getId, this does not fall back to localFilePath and is not cached.
        return getPath() + fileName + toParamsString();
    }

    final String getId() {
        if (id == null) {
            // Example: cache path "/c/", no subdirectory, file name "abc", TYPE_ROUND, 100x100 and
            // other defaults gives "/c/abc&type=1&width=100&height=100&limitSize=-1&radius=-1.0".
            // If both fileName and localFilePath are null, the id is null and ImageCache skips the
            // memory cache.
            id = toId(fileName == null ? localFilePath : getPath() + fileName);
        }
        return id;
    }

    private String toId(String value) {
        return value == null ? null : value + toParamsString();
    }

    /**
     * 参数连接字符串
     *
     * @return
     */
    private String toParamsString() {
        // Uses the raw radius field, not getRadius, so an unset radius appears as -1.0.
        return "&type=" + shapeType + "&width=" + width + "&height=" + height + "&limitSize=" + limitSize
                + "&radius=" + radius;
    }

    public final String getFileName() {
        return fileName;
    }

    /**
     * 返回图片路径
     *
     * @return
     */
    public final String getPath() {
        // Example: cache path "/c/" with path "img/" gives "/c/img/". readBitmapFromLocal joins
        // this and the file name as plain strings, so getCachePath is expected to end with a
        // separator.
        if (path == null) {
            return getCachePath();
        }
        return getCachePath() + path;
    }

    protected abstract String getCachePath();

    /**
     * 当id相关参数改变时调用
     */
    private void notifyIdChanged() {
        // Only setters that feed the id call this; setCache, setUrlType, setPlaceholder and
        // addUrlParams leave the key unchanged.
        id = null;
    }

    /**
     * 设置路径
     *
     * @param path
     * @return
     */
    public AbsImageParams setPath(String path) {
        // Null stays null. Any other value gets a trailing separator, e.g. "img" becomes "img/"
        // where the separator is "/".
        if (path == null) {
            path = null;
        } else if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        this.path = path;
        notifyIdChanged();
        return this;
    }

    /**
     * 设置本地文件路径
     *
     * @param localFilePath
     * @return
     */
    public AbsImageParams setLocalFile(String localFilePath) {
        this.localFilePath = localFilePath;
        notifyIdChanged();
        return this;
    }

    /**
     * 设置圆角
     *
     * @param radius
     * @return
     */
    public AbsImageParams setRadius(float radius) {
        this.radius = radius;
        notifyIdChanged();
        return this;
    }

    public AbsImageParams setLimitSize(int limitSize) {
        this.limitSize = limitSize;
        notifyIdChanged();
        return this;
    }

    /**
     * 是否缓存到本地
     *
     * @param cache
     * @return
     */
    public AbsImageParams setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    /**
     * 获取缓存文件路径
     *
     * @return
     */
    public final File getCacheFile() {
        return fileName == null ? null : new File(getPath(), getFileName());
    }

    /**
     * 获取本地文件路径
     *
     * @return
     */
    public final File getLocalFile() {
        return localFilePath == null ? null : new File(localFilePath);
    }

    // 下载地址
    public final String getUrl() {
        if (url == null) {
            return null;
        }
        if (keyValueParams == null) {
            return url;
        }
        String temp = url;
        for (String key : keyValueParams.keySet()) {
            temp = temp.replace(key, keyValueParams.get(key));
        }
        return temp;
    }

    /**
     * 添加地址参数替换
     *
     * @param key
     * @param value
     * @return
     */
    public AbsImageParams addUrlParams(String key, String value) {
        // A null key or value is ignored, and a repeated key overwrites the earlier value.
        if (key != null && value != null) {
            if (keyValueParams == null) keyValueParams = new HashMap<>();
            keyValueParams.put(key, value);
        }
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return shapeType;
    }

    /**
     * An explicit radius of 0 or more wins; otherwise TYPE_NONE gives 0, TYPE_ROUND gives -1 and
     * TYPE_CORNER gives 20.
     */
    final float getRadius() {
        // 具体圆角大小
        if (radius >= 0) return radius;
        // 未设置时按类型取默认值
        switch (getType()) {
            default:
                return 0;
            case TYPE_ROUND:
                return -1;
            case TYPE_CORNER:
                return 20;
        }
    }

    int getLimitSize() {
        return limitSize;
    }

    String getLocalFilePath() {
        return localFilePath;
    }

    boolean isCache() {
        return cache;
    }

    /**
     * Defaults to 0 and is not part of the id.
     */
    public final AbsImageParams setPlaceholder(int resId) {
        placeholder = resId;
        return this;
    }

    public final int getPlaceholder() {
        return placeholder;
    }
}
