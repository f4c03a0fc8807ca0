/*
 * Stores property listings in a six-column SQLite table and rebuilds them as ModelEvent objects.
 * addProperty writes city, id, title, image, status and price as a new row, getProperty reads them
 * back in storage order, and deleteProperty clears the table. Only the favid slot of ModelEvent
 * has no column here and is returned as an empty string.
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

public class DatabaseProperty extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "properties";
	private static final String DATABASE_TABLE = "property";
	/**
	 * A version bump drops and recreates the property table through onUpgrade.
	 */
	private static final int DATABASE_VERSION = 5;
	private static final String TITLE = "title";
	private static final String CITY = "city";
	private static final String IMG = "img";
	private static final String ID = "propertyid";
	private static final String STATUS = "status";
	private static final String PRICE = "price";
	
	public DatabaseProperty(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		
		// Resulting positions, which getProperty depends on: city 0, img 1, title 2, propertyid 3,
		// status 4, price 5.
		String CREATE_PROPERTY_TABLE = "CREATE TABLE " + DATABASE_TABLE +"("+ 
				  CITY + " TEXT, " + IMG + " TEXT, " + TITLE + " TEXT, "+ ID + " TEXT, "+ STATUS + " TEXT, "+ PRICE + " TEXT)";
		db.execSQL(CREATE_PROPERTY_TABLE);
		Log.e("creating database","");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Any upgrade discards stored properties and leaves an empty table.
		db.execSQL("DROP TABLE " + DATABASE_TABLE);
		
		// Create tables again
		onCreate(db);
		
	}
	
	public LinkedList<ModelEvent> getProperty() {
		LinkedList<ModelEvent> propertyList = new LinkedList<ModelEvent>();
		
		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				// Constructor order: title (2), img (1), propertyid (3), city (0), status (4),
				// price (5), then "" for favid. A row ("Solo","a.jpg","Villa","12","sale","900")
				// yields ModelEvent("Villa","a.jpg","12","Solo","sale","900","").
				propertyList.add(new ModelEvent(cursor.getString(2), cursor.getString(1), cursor.getString(3), cursor.getString(0), cursor.getString(4), cursor.getString(5), ""));
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		return propertyList;
	}
	
	public void addProperty(ModelEvent property){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(CITY, property.getCity());
		values.put(ID, property.getId());
		values.put(TITLE, property.getName());
		values.put(IMG, property.getImage());
		values.put(STATUS, property.getStatus());
		// PRICE is the sixth column, which getProperty passes as the sixth constructor argument,
		// the same slot DatabaseFavorite fills from harga.
		values.put(PRICE, property.getPrice());

		db.insert(DATABASE_TABLE, "You Are Hacking!", values);
		
		db.close();
		
		Log.d("Success insert", "Insert success!");
		
	}
	
	public void deleteProperty(){
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears all properties; the table stays for new inserts.
		db.delete(DATABASE_TABLE, null, null);
	}
	
	

}
