/*
 * A custom View that draws an image as tiles supplied by ImageScaler, copying each tile's source
 * rect into its destination rect for the part of the view on screen. The view's own scroll offset
 * is the pan position. Drags, flings through an OverScroller, and zoom or hit-test points are
 * converted from touch coordinates into content coordinates by adding getScrollX/Y. ImageScaler
 * holds the image, scale limits and bounds, and calls back through invalidateImage, awakenBars and
 * onScaleChanged. After a fling ends, or when settleScroll is called with no fling running,
 * scaler.settle receives the current visible rect.
 */
package com.special.picturerecovery.preview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import com.special.picturerecovery.R;
import com.special.picturerecovery.StringDecoder;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class IntensifyImageView extends View implements ImageViewApi, ImageScaler.ScaleListener {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Reused scratch rect that getDrawingRect refreshes before each use, so it holds the scrolled
     * viewport in content coordinates.
     */
    private volatile Rect visibleRect = new Rect();
    /**
     * Set when a fling starts and cleared in computeScroll once the scroller finishes, so settle
     * runs once per fling.
     */
    private volatile boolean flinging = false;

    private Paint strokePaint;
    private Paint textPaint; //文字
    private Paint borderPaint;

    private ImageScaler scaler;
    private OverScroller scroller;
    private OnSingleTapListener singleTapListener;
    private OnDoubleTapListener doubleTapListener;
    private OnLongPressListener longPressListener;
    private OnScaleChangeListener scaleChangeListener;

    public IntensifyImageView(Context context) {
        this(context, null, 0);
    }

    public IntensifyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntensifyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        // The scaler must exist before attributes are read, since each styled value is pushed
        // straight into it.
        scaler = new ImageScaler(getResources().getDisplayMetrics(), this);

        TypedArray lTypedArray = context.obtainStyledAttributes(attrs, R.styleable.IntensifyImageView);

        // Missing attributes fall back to these defaults: minimum 0, maximum Float.MAX_VALUE and
        // scale -1.
        scaler.setScaleType(ScaleType.fromValue(lTypedArray.getInt(R.styleable.IntensifyImageView_scaleType, ScaleType.Presets.DEFAULT)));
        scaler.setAnimateScaleType(lTypedArray.getBoolean(R.styleable.IntensifyImageView_animateScaleType, false));
        scaler.setMinimumScale(lTypedArray.getFloat(R.styleable.IntensifyImageView_minimumScale, 0f));
        scaler.setMaximumScale(lTypedArray.getFloat(R.styleable.IntensifyImageView_maximumScale, Float.MAX_VALUE));
        scaler.setScale(lTypedArray.getFloat(R.styleable.IntensifyImageView_scale, -1));

        // The TypedArray is recycled right after reading, as the framework expects.
        lTypedArray.recycle();

        // Used for every tile bitmap in onDraw; bitmap filtering smooths tiles drawn at a scaled
        // size.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        strokePaint.setColor(0xff00ff00);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint.setColor(0xff00ff00);
        textPaint.setStrokeWidth(1);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(24);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint.setColor(0xffff0000);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);

        new GestureHandler(this);
        // The OverScroller drives fling animation, and computeScroll turns its positions into the
        // view's scroll.
        scroller = new OverScroller(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scaler is attached only while the view is in a window; detach runs before the
        // superclass call, mirroring attach after it.
        scaler.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        scaler.detach();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is already translated by the scroll offset before onDraw, so tiles chosen for
        // this content-space rect land in the right place.
        getDrawingRect(visibleRect);

        List<ImageScaler.Tile> lTiles = scaler.getTiles(visibleRect);
        int lCurrentCount = canvas.save();
        for (ImageScaler.Tile lTile : lTiles) {
            // Tiles with no bitmap, or with a recycled one, are skipped for this frame instead of
            // being drawn.
            if (lTile == null || lTile.bitmap == null || lTile.bitmap.isRecycled()) {
                continue;
            }
            canvas.drawBitmap(lTile.bitmap, lTile.src, lTile.dst, strokePaint);
        }
        canvas.restoreToCount(lCurrentCount);
    }

    public void setImage(String aFile) {
        // Any running fling is stopped so it does not keep scrolling across the new image.
        scroller.abortAnimation();
        scaler.setImage(aFile);
    }

    public void setImage(File aFile) {
        scroller.abortAnimation();
        scaler.setImage(aFile);
    }

    public void setImage(InputStream aStream) {
        scroller.abortAnimation();
        scaler.setImage(aStream);
    }

    public int getImageWidth() {
        return scaler.getImageWidth();
    }

    public int getImageHeight() {
        return scaler.getImageHeight();
    }

    public float getScale() {
        return scaler.getScale();
    }

    public void setScaleType(ScaleType scaleType) {
        scaler.setScaleType(scaleType);
    }

    public ScaleType getScaleType() {
        return scaler.getScaleType();
    }

    public void setScale(float aScale) {
        scaler.setScale(aScale);
    }

    public void zoomAt(float aScale, float aCenterX, float aCenterY) {
        // The focus point is shifted into content coordinates; a touch at (100, 50) with scroll
        // (300, 0) zooms about (400, 50).
        scaler.zoomTo(aScale, aCenterX + getScrollX(), aCenterY + getScrollY());
        postInvalidate();
    }

    public void dragBy(float aDeltaX, float aDeltaY) {
        getDrawingRect(visibleRect);
        Point lDelta = scaler.computeScrollDelta(visibleRect, aDeltaX, aDeltaY);
        // The parent may intercept touches only when the scaler allows no movement in either axis,
        // so at an edge the gesture can pass to the parent.
        getParent().requestDisallowInterceptTouchEvent(lDelta.x != 0 || lDelta.y != 0);

        scrollBy(lDelta.x, lDelta.y);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame copies its position into the view scroll and asks
        // for another frame; the first call after it finishes, with flinging set, triggers one
        // settle.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (flinging) {
            getDrawingRect(visibleRect);
            scaler.settle(visibleRect);
            flinging = false;
        }
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return scaler.horizontalScrollOffset(getScrollX());
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return scaler.horizontalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return scaler.verticalScrollOffset(getScrollY());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return scaler.verticalScrollRange();
    }

    public void fling(float aVelocityX, float aVelocityY) {
        getDrawingRect(visibleRect);
        RectF lImageBounds = scaler.getImageBounds();
        // There is nothing to fling when the image bounds are empty or the whole image already
        // fits in the viewport.
        if (RectUtils.isEmpty(lImageBounds) || RectUtils.isFullyVisible(visibleRect, lImageBounds)) {
            return;
        }

        // no velocity towards an edge that is already reached
        if ((visibleRect.left <= lImageBounds.left && aVelocityX < 0) || (visibleRect.right >= lImageBounds.right && aVelocityX > 0)) {
            aVelocityX = 0;
        }
        if ((visibleRect.top <= lImageBounds.top && aVelocityY < 0) || (visibleRect.bottom >= lImageBounds.bottom && aVelocityY > 0)) {
            aVelocityY = 0;
        }
        // A fling starts only if some velocity survives the edge checks above.
        if (Float.compare(aVelocityX, 0) != 0 || Float.compare(aVelocityY, 0) != 0) {
            scroller.fling(getScrollX(), getScrollY(),
                    Math.round(aVelocityX), Math.round(aVelocityY),
                    Math.round(Math.min(lImageBounds.left, visibleRect.left)),
                    Math.round(Math.max(lImageBounds.right - visibleRect.width(), visibleRect.left)),
                    Math.round(Math.min(lImageBounds.top, visibleRect.top)),
                    Math.round(Math.max(lImageBounds.bottom - visibleRect.height(), visibleRect.top)),
                    100, 100
            );
            flinging = true;
            postInvalidate();
        }
    }

    public void toggleZoom(float aX, float aY) {
        getDrawingRect(visibleRect);

        // The scaler gets the fit scale for the current viewport and the tap point in content
        // coordinates.
        float lScale = scaler.fitScale(visibleRect);
        scaler.toggleZoom(visibleRect, lScale, aX + getScrollX(), aY + getScrollY());
    }

    public void stopFling(float aFromTouchX, float aFromTouchY) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    public void settleScroll() {
        // Settles only when no fling is running; otherwise computeScroll settles when the fling
        // ends.
        if (scroller.isFinished()) {
            getDrawingRect(visibleRect);
            scaler.settle(visibleRect);
        }
    }

    public void onSingleTap(float aX, float aY) {
        if (singleTapListener != null) {
            singleTapListener.onSingleTap(isInImage(aX, aY));
        }
    }

    public void onDoubleTap(float aX, float aY) {
        // The default zoom toggle runs unless a listener exists and returns true to consume the
        // double tap.
        if (doubleTapListener == null || !doubleTapListener.onDoubleTap(isInImage(aX, aY))) {
            toggleZoom(aX, aY);
        }
    }

    public void onLongPress(float aX, float aY) {
        if (longPressListener != null) {
            longPressListener.onLongPress(isInImage(aX, aY));
        }
    }

    public boolean isInImage(float aX, float aY) {
        // Adds the scroll offset before testing against the image bounds, so hits stay correct
        // after panning.
        return scaler.getImageBounds().contains(aX + getScrollX(), aY + getScrollY());
    }

    public void setOnSingleTapListener(OnSingleTapListener aListener) {
        singleTapListener = aListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener aListener) {
        doubleTapListener = aListener;
    }

    public void setOnLongPressListener(OnLongPressListener aListener) {
        longPressListener = aListener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener aListener) {
        scaleChangeListener = aListener;
    }

    public float getBaseScale() {
        return scaler.getBaseScale();
    }

    public void setMinimumScale(float aMinimumScale) {
        scaler.setMinimumScale(aMinimumScale);
    }

    public void setMaximumScale(float aMaximumScale) {
        scaler.setMaximumScale(aMaximumScale);
    }

    public float getMinimumScale() {
        return scaler.getMinimumScale();
    }

    public float getMaximumScale() {
        return scaler.getMaximumScale();
    }

    @Override
    public void invalidateImage() {
        // postInvalidate may be called from any thread, so the scaler can request redraws from off
        // the UI thread.
        postInvalidate();
    }

    @Override
    public boolean awakenBars() {
        return awakenScrollBars();
    }

    @Override
    public void onScaleChanged(float aScaled) {
        if (scaleChangeListener != null) {
            // Posting delivers the change through the view's message queue on the UI thread,
            // whichever thread the scaler called from.
            post(new Runnable() {
                @Override
                public void run() {
                    scaleChangeListener.onScaleChanged(aScaled);
                }
            });
        }
    }
}
