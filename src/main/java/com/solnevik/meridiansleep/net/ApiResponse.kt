package com.solnevik.meridiansleep.net

import com.google.gson.annotations.SerializedName

/**
 * Standard response envelope returned by the API.
 *
 * @param returnCode Provider-defined response code.
 * @param errorMsg Human-readable provider message when available.
 * @param data Parsed response payload.
 */
data class ApiResponse<T>(
    @SerializedName("returncode")
    var returnCode: String = "",
    @SerializedName("errormsg")
    var errorMsg: String? = "",
    @SerializedName("data")
    var data: T? = null
) {
    /**
     * Prints errorMsg under the label msg. Every property has a default, so JSON fields that are
     * absent keep "" or null.
     */
    override fun toString(): String =
        "ApiResponse(returnCode=$returnCode, msg=$errorMsg, data=$data)"
}
