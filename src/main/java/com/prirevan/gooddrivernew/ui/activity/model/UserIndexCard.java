/*
 * Holds one home-page card record as plain bean state: the owner id, the linked vehicle key, a
 * category, an update time, a JSON payload, a flag for skipping the category check, and an untyped
 * attached object. The getters and setters only read and write fields, and nothing here validates
 * or parses the JSON. The category constructor presets UIC_CATEGORY, for example to
 * CATEGORY_CAR_LOCATION (1), while the no-argument form leaves it 0.
 */
package com.prirevan.gooddrivernew.ui.activity.model;

import com.prirevan.gooddrivernew.model.bean.Bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 首页card数据实体类
 */

public class UserIndexCard extends Bean implements Serializable {

    /**
     * 车辆位置
     */
    public static final int CATEGORY_CAR_LOCATION = 1; //车辆位置

    /**
     * Like UV_ID and UIC_CATEGORY, this id starts at 0 and stays 0 until a setter runs.
     */
    private int U_ID = 0;
    //关联车辆主键
    private int UV_ID = 0;
    //分类
    private int UIC_CATEGORY = 0;
    //更新时间
    private Date UIC_UPDTIME = null;
    //json
    private String UIC_JSON = null;

    /**
     * 是否忽略类型判断
     */
    private boolean UIC_IS_IGNORE_CATEGORY = false;

    /**
     * Because the class is Serializable, serializing a card whose attached value is not itself
     * serializable throws NotSerializableException.
     */
    private Object object = null;

    public UserIndexCard() {

    }

    public UserIndexCard(int category) {
        UIC_CATEGORY = category;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int uv_ID) {
        UV_ID = uv_ID;
    }

    public int getUIC_CATEGORY() {
        return UIC_CATEGORY;
    }

    public void setUIC_CATEGORY(int uic_CATEGORY) {
        UIC_CATEGORY = uic_CATEGORY;
    }

    public Date getUIC_UPDTIME() {
        return UIC_UPDTIME;
    }

    public void setUIC_UPDTIME(Date uic_UPDTIME) {
        UIC_UPDTIME = uic_UPDTIME;
    }

    public String getUIC_JSON() {
        return UIC_JSON;
    }

    public void setUIC_JSON(String uic_JSON) {
        UIC_JSON = uic_JSON;
    }

    public boolean getUIC_IS_IGNORE_CATEGORY() {
        return UIC_IS_IGNORE_CATEGORY;
    }

    public void setUIC_IS_IGNORE_CATEGORY(boolean uic_IS_IGNORE_CATEGORY) {
        UIC_IS_IGNORE_CATEGORY = uic_IS_IGNORE_CATEGORY;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
