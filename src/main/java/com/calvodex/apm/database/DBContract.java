package com.calvodex.apm.database;

import android.net.Uri;

public class DBContract {
	/**
	 * The provider's getType returns this directory type for every table URI.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.apm.data";
	public static final String AUTHORITY = "com.calvodex.apm.DataProvider";
	
	
	/**
	 * These names are both the SQLite table names and the URI path segments the provider matches.
	 */
	public static final class Table{
		public static final String GROUPS_TABLE="monitorgrp";
		public static final String TYPES_TABLE="monitortypes";
		public static final String MONITORS_TABLE="monitor";
		public static final String CRITICAL_TABLE="alarms";
		public static final String WARNING_TABLE="alarms2";
		public static final String CLEAR_TABLE="alarms3";
	}
	/**
	 * Column names used in the CREATE TABLE statements; "_id" is the name Android's CursorAdapter
	 * requires.
	 */
	public static final class Column {
		public static final String KEY_ID="_id";
		public static final String KEY_NAME="name";
		public static final String KEY_CAT="category";
		public static final String KEY_UPTIME="uptime";
		public static final String KEY_OUTAGES="outage";
		public static final String KEY_AVAIL="health";
		public static final String KEY_DOWN="downcount";
		public static final String KEY_IMGPATH="imgpath";	
		public static final String KEY_MSG="msg";
		public static final String KEY_MODTIME="modtime";
		public static final String KEY_HEADER="headerid";
	}
	public static final Uri MONITORGRPS_URI = Uri.parse("content://" + AUTHORITY +"/" + Table.GROUPS_TABLE);
	public static final Uri MONITORTYPES_URI = Uri.parse("content://" + AUTHORITY +"/" + Table.TYPES_TABLE);
	public static final Uri OUTAGES_URI = Uri.parse("content://" + AUTHORITY +"/" + Table.MONITORS_TABLE);
	public static final Uri ALARMS1_URI = Uri.parse("content://" + AUTHORITY +"/" + Table.CRITICAL_TABLE);
	public static final Uri ALARMS2_URI = Uri.parse("content://" + AUTHORITY +"/" + Table.WARNING_TABLE);
	public static final Uri ALARMS3_URI = Uri.parse("content://" + AUTHORITY +"/" + Table.CLEAR_TABLE);
	
	
}
