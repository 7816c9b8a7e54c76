/*
 * Singleton that writes and reads the app's cached monitoring data through the content provider:
 * monitor groups, monitor types, outages and three alarm tables. Each insert method builds a
 * one-row ContentProviderOperation, runs it through applyBatch, then calls notifyChange on that
 * table's URI. Each read method goes through getCursor, which registers the cursor for
 * notifications on the same URI, so readers learn of later inserts. The delete methods clear a
 * whole table. All calls share the single ContentResolver taken when INSTANCE is first created.
 */
package com.calvodex.apm.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.calvodex.apm.database.DBContract;

import java.util.ArrayList;

public enum CursorUtil {

	INSTANCE();
	JSONUtil jsonUtil = JSONUtil.INSTANCE;
	private ContentResolver resolver = null;
	/**
	 * Runs once, on first access to INSTANCE, and reads AppDelegate.appdelegateinstance, so that
	 * must already be set by then; the resolver it yields is kept for every later call.
	 */
	CursorUtil() {
		resolver = AppDelegate.appdelegateinstance.getContentResolver();
	}

	/**
	 * Adds one row to the monitor-group table with rid as its _id, health and uptime as ints and
	 * outages as text. Because applyBatch only prints failures, notifyChange runs whether or not
	 * the insert succeeded.
	 */
	public void insertGrp(String rid, String name, int health, String outages,
			int uptime) {
		Uri uri = DBContract.MONITORGRPS_URI;
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(uri);
		builder.withValue("_id", rid);
		builder.withValue("name", name);
		builder.withValue("health", health);
		builder.withValue("outage", outages);
		builder.withValue("uptime", uptime);
		batch.add(builder.build());
		applyBatch(resolver, batch);
		resolver.notifyChange(uri, null);
	}

	/**
	 * Same pattern as insertGrp for the monitor-type table; here _id is an int, type goes to
	 * category, img to imgpath and down to downcount.
	 */
	public void insertType(int id, String name, String type, String img, String outages,
			int down) {
		Uri uri = DBContract.MONITORTYPES_URI;
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(uri);
		builder.withValue("name", name);
		builder.withValue("category", type);
		builder.withValue("imgpath", img);
		builder.withValue("outage", outages);
		builder.withValue("downcount", down);
		builder.withValue("_id", id);
		batch.add(builder.build());
		applyBatch(resolver, batch);
		resolver.notifyChange(uri, null);
	}

	/**
	 * Adds an outage row; time is stored as modtime, the column getOutages sorts on, and headerid
	 * is stored beside it.
	 */
	public void insertOutages(String id, String name, String type, String img,
			long time,long headerid) {
		Uri uri = DBContract.OUTAGES_URI;
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(uri);
		builder.withValue("name", name);
		builder.withValue("category", type);
		builder.withValue("imgpath", img);
		builder.withValue("modtime", time);
		builder.withValue("headerid", headerid);
		builder.withValue("_id", id);
		batch.add(builder.build());
		applyBatch(resolver, batch);
		resolver.notifyChange(uri, null);
	}

