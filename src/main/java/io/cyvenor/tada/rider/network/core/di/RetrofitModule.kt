/*
 * Builds the HTTP stack used by the network layer: OkHttp clients, Retrofit instances, the
 * interceptors they run and a token authenticator, each provider tagged with a @Network qualifier
 * so the clients, interceptors and Retrofit builders of one kind are wired together. Every client
 * passes a request through one auth interceptor, then response-time logging, then Accept-Language,
 * with a network-level interceptor that relays each raw response. The auth interceptors add
 * User-Agent, Authorization and app-id headers, using either a Basic credential from ApiConfig or
 * the stored access token. The "GlobalErrorHandling" and file-download variants also send failed
 * responses and host or timeout errors to ErrorHandling, except for paths in noToastUrls.
 */
package io.cyvenor.tada.rider.network.core.di

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import android.app.Application
import android.util.Base64
import app.analytics.AnalyticsTracker
import app.analytics.ResponseRelay
import app.analytics.Setup
import app.locale.Language
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.ApiConfig
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.network.core.ErrorHandling
import io.cyvenor.tada.rider.network.core.TadaAuthenticator
import io.cyvenor.tada.rider.network.core.annotation.ConverterType
import io.cyvenor.tada.rider.network.core.annotation.Network
import io.cyvenor.tada.rider.network.core.annotation.NetworkConverter
import io.cyvenor.tada.rider.network.core.annotation.NetworkType
import io.cyvenor.tada.rider.network.core.utils.logException
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler
import logging.Logger
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier

/**
 * Holds no mutable state; every provider builds a new object on each call, and only the constant
 * fields and the noToastUrls patterns are shared.
 */
object RetrofitModule {

    private val baseUrl = ApiConfig.BASE_URL
    private val baseAutocompleteUrl = ApiConfig.BASE_AUTOCOMPLETE_URL


    private const val userAgentHeaderKey = "User-Agent"
    private const val authorizationHeaderKey = "Authorization"
    private const val appIdHeaderKey = "Tada-App-Id"

    /**
     * Default for both connect and read timeouts, 30 seconds; only the BearerLongWait client
     * overrides it, with 60 000 ms.
     */
    private const val defaultTimeoutInMs = 30000L


