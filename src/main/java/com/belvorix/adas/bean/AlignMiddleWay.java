/*
 * Defines three fixed constants with no extra data or behaviour.
 */
package com.belvorix.adas.bean;

public enum AlignMiddleWay {

    LICENSE_PLATE, FRONT_WHEEL, FRONT_WINDSHIELD;
}
