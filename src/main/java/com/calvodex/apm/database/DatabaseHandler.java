/*
 * SQLiteOpenHelper for the "appmanager" database at version 1. onCreate builds six tables from
 * DBContract names: monitor groups, monitor types, monitors, and three alarm tables with the same
 * columns. onUpgrade drops all six and calls onCreate again, so any version change discards every
 * stored row.
 */
package com.calvodex.apm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {


	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing database, which here
	 * wipes all tables.
	 */
	private static final int DATABASE_VERSION = 1;
	Context con;

	// Database Name
	private static final String DATABASE_NAME = "appmanager";

	

	public DatabaseHandler(Context context) {
		// A null factory selects the default cursor factory; nothing is opened here, and onCreate
		// runs only when the database is first opened and does not exist yet.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		con=context;

	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns it when an insert
		// leaves it out.
		String CREATE_TABLE1 = "CREATE TABLE " + DBContract.Table.GROUPS_TABLE + "("
				+ DBContract.Column.KEY_ID + " INTEGER PRIMARY KEY,"
				+ DBContract.Column.KEY_NAME + " TEXT,"
				+ DBContract.Column.KEY_AVAIL + " INTEGER,"
				+ DBContract.Column.KEY_OUTAGES + " TEXT,"
				+ DBContract.Column.KEY_UPTIME + " INTEGER"+")";
		db.execSQL(CREATE_TABLE1);
		
		// Here name is the primary key and _id a plain integer, so inserting a second row with an
		// existing name fails, db.insert returns -1, and the provider throws SQLException.
		String CREATE_TABLE2 = "CREATE TABLE " + DBContract.Table.TYPES_TABLE + "("
				+ DBContract.Column.KEY_ID + " INTEGER ,"
				+ DBContract.Column.KEY_NAME + " TEXT PRIMARY KEY,"
				+ DBContract.Column.KEY_CAT + " TEXT,"
				+ DBContract.Column.KEY_IMGPATH  + " TEXT,"
				+ DBContract.Column.KEY_OUTAGES + " TEXT,"
				+ DBContract.Column.KEY_DOWN + " INTEGER"+")";
		db.execSQL(CREATE_TABLE2);
		
		String CREATE_TABLE3 = "CREATE TABLE " + DBContract.Table.MONITORS_TABLE + "("
				+ DBContract.Column.KEY_ID + " INTEGER PRIMARY KEY,"
				+ DBContract.Column.KEY_NAME + " TEXT,"
				+ DBContract.Column.KEY_CAT + " TEXT,"
				+ DBContract.Column.KEY_IMGPATH + " TEXT,"
				+ " TEXT,"
				+ DBContract.Column.KEY_MODTIME  + " LONG,"
				+ DBContract.Column.KEY_HEADER + " LONG"+")";
		db.execSQL(CREATE_TABLE3);

		
		// The three alarm tables have identical columns. LONG contains none of SQLite's affinity
		// substrings (INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA, DOUB), so its columns get NUMERIC
		// affinity and store whole numbers as integers.
		String CREATE_TABLE4 = "CREATE TABLE " + DBContract.Table.CRITICAL_TABLE + "("
				+ DBContract.Column.KEY_ID + " INTEGER PRIMARY KEY,"
				+ DBContract.Column.KEY_NAME + " TEXT,"
				+ DBContract.Column.KEY_CAT + " TEXT,"
				+ DBContract.Column.KEY_IMGPATH  + " TEXT,"
				+ DBContract.Column.KEY_MODTIME  + " LONG,"
				+ DBContract.Column.KEY_MSG + " TEXT,"
				+ DBContract.Column.KEY_HEADER + " LONG"+")";
		db.execSQL(CREATE_TABLE4);
		
		String CREATE_TABLE5 = "CREATE TABLE " + DBContract.Table.WARNING_TABLE + "("
				+ DBContract.Column.KEY_ID + " INTEGER PRIMARY KEY,"
				+ DBContract.Column.KEY_NAME + " TEXT,"
				+ DBContract.Column.KEY_CAT + " TEXT,"
				+ DBContract.Column.KEY_IMGPATH  + " TEXT,"
				+ DBContract.Column.KEY_MODTIME  + " LONG,"
				+ DBContract.Column.KEY_MSG + " TEXT,"
				+ DBContract.Column.KEY_HEADER + " LONG"+")";
		db.execSQL(CREATE_TABLE5);
		
		String CREATE_TABLE6 = "CREATE TABLE " + DBContract.Table.CLEAR_TABLE + "("
				+ DBContract.Column.KEY_ID + " INTEGER PRIMARY KEY,"
				+ DBContract.Column.KEY_NAME + " TEXT,"
				+ DBContract.Column.KEY_CAT + " TEXT,"
				+ DBContract.Column.KEY_IMGPATH  + " TEXT,"
				+ DBContract.Column.KEY_MODTIME  + " LONG,"
				+ DBContract.Column.KEY_MSG + " TEXT,"
				+ DBContract.Column.KEY_HEADER + " LONG"+")";
		db.execSQL(CREATE_TABLE6);
		
		
				}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed

		db.execSQL("DROP TABLE IF EXISTS " + DBContract.Table.GROUPS_TABLE);
		// IF EXISTS keeps each drop from failing when a table is absent, so the rebuild by
		// onCreate can always run.
		db.execSQL("DROP TABLE IF EXISTS " + DBContract.Table.TYPES_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DBContract.Table.MONITORS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DBContract.Table.CRITICAL_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DBContract.Table.WARNING_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DBContract.Table.CLEAR_TABLE);
		

		// Create tables again
		onCreate(db);
	}

	

}
