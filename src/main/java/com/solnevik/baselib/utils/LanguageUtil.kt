/*
 * Maps language codes to Locales and applies them to a Context. On API 24 and up it wraps the
 * Context for use as a base context; otherwise it updates the Resources configuration in place.
 * The chosen code is saved under the LANGUAGE key through SPUtils and read back by isArb.
 */
package com.solnevik.baselib.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import java.util.Locale

object LanguageUtil {

    const val LANGUAGE_DEFAULT = "ar"
    const val LANGUAGE = "LANGUAGE"

    enum class LanguageType(private val languageValue: String?) {
        CHINESE("ch"), ENGLISH("en"), ARB("ar");

        fun getLanguage(): String {
            return languageValue ?: ""
        }
    }

    /**
     * Unmatched codes fall back to Locale.ENGLISH; "ar" becomes the Locale for tag "ar", and "ch"
     * maps to SIMPLIFIED_CHINESE.
     */
    private fun getLocaleByLanguage(language: String): Locale {
        var locale = Locale.ENGLISH
        if (language == LanguageType.CHINESE.getLanguage()) {
            locale = Locale.SIMPLIFIED_CHINESE
        } else if (language == LanguageType.ENGLISH.getLanguage())
            locale = Locale.ENGLISH
        else if (language == LanguageType.ARB.getLanguage())
            locale = Locale.forLanguageTag(language)
        return locale
    }

    @TargetApi(24)
    private fun updateResources(context: Context, language: String): Context? {

        val resources = context.resources
        val locale = getLocaleByLanguage(language)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    fun attachBaseContext(context: Context, language: String): Context? {
        // On API 24 and up, the caller gets a new Context built with the locale; below that, the
        // input is returned unchanged and no locale is applied.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResources(context, language)
        } else context
    }

    fun changeAppLanguage(context: Context, newLanguage: String) {
        // An empty code is ignored rather than falling back to English.
        if (TextUtils.isEmpty(newLanguage)) {
            return
        }
        val resources: Resources = context.resources

        val configuration: Configuration = resources.configuration
        val locale = getLocaleByLanguage(newLanguage)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Returns the constant default, not the value saved by putLanguageString.
     */
    fun getLanguageString() :String = LANGUAGE_DEFAULT

    /**
     * With nothing saved, the default "ar" is compared, so isArb returns true until another code
     * is stored.
     */
    fun isArb(): Boolean  = SPUtils.getInstance().getString(LANGUAGE, LANGUAGE_DEFAULT) == LanguageType.ARB.getLanguage()


    //设置选择的语言
    fun putLanguageString(language: String) {
        SPUtils.getInstance().put(LANGUAGE, language)
    }

}
