/*
 * Package-level base that passes a service path to BaseNodeJsTask for the firmware tasks.
 */
package com.prirevan.gooddrivernew.task.web.firmware;

import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

abstract class FirmwareBaseTask extends BaseNodeJsTask {

    FirmwareBaseTask(String uri) {
        super(uri);
    }

}
