/*
 * Mutable record for one detection item: a name, a result string and a status. The setter accepts
 * any int as status, and three named values are defined below.
 */
package com.prirevan.gooddrivernew.model.localbean;

public class DETECTING_ITEM {

    public static final int STATE_UNKNOWN = 0;//检测状态 未检测	0
    public static final int STATE_SUPPORT = 1;//检测状态 支持检测	1
    public static final int STATE_UNSUPPORT = -1;//检测状态 不支持检测	-1

    /**
     * A new item reads as not yet detected (0) and has a null name and result until they are set.
     */
    private int DETECTING_ITEM_STATUS = STATE_UNKNOWN;/*检测状态*/
    private String DETECTING_ITEM_NAME = null;/*检测名称*/
    private String DETECTING_ITEM_RESULT = null;/*检测结果*/

    public DETECTING_ITEM() {

    }

    public String getDETECTING_ITEM_NAME() {
        return DETECTING_ITEM_NAME;
    }

    public void setDETECTING_ITEM_NAME(String dETECTING_ITEM_NAME) {
        this.DETECTING_ITEM_NAME = dETECTING_ITEM_NAME;
    }

    public String getDETECTING_ITEM_RESULT() {
        return DETECTING_ITEM_RESULT;
    }

    public void setDETECTING_ITEM_RESULT(String dETECTING_ITEM_RESULT) {
        this.DETECTING_ITEM_RESULT = dETECTING_ITEM_RESULT;
    }

    public int getDETECTING_ITEM_STATUS() {
        return DETECTING_ITEM_STATUS;
    }

    public void setDETECTING_ITEM_STATUS(int dETECTING_ITEM_STATUS) {
        this.DETECTING_ITEM_STATUS = dETECTING_ITEM_STATUS;
    }

}
