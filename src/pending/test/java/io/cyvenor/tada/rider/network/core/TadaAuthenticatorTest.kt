package io.cyvenor.tada.rider.network.core

import android.app.Application
import android.content.Context
import android.util.Base64
import app.preferences.PreferenceStorage
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A 401 answer makes the authenticator refresh the tokens with the stored refresh token and retry
 * the call once with the new access token; a plain local HTTP server stands in for the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TadaAuthenticatorTest {

    private lateinit var server: HttpServer
    private val seen = CopyOnWriteArrayList<Pair<String, String?>>()
    private lateinit var preference: PreferenceStorage
    private var invalidated = 0
    private val handler = LoginEventHandler { invalidated++ }

    private fun baseUrl() = "http://127.0.0.1:${server.address.port}/"

    /** A JWT whose payload only says when it expires. */
    private fun jwt(expSeconds: Long): String {
        fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return b64("""{"alg":"none"}""") + "." + b64("""{"exp":$expSeconds}""") + ".sig"
    }

    @Before
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        preference = PreferenceStorage(context.getSharedPreferences("auth-test", Context.MODE_PRIVATE), Gson())
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization")
            seen.add(exchange.requestURI.path to auth)
            val (status, body) = when {
                exchange.requestURI.path.endsWith("oauth/token") ->
                    200 to """{"access_token":"fresh-access","refresh_token":"fresh-refresh"}"""
                auth == "Bearer fresh-access" -> 200 to """{"ok":true}"""
                else -> 401 to """{"code":"token_expired"}"""
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() {
        server.stop(0)
    }

    private fun client(): OkHttpClient {
        val basicApi = Retrofit.Builder().baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(TadaBasicApi::class.java)
        // The caller's own header, as the bearer interceptor sets it.
        val bearer = Interceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${preference.accessToken}").build())
        }
        return OkHttpClient.Builder()
                .addInterceptor(bearer)
                .authenticator(TadaAuthenticator(RuntimeEnvironment.getApplication(), preference, handler, basicApi))
                .build()
    }

    private fun call(path: String) =
            client().newCall(Request.Builder().url(baseUrl() + path).build()).execute().use { it.code }

    @Test
    fun a401IsRetriedOnceWithTheRefreshedToken() {
        preference.accessToken = "stale-access"
        preference.refreshToken = jwt(System.currentTimeMillis() / 1000 + 3600)

        assertEquals(200, call("ridesvc/v1/rides/rider_current"))
        assertEquals(listOf("/ridesvc/v1/rides/rider_current", "/accountsvc/v1/oauth/token", "/ridesvc/v1/rides/rider_current"),
                seen.map { it.first })
        assertEquals("Bearer fresh-access", seen.last().second)
        assertEquals("fresh-access", preference.accessToken)
        assertEquals("fresh-refresh", preference.refreshToken)
        assertEquals(0, invalidated)
    }
}
