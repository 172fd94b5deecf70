/*
 * Abstract checked exception for cancellation; its package-private constructor limits subclasses
 * to this package.
 */
package com.prirevan.gooddrivernew.obd.exception;

public abstract class BaseCanceledException extends Exception {
    private static final long serialVersionUID = 1L;

    BaseCanceledException(String paramString) {
        super(paramString);
    }
}
