/*
 * Shows a membership purchase page. Products and banner images load from ApiConfig.apiGateway, the
 * user picks a product and a payment type, then an order is created and handed to WeChat or
 * Alipay. After Alipay reports status "9000", or when the "reload_purchase_members" bus event
 * arrives, the order number kept in SessionState.title is used to query the order detail. That
 * query retries up to twice while the status equals AppConfig.minValue and finishes the page when
 * it equals AppConfig.baseValue. selectedGoods and payType are shared by the adapter highlight,
 * validation, icon refresh and the order request. For non-VIP users, back press shows an exit
 * popup at most once per calendar day.
 */
package com.solnevik.meridiansleep.page.tabmine.member

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.sleep.config.AppConfig
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.RomUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.bean.MemberBanner
import com.solnevik.meridiansleep.bean.MemberGoods
import com.solnevik.meridiansleep.bean.PayResult
import com.solnevik.meridiansleep.bean.WXPayOrder
import com.solnevik.meridiansleep.databinding.ActivityMemberManagerBinding
import com.solnevik.meridiansleep.databinding.ItemMemberGoodsBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.isAlipayInstalled
import com.solnevik.meridiansleep.ext.isWeChatInstalled
import com.solnevik.meridiansleep.ext.loadImageUrl
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.CustomToolBar
import com.solnevik.meridiansleep.web.WebActivity
import com.zhpan.bannerview.BaseBannerAdapter
import unnamed.MemberExitPop
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class MemberManagerActivity : BaseActivity() {

    /**
     * start2 stores the caller's page name under pageFromKey. initView reads it into
     * entranceScenario, which is sent with the order and purchase report maps.
     */
    companion object Launcher {
        val pageFromKey = "pageFrom"
        fun start2(context: Context, pageFrom: String) {
            val intent = Intent(context, MemberManagerActivity::class.java)
            intent.putExtra(pageFromKey, pageFrom)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access, which is bindingRoot; every later access uses that same instance.
     */
    private val binding by lazy {
        ActivityMemberManagerBinding.inflate(layoutInflater)
    }

    /**
     * Three cards fit across the width: 13dp margins on both sides and two 12dp gaps are removed,
     * then the rest is split by 3. With ScreenUtils.getAppScreenWidth() = 1080 at density 3: (1080 − 78 − 72) / 3 = 310
     * px.
     */
    val goodsItemWidth = (ScreenUtils.getAppScreenWidth() - 13.dpToPxInt() * 2 - 12.dpToPxInt() * 2) / 3

    /**
     * 1 selects WeChat and 2 selects Alipay, as read by refreshPayTypeIcons and by the order
     * request. Starting at 1 makes WeChat the preselected method.
     */
    var payType = 1
    private val goodsAdapter by lazy { GoodsAdapter() }
    /**
     * Filled in initView from the intent; it stays "" when the intent carries no pageFrom extra.
     */
    private var entranceScenario = ""

    /**
     * Set by setGoodsList to the default product and by item clicks. GoodsAdapter compares items
     * against it to choose the highlighted background, and validateAndPlaceOrder refuses to order
     * while it is null.
     */
    var selectedGoods: MemberGoods? = null

    /**
     * Toggled by the ivProtocol image; only validateAndPlaceOrder on Huawei devices reads it.
     */
    private var protocolAgreed = false

    /**
     * Reset to 0 by makeOrder and increased by dealPurchaseSuccess while the order is still at
     * AppConfig.minValue. Trace: 0 → query pending → 1 → query pending → 2 → query pending → no
     * further query, so at most three queries run.
     */
    var retryCount = 0

    override fun bindingRoot(): View {
        // Dark status-bar icons are requested before the root view is handed to BaseActivity.
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initData() {
        // Runs the product request on Dispatchers.IO. The hud is hidden in finally, so it is also
        // hidden when the request block is cancelled or throws.
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val pay = "other"
            val response = try { withContext(Dispatchers.IO) {
                val result = try {
                    // When RomUtils.isHuawei() is true, products come from channel "huawei". Otherwise they
                    // come from "other".
                    if (RomUtils.isHuawei()) {
                        ApiConfig.apiGateway.getProductsByChannelNew("huawei")
                    } else {
                        ApiConfig.apiGateway.getProductsByChannelNew(pay)
                    }
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A network or parse failure becomes a response through
                    // ApiException.fromThrowable(e).toResponse(). return@withContext skips the
                    // code checks below, so that response reaches the SUCCESS check after finally
                    // and fills nothing.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // Any code other than SUCCESS, ERROR or LOGIN_ERROR cancels this coroutine.
                // withContext then throws CancellationException on return, so only the finally's
                // showHud(false) runs and the rest of the launch block does not.
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // Cancelling stops the page from using the result. The login-error runnable is
                    // posted only when SessionState.tryStartRunning() returns true. It goes
                    // through ThreadUtils.runOnUiThread because this block is on an IO thread.
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                result
            } } finally {
                showHud(false)
            }
            // Only SUCCESS with non-null data fills the page. Any other outcome leaves the banner
            // and list empty and shows no message.
            if (response.returnCode == "SUCCESS") {
                response.data?.let { memberInfo ->
                    setBannerData(memberInfo.lbSecondTypeInfos)
                    setGoodsList(memberInfo.payProductInfos)
                    // Kept for onBackPressed, which passes it to MemberExitPop; it becomes "" when
                    // payPicInfo or its picUrl is null.
                    SessionState.description =
                        memberInfo.payPicInfo?.picUrl.orEmpty()
                }
            }
        }
    }

    override fun initView() {
        // Must be read before any report call below that sends entranceScenario.
        entranceScenario = intent.getStringExtra(pageFromKey) ?: ""
        ReportUtils.report("40000")
        lifeCycleOwner.observeLifecycleCreateDestroy()
        initBanner()
        setupPayTitleAndAgreement()
        setupProtocolText()
        // Draws the initial selection icons for the default payType 1 before any click happens.
        refreshPayTypeIcons()
        initClickListeners()
    }

    private fun initBanner() {
        // registerLifecycleObserver ties the banner to this activity's lifecycle; pages rotate
        // every 5000 ms. No data is set here: setBannerData supplies it once products load.
        binding.banner
            .registerLifecycleObserver(lifecycle)
            .setAdapter(ImageAdapter())
            .setCanLoop(true)
            .setAutoPlay(true)
            .setInterval(5000)
            .setPageStyle(8)
            .setPageMargin(10.dpToPxInt())
            .setRevealWidth(20.dpToPxInt())
            .setIndicatorMargin(0, 0, 0, 0)
            .setIndicatorVisibility(0)
            .setIndicatorStyle(0)
            .setIndicatorSlideMode(3)
            .setIndicatorSliderColor(
                Color.parseColor("#EEE4DB"),
                Color.parseColor("#E3BB80")
            )
            .create()
    }

    private fun initClickListeners() {
        // The checkbox row shows only when RomUtils.isHuawei() is true. Otherwise protocolAgreed is never
        // checked before ordering.
        if (RomUtils.isHuawei()) {
            binding.spacer.setVisible()
            binding.llProtocolContainer.setVisible()
        } else {
            binding.spacer.setGone()
            binding.llProtocolContainer.setGone()
        }

        binding.titleBar.setEvenListener(object : CustomToolBar.BackClickListener {
            override fun onBackClick() {
                onBackPressed()
            }

        })
        // 商品列表点击
        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = goodsAdapter.getItem(position = position)
            ReportUtils.report(
                "40005", mapOf("type" to item.productId)
            )
            val selected = item
            selectedGoods = selected
            goodsAdapter.notifyDataSetChanged()
        }

        // RecyclerView 配置
        binding.recycler.apply {
            adapter = goodsAdapter
            layoutManager = LinearLayoutManager(
                this@MemberManagerActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }

        // 协议勾选
        binding.ivProtocol.setOnClickListener {
            // Each tap flips the flag. The report fires only on the change to agreed, and the icon
            // is redrawn in both directions.
            protocolAgreed = !protocolAgreed
            if (protocolAgreed) {
                ReportUtils.report("40007")
            }
            refreshProtocolIcon()
        }

        // 支付方式选择
        binding.llPayAli.setOnSingleClickListener {
            // Changing payType only redraws the icons; the value is read later when the order is
            // created.
            payType = 2
            refreshPayTypeIcons()
        }

        binding.llPayWechat.setOnSingleClickListener {
            payType = 1
            refreshPayTypeIcons()
        }

        // 立即支付
        binding.llPay.setOnSingleClickListener {
            // All checks and the order request start from validateAndPlaceOrder; the exit popup
            // reuses the same path.
            validateAndPlaceOrder()
        }
    }

    /**
     * Tags the Alipay result message so handleMessage ignores any other what value.
     */
    private val payMessageWhat = 1

    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == payMessageWhat) {
                try {
                    // Created with three empty strings, then filled by parse from the map that
                    // payV2 returned.
                    val payResult = PayResult("","","")
                    @Suppress("UNCHECKED_CAST")
                    val resultMap = msg.obj as Map<String, String>
                    payResult.parse(resultMap)
                    val result = payResult.result
                    val resultStatus = payResult.resultStatus
                    val memo = payResult.memo // 错误原因

                    // Only resultStatus "9000" leads to order verification. Any other status shows
                    // memo as a toast. A throw, such as obj not being a map, is swallowed and
                    // nothing is shown.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dealPurchaseSuccess()
                    } else {
                        ToastUtils.showShort(memo)
                    }

                } catch (t: Throwable) {
                    // 可考虑打印异常日志
                }
            }
        }
    }

    private fun setBannerData(list: List<MemberBanner>) {
        // Replaces the banner pages with the given list.
        binding.banner.refreshData(list)
    }

    private fun setGoodsList(list: List<MemberGoods>) {
        // findLast makes the last flagged product the default: chooseFlag values [1, 0, 1] select
        // the third. With no flagged product it is null, and paying shows "请选择商品" until a card is
        // tapped.
        val defaultProduct = list.findLast {
            it.chooseFlag == 1
        }
        // Set before setList so the first bind already highlights the default card.
        selectedGoods = defaultProduct
        goodsAdapter.setList(list)
    }

    private fun refreshPayTypeIcons() {
        // Exactly one of the two icons shows icon_xz when payType is 1 or 2.
        binding.ivPayAli.setImageResource(
            if (payType == 2) {
                com.solnevik.meridiansleep.R.mipmap.icon_xz
            } else {
                com.solnevik.meridiansleep.R.mipmap.icon_wxz1
            }
        )
        binding.ivPayWechat.setImageResource(
            if (payType == 1) {
                com.solnevik.meridiansleep.R.mipmap.icon_xz
            } else {
                com.solnevik.meridiansleep.R.mipmap.icon_wxz1
            }
        )
    }

    private fun setupProtocolText() {
        // The i_agree text is followed by the clickable title. LinkMovementMethod is what lets the
        // ClickableSpan receive taps.
        val agreeText = getString(com.solnevik.meridiansleep.R.string.i_agree) + " "
        val builder = SpannableStringBuilder(agreeText)
        val protocolText = "《子午觉会员服务协议》"
        val clickableSpan = SpannableString(protocolText)
        clickableSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //子午觉会员服务协议
                ReportUtils.report("40006")
                WebActivity.start(
                    context = context,
                    url = SleepSettingsStore.getAppThroughInfoBySignName("go_vip_service")?.picUrl ?: "https://docs.example/member/useragreement.html",
                    title = protocolText
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Only the underline is removed here; the link color comes from the separate
                // ForegroundColorSpan laid over the same range.
                ds.isUnderlineText = false   // 去掉下划线
            }
        }, 0, clickableSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        clickableSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#49999A")),
            0,
            clickableSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.append(clickableSpan)
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.text = builder
    }

    private fun setupPayTitleAndAgreement() {

        // The button title comes from the "buy_vip" entry's explainName, with "立即购买" used when it
        // is null.
        binding.tvPayTitle.text = SleepSettingsStore.getAppThroughInfoBySignName("buy_vip")?.explainName ?: ("立即购买")

        // Builds the refund note with the agreement title as a clickable span. A tap goes to
        // openMembershipAgreement, which always opens the fixed URL rather than reading settings
        // first.
        SpanUtils.with(binding.tvMemberXieyi1).append("1、会员服务跟随用户账号，开通后不支持退款，更详细条款，请查看").setForegroundColor(Color.parseColor("#999999"))
            .append("《子午觉会员服务协议》")
            .setClickSpan(Color.parseColor("#49999A"), false) { view ->
                openMembershipAgreement(view)
            }
            .setForegroundColor(Color.parseColor("#49999A"))
            .append("。").setForegroundColor(Color.parseColor("#999999")).create()

    }


    private fun refreshProtocolIcon() {
        // The unchecked state uses icon_wxz, which differs from the pay-type icons' icon_wxz1.
        if (protocolAgreed) {
            binding.ivProtocol.setImageResource(com.solnevik.meridiansleep.R.mipmap.icon_xz)
        } else {
            binding.ivProtocol.setImageResource(com.solnevik.meridiansleep.R.mipmap.icon_wxz)
        }
    }


    private fun validateAndPlaceOrder() {
        // Checks run in order: product chosen, then the Huawei agreement, then the "40001" report,
        // then makeOrder. The report therefore fires even if the order request fails later.
        if (selectedGoods == null) {
            ToastUtils.showShort("请选择商品")
            return
        }
        // Protocol agreement is required only when RomUtils.isHuawei() is true. That is the same case in
        // which the checkbox row is made visible.
        if (RomUtils.isHuawei() && !protocolAgreed) {
            ToastUtils.showShort("【请阅读并同意会员服务协议~】")
            return
        }
        selectedGoods?.let { goods ->
            ReportUtils.report(
                "40001", mapOf(
                    "order_id" to goods.id,
                    "price" to goods.price,
                    "is_first_pay" to UserHelper.isFirstPurchaseVip(),
                    "order_type" to "会员",
                    "payment_method" to UserHelper.purchaseType(payType),
                    "entrance_scenario" to entranceScenario,
                    "client" to "Android",
                    "order_time" to TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                )
            )

        }
        makeOrder()
    }

    private fun makeOrder() {
        // Each new order restarts the verification retry budget. Without a unique user code the
        // method returns with no message.
        retryCount = 0
        val userId = UserHelper.getUniqueCode() ?: run {
            return
        }
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val requestResult = withContext(Dispatchers.IO) {
                val result = try {
                    ApiConfig.apiGateway.makeOrderAndPay(
                        uniqueCode = userId,
                        id = selectedGoods!!.id,
                        productId = selectedGoods!!.productId,
                        payType = payType,
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                result
            }
            // Unlike initData, the hud is hidden here without a finally block.
            showHud(false)
            if (requestResult.returnCode == "SUCCESS") {
                requestResult.data?.let { it ->
                    SessionState.title = it.mhtOrderNo
                    // The payType in the response, not the local field, chooses the SDK. Values
                    // other than 1 and 2 do nothing.
                    when (it.payType) {
                        1 -> {
                            // 解析 key=value&key=value 形式的微信支付参数
                            val pairs = it.data.split("&")
                            val params = mutableMapOf<String, String>()
                            pairs.forEach {
                                if (it.isNotEmpty()) {
                                    val str = it.split("=")
                                    params[str[0]] = str[1]
                                }
                            }
                            // All six keys must be present in the WeChat parameters. packageValue
                            // is always the constant "Sign=WXPay".
                            val appId = params["appid"]!!
                            val sign = params["sign"]!!
                            val partnerid = params["partnerid"]!!
                            val prepayid = params["prepayid"]!!
                            val noncestr = params["noncestr"]!!
                            val timestamp = params["timestamp"]!!
                            payWithWeChat(
                                WXPayOrder(
                                    appId,
                                    "Sign=WXPay",
                                    sign,
                                    partnerid,
                                    prepayid,
                                    noncestr,
                                    timestamp
                                )
                            )
                        }

                        2 -> {
                            startAliPay(it.data)
                        }
                    }
                }
            } else {
                ToastUtils.showShort(requestResult.errorMsg)
            }
        }
    }

    private fun payWithWeChat(order: WXPayOrder) {
        // Sends the PayReq only when WeChat is installed. Nothing in this method waits for
        // WeChat's result.
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        if (isWeChatInstalled()) {
            val request = PayReq().apply {
                appId = order.appid
                partnerId = order.partnerid
                prepayId = order.prepayid
                nonceStr = order.noncestr
                timeStamp = order.timestamp
                packageValue = order.packageX
                sign = order.sign
            }
            api.sendReq(request)
        } else {
            ToastUtils.showShort("请安装最新版微信")
        }
    }

    private fun startAliPay(orderString: String) {
        // Stops with a toast when Alipay is missing. payV2 blocks, so it runs on a new thread
        // instead of the main thread.
        if (isAlipayInstalled().not()) {
            ToastUtils.showShort("请安装最新版支付宝")
            return
        }
        Thread { runAliPay(orderString) }.start()
    }

    private fun runAliPay(orderString: String) {
        val payTask = PayTask(this@MemberManagerActivity)
        // The true argument asks PayTask to show its loading view. The result map is passed to
        // payHandler as Message.obj for the main thread to parse.
        val result = payTask.payV2(orderString, true)
        Log.i("msp", result.toString())

        val message = Message()
        message.what = payMessageWhat
        message.obj = result
        payHandler.sendMessage(message)
    }

    private fun openMembershipAgreement(view: View) {
        ReportUtils.report("40006")
        WebActivity.start(
            context = context,
            url = "https://docs.example/member/useragreement.html",
            title = "子午觉会员服务协议"
        )
    }

    private fun dealPurchaseSuccess() {
        // Looks up the order stored in SessionState.title. There are three outcomes: still pending
        // (retry), AppConfig.baseValue (success, report, refresh user info, close), or anything
        // else ("购买失败").
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val requestResult = withContext(Dispatchers.IO) {
                val result = try {
                    ApiConfig.apiGateway.fetchOrderDetail(SessionState.title)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                result
            }
            showHud(false)
            if (requestResult.returnCode == "SUCCESS") {
                requestResult.data?.let { orderDetail ->
                    if (orderDetail.status == AppConfig.minValue) {
                        if (retryCount < 2) {
                            retryCount++
                            dealPurchaseSuccess()
                        }
                    } else if (orderDetail.status == AppConfig.baseValue) {
                        ToastUtils.showShort("购买成功")
                        ReportUtils.report(
                            "40002", mapOf(
                                "order_id" to orderDetail.productId,
                                "price" to orderDetail.price,
                                "is_first_pay" to UserHelper.isFirstPurchaseVip(),
                                "payment_method" to UserHelper.purchaseType(orderDetail.payType),
                                "order_type" to "会员",
                                "entrance_scenario" to entranceScenario,
                                "client" to "Android",
                                "order_time" to TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                            )
                        )
                        // Other screens are told to reload user info before this page closes.
                        BusUtils.post("reload_user_info")
                        finish()
                    } else {
                        ToastUtils.showShort("购买失败")
                    }
                }
            } else {
                ToastUtils.showShort("购买失败")
            }
        }
    }

    override fun onBackPressed() {
        //非会员
        val isVip = UserHelper.isVip()
        // Only non-VIP users can get the popup. The date is saved before the popup is shown, so it
        // appears at most once a day: a stored date equal to today's "yyyy-MM-dd" string skips
        // straight to the normal back action.
        if (isVip.not()) {
            //今天没提示图片的
            val lastExitMemberDate = SleepSettingsStore.lastExitMemberDate
            if (lastExitMemberDate.isNullOrEmpty() || lastExitMemberDate != TimeUtils.getNowString(
                    SimpleDateFormat("yyyy-MM-dd")
                )
            ) {
                SleepSettingsStore.lastExitMemberDate =
                    TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
                PopupUtils.showPopup(
                    MemberExitPop(
                        this,
                        SessionState.description
                    ) {
                        // true leaves the page through the normal back action; false reports the
                        // event and runs the same validation and order path as the pay button.
                        if (it) {
                            super.onBackPressed()
                        } else {
                            ReportUtils.report("40028")
                            validateAndPlaceOrder()
                        }
                    }, false
                )
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Runs on the main thread when "reload_purchase_members" is posted. It does not reset
     * retryCount, so the retry budget left by the last makeOrder applies.
     */
    @BusUtils.Bus(tag = "reload_purchase_members", threadMode = BusUtils.ThreadMode.MAIN)
    fun reloadPurchaseMembers() {
        dealPurchaseSuccess()
    }

    /**
     * Inner class so convert can read selectedGoods and goodsItemWidth. Every card gets a fixed
     * width and the highlight background when it equals selectedGoods under ==.
     */
    inner class GoodsAdapter :
        BaseQuickAdapter<MemberGoods, BaseViewHolder>(com.solnevik.meridiansleep.R.layout.item_member_goods) {
        override fun convert(
            holder: BaseViewHolder,
            item: MemberGoods,
        ) {
            val itemBinding = ItemMemberGoodsBinding.bind(holder.itemView)
            itemBinding.tvName.text = item.productName
            itemBinding.tvSubName.text = item.subName
            itemBinding.tvPrice.text = item.price.toString()
            itemBinding.tvOldPrice.text = "￥" + item.discountPrice
            // Assigning flags replaces all paint flags with strike-through alone.
            itemBinding.tvOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            val lp = itemBinding.llContentContainer.layoutParams
            lp.width = goodsItemWidth
            itemBinding.llContentContainer.layoutParams = lp

            if (selectedGoods == item) {
                itemBinding.ivBgImage.setImageResource(com.solnevik.meridiansleep.R.mipmap.bg_member_goods_seletor)
            } else {
                itemBinding.ivBgImage.setImageResource(com.solnevik.meridiansleep.R.mipmap.bg_member_goods_normal)
            }
        }
    }

    inner class ImageAdapter : BaseBannerAdapter<MemberBanner>() {
        /**
         * Each page loads picUrl into iv_image from item_member_banner; data is expected to be
         * non-null.
         */
        override fun bindData(
            holder: com.zhpan.bannerview.BaseViewHolder<MemberBanner>,
            data: MemberBanner?,
            position: Int,
            pageSize: Int
        ) {
            val imageView: ImageView = holder.itemView.findViewById(com.solnevik.meridiansleep.R.id.iv_image)
            imageView.loadImageUrl(data!!.picUrl)
        }

        override fun getLayoutId(viewType: Int): Int {
            return com.solnevik.meridiansleep.R.layout.item_member_banner
        }
    }
}
