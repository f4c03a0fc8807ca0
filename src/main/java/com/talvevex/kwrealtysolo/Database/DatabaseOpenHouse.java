/*
 * Caches open-house listings in a four-column SQLite table, read and written through ModelEvent.
 * addOpenHouse appends a row, getOpenHouse returns all rows in a LinkedList, and deleteOpenHouse
 * removes them all. The schema and index mapping match DatabaseEvent but live in a separate
 * database file.
 */
package com.talvevex.kwrealtysolo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talvevex.kwrealtysolo.model.ModelEvent;

import java.util.LinkedList;

public class DatabaseOpenHouse extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "openhouses";
	private static final String DATABASE_TABLE = "openhouse";
	/**
	 * Raising this number runs onUpgrade on existing installs, which discards stored open houses.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String TITLE = "title";
	private static final String CITY = "city";
	private static final String IMG = "img";
	private static final String ID = "propertyid";
	
	
	public DatabaseOpenHouse(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		
		// getOpenHouse relies on this order: city 0, img 1, title 2, propertyid 3.
		String CREATE_OPENHOUSE_TABLE = "CREATE TABLE " + DATABASE_TABLE +"("+ 
				 CITY + " TEXT," + IMG + " TEXT, " + TITLE + " TEXT,"+ ID + " TEXT)";
		db.execSQL(CREATE_OPENHOUSE_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// The table is rebuilt empty; rows are not carried across versions.
		db.execSQL("DROP TABLE " + DATABASE_TABLE);
		
		// Create tables again
		onCreate(db);
		
	}
	
	public LinkedList<ModelEvent> getOpenHouse() {
		LinkedList<ModelEvent> openHouseList = new LinkedList<ModelEvent>();
		
		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// On an empty table moveToFirst fails and the method returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				// Same mapping as events: title, img, propertyid, city, and then empty strings for
				// the three fields this table does not store.
				openHouseList.add(new ModelEvent(cursor.getString(2), cursor.getString(1), cursor.getString(3), cursor.getString(0), "", "", ""));
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		return openHouseList;
	}
	
	public void addOpenHouse(ModelEvent openhouse){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(CITY, openhouse.getCity());
		values.put(ID, openhouse.getId());
		values.put(TITLE, openhouse.getName());
		values.put(IMG, openhouse.getImage());

		// insert appends without checking for an existing propertyid, so repeated calls store
		// duplicates.
		db.insert(DATABASE_TABLE, "You Are Hacking!", values);
		
		db.close();
		
		Log.d("Success insert", "Insert success!");
		
	}
	
	public void deleteOpenHouse(){
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every open-house row while keeping the table.
		db.delete(DATABASE_TABLE, null, null);
	}
	
	

}
