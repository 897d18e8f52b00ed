// Stand-in for NCalendar's DateChangeBehavior (com.necer.ncalendar, not served): what moved the
// calendar (a tap on a day, a page swipe, or a call such as jumpDate).
package com.necer.enumeration;

public enum DateChangeBehavior {
    CLICK, PAGE, API
}
