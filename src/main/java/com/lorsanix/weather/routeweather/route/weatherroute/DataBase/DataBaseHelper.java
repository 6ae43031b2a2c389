/*
 * Wraps the app's SQLite database through SQLiteOpenHelper: it creates three tables (location
 * weather, saved routes, and stops per route) and offers insert, query, update and delete helpers
 * for them. Routes and stops are linked only by value: insertRouteDetails returns the generated
 * routeId, the same value insertAddStop stores and getDataAgainstIdWise filters on. The query
 * methods hand back open Cursors for the caller to close, except getAllName, which reads and
 * closes its own. Both update methods close the database handle afterwards, so the next call
 * reopens it through getWritableDatabase or getReadableDatabase.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.DBClass;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Every column except the key is VARCHAR, so latitude and longitude are kept as text here.
     */
    private static String QUERY_TABLE_LOCATION_WEATHER = "CREATE TABLE IF NOT EXISTS " + AllFields.TABLE_OF_LOCATION_WEATHER +
            "(" + AllFields.CURSOR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + AllFields.TEMPERATURE + " VARCHAR, " +
            AllFields.TEMP_ICON + " VARCHAR, " + AllFields.CITY_NAME + " VARCHAR, " + AllFields.LAT + " VARCHAR, " + AllFields.LNG + " VARCHAR, " + AllFields.COUNTRY_NAME + " VARCHAR)";

    /**
     * Coordinate columns have TEXT affinity, so the doubles passed by insertRouteDetails are
     * stored converted to text.
     */
    private static String QUERY_TABLE_ROUTE_DETAILS = "CREATE TABLE IF NOT EXISTS " + AllFields.TABLE_OF_ROUTE_DETAILS +
            "(" + AllFields.ROUTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + AllFields.ENTER_ROUTE_NAME + " VARCHAR, " +
            AllFields.ENTER_STARTING_LOCATION + " VARCHAR, " + AllFields.ENTER_ENDING_LOCATION + " VARCHAR, " + AllFields.ENTER_SOURCE_LAT + " TEXT, " +
            AllFields.ENTER_SOURCE_LNG + " TEXT, " + AllFields.ENTER_DESTINATION_LAT + " TEXT, " + AllFields.ENTER_DESTINATION_LNG + " TEXT, " +
            AllFields.ENTER_CURRENT_DATE + " TEXT, " + AllFields.ENTER_CURRENT_TIME + " TEXT)";

    /**
     * The route link is a plain INTEGER column with no declared constraint.
     */
    private static String QUERY_TABLE_ADD_STOP = "CREATE TABLE IF NOT EXISTS " + AllFields.TABLE_OF_ADD_STOP + "(" +
            AllFields.ADD_STOP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + AllFields.ADD_STOP_ROUTE_ID + " INTEGER, " +
            AllFields.ADD_STOP_NAME + " VARCHAR)";

    /**
     * Opening is lazy: the database file is created, and onCreate runs, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DataBaseHelper(Context context) {
        super(context, AllFields.DATABASE_NAME, null, AllFields.VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(QUERY_TABLE_LOCATION_WEATHER);
        db.execSQL(QUERY_TABLE_ROUTE_DETAILS);
        db.execSQL(QUERY_TABLE_ADD_STOP);
    }

    /**
     * Re-running onCreate keeps existing tables and rows because each statement uses IF NOT
     * EXISTS; only tables that are missing get created, and existing tables keep their current
     * columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        onCreate(db);

    }


    /**
     * Returns the new row id, which for the INTEGER PRIMARY KEY is the routeId, or -1 if the
     * insert fails.
     */
    public long insertRouteDetails(String routeName, String startingLocation, String endingLocation, double sourceLat, double sourceLng, double destinationLat, double destinationLng, String currentDate, String currentTime) {


        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();


        contentValues.put(AllFields.ENTER_ROUTE_NAME, routeName);
        contentValues.put(AllFields.ENTER_STARTING_LOCATION, startingLocation);
        contentValues.put(AllFields.ENTER_ENDING_LOCATION, endingLocation);
        contentValues.put(AllFields.ENTER_SOURCE_LAT, sourceLat);
        contentValues.put(AllFields.ENTER_SOURCE_LNG, sourceLng);
        contentValues.put(AllFields.ENTER_DESTINATION_LAT, destinationLat);
        contentValues.put(AllFields.ENTER_DESTINATION_LNG, destinationLng);
        contentValues.put(AllFields.ENTER_CURRENT_DATE, currentDate);
        contentValues.put(AllFields.ENTER_CURRENT_TIME, currentTime);

        long rowId=db.insert(AllFields.TABLE_OF_ROUTE_DETAILS, null, contentValues);

        return rowId;
    }

    /**
     * Stops keep insertion order through the autoincrement addStopId, which getDataAgainstIdWise
     * sorts on.
     */
    public void insertAddStop(long routeId,String name){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(AllFields.ADD_STOP_ROUTE_ID,routeId);
        contentValues.put(AllFields.ADD_STOP_NAME,name);

        db.insert(AllFields.TABLE_OF_ADD_STOP,null,contentValues);


    }


    /**
     * No uniqueness constraint exists, so inserting the same city twice yields two rows.
     */
    public void insertData(String temperature, String tempIcon, String cityName,String countryName,String lat,String lng) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(AllFields.TEMPERATURE, temperature);
        contentValues.put(AllFields.TEMP_ICON, tempIcon);
        contentValues.put(AllFields.CITY_NAME, cityName);
        contentValues.put(AllFields.COUNTRY_NAME, countryName);
        contentValues.put(AllFields.LAT, lat);
        contentValues.put(AllFields.LNG, lng);


        db.insert(AllFields.TABLE_OF_LOCATION_WEATHER, null, contentValues);

    }


    /**
     * tableName must be the route table, since the ORDER BY names its routeId column; descending
     * order puts the newest route first.
     */
    public Cursor showDataForRouteDetails(String tableName){
        String query = " Select * FROM " + tableName + " ORDER BY "+AllFields.ROUTE_ID + " DESC " ;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        return cursor;
    }


    /**
     * tableName must contain the _id column, which only the location weather table defines; newest
     * rows come first.
     */
    public Cursor showDataForMain(String tableName){
        String query = " Select * FROM " + tableName + " ORDER BY "+AllFields.CURSOR_ID + " DESC " ;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        return cursor;
    }

    /**
     * Deletes one row per list item, matched on its getDbId value; an empty list deletes nothing
     * and ids with no matching row are skipped silently.
     */
    public void deleteCompleteListOfModel(List<DBClass> list) {
        SQLiteDatabase db=getWritableDatabase();
        for (DBClass item:list){
            db.delete(AllFields.TABLE_OF_LOCATION_WEATHER, AllFields.CURSOR_ID + "=?", new String[]{ item.getDbId() } );
        }
    }

    /**
     * Same id-by-id delete as deleteCompleteListOfModel, but taking the raw id strings.
     */
    public void deleteDataIDWise(ArrayList<String> dbId){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        for(String id : dbId){
            sqLiteDatabase.delete(AllFields.TABLE_OF_LOCATION_WEATHER, AllFields.CURSOR_ID + "=?", new String[]{ id } );
        }
    }

    // collects the city names of every row in the given table
    public ArrayList<String> getAllName(String tableName){

        ArrayList<String>names=new ArrayList<>();

        String query = "SELECT * FROM " + tableName;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        // moveToNext starts before the first row, so the loop visits every row once; an empty
        // table returns an empty list.
        if(cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                // tableName must contain the cityName column, which only the location weather
                // table defines.
                int nameIndex = cursor.getColumnIndex(AllFields.CITY_NAME);

                String cityName = cursor.getString(nameIndex);
                names.add(cityName);
            }

        }
        cursor.close();
        return names;

    }
    /**
     * Overwrites all six data columns of the row whose _id equals dbId; an unknown id updates
     * nothing.
     */
    public void updateDataAgainstIdWise(int dbId, String temperature, String tempIcon, String cityName,String countryName,String lat,String lng) {

        SQLiteDatabase sqLiteDatabase=getWritableDatabase();

        ContentValues contentValues=new ContentValues();
        contentValues.put(AllFields.TEMPERATURE,temperature);
        contentValues.put(AllFields.TEMP_ICON,tempIcon);
        contentValues.put(AllFields.CITY_NAME,cityName);
        contentValues.put(AllFields.COUNTRY_NAME,countryName);
        contentValues.put(AllFields.LAT,lat);
        contentValues.put(AllFields.LNG,lng);

        sqLiteDatabase.update(AllFields.TABLE_OF_LOCATION_WEATHER,contentValues,AllFields.CURSOR_ID +"=" + dbId,null );
        sqLiteDatabase.close();
    }

    /**
     * cityName and countryName are column names inserted into the SQL, not values; searchText is
     * bound into both LIKE placeholders as %text%, so "par" matches "Paris" in either column
     * (ASCII case-insensitive), and an empty searchText matches every row with a non-null value.
     */
    public Cursor showDataForUpdating(String tableName, String cityName, String countryName,String searchText) {

        String query="Select * FROM "+tableName+" Where "+cityName+" Like ? OR "+countryName+" Like ?";
        String pattern="%"+searchText+"%";

        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(query,new String[]{pattern, pattern});

        return cursor;
    }

    public Cursor getDataAgainstIdWise(String routeId) {
        // routeId is quoted as a string literal; the INTEGER affinity of the column makes '5'
        // compare equal to 5, and ascending addStopId returns stops in the order they were added.
        String query = "select * from " + AllFields.TABLE_OF_ADD_STOP + " WHERE " + AllFields.ADD_STOP_ROUTE_ID + "= '" + routeId + "' ORDER BY " + AllFields.ADD_STOP_ID + " ASC  ";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }

    /**
     * Returns true when at least one route row was removed and false for an unknown id; rows in
     * the stops table are not touched.
     */
    public boolean deleteSaveRoute(String rowId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        boolean rowDel = sqLiteDatabase.delete(AllFields.TABLE_OF_ROUTE_DETAILS,AllFields.ROUTE_ID+"=?", new String[]{rowId})>0;

        return rowDel;
    }

    public void updateName(String rowId, String name) {
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();

        ContentValues contentValues=new ContentValues();
        contentValues.put(AllFields.ENTER_ROUTE_NAME,name);


        // rowId is placed directly into the where clause, so it must be a numeric string.
        sqLiteDatabase.update(AllFields.TABLE_OF_ROUTE_DETAILS,contentValues,"routeId="+rowId,null);
        sqLiteDatabase.close();
    }
}
