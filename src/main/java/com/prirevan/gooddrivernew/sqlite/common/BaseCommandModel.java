/*
 * Empty row model that fills the type parameter of BaseCommandTable.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddriver.db.BaseTableModel;

class BaseCommandModel extends BaseTableModel{}
