/*
 * Declares the rider app's HTTP endpoints as a Retrofit interface, one method per request, grouped
 * by backend prefixes such as ridesvc, paysvc, membersvc, placesvc and inboxsvc. Methods use two
 * call styles. Suspend functions return the decoded body and throw HttpException on a non-2xx
 * status, except those returning Response, which hand the status to the caller. Observable and
 * Completable methods need an RxJava 2 call adapter on the Retrofit instance, and they send their
 * request only when subscribed. Paths with a leading slash resolve from the host root, while those
 * without one resolve under the base URL's path, so the two forms reach the same place only when
 * the base URL has no path.
 */
package io.cyvenor.tada.rider.network.legacy.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.data.legacy.app.AgreedBooleanParam
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem
import io.cyvenor.tada.rider.data.legacy.app.BalanceMeModel
import io.cyvenor.tada.rider.data.legacy.app.CouponDetailModel
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.MvlPointInfo
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitOpinionDto
import io.cyvenor.tada.rider.data.legacy.app.RideDestinations
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.domain.ReservationPreflightParam
import io.cyvenor.tada.rider.data.legacy.app.param.AbaAccountResponse
import io.cyvenor.tada.rider.data.legacy.app.param.AddAdyenSourceParam
import io.cyvenor.tada.rider.data.legacy.app.param.AnniversaryInviteFriendParam
import io.cyvenor.tada.rider.data.legacy.app.param.AppMeterProductSearchParam
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam
import io.cyvenor.tada.rider.data.legacy.app.param.BaseProductSearchForReservationParameter
import io.cyvenor.tada.rider.data.legacy.app.param.BaseProductSearchParam
import io.cyvenor.tada.rider.data.legacy.app.param.CalculateNewPriceParam
import io.cyvenor.tada.rider.data.legacy.app.param.CancelPenaltyCheckParam
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingSMSParam
import io.cyvenor.tada.rider.data.legacy.app.param.ChangeInsiderIdParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckCardParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckCouponAvailOnFlexiblePriceParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckDiscountParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.ConfirmChangeOfDestinationParam
import io.cyvenor.tada.rider.data.legacy.app.param.CouponRegisterWithCodeParam
import io.cyvenor.tada.rider.data.legacy.app.param.CreateRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.DefaultPaymentParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeregisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.EmailParam
import io.cyvenor.tada.rider.data.legacy.app.param.ExportHistoryRequestParam
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GetAdyenPaymentDetailParam
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam
import io.cyvenor.tada.rider.data.legacy.app.param.MVLCoinTransferParam
import io.cyvenor.tada.rider.data.legacy.app.param.MVLPointExchangeParam
import io.cyvenor.tada.rider.data.legacy.app.param.MarkAsReadInboxItemParam
import io.cyvenor.tada.rider.data.legacy.app.param.PhoneNumberParam
import io.cyvenor.tada.rider.data.legacy.app.param.RecordCallToActionRequest
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinRegisterParam
import io.cyvenor.tada.rider.data.legacy.app.param.RequestPinVerificationParam
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.SendPushCompleteFirstTripParam
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateInsiderPushParam
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRiderLocationParam
import io.cyvenor.tada.rider.data.legacy.app.param.UserUpdateParam
import io.cyvenor.tada.rider.data.legacy.app.param.WalletTransferParam
import io.cyvenor.tada.rider.data.legacy.app.param.WithdrawalRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.AbaAccountDeepLinkResponse
import io.cyvenor.tada.rider.data.legacy.app.response.AddAdyenSourceResponse
import io.cyvenor.tada.rider.data.legacy.app.response.AssignedCalviRiaDto
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.BalanceItemResponse
import io.cyvenor.tada.rider.data.legacy.app.response.BannerResponse
import io.cyvenor.tada.rider.data.legacy.app.response.BookRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.CardBindingSMSResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckCardResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckClutchConnectedResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckForgeryResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckFreeCancelCountResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckIssueTicketAccessibilityResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckNearbyCarTypeExistsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckOngoingClutchEventResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ClutchReferralCodeInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CouponListResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DefaultPaymentResponse
import io.cyvenor.tada.rider.data.legacy.app.response.FavoriteLocationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAbaPayTopUpDeeplinkResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAdyenPaymentMethodsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAnniversaryEventConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAnniversaryEventProgressResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAvailablePaymentMethodsForRideResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAvailableRegionResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetClaimableAmountResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetClutchEventListResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetConnectedFriendResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetCorpInvitationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetNewsDetailResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetNewsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetNonceResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetReviewTagResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import io.cyvenor.tada.rider.data.legacy.app.response.HasNewCouponResponse
import io.cyvenor.tada.rider.data.legacy.app.response.InboxCompleteResponse
import io.cyvenor.tada.rider.data.legacy.app.response.InboxInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.InboxResponse
import io.cyvenor.tada.rider.data.legacy.app.response.IssueTicketPageResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MVLPointResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MvlActionLogsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.PlaceChangeRequestResponse
import io.cyvenor.tada.rider.data.legacy.app.response.PlaceChangeRequestsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchParam
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponseModel
import io.cyvenor.tada.rider.data.legacy.app.response.ProxyPhoneResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RateResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralCodeInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RequestWithdrawalResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReservationPreflightResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RestrictedArea
import io.cyvenor.tada.rider.data.legacy.app.response.RewardInfoDto
import io.cyvenor.tada.rider.data.legacy.app.response.RideHistoryResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RideShareLinkResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RiderCancelPenaltyDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryPagingDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMelvoRixDto
import io.cyvenor.tada.rider.data.legacy.app.response.SendMailResponse
import io.cyvenor.tada.rider.data.legacy.app.response.SetupIntentResponse
import io.cyvenor.tada.rider.data.legacy.app.response.TopUpPromotionResponse
import io.cyvenor.tada.rider.data.legacy.app.response.UnreadRiderMissionDto
import io.cyvenor.tada.rider.data.legacy.app.response.WaitingFeeConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.WalletSecretResponse
import io.cyvenor.tada.rider.data.legacy.easiway.AgreeIncentiveParam
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.MvlExchangeLogModel
import io.cyvenor.tada.rider.data.legacy.easiway.MvlTransferLogModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.AllowLocationSharingParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.AvailableCancelReasonDto
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.GetRouteRequestParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.RegisterMobileParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.ThreeDSecureParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.UpdateRideLiveLocationParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.CalculateNewPriceResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.CheckDiscountResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.UserInfoResponse

