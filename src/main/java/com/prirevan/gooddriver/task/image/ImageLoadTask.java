/*
 * Loads a bitmap for an AbsImageParams by first asking ImageCache for a local copy and otherwise
 * fetching it. Images come over HTTP and video thumbnails come from a frame of the video. The work
 * runs either synchronously through downloadImage(params) or as an async task. Async tasks are
 * registered by id in a static map, so a second request for the same id joins the running task
 * instead of starting another. Downloaded bytes go into the soft-reference cache or to disk under
 * a temporary name that is then renamed. loadImage shows a cached bitmap or a placeholder at once
 * and starts the download on a cache miss.
 */
package com.prirevan.gooddriver.task.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.widget.ImageView;

import com.prirevan.gooddriver.task.common.BaseAsyncTask;
import com.prirevan.gooddriver.util.ImageTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLoadTask extends BaseAsyncTask<Bitmap, ImageDownloadParams>
{
    /**
     * Image loads and video frame extractions take separate locks, so at most one of each runs at
     * a time across all tasks. The cache check sits inside the same lock as the fetch, so a task
     * that waited can find what the previous holder cached.
     */
    private static final Object ImageLock = new Object();
    private static final Object VideoLock = new Object();
    /**
     * Maps each params id to its running async task. An entry is added in onPreExecute and removed
     * in onPostExecute, and downloadImage reads it to join an in-flight task.
     */
    private static final Map<String, ImageLoadTask> mTaskList = new HashMap<>();

    public interface OnLoadImageListener
    {
        void onPreExecute();

        void onResult(Bitmap bitmap);
    }

    private final AbsImageParams mImageParams;
    private OnLoadImageListener mListener;

    /**
     * The id is required because it is the key into mTaskList. The constructor is private, so
     * instances come only from the static downloadImage methods.
     */
    private ImageLoadTask(AbsImageParams imageParams)
    {
        if (imageParams == null)
            throw new NullPointerException("imageParams is null");

        if (imageParams.getId() == null)
            throw new NullPointerException("imageParams.getId() is null");

        mImageParams = imageParams;
    }

    public void setOnLoadImageListener(OnLoadImageListener listener)
    {
        mListener = listener;
    }

    @Override
    protected final void onPreExecute()
    {
        // Registration happens only here, so a task run directly through downloadImage(params)
        // never appears in the map and cannot be joined.
        mTaskList.put(mImageParams.getId(), this);

        if (mListener != null)
            mListener.onPreExecute();
    }

    @Override
    protected final Bitmap doTask()
    {
        // A url type of 2 selects the video-thumbnail path; every other value is loaded as an
        // image.
        if (mImageParams.getUrlType() == 2)
        {
            synchronized (VideoLock)
            {
                Bitmap bitmap = ImageCache.getBitmapFromLocal(mImageParams);
                if (bitmap != null)
                    return bitmap;

                return getVideoBitmapFromWeb(mImageParams);
            }
        } else
        {
            synchronized (ImageLock)
            {
                Bitmap bitmap = ImageCache.getBitmapFromLocal(mImageParams);
                if (bitmap != null)
                    return bitmap;

                return getBitmapFromWeb(mImageParams);
            }
        }
    }

    //获取视频的缩略图
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static synchronized Bitmap getVideoBitmapFromWeb(AbsImageParams imageParams)
    {
        // Besides VideoLock, the method is static synchronized and also locks the class. Any
        // exception yields null, and the retriever is released in finally on every path.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try
        {
            String url = imageParams.getUrl();
            if (url == null)
                return null;

            // A url containing "http" anywhere uses the remote overload with an empty header map;
            // anything else is passed as a local path.
            if (imageParams.getUrl().contains("http"))
                media.setDataSource(url, new HashMap<String, String>());
            else
                media.setDataSource(url);

            Bitmap bitmap = media.getFrameAtTime();
            // The raw frame is reshaped to the params before caching, and a null result from the
            // reshape skips caching.
            bitmap = ImageCache.getBitmapByParams(bitmap, imageParams);
            if (bitmap == null)
                return null;

            ImageCache.cache(bitmap, imageParams);
            return bitmap;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                media.release();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 从网络获取图片
     */
    private Bitmap getBitmapFromWeb(AbsImageParams imageParams)
    {
        if (imageParams == null)
            return null;

        String url = imageParams.getUrl();
        // Only urls that begin with "http" are fetched, which also covers "https"; local paths
        // return null here.
        if (url == null || !url.startsWith("http"))
            return null;

        Bitmap bitmap = null;
        // 创建网络请求
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.connect();
            // The length can be -1 when the server does not send it. It is handed to
            // ImageDownloadParams, which computes the percentages.
            int totalSize = connection.getContentLength();
            in = connection.getInputStream();
            // Params that are not cached on disk are decoded straight from the stream. This path
            // publishes no progress and keeps the result only in the soft-reference cache.
            if (!imageParams.isCache())
            {
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null)
                {
                    bitmap = ImageCache.getBitmapByParams(bitmap, imageParams);
                    ImageCache.putBitmap2SoftReference(bitmap, imageParams);
                }
                return bitmap;
            }
            File path = new File(imageParams.getPath());
            File file = null;
            // If the directory is missing and cannot be created, file stays null and the download
            // is buffered in memory instead. Otherwise any leftover .tmp file is deleted so
            // writing starts empty.
            if (!path.exists() && !path.mkdirs())
            {
                // 如果不存在目录并创建不了
            } else
            {
                //创建临时文件
                file = new File(path, imageParams.getFileName() + ".tmp");
                file.delete();
            }

            byte[] bytes = new byte[1024];
            int len;

            ImageDownloadParams idp = new ImageDownloadParams(imageParams, totalSize);
            // Starting at -1 makes the first chunk always publish. After that, progress is
            // published only when the computed percent changes, not on every 1024-byte read.
            int progress = -1;
            if (file == null)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try
                {
                    // The loop ends when read returns -1 at end of stream.
                    while ((len = in.read(bytes)) > 0)
                    {
                        baos.write(bytes, 0, len);
                        idp.addDownloadSize(len);
                        int tempProgress = idp.getDownloadPercent();
                        if (tempProgress != progress)
                        {
                            progress = tempProgress;
                            publishProgress(idp);
                        }
                    }
                    baos.close();
                    // The whole body is held in memory before decoding, since decodeByteArray
                    // needs all the bytes.
                    byte[] data = baos.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null)
                    {
                        bitmap = ImageCache.getBitmapByParams(bitmap, imageParams);
                        ImageCache.putBitmap2SoftReference(bitmap, imageParams);
                    }
                } finally
                {
                    if (baos != null)
                        baos.close();
                    baos = null;
                }
            } else
            {
                try
                {
                    out = new FileOutputStream(file);
                    while ((len = in.read(bytes)) > 0)
                    {
                        out.write(bytes, 0, len);
                        out.flush();
                        idp.addDownloadSize(len);
                        int tempProgress = idp.getDownloadPercent();
                        if (tempProgress != progress)
                        {
                            progress = tempProgress;
                            publishProgress(idp);
                        }
                    }
                    // The temp file is closed before renaming so the whole body is on disk.
                    // Nulling out keeps the outer finally from closing it again.
                    out.close();
                    out = null;
                    File newFile = new File(path, imageParams.getFileName());
                    // Any existing file with the final name is deleted first so the rename does
                    // not collide with it. If renameTo fails, bitmap stays null.
                    newFile.delete();
                    if (file.renameTo(newFile))
                        bitmap = ImageCache.readBitmapFromLocal(imageParams);
                } finally
                {
                    if (out != null)
                        out.close();
                    out = null;
                }
            }
        } catch (OutOfMemoryError e)
        {
            // Running out of memory while decoding and any other failure both end with a null
            // result. The finally below still runs.
            return null;
        } catch (Exception e)
        {
            return null;
        } finally
        {
            // Disconnects and closes the stream on every path, including the early return for
            // uncached params. Close errors are ignored.
            if (connection != null)
                connection.disconnect();
            connection = null;
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException e)
                {
                }
            }
            in = null;
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (IOException e)
                {
                }
            }
            out = null;
        }
        return bitmap;
    }

    /**
     * Progress is published during downloads but deliberately not acted on here.
     */
    @Override
    protected void onProgressUpdate(ImageDownloadParams data)
    {

    }

    @Override
    protected final void onPostExecute(Bitmap result)
    {
        // The id is removed before the listener runs. A downloadImage call made from inside
        // onResult therefore starts a fresh task instead of joining this finished one.
        mTaskList.remove(mImageParams.getId());

        if (mListener != null)
            mListener.onResult(result);
    }

    /**
     * Runs doTask on the calling thread and returns its result. This variant does no network
     * threading, registers nothing in mTaskList and has no listener.
     */
    public static Bitmap downloadImage(AbsImageParams imageParams)
    {
        if (imageParams == null)
            return null;

        if (imageParams.getId() == null)
            return null;

        ImageLoadTask mTask = new ImageLoadTask(imageParams);

        return mTask.doTask();
    }

    public static void downloadImage(AbsImageParams imageParams, OnLoadImageListener listener)
    {
        if (imageParams == null)
            return;

        if (imageParams.getId() == null)
            return;

        // When a task for this id is already running, the new listener is chained after the
        // earlier one, so both callers receive the result.
        ImageLoadTask task = mTaskList.get(imageParams.getId());
        // Each join wraps the current listener in a new one, so repeated joins nest and results
        // are delivered in the order the callers joined. A task is in the map only after its
        // onPreExecute has run, so joining callers receive onResult but never onPreExecute.
        if (task != null)
        {
            final OnLoadImageListener previous = task.mListener;
            final OnLoadImageListener next = listener;
            task.setOnLoadImageListener(new OnLoadImageListener()
            {
                @Override
                public void onPreExecute()
                {
                    if (previous != null)
                        previous.onPreExecute();
                    if (next != null)
                        next.onPreExecute();
                }

                @Override
                public void onResult(Bitmap bitmap)
                {
                    if (previous != null)
                        previous.onResult(bitmap);
                    if (next != null)
                        next.onResult(bitmap);
                }
            });
            return;
        }

        ImageLoadTask mTask = new ImageLoadTask(imageParams);
        mTask.setOnLoadImageListener(listener);

        mTask.execute();
    }

    /**
     * On a cache hit the view is set synchronously and no download starts. On a miss a placeholder
     * is shown first and the listener is left to put the downloaded bitmap into the view. The
     * ImageView must be non-null.
     */
    public static void loadImage(final AbsImageParams imageParams, OnLoadImageListener listener, final ImageView iv)
    {
        if (imageParams == null)
            return;

        // =====从缓存里面读数据=====
        Bitmap bitmap = ImageCache.getBitmapFromLocal(imageParams);
        if (bitmap != null)
            iv.setImageBitmap(bitmap);
        else
        {
            // =====如果本地没有图片，设置背景图=====
            int placeholderResId = imageParams.getPlaceholder();
            if (placeholderResId > 0)
            {
                int imageType = imageParams.getType();
                // For types 1 and 2 the placeholder resource is decoded and reshaped with the
                // original params. It is cached under params derived from the resource id, so
                // later misses reuse the shaped placeholder.
                if (imageType == 1 || imageType == 2)
                {
                    AbsImageParams params = AbsImageParams.fromResource(imageParams, placeholderResId);
                    bitmap = ImageCache.getBitmapFromSoftReference(params);
                    if (bitmap == null)
                    {
                        bitmap = ImageCache.getBitmapByParams(ImageTool.res2Bitmap(iv.getResources(), placeholderResId), imageParams);
                        ImageCache.putBitmap2SoftReference(bitmap, params);
                    }
                }
                // If no shaped placeholder exists, the raw resource is shown. A non-positive
                // placeholder id clears the view with resource 0.
                if (bitmap == null)
                    iv.setImageResource(placeholderResId);
                else
                    iv.setImageBitmap(bitmap);
            } else
                iv.setImageResource(0);

            // =====下载图片（回调）=====
            downloadImage(imageParams, listener);
        }
    }

    public static void loadImage(final AbsImageParams imageParams, final ImageView iv)
    {
        // The callback holds the view only through a SoftReference, so the pending task does not
        // keep it strongly reachable. A null result leaves the placeholder in place.
        final SoftReference<ImageView> softReference = new SoftReference<>(iv);
        loadImage(imageParams, new OnLoadImageListener()
        {
            @Override
            public void onPreExecute()
            {

            }

            @Override
            public void onResult(Bitmap bitmap)
            {
                if (bitmap != null)
                {
                    ImageView v = softReference.get();
                    if (v != null)
                        v.setImageBitmap(bitmap);
                }
            }
        }, iv);
    }

}
