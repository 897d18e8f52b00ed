/*
 * Top-level extension helpers used across the app: checks for installed apps and store launching,
 * Glide image loading into ImageViews, click throttling, a coroutine countdown, saving bitmaps to
 * the shared gallery, runtime permission requests, dp/sp conversion, reflective deep copying and
 * View snapshots. Image loading and unit conversion read the application-wide App.instance rather
 * than a caller's context, so they need no Activity. The click-throttle functions share three
 * mutable top-level vars, giving every caller one global record of the last click. deepCopy drives
 * deepCopyValue and copyObject, which call each other recursively through one shared map from
 * source objects to their copies. requestAudioPermission passes its request result to
 * PermissionCallbackAdapter.
 */
package com.solnevik.meridiansleep.ext

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.page.tabsleep.sleep.pop.RequestAudioPop
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.view.LineProgressView

import java.io.File
import java.io.FileNotFoundException
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField

//判断微信是否安装
fun Context.isWeChatInstalled(): Boolean {
    // Scans every installed package for an exact name match; on Android 11 and later
    // getInstalledPackages lists only packages visible to this app.
    val packageManager = this.packageManager
    val packageInfos = packageManager.getInstalledPackages(0)
    for (packageInfo in packageInfos) {
        val packageName = packageInfo.packageName
        if (packageName == "com.tencent.mm")
            return true
    }
    return false
}
/** 判断支付宝是否安装 */
fun Context.isAlipayInstalled(): Boolean {
    // 直接用支付宝特有的 DeepLink 协议进行判断
    val uri = Uri.parse("alipays://platformapi/startApp")
    // No package scan here: the app counts as installed when any activity can handle this
    // deep-link scheme.
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // resolveActivity 不为空，说明系统能处理此协议，即已安装
    return intent.resolveActivity(packageManager) != null
}
@SuppressLint("QueryPermissionsNeeded")
fun Context.openMarketOrPlayStore() {

    // A market: URI opens whichever installed store handles it; resolveActivity is checked first
    // so startActivity is tried here only when a handler exists.
    val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
    if (packageManager != null &&  intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        // 没有安装应用市场，使用Google Play Store作为备用方案
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // The fallback reuses the same intent with an https store page, which a browser can open.
        startActivity(intent);
    }
}


fun Context.openMarketOrToast() {
    try {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + packageName)
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 在非 Activity 环境下必须添加此标志
        }
        // With no handler for market:, startActivity throws ActivityNotFoundException, which lands
        // in the catch and shows the toast.
        startActivity(intent)
    } catch (e: Exception) {
        ToastUtils.showShort("您的手机没有安装Android应用市场")
        e.printStackTrace()
    }
}

/**
 * 加载图片 (应用资源)
 */
fun ImageView.loadImageRes(@DrawableRes resId: Int) {
    // Glide.with on the application context ties the request to the app lifecycle, so loads are
    // not paused or cleared when the hosting Activity stops; every loader in this file does the
    // same.
    Glide.with(App.instance)
        .load(resId)
        .centerCrop()
        .into(this)
}

/**
 * 加载图片 (Uri)
 */
fun ImageView.loadImageUri(imageUri: Uri) {
    Glide.with(App.instance)
        .load(imageUri)
        .centerCrop()
        .into(this)
}

/**
 * 加载图片 (本地文件)
 */
fun ImageView.loadImageFile(imageFile: File) {
    Glide.with(App.instance)
        .load(imageFile)
        .centerCrop()
        .into(this)
}

/**
 * 加载图片 (网络URL)
 */
fun ImageView.loadImageUrl(imageUrl: String?) {
    // A null URL goes to Glide unchanged and is handled as a failed load.
    Glide.with(App.instance)
        .load(imageUrl)
        .centerCrop()
        .into(this)
}

/**
 * 加载图片 (网络URL) 带占位图
 */
fun ImageView.loadImageUrlWithPlaceholder(imageUrl: String?, @DrawableRes placeholder: Int) {
    // The same drawable serves as the loading and the failure image.
    Glide.with(App.instance)
        .load(imageUrl)
        .placeholder(placeholder)
        .error(placeholder)
        .centerCrop()
        .into(this)
}

/**
 * 加载图片 (应用资源) 带占位图
 */
