/*
 * Turns an activity's simple class name into its display title, splitting MainActivity by tab
 * index and returning any unlisted name unchanged.
 */
package com.solnevik.meridiansleep.utils

object ActivityYlUtils {

    fun getCustomName(activityName:String,integer:Int? = -1) :String{
        return when(activityName){
            "MainActivity" -> {
                // The index defaults to -1, and -1, null or any value outside 0 to 3 gives an
                // empty title, not the activity name.
                when(integer){
                    0 -> "养生馆"
                    1 -> "助睡堂"
                    2 -> "睡眠阁"
                    3 -> "我的"
                    else -> ""
                }
            }
            "TonicDetailsActivity" -> "药膳详情"
            "TonicListActivity" -> "药膳列表"
            "DrugListActivity" -> "中成药列表"
            "TeaListActivity" -> "养生茶列表"
            "ClockActivity" -> "子午流注钟"
            "TeaDetailsActivity" -> "养生茶详情"
            "SleepReportActivity" -> "睡眠报告"
            "PersonalFileActivity" -> "我的诊籍"
            else -> activityName
        }
    }
}
