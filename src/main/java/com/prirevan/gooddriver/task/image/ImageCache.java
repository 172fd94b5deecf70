/*
 * Caches bitmaps on two levels keyed by AbsImageParams: a static map of soft references keyed by
 * getId, and PNG files under getPath named by getFileName. getBitmapFromLocal tries memory first,
 * then the params' local file, then the cache file. Each bitmap it decodes is reshaped by
 * getBitmapByParams and stored in memory. cache stores a given bitmap in memory, and on disk when
 * isCache is set, but only when that lookup finds nothing. The map's accessors synchronize on the
 * class, and cache holds the same lock across its whole check and store.
 */
package com.prirevan.gooddriver.task.image;

import android.graphics.Bitmap;

import com.prirevan.gooddriver.util.ImageTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片缓存
 */
public class ImageCache {
    /**
     * Entries whose bitmap was garbage-collected or recycled are removed lazily when a lookup
     * finds them.
     */
    private static final HashMap<String, SoftReference<Bitmap>> mSoftReferences = new HashMap<>();

    private static HashMap<String, SoftReference<Bitmap>> getSoftReferences() {
        return mSoftReferences;
    }

    /**
     * 从软引用里读取
     */
    static synchronized Bitmap getBitmapFromSoftReference(AbsImageParams imageParams) {
        // A null id means the params have no key, so nothing is read from or stored in memory.
        if (imageParams != null && imageParams.getId() != null) {
            if (getSoftReferences().containsKey(imageParams.getId())) {
                Bitmap bitmap = getSoftReferences().get(imageParams.getId()).get();
                if (bitmap != null && !bitmap.isRecycled()) return bitmap;
                // A cleared or recycled entry is dropped so the next lookup decodes again.
                removeBitmapFromSoftReference(imageParams);
            }
        }
        return null;
    }

    /**
     * 保存到软引用里
     */
    static synchronized void putBitmap2SoftReference(Bitmap bitmap, AbsImageParams imageParams) {
        if (bitmap != null && imageParams != null && imageParams.getId() != null) {
            getSoftReferences().put(imageParams.getId(), new SoftReference<>(bitmap));
        }
    }

    /**
     * 从软引用中删除
     */
    private static synchronized void removeBitmapFromSoftReference(AbsImageParams imageParams) {
        if (imageParams != null && imageParams.getId() != null) {
            if (getSoftReferences().containsKey(imageParams.getId())) {
                Bitmap bitmap = getSoftReferences().remove(imageParams.getId()).get();
                // Recycles the removed bitmap if it is still live; when called from the lookup
                // above, the bitmap is already null or recycled.
                if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            }
        }
    }

    static Bitmap readBitmapFromLocal(AbsImageParams imageParams) {
        // 没有缓存文件名时无法读取
        if (imageParams == null || imageParams.getFileName() == null) return null;
        // The path and file name are joined as strings, and ImageTool decodes within the requested
        // width and height.
        Bitmap bitmap = ImageTool.decodeFile2Thumbnail(imageParams.getPath() + imageParams.getFileName(),
                imageParams.getWidth(), imageParams.getHeight());
        if (bitmap != null) {
            // Reshaped before being stored, so memory holds the final bitmap and not the raw
            // decode.
            bitmap = getBitmapByParams(bitmap, imageParams);
            putBitmap2SoftReference(bitmap, imageParams);
        }
        return bitmap;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    static boolean writeBitmapToLocal(Bitmap bitmap, AbsImageParams imageParams) {
        if (imageParams == null || imageParams.getFileName() == null) return false;
        File path = new File(imageParams.getPath());
        if (!path.exists() && !path.mkdirs()) return false;
        // Writes to "<name>.tmp" and then renames it, so a half-written PNG never sits under the
        // name that readBitmapFromLocal decodes.
        File tempFile = new File(path, imageParams.getFileName() + ".tmp");
        // A leftover temp file is deleted first; if that fails, the write gives up and returns
        // false.
        if (!tempFile.exists() || tempFile.delete()) {
            FileOutputStream fos = null;
            boolean result = false;
            try {
                if (!tempFile.createNewFile()) return false;
                fos = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                File file = new File(path, imageParams.getFileName());
                //noinspection ResultOfMethodCallIgnored
                file.delete();
                // Success depends only on the rename; the return value of compress is not checked.
                result = tempFile.renameTo(file);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Any Exception or OutOfMemoryError leaves result false, and finally closes the
            // stream.
            return result;
        }
        return false;
    }

    public static void cache(Bitmap bitmap, AbsImageParams imageParams) {
        synchronized (ImageCache.class) {
            // 如果不存在本地缓存则进行缓存
            if (getBitmapFromLocal(imageParams) == null) {
                // 如果需要缓存到本地则写入文件
                if (imageParams.isCache()) {
                    writeBitmapToLocal(bitmap, imageParams);
                }
                // Stored in memory even when isCache is false, and stored as given, without
                // getBitmapByParams.
                ImageCache.putBitmap2SoftReference(bitmap, imageParams);
            }
        }
    }

    /**
     * 读取本地图片
     */
    public static Bitmap getBitmapFromLocal(AbsImageParams imageParams) {
        if (imageParams == null) return null;
        Bitmap bitmap = getBitmapFromSoftReference(imageParams); // 第一优先级从软引用读取
        if (bitmap == null) {
            // A set local file takes precedence over the downloaded cache file; the cache file is
            // read only when this decode yields null.
            bitmap = ImageTool.decodeFile2Thumbnail(imageParams.getLocalFilePath(),
                    imageParams.getWidth(), imageParams.getHeight());
            if (bitmap != null) {  // 读取本地文件
                bitmap = getBitmapByParams(bitmap, imageParams);
                putBitmap2SoftReference(bitmap, imageParams);
            } else { // 第二优先级从本地硬缓存读取
                // readBitmapFromLocal does its own reshaping and memory store.
                bitmap = ImageCache.readBitmapFromLocal(imageParams);
            }
        }
        return bitmap;
    }

    static Bitmap getBitmapByParams(Bitmap bitmap, AbsImageParams mImageParams) {
        if (bitmap != null && mImageParams != null) {
            // Always scaled to the requested width and height before the size limit and shape are
            // applied.
            bitmap = ImageTool.createThumbnail(bitmap, mImageParams.getWidth(), mImageParams.getHeight());

            if (mImageParams.getLimitSize() > 0) {
                Bitmap temp = ImageTool.compressImage(bitmap, mImageParams.getLimitSize());
                // compressImage may return the same bitmap, so the old one is recycled only when a
                // new one came back.
                if (temp != bitmap) {
                    bitmap.recycle();
                    bitmap = temp;
                }
            }

            // The radius comes from getRadius, e.g. TYPE_CORNER with no radius set uses 20.
            switch (mImageParams.getType()) {
                case AbsImageParams.TYPE_ROUND:
                    bitmap = ImageTool.getCircleBitmap(bitmap, mImageParams.getRadius());
                    break;
                case AbsImageParams.TYPE_CORNER:
                    bitmap = ImageTool.getRoundCornerBitmap(bitmap, mImageParams.getRadius());
                    break;
            }
        }
        return bitmap;
    }
}