fun ImageView.loadImageResWithPlaceholder(@DrawableRes resId: Int) {
    // Setting the drawable synchronously shows it before Glide's asynchronous load finishes;
    // without centerCrop the view's own scaleType applies.
    this.setImageResource(resId)
    Glide.with(App.instance).asDrawable()
        .load(resId)
        .into(this)
}

/**
 * 加载图片 (应用资源) 直接显示
 */
fun ImageView.loadImageResDirect(@DrawableRes resId: Int) {
    // The Direct variants skip centerCrop and keep the ImageView's scaleType.
    Glide.with(App.instance)
        .load(resId)
        .into(this)
}

/**
 * 加载图片 (Uri) 直接显示
 */
fun ImageView.loadImageUriDirect(imageUri: Uri) {
    Glide.with(App.instance)
        .load(imageUri)
        .into(this)
}

/**
 * 加载图片 (本地文件) 直接显示
 */
fun ImageView.loadImageFileDirect(imageFile: File) {
    Glide.with(App.instance)
        .load(imageFile)
        .into(this)
}

/**
 * 加载图片 (网络URL) 直接显示
 */
fun ImageView.loadImageUrlDirect(imageUrl: String?) {
    Glide.with(App.instance)
        .load(imageUrl)
        .into(this)
}

/**
 * 加载图片 (网络URL) 带错误图
 */
fun ImageView.loadImageUrlWithError(imageUrl: String?, @DrawableRes errorRes: Int) {
    // errorRes is set only as the placeholder; with no error drawable given, Glide shows the
    // placeholder on failure, so errorRes still appears.
    Glide.with(App.instance)
        .load(imageUrl)
        .placeholder(errorRes)
        .into(this)
}

/**
 * 加载圆角图片 (应用资源)
 */
fun ImageView.loadRoundedImageRes(@DrawableRes resId: Int, radius: Int) {
    // The radius goes unchanged to RoundedCornersTransformation, which replaces centerCrop here.
    Glide.with(App.instance)
        .load(resId)
        .apply(RequestOptions().transform(RoundedCornersTransformation(App.instance, radius)))
        .into(this)
}

/**
 * 加载圆角图片 (网络URL)
 */
fun ImageView.loadRoundedImageUrl(imageUrl: String?, radius: Int) {
    Glide.with(App.instance)
        .load(imageUrl)
        .apply(RequestOptions().transform(RoundedCornersTransformation(App.instance, radius)))
        .into(this)
}

/**
 * 加载带边框的圆角图片 (网络URL)
 */
fun ImageView.loadBorderedImageUrl(imageUrl: String?, radius: Int, borderColor: String, thickness: Int) {
    // borderColor and thickness go unchanged to the transformation along with the radius.
    Glide.with(App.instance)
        .load(imageUrl)
        .apply(RequestOptions().transform(RoundedCornersTransformation(App.instance, radius, borderColor, thickness)))
        .into(this)
}

/**
 * 加载带边框的圆角图片 (网络URL) 带占位图
 */
fun ImageView.loadBorderedImageUrlWithCorners(
    imageUrl: String?,
    borderRadius: Int,
    borderColor: String,
    thickness: Int,
    @DrawableRes placeholder: Int
) {
    Glide.with(App.instance)
        .load(imageUrl)
        .apply(RequestOptions().transform(
            RoundedCornersTransformation(App.instance, borderRadius, borderColor, thickness)
        ))
        .placeholder(placeholder)
        .error(placeholder)
        .into(this)
}

/**
 * Shared by every isFastDoubleClick caller; 0 means no click has been recorded yet.
 */
var lastClickTime = 0L //上次点击的时间
//全局设置快速点击的毫秒数
var fastClickIntervalMillis = 1000L // 防重复点击间隔，默认1000ms
/**
 * Only the most recent id is kept, so clicks alternating between two views never count as fast.
 */
var lastClickId: Int = -1 // 上次点击的视图ID