import io.reactivex.Completable
import io.reactivex.Observable

interface TadaApi {

    /**
     * Shares POST /ridesvc/v2/rides with bookRide. The requests differ only in the body type that
     * gets serialized: CreateRideParam here and BookRideParam there.
     */
    @POST("/ridesvc/v2/rides")
    suspend fun createBaseRide(@Body params: CreateRideParam): RideModel

    /**
     * This is the v1 base search. productV2Search posts a different param type to the v2
     * baseSearch path and decodes ProductSearchResponseModel instead of ProductSearchResponse.
     */
    @POST("/ridesvc/v1/products/baseSearch")
    suspend fun productSearch(@Body products: BaseProductSearchParam): ProductSearchResponse

    /**
     * The path has no leading slash, so it resolves under the base URL's path rather than from the
     * host root. Both coordinates are required query values.
     */
    @GET("ridesvc/v1/regions/getByLocation")
    suspend fun getRegion(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): RegionModel

    /**
     * Takes the same CreateRideParam as createBaseRide but posts to the v1 rides path.
     * reservationCreate also posts this type, to the reservation path.
     */
    @POST("/ridesvc/v1/rides")
    suspend fun createRide(@Body params: CreateRideParam): RideModel

    /**
     * Suspend twin of getCurrentRide on the same path. It returns the decoded GetRideResponse
     * directly and throws HttpException on a non-2xx status.
     */
    @GET("/ridesvc/v1/rides/rider_current")
    suspend fun getCurrentRideAsSuspend(): GetRideResponse

    /**
     * The ride id fills the {id} segment and CancelRideParam is serialized as the body.
     * reservationCancel posts the same body type to the reservation cancel path.
     */
    @POST("/ridesvc/v1/rides/{id}/cancel")
    suspend fun cancelRide(
        @Path("id") id: String,
        @Body cancelRideParam: CancelRideParam
    ): RideModel

    @GET("/ridesvc/v1/rides/{id}")
    suspend fun getRideAsSuspend(@Path("id") id: String): RideModel

    /**
     * Sends UpdateRideParam as a PUT to the same path that getRideAsSuspend reads with GET, and
     * decodes the RideModel in the response.
     */
    @PUT("/ridesvc/v1/rides/{id}")
    suspend fun updateRideAsSuspend(
        @Path("id") id: String,
        @Body updateRideParam: UpdateRideParam
    ): RideModel

    /**
     * Rx twin of fetchMeAsSuspend on the same path. Each subscription sends a new request, and
     * failures, including a non-2xx status, arrive through onError.
     */
    @GET("/membersvc/api/v1/riders/me")
    fun fetchMe(): Observable<UserModel>

    @GET("/membersvc/api/v1/riders/me")
    suspend fun fetchMeAsSuspend(): UserModel

    /**
     * The type string becomes one path segment between /mobilesvc/ and /v2. Retrofit
     * percent-encodes it, so a slash in the value cannot add segments. checkForgery uses the same
     * segment with /v2/check appended.
     */
    @POST("/mobilesvc/{path}/v2")
    suspend fun getNonce(
        @Path("path") type: String,
        @Body params: GeneratePlayIntegrityNonceBody
    ): GetNonceResponse

    @POST("/mobilesvc/{path}/v2/check")
    suspend fun checkForgery(
        @Path("path") type: String,
        @Body params: CheckPlayIntegrityNonceBody
    ): CheckForgeryResponse

    /**
     * Same {path} layout but without the /v2 segment, paired with checkForgeryForHuawei. Both take
     * GetNonceParam and CheckForgeryParam rather than the body types used by getNonce and
     * checkForgery.
     */
    @POST("/mobilesvc/{path}")
    suspend fun getNonceForHuawei(
        @Path("path") type: String,
        @Body getNonceParam: GetNonceParam
    ): GetNonceResponse

    @POST("/mobilesvc/{path}/check")
    suspend fun checkForgeryForHuawei(
        @Path("path") type: String,
        @Body checkForgeryParam: CheckForgeryParam
    ): CheckForgeryResponse

    /**
     * The colon in balance:cashout is a literal part of the path. Retrofit substitutes only names
     * written in braces.
     */
    @POST("/balancesvc/v3/balance:cashout")
    fun requestTransfer(@Body param: WalletTransferParam): Observable<BalanceItem>

    @GET("/balancesvc/v3/balance/{id}")
    fun fetchBalanceDetail(@Path("id") id: String): Observable<BalanceItem>

    /**
     * Only userModel and region are mandatory. Any of type, start, end, page or limit passed as
     * null is left out of the query string entirely.
     */
    @GET("/balancesvc/v3/balance")
    suspend fun fetchBalanceHistories(
        @Query("userModel") userModel: String,
        @Query("region") region: String,
        @Query("type") type: Int?,
        @Query("start") start: String?,
        @Query("end") end: String?,
        @Query("page") page: Int?,
        @Query("limit") limit: Int?
    ): BalanceItemResponse

    /**
     * Uses the v4 balance path, unlike the v3 detail and history calls above. Both query values
     * are required.
     */
    @GET("/balancesvc/v4/balance/me")
    suspend fun fetchBalanceMe(
        @Query("userModel") userModel: String,
        @Query("region") region: String
    ): BalanceMeModel

    /**
     * Rx twin of getRideAsSuspend, and getCurrentRide below is the Rx twin of
     * getCurrentRideAsSuspend. Each subscription issues a fresh request.
     */
    @GET("/ridesvc/v1/rides/{id}")
    fun getRide(@Path("id") id: String): Observable<RideModel>

    @GET("/ridesvc/v1/rides/rider_current")
    fun getCurrentRide(): Observable<GetRideResponse>

    /**
     * A Completable ignores any response body and completes on a 2xx status. The phone number is
     * carried in the serialized body, not in the path.
     */
    @POST("/ridesvc/v1/ride/{rideId}/callHistory")
    fun rideCallHistory(
        @Path("rideId") rideId: String,
        @Body phoneNumber: PhoneNumberParam
    ): Completable

    @POST("/ridesvc/v1/rides/{id}/receipt")
    fun sendRideReceipt(
        @Path("id") id: String,
        @Body sendReceiptQuery: EmailParam
    ): Observable<SimpleResponse>

    /**
     * This and the two Rx lookups that follow, plus the suspend getLegitRateInfo, all decode the
     * same RateResponse type, keyed by the uuid path segment.
     */
    @GET("/ratesvc/v1/{uuid}/cancel_ratio")
    fun getCancelRatio(@Path("uuid") uuid: String): Observable<RateResponse>

