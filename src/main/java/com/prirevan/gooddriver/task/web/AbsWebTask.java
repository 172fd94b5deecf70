/*
 * Runs one HTTP exchange as a background task and reports a TaskResult to a subclass hook and an
 * optional callback. doTask tries doLocalTask first, then checkNetwork and the subclass's
 * doWebTask, and maps exceptions to result codes. The subclass's doWebTask normally calls the
 * get/post helpers, which retry on IOException and pass the body through getFormatResult. A
 * subclass stores the parsed value with setParseResult, and both result hooks and the callback
 * receive it. The start methods go through the base class's execute, while doTaskSync runs doTask
 * directly on the calling thread.
 */
package com.prirevan.gooddriver.task.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirevan.gooddriver.task.common.BaseAsyncTask;
import com.prirevan.gooddriver.task.web.extra.HttpRequestException;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class AbsWebTask<T> extends BaseAsyncTask<AbsWebTask.TaskResult, T>
{
    /**
     * SUCCEED can only come from doLocalTask or doWebTask. ERROR comes from a
     * WebResponseException, IO from an IOException and NETWORK from checkNetwork returning false.
     * FAILED covers a null doWebTask result and any other exception.
     */
    public enum TaskResult
    {
        SUCCEED, ERROR, IO, NETWORK, FAILED
    }

    private String mUrl;
    private Object mParseResult;

    /**
     * Defaults are three attempts per request and a 5000 ms read timeout. Either can be changed
     * before the request runs.
     */
    public AbsWebTask(String url)
    {
        if (url == null)
            throw new NullPointerException("url is null");
        mUrl = url;
        setRetryCount(3);
        setReadTimeout(5000);
    }

    public final String getUrl()
    {
        return mUrl;
    }

    /**
     * The cast is unchecked, so a wrong type argument fails with ClassCastException where the
     * caller uses the value, not here.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getParseResult()
    {
        return (T) mParseResult;
    }

    public final void setParseResult(Object result)
    {
        mParseResult = result;
    }

    protected boolean checkNetwork()
    {
        return true;
    }

    private boolean isCancel = false;

    protected boolean isCancel()
    {
        return isCancel;
    }

    /**
     * Only sets the flag; an in-flight request keeps running. onPostExecute then skips the
     * callback and leaves isAlive true.
     */
    public final void cancel()
    {
        isCancel = true;
    }

    private boolean isAlive = false;

    public final boolean isAlive()
    {
        return isAlive;
    }

    public interface WebTaskCallback
    {
        void onTaskStart(AbsWebTask<?> task);

        void onTaskResult(AbsWebTask<?> task, TaskResult result, Object obj);
    }

    private WebTaskCallback mCallback;

    public final void setWebTaskCallback(WebTaskCallback callback)
    {
        mCallback = callback;
    }

    public final void start(WebTaskCallback callback)
    {
        setWebTaskCallback(callback);
        start();
    }

    public final void start()
    {
        super.execute();
    }

    /**
     * Headers returned here are added to every connection, including getBitmap; null adds none.
     */
    protected Map<String, String> getHeadExtras()
    {
        return null;
    }

    private int reTryCount = 3;

    /**
     * Zero or negative counts are ignored, so at least one attempt is always made.
     */
    public final void setRetryCount(int count)
    {
        if (count > 0)
            reTryCount = count;
    }

    private int readTimeout = 0;

    /**
     * Zero is allowed and, for HttpURLConnection, means no read timeout.
     */
    public void setReadTimeout(int timeoutMillis)
    {
        if (timeoutMillis < 0)
            throw new IllegalArgumentException("timeoutMillis < 0");
        readTimeout = timeoutMillis;
    }

    /**
     * Called after each failed attempt except the last, to rewrite the URL for the next try. The
     * default returns it unchanged, so retries hit the same address.
     */
    protected String toIp(String url)
    {
        return url;
    }

    /**
     * 本地任务,返回非空则不会执行doWebTask()
     */
    protected TaskResult doLocalTask()
    {
        return null;
    }

    protected abstract TaskResult doWebTask() throws Exception;

    /**
     * onTaskResult is called on every path, including after an exception. Anything it throws is
     * printed and discarded, so the computed result is still returned.
     */
    @Override
    protected final TaskResult doTask()
    {
        TaskResult result;
        try
        {
            result = doLocalTask();
            if (result == null)
            {
                if (checkNetwork())
                {
                    TaskResult webTaskResult = doWebTask();
                    if (webTaskResult == null)
                        result = TaskResult.FAILED;
                    else
                        result = webTaskResult;
                } else
                    result = TaskResult.NETWORK;
            }
        } catch (WebResponseException e)
        {
            e.printStackTrace();
            // The error carried by the exception becomes the parse result, so hooks and the
            // callback receive it instead of a parsed body.
            setParseResult(e.getError());
            result = TaskResult.ERROR;
            onFailed(result, e);
        } catch (IOException e)
        {
            e.printStackTrace();
            result = TaskResult.IO;
            onFailed(result, e);
        } catch (Exception e)
        {
            e.printStackTrace();
            result = TaskResult.FAILED;
            onFailed(result, e);
        }
        try
        {
            onTaskResult(result, mParseResult);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Bypasses onPreExecute and onPostExecute, so isAlive is not set and the WebTaskCallback is
     * not notified; only onTaskResult runs.
     */
    public final TaskResult doTaskSync()
    {
        return doTask();
    }

    /**
     * 任务执行异常时回调
     */
    protected void onFailed(TaskResult result, Exception e)
    {

    }

    protected void onTaskResult(TaskResult result, Object obj)
    {
    }

    @Override
    protected final void onPreExecute()
    {
        isAlive = true;
        if (mCallback != null)
            mCallback.onTaskStart(this);
    }

    /**
     * onPostTaskResult runs even for a cancelled task; only the callback and the isAlive reset are
     * skipped.
     */
    @Override
    protected final void onPostExecute(TaskResult result)
    {
        onPostTaskResult(result, mParseResult);
        if (isCancel())
            return;
        if (mCallback != null)
            mCallback.onTaskResult(this, result, mParseResult);
        isAlive = false;
    }

    protected void onPostTaskResult(TaskResult result, Object obj)
    {
    }

    /**
     * Receives the response body joined without line separators, or null for an empty body. A
     * subclass may throw WebResponseException here to reject the body.
     */
    protected String getFormatResult(String result) throws WebResponseException
    {
        return result;
    }

    public final String get() throws IOException, WebResponseException
    {
        return get(mUrl);
    }

    public final String post(String params) throws IOException, WebResponseException
    {
        return post(mUrl, params);
    }

    public final String post(File file, Map<String, String> params) throws IOException,
            WebResponseException
    {
        return post(mUrl, file, params);
    }

    public final String post(byte[] file, Map<String, String> params) throws IOException,
            WebResponseException
    {
        return post(mUrl, file, params);
    }

    /**
     * Example with three attempts: IOExceptions on attempts 0 and 1 each pass the URL through
     * toIp, and an IOException on attempt 2 is rethrown. A null body also triggers another
     * attempt, but without toIp. If every attempt yields null, null is returned. A
     * WebResponseException is not caught, so it ends the loop at once.
     */
    public String get(String strUrl) throws IOException, WebResponseException
    {
        for (int i = 0; i < reTryCount; i++)
            try
            {
                String result = _get(strUrl);
                if (result != null)
                    return result;
            } catch (IOException e)
            {
                if (i == reTryCount - 1)
                    throw e;
                strUrl = toIp(strUrl);
            }
        return null;
    }

    /**
     * Same retry rules as get(String); the params string is resent unchanged on each attempt.
     */
    public String post(String strUrl, String params) throws IOException, WebResponseException
    {
        for (int i = 0; i < reTryCount; i++)
            try
            {
                String result = _post(strUrl, params);
                if (result != null)
                    return result;
            } catch (IOException e)
            {
                if (i == reTryCount - 1)
                    throw e;
                strUrl = toIp(strUrl);
            }
        return null;
    }

    /**
     * Same retry rules as get(String); the file is reopened and streamed again on each attempt.
     */
    public String post(String strUrl, File file, Map<String, String> params) throws IOException,
            WebResponseException
    {
        for (int i = 0; i < reTryCount; i++)
            try
            {
                String result = _post(strUrl, file, params);
                if (result != null)
                    return result;
            } catch (IOException e)
            {
                if (i == reTryCount - 1)
                    throw e;
                strUrl = toIp(strUrl);
            }
        return null;
    }

    public String post(String strUrl, byte[] file, Map<String, String> params) throws IOException,
            WebResponseException
    {
        for (int i = 0; i < reTryCount; i++)
            try
            {
                String result = _post(strUrl, file, params);
                if (result != null)
                    return result;
            } catch (IOException e)
            {
                if (i == reTryCount - 1)
                    throw e;
                strUrl = toIp(strUrl);
            }
        return null;
    }

    /**
     * The connection is always disconnected, even when getResult throws, and errors from
     * disconnect are swallowed.
     */
    private String _get(String strUrl) throws IOException, WebResponseException
    {
        HttpURLConnection conn = getHttpURLConnection(strUrl, false);
        try
        {
            conn.connect();
            return getResult(conn);
        } finally
        {
            try
            {
                conn.disconnect();
            } catch (Exception e)
            {
            }
        }
    }

    private String _post(String strUrl, String params) throws IOException, WebResponseException
    {
        HttpURLConnection conn = getHttpURLConnection(strUrl, true);
        DataOutputStream dos = null;
        try
        {
            conn.connect();
            dos = new DataOutputStream(conn.getOutputStream());
            // Encoded with the platform default charset, not with an explicit one.
            byte[] b = params.getBytes();
            dos.write(b);
            dos.flush();
            // Closing the stream before reading completes the request body. Nulling it keeps the
            // finally block from closing it twice.
            dos.close();
            dos = null;

            return getResult(conn);
        } finally
        {
            if (dos != null)
                try
                {
                    dos.close();
                } catch (Exception e)
                {
                }
            try
            {
                conn.disconnect();
            } catch (Exception e)
            {
            }
        }
    }

    private String _post(String strUrl, File file, Map<String, String> params) throws IOException,
            WebResponseException
    {
        HttpURLConnection conn = getHttpURLConnection(strUrl, true);
        // These params become request headers, not form fields. They must be added before connect,
        // and a null map throws NullPointerException.
        for (String key : params.keySet())
        {
            conn.addRequestProperty(key, params.get(key));
        }
        DataOutputStream dos = null;
        FileInputStream fis = null;
        try
        {
            conn.connect();

            dos = new DataOutputStream(conn.getOutputStream());
            fis = new FileInputStream(file);

            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at end of file, which ends the loop; each chunk is at most 1024
            // bytes.
            while ((bytesRead = fis.read(buffer)) >= 0)
                dos.write(buffer, 0, bytesRead);
            dos.flush();
            dos.close();
            dos = null;

            // The file is closed before the response is read, so the descriptor is not held while
            // waiting on the server.
            fis.close();
            fis = null;

            return getResult(conn);
        } finally
        {
            if (fis != null)
                try
                {
                    fis.close();
                } catch (Exception e)
                {
                }
            if (dos != null)
                try
                {
                    dos.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            try
            {
                conn.disconnect();
            } catch (Exception e)
            {
            }
        }
    }

    private String _post(String strUrl, byte[] file, Map<String, String> params)
            throws IOException, WebResponseException
    {
        HttpURLConnection conn = getHttpURLConnection(strUrl, true);
        // As with the File variant, params are sent as headers and must be set before connect.
        for (String key : params.keySet())
        {
            conn.addRequestProperty(key, params.get(key));
        }
        DataOutputStream dos = null;
        try
        {
            conn.connect();

            dos = new DataOutputStream(conn.getOutputStream());

            dos.write(file, 0, file.length);
            dos.flush();
            dos.close();
            dos = null;

            return getResult(conn);
        } finally
        {
            if (dos != null)
                try
                {
                    dos.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            try
            {
                conn.disconnect();
            } catch (Exception e)
            {
            }
        }
    }

    private HttpURLConnection getHttpURLConnection(String strUrl, boolean isPost)
            throws IOException
    {
        URL url = new URL(strUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 5000 ms; only the read timeout is configurable.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(readTimeout);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        if (isPost)
        {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
        } else
        {
            conn.setRequestMethod("GET");
        }
        // addRequestProperty appends rather than replaces, so a key also present in a POST's
        // params map is sent twice.
        Map<String, String> headMap = getHeadExtras();
        if (headMap != null)
        {
            for (String key : headMap.keySet())
            {
                conn.addRequestProperty(key, headMap.get(key));
            }
        }
        return conn;
    }

    /**
     * 获取返回值
     */
    private String getResult(HttpURLConnection conn) throws IOException, WebResponseException
    {
        // Any code other than 200, including other 2xx codes such as 201 or 204, is thrown as
        // HttpRequestException before the body is read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new HttpRequestException(conn.getResponseCode(), conn.getResponseMessage());
        StringBuilder result = null;
        BufferedReader bufIn = null;
        try
        {
            bufIn = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            // readLine drops line terminators, so a body of "a\nb" becomes "ab". The builder is
            // created lazily, so an empty body stays null.
            while (true)
            {
                String line = bufIn.readLine();
                if (line == null)
                    break;
                if (result == null)
                    result = new StringBuilder();
                result.append(line);
            }
            return getFormatResult(result == null ? null : result.toString());
        } finally
        {
            if (bufIn != null)
                try
                {
                    bufIn.close();
                } catch (Exception e)
                {
                }
        }
    }

    public final Bitmap getBitmap() throws IOException
    {
        return getBitmap(getUrl());
    }

    /**
     * No status check and no retry here: the raw body is decoded whatever the response code.
     * BitmapFactory returns null for bytes it cannot decode.
     */
    private Bitmap getBitmap(String strUrl) throws IOException
    {
        HttpURLConnection conn = getHttpURLConnection(strUrl, false);
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        try
        {
            conn.connect();
            outStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            inStream = conn.getInputStream();

            int len = 0;
            // The loop stops when read returns -1 at end of stream, or on a zero-length read.
            while ((len = inStream.read(buffer)) > 0)
            {
                outStream.write(buffer, 0, len);
            }
            inStream.close();
            inStream = null;

            buffer = outStream.toByteArray();
            outStream.close();
            outStream = null;

            return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        } finally
        {
            if (outStream != null)
                outStream.close();
            if (inStream != null)
                try
                {
                    inStream.close();
                } catch (IOException e)
                {
                }
            try
            {
                conn.disconnect();
            } catch (Exception e)
            {
            }
        }
    }

}
