// Stand-in for NCalendar's CalendarState (com.necer.ncalendar, not served): week or month view.
package com.necer.enumeration;

public enum CalendarState {
    WEEK, MONTH
}
