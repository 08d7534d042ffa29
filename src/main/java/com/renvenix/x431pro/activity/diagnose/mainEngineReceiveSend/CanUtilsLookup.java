/*
 * Builds lookup tables that turn a ConfigArrays constant into the case number CanCommandHelper
 * switches on. Each table is sized by the length of ConfigArrays.values for its group and written
 * at index ConfigArrays.ordinal(constant). Slots that are never set keep 0 and fall to the default
 * branches of those switches. All tables are filled once, in the static initializer, when the
 * class loads.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import config.ConfigArrays;

/**
 * 工具类，定义常量关联关系
 */
public final class CanUtilsLookup {

    /**
     * Define constants that can represent ID types
     */
    public static final int[] idTypeMapUnused = new int[ConfigArrays.values(2).length];

    /**
     * Define constants that can represent termination resistance
     */
    public static final int[] terminalResistanceMap;

    /**
     * Defining constants that can represent sampling ranges
     */
    public static final int[] sampleRangeMap;

    /**
     * Define constants that can represent segments
     */
    public static final int[] segmentMap;

    /**
     * Define constants that can represent baud rates
     */
    public static final int[] baudRateMap;

    /**
     * Define the constant that is resolved to Bitrate
     */
    public static final int[] bitrateMap;

    /**
     * Define constants that can represent ID types
     */
    public static final int[] idTypeMap;

    /**
     * CAN 协议映射
     */
    public static final int[] canProtocolMap;

    /**
     * 采集模式映射
     */
    public static final int[] acquisitionModeMap;

    static {
        // idTypeMapUnused is created at its declaration, which runs before this block, so it can
        // be filled here; every other table is created inside the block just before its first
        // write.
        idTypeMapUnused[ConfigArrays.ordinal(1)] = 1;
        idTypeMapUnused[ConfigArrays.ordinal(2)] = 2;

        // terminalResistanceMap, idTypeMap and acquisitionModeMap are all sized by group 2, the
        // group getTerminalResistanceNames and getIdTypeNames iterate.
        terminalResistanceMap = new int[ConfigArrays.values(2).length];
        terminalResistanceMap[ConfigArrays.ordinal(1)] = 1;
        terminalResistanceMap[ConfigArrays.ordinal(2)] = 2;

        // Five constants map to lookup values 1 to 5, the cases getSampleRange names.
        sampleRangeMap = new int[ConfigArrays.values(5).length];
        sampleRangeMap[ConfigArrays.ordinal(1)] = 1;
        sampleRangeMap[ConfigArrays.ordinal(2)] = 2;
        sampleRangeMap[ConfigArrays.ordinal(3)] = 3;
        sampleRangeMap[ConfigArrays.ordinal(4)] = 4;
        sampleRangeMap[ConfigArrays.ordinal(5)] = 5;

        // Thirteen constants map to 1 to 13; getSegmentName, getSegmentNames and getDlcHexCode all
        // switch on these values.
        segmentMap = new int[ConfigArrays.values(13).length];
        segmentMap[ConfigArrays.ordinal(1)] = 1;
        segmentMap[ConfigArrays.ordinal(2)] = 2;
        segmentMap[ConfigArrays.ordinal(3)] = 3;
        segmentMap[ConfigArrays.ordinal(4)] = 4;
        segmentMap[ConfigArrays.ordinal(5)] = 5;
        segmentMap[ConfigArrays.ordinal(6)] = 6;
        segmentMap[ConfigArrays.ordinal(7)] = 7;
        segmentMap[ConfigArrays.ordinal(8)] = 8;
        segmentMap[ConfigArrays.ordinal(9)] = 9;
        segmentMap[ConfigArrays.ordinal(10)] = 10;
        segmentMap[ConfigArrays.ordinal(11)] = 11;
        segmentMap[ConfigArrays.ordinal(12)] = 12;
        segmentMap[ConfigArrays.ordinal(13)] = 13;

        // Eleven constants map to 1 to 11 in order, the values getBaudRateHex switches on and
        // getBaudRateFromHex walks down from 11.
        baudRateMap = new int[ConfigArrays.values(11).length];
        baudRateMap[ConfigArrays.ordinal(1)] = 1;
        baudRateMap[ConfigArrays.ordinal(2)] = 2;
        baudRateMap[ConfigArrays.ordinal(3)] = 3;
        baudRateMap[ConfigArrays.ordinal(4)] = 4;
        baudRateMap[ConfigArrays.ordinal(5)] = 5;
        baudRateMap[ConfigArrays.ordinal(6)] = 6;
        baudRateMap[ConfigArrays.ordinal(7)] = 7;
        baudRateMap[ConfigArrays.ordinal(8)] = 8;
        baudRateMap[ConfigArrays.ordinal(9)] = 9;
        baudRateMap[ConfigArrays.ordinal(10)] = 10;
        baudRateMap[ConfigArrays.ordinal(11)] = 11;

        // Fourteen constants map to 1 to 14, the cases getBitrateNames names.
        bitrateMap = new int[ConfigArrays.values(14).length];
        bitrateMap[ConfigArrays.ordinal(1)] = 1;
        bitrateMap[ConfigArrays.ordinal(2)] = 2;
        bitrateMap[ConfigArrays.ordinal(3)] = 3;
        bitrateMap[ConfigArrays.ordinal(4)] = 4;
        bitrateMap[ConfigArrays.ordinal(5)] = 5;
        bitrateMap[ConfigArrays.ordinal(6)] = 6;
        bitrateMap[ConfigArrays.ordinal(7)] = 7;
        bitrateMap[ConfigArrays.ordinal(8)] = 8;
        bitrateMap[ConfigArrays.ordinal(9)] = 9;
        bitrateMap[ConfigArrays.ordinal(10)] = 10;
        bitrateMap[ConfigArrays.ordinal(11)] = 11;
        bitrateMap[ConfigArrays.ordinal(12)] = 12;
        bitrateMap[ConfigArrays.ordinal(13)] = 13;
        bitrateMap[ConfigArrays.ordinal(14)] = 14;

        // Unlike the other tables this one is reversed: constant 2 maps to 1 and constant 1 maps
        // to 2, so getIdTypeNames and getCanMode see constant 2 as their case 1.
        idTypeMap = new int[ConfigArrays.values(2).length];
        idTypeMap[ConfigArrays.ordinal(2)] = 1;
        idTypeMap[ConfigArrays.ordinal(1)] = 2;

        // Constants 1 to 3 map straight to 1 to 3, the case numbers used by getCanMode and the
        // protocol name methods.
        canProtocolMap = new int[ConfigArrays.values(3).length];
        canProtocolMap[ConfigArrays.ordinal(1)] = 1;
        canProtocolMap[ConfigArrays.ordinal(2)] = 2;
        canProtocolMap[ConfigArrays.ordinal(3)] = 3;

        acquisitionModeMap = new int[ConfigArrays.values(2).length];
        acquisitionModeMap[ConfigArrays.ordinal(1)] = 1;
        acquisitionModeMap[ConfigArrays.ordinal(2)] = 2;
    }
}
