/*
 * Declares the Retrofit contract for the sleep app's backend: each method maps to a single HTTP
 * endpoint, and a Retrofit proxy turns calls into requests. Every method is a suspend function, so
 * callers invoke them from coroutines, and failures surface as thrown exceptions rather than as
 * return values. All but the two WeChat calls expect the server's ApiResponse wrapper around the
 * payload. Kotlin default arguments fill in fixed channel, version, type and paging values before
 * Retrofit sees the call. The WeChat user-info request takes the access token and open id that a
 * WeChat token exchange returns.
 */
package com.solnevik.meridiansleep.net

import com.blankj.utilcode.util.DeviceUtils
import com.solnevik.meridiansleep.bean.ActiveAppRsp
import com.solnevik.meridiansleep.bean.Advertisement
import com.solnevik.meridiansleep.bean.BindMobileAndWechat
import com.solnevik.meridiansleep.bean.ChangeEndSleepTime
import com.solnevik.meridiansleep.bean.ChinesePatent
import com.solnevik.meridiansleep.bean.ContactUs
import com.solnevik.meridiansleep.bean.DeviceInfo
import com.solnevik.meridiansleep.bean.EndSleepReq
import com.solnevik.meridiansleep.bean.FeedbackResp
import com.solnevik.meridiansleep.bean.FirstPageData
import com.solnevik.meridiansleep.bean.FootBath
import com.solnevik.meridiansleep.bean.GetMessageCode
import com.solnevik.meridiansleep.bean.GetOrderDetailRsp
import com.solnevik.meridiansleep.bean.GetSleepIdOnlyRsp
import com.solnevik.meridiansleep.bean.GetSleepIdReq
import com.solnevik.meridiansleep.bean.GetSleepIdRsp
import com.solnevik.meridiansleep.bean.GlobalConfigPlan
import com.solnevik.meridiansleep.bean.GlobalConfiguration
import com.solnevik.meridiansleep.bean.HealthLabel
import com.solnevik.meridiansleep.bean.HealthTeaInfo
import com.solnevik.meridiansleep.bean.LogReport
import com.solnevik.meridiansleep.bean.LoginBackBody
import com.solnevik.meridiansleep.bean.MakeOrderAndPayRsp
import com.solnevik.meridiansleep.bean.MedicatedFoodInfo
import com.solnevik.meridiansleep.bean.MemberInfo
import com.solnevik.meridiansleep.bean.MusicChangeRsp
import com.solnevik.meridiansleep.bean.MusicClassType
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.bean.QuestionChooseResp
import com.solnevik.meridiansleep.bean.QuestionInfo
import com.solnevik.meridiansleep.bean.QuestionResult
import com.solnevik.meridiansleep.bean.SaveCombinationMusicBody
import com.solnevik.meridiansleep.bean.SleepReadyRsp
import com.solnevik.meridiansleep.bean.SleepRecord
import com.solnevik.meridiansleep.bean.SleepReportState
import com.solnevik.meridiansleep.bean.StoryRsp
import com.solnevik.meridiansleep.bean.TheRapyInfo
import com.solnevik.meridiansleep.bean.ThroughsInfo
import com.solnevik.meridiansleep.bean.UploadSleepReportReq
import com.solnevik.meridiansleep.bean.WXUserInfoRsp
import com.solnevik.meridiansleep.bean.WXtokenRsp
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.User

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths without a leading slash resolve relative to the base URL's path. Paths starting with "/"
 * replace any path segment of the base URL and resolve from the host root, so moving the base URL
 * under a sub-path changes only the relative ones.
 */
interface ApiService {
    /**
     * 获取验证码
     */
    @POST("userApi/getMessageCode")
    suspend fun fetchMessageCode(@Body body: GetMessageCode): ApiResponse<String>

    /**
     * 开屏广告
     */
    @GET("configApi/getAdvertisement")
    suspend fun getAdvertisement(
        @Query("channel") channel: String = "other",
        @Query("version") version: String = "1.1.3".replace(".", ""),
    ): ApiResponse<Advertisement>

