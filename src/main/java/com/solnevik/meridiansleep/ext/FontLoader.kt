/*
 * Lists font files under assets/fonts by base name and loads them as Typefaces, keeping up to six
 * loaded faces in an LRU cache. Any load that throws or finds no file yields Typeface.DEFAULT
 * instead.
 */
package com.solnevik.meridiansleep.ext

import android.content.Context
import android.graphics.Typeface
import android.util.LruCache

// 缓存加载过的字体
private val typefaceCache = LruCache<String, Typeface>(6)

private val fontFiles:MutableMap<String,String> = mutableMapOf()
private val fontExtensions = arrayListOf("ttf", "ttc", "otf")

/** 列举出 assets/fonts文件目录下的字体文件  */
fun Context.listFonts(): Map<String,String> {
    // The map fills once, and the default entry always makes it non-empty, so later calls return
    // it without rescanning assets.
    if(fontFiles.isNotEmpty())  return fontFiles
    assets.list("fonts")?.let { files ->
        files.mapNotNull { name ->
            when (name.substringAfterLast(".")) {
                in fontExtensions -> name
                else -> null
            }
        }.forEach {
           fontFiles[it.substringBeforeLast(".")] = it
        }
    }
    fontFiles["default"] = "SourceHanSerifCN-Medium.otf"
    return fontFiles
}



fun Context.getTypeface(name:String): Typeface {
    return typefaceCache[name] ?: loadTypeface(this,name)
}

private fun loadTypeface(context: Context,name:String): Typeface {
    return kotlin.runCatching {
        // A name missing from the map builds the path fonts/null, which falls back to
        // Typeface.DEFAULT. That fallback is not cached, so each call tries the load again.
        Typeface.createFromAsset(context.assets, "fonts/${context.listFonts()[name]}")
            ?.also { typefaceCache.put(name, it) }
            ?: throw RuntimeException("加载字体${name}失败,没有找到相关文件")
    }.getOrDefault(Typeface.DEFAULT)
}
