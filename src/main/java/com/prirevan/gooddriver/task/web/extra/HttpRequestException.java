/*
 * An IOException that carries the HTTP status a request returned; the message reads "http request
 * return <code>:<message>", and the code is -1 until the constructor sets it.
 */
package com.prirevan.gooddriver.task.web.extra;

import java.io.IOException;

public class HttpRequestException extends IOException {

    private int requestCode = -1;

    public HttpRequestException(int code, String message) {
        super("http request return " + code + ":" + message);
        requestCode = code;
    }

    public int getRequestCode() {
        return requestCode;
    }

}
