// Stand-in for the outside library com.daimajia.swipe (SwipeLayout), written for this project.
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of two children: the bottom view (first child) and the surface view (last child) on top
 * of it. A horizontal drag, or open(), slides the surface aside by the bottom view's width to show
 * the bottom view; close() slides it back. The surface moves left when the bottom view sits at the
 * right edge, and right when it sits at the left edge.
 */
public class SwipeLayout extends FrameLayout {

    /** Told when the row starts to open or close, moves, is let go, and is fully open or closed. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private static final int CLOSED = 0, MIDDLE = 1, OPENED = 2;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private float downX, downY;
    private int startOffset;
    private boolean dragging;
    /** How far the surface is moved aside, from 0 (closed) to the bottom view's width (open). */
    private int offset;
    /** The state the row is heading to, set when opening or closing starts. */
    private boolean opening;
    private int status = CLOSED;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void open(boolean smooth) {
        startOpen();
        slideTo(getOpenDistance(), smooth);
    }

    public void close(boolean smooth) {
        startClose();
        slideTo(0, smooth);
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getOpenDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    /** -1 moves the surface left (bottom view at the right edge), 1 moves it right. */
    private int getDirection() {
        View bottom = getBottomView();
        return bottom != null && bottom.getLeft() == 0 && bottom.getRight() < getWidth() ? 1 : -1;
    }

    private void startOpen() {
        if (opening) return;
        opening = true;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
    }

    private void startClose() {
        if (!opening) return;
        opening = false;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
    }

    private void slideTo(int target, boolean smooth) {
        if (animator != null) animator.cancel();
        if (!smooth || !isLaidOut()) {
            setOffset(target);
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(int value) {
        int distance = getOpenDistance();
        value = Math.max(0, Math.min(distance, value));
        View surface = getSurfaceView();
        if (surface == null) return;
        if (value != offset) {
            offset = value;
            surface.setTranslationX(getDirection() * value);
            int left = surface.getLeft() + (int) surface.getTranslationX();
            for (SwipeListener l : new ArrayList<>(listeners)) l.onUpdate(this, left, surface.getTop());
        }
        if (distance <= 0) return;
        int now = offset >= distance ? OPENED : offset <= 0 ? CLOSED : MIDDLE;
        if (now == status) return;
        status = now;
        if (now == OPENED) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
        } else if (now == CLOSED) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the surface where the state puts it after a new size, or an open() made before layout.
        if (!dragging && (animator == null || !animator.isRunning())) {
            setOffset(opening ? getOpenDistance() : 0);
            View surface = getSurfaceView();
            if (surface != null) surface.setTranslationX(getDirection() * offset);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (velocityTracker != null) velocityTracker.recycle();
            velocityTracker = VelocityTracker.obtain();
        }
        if (velocityTracker != null) velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    int next = startOffset + (int) ((ev.getX() - downX) * getDirection());
                    next = Math.max(0, Math.min(getOpenDistance(), next));
                    if (next > offset) startOpen();
                    else if (next < offset) startClose();
                    setOffset(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void touchDown(MotionEvent ev) {
        if (animator != null) animator.cancel();
        downX = ev.getX();
        downY = ev.getY();
        startOffset = offset;
        dragging = false;
    }

    /** A drag starts once the finger has moved sideways past the touch slop, more than up or down. */
    private boolean checkDragStart(MotionEvent ev) {
        if (!dragging && getOpenDistance() > 0) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    /** Opens on a fling toward open or past half way, else closes. */
    private void release() {
        float xvel = 0, yvel = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            xvel = velocityTracker.getXVelocity();
            yvel = velocityTracker.getYVelocity();
        }
        for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, xvel, yvel);
        float towardOpen = xvel * getDirection();
        boolean open = towardOpen > minFlingVelocity
                || (towardOpen > -minFlingVelocity && offset > getOpenDistance() / 2);
        if (open) open(true);
        else close(true);
    }
}
