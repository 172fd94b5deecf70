/*
 * Row model that holds one value of any type, fixed at construction and read back with get.
 */
package com.prirevan.gooddriver.db;

public abstract class BaseTableModelAgent<T> extends BaseTableModel {

    private final T value;

    public BaseTableModelAgent(T value) {
        this.value = value;
    }

    public final T get() {
        return value;
    }
}
