/*
 * Empty model type that only fills BaseTable's type parameter for the command tables.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import com.prirevan.gooddriver.db.BaseTableModel;

class BaseCommandModel extends BaseTableModel
{

}
