/*
 * Keeps the app's persisted settings and cached server config in MMKV key-value stores: the
 * default store, plus named stores for "sleep" and "clockAndWakeUp" (a "base" store is also
 * opened). Simple values are exposed as properties whose getters read one key with a fallback
 * default and whose setters write it back. Lists and config objects are stored as Gson JSON
 * strings and parsed again on every read. saveGlobalConfiguration spreads one server response over
 * several keys, which the get and find helpers later parse. A few entries combine state: the sleep
 * id is saved with a timestamp and only counts while recent, and saving a wake-up record also
 * updates the stored ClockWakeUpConfig.
 */
package com.solnevik.meridiansleep.ext

import app.sleep.config.AppConfig
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.internal.LinkedTreeMap
import com.lzx.starrysky.control.RepeatMode
import com.tencent.mmkv.MMKV
import com.solnevik.meridiansleep.bean.AppThroughInfoList
import com.solnevik.meridiansleep.bean.ClockWakeUpConfig
import com.solnevik.meridiansleep.bean.CountDownInfo
import com.solnevik.meridiansleep.bean.GlobalConfigClock
import com.solnevik.meridiansleep.bean.GlobalConfigMusic
import com.solnevik.meridiansleep.bean.GlobalConfigPlan
import com.solnevik.meridiansleep.bean.GlobalConfigPlayerBgImage
import com.solnevik.meridiansleep.bean.GlobalConfigQuality
import com.solnevik.meridiansleep.bean.GlobalConfiguration
import com.solnevik.meridiansleep.bean.MusicChangeRsp
import com.solnevik.meridiansleep.bean.MusicClassType
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.bean.MusicHistory
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.bean.WakeUpMusicRecord
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowBuilder

/**
 * As a Kotlin object, the store handles below are opened once, on first access to any member, so
 * MMKV must already be initialized by then.
 */
object SleepSettingsStore {
    /**
     * Holds most keys, including login data, flags and the global config JSON; clearDefaultKv
     * wipes all of them together.
     */
    private val defaultKv = MMKV.defaultMMKV()
    private val baseKv = MMKV.mmkvWithID("base")
    /**
     * Holds tab choices, the last sleep id, the timed sleep id, per-id longs and the music type,
     * collection and history JSON; clearSleepKv wipes only this store.
     */
    private val sleepKv = MMKV.mmkvWithID("sleep")
    /**
     * Holds the clock and wake-up music lists, ClockWakeUpConfig, count-down infos and the wake-up
     * record.
     */
    private val clockKv = MMKV.mmkvWithID("clockAndWakeUp")

    @JvmStatic
    var doSleepCountDownMusic: String?
        get() {
            // The type is nullable, but an absent key returns the empty-string default.
            return defaultKv.getString("doSleepCountDownMusic", "")
        }
        set(value) {
            defaultKv.putString("doSleepCountDownMusic", value).apply()
        }

    @JvmStatic
    var deviceOaid: String
        get() {
            // The elvis turns a null from the store into "" so callers always get a non-null
            // String.
            return defaultKv.getString("deviceOaid", "") ?: ""
        }
        set(value) {
            defaultKv.putString("deviceOaid", value).apply()
        }

    @JvmStatic
    var userToken: String?
        get() {
            // Although the type is String?, the getter maps null to "", so reads give "" rather
            // than null; the setter still accepts null.
            return defaultKv.getString("userToken", "") ?: ""
        }
        set(value) {
            defaultKv.putString("userToken", value).apply()
        }

    @JvmStatic
    var userAgent: String
        get() {
            return defaultKv.getString("userAgent", "") ?: ""
        }
        set(value) {
            defaultKv.putString("userAgent", value).apply()
        }

    @JvmStatic
    var loginType: Int
        get() {
            // Gives -1 when no login type has been stored.
            return defaultKv.getInt("loginType", -1)
        }
        set(value) {
            defaultKv.putInt("loginType", value).apply()
        }

    @JvmStatic
    var firstJumpSleep: Boolean
        get() {
            // Reads as true until something writes false.
            return defaultKv.getBoolean("firstJumpSleep", true)
        }
        set(value) {
            defaultKv.putBoolean("firstJumpSleep", value).apply()
        }