    @GET("/ratesvc/v1/{uuid}/rate")
    fun getRateInfo(@Path("uuid") uuid: String): Observable<RateResponse>

    @GET("/ratesvc/v1/{uuid}/my_rate_info")
    fun getMyRateInfo(@Path("uuid") uuid: String): Observable<RateResponse>

    @GET("/ratesvc/v1/{uuid}/legit_rate_info")
    suspend fun getLegitRateInfo(@Path("uuid") uuid: String): RateResponse

    /**
     * All three query values are required. regionId is an Int, while most other region parameters
     * in this interface are strings.
     */
    @GET("/ratesvc/v1/reviewTags")
    suspend fun getReviewTags(
        @Query("targetModel") targetModel: String,
        @Query("lang") lang: String,
        @Query("regionId") regionId: Int
    ): GetReviewTagResponse

    @GET("/membersvc/api/v1/riders/me/check_clutch_connect")
    suspend fun checkClutchConnected(): CheckClutchConnectedResponse

    /**
     * A declared Unit return makes Retrofit read and discard the body. Only a non-2xx status
     * signals failure, as an HttpException.
     */
    @POST("/membersvc/api/v1/riders/me/update_mvl_incentive_agreed")
    suspend fun agreeMvlIncentive(@Body agreeIncentiveParam: AgreeIncentiveParam): Unit

    @GET("/membersvc/api/v1/riders/me/clutch_referral_code_info")
    suspend fun getClutchReferralCodeInfo(
        @Query("region") region: String
    ): ClutchReferralCodeInfoResponse

    /**
     * The parameter names differ from the keys sent on the wire: start goes out as page and limit
     * goes out as size, alongside sort.
     */
    @GET("/membersvc/api/v1/riders/me/referral_code_info")
    suspend fun getReferralCodeInfo(
        @Query("page") start: Int,
        @Query("size") limit: Int,
        @Query("sort") sort: String
    ): ReferralCodeInfoResponse

    /**
     * start is sent as pageToken and limit as pageSize. since and until are omitted from the URL
     * when null.
     */
    @GET("/ridesvc/v1/rides/rider_histories")
    suspend fun getRideHistories(
        @Query("pageToken") start: Int,
        @Query("pageSize") limit: Int,
        @Query("historyType") type: String,
        @Query("since") since: Long?,
        @Query("until") until: Long?
    ): RideHistoryResponse

    /**
     * Pages by page and size, yet decodes the same RideHistoryResponse type as getRideHistories.
     */
    @GET("/ridesvc/v1/reservation")
    suspend fun getUpComingReservations(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): RideHistoryResponse

    /**
     * A PUT with no body parameter, so Retrofit sends an empty request body. acceptCorpInvitation
     * posts to the matching accept path.
     */
    @PUT("/corporatesvc/v1/invitations/{id}/decline")
    suspend fun declineInvitation(@Path("id") id: String): SimpleResponse

    /**
     * Posts to adyen_step2, the counterpart of addAdyenSource's adyen_step1 path. Unlike step1, it
     * decodes a CardModel.
     */
    @POST("/paysvc/adyen/cards/adyen_step2")
    suspend fun getAdyenPaymentDetail(
        @Body params: GetAdyenPaymentDetailParam
    ): CardModel

    /**
     * With no return type the method returns Unit and discards the body, and a non-2xx status
     * throws. The Int id is written into the path as text; for example, 42 gives /cards/42.
     */
    @DELETE("/paysvc/payment_user/v3/cards/{id}")
    suspend fun deleteCreditCard(@Path("id") id: Int)
    /**
     * Same POST /cards path as addCreditCard. The serialized body type, CardBindingParam here and
     * ThreeDSecureParam there, is the only difference between the two requests.
     */
    @POST("/paysvc/payment_user/v3/cards")
    suspend fun requestCardBinding(
        @Body cardBindingParam: CardBindingParam
    ): CardModel

    @POST("/paysvc/adyen/paymentMethods")
    suspend fun getAdyenPaymentMethods(
        @Query("region") region: String
    ): GetAdyenPaymentMethodsResponse

    @POST("/paysvc/payment_user/v3/unionpay/sms_request")
    suspend fun requestCardBindingSMS(
        @Body cardBindingSMSParam: CardBindingSMSParam
    ): CardBindingSMSResponse

    @POST("/paysvc/payment_user/v3/unionpay/check_card_type")
    suspend fun checkCardType(
        @Body checkCardParam: CheckCardParam
    ): CheckCardResponse

    @POST("/paysvc/adyen/cards/adyen_step1")
    suspend fun addAdyenSource(
        @Body addAdyenSourceParam: AddAdyenSourceParam
    ): AddAdyenSourceResponse

    /**
     * A Unit return discards the body. Success is signalled only by the call returning without an
     * HttpException.
     */
    @POST("/paysvc/payment_user/v3/default-payment")
    suspend fun setDefaultPaymentMethod(
        @Body defaultPaymentParam: DefaultPaymentParam
    ): Unit


    /**
     * Shares POST /paysvc/payment_user/v3/cards with requestCardBinding and decodes the same
     * CardModel type.
     */
    @POST("/paysvc/payment_user/v3/cards")
    suspend fun addCreditCard(
        @Body params: ThreeDSecureParam
    ): CardModel

    /**
     * region is nullable, and passing null drops it from the query string.
     */
    @GET("/paysvc/payment_user/v3/cards")
    suspend fun getCreditCards(
        @Query("region") region: String?
    ): List<CardModel>

    /**
     * Reads from the same default-payment path that setDefaultPaymentMethod posts to.
     */
    @GET("/paysvc/payment_user/v3/default-payment")
    suspend fun getDefaultPaymentMethod(): DefaultPaymentResponse
    @GET("/paysvc/shb/secret")
    fun getWalletSecret(): Observable<WalletSecretResponse>

    /**
     * This and the other shb pin endpoints below decode SimpleResponse. Being Observables, they
     * send nothing until subscribed.
     */
    @POST("/paysvc/shb/pin/register")
    fun requestPinRegister(@Body param: RequestPinRegisterParam): Observable<SimpleResponse>

    @POST("/paysvc/shb/pin/verification")
    fun checkPinVerification(
        @Body param: RequestPinVerificationParam
    ): Observable<SimpleResponse>

    /**
     * Has no body parameter, so the POST carries an empty body.
     */
    @POST("/paysvc/shb/pin/check")
    fun checkPinRegister(): Observable<SimpleResponse>

    /**
     * Takes the same RequestPinRegisterParam as requestPinRegister but posts it to /pin/update.
     */
    @POST("/paysvc/shb/pin/update")
    fun updatePinNumber(@Body param: RequestPinRegisterParam): Observable<SimpleResponse>

