/*
 * Base for app web tasks without a typed payload. It adds a token header, parses responses through
 * WebResponseResult, logs selected failures and then rethrows them, and can wait for the network
 * before a request. getHeadExtras chains to the parent, and BaseGooddriverTask extends it again
 * with its own header. checkNetwork uses waitNetworkSecond, which setWaitNetworkSecond must set
 * before the task runs.
 */
package com.prirevan.gooddrivernew.task;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.HttpRequestException;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddriver.task.web.extra.WebResponseResult;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAppTask extends BaseNetworkTask<Void>
{
    public static final String KEY_TOKEN = "token";

    public BaseAppTask(String url)
    {
        super(url);
    }

    /**
     * Subclasses return false to send requests without the token header.
     */
    protected boolean requestToken()
    {
        return true;
    }

    @Override
    protected Map<String, String> getHeadExtras()
    {
        // A map is only created when a token exists, so with no token and no parent headers this
        // returns null.
        Map<String, String> map = super.getHeadExtras();

        if(requestToken())
        {
            // token
            String token = UserControler.getUserToken();
            if(token != null)
            {
                if(map == null)
                {
                    map = new HashMap<>();
                }
                map.put(KEY_TOKEN, token);
            }
        }
        return map;
    }

    @Override
    protected String getFormatResult(String result) throws WebResponseException
    {
        // WebResponseResult may throw WebResponseException when the body reports an error; that
        // exception then reaches the get and post handlers below.
        return new WebResponseResult(result).getFormatResult();
    }

    @Override
    protected final void onFailed(TaskResult result, Exception exception)
    {
        super.onFailed(result, exception);

        if(exception instanceof WebResponseException)
        {
            LogHelper.write(getUrl() + AbsWebResponseResult.getMessage(((WebResponseException) exception).getError()));
        }
        else if(!(exception instanceof IOException))//IO异常不记录
        {
            LogHelper.write(getUrl() + " " + "Exception " + exception);
        }
    }

    @Override
    public String get(String url) throws IOException, WebResponseException
    {
        try
        {
            return super.get(url);
        }
        catch(HttpRequestException e)
        {
            if(e.getRequestCode() == HttpURLConnection.HTTP_NOT_FOUND)
            {
                LogHelper.write("Task url no found:url=" + url);
            }
            throw e;
        }
        catch(WebResponseException e)
        {
            int errCode = e.getError().getErrorCode();
            if(errCode == WebResponseResult.ERROR_CODE_SYSTEM_ERROR || errCode == WebResponseResult.ERROR_CODE_PARAMS_ERROR || errCode == WebResponseResult.ERROR_CODE_TOKEN_ERROR)// 抛出记录
            {
                LogHelper.write(e.getMessage() + ":" + url);
            }
            throw e;
        }
    }

    @Override
    public final String post(String url, String json) throws IOException, WebResponseException
    {
        try
        {
            return super.post(url, json);
        }
        catch(HttpRequestException e)
        {
            if(e.getRequestCode() == HttpURLConnection.HTTP_NOT_FOUND)
            {
                LogHelper.write("Task url no found:url=" + url + "," + "json" + json);
            }
            throw e;
        }
        catch(WebResponseException e)
        {
            int errCode = e.getError().getErrorCode();
            if(errCode == WebResponseResult.ERROR_CODE_SYSTEM_ERROR || errCode == WebResponseResult.ERROR_CODE_PARAMS_ERROR || errCode == WebResponseResult.ERROR_CODE_TOKEN_ERROR)// 抛出记录
            {
                LogHelper.write(e.getMessage() + ":" + json);
            }
            throw e;
        }
    }

    /**
     * These final wrappers give callers fixed entry points that go through the inherited get and
     * post, and so through the logging above.
     */
    public final String getData() throws IOException, WebResponseException
    {
        return get();
    }

    public final String getData(String url) throws IOException, WebResponseException
    {
        return get(url);
    }

    public final String postData(String json) throws IOException, WebResponseException
    {
        return post(json);
    }

    public final String postData(String url, String json) throws IOException, WebResponseException
    {
        return post(url, json);
    }

    /**
     * Number of one-second waits checkNetwork may spend for a connection; 0 means check once and
     * return.
     */
    private int waitNetworkSecond = 0;

    @Override
    protected boolean checkNetwork()
    {
        boolean isNetworkConnect = super.isNetworkEnable();

        if(!isNetworkConnect && waitNetworkSecond > 0)
        {
            for(int i = 0; i < waitNetworkSecond; i++)
            {
                // wait() must be called while holding this object's monitor, or it throws
                // IllegalMonitorStateException.
                synchronized(this)
                {
                    try
                    {
                        this.wait(1000);// 休眠1秒钟
                    }
                    catch(InterruptedException e)
                    {
                        // An interrupt only cuts the current wait short; the loop goes on to the
                        // next check.
                        e.printStackTrace();
                    }
                }

                isNetworkConnect = super.isNetworkEnable();
                if(isNetworkConnect)
                {
                    break;
                }
            }
        }

        return isNetworkConnect;
    }

    /**
     * Returns this, typed as AbsWebTask, so it can be chained when the task is built.
     */
    public final AbsWebTask setWaitNetworkSecond(int second)
    {
        waitNetworkSecond = second;
        return this;
    }
}
