/*
 * Holds one forecast hour: strings for date, time, icon, rain and main condition, plus a Double
 * temperature. It is a plain mutable holder with no parsing or validation.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.ModelClass;

public class HourlyClass {
    private String hourlyDate="";
    private String hourlyTime="";
    private String hourlyIcon="";
    private String hourlyRain="";
    private String hourlyMain="";
    /**
     * Unlike the string fields, hourlyTemp has no initializer. It stays null after the no-argument
     * constructor until setHourlyTemp or the full constructor supplies it, and unboxing it before
     * then throws NullPointerException.
     */
    private Double hourlyTemp;

    public HourlyClass() {
    }

    /**
     * The temperature argument comes fourth, between icon and rain. Passing a String in that slot
     * does not compile.
     */
    public HourlyClass(String hourlyDate, String hourlyTime, String hourlyIcon, Double hourlyTemp, String hourlyRain, String hourlyMain) {
        this.hourlyDate = hourlyDate;
        this.hourlyTime = hourlyTime;
        this.hourlyIcon = hourlyIcon;
        this.hourlyTemp = hourlyTemp;
        this.hourlyRain = hourlyRain;
        this.hourlyMain = hourlyMain;
    }

    public String getHourlyMain() {
        return hourlyMain;
    }

    public void setHourlyMain(String hourlyMain) {
        this.hourlyMain = hourlyMain;
    }

    public String getHourlyDate() {
        return hourlyDate;
    }

    public void setHourlyDate(String hourlyDate) {
        this.hourlyDate = hourlyDate;
    }

    public String getHourlyTime() {
        return hourlyTime;
    }

    public void setHourlyTime(String hourlyTime) {
        this.hourlyTime = hourlyTime;
    }

    public String getHourlyIcon() {
        return hourlyIcon;
    }

    public void setHourlyIcon(String hourlyIcon) {
        this.hourlyIcon = hourlyIcon;
    }

    public Double getHourlyTemp() {
        return hourlyTemp;
    }

    public void setHourlyTemp(Double hourlyTemp) {
        this.hourlyTemp = hourlyTemp;
    }

    public String getHourlyRain() {
        return hourlyRain;
    }

    public void setHourlyRain(String hourlyRain) {
        this.hourlyRain = hourlyRain;
    }
}
