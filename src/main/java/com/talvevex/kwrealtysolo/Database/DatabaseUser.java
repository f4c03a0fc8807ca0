/*
 * Stores the signed-in account as rows of six text columns in a local SQLite table and reads them
 * back as ModelUser objects. addAccount inserts one row per call, getAccount returns every row as
 * the cursor yields it, and deleteAccount empties the table. SQLiteOpenHelper creates the table on
 * the first open and calls onUpgrade when the version rises.
 */
package com.talvevex.kwrealtysolo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talvevex.kwrealtysolo.model.ModelUser;

import java.util.ArrayList;

/**
 * Keeps the signed-in account in one table; the CREATE column order is the order getAccount reads
 * the cursor in.
 */
public class DatabaseUser extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "users";
	private static final String DATABASE_TABLE = "user";
	/**
	 * Raising this number makes the next open run onUpgrade, which drops the table and recreates
	 * it empty, so the stored account is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String USERNAME = "username";
	private static final String CITY = "city";
	private static final String NAME = "name";
	private static final String PHONE = "phone";
	private static final String ADDRESS = "address";
	private static final String USERID = "userid";


	public DatabaseUser(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}


	@Override
	public void onCreate(SQLiteDatabase db) {

		String CREATE_ACCOUNT_TABLE = "CREATE TABLE " + DATABASE_TABLE +"("+
				USERNAME + " TEXT, " + CITY + " TEXT, " + NAME + " TEXT, " + PHONE + " TEXT, "
				+ ADDRESS + " TEXT, " + USERID + " TEXT)";
		db.execSQL(CREATE_ACCOUNT_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE " + DATABASE_TABLE);

		// Create tables again
		onCreate(db);

	}

	public ArrayList<ModelUser> getAccount() {
		ArrayList<ModelUser> accountList = new ArrayList<ModelUser>();

		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moveToFirst is false on an empty table, so with no stored account the result is an empty
		// list, not null.
		if (cursor.moveToFirst()) {
			do {
				// Columns are read by position 0 to 5, which under SELECT * is username, city,
				// name, phone, address, userid; the ModelUser constructor takes them in that same
				// order.
				accountList.add(new ModelUser(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5)));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return accountList;
	}

	public void addAccount(ModelUser user){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(USERNAME, user.getUsername());
		values.put(CITY, user.getCity());
		values.put(NAME, user.getName());
		values.put(PHONE, user.getPhone());
		values.put(ADDRESS, user.getAddress());
		values.put(USERID, user.getUserid());

		// insert adds a new row on each call and replaces none, so two calls leave two accounts
		// and getAccount returns both.
		db.insert(DATABASE_TABLE, null, values);

		db.close();

		Log.d("Success insert", "Insert success!");

	}

	public void deleteAccount(){

		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row.
		db.delete(DATABASE_TABLE, null, null);
	}

}
