/*
 * Adds a fixed app-key header on top of BaseAppTask's headers and always returns a non-null map,
 * even when no token was added.
 */
package com.prirevan.gooddrivernew.task;

import java.util.HashMap;
import java.util.Map;

abstract class BaseGooddriverTask extends BaseAppTask
{
    private static final String APP_KEY_NAME = "SDF";
    private static final String APP_KEY_VALUE = "YOUR_APP_KEY";

    BaseGooddriverTask(String url)
    {
        super(url);
    }

    @Override
    protected Map<String, String> getHeadExtras()
    {
        Map<String, String> map = super.getHeadExtras();
        if(map == null)
        {
            map = new HashMap<>();
        }
        map.put(APP_KEY_NAME, APP_KEY_VALUE);
        return map;
    }
}
