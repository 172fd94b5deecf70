/*
 * Gives each subclass a set of bit flags that it can set, clear and test as int masks.
 */
package com.prirevan.gooddrivernew.model.bean;

public class Bean {
    private int flags = 0;

    public void addFlags(int flag) {
        flags |= flag;
    }

    public void clearFlags(int flag) {
        flags &= ~flag;
    }

    /**
     * True only when all bits of flag are set: with flags 5, containFlags(4) is true,
     * containFlags(6) is false, and containFlags(0) is always true.
     */
    public boolean containFlags(int flag) {
        return (flags & flag) == flag;
    }

    public void setFlags(boolean isAdd, int flag) {
        if (isAdd) {
            addFlags(flag);
        } else {
            clearFlags(flag);
        }
    }

    public void clearFlags() {
        flags = 0;
    }
}
