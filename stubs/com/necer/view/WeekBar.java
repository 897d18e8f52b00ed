// Stand-in for NCalendar's WeekBar (com.necer.ncalendar, not served): a TextView that draws the
// seven weekday names (Sunday first, as the calendar's columns) with its own paint and typeface.
package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class WeekBar extends TextView {
    private static final String[] DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        this(context, null);
    }

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < DAYS.length; i++) {
            canvas.drawText(DAYS[i], getPaddingLeft() + width * (i + 0.5f) / DAYS.length, y, paint);
        }
    }
}
