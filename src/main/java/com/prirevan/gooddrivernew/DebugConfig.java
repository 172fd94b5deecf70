/*
 * Compile-time flags for simulated connection and simulated road recommendation; both are false.
 */
package com.prirevan.gooddrivernew;

public class DebugConfig
{
    /**
     * 模拟连接
     */
    public static final boolean SIMULATION_CONNECT = false;

    /**
     * 模拟道路信息
     */
    public static final boolean SIMULATION_ROAD_RECOMMEND = false;
}
