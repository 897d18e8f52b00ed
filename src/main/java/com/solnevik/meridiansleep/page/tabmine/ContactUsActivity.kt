/*
 * A contact screen that loads a ContactUs record from the API and shows its name, its subName
 * under a 微信号 label, and a rounded QR image. A successful load stores the record in contactUs. The
 * save and copy handlers read from that field and do nothing until it is set. Saving downloads the
 * QR image again as a bitmap after storage permission is granted, with an extra popup first on
 * Huawei devices. The loading HUD covers both the fetch and the download-and-save path.
 */
package com.solnevik.meridiansleep.page.tabmine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.bean.ContactUs
import com.solnevik.meridiansleep.databinding.ActivityContactUsBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.requestPermissions
import com.solnevik.meridiansleep.ext.loadRoundedImageUrl
import com.solnevik.meridiansleep.ext.saveBitmapToGallery
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.tabmine.pop.PopRequireSave
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.YlPhoneUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class ContactUsActivity:BaseActivity() {

    companion object ContactUsLauncher {
        fun start(context:Context) {
            context.startActivity(Intent(context, ContactUsActivity::class.java))
        }
    }

    private fun loadContactUs() {
        // launchWhenCreated holds the block until the activity reaches at least CREATED, and the
        // coroutine is cancelled with lifecycleScope.
        lifecycleScope.launchWhenCreated {
            showHud(true)
            // When cancel() runs inside withContext, withContext throws CancellationException
            // instead of returning, so the check after it is skipped. The finally block is what
            // still hides the HUD in that case.
            val resp: ApiResponse<ContactUs> = try { withContext(Dispatchers.IO) {
                //1.这里切换至IO线程
                val result = try {
                    ApiConfig.apiGateway.fetchContactUs()
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown network error becomes an ordinary response through ApiException and
                    // is returned as resp. It is not rethrown.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 非预期的状态码视为认证失效，取消当前请求
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // Execution still reaches the LOGIN_ERROR check and returns result, but the
                    // cancelled scope makes withContext throw.
                    cancel()
                }
                // 登录失效只处理一次
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // This code runs on the IO dispatcher, so the login-error runnable is posted
                    // to the UI thread. SessionState.tryStartRunning() gates it so that concurrent
                    // failures do not post it more than once.
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                result
            } } finally {
                showHud(false)
            }
            // Only SUCCESS with non-null data binds. For example, returnCode ERROR passes both
            // checks above and reaches here, but nothing is bound or shown, and contactUs stays
            // null.
            if(resp.returnCode == "SUCCESS") {
                resp.data?.also { bindContact(it) }
            }
        }
    }

    private fun bindContact(it: ContactUs) {
        //绑定二维码
        contactUs = it
        binding.tvNick.text = it.name
        binding.tvWechat.text = "微信号：${it.subName}"
        // The corner radius is 6 dp, converted to pixels for the current screen density.
        binding.ivQrcode.loadRoundedImageUrl(it.picUrl, 6.dpToPxInt())
    }

    /**
     * This is null until a successful load, and the buttons read it at click time.
     */
    var contactUs:ContactUs? = null

    private val binding by lazy { ActivityContactUsBinding.inflate(layoutInflater) }
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    private fun saveBitmap(bitmap: Bitmap) {
        saveBitmapToGallery(bitmap) {
            showHud(false)
            if(it) {
                ToastUtils.showShort("保存成功，请到【相册】查看")
            } else {
                ToastUtils.showShort("保存出错，请重试")
            }
        }
    }

    override fun initData() {
        loadContactUs()
    }

    /**
     * The image is fetched again from url as a Bitmap instead of being read from ivQrcode.
     */
    private fun showQrcodeImage(url:String) {
        showHud(true)
        // The HUD shown here is hidden by the save callback, when the load fails, or when Glide clears the load.
        Glide.with(context).asBitmap().load(url).into(object: CustomTarget<Bitmap>(){
            override fun onLoadCleared(placeholder: Drawable?) {
                showHud(false)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // The super call runs first, and then the HUD shown in showQrcodeImage is hidden.
                super.onLoadFailed(errorDrawable)
                showHud(false)
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // The call is qualified with the activity so the extension gets the activity, not
                // the anonymous CustomTarget, as its receiver. The HUD is hidden only when saving
                // reports a result.
                this@ContactUsActivity.saveBitmapToGallery(resource) {
                    showHud(false)
                    if(it) {
                        ToastUtils.showShort("保存成功，请到【相册】查看")
                    } else {
                        ToastUtils.showShort("保存出错，请重试")
                    }
                }
            }
        })
    }

    override fun initView() {
        binding.ivSaveQrcode.setOnSingleClickListener {
            ReportUtils.report("50010")
            // If no record is loaded, or it has no picUrl, the click only sends the report.
            contactUs?.picUrl?.also { url ->
                if(YlPhoneUtils.isHuaWei()) {
                    // On Huawei devices the PopRequireSave popup is shown first, and the
                    // permission request is made only from the lambda passed to it.
                    PopupUtils.showPopup(
                        PopRequireSave(context) {
                            this@ContactUsActivity.requestPermissions(
                                listOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                ),
                                onGranted = {
                                    showQrcodeImage(url)
                                },
                                onDenied = {
                                    ToastUtils.showShort("保存二维码需要【存储】权限")
                                }
                            )
                        }
                    )
                } else {
                    // Other devices request the same two storage permissions right away, with the
                    // same outcomes.
                    requestPermissions(
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        ),
                        onGranted = {
                            showQrcodeImage(url);
                        },
                        onDenied = {
                            ToastUtils.showShort("保存二维码需要【存储】权限")
                        }
                    )
                }
            }
        }
        binding.tvCopy.setOnSingleClickListener {
            ReportUtils.report("50009")
            // Only the raw subName is copied, without the 微信号 label prefix that tvWechat shows.
            contactUs?.subName?.also {
                ClipboardUtils.copyText(it)
                ToastUtils.showShort("微信号已复制")
            }
        }
    }
}
