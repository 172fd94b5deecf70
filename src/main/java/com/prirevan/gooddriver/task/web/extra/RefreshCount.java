/*
 * Tracks a batch of size operations. Callers report each finished operation through onStop and
 * each success through onSucceed, and the subclass hook onRefreshStop runs when the stop count
 * reaches size. The counts can be read only after that point.
 */
package com.prirevan.gooddriver.task.web.extra;

//批量操作结果
public abstract class RefreshCount {

    private int count = 0, succeedCount = 0;
    private final int size;

    protected RefreshCount(int size) {
        // onStop could never reach a size of zero or less, so such a size is rejected.
        if (size <= 0) throw new IllegalArgumentException("size=" + size);
        this.size = size;
        this.count = 0;
    }

    public final void onStop() {
        count++;
        // The check is equality, not >=, so the hook fires once; extra onStop calls push count
        // past size, and then both getters throw.
        if (count == size) {
            onRefreshStop();
        }
    }

    public final void onSucceed() {
        succeedCount++;
    }

    public final int getSucceedCount() {
        if (count != size)
            throw new IllegalStateException("call this method after onRefreshStop()");
        return succeedCount;
    }

    public final int getFailedCount() {
        if (count != size)
            throw new IllegalStateException("call this method after onRefreshStop()");
        // Failures are derived, not counted: size 5 with 3 onSucceed calls gives 2.
        return size - succeedCount;
    }

    protected void onRefreshStop() {
    }

}
