/*
 * Keeps per-model flags as bits of one int, so several flags combine. containFlags is true only
 * when every bit of the argument is set: flags 0b0110 contain 0b0010 but not 0b0011.
 */
package com.prirevan.gooddriver.model;

public abstract class BaseModel {

    private int mFlags = 0;

    public final void addFlags(int flag) {
        mFlags |= flag;
    }

    public final void clearFlags(int flag) {
        mFlags &= ~flag;
    }

    public final boolean containFlags(int flag) {
        return (mFlags & flag) == flag;
    }

    public final void setFlags(boolean add, int flag) {
        if (add) {
            addFlags(flag);
        } else {
            clearFlags(flag);
        }
    }

    public final int getFlags() {
        return mFlags;
    }

    public final void setFlags(int flags) {
        mFlags = flags;
    }

    public static boolean containFlags(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
