package com.prirevan.gooddrivernew;

/**
 * 可直接获取的配置
 */
public class DeviceConfig
{
    /**
     * 后视镜设备
     */
    public static final boolean REARVIEW = false; // 后视镜
}
