package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep
import app.sleep.config.AppConfig
import com.solnevik.meridiansleep.store.UserHelper

@Keep
data class SaveCombinationMusicBody(
//Int	音乐id
    var musicId: Int,
//Int	混搭音乐所在文件夹id
    var dirId: Int,
//	Long	当前用户id
    var uid: Long?,
//	String	混搭音乐名称
    var name: String,
    //	Int	第二个音乐id
    var secondMusicId: Int,
//	Int	音乐音量
    var volume: Int,
//	Int	第二个音乐音量
    var secondVolume: Int,
//	String	播放速度
    var speed: String,
    var secondSpeed: String,
//	int	音乐类型
    var type: Int
){
    /**
     * Ignores this instance's own fields and returns fresh defaults: ids -1, both volumes 50, both
     * speeds "1.0", type from AppConfig; uid is null when no user.
     */
    fun common(): SaveCombinationMusicBody {
        return SaveCombinationMusicBody(
            -1,
            -1,
            UserHelper.getUser()?.id,
            "",
            -1,
            50,
            50,
            "1.0",
            "1.0",
            AppConfig.combineMusicType
        )
    }
}
