/*
 * Plain holder for one maintenance-item row: item and category ids, code, name, sort value, an
 * operation value, an urgency level and a category name. It has only getters and setters, with no
 * logic.
 */
package com.prirevan.gooddrivernew.sqlite.model;

/**
 * 保养项目字典表(DICT_MANUAL_ITEM)
 */
public class DICT_MANUAL_ITEM
{
    /**
     * Urgency values for DMC_ABC, from A (immediate) through B (upcoming) to C (attention); a new
     * item starts at DMC_ABC_NONE.
     */
    public static final int DMC_ABC_NONE = 0;// 保养项目等级
    public static final int DMC_ABC_A = 1;// 保养项目紧急程度：立即（A）
    public static final int DMC_ABC_B = 2;// 保养项目紧急程度：即将（B）
    public static final int DMC_ABC_C = 3;// 保养项目紧急程度：注意（C）

    /**
     * Default DMI_SORT for an item with no explicit order.
     */
    public static final int DMI_SORT_NONE = 10000;// 保养项目排序：无排序

    private int DMI_ID = 0;
    private int DMIC_ID = 0;
    private String DMI_CODE = null;
    private String DMI_NAME = null;
    private int DMI_SORT = DMI_SORT_NONE;
    private int DMI_OPE = 0;
    private int DMC_ABC = DMC_ABC_NONE;

    private String DMIC_NAME = null;

    public int getDMI_ID()
    {
        return DMI_ID;
    }

    public void setDMI_ID(int dMI_ID)
    {
        this.DMI_ID = dMI_ID;
    }

    public int getDMIC_ID()
    {
        return DMIC_ID;
    }

    public void setDMIC_ID(int dMIC_ID)
    {
        this.DMIC_ID = dMIC_ID;
    }

    public String getDMI_CODE()
    {
        return DMI_CODE;
    }

    public void setDMI_CODE(String dMI_CODE)
    {
        this.DMI_CODE = dMI_CODE;
    }

    public String getDMI_NAME()
    {
        return DMI_NAME;
    }

    public void setDMI_NAME(String dMI_NAME)
    {
        this.DMI_NAME = dMI_NAME;
    }

    public int getDMI_SORT()
    {
        return DMI_SORT;
    }

    public void setDMI_SORT(int dMI_SORT)
    {
        this.DMI_SORT = dMI_SORT;
    }

    public int getDMI_OPE()
    {
        return DMI_OPE;
    }

    public void setDMI_OPE(int dMI_OPE)
    {
        this.DMI_OPE = dMI_OPE;
    }

    public int getDMC_ABC()
    {
        return DMC_ABC;
    }

    public void setDMC_ABC(int dMC_ABC)
    {
        this.DMC_ABC = dMC_ABC;
    }

    public String getDMIC_NAME()
    {
        return DMIC_NAME;
    }

    public void setDMIC_NAME(String dMIC_NAME)
    {
        this.DMIC_NAME = dMIC_NAME;
    }

}