	/**
	 * The three insertAlarms methods write identical columns (shortmsg in msg, in in modtime) and
	 * differ only in table: critical rows go to ALARMS1_URI, warning rows to ALARMS2_URI and clear
	 * rows to ALARMS3_URI, matching the three getters below.
	 */
	public void insertAlarmsCritical(String id, String name, String type, String img,
			long in, String shortmsg,long headerid) {
		Uri uri = DBContract.ALARMS1_URI;
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(uri);
		builder.withValue("name", name);
		builder.withValue("category", type);
		builder.withValue("imgpath", img);
		builder.withValue("modtime", in);
		builder.withValue("headerid", headerid);
		builder.withValue("_id", id);
        builder.withValue("msg", shortmsg);
		batch.add(builder.build());
		applyBatch(resolver, batch);
		resolver.notifyChange(uri, null);
	}
	public void insertAlarmsWarning(String id, String name, String type, String img,
			long in, String shortmsg,long headerid) {
		Uri uri = DBContract.ALARMS2_URI;
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(uri);
		builder.withValue("name", name);
		builder.withValue("category", type);
		builder.withValue("imgpath", img);
		builder.withValue("modtime", in);
		builder.withValue("headerid", headerid);
		builder.withValue("_id", id);
        builder.withValue("msg", shortmsg);
		batch.add(builder.build());
		applyBatch(resolver, batch);
		resolver.notifyChange(uri, null);
	}
	public void insertAlarmsClear(String id, String name, String type, String img,
			long in, String shortmsg,long headerid) {
		Uri uri = DBContract.ALARMS3_URI;
		ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(uri);
		builder.withValue("name", name);
		builder.withValue("category", type);
		builder.withValue("imgpath", img);
		builder.withValue("modtime", in);
		builder.withValue("headerid", headerid);
		builder.withValue("_id", id);
        builder.withValue("msg", shortmsg);
		batch.add(builder.build());
		applyBatch(resolver, batch);
		resolver.notifyChange(uri, null);
	}
	/**
	 * Runs the batch against the authority "com.calvodex.apm.DataProvider"; this must match
	 * the provider's declared authority or every insert is lost. All exceptions are printed and
	 * dropped.
	 */
	public void applyBatch(ContentResolver resolver,
			ArrayList<ContentProviderOperation> batch) {
		try {
			resolver.applyBatch("com.calvodex.apm.DataProvider", batch);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries on the shared resolver, then calls setNotificationUri with the same uri, so a later
	 * notifyChange on it, which every insert method sends, marks this cursor's data as changed for
	 * its observers. Projection, selection and sort order are passed through unchanged.
	 */
	public Cursor getCursor(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cur = resolver.query(uri, projection, selection, selectionArgs,
				sortOrder);
		cur.setNotificationUri(resolver, uri);
		return cur;
	}

	public Cursor getMonitorGroups() {
		Cursor cur;
		Uri source = DBContract.MONITORGRPS_URI;
		String[] PROJECTION = new String[] { "_id",
				"name", "health",
				"outage", "uptime" };
		// Ascending health puts the lowest values first: groups with health 1, 5 and 3 come back
		// as 1, 3, 5.
		String orderBy = "health" + " " + "ASC";
		cur = getCursor(source, PROJECTION, null, null, orderBy);
		return cur;
	}

	public void deleteTypeTable() {
		// A null selection and null args remove every row of the table, not a subset.
		resolver.delete(DBContract.MONITORTYPES_URI, null, null);
	}

	public Cursor getMonitorTypes() {
		Cursor cur;
		Uri datasource = DBContract.MONITORTYPES_URI;
		String projection[] = { "_id",
				"name", "imgpath",
				"downcount", "outage",
				"category" };
		// A null sort order leaves row order to the provider's default.
		String sortorder = null;
		cur = getCursor(datasource, projection, null, null, sortorder);
		return cur;
	}

	public void deleteOutagesTable() {
		// This and the other delete methods each clear their whole table the same way
		// deleteTypeTable does.
		resolver.delete(DBContract.OUTAGES_URI, null, null);
	}
	public void deleteCriticalAlarms() {
		resolver.delete(DBContract.ALARMS1_URI, null, null);
	}
	public void deleteWarningAlarms() {
		resolver.delete(DBContract.ALARMS2_URI, null, null);
	}
	public void deleteClearAlarms() {
		resolver.delete(DBContract.ALARMS3_URI, null, null);
	}

	public Cursor getOutages() {
		Cursor cur;
		Uri datasource = DBContract.OUTAGES_URI;
		String[] retValue = new String[] { "_id",
				"name", "imgpath",
				"headerid", "modtime","category" };

		// Descending modtime: a row with modtime 200 comes before one with 100.
		String sortOrder = "modtime"+" "+ "DESC";
		cur = getCursor(datasource, retValue, null, null, sortOrder);
		return cur;
	}

	public void deleteGroupTable() {
		resolver.delete(DBContract.MONITORGRPS_URI, null, null);
	}
	/**
	 * The three alarm getters share one projection and the descending modtime order, and differ
	 * only in table URI, the same severity split the insertAlarms methods use.
	 */
	public Cursor getCriticalAlarms() {
		Cursor cur;
		Uri datasource = DBContract.ALARMS1_URI;
		String[] retValue = new String[] { "_id",
				"name", "category",
				"imgpath", "modtime",
                "msg","headerid" };

		String sortOrder = "modtime"+" "+ "DESC";
		cur = getCursor(datasource, retValue, null, null, sortOrder);
		return cur;
	}
	public Cursor getWarningAlarms() {
		Cursor cur;
		Uri datasource = DBContract.ALARMS2_URI;
		String[] retValue = new String[] { "_id",
				"name", "category",
				"imgpath", "modtime",
                "msg","headerid" };

		String sortOrder = "modtime"+" "+ "DESC";
        cur = getCursor(datasource, retValue, null, null, sortOrder);
		return cur;
	}
	public Cursor getClearAlarms() {
		Cursor cur;
		Uri datasource = DBContract.ALARMS3_URI;
		String[] retValue = new String[] { "_id",
				"name", "category",
				"imgpath", "modtime",
                "msg","headerid" };

		String sortOrder = "modtime"+" "+ "DESC";
		cur = getCursor(datasource, retValue, null, null, sortOrder);
		return cur;
	}
}
