// Stand-in for StarrySky's interceptors (com.lzx.starrysky.intercept, not served): before a song
// plays, each interceptor added at init sees it and lets it through (onNext) or stops it (onInterrupt).
package com.lzx.starrysky.intercept

import com.lzx.starrysky.SongInfo

interface InterceptCallback {
    fun onInterrupt(msg: String?)
    fun onNext(songInfo: SongInfo?)
}

abstract class AsyncInterceptor {
    abstract fun getTag(): String
    abstract fun process(songInfo: SongInfo?, callback: InterceptCallback)
}
