/*
 * A mode 1 command for pid 0x00 whose sample value is always the text "0000", whatever value is
 * passed in.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * 模式1 初始化
 */
public class MODE1_00_INIT extends MODE1_UNKNOWN {
    public MODE1_00_INIT() {
        super(0x00);
    }

	@Override
    protected String formatSampleValue(float value) {
		return "0000";
	}
}
