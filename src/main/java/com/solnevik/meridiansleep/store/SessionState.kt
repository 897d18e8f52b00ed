package com.solnevik.meridiansleep.store

import com.solnevik.meridiansleep.bean.QuestionInfo
import com.solnevik.meridiansleep.bean.ThroughsInfo

/** 内存态会话（Activity 销毁后保留） */
object SessionState {
    // 会话控制
    @Volatile
    var running = false

    /** Sets running and tells whether it was unset, in one step, so two threads can't both see it unset. */
    @Synchronized
    fun tryStartRunning(): Boolean {
        if (running) return false
        running = true
        return true
    }
    var endTimeMillis: Long = 0L  // 计时用
    // 采集数据
    var questions: MutableList<QuestionInfo> = mutableListOf()
    var progress: Int = 0
    var title: String = ""
    var description: String = ""
    var throughs: MutableList<ThroughsInfo> = mutableListOf()

    fun getRemainingMillis(): Long {
        val now = System.currentTimeMillis()
        // Returns 0 once the end time has passed or was never set. Example: end 10,000 and now
        // 7,500 give 2,500.
        return if (now < endTimeMillis) endTimeMillis - System.currentTimeMillis() else 0L
    }
}
