/*
 * Mutable payment result record whose three fields are overwritten by parse from a string map.
 */
package com.solnevik.meridiansleep.bean

import android.text.TextUtils
import androidx.annotation.Keep

/**
 * Payment result; [parse] fills the fields from the raw result map.
 */
@Keep
data class PayResult(var resultStatus: String, var result: String, var memo: String) {
    /**
     * Keys other than the three field names are ignored, and fields whose key is absent keep their
     * previous values.
     */
    fun parse(rawResult: Map<String, String>) {
        for (key in rawResult.keys) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult[key]!!
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult[key]!!
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult[key]!!
            }
        }
    }
}