//是否快速点击
fun isFastDoubleClick(id: Int): Boolean {
    // Example with the 1000 ms default: id 5 at t=10000 returns false and is recorded; id 5 at
    // 10500 returns true and leaves lastClickTime at 10000; id 5 at 11000 gives a gap of 1000, not
    // below 1000, so false.
    val time = System.currentTimeMillis()
    // 如果是同一个控件，执行时间段内已经有点击过
    if (lastClickId == id && (lastClickTime > 0) && (time - lastClickTime) < fastClickIntervalMillis) {
        LogUtils.v("onClick", "isFastDoubleClick短时间内按钮多次触发")
        return true
    }
    //否则更新控件ID和时间
    lastClickId = id
    // Only accepted clicks update the time, so a blocked click does not extend the window.
    lastClickTime = time
    return false
}



/**
 * 判断一个字符串是否是一个http的url地址
 */
fun String.isHttpUrl(): Boolean {
    // A prefix check only, case-sensitive, so https addresses match as well; the rest of the
    // string is not examined.
    return this.startsWith("http")
}

fun View.setOnSingleClickListener(interval: Int = 800, block: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(interval, block))
}

/**
 * 倒计时：从 max 递减到 0，每 150ms 回调一次，正常结束时回调 onFinish
 */
fun CoroutineScope.countDownByFlow(
    max: Int,
    onTick: (Int) -> Unit,
    onFinish: (() -> Unit)? = null
): Job {
    // Example: max=3 emits 3,2,1,0 with three 150 ms delays, about 450 ms in all; no delay follows
    // 0, so onFinish comes right after the last tick. A negative max gives an empty range: no
    // ticks, and onFinish runs at once. Cancelling the returned Job completes the flow with a
    // cause, so onFinish is skipped.
    return flow {
        for (num in max downTo 0) {
            emit(num)
            if (num != 0) delay(150)
        }
    }.flowOn(Dispatchers.Main)
        .onEach { onTick(it) }
        .onCompletion { cause -> if (cause == null) onFinish?.invoke() }
        .launchIn(this)
}

/** 保存图片至系统相册 */
fun Context.saveBitmapToGallery(bitmap: Bitmap, func:    ((Boolean) -> Unit)) {

    // The millisecond timestamp keeps successive saves from sharing a name.
    val displayName = "Picture_" + System.currentTimeMillis() + ".jpg"

    // runCatching discards anything thrown outside the inner try blocks, such as from insert, and
    // func is then not called.
    runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android 10 及以上
            //设置ContentValues
            val contentValues = ContentValues()
            //描述
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "This is se tu")
            //图片文件名
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            //类型
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            //插入的标题
            contentValues.put(MediaStore.Images.Media.TITLE, "Image.jpg")
            //存储路径
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/")

            //设置Uri
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // A null uri or stream makes !! throw, which the catch reports as func(false); use
            // closes the stream after JPEG compression at quality 100.
            try {
                //打开输出流
                val out = contentResolver.openOutputStream(uri!!)
                //写入数据
                out!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                func(true)
                LogUtils.d("saveToGallery", "android Q 保存完毕")
            } catch (e: Exception) {
                func(false)
                LogUtils.d("saveToGallery", "android Q 保存失败")
            }
        } else {
            try {
                // The legacy API writes the bitmap and returns its content URI as a string, which
                // is resolved to a file path so a media-scan broadcast can be sent for that file.
                val insertImage = MediaStore.Images.Media.insertImage(contentResolver, bitmap, displayName, null)
                val path = getRealPathFromUri(Uri.parse(insertImage))
                // getRealPathFromUri returns "" when the query gives no cursor, and that counts as
                // failure here.
                if (path == "") {
                    func(false)
                    LogUtils.d("saveToGallery", "android Q以下 保存失败")
                } else {
                    val file = File(path)
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
                    sendBroadcast(intent)
                    func(true)
                    LogUtils.d("saveToGallery", "android Q以下 保存完毕")
                }
            } catch (e: Exception) {
                func(false)
                LogUtils.d("saveToGallery", "android Q以下 保存失败")
                e.printStackTrace()
            }
        }
    }
}

/**
 * Reads the legacy DATA column, which holds the file-system path of the image row; the cursor is
 * closed before the path is returned.
 */
fun Context.getRealPathFromUri(contentUri: Uri): String {
    val proj = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = contentResolver.query(contentUri, proj, null, null, null)
    return if (cursor != null) {
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val path = cursor.getString(columnIndex)
        cursor.close()
        path
    } else {
        ""
    }
}


