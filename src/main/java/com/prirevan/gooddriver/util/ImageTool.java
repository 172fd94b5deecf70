/*
 * Bitmap helpers that decode from resources or files, shrink, re-encode as JPEG, and clip to a
 * circle or rounded rectangle. When a helper has nothing to do, it returns the input bitmap object
 * itself rather than a copy.
 */
package com.prirevan.gooddriver.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

public class ImageTool {

    public static Bitmap res2Bitmap(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    public static Bitmap getBitmapFromFile(String path) {
        // decodeFile returns null for a missing or unreadable file.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * JPEG, 质量100
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no alpha channel, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 按宽高的采样率读取文件, 宽或高不大于0时读原图
     */
    public static Bitmap decodeFile2Thumbnail(String path, int width, int height) {
        if (path == null)
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A size of 0 or less means the file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // The sample size doubles while one more halving still keeps both sides at least the
            // requested size. For 4000x3000 asked as 1000x700, it goes to 2, then 4 (1000x750); 8
            // would give 500 wide, so 4 is used.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height)
                sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 等比缩小到宽高以内; 不需缩小或宽高不大于0时返回原图
     */
    public static Bitmap createThumbnail(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0)
            return bitmap;
        // The smaller ratio makes both sides fit: 800x600 into 400x400 gives min(0.5, 0.67) = 0.5,
        // so 400x300.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1)
            return bitmap;
        // Each side is kept at least 1, so a thin image never scales to a zero side.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * 压缩到limitSize(KB)以内; 已在以内时返回原图
     */
    public static Bitmap compressImage(Bitmap bitmap, int limitSize) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // limitSize is in KB, so 200 means 204800 bytes.
        if (out.size() <= limitSize * 1024)
            return bitmap;
        // Quality steps down by 10 and stops at 10, even if the size is still over the limit.
        while (out.size() > limitSize * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Decoding the JPEG bytes gives a new bitmap that carries the compression loss.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 圆形图, 半径不大于0时取宽高较小者的一半
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null)
            return null;
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // A radius larger than half the smaller side is cut down to it.
        float r = radius > 0 ? Math.min(radius, size / 2f) : size / 2f;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, r, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was painted and leaves the rest
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Crops the centred square: 300x200 gives size 200, left 50, top 0.
        int left = (bitmap.getWidth() - size) / 2, top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, float radius) {
        // A radius of 0 or less returns the input bitmap unchanged.
        if (bitmap == null || radius <= 0)
            return bitmap;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