    /**
     * Application interceptors run in the order added, so the auth interceptor is outermost: it
     * sees the request before Accept-Language is set and sees the response after response-time
     * logging. The network interceptor runs once per network attempt, including redirects and
     * retries. The write timeout is not set here, so it stays at the OkHttp default.
     */
    private fun createProvideHttpClient(
            networkInterceptor: Interceptor,
            loggingInterceptor: Interceptor,
            networkLoggingInterceptor: Interceptor,
            acceptLanguageInterceptor: Interceptor,
            hostnameVerifier: HostnameVerifier,
            authenticator: Authenticator? = null,
            timeoutInMs: Long = defaultTimeoutInMs) =
            OkHttpClient.Builder()
                    .connectTimeout(timeoutInMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutInMs, TimeUnit.MILLISECONDS)
                    .hostnameVerifier(hostnameVerifier)
                    .addInterceptor(networkInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(acceptLanguageInterceptor)
                    .addNetworkInterceptor(networkLoggingInterceptor)
                    .also { Setup.configure(it) }
                    .apply {
                        // Only the Bearer-based clients pass an authenticator, which OkHttp calls
                        // on a 401 response; the Basic clients leave it unset.
                        if (authenticator != null)
                            this.authenticator(authenticator)
                    }
                    .build()

    // Paths whose failed responses are not passed on to the global error handling
    private val noToastUrls = arrayOf(
            Regex("/chatsvc/v2/chat/[0-9a-zA-Z-]+/messages"),
            Regex("/placesvc/v1/saved_locations"),
            Regex("/v1/proxyPhone"),
            Regex("/ratesvc/.*"),
            Regex("/accountsvc/v1/accounts/me/identifiers"),
            Regex("/corporatesvc/v1/corporates/onetimeCodes:available"),
            Regex("/corporatesvc/v1/invitations/[0-9a-zA-Z-]+"),
            Regex("/delivery/v1/delivery/sender/me"),
            Regex("/delivery/v1/delivery/receiver/me"),
            Regex("/delivery/v1/delivery/ride/[0-9a-zA-Z-]+/drop"),
            Regex("/ridesvc/v1/rides/rider_histories:export"),
            Regex("/membersvc/api/v1/referral_codes/[0-9a-zA-Z-]+"),
            Regex("/inboxsvc/v1/inbox/insider_received"),
            Regex("/membersvc/api/v2/users/withdrawalRequest"),
            Regex("/membersvc/api/v1/users/withdrawalRequest/available"),
            Regex("/ridesvc/v2/rides/[0-9a-zA-Z-]+/availableCancelReasons"),
            Regex("/membersvc/api/v1/riders/me/clutch_referral_code_info"),
            Regex("/couponsvc/v2/coupons/register_with_code"),
            Regex("/ridesvc/v2/rides/[0-9a-zA-Z-]+/proxyPhone"),
            Regex("/ridesvc/v1/rides"),
            Regex("/ridesvc/v2/rides"),
            Regex("/ridesvc/v1/reservation"),
            Regex("/balancesvc/v4/balance/maintenance/topup"),
            Regex("/membersvc/api/v1/riders/me/referral_code_info"),
            Regex("/paysvc/adyen/cards/adyen_step1"),
            Regex("/paysvc/adyen/cards/adyen_step2"),
            Regex("/ridesvc/api/v1/anniversary/.*")
    )

    /**
     * Pairs the BasicGlobalErrorHandling interceptor with the shared logging, language and
     * hostname components, with the default 30 s timeouts and no authenticator.
     */
    @Network(NetworkType.BasicGlobalErrorHandling)
    fun provideBasicGlobalErrorHandlingHttpClient(
            @Network(NetworkType.BasicGlobalErrorHandling) interceptor: Interceptor,
            @Network(NetworkType.Logging) loggingInterceptor: Interceptor,
            @Network(NetworkType.NetworkLogging) networkLoggingInterceptor: Interceptor,
            @Network(NetworkType.AcceptLanguage) acceptLanguageInterceptor: Interceptor,
            hostnameVerifier: HostnameVerifier) =
            createProvideHttpClient(
                    interceptor,
                    loggingInterceptor,
                    networkLoggingInterceptor,
                    acceptLanguageInterceptor,
                    hostnameVerifier)

    @Network(NetworkType.BearerGlobalErrorHandling)
    fun provideBearerGlobalErrorHandlingHttpClient(
            @Network(NetworkType.BearerGlobalErrorHandling) interceptor: Interceptor,
            @Network(NetworkType.Logging) loggingInterceptor: Interceptor,
            @Network(NetworkType.NetworkLogging) networkLoggingInterceptor: Interceptor,
            @Network(NetworkType.AcceptLanguage) acceptLanguageInterceptor: Interceptor,
            hostnameVerifier: HostnameVerifier,
            authenticator: Authenticator) =
            createProvideHttpClient(
                    interceptor,
                    loggingInterceptor,
                    networkLoggingInterceptor,
                    acceptLanguageInterceptor,
                    hostnameVerifier,
                    authenticator)

    /**
     * Uses the plain Bearer interceptor, so failures on this client skip ErrorHandling, and
     * doubles both timeouts to 60 s.
     */
    @Network(NetworkType.BearerLongWait)
    fun provideBearerLongWaitHttpClient(
            @Network(NetworkType.Bearer) interceptor: Interceptor,
            @Network(NetworkType.Logging) loggingInterceptor: Interceptor,
            @Network(NetworkType.NetworkLogging) networkLoggingInterceptor: Interceptor,
            @Network(NetworkType.AcceptLanguage) acceptLanguageInterceptor: Interceptor,
            hostnameVerifier: HostnameVerifier,
            authenticator: Authenticator) =
            createProvideHttpClient(
                    interceptor,
                    loggingInterceptor,
                    networkLoggingInterceptor,
                    acceptLanguageInterceptor,
                    hostnameVerifier,
                    authenticator,
                    60_000L)

    /**
     * Built the same way as the Bearer client; it differs only in its interceptor, which also runs
     * global error handling, and in the Retrofit instance below that uses it.
     */
    @Network(NetworkType.BearerFileDownload)
    fun provideBearerFileDownloadHttpClient(
            @Network(NetworkType.BearerFileDownload) interceptor: Interceptor,
            @Network(NetworkType.Logging) loggingInterceptor: Interceptor,
            @Network(NetworkType.NetworkLogging) networkLoggingInterceptor: Interceptor,
            @Network(NetworkType.AcceptLanguage) acceptLanguageInterceptor: Interceptor,
            hostnameVerifier: HostnameVerifier,
            authenticator: Authenticator) =
            createProvideHttpClient(
                    interceptor,
                    loggingInterceptor,
                    networkLoggingInterceptor,
                    acceptLanguageInterceptor,
                    hostnameVerifier,
                    authenticator)

    @Network(NetworkType.Bearer)
    fun provideBearerHttpClient(
            @Network(NetworkType.Bearer) interceptor: Interceptor,
            @Network(NetworkType.Logging) loggingInterceptor: Interceptor,
            @Network(NetworkType.NetworkLogging) networkLoggingInterceptor: Interceptor,
            @Network(NetworkType.AcceptLanguage) acceptLanguageInterceptor: Interceptor,
            hostnameVerifier: HostnameVerifier,
            authenticator: Authenticator) =
            createProvideHttpClient(
                    interceptor,
                    loggingInterceptor,
                    networkLoggingInterceptor,
                    acceptLanguageInterceptor,
                    hostnameVerifier,
                    authenticator)

    @Network(NetworkType.Basic)
    fun provideBasicHttpClient(
            @Network(NetworkType.Basic) interceptor: Interceptor,
            @Network(NetworkType.Logging) loggingInterceptor: Interceptor,
            @Network(NetworkType.NetworkLogging) networkLoggingInterceptor: Interceptor,
            @Network(NetworkType.AcceptLanguage) acceptLanguageInterceptor: Interceptor,
            hostnameVerifier: HostnameVerifier) =
            createProvideHttpClient(
                    interceptor,
                    loggingInterceptor,
                    networkLoggingInterceptor,
                    acceptLanguageInterceptor,
                    hostnameVerifier)

    /**
     * Joins application id, version and the platform http.agent with "/", so values "<id>",
     * "<ver>" and "<agent>" give "<id>/<ver>/<agent>". An unset property comes back as null and is
     * written as the text null.
     */
    private fun getUserAgent(): String {
        return listOf(
                ApiConfig.APPLICATION_ID,
                ApiConfig.version,
                try {
                    System.getProperty("http.agent")
                } catch (e: Exception) {
                    // On failure the property is replaced with an empty string, so the result ends
                    // in a trailing "/", as in "<id>/<ver>/".
                    Logger.error(e)
                    ""
                }
        ).joinToString("/")
    }

    /**
     * Each Retrofit provider here pairs the client of the same qualifier with the injected Gson
     * converter and the RxJava2 call adapter, all against the same baseUrl.
     */
    @Network(NetworkType.BasicGlobalErrorHandling)
    fun provideBasicGlobalErrorHandlingRetrofit(
            @Network(NetworkType.BasicGlobalErrorHandling) client: OkHttpClient,
            @NetworkConverter(ConverterType.Gson) converterFactory: Converter.Factory) =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()

    @Network(NetworkType.Basic)
    fun provideBasicRetrofit(
            @Network(NetworkType.Basic) client: OkHttpClient,
            @NetworkConverter(ConverterType.Gson) converterFactory: Converter.Factory) =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()

    @Network(NetworkType.BearerGlobalErrorHandling)
    fun provideBearerGlobalErrorHandlingRetrofit(
            @Network(NetworkType.BearerGlobalErrorHandling) client: OkHttpClient,
            @NetworkConverter(ConverterType.Gson) converterFactory: Converter.Factory) =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()

    /**
     * Takes the BearerLongWait client, so calls made through this Retrofit get the 60 s timeouts
     * and no global error handling.
     */
    @Network(NetworkType.BearerLongWait)
    fun provideTadaLongWaitApi(
            @Network(NetworkType.BearerLongWait) client: OkHttpClient,
            @NetworkConverter(ConverterType.Gson) converterFactory: Converter.Factory) =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()

    /**
     * Unlike the others, this builds its own Gson with serializeNulls instead of the injected
     * converter, so null fields are written into request bodies rather than dropped.
     */
    @Network(NetworkType.BearerFileDownload)
    fun provideBearerFileDownloadRetrofit(@Network(NetworkType.BearerFileDownload) client: OkHttpClient) =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()

    @Network(NetworkType.Bearer)
    fun provideBearerRetrofit(
            @Network(NetworkType.Bearer) client: OkHttpClient,
            @NetworkConverter(ConverterType.Gson) converterFactory: Converter.Factory) =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()

    /**
     * header() replaces any Accept-Language already on the request, so the locale from
     * ResourceHelper always wins. It is read on every request, so a locale change applies to the
     * next call.
     */
    @Network(NetworkType.AcceptLanguage)
    fun provideAcceptLanguageInterceptor(resourceProvider: ResourceHelper) =
            Interceptor { chain: Interceptor.Chain ->
                chain.proceed(chain.request()
                        .newBuilder()
                        .header("Accept-Language", Language.fromLocale(resourceProvider.getLocale()).languageTag())
                        .build())
            }

    @Network(NetworkType.Logging)
    fun provideLoggingInterceptor(tadaEventLogger: AnalyticsTracker, tadaPreference: PreferenceStorage): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val response = chain.proceed(chain.request())
            // Uses the decoded path of the request that produced the response, without the query,
            // so the exact-match check below ignores query parameters.
            val responsePath = response.request.url.toUri().path
            //Response Time Logging
            val topicList = arrayOf(
                    "/ridesvc/v1/products/baseSearch",
                    "/ridesvc/v1/products/baseSearchForReservation",
                    "/ridesvc/v2/rides",
                    "/ridesvc/v1/rides")
            // Matching is exact, so "/ridesvc/v1/rides" is timed but "/ridesvc/v1/rides/abc" is
            // not. Every response on these paths is timed, failed ones included.
            if (topicList.contains(responsePath)) {
                val region: RegionModel? = tadaPreference.getRegion()
                // The duration is in seconds: sent at 1 000 ms and received at 2 250 ms gives
                // 1.25. With no stored region, country and cityCode are passed as null.
                tadaEventLogger.trackResponseTime(
                        responsePath, (response.receivedResponseAtMillis - response.sentRequestAtMillis) / 1000.0,
                        region?.country,
                        region?.cityCode)
            }
            response
        }
    }

    @Network(NetworkType.NetworkLogging)
    fun provideNetworkLoggingInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val response = chain.proceed(chain.request())
            // Runs as a network interceptor, so the relay gets each network response, and a
            // redirected or re-authenticated call hands it more than one.
            ResponseRelay.accept(response)
            response
        }
    }

    /**
     * The shared converter for every Retrofit here except the file-download one, which builds its
     * own.
     */
    @NetworkConverter(ConverterType.Gson)
    fun provideConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    /**
     * Adds User-Agent, a Basic Authorization header and the app-id header, then passes the request
     * on without looking at the response.
     */
    @Network(NetworkType.Basic)
    fun providesBasicInterceptor() =   Interceptor { chain ->
        val requestBuilder = chain.request().newBuilder()


        getUserAgent()?.let {
            requestBuilder.header(userAgentHeaderKey, it)
        }

        // NO_WRAP keeps the Base64 output on one line, since a line break inside the header value
        // would make it invalid.
        val base64brn = Base64.encodeToString(ApiConfig.BASIC_HEADER.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        requestBuilder.header(authorizationHeaderKey, "Basic $base64brn")
        requestBuilder.header(appIdHeaderKey, ApiConfig.APPLICATION_ID)

        chain.proceed(requestBuilder.build())
    }

    /**
     * Adds the same headers as the Basic interceptor and also reports failures to ErrorHandling.
     */
    @Network(NetworkType.BasicGlobalErrorHandling)
    fun providesBasicGlobalErrorHandlingInterceptor() = Interceptor { chain ->
        val requestBuilder = chain.request().newBuilder()
        // The path is taken from the incoming request, before headers are added. encodedPath keeps
        // percent escapes, so an escaped character in an id segment does not match the
        // [0-9a-zA-Z-]+ patterns.
        val requestPath = chain.request().url.encodedPath

        getUserAgent()?.let {
            requestBuilder.header(userAgentHeaderKey, it)
        }

        val base64brn = Base64.encodeToString(ApiConfig.BASIC_HEADER.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        requestBuilder.header(authorizationHeaderKey, "Basic $base64brn")
        requestBuilder.header(appIdHeaderKey, ApiConfig.APPLICATION_ID)


        try {
            val response = chain.proceed(requestBuilder.build())

            // isSuccessful covers codes 200 to 299, so redirects that reach this point and all 4xx
            // and 5xx codes go on to the path check.
            if (!response.isSuccessful) {
                // Regex.matches needs the whole path to match: "/chatsvc/v2/chat/ab-12/messages"
                // matches and goes back untouched, while "/ridesvc/v1/rides/ab-12" matches no
                // pattern and is reported.
                for (url in noToastUrls) {
                    if (url.matches(requestPath)) {
                        return@Interceptor response
                    }
                }
                // The response is still returned after reporting, so callers get both the global
                // handling and their own error result.
                ErrorHandling.handleErrorRequest(response)
            }

            response
        } catch (exception: UnknownHostException) {
            // Each handled exception is rethrown after reporting, so the caller's stream still
            // fails. Any other IOException passes through without going to ErrorHandling.
            ErrorHandling.handleUnknownHostRequest(exception)
            throw exception
        } catch (exception: SocketTimeoutException) {
            // Only this Basic variant also logs the timeout itself; the Bearer variants just pass
            // it to ErrorHandling.
            exception.logException()
            ErrorHandling.handleTimeoutRequest(exception)
            throw exception
        }
    }

    /**
     * Bearer counterpart of the Basic interceptor with no error handling; the stored access token
     * becomes the Authorization header.
     */
    @Network(NetworkType.Bearer)
    fun providesBearerInterceptor(loginEventHandler: LoginEventHandler, preference: PreferenceStorage) = Interceptor { chain ->
        val requestBuilder = chain.request().newBuilder()

        getUserAgent()?.let {
            requestBuilder.header(userAgentHeaderKey, it)
        }
        // The token is read from PreferenceStorage on every request, so a token stored by the
        // authenticator is used on the next call.
        if (!preference.accessToken.isNullOrBlank()) {
            requestBuilder.header(authorizationHeaderKey, "Bearer ${preference.accessToken}")
        } else {
            // With no token the session is treated as lost: stored data is cleared except device
            // settings, the login handler is told, and the call is canceled before proceeding.
            preference.clearKeepingDeviceSettings()
            loginEventHandler.authHasBeenInvalid()
            chain.call().cancel()
        }
        requestBuilder.header(appIdHeaderKey, ApiConfig.APPLICATION_ID)
        @Suppress("KotlinUnreachableCode")
        chain.proceed(requestBuilder.build())
    }

    /**
     * Combines the Bearer header logic with the same noToastUrls filter and exception reporting as
     * the Basic global handler.
     */
    @Network(NetworkType.BearerGlobalErrorHandling)
    fun providesBearerGlobalErrorHandlingInterceptor(loginEventHandler: LoginEventHandler, preference: PreferenceStorage): Interceptor = Interceptor { chain ->
        val requestBuilder = chain.request().newBuilder()
        val requestPath = chain.request().url.encodedPath

        getUserAgent()?.let {
            requestBuilder.header(userAgentHeaderKey, it)
        }
        if (!preference.accessToken.isNullOrBlank()) {
            requestBuilder.header(authorizationHeaderKey, "Bearer ${preference.accessToken}")
        } else {
            preference.clearKeepingDeviceSettings()
            loginEventHandler.authHasBeenInvalid()
            chain.call().cancel()
        }
        requestBuilder.header(appIdHeaderKey, ApiConfig.APPLICATION_ID)

        try {
            val response = chain.proceed(requestBuilder.build())

            if (!response.isSuccessful) {
                for (url in noToastUrls) {
                    if (url.matches(requestPath)) {
                        return@Interceptor response
                    }
                }
                ErrorHandling.handleErrorRequest(response)
            }

            response
        } catch (exception: UnknownHostException) {
            ErrorHandling.handleUnknownHostRequest(exception)
            throw exception
        } catch (exception: SocketTimeoutException) {
            ErrorHandling.handleTimeoutRequest(exception)
            throw exception
        }
    }

    /**
     * Identical in behavior to the BearerGlobalErrorHandling interceptor; it exists so the
     * file-download client can be resolved under its own qualifier.
     */
    @Network(NetworkType.BearerFileDownload)
    fun providesBearerFileDownloadInterceptor(loginEventHandler: LoginEventHandler, preference: PreferenceStorage): Interceptor = Interceptor { chain ->
        val requestBuilder = chain.request().newBuilder()
        val requestPath = chain.request().url.encodedPath

        getUserAgent()?.let {
            requestBuilder.header(userAgentHeaderKey, it)
        }
        if (!preference.accessToken.isNullOrBlank()) {
            requestBuilder.header(authorizationHeaderKey, "Bearer ${preference.accessToken}")
        } else {
            preference.clearKeepingDeviceSettings()
            loginEventHandler.authHasBeenInvalid()
            chain.call().cancel()
        }
        requestBuilder.header(appIdHeaderKey, ApiConfig.APPLICATION_ID)

        try {
            val response = chain.proceed(requestBuilder.build())

            if (!response.isSuccessful) {
                for (url in noToastUrls) {
                    if (url.matches(requestPath)) {
                        return@Interceptor response
                    }
                }
                ErrorHandling.handleErrorRequest(response)
            }

            response
        } catch (exception: UnknownHostException) {
            ErrorHandling.handleUnknownHostRequest(exception)
            throw exception
        } catch (exception: SocketTimeoutException) {
            ErrorHandling.handleTimeoutRequest(exception)
            throw exception
        }
    }


    /**
     * The authenticator gets an API qualified as BasicGlobalErrorHandling, the same qualifier as
     * the client built without an authenticator. Requests it makes on that API therefore use Basic
     * credentials and do not pass through itself again.
     */
    fun providesAuthenticator(
            application: Application,
            preference: PreferenceStorage,
            loginEventHandler: LoginEventHandler,
            @Network(NetworkType.BasicGlobalErrorHandling) basicGlobalErrorHandlingApi: TadaBasicApi): Authenticator {

        return TadaAuthenticator(
                application,
                preference,
                loginEventHandler,
                basicGlobalErrorHandlingApi)
    }

    /**
     * Hands back OkHttp's own hostname verifier, so every client checks hostnames the same way
     * OkHttp does by default.
     */
    fun providesHostnameVerifier(): HostnameVerifier = okhttp3.internal.tls.OkHostnameVerifier
}
