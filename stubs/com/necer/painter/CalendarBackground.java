// Stand-in for NCalendar's CalendarBackground (com.necer.ncalendar, not served): the drawable
// behind a week or month page.
package com.necer.painter;

import android.graphics.drawable.Drawable;

import org.joda.time.LocalDate;

public interface CalendarBackground {
    Drawable getBackgroundDrawable(LocalDate localDate, int currentDistance, int totalDistance);
}
