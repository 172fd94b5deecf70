/*
 * Plain holder for a device number and a Wi-Fi MAC string.
 */
package com.prirevan.gooddrivernew.model.bean;

public class SMART_ORANGE_DATA {
    private String D_NUMBER = null;
    /**
     * Starts as an all-zero MAC-shaped string rather than null, so the getter returns non-null
     * until null is set explicitly.
     */
    private String WIFI_MAC = "00:00:00:00:00:00";


    public String getD_NUMBER() {
        return D_NUMBER;
    }

    public void setD_NUMBER(String d_NUMBER) {
        D_NUMBER = d_NUMBER;
    }

    public String getWIFI_MAC() {
        return WIFI_MAC;
    }

    public void setWIFI_MAC(String WIFI_MAC) {
        this.WIFI_MAC = WIFI_MAC;
    }

}
