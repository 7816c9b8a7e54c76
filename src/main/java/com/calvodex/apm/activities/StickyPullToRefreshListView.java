package com.calvodex.apm.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Pull-to-refresh list whose rows are grouped under sticky headers (the alarm and outage lists).
 */
public class StickyPullToRefreshListView extends PullToRefreshBase<StickyListHeadersListView> {

	public StickyPullToRefreshListView(Context context) {
		super(context);
	}

	public StickyPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
		StickyListHeadersListView list = new StickyListHeadersListView(context) {
			/**
			 * Rows reach the listener as the row views the adapter bound (with their tags), not as
			 * the wrappers that also hold a row's header.
			 */
			@Override
			public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
				// A null listener stays null instead of being wrapped, so clicks are cleared
				// rather than forwarded to null.
				super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
						listener.onItemClick(parent, view instanceof WrapperView ? ((WrapperView) view).getItem() : view, position, id);
					}
				});
			}
		};
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		StickyListHeadersListView list = getRefreshableView();
		// Ready on an empty list, or when position 0 is shown and its top is at or below the
		// wrapped list's top padding. The count test comes first, so getListChildAt(0) is never
		// read on an empty list.
		return list.getListChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getListChildAt(0).getTop() >= list.getWrappedList().getPaddingTop());
	}
}
