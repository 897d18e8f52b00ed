/*
 * Wraps network and parsing failures in a runtime exception with a numeric code and a display
 * message. fromThrowable sorts a caught throwable by type into one of these codes, and toResponse
 * turns the exception into a failed ApiResponse.
 */
package com.solnevik.meridiansleep.net

import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Network/API failure carrying an error code and a user-facing message.
 */
class ApiException(
    val code: Int,
    override val message: String?,
    override val cause: Throwable? = null
) : RuntimeException(message, cause) {

    /**
     * CODE_AUTH_INVALID equals HTTP 401 and fromThrowable never returns it. In fromThrowable the
     * timeout branch must come before the IOException branch, because both timeout types are
     * IOException subclasses. An HttpException maps to CODE_NET_ERROR rather than its HTTP status.
     */
    companion object {
        const val CODE_NET_ERROR = 4000
        const val CODE_JSON_PARSE_ERROR = 4010
        const val CODE_TIMEOUT = 4080
        const val CODE_AUTH_INVALID = 401
        const val CODE_SERVER_ERROR = 5000

        /**
         * Maps an arbitrary throwable to an [ApiException] with a matching error code.
         */
        fun fromThrowable(e: Throwable): ApiException = when (e) {
            is HttpException -> ApiException(CODE_NET_ERROR, "Network connection failed, please check and try again", null)
            is UnknownHostException -> ApiException(CODE_NET_ERROR, "Network connection failed, please check and try again", null)
            is ConnectTimeoutException, is SocketTimeoutException -> ApiException(CODE_TIMEOUT, "Network exception request timeout, please try again later", null)
            is IOException -> ApiException(CODE_NET_ERROR, "Network exception", null)
            is JsonSyntaxException -> ApiException(CODE_JSON_PARSE_ERROR, "Data parsing error, please try again later", null)
            is JSONException -> ApiException(CODE_JSON_PARSE_ERROR, "Data parsing error, please try again later", null)
            else -> ApiException(CODE_SERVER_ERROR, "System error", null)
        }
    }

    /**
     * Carries only a fixed status string and this exception's message, so T can be any type.
     */
    fun <T> toResponse(): ApiResponse<T> = ApiResponse("FAILl", message)
}
