/*
 * Holds a report's timestamp, quality id and good flag.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class SleepReportState (var timeStamp:Long, var goodFlag: Int, var sleepQualityId:Int) {
    fun isGood():Boolean {
        // Only a goodFlag of 0 counts as good.
        return goodFlag == 0
    }
}