    /**
     * Decodes the same ProductSearchResponse as productSearch but from the reservation variant of
     * base search.
     */
    @POST("/ridesvc/v1/products/baseSearchForReservation")
    suspend fun baseSearchForReservation(@Body parameter: BaseProductSearchForReservationParameter): ProductSearchResponse

    @POST("/ridesvc/v1/reservation/create_preflight")
    suspend fun reservationPreflight(@Body param: ReservationPreflightParam): ReservationPreflightResponse

    /**
     * Posts the same CreateRideParam type as createRide, but to the reservation path.
     */
    @POST("/ridesvc/v1/reservation")
    suspend fun reservationCreate(@Body params: CreateRideParam): RideModel

    @POST("/ridesvc/v1/reservation/{id}/cancel")
    suspend fun reservationCancel(
            @Path("id") id: String,
            @Body cancelReason: CancelRideParam
    ): RideModel

    /**
     * Has no body parameter, so the POST sends an empty body, and only the id in the path
     * identifies the reservation.
     */
    @POST("/ridesvc/v1/reservation/{id}/rebook")
    suspend fun reservationRebook(@Path("id") id: String): RideModel

    /**
     * This and the other mvlp2c paths without a leading slash resolve under the base URL's path.
     * requestMVLCoinTransfer and the events endpoints use /mvlp2c from the host root. amount is
     * passed as a String.
     */
    @GET("mvlp2c/v1/mvlExchangeRate")
    fun checkExchangeRate(@Query("amount") amount: String): Observable<MvlPointInfo>

    /**
     * The response body is decoded straight into a Double, not into an object type.
     */
    @GET("mvlp2c/v1/mvlTransferFee")
    fun checkTransactionFee(@Query("amount") amount: String): Observable<Double>

    @GET("mvlp2c/v1/mvlPoints/me")
    fun getMvlPointInfo(): Observable<MvlPointInfo>

    /**
     * Decodes a JSON array into Array<MvlExchangeLogModel>, and both before and type are required.
     */
    @GET("mvlp2c/v1/mvlExchangeLogs")
    fun getMvlExchangeLogs(
        @Query("before") before: String,
        @Query("type") type: String
    ): Observable<Array<MvlExchangeLogModel>>

    /**
     * before, begin and until are dropped from the query when null, while filters is always sent.
     */
    @GET("mvlp2c/v1/mvlActionLogs")
    fun getMvlActionLogs(
        @Query("before") before: String?,
        @Query("begin") begin: String?,
        @Query("until") until: String?,
        @Query("filters") filters: String
    ): Observable<MvlActionLogsResponse>

    @GET("mvlp2c/v1/mvlTransferLogs")
    fun getMvlTransferLogs(@Query("before") before: String): Observable<Array<MvlTransferLogModel>>

    /**
     * The colon in mvl:transfer is literal path text, not a parameter.
     */
    @POST("/mvlp2c/v1/mvl:transfer")
    fun requestMVLCoinTransfer(@Body param: MVLCoinTransferParam): Observable<MVLPointResponse>

    /**
     * Posts to the same relative mvlExchangeLogs path that getMvlExchangeLogs reads with GET.
     */
    @POST("mvlp2c/v1/mvlExchangeLogs")
    fun requestMVLPointExchange(
        @Body param: MVLPointExchangeParam
    ): Observable<MVLPointResponse>


    /**
     * The relative accountsvc path resolves under the base URL's path.
     */
    @POST("accountsvc/v1/accounts/longRefreshToken")
    suspend fun getLongRefreshToken(@Body authParam: OAuthParam): TokenModel

    @HTTP(method = "DELETE", path = "accountsvc/v1/accounts/longRefreshToken", hasBody = true)
    suspend fun deleteLongRefreshToken(@Body oauthParam: OAuthParam): Response<Void>

    /**
     * An Observable<Unit> discards the empty body. This call and unlinkGoogle differ only in the
     * final path segment.
     */
    @DELETE("/accountsvc/v1/accounts/me/identifiers/facebook")
    fun unlinkFacebook(): Observable<Unit>

    @DELETE("/accountsvc/v1/accounts/me/identifiers/google")
    fun unlinkGoogle(): Observable<Unit>
    /**
     * Posts the serialized AvailableConfigParameter to the v2 products path and decodes
     * AvailableConfigResponse.
     */
    @POST("/ridesvc/v2/products/availableConfig")
    suspend fun getAvailableConfig(
        @Body parameter: AvailableConfigParameter
    ): AvailableConfigResponse

    @HTTP(method = "DELETE", path = "/cssvc/v1/tickets/{id}")
    suspend fun deleteIssueTicket(@Path("id") id: Int): SimpleResponse

    /**
     * Each status is a separate statuses key. since, until, rideId and page are left out when null.
     */
    @GET("/cssvc/v1/tickets")
    suspend fun getIssueTickets(
        @Query("since") since: Long?,
        @Query("until") until: Long?,
        @Query("statuses") statuses: List<String>,
        @Query("rideId") rideId: String?,
        @Query("page") page: Int?
    ): IssueTicketPageResponse

    /**
     * Shares the {id} segment with deleteIssueTicket, adding a /detail suffix.
     */
    @GET("/cssvc/v1/tickets/{id}/detail")
    suspend fun getIssueTicketDetail(@Path("id") id: Int): IssueTicket

    /**
     * All three of region, city and tag are required query values.
     */
    @GET("/inboxsvc/v1/banner")
    suspend fun getBanner(
        @Query("region") region: String,
        @Query("city") city: String,
        @Query("tag") tag: String
    ): BannerResponse

    /**
     * Two Boolean keys are cross-named: includeSummary is sent as requireCount, and the parameter
     * called requireCount is sent as checkNewsItem. itemTypes repeats its key once per element, so
     * [1, 2] gives itemTypes=1&itemTypes=2. city is dropped when null.
     */
    @GET("/inboxsvc/v1/inbox/info")
    suspend fun getInboxInfo(
        @Query("region") region: String,
        @Query("locale") locale: String,
        @Query("itemTypes") itemTypes: List<Int>,
        @Query("requireCount") includeSummary: Boolean,
        @Query("fetchCompletableItem") fetchCompletableItem: Boolean,
        @Query("checkNewsItem") requireCount: Boolean,
        @Query("city") city: String?
    ): InboxInfoResponse

