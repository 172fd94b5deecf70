/*
 * Abstract checked exception for channel I/O failures that can carry the command data object, wrap
 * an IOException, or hold a plain message.
 */
package com.prirevan.gooddrivernew.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;

import java.io.IOException;

public abstract class BaseChannelIOException extends Exception {
    private static final long serialVersionUID = 1L;
    private final DATA_ALL mData;

    BaseChannelIOException(DATA_ALL paramData) {
        // A null data object gives an empty message, and getData then returns null.
        super(paramData == null ? "" : paramData.getFormatMessage());
        this.mData = paramData;
    }

    BaseChannelIOException(IOException paramIOException) {
        super(paramIOException);
        this.mData = null;
    }

    BaseChannelIOException(String paramString) {
        super(paramString);
        this.mData = null;
    }

    public DATA_ALL getData() {
        return this.mData;
    }
}