    @JvmStatic
    var playerModelForCommon: Int
        get() {
            // Falls back to StarrySky's RepeatMode.REPEAT_MODE_ONE when no mode is saved.
            return sleepKv.getInt("playerModelForCommon", RepeatMode.REPEAT_MODE_ONE)
        }
        set(value) {
            sleepKv.putInt("playerModelForCommon", value).apply()
        }


    @JvmStatic
    var lastFirstTabId: Int
        get() {
            // With no stored tab, SongCollectHelper.STATE_ONE is used. firstTabIdForDoSleep falls
            // back to STATE_LIST instead.
            return sleepKv.getInt("lastFirstTabId", SongCollectHelper.STATE_ONE)
        }
        set(value) {
            sleepKv.putInt("lastFirstTabId", value).apply()
        }

    @JvmStatic
    var lastCanXiuId: Int
        get() {
            // Gives -1 when unset.
            return sleepKv.getInt("lastCanXiuId", -1)
        }
        set(value) {
            sleepKv.putInt("lastCanXiuId", value).apply()
        }

    @JvmStatic
    var lastFiveSecondTabId: Int
        get() {
            // Gives -1 when unset.
            return sleepKv.getInt("lastFiveSecondTabId", -1)
        }
        set(value) {
            sleepKv.putInt("lastFiveSecondTabId", value).apply()
        }

    @JvmStatic
    var firstTabIdForDoSleep: Int
        get() {
            return sleepKv.getInt("firstTabIdForDoSleep", SongCollectHelper.STATE_LIST)
        }
        set(value) {
            sleepKv.putInt("firstTabIdForDoSleep", value).apply()
        }

    @JvmStatic
    var secondTabIdForDoSleep: Int
        get() {
            // Gives -1 when unset.
            return sleepKv.getInt("secondTabIdForDoSleep", -1)
        }
        set(value) {
            sleepKv.putInt("secondTabIdForDoSleep", value).apply()
        }


    @JvmStatic
    var lastSleepId: Long
        get() {
            // Gives -1L when never stored; this key is separate from the timed sleepId_time entry
            // read by getEffectiveSleepId.
            return sleepKv.getLong("lastSleepId", -1L)
        }
        set(value) {
            sleepKv.putLong("lastSleepId", value).apply()
        }

    // Values stored in the sleep store under the id itself as key
    @JvmStatic
    fun getLongById(id: Long): Long {
        // The key is the decimal text of id, e.g. id 42 reads key "42"; an id never written gives
        // -1L.
        return sleepKv.getLong(id.toString(), -1L)
    }

    @JvmStatic
    fun putLongById(id: Long, value: Long) {
        // Writes the same numeric-text key that getLongById reads, so the two round-trip per id.
        sleepKv.putLong(id.toString(), value)
    }