/**
 * 统一权限申请方法
 * @param permissions 需要申请的权限列表
 * @param onGranted 权限申请成功后的回调
 * @param onDenied 权限申请失败后的回调
 */
fun Context.requestPermissions(
    permissions: List<String>,
    onGranted: () -> Unit,
    onDenied: () -> Unit,
) {
    // 检查权限是否已授予
    if (XXPermissions.isGranted(this, permissions)) {
        // Already granted: the callback runs synchronously and no dialog appears.
        onGranted.invoke()
    } else {
        // 申请权限
        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                // Runs the caller's onGranted on every grant callback, whether or not all
                // requested permissions were granted.
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    onGranted.invoke()
                }

                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    // The interface's default onDenied runs before the caller's callback.
                    super.onDenied(permissions, never)
                    onDenied.invoke()
                }
            })
    }

}
/**
 * 录音权限申请便捷方法
 * @param func 权限已授予或申请成功后的回调
 */
fun Activity.requestAudioPermission(
    func: () -> Unit
) {
    val context: Activity = this
    val permissions = listOf(Manifest.permission.RECORD_AUDIO)
    // 检查权限是否已授予
    if (XXPermissions.isGranted(this, permissions)) {
        func()
    } else {
        // 检查系统版本，Android 6.0 及以上可能需要显示理由
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            PopupUtils.showPopup(RequestAudioPop(this) {
                // 用户点击后跳转权限设置页
                XXPermissions.startPermissionActivity(this, permissions)
            })
        } else {
            // Otherwise the pop's action starts the request, and PermissionCallbackAdapter runs
            // func once it is granted.
            PopupUtils.showPopup(RequestAudioPop(this) {
                // 直接请求权限
                XXPermissions
                    .with(this)
                    .permission(permissions)
                    .request(PermissionCallbackAdapter(func, context))
            })

        }

    }

}

fun View.setGone() {
    this.visibility = View.GONE
}

/**
 * Unlike GONE, INVISIBLE keeps the view's space in the layout.
 */
fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}


/** dp 转 px */
fun Int.dpToPxInt(): Int = dpToPx(this.toFloat()).toInt()

/**
 * Conversions pass through Float, so large Long or Double values lose precision, and Int results
 * truncate: at density 2.75, 10.dpToPxInt() is 27.5, giving 27.
 */
fun Long.dpToPxLong(): Long = dpToPx(this.toFloat()).toLong()

fun Double.dpToPxDouble(): Double = dpToPx(this.toFloat()).toDouble()



/** sp 转 px */
fun Int.spToPxInt(): Int = spToPx(this.toFloat()).toInt()

/**
 * The sp scale includes the user's font-size setting, so results change with system font scale.
 */
fun Long.spToPxLong(): Long = spToPx(this.toFloat()).toLong()

fun Double.spToPxDouble(): Double = spToPx(this.toFloat()).toDouble()

/** dp to px */
fun dpToPx(value: Float): Float {
    // DIP conversion multiplies the value by displayMetrics.density.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        App.instance.resources.displayMetrics
    )
}
/** px to dp */
fun pxToDp(value: Float): Float {
    // Inverse of dpToPx: 100 px at density 2.75 is about 36.36 dp.
    val density = App.instance.resources.displayMetrics.density

    return (value / density)
}

fun pxToDpInt(value: Int): Int {
    val density = App.instance.resources.displayMetrics.density
    // Truncates toward zero: 100 px at density 2.75 gives 36.
    return (value / density).toInt()
}

/** sp to px */
fun spToPx(value: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        value,
        App.instance.resources.displayMetrics
    )
}

fun LifecycleOwner.observeLifecycleCreateDestroy() {
    // An observer added after ON_CREATE still receives it, because new lifecycle observers are
    // brought up to the current state; the owner itself is registered with BusUtils between
    // ON_CREATE and ON_DESTROY.
    lifecycle.addObserver(object : LifecycleEventObserver { // 添加生命周期监听
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                BusUtils.register(this@observeLifecycleCreateDestroy)
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                BusUtils.unregister(this@observeLifecycleCreateDestroy)
                // Removing the observer after unregistering leaves the lifecycle holding nothing
                // for this owner.
                lifecycle.removeObserver(this)
            }
        }
    })
}



