/*
 * Starts the application process: it publishes itself through the companion's instance and
 * appContext, then runs the utility, Gson, logging, NetClient, MMKV, StarrySky and ThreeTen setup
 * once per process.
 */
package com.solnevik.meridiansleep

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.BusRegistry
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.jakewharton.threetenabp.AndroidThreeTen
import com.tencent.mmkv.MMKV
import com.solnevik.meridiansleep.net.NetClient
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper

class App : Application() {

    companion object {
        private var debuggable = true
        lateinit var instance: Application

        val appContext: Context
            get() = instance.applicationContext

        val tag: String
            get() = TAG

        private const val TAG = "AppTag"
        /**
         * Reads and writes the private debuggable flag, which starts as true.
         */
        var isDebuggable: Boolean
            get() = debuggable
            set(logDebug) {
                debuggable = logDebug
            }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that anything reading App.instance or appContext during the calls below
        // finds it; reading it before this line throws because it is lateinit.
        instance = this
        // The @BusUtils.Bus handlers, registered as AndroidUtilCode's build plugin would (build/bus-registry.py).
        BusRegistry.registerAll()
        // AndroidUtilCode's own provider (UtilsFileProvider, from its manifest) does this at process start.
        com.blankj.utilcode.util.Utils.init(this)
        // Replaces the shared Gson with a copy whose Date fields use the pattern yyyy-MM-dd
        // HH:mm:ss, keeping the existing settings through newBuilder.
        GsonUtils.setGsonDelegate(GsonUtils.getGson().newBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create())
        LogUtils.getConfig().setLogSwitch(true)
        NetClient.getInstance().init(this)
        initMmkv()
        StarrySkyMusicHelper.initStarrySky(this)
        AndroidThreeTen.init(this)
    }

    private fun initMmkv() {
        // MMKV.initialize returns the storage root directory, which is logged here.
        val rootDir = MMKV.initialize(this)
        LogUtils.d("mmkv rootDir = $rootDir")
    }
}
