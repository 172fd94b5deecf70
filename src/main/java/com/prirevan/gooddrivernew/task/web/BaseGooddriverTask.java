/*
 * Base for tasks whose getHeadExtras map always carries the SDF entry on top of whatever the
 * superclass supplies.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.task.BaseAppTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseGooddriverTask extends BaseAppTask {

    public BaseGooddriverTask(String path) {
        super(path);
    }

    private static final String APP_KEY_NAME = "SDF";
    private static final String APP_KEY_VALUE = "YOUR_APP_KEY";

    @Override
    protected Map<String, String> getHeadExtras() {
        Map<String, String> map = super.getHeadExtras();
        // A null map from the superclass is replaced by an empty one, and an existing SDF entry is
        // overwritten.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(APP_KEY_NAME, APP_KEY_VALUE);
        return map;
    }

}
