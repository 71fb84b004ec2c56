package io.cyvenor.tada.rider.network.legacy.api;

import retrofit2.Call;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitSignupDto;
import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody;
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody;
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam;
import io.cyvenor.tada.rider.data.legacy.app.param.RequestOtpParam;
import io.cyvenor.tada.rider.data.legacy.app.param.ValidateOtpParam;
import io.cyvenor.tada.rider.data.legacy.app.response.CheckForgeryResponse;
import io.cyvenor.tada.rider.data.legacy.app.response.CheckOngoingClutchReferralEventResponse;
import io.cyvenor.tada.rider.data.legacy.app.response.CheckReferralCodeResponse;
import io.cyvenor.tada.rider.data.legacy.app.response.CheckSignUpResponse;
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse;
import io.cyvenor.tada.rider.data.legacy.app.response.GetNonceResponse;
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralInfoResponse;
import io.cyvenor.tada.rider.data.legacy.app.response.RequestOtpResponse;
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel;
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel;
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel;
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckSignUpParam;
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam;
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam;
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SignUpResponse;
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse;
import io.cyvenor.tada.rider.data.legacy.easiway.responses.VersionResponse;

import io.reactivex.Observable;

/**
 * Retrofit service. Methods taking a Continuation are Kotlin suspend functions seen from Java, so
 * their Object return may be the suspension marker rather than the response.
 */
public interface TadaBasicApi {

    @GET("/membersvc/api/v1/referral_codes/{referral_code}")
    Object checkReferralCodes(@Path("referral_code") String code, Continuation<? super CheckReferralCodeResponse> continuation);

    @GET("/mvlp2c/v1/events/referral_ongoing")
    Object checkOngoingClutchReferralEvent(@Query("region") String region, Continuation<? super CheckOngoingClutchReferralEventResponse> continuation);

    /**
     * No leading slash, so this path resolves against the base URL's own path, while
     * slash-prefixed paths replace it. The same holds for login and refreshToken.
     */
    @GET("ridesvc/v1/regions/getByLocation")
    Object getRegion(@Query("latitude") double latitude, @Query("longitude") double longitude, Continuation<? super RegionModel> continuation);

    @POST("accountsvc/v1/oauth/token")
    Object login(@Body OAuthParam param, Continuation<? super TokenModel> continuation);

    /**
     * The type string fills {path}. Retrofit URL-encodes it by default, so a slash inside it
     * becomes %2F instead of a new segment.
     */
    @POST("/mobilesvc/{path}")
    Object getNonceForHuawei(@Path(value = "path") String type, @Body GetNonceParam param, Continuation<? super GetNonceResponse> continuation);

    @POST("/mobilesvc/{path}/check")
    Object checkForgeryForHuawei(@Path(value = "path") String type, @Body CheckForgeryParam param, Continuation<? super CheckForgeryResponse> continuation);

    /**
     * This v2 pair takes the Play Integrity bodies. The paths without v2 are used by the Huawei
     * variants.
     */
    @POST("/mobilesvc/{path}/v2")
    Object getNonce(@Path(value = "path") String type, @Body GeneratePlayIntegrityNonceBody param, Continuation<? super GetNonceResponse> continuation);

    @POST("/mobilesvc/{path}/v2/check")
    Object checkForgery(@Path(value = "path") String type, @Body CheckPlayIntegrityNonceBody param, Continuation<? super CheckForgeryResponse> continuation);

    @POST("/accountsvc/v1/otp")
    Object requestOtp(@Body RequestOtpParam param, Continuation<? super RequestOtpResponse> continuation);

    /**
     * Not a suspend method. The result comes back wrapped in Observable instead of through a
     * Continuation.
     */
    @POST("/accountsvc/v1/otp/validate")
    Observable<Boolean> validateOtp(@Body ValidateOtpParam param);

    @POST("/membersvc/api/v1/riders")
    Object signUp(@Body UserSignUpParam param, Continuation<? super SignUpResponse> continuation);

    @GET("/delivery/v1/delivery/config")
    Object getDeliveryConfig(Continuation<? super DeliveryConfigResponse> continuation);

    /**
     * Retrofit drops any query parameter whose value is null, so a null filter is left out of the
     * URL.
     */
    @GET("/membersvc/api/referral-reward-rules")
    Object getReferralNoticeInfo(@Query("region") String regionId, @Query("locale") String locale, @Query("inviterType") String inviterType
            , @Query("inviteeType") String inviteeType, Continuation<? super ReferralInfoResponse> continuation);

    @POST("/accountsvc/v1/identifier:exists")
    Object checkIdentifier(@Body IdentifierModel param, Continuation<? super SimpleResponse> continuation);

    /**
     * Hits the same endpoint as login but returns a Call, so it can run outside a coroutine
     * through execute() or enqueue().
     */
    @POST("accountsvc/v1/oauth/token")
    Call<TokenModel> refreshToken(@Body OAuthParam param);

    @GET("/inboxsvc/api/v2/app_version")
    Object requestVersion(@Query("brand") String brand, @Query("appType") String type, @Query("os") String os, @Query("region") String region, Continuation<? super VersionResponse> continuation);

    /**
     * Like validateOtp, this returns Observable directly rather than suspending.
     */
    @POST("/accountsvc/v1/accounts:checkSignup")
    Observable<CheckSignUpResponse> checkSignup(@Body CheckSignUpParam param);

    @POST("/cssvc/v1/issue/submit/signup")
    Object reportSubmitSignUp(@Body ReportSubmitSignupDto params, Continuation<? super SimpleResponse> continuation);
}
