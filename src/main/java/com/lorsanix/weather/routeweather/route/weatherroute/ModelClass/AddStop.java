/*
 * Holds a single stop name as a string that starts empty; the public field and its getter and
 * setter share that one value.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.ModelClass;

public class AddStop {
    public String addStopName="";

    public AddStop() {
    }

    public AddStop(String addStopName) {
        this.addStopName = addStopName;
    }

    public String getAddStopName() {
        return addStopName;
    }

    public void setAddStopName(String addStopName) {
        this.addStopName = addStopName;
    }
}
