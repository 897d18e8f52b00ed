package com.solnevik.meridiansleep

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.f0_2
import com.blankj.utilcode.util.k0_2
import com.jakewharton.threetenabp.AndroidThreeTen
import com.tencent.mmkv.MMKV
import com.solnevik.meridiansleep.net.NetClient
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper

class App : Application() {

    companion object {
        /**
         * This starts as true until isDebuggable is set.
         */
        private var debuggable = true
        lateinit var instance: Application

        val appContext: Context
            get() = instance.applicationContext

        val tag: String
            get() = TAG

        private const val TAG = "AppTag"
        var isDebuggable: Boolean
            get() = debuggable
            set(logDebug) {
                debuggable = logDebug
            }
    }

    override fun onCreate() {
        super.onCreate()
        // instance is assigned first so appContext works in the init steps below.
        instance = this
        f0_2.s(f0_2.k().u().r("yyyy-MM-dd HH:mm:ss").d())
        k0_2.y().P(true)
        NetClient.getInstance().init(this)
        initMmkv()
        StarrySkyMusicHelper.initStarrySky(this)
        AndroidThreeTen.init(this)
    }

    private fun initMmkv() {
        // MMKV.initialize returns the storage root directory, which is logged here.
        val rootDir = MMKV.initialize(this)
        k0_2.l("mmkv rootDir = $rootDir")
    }
}
