/*
 * Carries the maintenance schedule of one maintenance item for a user's vehicle. It covers the
 * first and second service points, the normal repeating cycle and the lifetime point, each held as
 * months, kilometres and a setting code, plus ids tying it to a user, vehicle and manual. Apart
 * from a few local-only fields, each member is a getter or setter that stores or returns the value
 * as given, with no range or code checks. The class is Serializable and can hold a list of further
 * items of its own type, so one item can carry a group of others.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保养项目(返回数据)
 */
public class USER_MANUAL_CYCLE extends Bean implements Serializable
{
    /**
     * Fixed at 1 so serialized instances stay readable by this class; changing it makes Java
     * reject earlier serialized copies with an InvalidClassException.
     */
    private static final long serialVersionUID = 1;

    private int LUMC_ID = 0;	//本地保养周期参数主键,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_ID = 0;	//保养周期参数主键,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int U_ID = 0;	//用户主键,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UV_ID = 0;	//用户车辆主键,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UM_ID = 0;	//用户手册主键,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private String DMI_CODE = null;	//保养项目编码,查询时默认为null,不能为空,nvarchar(36),在服务端创建时可以为空
    private String DMI_NAME = null;	//保养项目名称,查询时默认为null,不能为空,nvarchar(36),在服务端创建时可以为空
    /**
     * Unlike the other numeric fields, this one does not start at 0: an item whose sort value is
     * never set keeps 10000.
     */
    private int DMI_SORT = 10000;    // 排序
    private int UMC_FIRST_MONTH = 0;	//首保时间,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_FIRST_MILEAGE = 0;	//首保里程,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_FIRST_TYPE = 0;	//首保点设置类型(1:已更换 2:已检查 3:不需要),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_SECOND_MONTH = 0;	//二保时间,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_SECOND_MILEAGE = 0;	//二保里程,查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_SECOND_TYPE = 0;	//二保点设置类型(1:已更换 2:已检查 3:不需要),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_NORMAL_MONTH = 0;	//正常保养周期时间(月),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_NORMAL_MILEAGE = 0;	//正常保养周期里程(KM),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_NORMAL_TYPE = 0;	//正常保养周期设置类型(1:已更换 2:已检查 3:不需要 4:连续周期),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_MONTH_INTERVAL = 0;	//首保以后各小保养点间的时间间隔(月),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_MILEAGE_INTERVAL = 0;	//首保以后各小保养点间的里程间隔(KM),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_AGING_MONTH = 0;	//终身保养点时间(月),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_AGING_MILEAGE = 0;	//终身保养点里程(KM),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_AGING_TYPE = 0;	//终身保养点设置类型(1:已更换 2:已检查 3:不需要),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_AGING_MONTH_INTERVAL = 0;	//终保保养点延后时间(月),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_AGING_MILEAGE_INTERVAL = 0;	//终保保养点延后里程(KM),查询时默认为0,不能为空,int,在服务端创建时可以为空
    private int UMC_STATE = 0;	//状态,查询时默认为0

	//下面属性是本地属性，不与服务器同步
    private int LUMC_TYPE_ABC = 0;
    /**
     * Stays null until setItems is called, so getItems can return null and callers must check
     * before iterating.
     */
    private ArrayList<USER_MANUAL_CYCLE> LUSER_MANUAL_CYCLEs = null;

    /**
     * TYPE_CHANGE and TYPE_CHECK match the 1 and 2 described on LUMC_TYPE, and TYPE_NONE equals
     * Java's default 0, which LUMC_TYPE holds until setType is called.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CHANGE = 1;//只更换
    public static final int TYPE_CHECK = 2;//只检查

    /**
     * Has no initializer, so it reads 0 until setDVN_ID is called.
     */
    private int DVN_ID;
    public int getDVN_ID()
    {
        return DVN_ID;
    }

    public void setDVN_ID(int DVN_ID)
    {
        this.DVN_ID = DVN_ID;
    }

    private int LUMC_TYPE;	//手动添加只检查是2，手动添加只更换是1
   /**
    * Stores any int; nothing restricts it to the TYPE_ constants above.
    */
   public void setType(int type) {
       LUMC_TYPE = type;
   }

    public int getType() {
        return LUMC_TYPE;
    }

    /**
     * Writes LUMC_TYPE_ABC, a field separate from LUMC_TYPE set by setType, with no value check.
     */
    public void setTypeABC(int typeABC) {
        LUMC_TYPE_ABC = typeABC;
    }