fun TextView.setCompoundDrawablesRes(@DrawableRes left: Int? = null, @DrawableRes top: Int? = null, @DrawableRes right: Int? = null, @DrawableRes bottom: Int? = null) {
    // setCompoundDrawables draws a drawable only if bounds are set, so each one gets its minimum
    // size as bounds; a null id leaves that side empty.
    val lD = left?.let { ResourceUtils.getDrawable(it) }?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
    val tD = top?.let { ResourceUtils.getDrawable(it) }?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
    val rD = right?.let { ResourceUtils.getDrawable(it) }?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
    val bD = bottom?.let { ResourceUtils.getDrawable(it) }?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
    setCompoundDrawables(lD, tD, rD, bD)
}

/**
 * Base64 字符串解码为 Bitmap
 */
fun String.base64ToBitmap(flags: Int = Base64.DEFAULT): Bitmap {
    // Base64.decode throws IllegalArgumentException on malformed input; decodeByteArray returns
    // null when the bytes are not an image.
    val bytes = Base64.decode(this, flags)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/**
 * Reflective recursive copy: any class reached must be instantiable without arguments
 * (createInstance for the root, newInstance below it), else the exception propagates. The first
 * deepCopyValue call, with records empty, creates and records a fresh root instance, making
 * records non-empty; copyObject then builds the real copy and overwrites that entry.
 */
@WorkerThread
fun <T : Any> T.deepCopy(): T {
    // Lookups use equals and hashCode, so two distinct but equal objects share one copy, and a
    // reference back to a recorded object returns its copy instead of recursing again.
    val records: MutableMap<Any, Any> = mutableMapOf()
    deepCopyValue(this, records)
    return copyObject(this, records)
}

@Suppress("UNCHECKED_CAST")
private fun <T : Any> deepCopyValue(obj: T, records: MutableMap<Any, Any>): T {
    // A recorded copy is reused, which ends cycles.
    if (records.containsKey(obj)) {
        return records[obj] as T
    }
    // newVal matters only on the first call, when records is empty; boxed primitives, arrays and
    // collections give null there.
    val newVal: Any? = when {
        obj.javaClass.isPrimitive -> null
        obj::class.javaPrimitiveType != null -> null
        obj.javaClass.isArray -> null
        obj is Collection<*> -> null
        else -> obj::class.createInstance()
    }
    // Once records is non-empty every value goes through copyObject; a null result returns obj
    // itself.
    val result = if (records.isNotEmpty()) copyObject(obj, records) else newVal
    if (result != null) {
        records[obj] = result
        return result as T
    }
    return obj
}

@Suppress("UNCHECKED_CAST", "DEPRECATION")
private fun <T : Any> copyObject(obj: T, records: MutableMap<Any, Any>): T {
    val kClass = obj::class
    if (obj.javaClass.isPrimitive) {
        return obj
    }
    // Boxed primitives such as Int or Boolean are immutable, so the same instance is returned.
    if (kClass.javaPrimitiveType != null) {
        return obj
    }
    when (obj) {
        is String -> {
            // A new String with the same characters, recorded so repeated references share it.
            val result = String(obj.toCharArray())
            records[obj] = result
            return result as T
        }
        is Array<*> -> {
            val newArr = ArrayList<Any?>()
            for (value in obj) {
                if (value == null) {
                    newArr.add(value)
                    continue
                }
                val tempVal = deepCopyValue(value, records)
                newArr.add(tempVal)
            }
            // clone keeps the array's runtime element type, and toArray fills it in place because
            // the sizes match.
            val array = obj.clone()
            (newArr.toArray(array as Array<Any?>))
            records[obj] = array
            return array as T
        }
        is List<*> -> {
            // Any List becomes an ArrayList whatever its source type; the record is written inside
            // the loop, so an empty list gets no entry.
            val newArr = ArrayList<Any?>()
            for (value in obj) {
                if (value == null) {
                    newArr.add(value)
                } else {
                    val tempVal = deepCopyValue(value, records)
                    newArr.add(tempVal)
                }
                records[obj] = newArr
            }
            return newArr as T
        }
        is Map<*, *> -> {
            // Any Map becomes an insertion-ordered mutable map; keys are deep-copied too, and null
            // keys or values stay null without copying.
            val map = mutableMapOf<Any?, Any?>()
            for ((key, value) in obj) {
                if (key == null) {
                    if (value == null) {
                        map[key] = null
                        continue
                    }
                    map[null] = deepCopyValue(value, records)
                    continue
                }
                if (value == null) {
                    map[deepCopyValue(key, records)] = null
                    continue
                }
                val tempKey = deepCopyValue(key, records)
                val tempVal = deepCopyValue(value, records)
                map[tempKey] = tempVal
            }
            records[obj] = map
            return map as T
        }
        is Set<*> -> {
            // Any Set becomes an insertion-ordered mutable set; a type that is both List and Set
            // took the List branch above.
            val set = mutableSetOf<Any?>()
            for (value in obj) {
                if (value == null) {
                    set.add(value)
                    continue
                }
                val tempVal = deepCopyValue(value, records)
                set.add(tempVal)
            }
            records[obj] = set
            return set as T
        }
        is Date -> {
            // Copied from the millisecond time and not recorded, so each reference gets its own
            // Date.
            val result = Date(obj.time)
            return result as T
        }
        else -> {
            println("deepCopy, class name: ${kClass.qualifiedName}")
            // The new object is recorded before its fields are copied, so a field pointing back to
            // obj resolves to newObj.
            val newObj = obj.javaClass.newInstance()
            records[obj] = newObj
            // Only properties with a backing Java field are copied; computed properties are
            // skipped, and isAccessible lets private fields be read and written.
            for (property in kClass.memberProperties) {
                val field = property.javaField
                if (field == null) {
                    continue
                }
                field.isAccessible = true
                val value = field[obj]
                val fieldType = field.type
                if (value == null) {
                    field[newObj] = null
                    continue
                }
                field[newObj] = deepCopyValue(value, records)
            }
            return newObj
        }
    }
}


/**
 * 先测量再布局，绘制出带白色背景的 View 截图
 */
fun View.captureMeasuredSnapshot(): Bitmap {
    // UNSPECIFIED lets the view take whatever size it asks for, layout pins it at the origin, and
    // the bitmap uses that size; a zero width or height makes createBitmap throw
    // IllegalArgumentException.
    measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    layout(0, 0, measuredWidth, measuredHeight)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The white fill comes first, so transparent areas come out white rather than clear.
    canvas.drawColor(Color.WHITE)
    draw(canvas)
    return bitmap
}

/**
 * View 快照
 */
fun View.captureSnapshot(): Bitmap {
    // Uses the current size, so the view must already be laid out; a zero size makes createBitmap
    // throw IllegalArgumentException.
    val width = this.width
    val height = this.height

    // 创建 Bitmap
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    // 创建 Canvas
    val canvas = Canvas(bitmap)

    // 强制重新布局
    layout(0, 0, width, height)

    // 绘制到 Canvas
    draw(canvas)

    return bitmap
}

/**
 * 带背景色的快照
 */
fun View.captureSnapshotWithBackground(backgroundColor: Int): Bitmap {
    val width = this.width
    val height = this.height

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // 填充背景色
    canvas.drawColor(backgroundColor)

    // The background is filled first, then the view paints over it.
    layout(0, 0, width, height)
    draw(canvas)

    return bitmap
}

fun Context.findAppCompatActivity(): AppCompatActivity? {
    if (this is AppCompatActivity) {
        return this
    }
    // Unwraps ContextWrapper layers through baseContext until an AppCompatActivity appears;
    // reaching a non-wrapper base such as the application context ends the loop with null.
    var context = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * 手机号脱敏：保留前 3 位和第 8 位之后，中间用 **** 代替
 */
fun maskPhoneNumber(phoneNumber: String): String {
    // Example: "12345678901" keeps indices 0-2 and everything from index 7, giving "123****8901";
    // strings shorter than 11 characters return unchanged.
    var result = phoneNumber
    if (phoneNumber.length >= 11) {
        result = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7)
    }
    return result
}

/** 进度条归零：停止推进并清空进度 */
fun resetProgressBar(progressView: LineProgressView) {
    // Stop comes before reset, so the view stops advancing and then clears.
    progressView.stop()
    progressView.reset()
}

/** 长按结束前：停掉还在推进的进度，再由 finishProgress 从头走满 */
fun prepareFinish(progressView: LineProgressView) {
    // Only stops; the current progress is left as it is.
    progressView.stop()
}
