// Stand-in for PullToRefreshBase of the Android-PullToRefresh library
// (com.handmark.pulltorefresh.library), which no registry serves. A vertical layout holding a
// status line and the refreshable view: dragging down while the view is at its top, or
// setRefreshing(), calls the OnRefreshListener until onRefreshComplete(). Only the members the
// project calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes in this stub; the library's own Mode also offers pulling up from the end and
     * pulling in both directions.
     */
    public enum Mode { DISABLED, PULL_DOWN_TO_REFRESH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private boolean pullEnabled = true, refreshing;
    private OnRefreshListener<T> listener;
    private CharSequence lastUpdated;
    private float startY = -1;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes go only to LinearLayout and to createRefreshableView here, while the
     * library also reads its own pull-to-refresh attributes, such as the mode, from them.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing() {
        if (refreshing) return;
        refreshing = true;
        showHeader("Refreshing…");
        if (listener != null) listener.onRefresh(this);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdated = label;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    private boolean canPull() {
        return pullEnabled && mode != Mode.DISABLED && !refreshing;
    }

    private void showHeader(String text) {
        header.setText(lastUpdated == null ? text : text + "\n" + lastUpdated);
        header.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = isReadyForPull() ? ev.getY() : -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startY >= 0 && ev.getY() - startY > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull() || startY < 0) return super.onTouchEvent(ev);
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showHeader(dy > threshold ? "Release to refresh" : "Pull to refresh");
                return true;
            case MotionEvent.ACTION_UP:
                startY = -1;
                if (dy > threshold) setRefreshing(); else header.setVisibility(GONE);
                return true;
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                header.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }
}
