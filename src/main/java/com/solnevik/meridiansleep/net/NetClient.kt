package com.solnevik.meridiansleep.net

import android.app.Application
import com.google.gson.GsonBuilder
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's OkHttp + Retrofit client: [init] once from the Application, then
 * setBaseUrl(url).build().create(service).
 *
 * The Java system property [BACKEND_PROPERTY] (e.g. "http://127.0.0.1:8089/"), read when the client
 * is built, sends every request (the base URL and the full WeChat URLs alike) to that server; only
 * then is cleartext HTTP allowed. Without it the base URL given by the caller is used, TLS only.
 */
class NetClient private constructor() {

    private var baseUrl: String = ""
    private var retrofit: Retrofit? = null

    /** The client keeps nothing of the application; the call stays where the app sets its parts up. */
    fun init(app: Application): NetClient = this

    fun setBaseUrl(url: String): NetClient {
        baseUrl = url
        return this
    }

    fun build(): NetClient {
        val backend = System.getProperty(BACKEND_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrl()
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .sslSocketFactory(TrustAllSsl.createSslSocketFactory(), TrustAllSsl.trustAllManager)
            .hostnameVerifier(TrustAllSsl.createAllowAllHostnameVerifier())
            .connectionSpecs(
                if (backend == null) listOf(ConnectionSpec.MODERN_TLS)
                else listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
            )
        if (backend != null) {
            client.addInterceptor { chain ->
                val url = chain.request().url.newBuilder()
                    .scheme(backend.scheme).host(backend.host).port(backend.port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
        }
        val gson = GsonBuilder()
            .create()
        retrofit = Retrofit.Builder()
            .baseUrl(backend?.toString() ?: baseUrl)
            .client(client.build())
            // Before the Gson converter, which it wraps.
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return this
    }

    fun <T> create(service: Class<T>): T = retrofit!!.create(service)

    companion object {
        const val BACKEND_PROPERTY = "meridiansleep.backend"

        private val instance = NetClient()

        @JvmStatic
        fun getInstance(): NetClient = instance
    }
}
