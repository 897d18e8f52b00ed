/*
 * Mutable value type pairing an id and name with an integer recommendFlag.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class FirstType( var id: Int, var name: String,var recommendFlag: Int)
