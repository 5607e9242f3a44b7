// Stand-in for the outside library me.toptas.fancyshowcase (FancyShowCaseView), written for this project.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.toptas.fancyshowcase.listener.AnimationListener;
import me.toptas.fancyshowcase.listener.DismissListener;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

/**
 * A dimmed full-screen layer added to the activity's decor view. The area of the focused view is
 * left clear in the chosen shape, the custom layout is inflated on top, and a tap on the layer
 * (while it is enabled) hides it.
 */
public class FancyShowCaseView extends FrameLayout {

    private static final int DIM_COLOR = 0xB3000000;
    private static final long FADE_MS = 300;

    private final Activity activity;
    private FocusShape focusShape = FocusShape.CIRCLE;
    private int customViewRes;
    private OnViewInflateListener viewInflateListener;
    private View focusView;
    private int focusBorderSize;
    private int roundRectRadius;
    private AnimationListener animationListener;
    private DismissListener dismissListener;
    private FocusCalculator focusCalculator;
    private boolean hiding;

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        dimPaint.setColor(DIM_COLOR);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A disabled layer still swallows taps, so nothing under it is touched; only enabled it hides.
        setOnClickListener(v -> hide());
    }

    /** Position and size of the clear area, in the coordinates of the layer; null before show(). */
    public FocusCalculator getFocusCalculator() {
        return focusCalculator;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /** Adds the layer over the activity, focused on the view given to the builder. */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (activity.isFinishing() || getParent() != null) {
            if (dismissListener != null) dismissListener.onSkipped(null);
            return;
        }
        focusCalculator = new FocusCalculator(decor, focusView, focusShape);
        decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (customViewRes != 0) {
            View custom = LayoutInflater.from(activity).inflate(customViewRes, this, false);
            addView(custom);
            if (viewInflateListener != null) viewInflateListener.onViewInflated(custom);
        }
        setAlpha(0f);
        animate().alpha(1f).setDuration(FADE_MS).withEndAction(() -> {
            if (animationListener != null) animationListener.onEnterAnimationEnd();
        });
    }

    /** Fades the layer out, removes it and tells the listeners. A second call does nothing. */
    public void hide() {
        if (hiding || getParent() == null) return;
        hiding = true;
        animate().cancel();
        animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            if (animationListener != null) animationListener.onExitAnimationEnd();
            if (dismissListener != null) dismissListener.onDismiss(null);
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path hole = new Path();
        if (focusCalculator != null) {
            RectF r = focusCalculator.bounds;
            if (focusShape == FocusShape.CIRCLE) {
                hole.addCircle(r.centerX(), r.centerY(), r.width() / 2f, Path.Direction.CW);
            } else {
                hole.addRoundRect(r, roundRectRadius, roundRectRadius, Path.Direction.CW);
            }
            path.addPath(hole);
        }
        canvas.drawPath(path, dimPaint);
        if (focusCalculator != null && focusBorderSize > 0) {
            borderPaint.setStrokeWidth(focusBorderSize);
            canvas.drawPath(hole, borderPaint);
        }
    }

    /** Where the focused view lies in the layer: its centre, and the size of the clear area. */
    public static class FocusCalculator {
        final RectF bounds = new RectF();

        FocusCalculator(View root, View view, FocusShape shape) {
            if (view == null) return;
            int[] rootAt = new int[2];
            int[] at = new int[2];
            root.getLocationInWindow(rootAt);
            view.getLocationInWindow(at);
            float left = at[0] - rootAt[0];
            float top = at[1] - rootAt[1];
            bounds.set(left, top, left + view.getWidth(), top + view.getHeight());
            if (shape == FocusShape.CIRCLE) {
                // The circle goes through the corners of the view, so it covers it whole.
                float radius = (float) Math.hypot(view.getWidth(), view.getHeight()) / 2f;
                float cx = bounds.centerX();
                float cy = bounds.centerY();
                bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            }
        }

        public float getCircleCenterX() {
            return bounds.centerX();
        }

        public float getCircleCenterY() {
            return bounds.centerY();
        }

        public float getFocusHeight() {
            return bounds.height();
        }
    }

    /** Collects the settings of one showcase; build() makes the layer and show() puts it up. */
    public static class Builder {
        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder focusShape(FocusShape focusShape) {
            view.focusShape = focusShape;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            view.customViewRes = layoutResource;
            view.viewInflateListener = listener;
            return this;
        }

        public Builder focusOn(View focusView) {
            view.focusView = focusView;
            return this;
        }

        public Builder focusBorderSize(int focusBorderSize) {
            view.focusBorderSize = focusBorderSize;
            return this;
        }

        public Builder roundRectRadius(int roundRectRadius) {
            view.roundRectRadius = roundRectRadius;
            return this;
        }

        public Builder animationListener(AnimationListener animationListener) {
            view.animationListener = animationListener;
            return this;
        }

        public Builder dismissListener(DismissListener dismissListener) {
            view.dismissListener = dismissListener;
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }
}
