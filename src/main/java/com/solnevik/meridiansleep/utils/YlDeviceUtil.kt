/*
 * Collects device identifiers and hashes strings. MD5 returns a lowercase hex digest, and getIMEI
 * reads the telephony device id on older Android releases. getOaid refreshes the WebView user
 * agent and the OAID and writes both into SleepSettingsStore, so getUA and getOAID return the new
 * values, and the stored values are read back when this object is next initialized.
 */
package com.solnevik.meridiansleep.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebView
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object YlDeviceUtil {
    fun MD5(sourceStr: String): String {
        var md5String = ""
        try {
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            md.update(sourceStr.toByteArray())
            val encryption: ByteArray = md.digest()
            val buf = StringBuffer("")
            // Each byte becomes exactly two hex digits: byte -1 is shifted to 255 and written
            // "ff", and byte 10 gets a leading zero and becomes "0a", so a 16-byte digest yields
            // 32 characters.
            for (byte in encryption) {
                var value = byte.toInt()
                if (value < 0) {
                    value += 256
                }
                if (value < 16) {
                    buf.append("0")
                }
                buf.append(Integer.toHexString(value))
            }
            md5String = buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            // If MD5 is unavailable, the error is printed and the empty string is returned.
            System.out.println(e)
        }
        return md5String
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context): String {
        var imei = ""
        // Only API 28 and below are queried; newer releases and any thrown exception, such as a
        // missing permission, produce an empty string.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            imei = try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tm.deviceId
            } catch (e: java.lang.Exception) {
                ""
            }
        }
        return imei

    }

    private var mUserAgent = SleepSettingsStore.userAgent

    fun getUA(): String {
        return mUserAgent
    }

    private var mOAID: String = SleepSettingsStore.deviceOaid

    fun getOAID(): String {
        return mOAID
    }

    /**
     * The user agent is read from a throwaway WebView and stored before the OAID is requested. fuc
     * runs only after a successful OAID result; an OAID error, or any exception caught by
     * runCatching, keeps the cached OAID and never calls it.
     */
    fun getOaid(context: Context, fuc: () -> Unit) {
        kotlin.runCatching {
            val webView = WebView(context)
            mUserAgent = webView.settings.userAgentString as String
            SleepSettingsStore.userAgent = mUserAgent
            webView.destroy()
            DeviceID.getOAID(context, object : IGetter {
                override fun onOAIDGetError(error: Exception) {
                }

                override fun onOAIDGetComplete(result: String) {
                    mOAID = result
                    SleepSettingsStore.deviceOaid = mOAID
                    fuc.invoke()
                }
            })
        }
    }
}
