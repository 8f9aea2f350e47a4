/*
 * Drives the refresh header through four states, all set through SetState, which also moves the
 * header by its top padding and swaps its label. Reset picks the resting state from dataRow and
 * pageSize. dispatchTouchEvent turns a pull that starts at the top into RELEASE_TO_REFRESH, and
 * performItemClick turns a tap on the header into a refresh. Refresh shows the progress bar and
 * calls the listener, and the header stays in REFRESHING until onRefreshComplete, SetDataRow or
 * SetPageSize calls Reset.
 */
package com.renvarel.jcinfo.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvarel.jcinfo.R;

/**
 * ListView with a refresh header (pull_to_refresh_header). While the list holds a full page
 * (SetDataRow, SetPageSize) the header is hidden and pulled down to refresh; with fewer rows it
 * stays shown and is tapped to refresh. onRefreshComplete ends a refresh.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	private OnRefreshListener onRefreshListener;
	private View header;
	private TextView headerText;
	private ProgressBar headerProgress;
	/**
	 * The header's natural height, measured once; a top padding of minus this height hides the
	 * header above the list.
	 */
	private int headerHeight;
	private int state;
	/**
	 * Y of the touch-down that may start a pull, or -1 when the current gesture is not a pull.
	 */
	private float downY = -1;
	private int dataRow;
	private int pageSize;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		// Measured here because the header has no layout yet; headerHeight sets both the hidden
		// offset and the pull distance needed to reach the release state.
		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		addHeaderView(header);
		Reset();
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void SetDataRow(int dataRow) {
		this.dataRow = dataRow;
		Reset();
	}

	public void SetPageSize(int pageSize) {
		this.pageSize = pageSize;
		Reset();
	}

	public void onRefreshComplete() {
		Reset();
	}

	private void Reset() {
		// With both counts at their default 0 the header shows the tap label; with pageSize 10, a
		// dataRow of 4 leaves it tappable and a dataRow of 10 hides it for pulling.
		if (dataRow < pageSize) {
			SetState(TAP_TO_REFRESH, 0);
		} else {
			SetState(PULL_TO_REFRESH, -headerHeight);
		}
	}

	private void SetState(int state, int headerTop) {
		this.state = state;
		header.setPadding(0, headerTop, 0, 0);
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case TAP_TO_REFRESH:
			headerText.setText(R.string.pull_to_refresh_tap_label);
			break;
		case PULL_TO_REFRESH:
			headerText.setText(R.string.pull_to_refresh_pull_label);
			break;
		case RELEASE_TO_REFRESH:
			headerText.setText(R.string.pull_to_refresh_release_label);
			break;
		default:
			headerText.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		}
	}

	private void Refresh() {
		SetState(REFRESHING, 0);
		if (onRefreshListener != null)
			onRefreshListener.onRefresh();
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// The header is also a list item, so clicks on it are caught here and not passed to the
		// item listener; a tap in any state other than TAP_TO_REFRESH does nothing.
		if (view != header)
			return super.performItemClick(view, position, id);
		if (state == TAP_TO_REFRESH)
			Refresh();
		return true;
	}

	/**
	 * A pull down from the top of the list moves the header down by half the finger's way; let go
	 * once the header is wholly shown, it refreshes.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can start only from the resting pull state with the first row visible, so no
			// pull starts during a refresh or in tap mode.
			downY = getFirstVisiblePosition() == 0 && state == PULL_TO_REFRESH ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0) {
				// The integer drag is halved, e.g. with headerHeight 60 a 150 px drag gives pull
				// 75, RELEASE_TO_REFRESH and padding 15; a 100 px drag gives 50, PULL_TO_REFRESH
				// and padding -10; an upward drag clamps to padding -60.
				int pull = (int) (event.getY() - downY) / 2;
				SetState(pull > headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH, Math.max(pull, 0) - headerHeight);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing in RELEASE_TO_REFRESH starts a refresh; a pull that ended short snaps back
			// through Reset; touches that never started a pull leave the state alone.
			if (state == RELEASE_TO_REFRESH)
				Refresh();
			else if (downY >= 0)
				Reset();
			downY = -1;
			break;
		}
		// Events are always passed on, so the list still scrolls and takes clicks while the header
		// moves.
		return super.dispatchTouchEvent(event);
	}
}
