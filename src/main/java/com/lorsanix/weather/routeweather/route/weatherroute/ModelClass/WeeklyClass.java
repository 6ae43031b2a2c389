/*
 * Holds one entry of a weekly forecast. It has four Double readings (temperature, feels-like,
 * maximum and minimum) and strings for conditions, humidity, pressure, wind, UV index, visibility,
 * precipitation, sun times, date and time. Its readings mirror those of CurrentWeatherClass, but
 * it has no id, city, country or coordinates, and it is not Parcelable. It is a plain mutable
 * holder: nothing is parsed, converted or checked.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.ModelClass;

public class WeeklyClass {

    /**
     * The Doubles default to 0.0, so an entry built with the no-argument constructor reads as 0.0
     * rather than null. A setter or direct assignment can still store null.
     */
    public Double weeklyTemperature=0.0;
    public String weeklyMostSunny="";
    public Double weeklyFeelLike=0.0;
    public String weeklyIcon="";
    public Double weeklyMax = 0.0;
    public Double weeklyMin = 0.0;
    public String weeklyHumidity = "";
    public String weeklyPressure = "";
    public String weeklyWind = "";
    public String weeklyUvIndex = "";
    public String weeklyVisibility = "";
    public String weeklyPrecipitation = "";
    public String weeklyDescription = "";
    public String weeklySunRise = "";
    public String weeklySunSet = "";
    /**
     * Date and time are kept as two separate free-form strings. No parsing, comparison or ordering
     * of entries is defined here.
     */
    public String weeklyDate="";
    public String weeklyTime="";

    public WeeklyClass(){

    }

    /**
     * The parameters follow the field declaration order, with date and time last. The Doubles sit
     * at positions 1, 3, 5 and 6, so putting a String in one of those slots fails to compile.
     * Swapping adjacent values of the same type compiles silently, for example max with min or
     * sunrise with sunset.
     */
    public WeeklyClass(Double weeklyTemperature, String weeklyMostSunny, Double weeklyFeelLike,
                       String weeklyIcon, Double weeklyMax, Double weeklyMin, String weeklyHumidity,
                       String weeklyPressure, String weeklyWind, String weeklyUvIndex, String weeklyVisibility,
                       String weeklyPrecipitation, String weeklyDescription, String weeklySunRise, String weeklySunSet,
                       String weeklyDate, String weeklyTime) {
        this.weeklyTemperature = weeklyTemperature;
        this.weeklyMostSunny = weeklyMostSunny;
        this.weeklyFeelLike = weeklyFeelLike;
        this.weeklyIcon = weeklyIcon;
        this.weeklyMax = weeklyMax;
        this.weeklyMin = weeklyMin;
        this.weeklyHumidity = weeklyHumidity;
        this.weeklyPressure = weeklyPressure;
        this.weeklyWind = weeklyWind;
        this.weeklyUvIndex = weeklyUvIndex;
        this.weeklyVisibility = weeklyVisibility;
        this.weeklyPrecipitation = weeklyPrecipitation;
        this.weeklyDescription = weeklyDescription;
        this.weeklySunRise = weeklySunRise;
        this.weeklySunSet = weeklySunSet;
        this.weeklyDate = weeklyDate;
        this.weeklyTime = weeklyTime;
    }

    /**
     * The fields are public, so a direct assignment and the matching setter change the same value.
     * Each getter returns whatever was stored last, which may be null.
     */
    public Double getWeeklyTemperature() {
        return weeklyTemperature;
    }

    public void setWeeklyTemperature(Double weeklyTemperature) {
        this.weeklyTemperature = weeklyTemperature;
    }

    public String getWeeklyMostSunny() {
        return weeklyMostSunny;
    }

    public void setWeeklyMostSunny(String weeklyMostSunny) {
        this.weeklyMostSunny = weeklyMostSunny;
    }

    public Double getWeeklyFeelLike() {
        return weeklyFeelLike;
    }

    public void setWeeklyFeelLike(Double weeklyFeelLike) {
        this.weeklyFeelLike = weeklyFeelLike;
    }

    public String getWeeklyIcon() {
        return weeklyIcon;
    }

    public void setWeeklyIcon(String weeklyIcon) {
        this.weeklyIcon = weeklyIcon;
    }

    public Double getWeeklyMax() {
        return weeklyMax;
    }

    /**
     * Nothing ties the maximum to the minimum. Calling setWeeklyMin(12.0) and then
     * setWeeklyMax(10.0) leaves a maximum below the minimum.
     */
    public void setWeeklyMax(Double weeklyMax) {
        this.weeklyMax = weeklyMax;
    }

    public Double getWeeklyMin() {
        return weeklyMin;
    }

    public void setWeeklyMin(Double weeklyMin) {
        this.weeklyMin = weeklyMin;
    }

    public String getWeeklyHumidity() {
        return weeklyHumidity;
    }

    public void setWeeklyHumidity(String weeklyHumidity) {
        this.weeklyHumidity = weeklyHumidity;
    }

    public String getWeeklyPressure() {
        return weeklyPressure;
    }

    public void setWeeklyPressure(String weeklyPressure) {
        this.weeklyPressure = weeklyPressure;
    }

    public String getWeeklyWind() {
        return weeklyWind;
    }

    public void setWeeklyWind(String weeklyWind) {
        this.weeklyWind = weeklyWind;
    }

    public String getWeeklyUvIndex() {
        return weeklyUvIndex;
    }

    public void setWeeklyUvIndex(String weeklyUvIndex) {
        this.weeklyUvIndex = weeklyUvIndex;
    }

    public String getWeeklyVisibility() {
        return weeklyVisibility;
    }

    public void setWeeklyVisibility(String weeklyVisibility) {
        this.weeklyVisibility = weeklyVisibility;
    }

    public String getWeeklyPrecipitation() {
        return weeklyPrecipitation;
    }

    public void setWeeklyPrecipitation(String weeklyPrecipitation) {
        this.weeklyPrecipitation = weeklyPrecipitation;
    }

    public String getWeeklyDescription() {
        return weeklyDescription;
    }

    public void setWeeklyDescription(String weeklyDescription) {
        this.weeklyDescription = weeklyDescription;
    }

    public String getWeeklySunRise() {
        return weeklySunRise;
    }

    /**
     * Sunrise and sunset are stored as given, in whatever text format the caller supplies.
     */
    public void setWeeklySunRise(String weeklySunRise) {
        this.weeklySunRise = weeklySunRise;
    }

    public String getWeeklySunSet() {
        return weeklySunSet;
    }

    public void setWeeklySunSet(String weeklySunSet) {
        this.weeklySunSet = weeklySunSet;
    }

    public String getWeeklyDate() {
        return weeklyDate;
    }

    public void setWeeklyDate(String weeklyDate) {
        this.weeklyDate = weeklyDate;
    }

    public String getWeeklyTime() {
        return weeklyTime;
    }

    /**
     * Overwrites only the time string and leaves weeklyDate as it was, so changing an entry's
     * moment takes both setters.
     */
    public void setWeeklyTime(String weeklyTime) {
        this.weeklyTime = weeklyTime;
    }
}
