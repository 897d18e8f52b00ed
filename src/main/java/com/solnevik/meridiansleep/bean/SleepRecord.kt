/*
 * Holds one sleep session's start, end and stamp times, quality id, noise figures, end type, and
 * mutable habit, music and recommendation lists; only noiseList may be null.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class SleepRecord(
    var id: Int,
    var startTime:Long,
    var endTime:Long,
    var timeStamp: Long,
    var sleepQualityId: Int,
    var averageNoise:Int,
    var  maxNoise:Int,
    var noiseList:List<Int>?,
    var sleepHabitList: MutableList<SleepHabit>,
    var musicList: MutableList<SleepMusic>,
    var musics: MutableList<ReportMusic>,
    var recommendList: MutableList<SleepRecommend>,
    var endType: Int
)
