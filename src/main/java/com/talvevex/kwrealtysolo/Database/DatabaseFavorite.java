/*
 * Keeps favourite listings in a seven-column SQLite table and returns them as ModelEvent objects.
 * addProperty writes every ModelEvent field, including favid, price and status, as a new row,
 * getProperty reads all rows back, and deleteProperty empties the table. Column positions in
 * onCreate and the indexes used in getProperty have to stay in step, because rows are read by
 * index, not by name.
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

public class DatabaseFavorite extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "favorites";
	private static final String DATABASE_TABLE = "favorite";
	/**
	 * A higher value makes SQLiteOpenHelper run onUpgrade, which drops the favourites and
	 * recreates the table.
	 */
	private static final int DATABASE_VERSION = 4;
	private static final String TITLE = "title";
	private static final String CITY = "city";
	private static final String IMG = "img";
	private static final String ID = "propertyid";
	private static final String FAVORITEID = "favid";
	private static final String HARGA = "harga";
	private static final String STATUS = "status";

	
	public DatabaseFavorite(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		
		// Resulting positions: city 0, img 1, title 2, propertyid 3, favid 4, harga 5, status 6.
		String CREATE_FAVORITE_TABLE = "CREATE TABLE " + DATABASE_TABLE +"("+ 
				CITY + " TEXT, " + IMG + " TEXT, " + TITLE + " TEXT, "+ ID + " TEXT, "+ FAVORITEID + " TEXT, "+ HARGA + " TEXT, "+ STATUS + " TEXT)";
		db.execSQL(CREATE_FAVORITE_TABLE);
		Log.e("creating database","");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Stored favourites are lost on upgrade; only the empty table is recreated.
		db.execSQL("DROP TABLE " + DATABASE_TABLE);
		
		// Create tables again
		onCreate(db);
		
	}
	
	public LinkedList<ModelEvent> getProperty() {
		LinkedList<ModelEvent> favoriteList = new LinkedList<ModelEvent>();
		
		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				// Constructor order is title (2), img (1), propertyid (3), city (0), status (6),
				// harga (5), favid (4), so the last three arguments are read in reverse column
				// order. Example: favid "9", harga "500", status "sale" give trailing arguments
				// "sale","500","9".
				favoriteList.add(new ModelEvent(cursor.getString(2), cursor.getString(1), cursor.getString(3), cursor.getString(0), cursor.getString(6), cursor.getString(5), cursor.getString(4)));
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		return favoriteList;
	}
	
	public void addProperty(ModelEvent property){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(CITY, property.getCity());
		values.put(ID, property.getId());
		values.put(TITLE, property.getName());
		values.put(IMG, property.getImage());
		values.put(FAVORITEID, property.getFavid());
		// getPrice is stored in the harga column, which getProperty later passes as the sixth
		// constructor argument.
		values.put(HARGA, property.getPrice());
		values.put(STATUS, property.getStatus());

		db.insert(DATABASE_TABLE, "You Are Hacking!", values);
		
		db.close();
		
		Log.d("Success insert", "Insert success!");
		
	}
	
	public void deleteProperty(){
		
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where-clause clears all favourites at once; there is no way to remove a single
		// row here.
		db.delete(DATABASE_TABLE, null, null);
	}
	
	

}
