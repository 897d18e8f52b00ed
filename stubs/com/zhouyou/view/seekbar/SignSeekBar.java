// Stands in for SignSeekBar's com.zhouyou.view.seekbar.SignSeekBar (library not served): a plain seek bar
// drawn as a track, the part up to the progress and a round thumb, in the configured colours. Progress
// runs from min to max (getConfigBuilder() ... build()); setProgress and dragging move it, and the
// OnProgressChangedListener hears each change (fromUser when dragged) and, on release, the final value.
// No sign bubble or section marks.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignSeekBar extends View {
    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final SignConfigBuilder config = new SignConfigBuilder(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min;
    private float max = 100;
    private float progress;
    private int trackColor = config.trackColor;
    private int secondTrackColor = config.secondTrackColor;
    private int thumbColor = config.thumbColor;
    private OnProgressChangedListener listener;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 6 * getResources().getDisplayMetrics().density;
    }

    public SignConfigBuilder getConfigBuilder() {
        config.min = min;
        config.max = max;
        config.progress = progress;
        return config;
    }

    void config(SignConfigBuilder builder) {
        min = builder.min;
        // A max below min is raised to min, which leaves an empty range where progress stays at
        // min; the library swaps a reversed min and max instead.
        max = Math.max(builder.max, min);
        progress = clamp(builder.progress);
        trackColor = builder.trackColor;
        secondTrackColor = builder.secondTrackColor;
        thumbColor = builder.thumbColor;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * This returns the progress as a float, whereas in the library getProgress gives the rounded
     * int and getProgressFloat gives the float.
     */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        change(progress, false);
        if (listener != null) listener.getProgressOnFinally(this, Math.round(this.progress), this.progress, false);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void change(float value, boolean fromUser) {
        progress = clamp(value);
        invalidate();
        if (listener != null) listener.onProgressChanged(this, Math.round(progress), progress, fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        float value = width <= 0 ? min : min + (max - min) * (event.getX() - left) / width;
        // Only ACTION_UP sends getProgressOnActionUp and getProgressOnFinally here, and an
        // ACTION_CANCEL falls to the default branch with no final callback, whereas the library
        // ends a drag on cancel as it does on up.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // then as a move
            case MotionEvent.ACTION_MOVE:
                change(value, true);
                return true;
            case MotionEvent.ACTION_UP:
                change(value, true);
                if (listener != null) {
                    listener.getProgressOnActionUp(this, Math.round(progress), progress);
                    listener.getProgressOnFinally(this, Math.round(progress), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float y = getHeight() / 2f;
        float x = max > min ? left + (right - left) * (progress - min) / (max - min) : left;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(trackColor);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(secondTrackColor);
        canvas.drawLine(left, y, x, y, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }
}
