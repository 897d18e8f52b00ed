/*
 * Defines a View click lambda that reports event 31050, then pauses playback if music is playing
 * or otherwise resumes it, swallowing any exception.
 */
package com.solnevik.meridiansleep.page.tabsleep.wakeup

import android.view.View
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.ReportUtils

val PlayPauseClickListener = { it: View ->
    runCatching {
        ReportUtils.report("31050")
        if (StarrySkyMusicHelper.isPlaying) StarrySkyMusicHelper.pauseMusic()
        else StarrySkyMusicHelper.restoreMusic()
    }
    Unit
}
