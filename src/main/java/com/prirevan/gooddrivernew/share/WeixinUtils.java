/*
 * Helpers for the share builders: one makes transaction ids, the other encodes a bitmap and keeps
 * the output under a byte cap by searching JPEG quality.
 */
package com.prirevan.gooddrivernew.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

class WeixinUtils
{
    static String buildTransaction(final String type)
    {
        // The id is the type prefix followed by the current epoch milliseconds, so it is unique
        // only per type and per millisecond.
        return type + String.valueOf(System.currentTimeMillis());
    }

    static byte[] bitmap2ByteArray(Bitmap bitmap, int sizeLimit)
    {
        if (bitmap == null) return null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // PNG is tried first; Android ignores the quality argument for PNG because the format is
        // lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        // A sizeLimit of zero or less turns the cap off and returns the PNG bytes whatever their
        // size.
        if (sizeLimit <= 0 || bytes.length <= sizeLimit) return bytes;

        return _compressImage(bitmap, sizeLimit);
    }

    // 二分查找 JPEG 质量，使结果尽量接近但不超过 sizeLimit
    private static byte[] _compressImage(Bitmap image, int sizeLimit)
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        int max = 100;
        int min = 0;
        // Worked trace: the search starts at 50. If that JPEG is under the cap, min=50 and
        // next=(50+100+1)/2=75. If it is over, max=49 and next=(0+49+1)/2=25. The +1 rounds up,
        // pushing the search toward higher quality.
        int cur = 50;
        while (true)
        {
            os.reset();
            image.compress(Bitmap.CompressFormat.JPEG, cur, os);

            byte[] bytes = os.toByteArray();
            if (bytes.length < sizeLimit)
            {
                min = cur;
            } else if (bytes.length > sizeLimit)
            {
                max = cur - 1;
            } else
            {
                return bytes;
            }

            int next = (min + max + 1) / 2;
            // When the midpoint stops moving, the bytes from the last encoding at cur are returned
            // as they stand.
            if (next == cur)
                return bytes;
            else
                cur = next;
        }
    }
}
