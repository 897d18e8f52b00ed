/*
 * Data holder with one mutable aromatherapy string field.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * Code shrinking must not remove or rename this class.
 */
@Keep
data class SleepReadyRsp(
    var aromatherapy: String,
) {

}
