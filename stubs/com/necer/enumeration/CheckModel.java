// Stand-in for NCalendar's CheckModel (com.necer.ncalendar, not served): whether a page shows a
// selected date before the user picks one.
package com.necer.enumeration;

public enum CheckModel {
    SINGLE_DEFAULT_CHECKED, SINGLE_DEFAULT_UNCHECKED
}
