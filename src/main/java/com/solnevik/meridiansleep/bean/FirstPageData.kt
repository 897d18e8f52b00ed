package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep
import com.solnevik.meridiansleep.store.User

/**
 * 描述：首页 数据结构
 */
@Keep
data class FirstPageData(
    var userInfo: User, var latestSleepRecord: LatestSleepRecord, var healthTeaInfos: MutableList<HealthTeaInfo>,
    var medicatedFoodInfos: MutableList<MedicatedFoodInfo>, var chinesePatentDrugInfos: MutableList<ChinesePatent>
)
