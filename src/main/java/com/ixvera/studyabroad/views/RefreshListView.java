/* A ListView with an empty header (position 0) and a load-more footer that calls its listener at the end of the list. */
package com.ixvera.studyabroad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The view is its own scroll listener; setOnScrollListener only stores the caller's listener,
 * which gets each event after the load-more check.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final LinearLayout footer;
	private final ProgressBar progress;
	private final TextView text;
	private OnLoadMoreListener loadListener;
	private OnScrollListener scrollListener;
	/**
	 * loading stays true from loadMore() until onLoadMoreComplete(), which blocks further loads.
	 * canLoadMore starts true.
	 */
	private boolean autoLoadMore, canLoadMore = true, loading;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The empty, unselectable header shifts positions by one, so positions reported for items
		// start at 1.
		addHeaderView(new View(context), null, false);
		setHeaderDividersEnabled(false);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		text = new TextView(context);
		text.setPadding(pad, pad, pad, pad);
		footer.addView(progress);
		footer.addView(text);
		footer.setOnClickListener(this);
		addFooterView(footer, null, false);
		// Goes to super because this class's own setOnScrollListener only stores a listener.
		super.setOnScrollListener(this);
		update();
	}

	public void setAutoLoadMore(boolean auto) {
		autoLoadMore = auto;
	}

	public void setCanRefresh(boolean canRefresh) {
		// Pull-to-refresh is never switched on by the app, so the header stays empty.
	}

	public void setCanLoadMore(boolean can) {
		canLoadMore = can;
		update();
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadListener = listener;
	}

	public void onLoadMoreComplete() {
		loading = false;
		update();
	}

	public void removeFootView() {
		removeFooterView(footer);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	private void update() {
		// When nothing more can be loaded, the footer keeps its place but shows nothing;
		// removeFootView takes it out.
		text.setVisibility(canLoadMore ? VISIBLE : GONE);
		progress.setVisibility(canLoadMore && loading ? VISIBLE : GONE);
		text.setText(loading ? "正在加载…" : "加载更多");
	}

	private void loadMore() {
		// Both triggers, a tap on the footer and the scroll check, come through here. The listener
		// is called only if no load is running, more may be loaded, and a listener is set.
		if (!loading && canLoadMore && loadListener != null) {
			loading = true;
			update();
			loadListener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// Auto-loading fires when scrolling stops with the last row (the footer) on screen and the
		// list holds at least one item besides the header and footer.
		if (autoLoadMore && state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			loadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, state);
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, first, visible, total);
		}
	}
}
