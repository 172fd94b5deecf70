/*
 * Base for command tables that blocks the generic row mapping of BaseTable: both converters are
 * final and always throw UnsupportedOperationException.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import android.content.ContentValues;
import android.database.Cursor;

import com.prirevan.gooddriver.db.BaseTable;

abstract class BaseCommandTable extends BaseTable<BaseCommandModel> {

    BaseCommandTable(String tableName) {
        super(tableName);
    }

    /**
     * Callers must build ContentValues through the subclass's own typed helpers instead.
     */
    @Override
    public final ContentValues getContentValues(BaseCommandModel baseModel) {
        throw new UnsupportedOperationException("BaseCommandTable getContentValues");
    }

    @Override
    public final BaseCommandModel getModelByCursor(Cursor cursor) {
        throw new UnsupportedOperationException("BaseCommandTable getModelByCursor");
    }
}
