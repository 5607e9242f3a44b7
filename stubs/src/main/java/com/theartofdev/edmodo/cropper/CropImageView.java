// Stand-in for the outside library com.theartofdev.edmodo.cropper (Android Image Cropper), written for this project.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop window over it. The window starts on the whole image; dragging a
 * corner resizes it and dragging inside moves it. getCroppedImageAsync() cuts the image under the
 * window and hands it to the OnCropImageCompleteListener.
 */
public class CropImageView extends FrameLayout {

    /** Told when an image loaded from a Uri is shown. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Receives the result of getCroppedImageAsync(). */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public enum CropShape {
        RECTANGLE
    }

    /** ON_TOUCH: the rule-of-thirds lines show while the crop window is dragged. */
    public enum Guidelines {
        ON_TOUCH
    }

    /** The cropped image. */
    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final ImageView imageView;
    private final CropOverlay overlay;
    private Bitmap bitmap;
    /** The crop window, in the bitmap's pixels. */
    private final RectF cropRect = new RectF();
    private OnSetImageUriCompleteListener setImageUriCompleteListener;
    private OnCropImageCompleteListener cropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new CropOverlay(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        // Kept for the caller; this view is only ever given bitmaps, never a Uri to load.
        setImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropImageCompleteListener = listener;
    }

    /** Shows the bitmap, with the crop window on the whole of it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        if (bitmap != null) cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        overlay.invalidate();
    }

    /** Cuts the image under the crop window off the UI thread, then tells the listener on it. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final RectF rect = new RectF(cropRect);
        new Thread(() -> {
            Bitmap cropped = null;
            if (source != null) {
                int left = Math.round(rect.left);
                int top = Math.round(rect.top);
                int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(rect.width())));
                int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(rect.height())));
                cropped = Bitmap.createBitmap(source, left, top, width, height);
            }
            final CropResult result = new CropResult(cropped);
            post(() -> {
                if (cropImageCompleteListener != null) cropImageCompleteListener.onCropImageComplete(this, result);
            });
        }).start();
    }

    public ImageView.ScaleType getScaleType() {
        return imageView.getScaleType();
    }

    public CropShape getCropShape() {
        return CropShape.RECTANGLE;
    }

    public Guidelines getGuidelines() {
        return Guidelines.ON_TOUCH;
    }

    /** The window is free: no ratio is held, and this is its width to height right now. */
    public Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(Math.round(cropRect.width()), Math.round(cropRect.height()));
    }

    public boolean isFixAspectRatio() {
        return false;
    }

    public boolean isShowCropOverlay() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    /** No progress bar is shown while cropping. */
    public boolean isShowProgressBar() {
        return false;
    }

    /** The image is not zoomed: it always fits the view. */
    public boolean isAutoZoomEnabled() {
        return false;
    }

    public float getMaxZoom() {
        return 1f;
    }

    public boolean isFlippedHorizontally() {
        return false;
    }

    public boolean isFlippedVertically() {
        return false;
    }

    /** Dims the image outside the crop window, draws its frame, and lets the user drag it. */
    private class CropOverlay extends View {
        private final Paint dim = new Paint();
        private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float touchRadius;
        private final float[] pts = new float[4];
        private final Matrix inverse = new Matrix();
        /** Which edges the drag moves: bits 1 left, 2 top, 4 right, 8 bottom; 15 moves the window. */
        private int dragEdges;
        private float lastX, lastY;

        CropOverlay(Context context) {
            super(context);
            dim.setColor(0x99000000);
            frame.setColor(Color.WHITE);
            frame.setStyle(Paint.Style.STROKE);
            float density = context.getResources().getDisplayMetrics().density;
            frame.setStrokeWidth(2 * density);
            touchRadius = 24 * density;
        }

        /** The crop window in this view's coordinates. */
        private RectF windowOnScreen() {
            RectF r = new RectF(cropRect);
            imageView.getImageMatrix().mapRect(r);
            r.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            return r;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) return;
            RectF r = windowOnScreen();
            canvas.drawRect(0, 0, getWidth(), r.top, dim);
            canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dim);
            canvas.drawRect(0, r.top, r.left, r.bottom, dim);
            canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dim);
            canvas.drawRect(r, frame);
            if (dragEdges != 0) {
                for (int i = 1; i < 3; i++) {
                    float x = r.left + r.width() * i / 3, y = r.top + r.height() * i / 3;
                    canvas.drawLine(x, r.top, x, r.bottom, frame);
                    canvas.drawLine(r.left, y, r.right, y, frame);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (bitmap == null) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    RectF r = windowOnScreen();
                    float x = ev.getX(), y = ev.getY();
                    boolean nearLeft = Math.abs(x - r.left) < touchRadius, nearRight = Math.abs(x - r.right) < touchRadius;
                    boolean nearTop = Math.abs(y - r.top) < touchRadius, nearBottom = Math.abs(y - r.bottom) < touchRadius;
                    dragEdges = (nearLeft ? 1 : nearRight ? 4 : 0) | (nearTop ? 2 : nearBottom ? 8 : 0);
                    if ((dragEdges & 5) == 0 || (dragEdges & 10) == 0) dragEdges = r.contains(x, y) ? 15 : 0;
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return dragEdges != 0;
                case MotionEvent.ACTION_MOVE:
                    if (dragEdges == 0) return false;
                    imageView.getImageMatrix().invert(inverse);
                    pts[0] = lastX;
                    pts[1] = lastY;
                    pts[2] = ev.getX();
                    pts[3] = ev.getY();
                    inverse.mapPoints(pts);
                    moveWindow(pts[2] - pts[0], pts[3] - pts[1]);
                    lastX = ev.getX();
                    lastY = ev.getY();
                    invalidate();
                    return true;
                default:
                    dragEdges = 0;
                    invalidate();
                    return true;
            }
        }

        /** Moves the dragged edges (or the whole window) by dx, dy bitmap pixels, inside the image. */
        private void moveWindow(float dx, float dy) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float min = Math.min(w, h) / 10f;
            RectF c = cropRect;
            if (dragEdges == 15) {
                dx = Math.max(-c.left, Math.min(w - c.right, dx));
                dy = Math.max(-c.top, Math.min(h - c.bottom, dy));
                c.offset(dx, dy);
                return;
            }
            if ((dragEdges & 1) != 0) c.left = Math.max(0, Math.min(c.right - min, c.left + dx));
            if ((dragEdges & 4) != 0) c.right = Math.min(w, Math.max(c.left + min, c.right + dx));
            if ((dragEdges & 2) != 0) c.top = Math.max(0, Math.min(c.bottom - min, c.top + dy));
            if ((dragEdges & 8) != 0) c.bottom = Math.min(h, Math.max(c.top + min, c.bottom + dy));
        }
    }
}
