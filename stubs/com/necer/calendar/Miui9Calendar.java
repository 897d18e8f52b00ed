// Stand-in for NCalendar's Miui9Calendar (com.necer.ncalendar, not served). Instead of the folding
// month/week pagers it is one plain view: it shows the week (one row) or the month (six rows,
// Sunday first) around its current date, draws the background the callers set and hands every
// shown day to the CalendarPainter. A tap selects a day, a horizontal swipe turns the page,
// jumpDate moves and selects; each change is reported to the OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarBackground;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class Miui9Calendar extends View {
    private static final int MONTH_ROWS = 6;

    private CalendarState calendarState = CalendarState.WEEK;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private CalendarPainter calendarPainter;
    private CalendarBackground weekBackground;
    private CalendarBackground monthBackground;
    private OnCalendarChangedListener listener;
    /** The date whose week or month is shown. */
    private LocalDate pivotDate = new LocalDate();
    private final List<LocalDate> selectedDates = new ArrayList<>();
    private final float rowHeight;
    private final GestureDetector gestureDetector;

    public Miui9Calendar(Context context) {
        this(context, null);
    }

    public Miui9Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = 50 * getResources().getDisplayMetrics().density;
        selectedDates.add(pivotDate);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null) {
                    select(date, DateChangeBehavior.CLICK);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    turnPage(velocityX < 0 ? 1 : -1);
                }
                return true;
            }
        });
    }

    public void setCalendarPainter(CalendarPainter painter) {
        calendarPainter = painter;
        invalidate();
    }

    public CalendarPainter getCalendarPainter() {
        return calendarPainter;
    }

    public CalendarState getCalendarState() {
        return calendarState;
    }

    /**
     * Both toWeek and toMonth switch the row count at once with a relayout, unlike NCalendar's
     * Miui9Calendar, which folds between month and week with an animation.
     */
    public void toWeek() {
        calendarState = CalendarState.WEEK;
        requestLayout();
        invalidate();
    }

    public void toMonth() {
        calendarState = CalendarState.MONTH;
        requestLayout();
        invalidate();
    }

    public void setCheckMode(CheckModel model) {
        checkModel = model;
        if (model == CheckModel.SINGLE_DEFAULT_UNCHECKED) {
            selectedDates.clear();
        }
        invalidate();
    }

    public void setWeekCalendarBackground(CalendarBackground background) {
        weekBackground = background;
        invalidate();
    }

    public void setMonthCalendarBackground(CalendarBackground background) {
        monthBackground = background;
        invalidate();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /** Shows and selects the date given as "yyyy-MM-dd". */
    public void jumpDate(String formatDate) {
        select(LocalDate.parse(formatDate), DateChangeBehavior.API);
    }

    /** Redraws the days, e.g. after the painter's data changed. */
    public void notifyCalendar() {
        invalidate();
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        pivotDate = date;
        selectedDates.clear();
        selectedDates.add(date);
        invalidate();
        if (listener != null) {
            listener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date, behavior);
        }
    }

    private void turnPage(int direction) {
        pivotDate = calendarState == CalendarState.WEEK ? pivotDate.plusWeeks(direction) : pivotDate.plusMonths(direction).withDayOfMonth(1);
        LocalDate selected = null;
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            selectedDates.clear();
            selectedDates.add(pivotDate);
            selected = pivotDate;
        }
        invalidate();
        if (listener != null) {
            listener.onCalendarChange(this, pivotDate.getYear(), pivotDate.getMonthOfYear(), selected, DateChangeBehavior.PAGE);
        }
    }

    /** The Sunday that starts the first row shown. */
    private LocalDate firstShownDate() {
        LocalDate start = calendarState == CalendarState.WEEK ? pivotDate : pivotDate.withDayOfMonth(1);
        return start.minusDays(start.getDayOfWeek() % 7);
    }

    private int rows() {
        return calendarState == CalendarState.WEEK ? 1 : MONTH_ROWS;
    }

    private LocalDate dateAt(float x, float y) {
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / rowHeight);
        if (column < 0 || column > 6 || row < 0 || row >= rows()) {
            return null;
        }
        return firstShownDate().plusDays(row * 7 + column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * rows()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarBackground background = calendarState == CalendarState.WEEK ? weekBackground : monthBackground;
        if (background != null) {
            Drawable drawable = background.getBackgroundDrawable(pivotDate, getHeight(), getHeight());
            if (drawable != null) {
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);
            }
        }
        if (calendarPainter == null) {
            return;
        }
        LocalDate today = new LocalDate();
        LocalDate first = firstShownDate();
        float cellWidth = getWidth() / 7f;
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < 7; column++) {
                LocalDate date = first.plusDays(row * 7 + column);
                RectF rect = new RectF(column * cellWidth, row * rowHeight, (column + 1) * cellWidth, (row + 1) * rowHeight);
                if (date.equals(today)) {
                    calendarPainter.onDrawToday(canvas, rect, date, selectedDates);
                } else if (calendarState == CalendarState.WEEK || date.getMonthOfYear() == pivotDate.getMonthOfYear()) {
                    calendarPainter.onDrawCurrentMonthOrWeek(canvas, rect, date, selectedDates);
                } else {
                    calendarPainter.onDrawLastOrNextMonth(canvas, rect, date, selectedDates);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
