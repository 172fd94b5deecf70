/*
 * Holds one recorded mileage of a user's vehicle with the time it was recorded, and can tell
 * whether that record has gone stale.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.util.TimeUtils;

import java.util.Date;

/**
 * 用户车辆里程历史
 */
public class USER_MILEAGE_HISTORY extends Bean
{
    private int U_ID = 0;	// 用户ID
    private int UV_ID = 0;	/* 用户车辆ID */
    private float UMH_MILEAGE = 0.0f;	/* 用户车辆里程 */
    private Date UMH_TIME = null;	/* 用户里程更新时间 */

    /**
     * True when no time is recorded, or when the values TimeUtils.getDate gives for now and for
     * the record differ by 15 or more; a gap of 14 returns false.
     */
    public boolean isTimeOver(long currentTime) {
        if (UMH_TIME == null) {
            return true;
        }
        int days = TimeUtils.getDate(currentTime) - TimeUtils.getDate(UMH_TIME.getTime());

        return days >= 15;
    }
    
	public int getU_ID()
	{
		return U_ID;
	}
	public void setU_ID(int u_ID)
	{
		U_ID = u_ID;
	}
	
	public int getUV_ID()
	{
		return UV_ID;
	}
	public void setUV_ID(int uV_ID)
	{
		UV_ID = uV_ID;
	}
	
	public float getUMH_MILEAGE()
	{
		return UMH_MILEAGE;
	}
	public void setUMH_MILEAGE(float uMH_MILEAGE)
	{
		UMH_MILEAGE = uMH_MILEAGE;
	}
	
	public Date getUMH_TIME()
	{
		return UMH_TIME;
	}
	public void setUMH_TIME(Date uMH_TIME)
	{
		UMH_TIME = uMH_TIME;
	}
}
