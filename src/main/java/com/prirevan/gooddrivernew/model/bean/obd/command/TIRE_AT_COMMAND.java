/*
 * Package-private base that hands its command text unchanged to the DATA_AT_CUSTOM constructor.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import com.prirevan.gooddrivernew.model.bean.vehicle.DATA_AT_CUSTOM;

abstract class TIRE_AT_COMMAND extends DATA_AT_CUSTOM {
    
    TIRE_AT_COMMAND(String command) {
        super(command);
    }
}
