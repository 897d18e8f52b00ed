// Stand-in for NCalendar's OnCalendarChangedListener (com.necer.ncalendar, not served). localDate
// is the selected date, or null when the shown page has none.
package com.necer.listener;

import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(Miui9Calendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
