/*
 * Common base for the row models that BaseTable subclasses read and write.
 */
package com.prirevan.gooddriver.db;

import com.prirevan.gooddriver.model.BaseModel;

public abstract class BaseTableModel extends BaseModel {
}
