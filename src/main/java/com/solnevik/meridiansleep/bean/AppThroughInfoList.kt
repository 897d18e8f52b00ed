/*
 * Carries a sign name, optional explanation text, picture URL and bold-range string, and splits
 * the text into bold and normal segments.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class AppThroughInfoList(
    var signName: String,
    var explainName: String?,
    var picUrl: String?,
    var boldStr: String?
) {
    /**
     * Splits [explainName] into segments using the "start@end" ranges in [boldStr];
     * each pair holds 1 for a bold segment and 0 for normal text.
     */
    fun getBoldList(): List<Pair<Int, String>> {
        val list = mutableListOf<Pair<Int, String>>()
        // Any failure, such as a non-numeric index or an out-of-range range, is swallowed, leaving
        // whatever segments were already added.
        kotlin.runCatching {
            val title = explainName ?: return@runCatching
            // Entries without exactly one @ are skipped; "2@5,8@10" yields (2,5) and (8,10).
            val indexArray = (boldStr ?: return@runCatching).split(",").mapNotNull {
                val parts = it.split("@")
                if (parts.size == 2) {
                    Pair(parts[0].toInt(), parts[1].toInt())
                } else null
            }
            indexArray.forEachIndexed { index, pair ->
                if (index == 0) {
                    // Leading normal text is added even if empty; title "abcdefgh" with "2@5"
                    // gives ab, bold cde, then fgh.
                    list.add(Pair(0, title.substring(0, pair.first)))
                    list.add(Pair(1, title.substring(pair.first, pair.second)))
                    if (indexArray.size == 1) {
                        list.add(Pair(0, title.substring(pair.second, title.length)))
                    }
                } else {
                    // Ranges must ascend without overlap, or substring throws.
                    list.add(Pair(0, title.substring(indexArray[index - 1].second, pair.first)))
                    list.add(Pair(1, title.substring(pair.first, pair.second)))
                    if (index == indexArray.lastIndex && pair.second < title.length) {
                        list.add(Pair(0, title.substring(pair.second, title.length)))
                    }
                }
            }
        }
        return list
    }
}
