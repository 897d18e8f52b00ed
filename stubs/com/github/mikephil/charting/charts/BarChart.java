// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, not served). A plain
// view that keeps what the caller sets (data, axes, legend, renderer, listener) and draws it
// simply: the no-data text, the left axis grid and labels, the x grid and the formatter's labels,
// and the bars through the renderer the caller sets; the switches for what it doesn't draw
// (description, values, borders, grid background) are taken and not kept. At most
// visibleXRangeMaximum x units are shown; a one-finger drag moves the window and a pinch zooms x,
// reported to the OnChartGestureListener as DRAG and X_ZOOM between onChartGestureStart and
// onChartGestureEnd.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final ChartAnimator animator = new ChartAnimator(animation -> postInvalidateOnAnimation());
    private final Transformer transformer = new Transformer(viewPortHandler);
    private DataRenderer renderer;
    private BarData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private OnChartGestureListener gestureListener;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    /** Left end of the shown x window, in x units. */
    private float xLow;
    private float lastTouchX;
    private float lastTouchY;
    private MotionEvent currentEvent;
    private final ScaleGestureDetector scaleDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) {
                    return false;
                }
                lastGesture = ChartTouchListener.ChartGesture.X_ZOOM;
                float factor = detector.getScaleFactor();
                // The zoom keeps the window's left edge and ignores the pinch centre, unlike the
                // library, which zooms about the point between the fingers.
                viewPortHandler.setScaleX(viewPortHandler.getScaleX() * factor);
                invalidate();
                if (gestureListener != null) {
                    gestureListener.onChartScale(currentEvent, factor, 1f);
                }
                return true;
            }
        });
    }

    public void setDescription(Description description) {
    }

    /**
     * Kept but never drawn, unlike the library, which draws the legend by default.
     */
    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * Kept but never drawn, unlike the library, which draws the right axis unless it is disabled.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * The axis argument is ignored and one transformer serves both sides, unlike the library,
     * which keeps one per axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setRenderer(DataRenderer renderer) {
        this.renderer = renderer;
    }

    public void setData(BarData data) {
        this.data = data;
        xLow = Float.NEGATIVE_INFINITY;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Only x zooms, whatever is set. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /**
     * Ignored: a double tap never zooms here, unlike the library, where it zooms in by default.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animator.animateXY(durationMillisX, durationMillisY);
    }

    /** Undoes any zoom and drag. */
    public void fitScreen() {
        viewPortHandler.setScaleX(1f);
        xLow = Float.NEGATIVE_INFINITY;
        invalidate();
    }

    /** The x zoom, as in the library (1 = not zoomed). */
    @Override
    public float getScaleX() {
        return viewPortHandler == null ? 1f : viewPortHandler.getScaleX();
    }

    private float xChartMin() {
        return xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin() - data.getBarWidth() / 2f;
    }

    private float xChartMax() {
        return xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax() + data.getBarWidth() / 2f;
    }

    private float visibleXRange() {
        float range = Math.max(xChartMax() - xChartMin(), 1f);
        return Math.min(range, visibleXRangeMaximum) / viewPortHandler.getScaleX();
    }

    private float yChartMax() {
        if (axisLeft.isAxisMaxCustom()) {
            return axisLeft.getAxisMaximum();
        }
        float max = data.getYMax() * 1.1f;
        return max > 0 ? max : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setPathEffect(null);
        if (data == null) {
            paint.setColor(0xFF999999);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = (axisLeft.isEnabled() ? 36 : 8) * density;
        viewPortHandler.restrainViewPort(left, 8 * density, getWidth() - 8 * density, getHeight() - 24 * density);
        RectF content = viewPortHandler.getContentRect();
        float visible = visibleXRange();
        xLow = Math.max(xChartMin(), Math.min(xLow, xChartMax() - visible));
        float yMin = axisLeft.getAxisMinimum();
        float yMax = yChartMax();
        transformer.prepareMatrixValuePx(xLow, visible, yMax - yMin, yMin);

        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(axisLeft.getTextSize() * density);
            int count = Math.max(axisLeft.getLabelCount(), 2);
            for (int i = 0; i < count; i++) {
                float value = yMin + (yMax - yMin) * i / (count - 1);
                float y = transformer.yValueToPixel(value);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(axisLeft.getGridColor());
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(axisLeft.getFormattedLabel(Math.round(value)), content.left - 4 * density, y, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(xAxis.getTextSize() * density);
            float step = xAxis.getGranularity();
            for (float x = (float) Math.ceil(xLow / step) * step; x <= xLow + visible; x += step) {
                float px = transformer.xValueToPixel(x);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(xAxis.getGridColor());
                    float[] dash = xAxis.getGridDash();
                    paint.setPathEffect(dash != null ? new DashPathEffect(dash, 0f) : null);
                    canvas.drawLine(px, content.top, px, content.bottom, paint);
                    paint.setPathEffect(null);
                }
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getFormattedLabel(x), px, content.bottom + 16 * density, paint);
            }
        }
        if (renderer != null) {
            renderer.drawData(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        currentEvent = event;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, lastGesture);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The window stops when the finger lifts, unlike the library, which by default
                // keeps it sliding with drag deceleration.
                if (dragEnabled && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float dX = event.getX() - lastTouchX;
                    float dY = event.getY() - lastTouchY;
                    lastGesture = ChartTouchListener.ChartGesture.DRAG;
                    float width = viewPortHandler.getContentRect().width();
                    if (width > 0) {
                        xLow -= dX / width * visibleXRange();
                    }
                    invalidate();
                    if (gestureListener != null) {
                        gestureListener.onChartTranslate(event, dX, dY);
                    }
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, lastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
