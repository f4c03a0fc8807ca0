/*
 * Persists a single text value in a one-column SQLite table. addTime appends a row, getTime
 * returns the value of the row read last, getTimeCount reports how many rows exist, and deleteTime
 * clears them. Replacing the stored value therefore takes deleteTime before addTime, otherwise
 * rows accumulate and getTime returns whichever row the query yields last.
 */
package com.talvevex.kwrealtysolo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseTime extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "times";
	private static final String DATABASE_TABLE = "timed";
	/**
	 * Raising this number makes onUpgrade drop the stored time and recreate the table.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String TIME = "time";


	public DatabaseTime(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}


	@Override
	public void onCreate(SQLiteDatabase db) {

		String CREATE_TIME_TABLE = "CREATE TABLE " + DATABASE_TABLE +"("+ 
				TIME + " TEXT)";
		db.execSQL(CREATE_TIME_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The stored value is lost on upgrade, so getTimeCount returns 0 until addTime runs again.
		db.execSQL("DROP TABLE " + DATABASE_TABLE);

		// Create tables again
		onCreate(db);

	}

	public String getTime() {
		String time = "";

		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// Every row overwrites time, so with rows "a" then "b" the result is "b"; with no rows the
		// initial empty string is returned.
		if (cursor.moveToFirst()) {
			do {
				time = cursor.getString(0);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return time;
	}

	public int getTimeCount() {
		int count = 0;

		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			// getCount gives the whole result size, not just the first row; the moveToFirst guard
			// leaves count at 0 for an empty table.
			count = cursor.getCount();
		}

		cursor.close();
		return count;
	}

	public void addTime(String time){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(TIME, time);

		db.insert(DATABASE_TABLE, "You Are Hacking!", values);

		db.close();

		Log.d("Success insert", "Insert success!");

	}


	public void deleteTime(){

		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes all stored time rows in one call.
		db.delete(DATABASE_TABLE, null, null);
	}



}
