// Stand-in for AndroidPicker's DateWheelLayout (com.github.gzuliyujiang:WheelPicker, not served):
// a row of three NumberWheelViews (year, month, day) kept inside a start..end range. Changing the
// year or month narrows the month and day wheels to the valid values; the count, size and colour
// setters are handed to all three wheels (which draw no indicator, curtain or curve, so those
// switches are only kept); getSelectedYear/Month/Day report the wheels' current items.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Calendar;
import java.util.function.Consumer;

public class DateWheelLayout extends LinearLayout implements OnWheelChangedListener {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;

    private final NumberWheelView yearWheel;
    private final NumberWheelView monthWheel;
    private final NumberWheelView dayWheel;
    private DateEntity startValue;
    private DateEntity endValue;
    private DateFormatter dateFormatter;
    private boolean indicatorEnabled;
    private boolean curtainEnabled;
    private boolean curvedEnabled;
    private int visibleItemCount = 5;
    private float textSize;
    private float selectedTextSize;
    private int textColor;
    private int selectedTextColor;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the three wheels are added; the library's layout also puts a text label beside each
        // wheel, which this stub leaves out.
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        Calendar today = Calendar.getInstance();
        DateEntity now = DateEntity.target(today.getTime());
        setRange(DateEntity.target(now.getYear() - 30, 1, 1), DateEntity.target(now.getYear() + 30, 12, 31), now);
    }

    private NumberWheelView addWheel(Context context) {
        NumberWheelView wheel = new NumberWheelView(context);
        wheel.setOnWheelChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** The wheels span start..end; selected (or start when null) is shown first. */
    public void setRange(DateEntity start, DateEntity end, DateEntity selected) {
        startValue = start;
        endValue = end;
        DateEntity first = selected != null ? selected : start;
        yearWheel.setRange(start.getYear(), end.getYear(), 1);
        yearWheel.setDefaultValue(first.getYear());
        fillMonths(first.getMonth());
        fillDays(first.getDay());
    }

    private void fillMonths(int wanted) {
        int year = getSelectedYear();
        int min = year == startValue.getYear() ? startValue.getMonth() : 1;
        int max = year == endValue.getYear() ? endValue.getMonth() : 12;
        monthWheel.setRange(min, max, 1);
        monthWheel.setDefaultValue(Math.max(min, Math.min(max, wanted)));
    }

    private void fillDays(int wanted) {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = year == startValue.getYear() && month == startValue.getMonth() ? startValue.getDay() : 1;
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endValue.getYear() && month == endValue.getMonth()) {
            max = Math.min(max, endValue.getDay());
        }
        dayWheel.setRange(min, max, 1);
        dayWheel.setDefaultValue(Math.max(min, Math.min(max, wanted)));
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheel) {
            int day = getSelectedDay();
            fillMonths(getSelectedMonth());
            fillDays(day);
        } else if (view == monthWheel) {
            fillDays(getSelectedDay());
        }
    }

    @Override
    public void onWheelScrolled(WheelView view, int offset) {
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
    }

    @Override
    public void onWheelLoopFinished(WheelView view) {
    }

    public void setDateMode(int dateMode) {
        yearWheel.setVisibility(dateMode == MONTH_DAY ? View.GONE : View.VISIBLE);
        monthWheel.setVisibility(dateMode == YEAR_MONTH_DAY || dateMode == YEAR_MONTH || dateMode == MONTH_DAY ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(dateMode == YEAR_MONTH ? View.GONE : View.VISIBLE);
    }

    public DateFormatter getDateFormatter() {
        return dateFormatter;
    }

    public void setDateFormatter(DateFormatter formatter) {
        dateFormatter = formatter;
        if (formatter == null) {
            yearWheel.setFormatter(null);
            monthWheel.setFormatter(null);
            dayWheel.setFormatter(null);
            return;
        }
        yearWheel.setFormatter(item -> formatter.formatYear((Integer) item));
        monthWheel.setFormatter(item -> formatter.formatMonth((Integer) item));
        dayWheel.setFormatter(item -> formatter.formatDay((Integer) item));
    }

    public int getSelectedYear() {
        Integer year = yearWheel.getCurrentItem();
        return year != null ? year : 0;
    }

    public int getSelectedMonth() {
        Integer month = monthWheel.getCurrentItem();
        return month != null ? month : 0;
    }

    public int getSelectedDay() {
        Integer day = dayWheel.getCurrentItem();
        return day != null ? day : 0;
    }

    public boolean getIndicatorEnabled() {
        return indicatorEnabled;
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
    }

    public boolean getCurtainEnabled() {
        return curtainEnabled;
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
    }

    public boolean getCurvedEnabled() {
        return curvedEnabled;
    }

    public void setCurvedEnabled(boolean enabled) {
        curvedEnabled = enabled;
    }

    private void eachWheel(Consumer<WheelView> setting) {
        setting.accept(yearWheel);
        setting.accept(monthWheel);
        setting.accept(dayWheel);
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        eachWheel(wheel -> wheel.setVisibleItemCount(count));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
        eachWheel(wheel -> wheel.setTextSize(size));
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        eachWheel(wheel -> wheel.setSelectedTextSize(size));
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        eachWheel(wheel -> wheel.setTextColor(color));
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        eachWheel(wheel -> wheel.setSelectedTextColor(color));
    }
}