    /**
     * Sent as a GET. As in getInboxInfo, includeSummary goes out under the requireCount key, and
     * itemTypes repeats once per element.
     */
    @GET("/inboxsvc/v1/inbox/{id}/complete")
    suspend fun inboxTutorialComplete(
        @Path("id") id: String,
        @Query("itemTypes") itemTypes: List<Int>,
        @Query("requireCount") includeSummary: Boolean
    ): InboxCompleteResponse

    /**
     * An empty itemTypes list sends no itemTypes key at all, leaving locale as the only query
     * value.
     */
    @GET("/inboxsvc/v1/inbox/listAndRecord")
    suspend fun getNotices(
        @Query("locale") locale: String,
        @Query("itemTypes") itemTypes: List<Int>
    ): InboxResponse

    /**
     * Has no parameters, so the request depends only on the headers that the client adds.
     */
    @GET("/ridesvc/v1/products/availableRegion")
    suspend fun getAvailableRegion(): GetAvailableRegionResponse

    @GET("/mvlp2c/v1/events/claimable")
    suspend fun getClaimableAmount(): GetClaimableAmountResponse

    /**
     * A POST with no body parameter, so Retrofit sends an empty body.
     */
    @POST("/mvlp2c/v1/events/transform")
    suspend fun transformMvlToClutch(): SimpleResponse

    /**
     * Decodes a top-level JSON array into a List, selected by page alone.
     */
    @GET("/mvlp2c/v1/events")
    suspend fun getClutchEventList(@Query("page") page: Int): List<GetClutchEventListResponse>

    /**
     * eventAlias fills the path segment, and the response reuses the ride history type.
     */
    @GET("/mvlp2c/v1/events/{eventAlias}/rides")
    suspend fun getClutchEventRideList(
        @Path("eventAlias") eventAlias: String,
        @Query("page") page: Int
    ): RideHistoryResponse

    /**
     * The path has no leading slash. A Response<Void> return means the caller must check the
     * status, because a non-2xx status does not throw.
     */
    @POST("inboxsvc/v1/inbox/insider_received")
    suspend fun updateInsiderPush(@Body updateInsiderPushParam: UpdateInsiderPushParam): Response<Void>

    /**
     * Posts a serialized CancelPenaltyCheckParam and decodes a RiderCancelPenaltyDto.
     */
    @POST("/ridesvc/v1/check/riderCancelPenalty")
    suspend fun checkCancelPenalty(@Body cancelPenaltyCheckParam: CancelPenaltyCheckParam): RiderCancelPenaltyDto

    @POST("/incentivesvc/v1/rider_missions/{id}/start")
    suspend fun startMission(
        @Path("id") missionId: String?,
        @Query("includePolygonInfo") includePolygonInfo: Boolean
    ): RiderMissionDto

    /**
     * Has no parameters and decodes the accessibility response from the tickets exists path.
     */
    @GET("/cssvc/v1/tickets/exists")
    suspend fun checkTicketIssueTicketAccessibility(): CheckIssueTicketAccessibilityResponse

    /**
     * The parameter cityCode is sent under the city key.
     */
    @GET("/incentivesvc/v1/rider_missions/main")
    suspend fun getMelvoRix(
        @Query("region") region: String,
        @Query("city") cityCode: String
    ): RiderMelvoRixDto

    /**
     * Same null-path rule as startMission. This GET and the POST start endpoint share the mission
     * id segment.
     */
    @GET("/incentivesvc/v1/rider_missions/{id}")
    suspend fun getMissionDetail(
        @Path("id") missionId: String?,
        @Query("includePolygonInfo") includePolygonInfo: Boolean
    ): RiderMissionDto

    /**
     * GET and POST share this claim path. This call decodes a RewardInfoDto, while claimReward
     * posts to the same path with an empty body. A null missionCriteriaId throws before sending.
     */
    @GET("/incentivesvc/v1/rider_missions/mission_criteria/{missionCriteriaId}/claim")
    suspend fun getClaimedRewardInfo(@Path("missionCriteriaId") missionCriteriaId: String?): RewardInfoDto

    @POST("/incentivesvc/v1/rider_missions/mission_criteria/{missionCriteriaId}/claim")
    suspend fun claimReward(@Path("missionCriteriaId") missionCriteriaId: String?): RewardInfoDto

    /**
     * region and city are dropped when null, while page and size are always sent.
     */
    @GET("/incentivesvc/v1/rider_missions/history")
    suspend fun getMissionHistoryList(
        @Query("region") region: String?,
        @Query("city") city: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): RiderMissionSummaryPagingDto

    /**
     * Decodes a top-level array, with cityCode sent under the city key and null values omitted.
     */
    @GET("/incentivesvc/v1/rider_missions/current")
    suspend fun getCurrentMissionList(
        @Query("region") region: String?,
        @Query("city") cityCode: String?
    ): List<RiderMissionSummaryDto>

    /**
     * timestamp is a required Long, while region and cityCode are omitted when null.
     */
    @GET("/incentivesvc/v1/rider_missions/unread")
    suspend fun getUnreadMissionInfo(
        @Query("region") region: String?,
        @Query("city") cityCode: String?,
        @Query("timestamp") timestamp: Long
    ): UnreadRiderMissionDto

    /**
     * Both riderId and region are required query values.
     */
    @GET("/ridesvc/v1/check/rider_free_cancel_count")
    suspend fun checkFreeCancelCount(
        @Query("riderId") riderId: String,
        @Query("region") region: String
    ): CheckFreeCancelCountResponse

    @GET("/placesvc/v1/place-change-requests")
    suspend fun getPlaceChangeRequests(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): PlaceChangeRequestsResponse

    /**
     * Reads one request by id from the same collection path that getPlaceChangeRequests pages and
     * submitPlaceChangeRequest posts to.
     */
    @GET("/placesvc/v1/place-change-requests/{id}")
    suspend fun getPlaceChangeRequestById(@Path("id") id: String): PlaceChangeRequestResponse

    /**
     * The relative saved_locations path is shared by the create, update and delete calls below.
     */
    @GET("placesvc/v1/saved_locations")
    suspend fun fetchFavoriteLocationsWithPlaceApi(): FavoriteLocationResponse

    /**
     * Serializes the LocationInfoModel as the body and decodes the same type back from the
     * response.
     */
    @POST("placesvc/v1/saved_locations")
    suspend fun createFavoriteSpot(@Body param: LocationInfoModel): LocationInfoModel

    /**
     * A PUT of the serialized LocationInfoModel to the id path, decoding the LocationInfoModel
     * that the server returns.
     */
    @PUT("placesvc/v1/saved_locations/{id}")
    suspend fun updateFavoriteSpot(@Path("id") locationId: String, @Body param: LocationInfoModel): LocationInfoModel

