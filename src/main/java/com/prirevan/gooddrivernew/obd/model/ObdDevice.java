/*
 * Mutable holder for one OBD box's connection details, filled field by field through setters,
 * whose identity rests on the address alone.
 */
package com.prirevan.gooddrivernew.obd.model;

/**
 * OBD盒子设备信息（名称、MAC地址、密码、端口、类型）
 * 类型：-1 模拟，1 经典蓝牙，2 经典蓝牙（BLE扫描），3 BLE，4 WiFi
 * 扫描结果按MAC地址去重，所以以地址判断相等
 */
public class ObdDevice {

    private String name = null;
    private String address = null;
    private String password = null;
    private int port = 0;
    private int type = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Only the address counts, so name, password, port and type are ignored; an instance whose
        // address is null equals no instance.
        return o instanceof ObdDevice && address != null && address.equals(((ObdDevice) o).address);
    }

    @Override
    public int hashCode() {
        // Matches equals: devices with the same address share a hash, so sets and maps keep one
        // entry per address, and a null address hashes to 0.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String toString() {
        // Password and port stay out of the text.
        return "ObdDevice{name=" + name + ", address=" + address + ", type=" + type + "}";
    }
}
