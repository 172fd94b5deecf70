/*
 * Holds one clear event: the time of the clear and the trouble-code items that were cleared, each
 * with the definitions found for its code. setItemList turns raw code strings into items and fills
 * their names from the trouble-code dictionary of the given vehicle.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import android.database.DatabaseUtils;

import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.gooddriver.DictTroubleCodeDatabaseOperation;
import com.prirevan.gooddrivernew.sqlite.model.DOF;
import com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.clear.TroubleCodeClearRecordItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TroubleCodeClearRecord
{
    private Date mClearTime = null;

    public Date getClearTime()
    {
        return mClearTime;
    }

    public void setClearTime(Date time)
    {
        mClearTime = time;
    }

    /**
     * Only set through setItemList, which always supplies a list, so it stays null only until the
     * first call.
     */
    private List<TroubleCodeClearRecordItem> TroubleCodeClearRecordItems = null;

    public List<TroubleCodeClearRecordItem> getTroubleCodeClearRecordItems()
    {
        return TroubleCodeClearRecordItems;
    }

    private void setTroubleCodeClearRecordItems(List<TroubleCodeClearRecordItem> troubleCodeClearRecordItems)
    {
        TroubleCodeClearRecordItems = troubleCodeClearRecordItems;
    }

    /**
     * Example: itemList ["P0300","P0171"] produces two items with empty name lists and the SQL
     * fragment 'P0300','P0171'. Each dictionary entry whose DOF_NAME equals a code, ignoring case,
     * adds its definition to that item, so one code can collect several names. A null or empty
     * itemList leaves the fragment null, skips the lookup and stores an empty list.
     */
    public final void setItemList(List<String> itemList, int u_vid)
    {
        List<TroubleCodeClearRecordItem> troubleCodeClearRecordItems = new ArrayList<>();

        if(itemList != null)
        {
            for(String item : itemList)
            {
                TroubleCodeClearRecordItem _item = new TroubleCodeClearRecordItem();
                _item.setPID(item);
                _item.setNAMEs(new ArrayList<String>());
                troubleCodeClearRecordItems.add(_item);
            }
        }

        StringBuilder sQL = null;

        for(TroubleCodeClearRecordItem item : troubleCodeClearRecordItems)
        {
            if(sQL == null)
            {
                sQL = new StringBuilder();
            }
            else
            {
                sQL.append(",");
            }
            // Each code is quoted and escaped by DatabaseUtils, so the joined text can be placed
            // directly inside an IN-style list.
            sQL.append(DatabaseUtils.sqlEscapeString(String.valueOf(item.getPID())));
        }

        if(sQL != null)
        {
            USER_VEHICLE vehicle = VehicleControler.getVehicleById(u_vid);
            // When no vehicle has this id, a null database name is passed through to the lookup.
            List<DOF> dofList = DictTroubleCodeDatabaseOperation.getDOFsByPidsWithVehicle(vehicle != null ? vehicle.getDB_NAME() : null, sQL.toString());
            if(dofList != null)
            {
                for(TroubleCodeClearRecordItem item : troubleCodeClearRecordItems)
                {
                    for(DOF dof : dofList)
                    {
                        if(item.getPID().equalsIgnoreCase(dof.getDOF_NAME()))
                        {
                            item.getNAMEs().add(dof.getDOF_DEFINITION_CN());
                        }
                    }
                }
            }
        }

        setTroubleCodeClearRecordItems(troubleCodeClearRecordItems);
    }
}