    /**
     * Parses the whole JSON map saved by setNameMap on each call and returns the entry for key;
     * nothing stored, an absent key or JSON that fails to parse all give "".
     */
    fun getNameMapValue(key: String): String {
        val getNameMap = defaultKv.getString("putNameMapConfig", "") ?: ""
        if (getNameMap.length > 0) {
            try {
                val nameMap = GsonUtils.fromJson<LinkedTreeMap<String, String>>(
                    getNameMap,
                    GsonUtils.getMapType(
                        String::class.java,
                        String::class.java
                    )
                )
                if (nameMap != null && nameMap.containsKey(key)) {
                    // A JSON null under key makes this cast throw, which the catch below turns
                    // into "".
                    return nameMap[key] as String
                }
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }

    fun setNameMap(map: HashMap<String, String>) {
        // Replaces the whole stored map, so keys not present in map no longer resolve in
        // getNameMapValue.
        defaultKv.putString("putNameMapConfig", GsonUtils.toJson(map)).apply()
    }

    fun clearSleepIdIfEqual(id: Long) {
        // The comparison goes through getEffectiveSleepId, so an entry older than
        // ApiConfig.retryIntervalMillis returns null there and is not cleared by this call.
        if (getEffectiveSleepId() == id)
            sleepKv.putString("sleepId_time", null)
    }

    fun saveSleepIdWithTime(id: Long) {
        // The wall-clock save time is kept so getEffectiveSleepId can expire the id later.
        val time = System.currentTimeMillis()
        // Example: id 15 saved at time 5000 is stored as "15_5000".
        sleepKv.putString("sleepId_time", "$id${SEPARATOR}$time")
    }

    /**
     * Used both to build and to split the sleepId_time text, so changing it would make entries
     * saved earlier unreadable.
     */
    const val SEPARATOR = "_"

    // Stored as "<id>_<saveTime>"; the id only counts while the save time is recent enough
    fun getEffectiveSleepId(): Long? {
        val sleepIdTime = sleepKv.getString("sleepId_time", null)
        try {
            // No saved entry gives null.
            if (sleepIdTime.isNullOrEmpty()) return null

            val parts = sleepIdTime.split(SEPARATOR)
            // Exactly one separator must be present; any other shape counts as no id.
            if (parts.size != 2) return null

            val time = parts[1].toLong()
            val now = System.currentTimeMillis()

            val diff = now - time
            // Example: saved at 5000 and read at 5000 + retryIntervalMillis - 1 returns the id;
            // read at 5000 + retryIntervalMillis or later returns null. A negative diff also
            // passes this check.
            if (diff < ApiConfig.retryIntervalMillis) {
                return parts[0].toLong()
            }
            return null
        } catch (e: Throwable) {
            LogUtils.e("getSleepIdOfEffective, ${e.message}")
            return null
        }
    }

    /**
     * Returns true when id was already recorded; otherwise appends it and returns false, so the
     * first call for an id gives false and later calls give true.
     */
    fun recordReadReportId(id: Int): Boolean {
        var existingIds = readReportIds
        // This matches whole list entries of the joined text, not substrings.
        if (existingIds.split(",").contains(id.toString())) {
            return true
        } else {
            // From an empty store the result is ",7"; the leading empty entry never equals an id.
            // Recording 9 next gives ",7,9".
            existingIds += ",$id"
            readReportIds = existingIds
            return false
        }
    }

    @JvmStatic
    var lastExitMemberDate: String
        get() {
            return defaultKv.getString("lastExitMemberDate", "") ?: ""
        }
        set(value) {
            defaultKv.putString("lastExitMemberDate", value).apply()
        }

    @JvmStatic
    var haveLeadIng: Boolean
        get() {
            return defaultKv.getBoolean("haveLeadIng", false)
        }
        set(value) {
            defaultKv.putBoolean("haveLeadIng", value).apply()
        }

    @JvmStatic
    var haveLeadIngForHelp: Boolean
        get() {
            return defaultKv.getBoolean("haveLeadIngForHelp", false)
        }
        set(value) {
            defaultKv.putBoolean("haveLeadIngForHelp", value).apply()
        }

    @JvmStatic
    var numAppOpen: Int
        get() {
            return defaultKv.getInt("numAppOpen", 0)
        }
        set(value) {
            defaultKv.putInt("numAppOpen", value).apply()
        }

    @JvmStatic
    var isLimitPersonalAds: Boolean
        get() {
            // Defaults to true, so limiting stays on until false is written.
            return defaultKv.getBoolean("isLimitPersonalAds", true)
        }
        set(value) {
            defaultKv.putBoolean("isLimitPersonalAds", value).apply()
        }

    @JvmStatic
    val isSwitchAppBackgroundMusic
        get() = defaultKv.getBoolean("switchAppBackgroundMusic", true)

    @JvmStatic
    fun setSwitchAppBackgroundMusic(switchAppBackgroundMusic: Boolean) {
        defaultKv.putBoolean("switchAppBackgroundMusic", switchAppBackgroundMusic)
            .apply()
    }

    /**
     * Gives bgStyleGuzheng only when musicId is listed under guzheng. A missing, empty or unreadable
     * config falls back to bgStylePipa.
     */
    fun getPlayerBgImageModel(musicId: Int): Int {
        try {
            val settings = defaultKv.getString("putGlobalConfigPlayerBgImage", "") ?: ""
            if (settings.length > 0) {
                val picDataInfo = GsonUtils.fromJson<GlobalConfigPlayerBgImage>(
                    settings,
                    GsonUtils.getType(GlobalConfigPlayerBgImage::class.java)
                )
                // The safe calls make a null parse result or a null guzheng list compare as not
                // true, which selects pipa.
                return if (picDataInfo?.guzheng?.contains(musicId) == true)
                    AppConfig.bgStyleGuzheng
                else
                    AppConfig.bgStylePipa
            }
        } catch (_: Exception) {
            return AppConfig.bgStylePipa
        }
        return AppConfig.bgStylePipa
    }

    @JvmStatic
    var hourSleepClock: Int
        get() {
            // Together with minuteSleepClock's default of 0, an unset clock reads as 8:00.
            return defaultKv.getInt("hourSleepClock", 8)
        }
        set(value) {
            defaultKv.putInt("hourSleepClock", value).apply()
        }

    @JvmStatic
    var minuteSleepClock: Int
        get() {
            return defaultKv.getInt("minuteSleepClock", 0)
        }
        set(value) {
            defaultKv.putInt("minuteSleepClock", value).apply()
        }

    @JvmStatic
    var showFirstPageContactUsPop: Boolean
        get() {
            return defaultKv.getBoolean("showFirstPageContactUsPop", true)
        }
        set(value) {
            defaultKv.putBoolean("showFirstPageContactUsPop", value).apply()
        }

    @JvmStatic
    var firstPageContactUsImageUrl: String
        get() {
            return defaultKv.getString("firstPageContactUsImageUrl", "") ?: ""
        }
        set(value) {
            defaultKv.putString("firstPageContactUsImageUrl", value).apply()
        }

    @JvmStatic
    var showOnceOpenAppPolicy: Boolean
        get() {
            return defaultKv.getBoolean("showOnceOpenAppPolicy", true)
        }
        set(value) {
            defaultKv.putBoolean("showOnceOpenAppPolicy", value).apply()
        }

    @JvmStatic
    var floatLocationX: Int
        get() {
            // The default places a window of FloatWindowBuilder.defaultSize flush with the right
            // screen edge; e.g. width 1080 and size 150 give 930. It is computed again on every
            // read until a value is stored.
            return defaultKv.getInt("floatLocationX", ScreenUtils.getScreenWidth() - FloatWindowBuilder.defaultSize)
        }
        set(value) {
            defaultKv.putInt("floatLocationX", value).apply()
        }

    @JvmStatic
    var floatLocationY: Int
        get() {
            // The default sits 400 dp, converted to pixels, above ScreenUtils.getScreenHeight().
            return defaultKv.getInt("floatLocationY", ScreenUtils.getScreenHeight() - 400.dpToPxInt())
        }
        set(value) {
            defaultKv.putInt("floatLocationY", value).apply()
        }

    @JvmStatic
    var openTimeForFirstInstallation: Long
        get() {
            // Gives -1L until the first-install open time is stored.
            return defaultKv.getLong("openTimeForFirstInstallation", -1L)
        }
        set(value) {
            defaultKv.putLong("openTimeForFirstInstallation", value).apply()
        }

    @JvmStatic
    var openTimeForFirstInstallationVersion: String
        get() {
            return defaultKv.getString("openTimeForFirstInstallationVersion", "") ?: ""
        }
        set(value) {
            defaultKv.putString("openTimeForFirstInstallationVersion", value).apply()
        }

    @JvmStatic
    var openTimeForFirstInstallationAds: Long
        get() {
            return defaultKv.getLong("openTimeForFirstInstallationAds", -1L)
        }
        set(value) {
            defaultKv.putLong("openTimeForFirstInstallationAds", value).apply()
        }

    @JvmStatic
    var openTimeForFirstInstallationCountAds: Int
        get() {
            // The count starts at 0 when unset.
            return defaultKv.getInt("openTimeForFirstInstallationCountAds", 0)
        }
        set(value) {
            defaultKv.putInt("openTimeForFirstInstallationCountAds", value).apply()
        }

    @JvmStatic
    var readReportIds: String
        get() {
            // Holds the comma-joined ids that recordReadReportId builds and searches.
            return defaultKv.getString("readReportIds", "") ?: ""
        }
        set(value) {
            defaultKv.putString("readReportIds", value).apply()
        }

    /**
     * Exposes the default store so callers can reach keys not wrapped by this object.
     */
    val defaultKV: MMKV
        get() = defaultKv

    fun clearDefaultKv() {
        // Removes every key in the default store, including userToken, the flags and all cached
        // global config JSON; the sleep and clock stores are untouched.
        defaultKv.clearAll()
    }

    fun clearSleepKv() {
        // Clears only the sleep store; defaultKv and clockKv keep their values.
        sleepKv.clearAll()
    }

    /**
     * Spreads one server config over separate keys. Plans go through setGlobalConfigPlanList, so
     * the locally chosen enable and duration survive for ids already stored, and an empty plan
     * list keeps the old plans.
     */
    fun saveGlobalConfiguration(cfg: GlobalConfiguration) {
        setGlobalConfigClockList(cfg.clockList)
        setGlobalConfigPlanList(cfg.planList)
        setGlobalConfigMusicList(cfg.musicList)
        setGlobalConfigQualityList(cfg.qualityList)
        setGlobalConfigQualityList(cfg.qualityList)
        setAppThroughInfoList(cfg.appThroughInfoList)
        setGlobalConfigPlayerBgImage(cfg.backgroundImages)
        setNameMap(cfg.nameMap)
        // A null contact way is stored as "".
        firstPageContactUsImageUrl = cfg.contactUs.way ?: ""
    }

    fun setGlobalConfigMusicList(list: List<GlobalConfigMusic>) {
        defaultKv.putString("GlobalConfigMusicJson", GsonUtils.toJson(list)).apply()
    }

    /**
     * Parses the JSON on every call; an absent, empty or unparsable value gives null, and an empty
     * list only when "[]" was stored.
     */
    fun getGlobalConfigMusicList(): MutableList<GlobalConfigMusic>? {
        return try {
            val value = defaultKv.getString("GlobalConfigMusicJson", "") ?: ""
            if (value.length > 0)
                GsonUtils.fromJson(value, GsonUtils.getListType(GlobalConfigMusic::class.java))
            else
                null
        } catch (e: Exception) {
            null
        }
    }

    fun findGlobalConfigMusicById(id: Int): GlobalConfigMusic? {
        val list = getGlobalConfigMusicList() ?: return null
        // Linear search over a freshly parsed list; if ids repeat, the first match wins.
        return list.firstOrNull { it.id == id }
    }

    fun getDefaultGlobalConfigMusic(): GlobalConfigMusic? {
        // The default is the first music whose defaultFlag equals AppConfig.defaultMusicFlag.
        // Returns null if the list is missing or nothing matches.
        return getGlobalConfigMusicList()?.firstOrNull { it.defaultFlag == AppConfig.defaultMusicFlag }
    }

    fun setGlobalConfigClockList(list: List<GlobalConfigClock>) {
        defaultKv.putString("GlobalConfigClockJson", GsonUtils.toJson(list)).apply()
    }

    fun getGlobalConfigClockList(): MutableList<GlobalConfigClock>? {
        return try {
            val value = defaultKv.getString("GlobalConfigClockJson", "") ?: ""
            if (value.length > 0)
                GsonUtils.fromJson(value, GsonUtils.getListType(GlobalConfigClock::class.java))
            else
                null
        } catch (e: Exception) {
            null
        }
    }

    fun setGlobalConfigPlanList(list: List<GlobalConfigPlan>) {
        // An empty list is ignored, so the previously stored plans remain.
        if (list.isEmpty()) return
        val oldPlanList = getGlobalConfigPlanList()
        // Merge step: for each new plan whose id exists in the old list, the old enable and
        // duration are copied onto it while the other fields come from the new list. Example: old
        // {id 3, enable false, duration 20} and new {id 3, enable true, duration 30} store enable
        // false and duration 20.
        if (!oldPlanList.isNullOrEmpty()) {
            for (newPlan in list) {
                val oldPlan = oldPlanList.firstOrNull { it.id == newPlan.id }
                if (oldPlan != null) {
                    newPlan.enable = oldPlan.enable
                    newPlan.duration = oldPlan.duration
                }
            }
        }
        // Saves the mutated input list, so the caller's plan objects also carry the copied values.
        defaultKv.putString("GlobalConfigPlanJson", GsonUtils.toJson(list)).apply()
    }

    fun getGlobalConfigPlanList(): MutableList<GlobalConfigPlan>? {
        return try {
            val value = defaultKv.getString("GlobalConfigPlanJson", "") ?: ""
            if (value.length > 0)
                GsonUtils.fromJson(value, GsonUtils.getListType(GlobalConfigPlan::class.java))
            else
                null
        } catch (e: Exception) {
            null
        }
    }

    fun findGlobalConfigQualityById(id: Int): GlobalConfigQuality? {
        val list = getGlobalConfigQualityList() ?: return null
        return list.firstOrNull { it.id == id }
    }

    fun findGlobalConfigPlanById(id: Int): GlobalConfigPlan? {
        val list = getGlobalConfigPlanList()
        // A null or empty list gives null.
        if (list.isNullOrEmpty()) return null
        return list.firstOrNull { it.id == id }
    }

    // Saves the plans as given, without taking over the stored enable/duration values
    fun setPlanListOnly(list: MutableList<GlobalConfigPlan>) {
        // Like setGlobalConfigPlanList, an empty list leaves the stored plans unchanged.
        if (list.isEmpty()) return
        defaultKv.putString("GlobalConfigPlanJson", GsonUtils.toJson(list)).apply()
    }

    fun setGlobalConfigQualityList(list: List<GlobalConfigQuality>) {
        defaultKv.putString("GlobalConfigQualityJson", GsonUtils.toJson(list)).apply()
    }

    fun getGlobalConfigQualityList(): MutableList<GlobalConfigQuality>? {
        return try {
            val value = defaultKv.getString("GlobalConfigQualityJson", "") ?: ""
            if (value.length > 0)
                GsonUtils.fromJson(value, GsonUtils.getListType(GlobalConfigQuality::class.java))
            else
                null
        } catch (e: Exception) {
            null
        }
    }

    fun setGlobalConfigPlayerBgImage(data: GlobalConfigPlayerBgImage) {
        // getPlayerBgImageModel reads this same key back.
        defaultKv.putString("putGlobalConfigPlayerBgImage", GsonUtils.toJson(data)).apply()
    }

    fun setAppThroughInfoList(list: List<AppThroughInfoList>) {
        // getAppThroughInfoList reads the same key back.
        defaultKv.putString("putGlobalSimpleConfig", GsonUtils.toJson(list)).apply()
    }

    fun getAppThroughInfoList(): MutableList<AppThroughInfoList>? {
        return try {
            val value = defaultKv.getString("putGlobalSimpleConfig", "") ?: ""
            if (value.length > 0)
                GsonUtils.fromJson(value, GsonUtils.getListType(AppThroughInfoList::class.java))
            else
                null
        } catch (e: Exception) {
            null
        }
    }

    fun getAppThroughInfoBySignName(key: String): AppThroughInfoList? {
        val list = getAppThroughInfoList()
        if (list.isNullOrEmpty()) return null
        // Gives the first entry whose signName equals key, or null when none does.
        return list.filter { it.signName == key }.firstOrNull()
    }

    fun setFiveMusics(value: MutableList<MusicInfo>?) {
        // A null list leaves the stored one unchanged, while an empty list is stored as "[]".
        if (value == null) return
        defaultKv.putString("putFiveMusics", GsonUtils.toJson(value)).apply()
    }

    fun getFiveMusics(): MutableList<MusicInfo>? {
        return try {
            val value = defaultKv.getString("putFiveMusics", "") ?: ""
            if (value.length > 0)
                GsonUtils.fromJson(value, GsonUtils.getListType(MusicInfo::class.java))
            else
                null
        } catch (e: Exception) {
            null
        }
    }

    fun setNatureMusicList(value: MutableList<MusicInfo>?) {
        // A null list leaves the stored one unchanged.
        if (value == null) return
        defaultKv.putString("putNature", GsonUtils.toJson(value)).apply()
    }

    fun getNatureMusicList(): MutableList<MusicInfo>? {
        return try {
            val value = defaultKv.getString("putNature", "") ?: ""
            if (value.length > 0)
                GsonUtils.fromJson(value, GsonUtils.getListType(MusicInfo::class.java))
            else
                null
        } catch (_: Exception) {
            null
        }
    }

    fun setDefaultPlayedMusics(value: List<MusicInfo>?) {
        // A null list leaves the stored one unchanged.
        if (value == null) return
        defaultKv.putString("getDefaultPlayedMusics", GsonUtils.toJson(value)).apply()
    }

    fun getDefaultPlayedMusics(): MutableList<MusicInfo>? {
        return try {
            val value = defaultKv.getString("getDefaultPlayedMusics", "") ?: ""
            if (value.length > 0)
                GsonUtils.fromJson(value, GsonUtils.getListType(MusicInfo::class.java))
            else
                null
        } catch (e: Exception) {
            null
        }
    }

    fun setMusicTypeList(config: List<MusicClassType>) {
        // Stored in sleepKv, so it is cleared by clearSleepKv.
        sleepKv.putString("putMusicTypeListNew", GsonUtils.toJson(config))
    }

    /**
     * Unlike the defaultKv list getters, this has no catch, so malformed JSON throws to the
     * caller; nothing stored gives null.
     */
    fun getMusicTypeList(): MutableList<MusicClassType>? {
        val value = sleepKv.getString("putMusicTypeListNew", "") ?: ""
        if (value.length > 0)
            return GsonUtils.fromJson(value, GsonUtils.getListType(MusicClassType::class.java))
        return null
    }

    fun setCustomCollect(musicCollectionInfoList: List<MusicCollectionInfo>) {
        sleepKv.putString("putCustomCollect", GsonUtils.toJson(musicCollectionInfoList))
    }

    fun getCustomCollect(): MutableList<MusicCollectionInfo>? {
        val value = sleepKv.getString("putCustomCollect", "") ?: ""
        if (value.length > 0)
            return GsonUtils.fromJson(value, GsonUtils.getListType(MusicCollectionInfo::class.java))
        return null
    }

    fun setMusicHistory(musicHistory: MusicHistory) {
        sleepKv.putString("putMusicHistory", GsonUtils.toJson(musicHistory))
    }

    /**
     * With nothing stored, a fresh default object is returned instead of null; stored JSON is
     * parsed without a catch.
     */
    fun getMusicHistory(): MusicHistory {
        val getCollectInfo = sleepKv.getString("putMusicHistory", "") ?: ""
        val collectInfo = if (getCollectInfo.length > 0) {
            GsonUtils.fromJson(getCollectInfo, MusicHistory::class.java)
        } else {
            MusicHistory(1, null, null, null)
        }
        return collectInfo
    }

    fun setMusicChangeRsp(musicHistory: MusicChangeRsp) {
        sleepKv.putString("getCreateMusicHistory", GsonUtils.toJson(musicHistory))
    }

    fun getMusicChangeRsp(): MusicChangeRsp? {
        val getCollectInfo = sleepKv.getString("getCreateMusicHistory", "") ?: ""
        // Nothing stored gives null; stored JSON is parsed without a catch.
        return if (getCollectInfo.length > 0) {
            GsonUtils.fromJson(getCollectInfo, MusicChangeRsp::class.java)
        } else {
            null
        }
    }

    @JvmStatic
    fun setSleepStartTime(sleepTime: Long) {
        // Stored in defaultKv, so it survives clearSleepKv but not clearDefaultKv.
        defaultKv.putLong("sleepStartTime", sleepTime).apply()
    }

    @JvmStatic
    fun getSleepStartTime(): Long {
        // Gives -1L when no start time is recorded.
        return defaultKv.getLong("sleepStartTime", -1L)
    }

    fun setClockMusicList(config: List<MusicInfo>) {
        clockKv.putString("putClockMusicList", GsonUtils.toJson(config))
    }

    /**
     * Gives null when nothing is stored; parse errors are not caught here.
     */
    fun getClockMusicList(): MutableList<MusicInfo>? {
        val getClock = clockKv.getString("putClockMusicList", "") ?: ""
        val clockList: MutableList<MusicInfo>? = if (getClock.length > 0) {
            GsonUtils.fromJson(getClock, GsonUtils.getListType(MusicInfo::class.java))
        } else {
            null
        }
        return clockList
    }

    fun setWakeUpMusicList(config: List<MusicInfo>) {
        clockKv.putString("putWakeUpMusicList", GsonUtils.toJson(config))
    }

    /**
     * Gives null when nothing is stored; parse errors are not caught here.
     */
    fun getWakeUpMusicList(): MutableList<MusicInfo>? {
        val getClock = clockKv.getString("putWakeUpMusicList", "") ?: ""
        val clockList: MutableList<MusicInfo>? = if (getClock.length > 0) {
            GsonUtils.fromJson(getClock, GsonUtils.getListType(MusicInfo::class.java))
        } else {
            null
        }
        return clockList
    }

    fun setClockWakeUpConfig(config: ClockWakeUpConfig) {
        clockKv.putString("putClockWakeUpConfig", GsonUtils.toJson(config))
    }

    /**
     * With nothing stored, a new default object is built on each call, so changes to it persist
     * only once passed to setClockWakeUpConfig.
     */
    fun getClockWakeUpConfig(): ClockWakeUpConfig {
        val getConfig = clockKv.getString("putClockWakeUpConfig", "")
        val config = if (getConfig.isNullOrEmpty()) {
            ClockWakeUpConfig(true, -1, true, 50, false, -1)
        } else {
            GsonUtils.fromJson(getConfig, ClockWakeUpConfig::class.java)
        }
        return config
    }

    fun setCountDownInfos(config: List<CountDownInfo>) {
        clockKv.putString("saveCdInfos", GsonUtils.toJson(config))
    }

    /**
     * Gives an empty ArrayList rather than null when nothing is stored, so callers can add to it
     * and save it back through setCountDownInfos.
     */
    fun getSavedCountDownInfos(): MutableList<CountDownInfo> {
        val getCdInfo = clockKv.getString("saveCdInfos", "") ?: ""
        val cdInfos: MutableList<CountDownInfo> = if (getCdInfo.length > 0) {
            GsonUtils.fromJson(getCdInfo, GsonUtils.getListType(CountDownInfo::class.java))
        } else {
            ArrayList()
        }
        return cdInfos
    }

    /**
     * Makes two writes: if the record has a lastMusicId, it is first copied into the stored
     * ClockWakeUpConfig as refreshMusicId, then the record itself is saved. A null lastMusicId
     * leaves the config as it was.
     */
    fun setWakeUpMusicRecord(record: WakeUpMusicRecord) {
        val lastMusicId = record.lastMusicId
        if (lastMusicId != null) {
            val clockWakeUpConfig = getClockWakeUpConfig()
            // refreshMusicId takes the Int form of lastMusicId.
            clockWakeUpConfig.refreshMusicId = lastMusicId.toInt()
            setClockWakeUpConfig(clockWakeUpConfig)
        }
        clockKv.putString("putWakeUpMusicRecord", GsonUtils.toJson(record))
    }

    fun getWakeUpMusicRecord(): WakeUpMusicRecord {
        val getRecord = clockKv.getString("putWakeUpMusicRecord", "") ?: ""
        // With nothing stored, a fixed default record is returned instead of null.
        val wakeUpMusicRecord = if (getRecord.length > 0) {
            GsonUtils.fromJson(getRecord, WakeUpMusicRecord::class.java)
        } else {
            WakeUpMusicRecord(37, "醒脑音乐", "", null)
        }
        return wakeUpMusicRecord
    }

}