    /**
     * 收藏音乐，取消收藏
     */
    @GET("sleepApi/storeMusic")
    suspend fun storeMusic(
        @Query("uniqueCode") uniqueCode: String,
        @Query("type") type: Int,
        @Query("dirId") dirId: Int?,
        @Query("musicId") musicId: Int,
        @Query("collectMusicId") collectMusicId: Int?
    ): ApiResponse<String>

    /**
     * 获取音乐目录
     */
    @GET("/sleepApi/getMusicDirV112")
    suspend fun fetchMusicDirs(
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<List<MusicCollectionInfo>>

    /**
     * All four query values are non-null Strings, so each is always appended to the URL, even when
     * a device identifier is empty; the server receives the open id together with the device
     * identifiers.
     */
    @GET("userApi/getUserByOpenId")
    suspend fun fetchUserByOpenId(
        @Query("openId") openId: String, //微信用户Id
        @Query("imei") imei: String,
        @Query("oaid") oaid: String,
        @Query("androidId") androidId: String,
    ): ApiResponse<User>

    /**
     * Looks up an order by the single required mhtOrderNo query value and returns the wrapped
     * GetOrderDetailRsp.
     */
    @GET("payApi/getOrderDetail")
    suspend fun fetchOrderDetail(
        @Query("mhtOrderNo") mhtOrderNo: String,
    ): ApiResponse<GetOrderDetailRsp>

    /**
     * Both type ids are non-null Ints, so both are always sent, unlike fetchFootBathMusicByType,
     * where either may be left out.
     */
    @GET("sleepApi/getClockMusic")
    suspend fun fetchClockMusic(
        @Query("typeId") typeId: Int,
        @Query("secondTypeId") secondTypeId: Int,
    ): ApiResponse<List<MusicInfo>>

    /**
     * The type value is forwarded unchanged as a query parameter; the server picks the question
     * set from it.
     */
    @GET("sleepApi/getSelftestQuestions")
    suspend fun fetchSelftestQuestions(
        @Query("type") type: Int,
    ): ApiResponse<List<QuestionInfo>>

    /**
     * One endpoint serves both actions, chosen by type; name is nullable, and Retrofit omits a
     * null query parameter entirely, so a call without a name sends no name key at all.
     */
    @GET("sleepApi/delOrRenameMusicDir")
    suspend fun deleteOrRenameMusicDir(
        @Query("uniqueCode") uniqueCode: String,
        @Query("dirId") dirId: Int,
        @Query("type") type: Int,
        @Query("name") name: String?,
    ): ApiResponse<String>

    /**
     * The leading slash makes this path resolve from the host root, not relative to the base URL's
     * path.
     */
    @POST("/sleepApi/saveCombinationMusic")
    suspend fun saveCombinationMusic(
        @Body body: SaveCombinationMusicBody,
    ): ApiResponse<String>

    /**
     * loginByPhone, loginByPhone1 and this method all post the same LoginBackBody and decode a
     * User, differing only in endpoint path.
     */
    @POST("userApi/loginByPhoneNew")
    suspend fun loginByPhoneNew(
        @Body body: LoginBackBody,
    ): ApiResponse<User>

    /**
     * Sends the account identifier as a GET query parameter, so it appears in the request URL.
     */
    @GET("userApi/cancellation")
    suspend fun cancelAccount(
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<String>

    /**
     * Posts the DeviceInfo body as the request payload and decodes an ActiveAppRsp from the
     * wrapper.
     */
    @POST("attributionApi/activeAttribution")
    suspend fun activeAttribution(
        @Body body: DeviceInfo,
    ): ApiResponse<ActiveAppRsp>

    /**
     * Both values are required, so uniqueCode and type are always present in the query string.
     */
    @GET("userApi/subListenNum")
    suspend fun subscribeListenNum(
        @Query("uniqueCode") uniqueCode: String,
        @Query("type") type: Int,
    ): ApiResponse<String>

    /**
     * When resultId is null, the resultId key is dropped from the URL rather than sent empty.
     */
    @GET("sleepApi/getFootBath")
    suspend fun fetchFootBath(
        @Query("resultId") resultId: Int?,
    ): ApiResponse<FootBath>

    /**
     * startTime and endTime are Longs, so they go into the URL as plain decimal numbers; the range
     * they bound is whatever the caller computes.
     */
    @GET("sleepApi/getOneMonthSleep")
    suspend fun fetchOneMonthSleep(
        @Query("uniqueCode") uniqueCode: String,
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long,
    ): ApiResponse<List<SleepReportState>>

    /**
     * 查询相关渠道的权益列表
     */
    @GET("payApi/getProductsByChannelNew")
    suspend fun getProductsByChannelNew(
        @Query("channel") channel: String = "other",
        @Query("version") version: String = "1.1.3".replace(".", ""),
    ): ApiResponse<MemberInfo>

    /**
     * 获取相关分类下的疗法
     */
    @GET("/sleepApi/getSleepTherapy")
    suspend fun fetchSleepTherapy(
        @Query("type") type: Int,
    ): ApiResponse<List<TheRapyInfo>>

    @GET
    suspend fun wxAccessToken(
        @Url url: String = ApiConfig.weChatAccessTokenUrl,
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String = "authorization_code"
    ): WXtokenRsp

    /**
     * Posts the chosen answers as a QuestionChooseResp body; the payload is a String, unlike
     * fetchTestResult, which returns a structured QuestionResult.
     */
    @POST("sleepApi/getTestResult101")
    suspend fun submitTestResult101(
        @Body body: QuestionChooseResp,
    ): ApiResponse<String>

    /**
     * 获取测试结果
     */
    @GET("sleepApi/getTestResult")
    suspend fun fetchTestResult(
        @Query("resultId") resultId: Int,
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<QuestionResult>

    /**
     * 通过手机号登录
     */
    @POST("userApi/loginByPhone1")
    suspend fun loginByPhone1(
        @Body body: LoginBackBody,
    ): ApiResponse<User>

    /**
     * Returns GetSleepIdOnlyRsp, a different type from the GetSleepIdRsp that startSleep returns.
     */
    @GET("sleepApi/getSleepId")
    suspend fun fetchSleepId(
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<GetSleepIdOnlyRsp>

    /**
     * 获取疗愈方案-养生茶疗愈
     */
    @GET("recommendApi/getHealthTeaList")
    suspend fun getHealthTeaList(
        @Query("typeId") typeId: Int = 6, //养生茶id
        @Query("secondTypeId") secondTypeId: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
    ): ApiResponse<List<HealthTeaInfo>>

    /**
     * A null resultId leaves the parameter out of the request.
     */
    @GET("sleepApi/sleepReady")
    suspend fun fetchSleepReady(
        @Query("resultId") resultId: Int?,
    ): ApiResponse<SleepReadyRsp>

    /**
     * 发送日志到服务器
     */
    @POST("configApi/sendMessageToD")
    suspend fun sendLog(
        @Body body: LogReport,
    ): ApiResponse<String>

    /**
     * 获取故事数据
     */
    @GET("sleepApi/getStory")
    suspend fun fetchStory(
        @Query("id") id: Int,
    ): ApiResponse<StoryRsp>

    /**
     * 获取全局配置
     */
    @POST("configApi/globalConfigurationNew")
    suspend fun fetchGlobalConfiguration(): ApiResponse<GlobalConfiguration>

    /**
     * Either type id may be null and is then omitted, while uniqueCode is always sent.
     */
    @GET("sleepApi/getFootBathMusicByType")
    suspend fun fetchFootBathMusicByType(
        @Query("firstTypeId") firstTypeId: Int?,
        @Query("secondTypeId") secondTypeId: Int?,
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<List<MusicInfo>>

    /**
     * 获取联系客服
     */
    @GET("configApi/contactUs")
    suspend fun fetchContactUs(): ApiResponse<ContactUs>

    /**
     * 获取渠道次数
     */
    @GET("appApi/getThroughs")
    suspend fun fetchThroughs(
        @Query("version") version: String,
        @Query("channel") channel: String,
    ): ApiResponse<List<ThroughsInfo>>

    /**
     * 获取干扰音
     */
    @GET("sleepApi/getChanMusic")
    suspend fun fetchChanMusic(
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<List<MusicInfo>>

    /**
     * Resolves from the host root because of the leading slash; a call with no arguments sends
     * type=1.
     */
    @GET("/sleepApi/musicChange")
    suspend fun musicChange(
        @Query("type") type: Int = 1,
    ): ApiResponse<MusicChangeRsp>

    /**
     * Posts a GetSleepIdReq and decodes a GetSleepIdRsp, unlike the GET fetchSleepId, which takes
     * only uniqueCode.
     */
    @POST("sleepApi/startSleep")
    suspend fun startSleep(
        @Body body: GetSleepIdReq,
    ): ApiResponse<GetSleepIdRsp>

    /**
     * The default typeId matches the default in getHealthTeaList, so list and detail calls made
     * with defaults use the same type.
     */
    @GET("recommendApi/getHealthDetail")
    suspend fun getHealthDetail(
        @Query("typeId") typeId: Int = 6,
        @Query("id") id: Int,
    ): ApiResponse<HealthTeaInfo>

    /**
     * 获取睡眠记录
     */
    @GET("sleepApi/getSleepRecordNew")
    suspend fun fetchSleepRecord(
        @Query("uniqueCode") uniqueCode: String,
        @Query("timeStamp") timeStamp: Long,
        @Query("resultId") resultId: Int,
        @Query("type") type: Int,
    ): ApiResponse<SleepRecord>

    /**
     * 修改结束睡眠时间
     */
    @POST("sleepApi/changeEndSleepTime")
    suspend fun changeEndSleepTime(
        @Body body: ChangeEndSleepTime,
    ): ApiResponse<String>

    /**
     * All three profile fields travel as query parameters of a GET; birthday is passed as a String
     * in whatever format the caller builds.
     */
    @GET("userApi/setBaseInfo")
    suspend fun setBaseInfo(
        @Query("gender") gender: Int,
        @Query("birthday") birthday: String,
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<String>

    /**
     * Posts the EndSleepReq body and gets back only a String payload.
     */
    @POST("sleepApi/endSleepReport")
    suspend fun endSleepReport(
        @Body body: EndSleepReq,
    ): ApiResponse<String>

    /**
     * Sends the binding data as a JSON body instead of query parameters.
     */
    @POST("userApi/bindMobileAndWechatNew")
    suspend fun bindMobileAndWechat(
        @Body body: BindMobileAndWechat,
    ): ApiResponse<String>

    /**
     * Callers usually pass only secondTypeId and pageNum; with the defaults, page 2 requests
     * pageNum=2&pageSize=10 for the default typeId.
     */
    @GET("recommendApi/getMedicatedFoodList")
    suspend fun getMedicatedFoodList(
        @Query("typeId") typeId: Int = 5, //食疗id
        @Query("secondTypeId") secondTypeId: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
    ): ApiResponse<List<MedicatedFoodInfo>>

    /**
     * Same paging shape as the other recommendation lists: fixed default typeId and a default page
     * size of 10.
     */
    @GET("recommendApi/getChinesePatentList")
    suspend fun getChinesePatentList(
        @Query("typeId") typeId: Int = 8, //中成药
        @Query("secondTypeId") secondTypeId: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
    ): ApiResponse<List<ChinesePatent>>

    /**
     * The ua and model defaults are evaluated on every call, so they read
     * SleepSettingsStore.userAgent and the device model at call time. os and client are fixed
     * strings unless overridden. The payload is typed Any, so callers can inspect only the
     * wrapper.
     */
    @GET("attributionApi/keyBehaviors")
    suspend fun keyBehaviors(
        @Query("id") id: String,
        @Query("os") os: String = "0",
        @Query("client") client: String = "android",
        @Query("behavior") behavior: String,
        @Query("keyActionCategory") keyActionCategory: String,
        @Query("imei") imei: String,
        @Query("oaid") oaid: String,
        @Query("androidId") androidId: String,
        @Query("ua") ua: String = SleepSettingsStore.userAgent,
        @Query("model") model: String = DeviceUtils.getModel(),
    ): ApiResponse<Any>

    /**
     * musicFlag is passed through as an Int query value; its meaning is decided by the server.
     */
    @GET("userApi/backgroundMusic")
    suspend fun setBackgroundMusic(
        @Query("uniqueCode") uniqueCode: String,
        @Query("musicFlag") musicFlag: Int,
    ): ApiResponse<String>

    /**
     * 获取详情
     */
    @GET("userApi/getUserDetail")
    suspend fun fetchUserDetail(
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<User>

    /**
     * 获取第一页数据
     */
    @GET("sleepApi/getFirstPage")
    suspend fun fetchFirstPage(
        @Query("uniqueCode") uniqueCode: String,
    ): ApiResponse<FirstPageData>

    /**
     * 添加反馈
     */
    @POST("userApi/addFeedback")
    suspend fun addFeedback(
        @Body body: FeedbackResp,
    ): ApiResponse<String>

    /**
     * 创建合集目录
     */
    @GET("sleepApi/insertMusicDir")
    suspend fun insertMusicDir(
        @Query("uniqueCode") uniqueCode: String,
        @Query("name") name: String,
    ): ApiResponse<MusicCollectionInfo>

    /**
     * Same body and result type as loginByPhone1 and loginByPhoneNew, sent to a different path.
     */
    @POST("userApi/loginByPhone")
    suspend fun loginByPhone(
        @Body body: LoginBackBody,
    ): ApiResponse<User>

    /**
     * 上传睡眠报告
     */
    @POST("sleepApi/uploadSleepReport")
    suspend fun uploadSleepReport(
        @Body body: UploadSleepReportReq,
    ): ApiResponse<String>

    /**
     * 获取微信用户信息
     */
    @GET
    suspend fun wxAccessUserInfo(
        @Url url: String = ApiConfig.weChatUserInfoUrl,
        @Query("access_token") accessToken: String,
        @Query("openid") openId: String,
    ): WXUserInfoRsp

    /**
     * 获取健康分析图表
     */
    @GET("recommendApi/getHealthLabel")
    suspend fun fetchHealthLabel(
        @Query("typeId") typeId: Int,
        @Query("resultId") resultId: Int,
    ): ApiResponse<List<HealthLabel>>

    /**
     * resultId is a String here, whereas the other endpoints that take resultId use Int, so
     * callers must convert it.
     */
    @GET("sleepApi/getPentatonicMusicV112")
    suspend fun fetchPentatonicMusic(
        @Query("resultId") resultId: String,
    ): ApiResponse<List<MusicClassType>>

    /**
     * 支付
     */
    @GET("payApi/makeOrderAndPay")
    suspend fun makeOrderAndPay(
        @Query("uniqueCode") uniqueCode: String,
        @Query("id") id: Int,
        @Query("productId") productId: String,
        @Query("payType") payType: Int,
    ): ApiResponse<MakeOrderAndPayRsp>

    /**
     * 获取定制方案
     */
    @GET("sleepApi/getCustomizedSolutions")
    suspend fun fetchCustomizedSolutions(): ApiResponse<List<GlobalConfigPlan>>

    /**
     * 获取食疗方案
     */
    @GET("recommendApi/getMedicatedFoodDetail")
    suspend fun getMedicatedFoodDetail(
        @Query("typeId") typeId: Int = 5,
        @Query("id") id: Int,
    ): ApiResponse<MedicatedFoodInfo>
}
