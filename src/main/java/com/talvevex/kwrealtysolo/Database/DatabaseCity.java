/*
 * Stores a city list in a two-column SQLite table and returns it as ModelCity objects. addCity
 * appends one row per call with no duplicate check, getCity reads back every row, and deleteCity
 * empties the table. Replacing the stored list therefore takes deleteCity followed by fresh
 * addCity calls.
 */
package com.talvevex.kwrealtysolo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talvevex.kwrealtysolo.model.ModelCity;

import java.util.ArrayList;

public class DatabaseCity extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "cities";
	private static final String DATABASE_TABLE = "cityies";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, which
	 * discards the stored rows.
	 */
	private static final int DATABASE_VERSION = 5;
	private static final String CITY = "city";
	private static final String ID = "id";


	public DatabaseCity(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}


	@Override
	public void onCreate(SQLiteDatabase db) {

		// Column order matters: getCity reads by position, with the city name at index 0 and the
		// id at index 1.
		String CREATE_CITY_TABLE = "CREATE TABLE " + DATABASE_TABLE +"("+ 
				CITY + " TEXT, " + ID + " TEXT)";
		db.execSQL(CREATE_CITY_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// No data is migrated; the old table and its rows are dropped and onCreate rebuilds it
		// empty.
		db.execSQL("DROP TABLE " + DATABASE_TABLE);

		// Create tables again
		onCreate(db);

	}

	public ArrayList<ModelCity> getCity() {
		ArrayList<ModelCity> cityList = new ArrayList<ModelCity>();

		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty table, so the loop is skipped and an empty list
		// comes back.
		if (cursor.moveToFirst()) {
			do {
				// The stored id (index 1) is passed first and the city name (index 0) second, the
				// reverse of the table's column order.
				cityList.add(new ModelCity(cursor.getString(1), cursor.getString(0)));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return cityList;
	}

	public void addCity(ModelCity city){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(CITY, city.getName());
		values.put(ID, city.getId());

		db.insert(DATABASE_TABLE, "You Are Hacking!", values);

		db.close();

		Log.d("Success insert", "Insert success!");

	}

	public void deleteCity(){

		SQLiteDatabase db = this.getWritableDatabase();
		// A null where-clause removes every row but leaves the table in place.
		db.delete(DATABASE_TABLE, null, null);
	}



}