    public int getTypeABC() {
        return LUMC_TYPE_ABC;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getItems; passing null removes the group.
     */
    public void setItems(ArrayList<USER_MANUAL_CYCLE> items) {
        LUSER_MANUAL_CYCLEs = items;
    }

    public ArrayList<USER_MANUAL_CYCLE> getItems() {
        return LUSER_MANUAL_CYCLEs;
    }

    /**
     * The accessors from here on store and return values unchanged. Since 0 is both the query
     * default and a possible real value, a getter cannot tell an unset field from a genuine zero.
     */
    public int getLUMC_ID()
    {
        return LUMC_ID;
    }
    public void setLUMC_ID(int lUMC_ID)
    {
        LUMC_ID = lUMC_ID;
    }

    public int getUMC_ID()
    {
        return UMC_ID;
    }
    public void setUMC_ID(int uMC_ID)
    {
        UMC_ID = uMC_ID;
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

    public int getUM_ID()
    {
        return UM_ID;
    }
    public void setUM_ID(int uM_ID)
    {
        UM_ID = uM_ID;
    }

    public String getDMI_CODE()
    {
        return DMI_CODE;
    }
    public void setDMI_CODE(String dMI_CODE)
    {
        DMI_CODE = dMI_CODE;
    }

    public String getDMI_NAME()
    {
        return DMI_NAME;
    }
    public void setDMI_NAME(String dMI_NAME)
    {
        DMI_NAME = dMI_NAME;
    }

    public int getDMI_SORT()
    {
        return DMI_SORT;
    }
    public void setDMI_SORT(int dMI_SORT)
    {
        DMI_SORT = dMI_SORT;
    }

    /**
     * Months and mileage of each service point are separate fields with separate setters, so
     * setting one leaves the other at its previous value, for example 0.
     */
    public int getUMC_FIRST_MONTH()
    {
        return UMC_FIRST_MONTH;
    }
    public void setUMC_FIRST_MONTH(int uMC_FIRST_MONTH)
    {
        UMC_FIRST_MONTH = uMC_FIRST_MONTH;
    }

    public int getUMC_FIRST_MILEAGE()
    {
        return UMC_FIRST_MILEAGE;
    }
    public void setUMC_FIRST_MILEAGE(int uMC_FIRST_MILEAGE)
    {
        UMC_FIRST_MILEAGE = uMC_FIRST_MILEAGE;
    }

    public int getUMC_FIRST_TYPE()
    {
        return UMC_FIRST_TYPE;
    }
    public void setUMC_FIRST_TYPE(int uMC_FIRST_TYPE)
    {
        UMC_FIRST_TYPE = uMC_FIRST_TYPE;
    }

    public int getUMC_SECOND_MONTH()
    {
        return UMC_SECOND_MONTH;
    }
    public void setUMC_SECOND_MONTH(int uMC_SECOND_MONTH)
    {
        UMC_SECOND_MONTH = uMC_SECOND_MONTH;
    }

    public int getUMC_SECOND_MILEAGE()
    {
        return UMC_SECOND_MILEAGE;
    }
    public void setUMC_SECOND_MILEAGE(int uMC_SECOND_MILEAGE)
    {
        UMC_SECOND_MILEAGE = uMC_SECOND_MILEAGE;
    }

    public int getUMC_SECOND_TYPE()
    {
        return UMC_SECOND_TYPE;
    }
    public void setUMC_SECOND_TYPE(int uMC_SECOND_TYPE)
    {
        UMC_SECOND_TYPE = uMC_SECOND_TYPE;
    }

    public int getUMC_NORMAL_MONTH()
    {
        return UMC_NORMAL_MONTH;
    }
    public void setUMC_NORMAL_MONTH(int uMC_NORMAL_MONTH)
    {
        UMC_NORMAL_MONTH = uMC_NORMAL_MONTH;
    }

    public int getUMC_NORMAL_MILEAGE()
    {
        return UMC_NORMAL_MILEAGE;
    }
    public void setUMC_NORMAL_MILEAGE(int uMC_NORMAL_MILEAGE)
    {
        UMC_NORMAL_MILEAGE = uMC_NORMAL_MILEAGE;
    }

    /**
     * Any int is accepted here as for the other type fields, even though this field's comment
     * lists an extra code 4; no setter in the class checks codes.
     */
    public int getUMC_NORMAL_TYPE()
    {
        return UMC_NORMAL_TYPE;
    }
    public void setUMC_NORMAL_TYPE(int uMC_NORMAL_TYPE)
    {
        UMC_NORMAL_TYPE = uMC_NORMAL_TYPE;
    }

    public int getUMC_MONTH_INTERVAL()
    {
        return UMC_MONTH_INTERVAL;
    }
    public void setUMC_MONTH_INTERVAL(int uMC_MONTH_INTERVAL)
    {
        UMC_MONTH_INTERVAL = uMC_MONTH_INTERVAL;
    }

    public int getUMC_MILEAGE_INTERVAL()
    {
        return UMC_MILEAGE_INTERVAL;
    }
    public void setUMC_MILEAGE_INTERVAL(int uMC_MILEAGE_INTERVAL)
    {
        UMC_MILEAGE_INTERVAL = uMC_MILEAGE_INTERVAL;
    }

    public int getUMC_AGING_MONTH()
    {
        return UMC_AGING_MONTH;
    }
    public void setUMC_AGING_MONTH(int uMC_AGING_MONTH)
    {
        UMC_AGING_MONTH = uMC_AGING_MONTH;
    }

    public int getUMC_AGING_MILEAGE()
    {
        return UMC_AGING_MILEAGE;
    }
    public void setUMC_AGING_MILEAGE(int uMC_AGING_MILEAGE)
    {
        UMC_AGING_MILEAGE = uMC_AGING_MILEAGE;
    }

    public int getUMC_AGING_TYPE()
    {
        return UMC_AGING_TYPE;
    }
    public void setUMC_AGING_TYPE(int uMC_AGING_TYPE)
    {
        UMC_AGING_TYPE = uMC_AGING_TYPE;
    }

    public int getUMC_AGING_MONTH_INTERVAL()
    {
        return UMC_AGING_MONTH_INTERVAL;
    }
    public void setUMC_AGING_MONTH_INTERVAL(int uMC_AGING_MONTH_INTERVAL)
    {
        UMC_AGING_MONTH_INTERVAL = uMC_AGING_MONTH_INTERVAL;
    }

    public int getUMC_AGING_MILEAGE_INTERVAL()
    {
        return UMC_AGING_MILEAGE_INTERVAL;
    }
    public void setUMC_AGING_MILEAGE_INTERVAL(int uMC_AGING_MILEAGE_INTERVAL)
    {
        UMC_AGING_MILEAGE_INTERVAL = uMC_AGING_MILEAGE_INTERVAL;
    }

    public int getUMC_STATE()
    {
        return UMC_STATE;
    }
    public void setUMC_STATE(int uMC_STATE)
    {
        UMC_STATE = uMC_STATE;
    }
}
