/*
 * Scans assets/fonts once into a base-name-to-file map and turns a base name into a Typeface.
 * loadFont checks a typeface cache first and otherwise loads the file through that map.
 */
package com.solnevik.meridiansleep.utils

import android.content.Context
import android.graphics.Typeface
import android.util.LruCache

private val fontCache = LruCache<String, Typeface>(6)

private val fontNameCache = linkedMapOf<String, String>()

private val supportFontType = arrayListOf("ttf", "ttc", "otf")


//获取字体文件名称
fun Context.assertsFont(): MutableMap<String, String> {
    // Once filled, the map is returned as is, so the asset folder is only read on the first call.
    if (fontNameCache.isNotEmpty()) {
        return fontNameCache
    }
    assets.list("fonts")
        ?.filter { supportFontType.contains(it.substringAfterLast(".")) }
        ?.forEach { fontNameCache[it.substringBeforeLast(".")] = it }
    fontNameCache["default"] = "st.otf"
    return fontNameCache
}

fun Context.loadFont(name: String): Typeface {
    return fontCache[name] ?: loadFontToCache(name)
}

/**
 * An unknown name builds the path fonts/null. That, or any failed load, is caught and gives
 * Typeface.DEFAULT without caching it, so the next call tries the assets again.
 */
private fun Context.loadFontToCache(typeface: String): Typeface =
    runCatching {
        Typeface.createFromAsset(assets, "fonts/${assertsFont()[typeface]}")
            ?: throw RuntimeException("加载字体${typeface}失败,没有找到相关文件")
    }.onSuccess {
        fontCache.put(typeface, it)
    }.getOrDefault(Typeface.DEFAULT)
