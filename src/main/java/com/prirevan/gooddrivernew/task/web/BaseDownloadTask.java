package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.HttpRequestException;
import com.prirevan.gooddrivernew.task.BaseNetworkTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base for file downloads: the body is written as it comes to a ".tmp" file beside the target,
 * which is renamed to the target once complete.
 */
public abstract class BaseDownloadTask extends BaseNetworkTask<Void> {

    public BaseDownloadTask(String url) {
        super(url);
    }

    /**
     * size is the expected byte count, or -1 when unknown (the reply's length is used then).
     */
    protected final void downloadFile(File file, int size) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(TaskConfig.host(getUrl())).openConnection();
        // Connecting gives up after 5 s, and each read gives up after 30 s without data.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(30000);
        File temp = new File(file.getPath() + ".tmp");
        try {
            // Any code but 200, 206 included, fails the download.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new HttpRequestException(conn.getResponseCode(), conn.getResponseMessage());
            // With size -1 the Content-Length is used. That is itself -1 when absent, which makes
            // progress -1.
            long total = size > 0 ? size : conn.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    if (isCancel()) throw new IOException("download cancelled");
                    out.write(buffer, 0, read);
                    done += read;
                    // The product is a long, so it can't overflow. min caps progress at 100 when
                    // more bytes arrive than expected. 4,096 of 10,240 gives 40.
                    onDownloadProgress(total > 0 ? (int) Math.min(100, done * 100 / total) : -1);
                }
            }
            // The rename happens only after the streams close, so the target name never holds a
            // partial file.
            if (!temp.renameTo(file)) throw new IOException("can't write " + file);
        } finally {
            // After a rename temp is gone and this does nothing. After an error or cancel it
            // removes the partial file.
            temp.delete();
            conn.disconnect();
        }
    }

    /**
     * percent is 0 to 100, or -1 when the size is unknown. Called on the download thread.
     */
    protected void onDownloadProgress(int percent) {
    }
}
