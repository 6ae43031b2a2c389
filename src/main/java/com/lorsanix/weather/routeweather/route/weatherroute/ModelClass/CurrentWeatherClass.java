/*
 * Carries one current-weather snapshot for a place and lets Android pass it between components as
 * a Parcelable. It holds four Double readings and strings for conditions, sun times, location and
 * coordinates. writeToParcel writes all twenty fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * together define one wire format. The fields are public and are also wrapped by getters and
 * setters, so callers may change them either way.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plain mutable holder with no validation: any field may be replaced after construction,
 * including with null.
 */
public class CurrentWeatherClass implements Parcelable {
    /**
     * The Double fields start at 0.0 rather than null because writeToParcel passes them to
     * writeDouble, which takes a primitive. A null here would be unboxed and throw
     * NullPointerException.
     */
    public Double temperature=0.0;
    /**
     * String fields start empty, but writeString also accepts null, so a string set to null comes
     * back from a round trip as null rather than as the empty default.
     */
    public String mostSunny="";
    public String id="";
    public Double feelLike=0.0;
    public String tempIcon="";
    public Double tempMax=0.0;
    public Double tempMin=0.0;
    public String tempHumidity="";
    public String tempPressure="";
    public String tempWind="";
    public String tempUvIndex="";
    public String tempVisibility="";
    public String tempPrecipitation="";
    public String tempDescription="";
    public String sunRise="";
    public String sunSet="";
    public String cityName="";
    public String countryName="";
    public String latApi="";
    public String lngApi="";

public CurrentWeatherClass(){

}

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the doubles
     * interleaved among the strings. Adding, removing or reordering a field on one side without
     * the other shifts every later value into the wrong field. For example, reading id before
     * mostSunny would silently swap those two strings.
     */
    protected CurrentWeatherClass(Parcel in) {
        temperature=in.readDouble();
        mostSunny=in.readString();
        id=in.readString();
        feelLike=in.readDouble();
        tempIcon=in.readString();
        tempMax=in.readDouble();
        tempMin=in.readDouble();
        tempHumidity=in.readString();
        tempPressure=in.readString();
        tempWind=in.readString();
        tempUvIndex=in.readString();
        tempVisibility=in.readString();
        tempPrecipitation=in.readString();
        tempDescription=in.readString();
        sunRise=in.readString();
        sunSet=in.readString();
        cityName=in.readString();
        countryName=in.readString();
        latApi=in.readString();
        lngApi=in.readString();

    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays. createFromParcel delegates to the protected constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<CurrentWeatherClass> CREATOR = new Creator<CurrentWeatherClass>() {
        @Override
        public CurrentWeatherClass createFromParcel(Parcel in) {
            return new CurrentWeatherClass(in);
        }

        @Override
        public CurrentWeatherClass[] newArray(int size) {
            return new CurrentWeatherClass[size];
        }
    };

    public String getLatApi() {
        return latApi;
    }

    public void setLatApi(String latApi) {
        this.latApi = latApi;
    }

    public String getLngApi() {
        return lngApi;
    }

    public void setLngApi(String lngApi) {
        this.lngApi = lngApi;
    }

    /**
     * The parameters are not in field order: sunRise, cityName and countryName follow temperature,
     * id comes near the end, and lngApi precedes latApi. Because most parameters are Strings, a
     * call written in field order still compiles but stores values in the wrong fields, for
     * instance swapping latitude and longitude.
     */
    public CurrentWeatherClass(Double temperature, String sunRise, String cityName, String countryName,
                               String sunSet, String tempDescription, String mostSunny, Double feelLike,
                               String tempIcon, Double tempMax, Double tempMin, String tempHumidity, String tempPressure,
                               String tempWind, String tempUvIndex, String tempVisibility, String tempPrecipitation,String id,String lngApi,String latApi) {
        this.temperature = temperature;
        this.mostSunny = mostSunny;
        this.feelLike = feelLike;
        this.tempIcon = tempIcon;
        this.tempMax = tempMax;
        this.tempMin = tempMin;
        this.tempHumidity = tempHumidity;
        this.tempPressure = tempPressure;
        this.tempWind = tempWind;
        this.tempUvIndex = tempUvIndex;
        this.tempVisibility = tempVisibility;
        this.tempPrecipitation = tempPrecipitation;
        this.tempDescription=tempDescription;
        this.sunRise=sunRise;
        this.sunSet=sunSet;
        this.cityName=cityName;
        this.countryName=countryName;
        this.id=id;
        this.lngApi = lngApi;
        this.latApi = latApi;

    }

    public String getCityName() {
        return cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSunRise() {
        return sunRise;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    public String getTempDescription() {
        return tempDescription;
    }

    public void setTempDescription(String tempDescription) {
        this.tempDescription = tempDescription;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getMostSunny() {
        return mostSunny;
    }

    public void setMostSunny(String mostSunny) {
        this.mostSunny = mostSunny;
    }

    public Double getFeelLike() {
        return feelLike;
    }

    public void setFeelLike(Double feelLike) {
        this.feelLike = feelLike;
    }

    public String getTempIcon() {
        return tempIcon;
    }

    public void setTempIcon(String tempIcon) {
        this.tempIcon = tempIcon;
    }

    public Double getTempMax() {
        return tempMax;
    }

    public void setTempMax(Double tempMax) {
        this.tempMax = tempMax;
    }

    public Double getTempMin() {
        return tempMin;
    }

    public void setTempMin(Double tempMin) {
        this.tempMin = tempMin;
    }

    public String getTempHumidity() {
        return tempHumidity;
    }

    public void setTempHumidity(String tempHumidity) {
        this.tempHumidity = tempHumidity;
    }

    public String getTempPressure() {
        return tempPressure;
    }

    public void setTempPressure(String tempPressure) {
        this.tempPressure = tempPressure;
    }

    public String getTempWind() {
        return tempWind;
    }

    public void setTempWind(String tempWind) {
        this.tempWind = tempWind;
    }

    public String getTempUvIndex() {
        return tempUvIndex;
    }

    public void setTempUvIndex(String tempUvIndex) {
        this.tempUvIndex = tempUvIndex;
    }

    public String getTempVisibility() {
        return tempVisibility;
    }

    public void setTempVisibility(String tempVisibility) {
        this.tempVisibility = tempVisibility;
    }

    public String getTempPrecipitation() {
        return tempPrecipitation;
    }

    public void setTempPrecipitation(String tempPrecipitation) {
        this.tempPrecipitation = tempPrecipitation;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; every field is written unconditionally in the one order that
     * the Parcel constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeDouble(temperature);
        dest.writeString(mostSunny);
        dest.writeString(id);
        dest.writeDouble(feelLike);
        dest.writeString(tempIcon);
        dest.writeDouble(tempMax);
        dest.writeDouble(tempMin);
        dest.writeString(tempHumidity);
        dest.writeString(tempPressure);
        dest.writeString(tempWind);
        dest.writeString(tempUvIndex);
        dest.writeString(tempVisibility);
        dest.writeString(tempPrecipitation);
        dest.writeString(tempDescription);
        dest.writeString(sunRise);
        dest.writeString(sunSet);
        dest.writeString(cityName);
        dest.writeString(countryName);
        // Here latitude is written before longitude and read back in the same order, while the
        // long constructor takes lngApi before latApi. The two orders are independent of each
        // other.
        dest.writeString(latApi);
        dest.writeString(lngApi);

    }

}
