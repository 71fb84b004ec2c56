/*
 * Declares the sign-in, sign-up, verification, referral, version and config endpoints as a
 * Retrofit interface, which Retrofit implements and resolves against its base URL. Paths with a
 * leading slash start at the host root. The region path and the two token paths have no leading
 * slash, so they are appended to the base URL's path. Nullable @Query arguments are dropped from
 * the URL when null.
 */
package io.cyvenor.tada.rider.network.legacy.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitSignupDto
import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam
import io.cyvenor.tada.rider.data.legacy.app.param.RequestOtpParam
import io.cyvenor.tada.rider.data.legacy.app.param.ValidateOtpParam
import io.cyvenor.tada.rider.data.legacy.app.response.CheckForgeryResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckOngoingClutchReferralEventResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckReferralCodeResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckSignUpResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetNonceResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RequestOtpResponse
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SignUpResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.VersionResponse
import io.reactivex.Observable

/**
 * Retrofit service. A suspend method hands back the decoded body and throws HttpException on a
 * non-2xx status; the others return a Call or an Observable.
 */
interface TadaBasicApi {

    /**
     * The code fills {referral_code} after URL encoding, so a slash inside a code is sent as %2F
     * within one segment.
     */
    @GET("/membersvc/api/v1/referral_codes/{referral_code}")
    suspend fun checkReferralCodes(@Path("referral_code") code: String): CheckReferralCodeResponse

    /**
     * region may be null, in which case the request goes out without a region query.
     */
    @GET("/mvlp2c/v1/events/referral_ongoing")
    suspend fun checkOngoingClutchReferralEvent(@Query("region") region: String?): CheckOngoingClutchReferralEventResponse

    /**
     * Latitude and longitude are sent as their string forms; for example, 1.3 becomes
     * latitude=1.3.
     */
    @GET("ridesvc/v1/regions/getByLocation")
    suspend fun getRegion(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double): RegionModel

    @POST("accountsvc/v1/oauth/token")
    suspend fun login(@Body param: OAuthParam): TokenModel

    /**
     * type fills {path}. A type of nonce, for example, yields POST /mobilesvc/nonce, and the
     * matching check call posts to /mobilesvc/nonce/check.
     */
    @POST("/mobilesvc/{path}")
    suspend fun getNonceForHuawei(@Path(value = "path") type: String, @Body param: GetNonceParam): GetNonceResponse

    @POST("/mobilesvc/{path}/check")
    suspend fun checkForgeryForHuawei(@Path(value = "path") type: String, @Body param: CheckForgeryParam): CheckForgeryResponse

    /**
     * The Play Integrity pair uses the same {path} with /v2 and /v2/check appended, and each takes
     * its own body type.
     */
    @POST("/mobilesvc/{path}/v2")
    suspend fun getNonce(@Path(value = "path") type: String, @Body param: GeneratePlayIntegrityNonceBody): GetNonceResponse

    @POST("/mobilesvc/{path}/v2/check")
    suspend fun checkForgery(@Path(value = "path") type: String, @Body param: CheckPlayIntegrityNonceBody): CheckForgeryResponse

    @POST("/accountsvc/v1/otp")
    suspend fun requestOtp(@Body param: RequestOtpParam): RequestOtpResponse

    /**
     * Not a suspend method. The result comes back wrapped in Observable instead of through a
     * Continuation.
     */
    @POST("/accountsvc/v1/otp/validate")
    fun validateOtp(@Body param: ValidateOtpParam): Observable<Boolean>

    @POST("/membersvc/api/v1/riders")
    suspend fun signUp(@Body param: UserSignUpParam): SignUpResponse

    @GET("/delivery/v1/delivery/config")
    suspend fun getDeliveryConfig(): DeliveryConfigResponse

    /**
     * Any of the four arguments that is null is left out of the query; with all four null, no
     * query string is sent.
     */
    @GET("/membersvc/api/referral-reward-rules")
    suspend fun getReferralNoticeInfo(@Query("region") regionId: String?, @Query("locale") locale: String?, @Query("inviterType") inviterType: String?, @Query("inviteeType") inviteeType: String?): ReferralInfoResponse

    /**
     * The colon is part of the literal path, sent as /accountsvc/v1/identifier:exists.
     */
    @POST("/accountsvc/v1/identifier:exists")
    suspend fun checkIdentifier(@Body param: IdentifierModel): SimpleResponse

    /**
     * Same endpoint and body as login, but returned as a Call that the caller executes or enqueues
     * itself, so it can run without a coroutine.
     */
    @POST("accountsvc/v1/oauth/token")
    fun refreshToken(@Body param: OAuthParam): Call<TokenModel>

    /**
     * Each null argument among brand, appType, os and region is omitted from the request.
     */
    @GET("/inboxsvc/api/v2/app_version")
    suspend fun requestVersion(@Query("brand") brand: String?, @Query("appType") type: String?, @Query("os") os: String?, @Query("region") region: String?): VersionResponse

    /**
     * Like validateOtp, this returns Observable directly rather than suspending.
     */
    @POST("/accountsvc/v1/accounts:checkSignup")
    fun checkSignup(@Body param: CheckSignUpParam): Observable<CheckSignUpResponse>

    @POST("/cssvc/v1/issue/submit/signup")
    suspend fun reportSubmitSignUp(@Body params: ReportSubmitSignupDto): SimpleResponse

    // The price display policies PriceFormatter2 formats amounts by (path named by the app:
    // no endpoint for them stands in the tree)
    @GET("/paysvc/v1/price_display_policies")
    suspend fun getPriceFormat(): io.cyvenor.tada.common.models.GetPriceFormatResponse
}
