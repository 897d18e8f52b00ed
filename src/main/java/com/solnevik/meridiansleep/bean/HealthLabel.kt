/*
 * Describes one health label with its type id and recommendation flag.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class HealthLabel(
    var id: Int,
    var typeId: Int,
    var name: String,
    var recommendFlag: Int
)
