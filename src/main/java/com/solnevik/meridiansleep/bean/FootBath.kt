/*
 * Holds name and effect; as a non-data class, equality is identity-based.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
class FootBath(var name: String, var effect: String)