    @DELETE("placesvc/v1/saved_locations/{id}")
    suspend fun deleteFavoriteSpot(@Path("id") locationId: String): SimpleResponse

    /**
     * A POST with no body, so only the ride id in the path drives the request.
     */
    @POST("/ridesvc/v2/rides/{id}/proxyPhone")
    suspend fun getProxyPhone(@Path("id") id: String): ProxyPhoneResponse

    /**
     * All five values are required strings, and Retrofit percent-encodes the query text.
     * googleDetail sends a value under the same sessionToken key.
     */
    @GET("placesvc/v1/places")
    suspend fun fetchAutocompleteLocations(
        @Query("query") query: String,
        @Query("sessionToken") token: String,
        @Query("region") region: String,
        @Query("city") city: String,
        @Query("language") language: String
    ): List<PlaceApiDto>

    /**
     * placeId fills the path segment. region and city are dropped when null, but token and
     * language are required.
     */
    @GET("placesvc/v1/places/{placeId}")
    suspend fun googleDetail(
        @Path("placeId") placeId: String,
        @Query("sessionToken") token: String,
        @Query("language") language: String,
        @Query("region") region: String?,
        @Query("city") city: String?
    ): PlaceApiDto

    /**
     * findGooglePlaceOnly is always sent as true or false, and all six values are required.
     */
    @GET("placesvc/v1/places/reverseGeo")
    suspend fun getReverseGeo(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("region") region: String,
        @Query("city") city: String,
        @Query("language") language: String,
        @Query("findGooglePlaceOnly") findGooglePlaceOnly: Boolean
    ): PlaceApiDto

    /**
     * Decodes a list of PlaceApiDto from the relative nearby path.
     */
    @GET("placesvc/v1/places/nearby")
    suspend fun getPoisWithPlaceApi(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("language") language: String
    ): List<PlaceApiDto>

    /**
     * Takes a leading slash, unlike the other placesvc places calls, so it resolves from the host
     * root.
     */
    @GET("/placesvc/v1/places/attributeByList")
    suspend fun getAirportPoiList(
        @Query("attributeCode") attributeCode: String,
        @Query("language") language: String,
        @Query("attributeType") attributeType: String
    ): List<PlaceApiDto>

    /**
     * Same POST path as createBaseRide, but with a BookRideParam body.
     */
    @POST("/ridesvc/v2/rides")
    suspend fun bookRide(@Body params: BookRideParam): RideModel

    @POST("/corporatesvc/v1/invitations/{id}/accept")
    suspend fun acceptCorpInvitation(@Path("id") id: String): SimpleResponse

    /**
     * Each list element is added as its own part with the headers it already carries, and a null
     * list adds nothing. OkHttp refuses to build a multipart body with no parts, so at least one
     * of the two lists must be non-null and non-empty.
     */
    @Multipart
    @POST("/chatsvc/v2/chat/{rideId}/messages")
    suspend fun saveRideChatMessage(
        @Path("rideId") rideId: String,
        @Part messageParts: List<MultipartBody.Part>? = null,
        @Part attachmentParts: List<MultipartBody.Part>? = null
    )

    /**
     * A POST with no body parameter, so an empty body is sent.
     */
    @POST("/ridesvc/v1/rides/{id}/share")
    suspend fun getRideShareLink(@Path("id") rideId: String): RideShareLinkResponse

    /**
     * Both region and size are required query values.
     */
    @GET("/ridesvc/v1/rideDestination")
    suspend fun getLastRideDestinations(
        @Query("region") region: String,
        @Query("size") size: Int
    ): RideDestinations

    /**
     * Decodes the same CheckDiscountResponse type as checkDiscount, but posts its own param to the
     * flexible price ride path. The colon in the path is literal text.
     */
    @POST("/ridesvc/v1/rides/flexiblePriceRide:couponValidate")
    suspend fun validateFlexiblePriceRideCoupon(@Body checkCouponAvailOnFlexiblePriceParam: CheckCouponAvailOnFlexiblePriceParam): CheckDiscountResponse

    /**
     * Posts a ProductSearchParam to the v2 baseSearch path and decodes ProductSearchResponseModel.
     */
    @POST("/ridesvc/v2/products/baseSearch")
    suspend fun productV2Search(@Body param: ProductSearchParam): ProductSearchResponseModel

    /**
     * The colon in mobiles:delete is literal text. A Response<Unit> return leaves status checking
     * to the caller.
     */
    @POST("/mobilesvc/v1/mobiles:delete")
    suspend fun deregisterDeviceRequest(@Body deregisterParam: DeregisterParam): Response<Unit>

    /**
     * Returns SimpleResponse and posts to updateRiderLocation. updateRiderLocation below is an Rx
     * call to the riderLocation path, with a different body type.
     */
    @POST("/ridesvc/v1/rides/{id}/updateRiderLocation")
    suspend fun updateRideLiveLocation(@Path("id") id: String, @Body body: UpdateRideLiveLocationParam): SimpleResponse

    @POST("/ridesvc/v1/rides/{id}/riderLocation")
    fun updateRiderLocation(@Path("id") rideId: String, @Body body: UpdateRiderLocationParam): Observable<Unit>

    /**
     * region is the only query value, and it is required.
     */
    @GET("/ridesvc/v1/rides/waiting_fee_config")
    suspend fun checkWaitingFeeConfig(@Query("region") region: String): WaitingFeeConfigResponse

    /**
     * This call, calculateNewPrice, startChangeOfDestination and confirmChangeOfDestination all
     * address the ride through the same {id} path segment. Apart from calculateNewPrice, each
     * decodes a RideModel.
     */
    @POST("/ridesvc/v1/rides/{id}/cancel_changing_destination")
    suspend fun cancelChangeOfDestination(@Path("id") id: String): RideModel

    /**
     * Posts CalculateNewPriceParam for the ride and decodes CalculateNewPriceResponse rather than
     * a RideModel.
     */
    @POST("/ridesvc/v1/rides/{id}/calculate_new_price")
    suspend fun calculateNewPrice(
        @Path("id") id: String,
        @Body params: CalculateNewPriceParam
    ): CalculateNewPriceResponse

    /**
     * A POST with no body parameter, so an empty body is sent.
     */
    @POST("/ridesvc/v1/rides/{id}/start_changing_destination")
    suspend fun startChangeOfDestination(@Path("id") id: String): RideModel

    /**
     * Carries the ConfirmChangeOfDestinationParam body and decodes the resulting RideModel.
     */
    @POST("/ridesvc/v1/rides/{id}/change_destination")
    suspend fun confirmChangeOfDestination(
        @Path("id") id: String,
        @Body params: ConfirmChangeOfDestinationParam
    ): RideModel

