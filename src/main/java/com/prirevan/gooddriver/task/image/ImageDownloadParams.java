/*
 * Tracks download progress for one AbsImageParams: the total is fixed at construction, package
 * code adds to or sets the downloaded byte count, and the percent is derived from both.
 */
package com.prirevan.gooddriver.task.image;

/**
 * 下载参数
 */
public final class ImageDownloadParams {
    private AbsImageParams mImageParams;
    private long currentSize = 0;
    private final long totalSize;

    public ImageDownloadParams(AbsImageParams imageParams, int totalSize) {
        if (imageParams == null) throw new NullPointerException("imageParams is null");
        this.mImageParams = imageParams;
        this.totalSize = totalSize;
    }

    public AbsImageParams getImageParams() {
        return mImageParams;
    }

    void addDownloadSize(int size){
        currentSize += size;
    }

    void setDownloadSize(long size){
        currentSize = size;
    }

    /**
     * 已下载大小
     */
    public long getDownloadSize() {
        return currentSize;
    }

    /**
     * 获取总大小
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 下载百分比
     */
    public int getDownloadPercent() {
        // Truncating integer percent, e.g. 512 of 2048 gives 25; a total of 0 or less gives -1,
        // and the multiplication is done in long.
        return totalSize <= 0 ? -1 : (int) (currentSize * 100 / totalSize);
    }
}
