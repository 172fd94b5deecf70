package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble.clear;

import java.util.List;

/**
 * A single cleared PID. NAMEs starts out null until setNAMEs is called.
 */
public class TroubleCodeClearRecordItem
{
    private String PID = null;

    public String getPID()
    {
        return PID;
    }

    public void setPID(String PID)
    {
        this.PID = PID;
    }

    private List<String> NAMEs = null;

    public List<String> getNAMEs()
    {
        return NAMEs;
    }

    public void setNAMEs(List<String> NAMEs)
    {
        this.NAMEs = NAMEs;
    }
}
