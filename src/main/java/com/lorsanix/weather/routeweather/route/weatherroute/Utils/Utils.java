/*
 * Holds global mutable integer counters as public static fields, each starting at a fixed value.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Utils;

public class Utils {
    public static int request_counter = 0;
    public static int key1_last_request = 3;
    public static int key2_last_request = 8;
    public static int key3_last_request = 10;
}
