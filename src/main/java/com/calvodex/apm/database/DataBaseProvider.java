/*
 * Exposes the app's SQLite tables through a ContentProvider. A UriMatcher maps each of six table
 * paths to a code, and every operation switches on that code to pick a table. It then runs on the
 * database from the static DatabaseHandler made in onCreate. Writes notify the ContentResolver,
 * and query registers its cursor for the same URI, so observers can reload after changes. Unknown
 * URIs make delete, getType, query and update throw IllegalArgumentException; insert reports them
 * as SQLException.
 */
package com.calvodex.apm.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class DataBaseProvider extends ContentProvider {
	
	/**
	 * Match codes only need to be distinct from each other and from UriMatcher.NO_MATCH (-1).
	 */
	private static final int MONITORGRP = 1;
	private static final int MONITORTYPE = 2;
	private static final int OUTAGES = 3;
	private static final int ALARMS1 = 4;
	private static final int ALARMS2 = 5;
	private static final int ALARMS3 = 6;
	
	/**
	 * Set in onCreate, which the system runs before any query or write reaches the provider.
	 */
	public static DatabaseHandler dbHelper = null;
		private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		static {
			sUriMatcher.addURI(DBContract.AUTHORITY, DBContract.Table.GROUPS_TABLE, MONITORGRP);
			sUriMatcher.addURI(DBContract.AUTHORITY, DBContract.Table.TYPES_TABLE, MONITORTYPE);
			sUriMatcher.addURI(DBContract.AUTHORITY, DBContract.Table.MONITORS_TABLE, OUTAGES);
			sUriMatcher.addURI(DBContract.AUTHORITY, DBContract.Table.CRITICAL_TABLE, ALARMS1);
			sUriMatcher.addURI(DBContract.AUTHORITY, DBContract.Table.WARNING_TABLE, ALARMS2);
			sUriMatcher.addURI(DBContract.AUTHORITY, DBContract.Table.CLEAR_TABLE, ALARMS3);
		}
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count=0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (sUriMatcher.match(uri)) {
		case MONITORGRP:
			count = db.delete(DBContract.Table.GROUPS_TABLE, where, whereArgs);
			break;
		case MONITORTYPE:
			count = db.delete(DBContract.Table.TYPES_TABLE, where, whereArgs);
			break;
		case OUTAGES:
			count = db.delete(DBContract.Table.MONITORS_TABLE, where, whereArgs);
			break;
		case ALARMS1:
			count = db.delete(DBContract.Table.CRITICAL_TABLE, where, whereArgs);
			break;
		case ALARMS2:
			count = db.delete(DBContract.Table.WARNING_TABLE, where, whereArgs);
			break;
		case ALARMS3:
			count = db.delete(DBContract.Table.CLEAR_TABLE, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers are notified even when no row was removed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case MONITORGRP:
			return DBContract.CONTENT_TYPE;
		case MONITORTYPE:
			return DBContract.CONTENT_TYPE;
		case OUTAGES:
			return DBContract.CONTENT_TYPE;
		case ALARMS1:
			return DBContract.CONTENT_TYPE;
		case ALARMS2:
			return DBContract.CONTENT_TYPE;
		case ALARMS3:
			return DBContract.CONTENT_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		ContentValues values;
		// Copies the caller's values; null becomes an empty set, which with a null nullColumnHack
		// makes db.insert fail and return -1, ending in the SQLException below.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (sUriMatcher.match(uri)) {
		case MONITORGRP:
			
			long rowId = db.insert(DBContract.Table.GROUPS_TABLE, null, values);
			// db.insert returns -1 on failure; a positive row id, e.g. 7, yields .../monitorgrp/7,
			// and the change is announced on that URI.
			if (rowId > 0) {
				Uri insertedUri = ContentUris.withAppendedId(DBContract.MONITORGRPS_URI, rowId);
				getContext().getContentResolver().notifyChange(insertedUri, null);
				return insertedUri;
			}
			break;
			
		case MONITORTYPE:
			long rowId1 = db.insert(DBContract.Table.TYPES_TABLE, null, values);
			if (rowId1 > 0) {
				Uri insertedUri = ContentUris.withAppendedId(DBContract.MONITORTYPES_URI, rowId1);
				getContext().getContentResolver().notifyChange(insertedUri, null);
				return insertedUri;
			}
			break;
			
		case OUTAGES:
			long rowId2 = db.insert(DBContract.Table.MONITORS_TABLE, null, values);
			if (rowId2 > 0) {
				Uri insertedUri = ContentUris.withAppendedId(DBContract.OUTAGES_URI, rowId2);
				getContext().getContentResolver().notifyChange(insertedUri, null);
				return insertedUri;
			}
			break;			
			
		case ALARMS1:
			long rowId3 = db.insert(DBContract.Table.CRITICAL_TABLE, null, values);
			if (rowId3 > 0) {
				Uri insertedUri = ContentUris.withAppendedId(DBContract.ALARMS1_URI, rowId3);
				getContext().getContentResolver().notifyChange(insertedUri, null);
				return insertedUri;
			}
			break;
		case ALARMS2:
			long rowId4 = db.insert(DBContract.Table.WARNING_TABLE, null, values);
			if (rowId4 > 0) {
				Uri insertedUri = ContentUris.withAppendedId(DBContract.ALARMS2_URI, rowId4);
				getContext().getContentResolver().notifyChange(insertedUri, null);
				return insertedUri;
			}
			break;
		case ALARMS3:
			long rowId5 = db.insert(DBContract.Table.CLEAR_TABLE, null, values);
			if (rowId5 > 0) {
				Uri insertedUri = ContentUris.withAppendedId(DBContract.ALARMS3_URI, rowId5);
				getContext().getContentResolver().notifyChange(insertedUri, null);
				return insertedUri;
			}
			break;
		default:
			// Unmatched URIs fall through to the same exception as a failed insert.
			break;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; SQLiteOpenHelper opens or creates the database file on the first
		// getReadableDatabase or getWritableDatabase call.
		dbHelper = new DatabaseHandler(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (sUriMatcher.match(uri)) {
		case MONITORGRP:
			qb.setTables(DBContract.Table.GROUPS_TABLE);
			break;
		case MONITORTYPE:
			qb.setTables(DBContract.Table.TYPES_TABLE);
			break;
		case OUTAGES:
			qb.setTables(DBContract.Table.MONITORS_TABLE);
			break;
		case ALARMS1:
			qb.setTables(DBContract.Table.CRITICAL_TABLE);
			break;
		case ALARMS2:
			qb.setTables(DBContract.Table.WARNING_TABLE);
			break;
		case ALARMS3:
			qb.setTables(DBContract.Table.CLEAR_TABLE);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// No groupBy or having; projection, selection and sortOrder pass through unchanged.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,	null, sortOrder);
		// delete and update notify this same URI, so a cursor from here learns of later changes to
		// its table.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		// Returns the number of rows changed, as reported by SQLiteDatabase.update.
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (sUriMatcher.match(uri)) {
		case MONITORGRP:
			count = db.update(DBContract.Table.GROUPS_TABLE, values, where, whereArgs);
			break;
		case MONITORTYPE:
			count = db.update(DBContract.Table.TYPES_TABLE, values, where, whereArgs);
			break;
		case OUTAGES:
			count = db.update(DBContract.Table.MONITORS_TABLE, values, where, whereArgs);
			break;
		case ALARMS1:
			count = db.update(DBContract.Table.CRITICAL_TABLE, values, where, whereArgs);
			break;
		case ALARMS2:
			count = db.update(DBContract.Table.WARNING_TABLE, values, where, whereArgs);
			break;
		case ALARMS3:
			count = db.update(DBContract.Table.CLEAR_TABLE, values, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;}

}
