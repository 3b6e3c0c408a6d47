/*
 * Holds string constants that name coordinate system types and a shared, mutable table of five
 * float weights; it has no methods.
 */
package com.telnovex.www.dytx.fishshop;

public class Utils {

    // 常用的坐标系名称
    /**
     * 国测局加密坐标系
     */
    public static final String CoorType_GCJ02 = "gcj02";
    /**
     * 百度加密坐标系（百度地图用）
     */
    public static final String CoorType_BD09LL = "bd09ll";
    /**
     * 百度加密墨卡托坐标系
     */
    public static final String CoorType_BD09MC = "bd09";

    /**
     * 偏差权重表
     */
    public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};


}
