/*
 * Handles taps on the music notification. Play, play-or-pause and pause actions are only reported.
 * Any other action is reported under a different code and then brings the app forward, either by
 * starting MainActivity or by relaunching the top activity from StarrySky's activity stack.
 */
package com.solnevik.meridiansleep.store.music

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.utils.ReportUtils
import com.lzx.starrysky.StarrySky

/**
 * 音乐播放通知栏广播监听，主要用于统计通知栏上报播放暂停功能
 */
class SleepMusicNotifyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any Throwable here is swallowed, including one from the !! below, so a failure launches
        // nothing.
        try {
            val action = intent.action
            when (action) {
                "com.lzx.starrysky.play",
                "com.lzx.starrysky.play_or_pause",
                "com.lzx.starrysky.pause" -> {
                    ReportUtils.report("60001")
                }
                else -> {
                    ReportUtils.report("60002")
                    // 其它点击：打开或切回应用
                    val helper = StarrySky.activityStack
                    val currentActs = helper.activities
                    // When helper.activities is null or empty, a new MainActivity is started.
                    // Otherwise a launcher intent resumes the existing task.
                    if (currentActs.isNullOrEmpty()) {
                        val intent = Intent(context, MainActivity::class.java)
                        // A receiver's Context is not an Activity, so startActivity needs
                        // NEW_TASK.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        intent.component = helper.getTopActivity()!!.componentName
                        // With ACTION_MAIN and the launcher category, these flags bring the
                        // existing task to the front.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        context.startActivity(intent)
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

}
