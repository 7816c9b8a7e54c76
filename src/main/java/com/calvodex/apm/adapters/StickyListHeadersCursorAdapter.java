package com.calvodex.apm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Cursor adapter for a sticky-header list: headers are made and bound from the cursor row like
 * the rows themselves, and rows with the same header id share one header.
 */
public abstract class StickyListHeadersCursorAdapter extends CursorAdapter implements StickyListHeadersAdapter {

	public StickyListHeadersCursorAdapter(Context context, Cursor c) {
		super(context, c);
	}

	protected abstract View newHeaderView(Context context, Cursor cursor);

	protected abstract void bindHeaderView(View view, Context context, Cursor cursor);

	protected abstract long getHeaderId(Context context, Cursor cursor);

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		Cursor cursor = getCursor();
		// The cursor is moved to position before the subclass hook reads it, so a cursor must be
		// set.
		cursor.moveToPosition(position);
		// A given convertView is rebound without calling newHeaderView.
		View view = convertView != null ? convertView : newHeaderView(mContext, cursor);
		bindHeaderView(view, mContext, cursor);
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		Cursor cursor = getCursor();
		// Rows whose hook returns equal ids share one header, so the id must depend only on what
		// the header shows.
		cursor.moveToPosition(position);
		return getHeaderId(mContext, cursor);
	}
}