    /**
     * Posts a GetRouteRequestParam and decodes it into the GoogleRoute response type.
     */
    @POST("/routingsvc/v1/routes")
    suspend fun getRoute(@Body param: GetRouteRequestParam): GoogleRoute

    /**
     * Decodes a JSON array of strings directly into List<String>.
     */
    @GET("/ridesvc/v1/products/payment_methods")
    suspend fun getPaymentMethods(@Query("region") region: String): List<String>

    /**
     * separateMaintenanceList is always sent as true or false.
     */
    @GET("/ridesvc/v1/rides/{id}/pay/available-payment-methods")
    suspend fun getAvailablePaymentMethodsForRide(
        @Path("id") rideId: String,
        @Query("separateMaintenanceList") separateMaintenanceList: Boolean
    ): GetAvailablePaymentMethodsForRideResponse

    /**
     * carTypes repeats its key per element and sends nothing when empty. engineTypes is dropped
     * when null, while distanceKm and limit are required.
     */
    @GET("dispatchsvc/v1/drivers/nearby")
    suspend fun getNearByDrivers(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("distanceKm") distanceKm: Double,
        @Query("carTypes") carTypes: List<Int>,
        @Query("engineTypes") engineTypes: List<String>?,
        @Query("limit") limit: Int,
    ): List<NearByDriverResponse>

    /**
     * Uses the v2 products search path rather than baseSearch, decoding ProductSearchResponse.
     */
    @POST("/ridesvc/v2/products/search")
    suspend fun searchRideProduct(@Body param: AppMeterProductSearchParam): ProductSearchResponse

    @POST("/membersvc/api/v1/riders/me/allow-location-sharing")
    suspend fun updateAllowLocationSharing(@Body param: AllowLocationSharingParam): SimpleResponse

    /**
     * The ride id fills the path under the v2 rides prefix.
     */
    @GET("/ridesvc/v2/rides/{id}/availableCancelReasons")
    suspend fun getAvailableCancelReason(@Path("id") id: String): AvailableCancelReasonDto

    /**
     * The couponsvc paths here lack a leading slash, so they resolve under the base URL's path.
     */
    @POST("couponsvc/v2/coupons/register_with_code")
    suspend fun registerCoupon(@Body params: CouponRegisterWithCodeParam): CouponModel

    /**
     * Uses POST to send the AvailableCouponParam body and decodes a list of CouponModel.
     */
    @POST("couponsvc/v2/coupons/current")
    suspend fun getAvailableCouponList(@Body param: AvailableCouponParam): List<CouponModel>

    @GET("couponsvc/v2/coupons")
    suspend fun getAllCoupons(@Query("region") region: String): CouponListResponse

    /**
     * With no return type, the body is discarded and only a non-2xx status throws.
     */
    @POST("/inboxsvc/api/v2/news/{id}/record-action-click")
    suspend fun recordNewsDetailActionClick(@Path("id") id: String, @Body data: RecordCallToActionRequest)

    @POST("/ridesvc/v1/rides/{id}/reviews")
    suspend fun reviewRide(@Path("id") id: String, @Body param: ReviewRideParam): SimpleResponse

    /**
     * Decodes a top-level array of accounts and takes no parameters.
     */
    @GET("/paysvc/payment_user/v3/accounts")
    suspend fun getAbaAccountList(): List<AbaAccountResponse>

    /**
     * All four identity values are required and are sent percent-encoded in the query string.
     */
    @GET("/paysvc/payment_method/aba_aof/deeplink")
    suspend fun getAbaAccountDeepLink(
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String,
        @Query("phone") phone: String,
        @Query("email") email: String
    ): AbaAccountDeepLinkResponse

    @GET("/paysvc/topup/promotions")
    suspend fun fetchTopUpPromotions(): List<TopUpPromotionResponse>

    /**
     * amount is a String. lastName and email are dropped from the query when null, but the others
     * are required.
     */
    @GET("/paysvc/topup/abapay_deeplink")
    suspend fun getAbaPayTopUpDeeplink(
        @Query("amount") amount: String,
        @Query("currency") currency: String,
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String?,
        @Query("phone") phone: String,
        @Query("email") email: String?
    ): GetAbaPayTopUpDeeplinkResponse

    /**
     * Uses the v4 balance path, with three required query values.
     */
    @GET("/balancesvc/v4/balance/maintenance/topup")
    suspend fun checkTopUpMaintenance(
        @Query("region") region: String,
        @Query("userModel") userModel: String,
        @Query("topUpBank") topUpBank: String
    ): SimpleResponse


    /**
     * A Unit return discards the body, and the id is a String path segment.
     */
    @DELETE("/paysvc/payment_method/aba_aof/{id}")
    suspend fun deleteAbaAccount(@Path("id") id: String)


