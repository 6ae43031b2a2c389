/*
 * Holds the display values of one stored entry as strings that start empty: id, icon, temperature,
 * city, country, and a latitude and longitude pair.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.ModelClass;

public class DBClass {
    /**
     * The fields are private, so the getters and setters are the only access. No setter checks its
     * argument, so null can replace an empty default.
     */
    private String dbIcon="";
    private String dbId="";
    private String dbTemp="";
    private String dbCity="";
    private String dbCountry="";
    private String dbLat="";
    private String dbLng="";

    public DBClass(){

    }
    /**
     * Takes dbId before dbIcon, unlike the field order, and leaves dbLat and dbLng empty; those
     * two are set only through their setters.
     */
    public DBClass(String dbId,String dbIcon,String dbTemp,String dbCity,String dbCountry){
this.dbIcon=dbIcon;
this.dbId=dbId;
        this.dbTemp=dbTemp;
        this.dbCity=dbCity;
        this.dbCountry=dbCountry;
    }


    public String getDbLat() {
        return dbLat;
    }

    public void setDbLat(String dbLat) {
        this.dbLat = dbLat;
    }

    public String getDbLng() {
        return dbLng;
    }

    public void setDbLng(String dbLng) {
        this.dbLng = dbLng;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getDbIcon() {
        return dbIcon;
    }

    public void setDbIcon(String dbIcon) {
        this.dbIcon = dbIcon;
    }

    public String getDbTemp() {
        return dbTemp;
    }

    public void setDbTemp(String dbTemp) {
        this.dbTemp = dbTemp;
    }

    public String getDbCity() {
        return dbCity;
    }

    public void setDbCity(String dbCity) {
        this.dbCity = dbCity;
    }

    public String getDbCountry() {
        return dbCountry;
    }

    public void setDbCountry(String dbCountry) {
        this.dbCountry = dbCountry;
    }
}
