/*
 * Small replacement for the Android-PullToRefresh library: a vertical wrapper around a refreshable
 * view, with a header strip for pulling down at the top and a footer strip for pulling up at the
 * bottom. A pull past the threshold calls the OnRefreshListener2 and shows the refreshing label
 * until onRefreshComplete. The directions come from the layout's ptr:ptrMode (default: top only).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.velnoza.cestation.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pulled distance is the finger's travel divided by this. */
    private static final float FRICTION = 2.0f;

    /** The values of ptr:ptrMode, in the order of its enum values. */
    enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {

        /** The header was pulled down and released, or setRefreshing started a refresh. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The footer was pulled up and released. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final Mode mode;
    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int releaseDistance;
    private OnRefreshListener2<T> onRefreshListener;
    private State state = State.RESET;
    /** Whether the current pull or refresh is at the start (header) rather than the end. */
    private boolean fromStart;
    private boolean beingDragged;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (64 * getResources().getDisplayMetrics().density);

        // The inner view is built from the same attributes (numColumns, dividers ...). The id stays
        // with this wrapper alone, and the wrapper's visibility governs both.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(VISIBLE);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        addHeaderLayout(headerLayout);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Builds the view that scrolls inside this wrapper. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very top, so a downward pull belongs to the header. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very bottom, so an upward pull belongs to the footer. */
    protected abstract boolean isReadyForPullEnd();

    /** Places the header strip; by default above the refreshable view. */
    void addHeaderLayout(LoadingLayout header) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Brings the header into view for setRefreshing(true); nothing to do when it sits outside. */
    void scrollToStart() {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * The labels of the header (includeStart) and/or the footer (includeEnd): each setter applies
     * to all the chosen strips.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<LoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(headerLayout);
        }
        if (includeEnd) {
            layouts.add(footerLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    /**
     * Starts a refresh from the start (the end when ptrMode is pullFromEnd) as if pulled and shows
     * the refreshing label. Without doScroll the listener is called at once. doScroll scrolls the
     * refreshable view back to the header first and calls the listener after that, once the
     * current work on the main thread is done; before the first layout the header has no size and
     * nothing scrolls, so only the label shows and the caller loads by itself. Does nothing while
     * a refresh is already running; only onRefreshComplete ends one.
     */
    public final void setRefreshing(boolean doScroll) {
        if (isRefreshing()) {
            return;
        }
        startRefreshing(mode != Mode.PULL_FROM_END);
        if (!doScroll) {
            callRefreshListener();
            return;
        }
        scrollToStart();
        if (!isLaidOut()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing()) {
                    callRefreshListener();
                }
            }
        });
    }

    /** Ends the running refresh and hides the header and footer. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            reset();
        }
    }

    final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. over an empty list.
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkDragStart(event);
                }
                if (beingDragged) {
                    float travel = fromStart ? event.getY() - initialY : initialY - event.getY();
                    int distance = (int) (Math.max(0, travel) / FRICTION);
                    state = distance >= releaseDistance ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    (fromStart ? headerLayout : footerLayout).showPull(distance, state == State.RELEASE_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing(fromStart);
                        callRefreshListener();
                    } else {
                        reset();
                    }
                }
                return true;
        }
        return false;
    }

    /** A mostly vertical move past the touch slop, towards an end the view has reached, starts a pull. */
    private void checkDragStart(MotionEvent event) {
        float dy = event.getY() - initialY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(event.getX() - initialX)) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            beingDragged = true;
            fromStart = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            beingDragged = true;
            fromStart = false;
        }
    }

    private void startRefreshing(boolean atStart) {
        state = State.REFRESHING;
        fromStart = atStart;
        (atStart ? headerLayout : footerLayout).showRefreshing();
    }

    private void callRefreshListener() {
        if (onRefreshListener == null) {
            return;
        }
        if (fromStart) {
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void reset() {
        state = State.RESET;
        headerLayout.reset();
        footerLayout.reset();
    }
}