    /**
     * This call and getCurrentCouponList take the same zoneId, page and size and decode
     * CouponListResponse.
     */
    @GET("couponsvc/v2/coupons/past")
    suspend fun getPastCouponList(
        @Query("zoneId") zoneId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CouponListResponse

    @GET("couponsvc/v2/coupons/current")
    suspend fun getCurrentCouponList(
        @Query("zoneId") zoneId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): CouponListResponse

    /**
     * The coupon code fills the v3 path segment and is percent-encoded by Retrofit.
     */
    @GET("couponsvc/v3/coupons/{code}")
    suspend fun getCouponDetail(@Path("code") code: String): CouponDetailModel


    /**
     * The colon in onetimeCodes:available is literal path text.
     */
    @POST("/corporatesvc/v1/corporates/onetimeCodes:available")
    suspend fun checkCorpOnetimeCode(@Body param: CheckCodeAvailableParam): SimpleResponse

    @POST("/cssvc/v1/issue/submit/opinion")
    suspend fun reportSubmitOpinion(@Body reportSubmitOpinionDto: ReportSubmitOpinionDto): SimpleResponse

    /**
     * Addresses the rider by the uuid path segment instead of the me alias used elsewhere in
     * membersvc.
     */
    @POST("/membersvc/api/v1/riders/{uuid}/change-insider-id")
    suspend fun changeInsiderId(@Path("uuid") uuid: String, @Body params: ChangeInsiderIdParam): UserModel


    /**
     * carTypes repeats its key once per element, and an empty list sends no carTypes key.
     */
    @GET("/dispatchsvc/v1/drivers/check-nearby-car-type-exists")
    suspend fun checkNearbyCarTypeExists(
            @Query("latitude") latitude: Double,
            @Query("longitude") longitude: Double,
            @Query("carTypes") carTypes: List<Int>
    ): CheckNearbyCarTypeExistsResponse

    /**
     * since is a required Long query value.
     */
    @GET("couponsvc/v2/coupons/exist_new")
    suspend fun hasNewCoupon(@Query("since") since: Long): HasNewCouponResponse

    /**
     * This path has no version segment, unlike the other ridesvc endpoints here.
     */
    @GET("/ridesvc/restricted_areas")
    suspend fun getRestrictedAreas(@Query("region") region: String): List<RestrictedArea>

    @GET("/membersvc/api/v1/users/withdrawalRequest/available")
    suspend fun checkWithdrawalAvailable(): SimpleResponse

    /**
     * Overloaded with the v1 requestWithdrawal below, and Kotlin picks by arguments. Passing a
     * WithdrawalRequestParam reaches the v2 path and decodes RequestWithdrawalResponse, while an
     * id alone reaches v1. Both send id as a query value.
     */
    @POST("/membersvc/api/v2/users/withdrawalRequest")
    suspend fun requestWithdrawal(
        @Query("id") id: String,
        @Body withdrawalRequestParam: WithdrawalRequestParam
    ): RequestWithdrawalResponse

    /**
     * A POST with no body, so an empty body is sent and the id travels only in the query.
     */
    @POST("/membersvc/api/v1/users/withdrawalRequest")
    suspend fun requestWithdrawal(@Query("id") id: String): SimpleResponse

    @GET("/corporatesvc/v1/corporate-cards/me")
    suspend fun getCalviRia(): AssignedCalviRiaDto

    /**
     * Posts SendPushCompleteFirstTripParam and decodes SimpleResponse.
     */
    @POST("/membersvc/api/v1/riders/me/send_push_message/complete_first_trip")
    suspend fun sendPushCompleteFirstTrip(@Body param: SendPushCompleteFirstTripParam): SimpleResponse

    /**
     * eventAlias defaults to null and is then omitted, leaving region as the only query key.
     */
    @GET("/mvlp2c/v1/events/ongoing")
    suspend fun checkOngoingClutchEvent(
        @Query("region") region: String,
        @Query("eventAlias") eventAlias: String? = null): CheckOngoingClutchEventResponse

    /**
     * A POST to the same riders/me path that fetchMe reads with GET, decoding UserInfoResponse
     * rather than UserModel.
     */
    @POST("/membersvc/api/v1/riders/me")
    suspend fun updateUser(@Body param: UserUpdateParam): UserInfoResponse

    @POST("/accountsvc/v1/accounts/me/identifiers")
    suspend fun changeIdentifier(@Body param: ChangeIdentifierParam): SimpleResponse

    /**
     * The path has no leading slash, so it resolves under the base URL's path.
     */
    @POST("ridesvc/v1/rides/check_discount")
    suspend fun checkDiscount(@Body param: CheckDiscountParam): CheckDiscountResponse

    @POST("/ridesvc/api/v1/anniversary/connect")
    suspend fun connectAnniversaryFriend(@Body param: AnniversaryInviteFriendParam): GetConnectedFriendResponse

    @POST("/ridesvc/v1/rides/rider_histories:download_delivery")
    suspend fun downloadDeliveryHistory(@Body param: ExportHistoryRequestParam): ResponseBody

    @POST("/ridesvc/v1/rides/rider_histories:download")
    suspend fun downloadRideHistory(@Body param: ExportHistoryRequestParam): ResponseBody

    /**
     * The export variants take the same ExportHistoryRequestParam as the download calls but decode
     * SendMailResponse instead of raw bytes.
     */
    @POST("/ridesvc/v1/rides/rider_histories:export_delivery")
    suspend fun exportDeliveryHistory(@Body param: ExportHistoryRequestParam): SendMailResponse

    @POST("/ridesvc/v1/rides/rider_histories:export")
    suspend fun exportRideHistory(@Body param: ExportHistoryRequestParam): SendMailResponse

    @GET("/ridesvc/api/v1/anniversary/config")
    suspend fun getAnniversaryConfig(): GetAnniversaryEventConfigResponse

    @GET("/ridesvc/api/v1/anniversary/status")
    suspend fun getAnniversaryStatus(): GetAnniversaryEventProgressResponse

    @GET("/corporatesvc/v1/invitations/{id}")
    suspend fun getCorpInvitation(@Path("id") id: String): GetCorpInvitationResponse

    /**
     * Decodes a top-level array into a list of InboxDetailModel.
     */
    @GET("/inboxsvc/v1/inbox/actionableModals")
    suspend fun getInboxActionableModals(): List<InboxDetailModel>

    /**
     * city is dropped when null, while region, page and size are always sent.
     */
    @GET("/inboxsvc/api/v2/news")
    suspend fun getNews(
        @Query("region") region: String,
        @Query("city") city: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): GetNewsResponse

    @GET("/inboxsvc/api/v2/news/{id}")
    suspend fun getNewsDetail(@Path("id") id: String): GetNewsDetailResponse

    /**
     * A POST with no body parameter, so an empty body is sent.
     */
    @POST("/paysvc/payment_user/v3/stripe/setup-intent")
    suspend fun getSetupIntentId(): SetupIntentResponse

    /**
     * A Response<Unit> return means the caller checks isSuccessful, because a non-2xx status does
     * not throw.
     */
    @POST("/inboxsvc/v1/inbox/read")
    suspend fun markAsReadInbox(@Body param: MarkAsReadInboxItemParam): Response<Unit>

    /**
     * The path has no leading slash, and the Unit return discards the body.
     */
    @POST("mobilesvc/v1/mobiles")
    suspend fun registerMobile(@Body param: RegisterMobileParam)

    /**
     * setPushAgreed takes the same AgreedBooleanParam and also decodes a UserModel, differing only
     * in the path.
     */
    @POST("/membersvc/api/v1/riders/me/update_ad_email_agreed")
    suspend fun setEmailAgreed(@Body param: AgreedBooleanParam): UserModel

    @POST("/membersvc/api/v1/riders/me/update_ad_push_agreed")
    suspend fun setPushAgreed(@Body param: AgreedBooleanParam): UserModel

    /**
     * Follows the same multipart rule as saveRideChatMessage: null lists add no parts, and at
     * least one part is needed for the body to build.
     */
    @Multipart
    @POST("/placesvc/v1/place-change-requests")
    suspend fun submitPlaceChangeRequest(
        @Part requestParts: List<MultipartBody.Part>? = null,
        @Part attachmentParts: List<MultipartBody.Part>? = null
    ): PlaceChangeRequestResponse
}
