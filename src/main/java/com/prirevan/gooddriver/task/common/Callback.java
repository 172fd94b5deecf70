/*
 * Single-method callback that receives a value of type T.
 */
package com.prirevan.gooddriver.task.common;

public interface Callback<T> {
    void callback(T t);
}
