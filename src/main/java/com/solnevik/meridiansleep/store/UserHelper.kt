/*
 * Keeps the signed-in user and a unique code in memory, loads each lazily from
 * SleepSettingsStore.defaultKV on first read, and writes through to the store on every put. All
 * user queries go through getUser, so they share one cached instance.
 */
package com.solnevik.meridiansleep.store

import androidx.annotation.Keep
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.utils.ReportUtils

/**
 * 用户帮助类
 */
@Keep
object UserHelper {

    private var mUniqueCode: String? = null
    private var mUser: User? = null
    private val mKv = SleepSettingsStore.defaultKV


    /**
     * 清除内存中的用户
     */
    fun clearUser() {
        // Drops only the memory copy, so the next getUser reloads the user from storage; that is
        // why logout also removes the stored key.
        mUser = null
    }

    /**
     * 获取listenNum
     */
    fun getListenNum(): Int {
        return getUser()?.listenNum ?: 0
    }

    fun getListenNumExample(): Int {
        return getUser()?.listenNumExample ?: 0

    }

    /**
     * 获取ResultId
     */
    fun getResultId(): Int? {
        return getUser()?.resultId
    }

    /**
     * 获取uniqueCode
     */
    fun getUniqueCode(): String? {

        if (mUniqueCode != null)
            return mUniqueCode

        // Cached after the first read, so the store is read only once; later changes should go
        // through putUniqueCode.
        mUniqueCode = mKv.decodeString(TAG_UNIQUE_CODE, "")
        return mUniqueCode
    }

    /**
     * 获取用户
     */
    fun getUser(async: Boolean = true): User? {

        if (mUser != null) {
            return mUser
        }
        mUser = mKv.decodeParcelable(TAG_USER, User::class.java)
        return mUser

    }

    /**
     * 判断首次开通会员
     */
    fun isFirstPurchaseVip(): Boolean {
        // With no stored user, vipEndTime is also null here, so this returns true.
        return getUser()?.vipEndTime == null
    }

    /**
     * 是否登录
     */
    fun isLogin(async: Boolean = true): Boolean {

        return getUser(async) != null && getUser(async)?.id != null
    }

    /**
     * 判断是否开启音乐服务，0打开
     */
    fun isOpenMusic(): Boolean = getUser()?.musicFlag == 0

    /**
     * 是否vip
     */
    fun isVip(): Boolean {
        if (getUser() == null)
            return false

        val user = getUser()
        // Any vipStatus other than 0 counts as VIP: 1 or 2 gives true, 0 gives false.
        return !(user != null && user.vipStatus == 0)
    }


    /**
     * 退出登录
     */
    fun logout() {
        clearUser()
        mKv.removeValueForKey(TAG_USER)
    }

    /**
     * 保存musicFlag
     */
    fun putMusicFlag( musicFlag: Int) {
        // Does nothing when there is no user. Otherwise it edits the cached instance in place and
        // persists it through putUser.
        getUser()?.apply {

            this.musicFlag = musicFlag
            putUser(this)
        }


    }

    /**
     * 保存uniqueCode
     */
    fun putUniqueCode(code: String) {
        ReportUtils.logIn(code)
        mUniqueCode = code
        mKv.encode(TAG_UNIQUE_CODE, code)
    }

    /**
     * 保存用户
     */
    fun putUser(user: User) {
        mUser = user
        mKv.encode(TAG_USER, user)
    }

    /**
     * Maps a payment code to its label; unknown codes give an empty string.
     */
    fun purchaseType(purchaseType: Int) = when (purchaseType) {

        0 -> "支付宝网页"
        1 -> "微信"
        2 -> "支付宝"
        3 -> "苹果支付4"
        4 -> "微信H5支付"
        else -> ""
    }





    private const val TAG_USER = "user"
    private const val TAG_UNIQUE_CODE = "UniqueCode"

}
