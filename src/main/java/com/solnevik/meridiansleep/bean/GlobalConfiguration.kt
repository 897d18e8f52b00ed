/*
 * Groups the clock, plan, music, quality and app-through lists with contact details, a string name
 * map and player background images; @Keep stops shrinkers from renaming the fields.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class GlobalConfiguration(
    var clockList: List<GlobalConfigClock>,
    var planList: List<GlobalConfigPlan>,
    var musicList: List<GlobalConfigMusic>,
    var qualityList: List<GlobalConfigQuality>,
    var appThroughInfoList: List<AppThroughInfoList>,
    var contactUs: ContactUs,
    var nameMap: HashMap<String, String>,
    var backgroundImages: GlobalConfigPlayerBgImage
)
