/*
 * Builds the app's use case objects. Each provide method takes its collaborators as parameters and
 * returns a newly constructed instance, usually passing the arguments to the constructor in the
 * order they are declared. ProvidersModule has no fields and applies no caching or scope
 * annotations, so whoever calls these methods decides how long an instance lives and whether it is
 * shared; two calls to one provider yield two separate objects. Several providers take the output
 * of others, for example in the delivery notification chain and in the payment chain that starts
 * at provideSetDefaultPaymentMethodUseCase, so a caller must build those inputs first. Most
 * providers take a CoroutineDispatcher first and hand it on unchanged.
 */
package app.di

import account.AccountInfoUseCase
import account.AccountSettingUseCase
import usecase2.DeleteAccountUseCase
import account.InviteFriendUseCase
import referral.ReferralCodeUseCase
import account.ReferralHistoryUseCase
import account.ReferralRewardUseCase
import account.ReferralSummaryUseCase
import app.analytics.AnalyticsTracker
import app.idle2.IdleVNContentsUseCase as RidePayInboxUseCase
import booking.BookingDetailUseCase
import booking.BookingListUseCase
import booking.BookingLocationUseCase
import booking.BookingProductUseCase
import app.booking3.RemoveBookingUseCase
import app.booking3.SaveBookingUseCase
import ride.BookingRepository
import anniversary.AnniversaryBannerUseCase as CampaignInfoUseCase
import campaign.CampaignParticipationUseCase
import anniversary.CampaignRefreshUseCase
import anniversary.RegionGatedUseCase as TimeCampaignUseCase
import app.bridge.ComponentBridge as CampaignDataSource
import app.bridge.LongSource as CampaignTimeDataSource
import campaigndata.CampaignUserDataSource
import campaignhome.YearEndCampaignUseCase
import chat.ChatUseCase
import app.chat.ChatManager
import clutch.ClaimClutchRewardUseCase
import clutch.ClutchAccountUseCase
import clutch.ClutchBalanceUseCase
import clutch.ClutchPointUseCase
import clutch.ClutchPreferenceUseCase
import clutch.ClutchRewardListUseCase
import clutch.ClutchRewardUseCase
import clutch.ClutchRideHistoryUseCase
import clutch.ClutchRidePointUseCase
import clutch.ClutchRideRewardUseCase
import app.zalnobex.MvlToClutchTransformUseCase as ClutchTransformUseCase
import clutch.ClutchUserUseCase
import clutch.ClutchWalletStatusUseCase
import app.zalnobex.GetClutchConnectUriUseCase
import clutch.GetClutchRewardClaimUriUseCase
import corporate.card.CalviRiaUseCase
import corporatedata.PaymentDataSource
import coupon.ApplyCouponUseCase
import coupon.CouponCountUseCase
import app.coupon.source.CouponDetailUseCase
import coupon.CouponHistoryUseCase
import coupon.CouponListUseCase
import coupon.CouponRepositoryUseCase
import app.coupon.source.RegisterCouponUseCase
import app.coupon.update.CouponUpdateUseCase
import couponregiondata.CouponLocationRepository
import app.coupon.repository.CouponRepository
import couponregiondata.CouponTimeDataSource
import app.data.ClutchRepositoryImpl
import app.data.CouponRepositoryImpl2 as CouponRepositoryImpl
import app.data.IssueTicketRepositoryImpl as CustomerServiceRepository
import app.data.BookingRepositoryImpl as DataStoreDataSource
import app.data.DeliveryRepository
import datasource.ForgeryDataSource
import app.data.InboxRepository
import app.data.PaymentMethodRepository
import app.data.PlaceRepositoryImpl
import app.data.RateRepositoryImpl
import app.data.RideRepositoryImpl2 as RideRepositoryImpl
import datasource.TrueTimeDataSource
import app.data.UserRepository
import app.data.WalletRepository
import app.user2.UserListQuery as GetDeepLinkSealedIntentUseCase
import deliverystatus.DeliveryStatusSource
import forgery.ForgeryCheckUseCase
import forgery.ForgeryReportUseCase
import general.ActiveRideUseCase
import app.channel.GetReverseGeocodeFromMyLocationUseCase
import general.InboxCouponUseCase
import general.PlaceLookupUseCase
import general.RideResourceUseCase
import app.delivery.ToggleReceiverNotificationUseCase
import general.UserRegionUseCase
import general.UserStatusUseCase
import history.PlacePreferenceSearchUseCase
import inbox.InboxListUseCase
import inbox.InboxMessageUseCase
import inbox.InboxReadUseCase
import inbox.usecase.MaintenanceUseCase
import inbox.usecase.BannerUseCase as RideInboxUseCase
import incentive.IncentiveDetailUseCase
import incentive.IncentiveHistoryUseCase
import app.incentive2.UnreadMissionCountUseCase as IncentiveListUseCase
import incentive.IncentiveProgressUseCase
import incentive.IncentiveRewardUseCase
import incentive.IncentiveStatusUseCase
import incentive.IncentiveUseCase
import incentive.JoinIncentiveUseCase
import rewards.missions.MissionService as IncentiveRepository
import app.evvito.AcceptCorpInvitationUseCase
import invitation.CorpInvitationListUseCase
import app.evvito.GetCorpInvitationUseCase
import invitation.RejectCorpInvitationUseCase
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeListUseCase as DeliveryResourceUseCase
import io.cyvenor.tada.rider.core.domain.rate.GetLegitRateInfoUseCase
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import kotlinx.coroutines.CoroutineDispatcher
import language.LanguageUseCase
import languagedata.LanguageRepository
import location.CurrentLocationUseCase
import location.LastLocationUseCase
import location.LocationRepositoryUseCase
import app.place2.RideLocationLookup as LocationRideUseCase
import app.place.nearby.NearbyPlaceUseCase
import app.place2.PlaceDetailUseCase
import app.place2.PlaceSearchUseCase
import location.RestrictedPlaceUseCase
import app.location2.LocationRepository
import app.domain.repository.PlaceRepository
import app.repository.TimeRepository
import app.eventlog.EventDispatcher
import notice.RideNoticeUseCase
import parcel.DeliveryCancelUseCase
import parcel.DeliveryDetailUseCase
import app.delivery.CreateAndBookDeliveryUseCase as DeliveryEventUseCase
import parcel.DeliveryHistoryUseCase
import parcel.DeliveryInboxUseCase
import app.delivery.EstimatedPriceUseCase as DeliveryLoggerUseCase
import app.delivery.DeliveryListPagesUseCase as DeliveryOnlyUseCase
import parcel.DeliveryPriceUseCase
import parcel.DeliveryRatingUseCase
import parcel.DeliveryReceiptUseCase
import app.delivery.DeliveryRideTagUseCase as DeliveryRepositoryUseCase
import app.delivery.GetDeliveryRideUseCase as DeliveryRideLogUseCase
import app.delivery.DeliveryDetailsUseCase as DeliveryRideStateUseCase
import parcel.DeliveryTrackingUseCase
import parcel.DeliveryUserUseCase
import app.delivery.ExpiredDeliveryRideUseCase
import app.delivery.GetDeliveryNotificationSettingUseCase
import app.delivery.GetDeliveryNotificationSettings
import app.delivery.GetDeliveryNotificationTypeUseCase
import app.delivery.GetReceiverMe
import app.delivery.GetRideParcelLocations
import app.ride.GetRideUseCase
import app.delivery.GetSenderMe
import parcel.GetSenderNotificationSettingUseCase
import app.delivery.IsSameRegionUseCase
import app.delivery.ReceiverNotificationSettingUseCase
import parcel.RequestDeliveryUseCase
import app.delivery.ToggleSenderNotificationUseCase
import parcel.UpdateReceiverNotificationUseCase
import pay.AddPaymentMethodUseCase
import app.pay.usecase.GetRegionPaymentMethodsUseCase as AvailablePaymentMethodUseCase
import pay.CardListUseCase
import pay.ChangePaymentMethodUseCase
import app.pay.usecase.DefaultPaymentMethodUseCase
import pay.DeleteCardUseCase
import app.pay.usecase.FetchPayRepositoryData as FetchCreditCardsUseCase
import app.pay.usecase.AddAdyenSourceUseCase as PayPreferenceUseCase
import pay.PayUserUseCase
import app.pay.usecase.GetPaymentDetailUseCase as PaymentDefaultUseCase
import pay.PaymentGuideUseCase
import pay.PaymentMethodOptionsUseCase
import pay.PaymentResourceUseCase
import pay.PaymentSetupUseCase
import pay.RegisterCardUseCase
import pay.RidePaymentMethodUseCase
import pay.RidePaymentStatusUseCase
import pay.RidePaymentUseCase
import pay.SelectPaymentMethodUseCase
import app.pay.usecase.SetDefaultPaymentMethodUseCase
import app.pay.usecase.SetupIntentIdUseCase
import pay.UserPaymentMethodUseCase
import repository.PayRepository
import place.AddSavedPlaceUseCase
import place.DeleteSavedPlaceUseCase
import place.SavedPlaceListUseCase
import place.UpdateSavedPlaceUseCase
import placedata.SavedPlaceRepository
import app.uri.GetCityUriUseCase as LocationPolicyUseCase
import policy.PolicyTermsUseCase
import policy.PolicyUpdateUseCase
import policy.RegionPolicyUseCase
import policydata.PolicyLocationRepository
import policydata.PolicyRepository
import app.preferences.PreferenceStorage
import app.pricing.PriceFormatter
import product.ProductDetailUseCase
import product.usecase.ProductListUseCase
import product.ProductRepository
import profile.ProfileUseCase
import profile.UpdateProfileUseCase
import usecase2.GetHistoryUseCase as UserAccountUseCase
import profiledata.ProfileRepository
import rating.RatingUseCase
import app.referral3.ReferralUrlUseCase
import app.referral.ReferralRepository
import app.resource.ResourceHelper
import app.ride.CancelRideUseCase
import ride.CheckFreeCancelCountUseCase
import app.ride.CodEndUseCase
import app.ride.DispatchPhaseUseCase
import ride.FavoriteSpotListUseCase
import app.ride.LoadAvailableConfigUseCase as GetAvailableConfigUseCase
import app.ride.LoadRidesUseCase
import app.ride.ProcessMatchedRideUseCase as LogMatchedRideUseCase
import app.ride.DeleteFavoriteSpotUseCase as PlacePreferenceUseCase
import app.ride.FavoriteSpotCreator as PlaceRepositoryUseCase
import app.ride.PlaceTypeResolver
import app.ride.PollRideStatusUseCase
import app.usecase3.RideDetailUseCase
import ride.RideEtaUseCase
import app.ride.RideFailedMessages as RideEventUseCase
import ride.RideFareUseCase
import ride.RideHistoryUseCase
import app.ride.LoadRidesUseCase as RideLogUseCase
import app.ride.WaitingFeeConfigChecker as RideMatchUseCase
import ride.RideNoticePreferenceUseCase
import ride.RideOptionPreferenceUseCase
import ride.RidePlaceUseCase
import ride.RidePreferenceUseCase
import app.ride.RideProductInfoUrlUseCase
import ride.RideReceiptUseCase
import ride.RideRequestUseCase
import ride.RideRouteUseCase
import app.ride.RouteWithDistances as RideSearchUseCase
import ride.RideShareUseCase
import ride.RideSummaryUseCase
import ride.RideTipUseCase
import app.ride.UpdateRideUseCase as RideVehicleUseCase
import ride.SearchDestinationUseCase
import ride.SearchPickupUseCase
import app.ride.SearchRideProductUseCase
import ride.ServerTimeUseCase
import app.ride.UnpaidRideFetcher
import app.ride.UpdateFavoriteSpotUseCase
import app.idle.AssetProductLoader as ProductAssetLoader
import app.idle.RideHomeLoader
import app.destination.CancelDestinationChangeUseCase
import ridestatus.DestinationChangeStatusUseCase
import ridestatus.DestinationChangeUseCase
import ridestatus.RequestDestinationChangeUseCase
import search.AutoCompleteSearchDetailUseCase
import search.SearchHistoryUseCase
import app.ride.idle.IdleContentUseCase as RideInboxPayUseCase
import spot.PickupSpotUseCase
import app.customerservice.DeleteIssueTicketUseCase as CustomerServiceUseCase
import support.SubmitInquiryUseCase
import support.SupportAttachmentUseCase
import support.SupportCategoryUseCase
import support.SupportFaqUseCase
import support.SupportTicketListUseCase
import support.SupportTicketUseCase
import trip.RideOnlyUseCase
import trip.RideProductUseCase
import trip.RideRepositoryUseCase
import tripdata.RideRepository
import user.AppStartupUseCase
import usecase.GetUserUseCase
import app.account2.BuildSupportUrlUseCase as ResourcePreferenceUseCase
import app.account2.RiderSupportEmailUseCase
import app.account2.SignUpUseCase
import app.account2.UpdateUserUseCase
import app.account2.ExportRideHistoryUseCase as UserDataSourceUseCase
import user.UserDataUseCase
import user.UserEmailUseCase
import app.account2.ImeiUseCase as UserInfoUseCase
import user.UserLoginUseCase
import user.UserLogoutUseCase
import app.account2.DeregisterUseCase as UserPayCampaignUseCase
import app.account2.CheckAppUpdateUseCase as UserPreferenceUseCase
import user.UserRideUseCase
import user.UserSessionUseCase
import user.UserSignInUseCase
import app.account2.OAuthLoginUseCase as UserStateUseCase
import user.UserTermsUseCase
import user.UserUseCase
import user.UserVerificationUseCase
import wallet.FetchBankInfoUseCase
import wallet.FetchRegionWalletUseCase
import wallet.WalletBalanceUseCase
import wallet.WalletPreferenceUseCase
import wallet.WalletTopUpDeeplinkUseCase
import anniversary.AnniversaryBannerUseCase
import anniversary.PairingUseCase
import app.account2.ChangeIdentifierUseCase
import app.account2.CheckIdentifierUseCase
import app.account2.ClearUserDataUseCase
import app.account2.LoadByImeiUseCase
import app.account2.RequestOtpUseCase
import app.account2.UpdateEmailAgreedUseCase
import app.account2.UpdatePushAgreedUseCase
import app.account2.WithdrawalUseCase
import app.booking3.CheckBookingUseCase
import app.booking3.InitialBookingInfoUseCase
import app.booking3.LoadBookingUseCase
import app.bridge.ComponentBridge
import app.bridge.FlagHandler
import app.bridge.LongSource
import app.channel.GetProxyPhoneUseCase
import app.channel.GetReverseGeocodeUseCase
import app.channel.VisibilityUseCase
import app.coupon.source.CouponCountByTimeZoneUseCase
import app.coupon.source.DeleteCouponUseCase
import app.coupon.source.FetchAllCouponsUseCase
import app.data.CouponRepositoryImpl2
import app.data.DeliveryRepository2
import app.data.NonceRepository
import app.data.NtpTimeProvider
import app.data.RideRepositoryImpl2
import app.delivery.MyDeliveryRidesPagingSource
import app.delivery.ParcelLocationUseCase
import app.delivery.ReceivedDeliveriesPagingSource
import app.delivery.RideProductsByPriceUseCase
import app.delivery.SubmitRideDateTime
import app.destination.CalculateChangePriceUseCase
import app.destination.StartDestinationChangeUseCase
import app.evvito.CheckCorpOnetimeCodeUseCase
import app.incentive2.CityMissionUseCase
import app.incentive2.ClaimRewardUseCase
import app.incentive2.LoadIncentiveMissionUseCase
import app.incentive2.MissionDetailUseCase
import app.pay.usecase.AbaAccountDeepLink
import app.pay.usecase.BindCardUseCase
import app.pay.usecase.CardBindingSmsUseCase
import app.pay.usecase.CardMenuUseCase
import app.pay.usecase.CheckCardTypeUseCase
import app.pay.usecase.GetAbaPayTopUpDeeplink
import app.pay.usecase.GetAdyenPaymentMethods
import app.pay.usecase.GetCardGatewayName
import app.pay.usecase.GetPaymentMethodsUseCase
import app.pay.usecase.GetRegionPaymentMethodsUseCase
import app.pay.usecase.PayRideUseCase
import app.pay.usecase.PaymentMethodNameUseCase
import app.pay.usecase.SetupCardUseCase
import app.place.usecase.LocationDetailUseCase
import app.place2.RiderFaqUrlBuilder
import app.place2.SearchPlaceUseCase
import app.review3.ReviewTagsUseCase
import app.ride.CodStatusChangeUseCase
import app.ride.GetCancelReasonsUseCase
import app.ride.LoadAvailableConfigUseCase
import app.ride.LoadPlacesUseCase
import app.ride.NearbyDriversAndPois
import app.ride.RebookReservationUseCase
import app.ride.ReservationRideStatusPopupUseCase
import app.ride.RideCountdownUseCase
import app.ride.RideDispatchPhaseUseCase
import app.ride.RideStubUseCase
import app.ride.SaveRideStatusUseCase
import app.ride.SearchRouteDetailUseCase
import app.uri.CheckLocationPolicyUseCase
import app.uri.GetPolicyUriUseCase
import app.usecase.place.PlaceChangeRequestUseCase
import app.usecase.place.PlaceFlowUseCase
import app.usecase.place.PlaceSaveUseCase
import app.usecase.place.PlaceSnapshotUseCase
import app.zalnobex.CheckClutchConnectedUseCase
import app.zalnobex.ClutchConnectionSyncUseCase
import app.zalnobex.ClutchRewardClaimUriUseCase
import app.zalnobex.GetClaimableAmountUseCase
import app.zalnobex.GetClutchEventListUseCase
import app.zalnobex.GetReferralInfoUseCase
import app.zalnobex.GetRegionalWalletUseCase
import chat.SuspendingChatCall
import inbox.usecase.InboxDetailUseCase
import inbox.usecase.MarkAsReadUseCase
import inbox.usecase.NoticesUseCase
import integrity.CheckIntegrityUseCase
import integrity.GenerateNonceUseCase
import placechange.repository.PlaceChangeRequestRepository
import links.PolicyLinkSource
import product.usecase.FareEstimateUseCase
import referral.GetReferralVoucherUseCase
import referral.ReferralCodeInfoUseCase
import referral.ReferralPageUseCase
import referral.ReferralShareUseCase
import referral.SendFirstTripPushUseCase
import rewards.missions.MissionService
import ride.RegionLookupUseCase
import usecase2.RegisterDeviceUseCase
import wallet.FetchTopUpPromotionsUseCase
import wallet.FetchTransactionHistoryUseCase

/**
 * Stateless factory: it has no constructor parameters or properties, so one instance can serve
 * every binding. Several imports bring one type in under two names, for example LoadRidesUseCase
 * also as RideLogUseCase and AnniversaryBannerUseCase also as CampaignInfoUseCase, so differently
 * named providers can return the same class.
 */
class ProvidersModule {

    /**
     * Builds LanguageUseCase from the dispatcher and the language repository; no other provider in
     * this class consumes the result.
     */
    fun provideLanguageUseCase(dispatcher: CoroutineDispatcher, languageRepository: LanguageRepository) =
        LanguageUseCase(dispatcher, languageRepository)

    /**
     * Returns GetClutchConnectUriUseCase, passing the user repository before zalnoBexDataSource,
     * which is typed as ClutchRepositoryImpl.
     */
    fun provideZalnoBexUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        zalnoBexDataSource: ClutchRepositoryImpl,
    ) =
        GetClutchConnectUriUseCase(dispatcher, userDataSource, zalnoBexDataSource)

    /**
     * Returns ReferralUrlUseCase. Its location argument is PolicyLocationRepository, not the
     * app.location2 LocationRepository that the location providers take, so a binding for one does
     * not satisfy the other.
     */
    fun provideReferralLocationUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: PolicyLocationRepository,
        referralRepository: ReferralRepository,
    ) =
        ReferralUrlUseCase(dispatcher, locationRepository, referralRepository)

    /**
     * Returns ToggleSenderNotificationUseCase. The getDeliveryNotificationTypeUseCase argument is
     * the object built by provideDeliveryNotificationTypeUseCase, so that provider must run first.
     * The sender setting, receiver setting and receiver update providers take the same type.
     */
    fun provideDeliveryNotificationUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
        getDeliveryNotificationTypeUseCase: GetDeliveryNotificationTypeUseCase,
    ) =
        ToggleSenderNotificationUseCase(
            dispatcher,
            deliveryDataSource,
            getDeliveryNotificationTypeUseCase
        )

    /**
     * Returns SaveBookingUseCase. provideBookingUpdateUseCase builds RemoveBookingUseCase from the
     * same BookingRepository type.
     */
    fun provideBookingUseCase(dispatcher: CoroutineDispatcher, bookingRepository: BookingRepository) =
        SaveBookingUseCase(dispatcher, bookingRepository)

    /**
     * Returns MaintenanceUseCase, which provideAppStartupUseCase takes as its
     * checkMaintenanceUseCase argument.
     */
    fun provideInboxUseCase(dispatcher: CoroutineDispatcher, inboxRepository: InboxRepository) =
        MaintenanceUseCase(dispatcher, inboxRepository)

    /**
     * Returns GetCorpInvitationUseCase. GetDeepLinkSealedIntentUseCase has no provider in this
     * class and is supplied by the caller; the accept and reject corp invitation providers take
     * the same type.
     */
    fun provideDeepLinkUserUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        resourceProvider: ResourceHelper,
        getDeepLinkSealedIntentUseCase: GetDeepLinkSealedIntentUseCase,
    ) =
        GetCorpInvitationUseCase(
            dispatcher,
            userDataSource,
            resourceProvider,
            getDeepLinkSealedIntentUseCase
        )

    /**
     * Returns PlaceSearchUseCase, which combines LocationRepository with TimeRepository.
     * provideRestrictedPlaceUseCase takes this result as its getRestrictedAreaUseCase argument.
     */
    fun provideLocationTimeUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: LocationRepository,
        timeRepository: TimeRepository,
    ) =
        PlaceSearchUseCase(dispatcher, locationRepository, timeRepository)

    /**
     * Returns ClutchTransformUseCase, a use case and not a repository, built from the dispatcher
     * and ClutchRepositoryImpl alone.
     */
    fun provideZalnoBexRepository(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl,
    ) =
        ClutchTransformUseCase(dispatcher, zalnoBexDataSource)

    /**
     * Returns RemoveBookingUseCase from the same two arguments as provideBookingUseCase; each call
     * yields its own instance.
     */
    fun provideBookingUpdateUseCase(dispatcher: CoroutineDispatcher, bookingRepository: BookingRepository) =
        RemoveBookingUseCase(dispatcher, bookingRepository)

    /**
     * Returns ExpiredDeliveryRideUseCase built on DeliveryRepository, the type most delivery
     * providers share. The paging providers further down take DeliveryRepository2 instead.
     */
    fun provideDeliveryDataUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
    ) =
        ExpiredDeliveryRideUseCase(dispatcher, deliveryDataSource)

    /**
     * Returns CalviRiaUseCase. The payment method options and selection providers both take
     * it as their last argument.
     */
    fun providePaymentUseCase(
        dispatcher: CoroutineDispatcher,
        paymentDataSource: PaymentDataSource,
    ) =
        CalviRiaUseCase(dispatcher, paymentDataSource)

    /**
     * Returns DispatchPhaseUseCase. RideRepositoryImpl is an import alias of RideRepositoryImpl2,
     * so this provider and provideRideDispatchPhaseUseCase draw on the same repository type.
     */
    fun provideRideUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
    ) =
        DispatchPhaseUseCase(dispatcher, rideRepository)

    /**
     * Returns CampaignRefreshUseCase. CampaignDataSource is an import alias of ComponentBridge,
     * the type that provideAnniversaryBannerUseCase and providePairingUseCase ask for by its own
     * name.
     */
    fun provideCampaignUseCase(
        dispatcher: CoroutineDispatcher,
        campaignDataSource: CampaignDataSource,
    ) =
        CampaignRefreshUseCase(dispatcher, campaignDataSource)

    /**
     * Returns IsSameRegionUseCase. It receives the delivery repository before the ride repository,
     * the same order as provideDeliveryRideLogUseCase and provideDeliveryRideStateUseCase.
     */
    fun provideDeliveryRideUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository,
        rideRepository: RideRepositoryImpl,
    ) =
        IsSameRegionUseCase(dispatcher, deliveryRepository, rideRepository)

    /**
     * Returns ReferralCodeUseCase, built from UserRepository alone; despite the provider name, the
     * result is a use case and not a repository.
     */
    fun provideUserRepository(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
    ) =
        ReferralCodeUseCase(dispatcher, userDataSource)

    /**
     * Returns CouponDetailUseCase. CouponRepositoryImpl is an import alias of
     * CouponRepositoryImpl2, the type the later coupon providers name directly.
     */
    fun provideCouponUseCase(
        dispatcher: CoroutineDispatcher,
        couponDataSource: CouponRepositoryImpl,
    ) =
        CouponDetailUseCase(dispatcher, couponDataSource)

    /**
     * Returns GetRideParcelLocations over DeliveryRepository. provideParcelLocationUseCase builds
     * ParcelLocationUseCase over DeliveryRepository2 instead.
     */
    fun provideDeliveryStatusUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository,
    ) =
        GetRideParcelLocations(dispatcher, deliveryRepository)

    /**
     * Returns CodEndUseCase over the ride repository alias; no other provider in this class
     * consumes it.
     */
    fun provideRideDataUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
    ) =
        CodEndUseCase(dispatcher, rideDataSource)

    /**
     * Returns LocationRepositoryUseCase, which wraps the app.location2 LocationRepository that the
     * current-location and last-location providers also take.
     */
    fun provideLocationUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: LocationRepository,
    ) =
        LocationRepositoryUseCase(dispatcher, locationRepository)

    /**
     * Returns DeliveryStatusSource itself, constructed from the dispatcher and DeliveryRepository.
     */
    fun provideDeliveryDataSourceUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
    ) =
        DeliveryStatusSource(dispatcher, deliveryDataSource)

    /**
     * Returns RideProductInfoUrlUseCase, which needs only ResourceHelper besides the dispatcher.
     */
    fun provideResourceUseCase(
        dispatcher: CoroutineDispatcher,
        resourceProvider: ResourceHelper,
    ) =
        RideProductInfoUrlUseCase(dispatcher, resourceProvider)

    /**
     * Returns UpdateFavoriteSpotUseCase over PlaceRepositoryImpl. The favorite spot creator
     * provider and the list provider take the same repository type.
     */
    fun providePlaceUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl,
    ) =
        UpdateFavoriteSpotUseCase(dispatcher, placeRepository)

    /**
     * Returns FetchBankInfoUseCase over WalletRepository. The balance, preference, region wallet,
     * top-up promotion and transaction history providers also take this repository.
     */
    fun provideWalletUseCase(
        dispatcher: CoroutineDispatcher,
        walletDataSource: WalletRepository,
    ) =
        FetchBankInfoUseCase(dispatcher, walletDataSource)

    /**
     * Returns RiderSupportEmailUseCase, built from PreferenceStorage and the dispatcher; no
     * repository is passed.
     */
    fun providePreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        preference: PreferenceStorage,
    ) = RiderSupportEmailUseCase(dispatcher, preference)

    /**
     * Returns RideRepositoryUseCase over the tripdata RideRepository. That is a separate type from
     * RideRepositoryImpl, so a binding for one does not satisfy the other.
     */
    fun provideRideRepositoryUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepository,
    ) = RideRepositoryUseCase(dispatcher, rideRepository)

    /**
     * Returns CouponUpdateUseCase. Its three data arguments come from app.coupon.repository and
     * couponregiondata types rather than CouponRepositoryImpl2. They are passed in the declared
     * order.
     */
    fun provideCouponLocationUseCase(
        dispatcher: CoroutineDispatcher,
        couponRepository: CouponRepository,
        timeDataSource: CouponTimeDataSource,
        locationRepository: CouponLocationRepository
    ) = CouponUpdateUseCase(dispatcher, couponRepository, timeDataSource, locationRepository)

    /**
     * Returns UnpaidRideFetcher over the ride repository alias.
     */
    fun provideUnpaidRideFetcher(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl
    ) = UnpaidRideFetcher(dispatcher, rideRepository)

    /**
     * Returns IncentiveUseCase. IncentiveRepository is an import alias of MissionService, so every
     * incentive provider and the mission providers near the end share one dependency type.
     */
    fun provideIncentiveUseCase(
        dispatcher: CoroutineDispatcher,
        incentiveRepository: IncentiveRepository
    ) = IncentiveUseCase(dispatcher, incentiveRepository)

    /**
     * Returns RideOnlyUseCase, one of two providers here that take no dispatcher; only the
     * tripdata RideRepository is passed.
     */
    fun provideRideOnlyUseCase(
        rideRepository: RideRepository
    ) = RideOnlyUseCase(rideRepository)

    /**
     * Returns PlaceTypeResolver over the ride repository alias; no place repository is involved.
     */
    fun providePlaceTypeResolver(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl
    ) = PlaceTypeResolver(dispatcher, rideRepository)

    /**
     * Returns InboxCouponUseCase. The call passes coupon, ride and inbox, the reverse of the
     * declared parameter order, so the constructor's parameter order differs from this method's.
     * Keep that in mind when adding or reordering parameters.
     */
    fun provideInboxCouponUseCase(
        dispatcher: CoroutineDispatcher,
        inboxDataSource: InboxRepository,
        rideRepository: RideRepositoryImpl,
        couponDataSource: CouponRepositoryImpl
    ) = InboxCouponUseCase(dispatcher, couponDataSource, rideRepository, inboxDataSource)

    /**
     * Returns PollRideStatusUseCase. Its last argument is the LogMatchedRideUseCase built by
     * provideRideEventLoggerUseCase, so that provider has to be called first. The rate repository
     * sits between the ride repository and the logger.
     */
    fun provideMatchedRideUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
        rateRepository: RateRepositoryImpl,
        logMatchedRideUseCase: LogMatchedRideUseCase
    ) = PollRideStatusUseCase(
        dispatcher,
        rideRepository,
        rateRepository,
        logMatchedRideUseCase
    )

    /**
     * Returns GetSenderNotificationSettingUseCase. It needs the GetSenderMe from
     * provideGetSenderMe and the type use case from provideDeliveryNotificationTypeUseCase. Its
     * own result feeds provideNotificationSettingUseCase.
     */
    fun provideDeliverySenderUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
        senderMeUseCase: GetSenderMe,
        getDeliveryNotificationTypeUseCase: GetDeliveryNotificationTypeUseCase,
    ) = GetSenderNotificationSettingUseCase(
        dispatcher,
        deliveryDataSource,
        senderMeUseCase,
        getDeliveryNotificationTypeUseCase
    )

    /**
     * Returns ToggleReceiverNotificationUseCase. Unlike the sender toggle from
     * provideDeliveryNotificationUseCase, it takes only the ride repository alias, with no
     * delivery repository and no notification type use case.
     */
    fun provideRideStatusUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
    ) = ToggleReceiverNotificationUseCase(dispatcher, rideRepository)

    /**
     * Returns UserUseCase over the app.data UserRepository. provideRegisterDeviceUseCase asks for
     * user.UserRepository, which is a different type.
     */
    fun provideUserUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
    ) = UserUseCase(dispatcher, userDataSource)

    /**
     * Returns DefaultPaymentMethodUseCase, the hub of the payment chain. It needs
     * FetchCreditCardsUseCase from providePayOnlyUseCase and AvailablePaymentMethodUseCase from
     * provideAvailablePaymentMethodUseCase. Its result then feeds the home loader, the year-end
     * campaign, both ride inbox pay providers and both payment method selection providers.
     */
    fun providePayMethodUseCase(
        dispatcher: CoroutineDispatcher,
        payRepository: PayRepository,
        fetchCreditCardsUseCase: FetchCreditCardsUseCase,
        getAvailablePaymentMethodUseCase: AvailablePaymentMethodUseCase,
    ) = DefaultPaymentMethodUseCase(
        dispatcher,
        payRepository,
        fetchCreditCardsUseCase,
        getAvailablePaymentMethodUseCase
    )

    /**
     * Returns DeliveryUserUseCase, passing the delivery repository and then the user repository.
     */
    fun provideDeliveryUserUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
        userDataSource: UserRepository,
    ) = DeliveryUserUseCase(dispatcher, deliveryDataSource, userDataSource)

    /**
     * Returns RideVehicleUseCase, an import alias, constructed from only the dispatcher and the
     * ride repository alias.
     */
    fun provideRideVehicleUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
    ) = RideVehicleUseCase(dispatcher, rideDataSource)

    /**
     * Returns IncentiveStatusUseCase over the MissionService-typed IncentiveRepository.
     */
    fun provideIncentiveStatusUseCase(
        dispatcher: CoroutineDispatcher,
        incentiveRepository: IncentiveRepository
    ) = IncentiveStatusUseCase(dispatcher, incentiveRepository)

    /**
     * Returns GetDeliveryNotificationSettingUseCase, the end of the delivery notification chain.
     * It takes the sender setting use case from provideDeliverySenderUseCase and the receiver
     * setting use case from provideReceiverNotificationSettingUseCase, so both must exist first.
     * No repository is passed directly.
     */
    fun provideNotificationSettingUseCase(
        dispatcher: CoroutineDispatcher,
        getSenderNotificationSettingUseCase: GetSenderNotificationSettingUseCase,
        getReceiverNotificationSettingUseCase: ReceiverNotificationSettingUseCase
    ) = GetDeliveryNotificationSettingUseCase(
        dispatcher,
        getSenderNotificationSettingUseCase,
        getReceiverNotificationSettingUseCase
    )

    /**
     * Returns SetupIntentIdUseCase over PaymentMethodRepository, not the PayRepository that the
     * default payment providers take.
     */
    fun providePayRepositoryUseCase(
        dispatcher: CoroutineDispatcher,
        payRepository: PaymentMethodRepository,
    ) = SetupIntentIdUseCase(dispatcher, payRepository)

    /**
     * Returns GetRideUseCase over the ride repository alias. provideAppStartupUseCase does not
     * take this class: its getRideUseCase parameter is typed RideDetailUseCase.
     */
    fun provideRideTripUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
    ) = GetRideUseCase(dispatcher, rideRepository)

    /**
     * Returns CancelDestinationChangeUseCase. The request, status and change destination providers
     * take the same ride repository type.
     */
    fun provideRideDispatchUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
    ) = CancelDestinationChangeUseCase(dispatcher, rideDataSource)

    /**
     * Returns GetDeliveryNotificationTypeUseCase. Build it before the sender toggle, sender
     * setting, receiver setting and receiver update providers, since each of them takes it as an
     * argument.
     */
    fun provideDeliveryNotificationTypeUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
    ) = GetDeliveryNotificationTypeUseCase(dispatcher, deliveryDataSource)

    /**
     * Returns WalletTopUpDeeplinkUseCase. Its second argument is the FetchRegionWalletUseCase from
     * provideFetchRegionWalletUseCase, not a repository, so that provider must be resolved first.
     */
    fun provideFetchWalletUseCase(
        dispatcher: CoroutineDispatcher,
        fetchWalletUseCase: FetchRegionWalletUseCase,
    ) = WalletTopUpDeeplinkUseCase(dispatcher, fetchWalletUseCase)

    /**
     * Returns UpdateUserUseCase, which receives UserRepository and then DataStoreDataSource, an
     * import alias that no other provider in this class uses.
     */
    fun provideDataStoreUserUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        dataStoreDataSource: DataStoreDataSource
    ) =
        UpdateUserUseCase(dispatcher, userDataSource, dataStoreDataSource)

    /**
     * Returns DeliveryEventUseCase, built from the delivery repository and then the
     * AnalyticsTracker.
     */
    fun provideDeliveryEventUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
        tadaEventLogger: AnalyticsTracker,
    ) = DeliveryEventUseCase(dispatcher, deliveryDataSource, tadaEventLogger)

    /**
     * Returns DeliveryRideLogUseCase, passing the delivery repository before the ride repository
     * alias.
     */
    fun provideDeliveryRideLogUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
        rideDataSource: RideRepositoryImpl,
    ) = DeliveryRideLogUseCase(dispatcher, deliveryDataSource, rideDataSource)

    /**
     * Returns ClutchUserUseCase. Here ClutchRepositoryImpl comes before UserRepository, the
     * reverse of provideZalnoBexUseCase; each call keeps its own declared order.
     */
    fun provideClutchUserUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl,
        userDataSource: UserRepository,
    ) = ClutchUserUseCase(dispatcher, zalnoBexDataSource, userDataSource)

    /**
     * Returns PaymentDefaultUseCase. Its last argument is the SetDefaultPaymentMethodUseCase from
     * provideSetDefaultPaymentMethodUseCase.
     */
    fun providePaymentDefaultUseCase(
        dispatcher: CoroutineDispatcher,
        payDataSource: PaymentMethodRepository,
        setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
    ) = PaymentDefaultUseCase(dispatcher, payDataSource, setDefaultPaymentMethodUseCase)

    /**
     * Returns PlaceRepositoryUseCase, an import alias, constructed over PlaceRepositoryImpl.
     */
    fun providePlaceRepositoryUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl,
    ) = PlaceRepositoryUseCase(dispatcher, placeRepository)

    /**
     * Returns DeliveryRepositoryUseCase, an import alias, constructed over DeliveryRepository.
     */
    fun provideDeliveryRepositoryUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository,
    ) = DeliveryRepositoryUseCase(dispatcher, deliveryRepository)

    /**
     * Returns LocationPolicyUseCase from PolicyLocationRepository and PolicyRepository.
     * provideRegionPolicyUseCase, providePolicyTermsUseCase and providePolicyUpdateUseCase take
     * the same pair in the same order.
     */
    fun provideLocationPolicyUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: PolicyLocationRepository,
        policyRepository: PolicyRepository,
    ) =
        LocationPolicyUseCase(dispatcher, locationRepository, policyRepository)

    /**
     * Returns BookingLocationUseCase, passing BookingRepository before the app.location2
     * LocationRepository.
     */
    fun provideBookingLocationUseCase(
        dispatcher: CoroutineDispatcher,
        bookingRepository: BookingRepository,
        locationRepository: LocationRepository,
    ) =
        BookingLocationUseCase(dispatcher, bookingRepository, locationRepository)

    /**
     * Returns AcceptCorpInvitationUseCase. Unlike GetCorpInvitationUseCase it gets no
     * ResourceHelper, only the user repository and the GetDeepLinkSealedIntentUseCase supplied by
     * the caller.
     */
    fun provideDeepLinkUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        getDeepLinkSealedIntentUseCase: GetDeepLinkSealedIntentUseCase,
    ) =
        AcceptCorpInvitationUseCase(
            dispatcher,
            userDataSource,
            getDeepLinkSealedIntentUseCase
        )

    /**
     * Returns DeliveryResourceUseCase, an import alias, built from the delivery repository and
     * ResourceHelper.
     */
    fun provideDeliveryResourceUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
        resourceProvider: ResourceHelper,
    ) =
        DeliveryResourceUseCase(dispatcher, deliveryDataSource, resourceProvider)

    /**
     * Returns GetDeliveryNotificationSettings over DeliveryRepository. It is a different class
     * from the GetDeliveryNotificationSettingUseCase built by provideNotificationSettingUseCase.
     */
    fun provideDeliveryNotificationSettings(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository,
    ) =
        GetDeliveryNotificationSettings(dispatcher, deliveryRepository)

    /**
     * Returns CheckFreeCancelCountUseCase over the ride repository alias. provideCancelRideUseCase
     * builds CancelRideUseCase from the same type.
     */
    fun provideRideDataSourceUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
    ) = CheckFreeCancelCountUseCase(dispatcher, rideDataSource)

    /**
     * Returns LoadRidesUseCase. provideRideLogUseCase constructs the same class through its
     * RideLogUseCase alias with identical arguments, so both providers yield the same result type.
     */
    fun provideRideListUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
    ) = LoadRidesUseCase(dispatcher, rideDataSource)

    /**
     * Returns GetDriverCardInfoUseCase, built from the rate repository and the AnalyticsTracker.
     */
    fun provideDriverCardInfoUseCase(
        dispatcher: CoroutineDispatcher,
        rateDataSource: RateRepositoryImpl,
        eventLogger: AnalyticsTracker,
    ) = GetDriverCardInfoUseCase(dispatcher, rateDataSource, eventLogger)

    /**
     * Returns IncentiveListUseCase, an import alias, over the MissionService-typed incentive
     * repository.
     */
    fun provideIncentiveListUseCase(
        dispatcher: CoroutineDispatcher,
        incentiveRepository: IncentiveRepository,
    ) = IncentiveListUseCase(dispatcher, incentiveRepository)

    /**
     * Returns RideProductUseCase over the tripdata RideRepository. provideRideRepositoryUseCase,
     * provideRideOnlyUseCase and provideLocationRideUseCase also take this type.
     */
    fun provideRideProductUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepository,
    ) = RideProductUseCase(dispatcher, rideRepository)

    /**
     * Returns PlacePreferenceUseCase, an import alias, passing PlaceRepositoryImpl and then
     * PreferenceStorage.
     */
    fun providePlacePreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl,
        preference: PreferenceStorage
    ) = PlacePreferenceUseCase(dispatcher, placeRepository, preference)

    /**
     * Returns DeliveryLoggerUseCase, an import alias. Its argument types and order match
     * provideDeliveryEventUseCase, but it constructs a different class.
     */
    fun provideDeliveryLoggerUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository,
        tadaEventLogger: AnalyticsTracker,
    ) = DeliveryLoggerUseCase(dispatcher, deliveryRepository, tadaEventLogger)

    /**
     * Returns RideLogUseCase, the alias under which LoadRidesUseCase, the class built by
     * provideRideListUseCase, is also imported.
     */
    fun provideRideLogUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideLogUseCase(dispatcher, rideDataSource)

    /**
     * Returns RideMatchUseCase, an import alias, over the ride repository alias.
     */
    fun provideRideMatchUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideMatchUseCase(dispatcher, rideDataSource)

    /**
     * Returns UserInfoUseCase, an import alias, over UserRepository.
     */
    fun provideUserInfoUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserInfoUseCase(dispatcher, userDataSource)

    /**
     * Returns RideEventUseCase, an import alias, over the ride repository alias.
     */
    fun provideRideEventUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideEventUseCase(dispatcher, rideDataSource)

    /**
     * Returns AccountInfoUseCase over UserRepository; provideAccountSettingUseCase takes the same
     * repository.
     */
    fun provideAccountInfoUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository
    ) =
        AccountInfoUseCase(dispatcher, userRepository)

    /**
     * Returns CustomerServiceUseCase. CustomerServiceRepository is an import alias that the
     * support ticket, FAQ, category, attachment and inquiry providers also take.
     */
    fun provideCustomerServiceUseCase(
        dispatcher: CoroutineDispatcher,
        customerServiceRepository: CustomerServiceRepository
    ) =
        CustomerServiceUseCase(dispatcher, customerServiceRepository)

    /**
     * Returns ChangePaymentMethodUseCase. Like the other payment-changing providers, it needs
     * SetDefaultPaymentMethodUseCase to be built first.
     */
    fun provideChangePaymentMethodUseCase(
        dispatcher: CoroutineDispatcher,
        payRepository: PaymentMethodRepository,
        setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase
    ) = ChangePaymentMethodUseCase(dispatcher, payRepository, setDefaultPaymentMethodUseCase)

    /**
     * Returns RideResourceUseCase, built from the ride repository alias and ResourceHelper.
     */
    fun provideRideResourceUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
        resourceProvider: ResourceHelper
    ) = RideResourceUseCase(dispatcher, rideDataSource, resourceProvider)

    /**
     * Returns GetUserUseCase, which provideAppStartupUseCase takes as its getUserUseCase argument.
     */
    fun provideGetUserUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository
    ) =
        GetUserUseCase(dispatcher, userRepository)

    /**
     * Returns LocationRideUseCase, an import alias. It takes the app.location2 LocationRepository
     * and then the tripdata RideRepository, not RideRepositoryImpl.
     */
    fun provideLocationRideUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: LocationRepository,
        rideRepository: RideRepository
    ) =
        LocationRideUseCase(dispatcher, locationRepository, rideRepository)

    /**
     * Returns UserPayCampaignUseCase, an import alias. It draws on four sources (user repository,
     * PayRepository, CampaignDataSource and PreferenceStorage) and passes them in the declared
     * order.
     */
    fun provideUserPayCampaignUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        payRepository: PayRepository,
        campaignDataSource: CampaignDataSource,
        preference: PreferenceStorage
    ) =
        UserPayCampaignUseCase(
            dispatcher,
            userDataSource,
            payRepository,
            campaignDataSource,
            preference
        )

    /**
     * Returns RegionPolicyUseCase from the same policy location and policy repository pair as
     * provideLocationPolicyUseCase.
     */
    fun provideRegionPolicyUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: PolicyLocationRepository,
        policyRepository: PolicyRepository
    ) =
        RegionPolicyUseCase(dispatcher, locationRepository, policyRepository)

    /**
     * Returns TimeCampaignUseCase, an import alias, which provideYearEndCampaignUseCase takes as
     * getYearEndCampaignUseCase. CampaignTimeDataSource and CampaignDataSource are aliases of
     * LongSource and ComponentBridge.
     */
    fun provideTimeCampaignUseCase(
        dispatcher: CoroutineDispatcher,
        timeDataSource: CampaignTimeDataSource,
        campaignDataSource: CampaignDataSource
    ) =
        TimeCampaignUseCase(dispatcher, timeDataSource, campaignDataSource)

    /**
     * Returns CouponRepositoryUseCase over the CouponRepositoryImpl alias.
     */
    fun provideCouponRepositoryUseCase(
        dispatcher: CoroutineDispatcher,
        couponRepository: CouponRepositoryImpl
    ) =
        CouponRepositoryUseCase(dispatcher, couponRepository)

    /**
     * Returns UserAccountUseCase, an import alias, over ProfileRepository rather than
     * UserRepository, even though the parameter is named userRepository.
     */
    fun provideUserAccountUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: ProfileRepository
    ) =
        UserAccountUseCase(dispatcher, userRepository)

    /**
     * Returns RideSearchUseCase, an import alias, over the ride repository alias.
     */
    fun provideRideSearchUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideSearchUseCase(dispatcher, rideDataSource)

    /**
     * Returns AppStartupUseCase. It needs MaintenanceUseCase from provideInboxUseCase,
     * UserPreferenceUseCase from provideUserPreferenceUseCase, GetUserUseCase from
     * provideGetUserUseCase and RideDetailUseCase from provideRideDetailUseCase, so all four must
     * be built first. The preference and user repository come before them in the call.
     */
    fun provideAppStartupUseCase(
        dispatcher: CoroutineDispatcher,
        tadaPreference: PreferenceStorage,
        userDataSource: UserRepository,
        checkMaintenanceUseCase: MaintenanceUseCase,
        fetchAppVersionUseCase: UserPreferenceUseCase,
        getUserUseCase: GetUserUseCase,
        getRideUseCase: RideDetailUseCase
    ) = AppStartupUseCase(
        dispatcher,
        tadaPreference,
        userDataSource,
        checkMaintenanceUseCase,
        fetchAppVersionUseCase,
        getUserUseCase,
        getRideUseCase
    )

    /**
     * Returns DeliveryDetailUseCase over DeliveryRepository.
     */
    fun provideDeliveryDetailUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository,
    ) = DeliveryDetailUseCase(dispatcher, deliveryRepository)

    /**
     * Returns EventDispatcher, built from the AnalyticsTracker alone. It is one of two providers
     * here that take no dispatcher.
     */
    fun provideEventLoggerUseCase(
        eventLogger: AnalyticsTracker
    ) =
        EventDispatcher(eventLogger)

    /**
     * Returns ResourcePreferenceUseCase, an import alias, passing ResourceHelper before
     * PreferenceStorage.
     */
    fun provideResourcePreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        resourceProvider: ResourceHelper,
        preference: PreferenceStorage
    ) = ResourcePreferenceUseCase(dispatcher, resourceProvider, preference)

    /**
     * Returns RideSummaryUseCase over the ride repository alias.
     */
    fun provideRideSummaryUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideSummaryUseCase(dispatcher, rideDataSource)

    /**
     * Returns RideInboxUseCase, an import alias, passing the ride repository before the inbox
     * repository.
     */
    fun provideRideInboxUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
        inboxRepository: InboxRepository
    ) = RideInboxUseCase(dispatcher, rideRepository, inboxRepository)

    /**
     * Returns UserDataUseCase over UserRepository.
     */
    fun provideUserDataUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserDataUseCase(dispatcher, userDataSource)

    /**
     * Builds RideHomeLoader from thirteen arguments. The dispatcher, four repositories and two
     * helpers come first, followed by six use cases that must already exist: reverse geocode from
     * provideReverseGeocodeFromMyLocationUseCase, config from provideGetAvailableConfigUseCase,
     * product search from provideSearchRideProductUseCase, campaign info from
     * provideCampaignInfoUseCase, default payment from providePayMethodUseCase, and a
     * ProductAssetLoader supplied by the caller.
     */
    fun provideMainViewModelDependencies(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
        inboxRepository: InboxRepository,
        deliveryRepository: DeliveryRepository,
        payRepository: PaymentMethodRepository,
        preference: PreferenceStorage,
        resourceProvider: ResourceHelper,
        getReverseGeocodeFromMyLocationUseCase: GetReverseGeocodeFromMyLocationUseCase,
        getAvailableConfigUseCase: GetAvailableConfigUseCase,
        searchRideProductUseCase: SearchRideProductUseCase,
        getCampaignInfoUseCase: CampaignInfoUseCase,
        getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
        naProductAssetLoader: ProductAssetLoader,
    ): RideHomeLoader {
        // The arguments follow the declared parameter order one to one, so a new constructor
        // parameter needs a parameter here in the matching position.
        return RideHomeLoader(
            dispatcher,
            rideRepository,
            inboxRepository,
            deliveryRepository,
            payRepository,
            preference,
            resourceProvider,
            getReverseGeocodeFromMyLocationUseCase,
            getAvailableConfigUseCase,
            searchRideProductUseCase,
            getCampaignInfoUseCase,
            getDefaultPaymentMethodUseCase,
            naProductAssetLoader,
        )
    }

    /**
     * Returns LogMatchedRideUseCase with its return type declared. provideMatchedRideUseCase
     * consumes this instance, so build it first.
     */
    fun provideRideEventLoggerUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
        eventLogger: AnalyticsTracker,
    ): LogMatchedRideUseCase {
        // The ride repository is passed before the AnalyticsTracker.
        return LogMatchedRideUseCase(dispatcher, rideDataSource, eventLogger)
    }

    /**
     * Returns CouponListUseCase over the CouponRepositoryImpl alias.
     */
    fun provideCouponListUseCase(
        dispatcher: CoroutineDispatcher,
        couponRepository: CouponRepositoryImpl
    ) = CouponListUseCase(dispatcher, couponRepository)

    /**
     * Returns UserDataSourceUseCase, an import alias, over UserRepository.
     */
    fun provideUserDataSourceUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserDataSourceUseCase(dispatcher, userDataSource)

    /**
     * Builds YearEndCampaignUseCase. Its first five arguments and its config and default payment
     * use cases are the same types as the home loader's, and it adds the TimeCampaignUseCase from
     * provideTimeCampaignUseCase.
     */
    fun provideYearEndCampaignUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
        inboxRepository: InboxRepository,
        deliveryRepository: DeliveryRepository,
        payRepository: PaymentMethodRepository,
        getYearEndCampaignUseCase: TimeCampaignUseCase,
        getAvailableConfigUseCase: GetAvailableConfigUseCase,
        getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase
    ): YearEndCampaignUseCase {
        // The campaign use case goes between the payment repository and the config use case,
        // matching the declared order.
        return YearEndCampaignUseCase(
            dispatcher,
            rideRepository,
            inboxRepository,
            deliveryRepository,
            payRepository,
            getYearEndCampaignUseCase,
            getAvailableConfigUseCase,
            getDefaultPaymentMethodUseCase
        )
    }

    /**
     * Returns UserStateUseCase, an import alias, over UserRepository.
     */
    fun provideUserStateUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserStateUseCase(dispatcher, userDataSource)

    /**
     * Returns DeliveryRideStateUseCase, an import alias, passing the delivery repository before
     * the ride repository alias.
     */
    fun provideDeliveryRideStateUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository,
        rideRepository: RideRepositoryImpl
    ) = DeliveryRideStateUseCase(dispatcher, deliveryRepository, rideRepository)

    /**
     * Returns PlacePreferenceSearchUseCase from the same PlaceRepositoryImpl and PreferenceStorage
     * pair as providePlacePreferenceUseCase.
     */
    fun providePlacePreferenceSearchUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl,
        preference: PreferenceStorage
    ) = PlacePreferenceSearchUseCase(dispatcher, placeRepository, preference)

    /**
     * Returns RideInboxPayUseCase, an import alias. Its six arguments match
     * provideRidePayInboxUseCase in type and order, but the two providers construct different
     * classes.
     */
    fun provideRideInboxPayUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
        inboxRepository: InboxRepository,
        payRepository: PaymentMethodRepository,
        getAvailableConfigUseCase: GetAvailableConfigUseCase,
        getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase
    ) = RideInboxPayUseCase(
        dispatcher,
        rideRepository,
        inboxRepository,
        payRepository,
        getAvailableConfigUseCase,
        getDefaultPaymentMethodUseCase
    )

    /**
     * Returns PayPreferenceUseCase, an import alias. It takes SetDefaultPaymentMethodUseCase third
     * and PreferenceStorage last.
     */
    fun providePayPreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        payDataSource: PaymentMethodRepository,
        setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
        preference: PreferenceStorage
    ) = PayPreferenceUseCase(dispatcher, payDataSource, setDefaultPaymentMethodUseCase, preference)

    /**
     * Returns DeliveryOnlyUseCase, an import alias, over DeliveryRepository.
     */
    fun provideDeliveryOnlyUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository
    ) = DeliveryOnlyUseCase(dispatcher, deliveryRepository)

    /**
     * Returns UserPreferenceUseCase, an import alias, which provideAppStartupUseCase takes as
     * fetchAppVersionUseCase.
     */
    fun provideUserPreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        preference: PreferenceStorage
    ) = UserPreferenceUseCase(dispatcher, userDataSource, preference)

    /**
     * Returns RidePayInboxUseCase, an import alias. Its argument list matches
     * provideRideInboxPayUseCase.
     */
    fun provideRidePayInboxUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl,
        inboxRepository: InboxRepository,
        payRepository: PaymentMethodRepository,
        availableConfigUseCase: GetAvailableConfigUseCase,
        getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase
    ) = RidePayInboxUseCase(
        dispatcher,
        rideRepository,
        inboxRepository,
        payRepository,
        availableConfigUseCase,
        getDefaultPaymentMethodUseCase
    )

    /**
     * Returns RidePaymentUseCase over the ride repository alias.
     */
    fun provideRidePaymentUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl
    ) = RidePaymentUseCase(dispatcher, rideRepository)

    /**
     * Returns CurrentLocationUseCase over the app.location2 LocationRepository.
     */
    fun provideCurrentLocationUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: LocationRepository
    ) = CurrentLocationUseCase(dispatcher, locationRepository)

    /**
     * Returns FetchCreditCardsUseCase, an import alias. providePayMethodUseCase,
     * providePaymentMethodOptionsUseCase and provideSelectPaymentMethodUseCase each take it.
     */
    fun providePayOnlyUseCase(
        dispatcher: CoroutineDispatcher,
        payRepository: PaymentMethodRepository
    ) = FetchCreditCardsUseCase(dispatcher, payRepository)

    /**
     * Returns RegisterCouponUseCase over the CouponRepositoryImpl alias.
     */
    fun provideRegisterCouponUseCase(
        dispatcher: CoroutineDispatcher,
        couponDataSource: CouponRepositoryImpl
    ) = RegisterCouponUseCase(dispatcher, couponDataSource)

    /**
     * Returns RideReceiptUseCase over the ride repository alias.
     */
    fun provideRideReceiptUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideReceiptUseCase(dispatcher, rideDataSource)

    /**
     * Returns InboxMessageUseCase, passing the inbox repository and then ResourceHelper.
     */
    fun provideInboxMessageUseCase(
        dispatcher: CoroutineDispatcher,
        inboxRepository: InboxRepository,
        resourceProvider: ResourceHelper
    ) = InboxMessageUseCase(dispatcher, inboxRepository, resourceProvider)

    /**
     * Returns ClutchAccountUseCase over ClutchRepositoryImpl.
     */
    fun provideClutchAccountUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl
    ) = ClutchAccountUseCase(dispatcher, zalnoBexDataSource)

    /**
     * Returns FavoriteSpotListUseCase over PlaceRepositoryImpl.
     */
    fun provideFavoriteSpotListUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl
    ) = FavoriteSpotListUseCase(dispatcher, placeRepository)

    /**
     * Returns RestrictedPlaceUseCase. It needs the PlaceSearchUseCase from
     * provideLocationTimeUseCase and the app.domain PlaceRepository, not PlaceRepositoryImpl.
     */
    fun provideRestrictedPlaceUseCase(
        dispatcher: CoroutineDispatcher,
        getRestrictedAreaUseCase: PlaceSearchUseCase,
        placeRepository: PlaceRepository
    ) = RestrictedPlaceUseCase(dispatcher, getRestrictedAreaUseCase, placeRepository)

    /**
     * Returns InboxReadUseCase over InboxRepository.
     */
    fun provideInboxReadUseCase(
        dispatcher: CoroutineDispatcher,
        inboxRepository: InboxRepository
    ) = InboxReadUseCase(dispatcher, inboxRepository)

    /**
     * Returns BookingProductUseCase, passing the product repository before the booking repository;
     * provideInitialBookingInfoUseCase takes the same pair.
     */
    fun provideBookingProductUseCase(
        dispatcher: CoroutineDispatcher,
        productRepository: ProductRepository,
        bookingRepository: BookingRepository
    ) = BookingProductUseCase(dispatcher, productRepository, bookingRepository)

    /**
     * Returns RejectCorpInvitationUseCase from the same three argument types as
     * provideDeepLinkUseCase.
     */
    fun provideRejectCorpInvitationUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        getDeepLinkSealedIntentUseCase: GetDeepLinkSealedIntentUseCase
    ) = RejectCorpInvitationUseCase(dispatcher, userDataSource, getDeepLinkSealedIntentUseCase)

    /**
     * Returns WalletBalanceUseCase over WalletRepository.
     */
    fun provideWalletBalanceUseCase(
        dispatcher: CoroutineDispatcher,
        walletDataSource: WalletRepository
    ) = WalletBalanceUseCase(dispatcher, walletDataSource)

    /**
     * Returns UserSessionUseCase over UserRepository.
     */
    fun provideUserSessionUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserSessionUseCase(dispatcher, userDataSource)

    /**
     * Returns GetReceiverMe, which provideReceiverNotificationSettingUseCase takes as
     * receiverMeUseCase.
     */
    fun provideGetReceiverMe(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository
    ) = GetReceiverMe(dispatcher, deliveryRepository)

    /**
     * Returns SupportTicketUseCase over the customer service repository alias.
     */
    fun provideSupportTicketUseCase(
        dispatcher: CoroutineDispatcher,
        customerServiceRepository: CustomerServiceRepository
    ) = SupportTicketUseCase(dispatcher, customerServiceRepository)

    /**
     * Returns UserLoginUseCase, passing the user repository and then PreferenceStorage.
     */
    fun provideUserLoginUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository,
        preference: PreferenceStorage
    ) = UserLoginUseCase(dispatcher, userRepository, preference)

    /**
     * Returns WalletPreferenceUseCase, passing the wallet repository and then PreferenceStorage.
     */
    fun provideWalletPreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        walletDataSource: WalletRepository,
        preference: PreferenceStorage
    ) = WalletPreferenceUseCase(dispatcher, walletDataSource, preference)

    /**
     * Returns IncentiveProgressUseCase over the incentive repository alias.
     */
    fun provideIncentiveProgressUseCase(
        dispatcher: CoroutineDispatcher,
        incentiveRepository: IncentiveRepository
    ) = IncentiveProgressUseCase(dispatcher, incentiveRepository)

    /**
     * Returns ApplyCouponUseCase, which takes the AnalyticsTracker after the coupon repository
     * alias.
     */
    fun provideApplyCouponUseCase(
        dispatcher: CoroutineDispatcher,
        couponDataSource: CouponRepositoryImpl,
        eventLogger: AnalyticsTracker
    ) = ApplyCouponUseCase(dispatcher, couponDataSource, eventLogger)

    /**
     * Returns SupportFaqUseCase over the customer service repository alias.
     */
    fun provideSupportFaqUseCase(
        dispatcher: CoroutineDispatcher,
        customerServiceRepository: CustomerServiceRepository
    ) = SupportFaqUseCase(dispatcher, customerServiceRepository)

    /**
     * Returns AddPaymentMethodUseCase. Its third argument comes from
     * provideSetDefaultPaymentMethodUseCase.
     */
    fun provideAddPaymentMethodUseCase(
        dispatcher: CoroutineDispatcher,
        payRepository: PaymentMethodRepository,
        setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase
    ) = AddPaymentMethodUseCase(dispatcher, payRepository, setDefaultPaymentMethodUseCase)

    /**
     * Returns FetchRegionWalletUseCase, built from the wallet and ride repositories.
     * provideFetchWalletUseCase wraps this result.
     */
    fun provideFetchRegionWalletUseCase(
        dispatcher: CoroutineDispatcher,
        walletDataSource: WalletRepository,
        rideDataSource: RideRepositoryImpl
    ) = FetchRegionWalletUseCase(dispatcher, walletDataSource, rideDataSource)

    /**
     * Returns IncentiveHistoryUseCase over the incentive repository alias.
     */
    fun provideIncentiveHistoryUseCase(
        dispatcher: CoroutineDispatcher,
        incentiveRepository: IncentiveRepository
    ) = IncentiveHistoryUseCase(dispatcher, incentiveRepository)

    /**
     * Returns PayUserUseCase over UserRepository; no payment repository is involved.
     */
    fun providePayUserUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = PayUserUseCase(dispatcher, userDataSource)

    /**
     * Returns BookingListUseCase over BookingRepository.
     */
    fun provideBookingListUseCase(
        dispatcher: CoroutineDispatcher,
        bookingRepository: BookingRepository
    ) = BookingListUseCase(dispatcher, bookingRepository)

    /**
     * Returns UserPaymentMethodUseCase, built from UserRepository and
     * SetDefaultPaymentMethodUseCase rather than from a payment repository.
     */
    fun provideUserPaymentMethodUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase
    ) = UserPaymentMethodUseCase(dispatcher, userDataSource, setDefaultPaymentMethodUseCase)

    /**
     * Returns RegisterCardUseCase, passing the payment method repository and then the user
     * repository.
     */
    fun provideRegisterCardUseCase(
        dispatcher: CoroutineDispatcher,
        payDataSource: PaymentMethodRepository,
        userDataSource: UserRepository
    ) = RegisterCardUseCase(dispatcher, payDataSource, userDataSource)

    /**
     * Returns DeliveryHistoryUseCase over DeliveryRepository.
     */
    fun provideDeliveryHistoryUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository
    ) = DeliveryHistoryUseCase(dispatcher, deliveryRepository)

    /**
     * Returns UserRegionUseCase over UserRepository.
     */
    fun provideUserRegionUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository
    ) = UserRegionUseCase(dispatcher, userRepository)

    /**
     * Returns GetLegitRateInfoUseCase over the rate repository.
     */
    fun provideLegitRateInfoUseCase(
        dispatcher: CoroutineDispatcher,
        rateDataSource: RateRepositoryImpl
    ) = GetLegitRateInfoUseCase(dispatcher, rateDataSource)

    /**
     * Returns ClutchPreferenceUseCase from UserRepository and PreferenceStorage;
     * ClutchRepositoryImpl is not passed.
     */
    fun provideClutchPreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        preference: PreferenceStorage
    ) = ClutchPreferenceUseCase(dispatcher, userDataSource, preference)

    /**
     * Returns DeleteCardUseCase over PaymentMethodRepository.
     */
    fun provideDeleteCardUseCase(
        dispatcher: CoroutineDispatcher,
        payRepository: PaymentMethodRepository
    ) = DeleteCardUseCase(dispatcher, payRepository)

    /**
     * Returns RidePlaceUseCase, passing the ride repository alias and then PlaceRepositoryImpl.
     */
    fun provideRidePlaceUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
        placeDataSource: PlaceRepositoryImpl
    ) = RidePlaceUseCase(dispatcher, rideDataSource, placeDataSource)

    /**
     * Returns UserRideUseCase, passing the user repository and then the ride repository alias.
     */
    fun provideUserRideUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository,
        rideRepository: RideRepositoryImpl
    ) = UserRideUseCase(dispatcher, userRepository, rideRepository)

    /**
     * Returns CouponCountUseCase over the coupon repository alias.
     * provideCouponCountByTimeZoneUseCase builds a separate class from the same repository type.
     */
    fun provideCouponCountUseCase(
        dispatcher: CoroutineDispatcher,
        couponRepository: CouponRepositoryImpl
    ) = CouponCountUseCase(dispatcher, couponRepository)

    /**
     * Returns AutoCompleteSearchDetailUseCase. Both provideSearchPickupUseCase and
     * provideSearchDestinationUseCase take it, so build it before either.
     */
    fun provideAutoCompleteSearchDetailUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl,
        resourceProvider: ResourceHelper
    ) = AutoCompleteSearchDetailUseCase(dispatcher, placeRepository, resourceProvider)

    /**
     * Returns DeliveryInboxUseCase over InboxRepository, not DeliveryRepository.
     */
    fun provideDeliveryInboxUseCase(
        dispatcher: CoroutineDispatcher,
        inboxRepository: InboxRepository
    ) = DeliveryInboxUseCase(dispatcher, inboxRepository)

    /**
     * Returns RideTipUseCase over the ride repository alias.
     */
    fun provideRideTipUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideTipUseCase(dispatcher, rideDataSource)

    /**
     * Returns RideOptionPreferenceUseCase, which receives only PreferenceStorage besides the
     * dispatcher.
     */
    fun provideRideOptionPreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        preference: PreferenceStorage
    ) = RideOptionPreferenceUseCase(dispatcher, preference)

    /**
     * Returns ProductListUseCase over ProductRepository.
     */
    fun provideProductListUseCase(
        dispatcher: CoroutineDispatcher,
        productRepository: ProductRepository
    ) = ProductListUseCase(dispatcher, productRepository)

    /**
     * Returns SearchHistoryUseCase over PlaceRepositoryImpl.
     */
    fun provideSearchHistoryUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl
    ) = SearchHistoryUseCase(dispatcher, placeRepository)

    /**
     * Returns PaymentResourceUseCase, built from ResourceHelper alone.
     */
    fun providePaymentResourceUseCase(
        dispatcher: CoroutineDispatcher,
        resourceProvider: ResourceHelper
    ) = PaymentResourceUseCase(dispatcher, resourceProvider)

    /**
     * Returns RideNoticeUseCase, passing the ride repository, the inbox repository and
     * PreferenceStorage in that order.
     */
    fun provideRideNoticeUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
        inboxDataSource: InboxRepository,
        preference: PreferenceStorage
    ) = RideNoticeUseCase(dispatcher, rideDataSource, inboxDataSource, preference)

    /**
     * Returns RideNoticePreferenceUseCase, built from PreferenceStorage alone.
     */
    fun provideRideNoticePreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        preference: PreferenceStorage
    ) = RideNoticePreferenceUseCase(dispatcher, preference)

    /**
     * Returns ProductDetailUseCase over ProductRepository.
     */
    fun provideProductDetailUseCase(
        dispatcher: CoroutineDispatcher,
        productRepository: ProductRepository
    ) = ProductDetailUseCase(dispatcher, productRepository)

    /**
     * Returns DeliveryCancelUseCase over DeliveryRepository.
     */
    fun provideDeliveryCancelUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository
    ) = DeliveryCancelUseCase(dispatcher, deliveryRepository)

    /**
     * Returns SearchPickupUseCase, which depends on the AutoCompleteSearchDetailUseCase instance
     * rather than on a repository.
     */
    fun provideSearchPickupUseCase(
        dispatcher: CoroutineDispatcher,
        autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase
    ) = SearchPickupUseCase(dispatcher, autoCompleteSearchDetailUseCase)

    /**
     * Returns ForgeryReportUseCase over ForgeryDataSource, the same source that
     * provideForgeryCheckUseCase takes.
     */
    fun provideForgeryReportUseCase(
        dispatcher: CoroutineDispatcher,
        forgeryDataSource: ForgeryDataSource
    ) = ForgeryReportUseCase(dispatcher, forgeryDataSource)

    /**
     * Returns ServerTimeUseCase over TrueTimeDataSource. provideRideCountdownUseCase takes
     * NtpTimeProvider instead.
     */
    fun provideServerTimeUseCase(
        dispatcher: CoroutineDispatcher,
        trueTimeDataSource: TrueTimeDataSource
    ) = ServerTimeUseCase(dispatcher, trueTimeDataSource)

    /**
     * Returns AccountSettingUseCase over UserRepository.
     */
    fun provideAccountSettingUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository
    ) = AccountSettingUseCase(dispatcher, userRepository)

    /**
     * Returns DestinationChangeUseCase over the ride repository alias.
     */
    fun provideDestinationChangeUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = DestinationChangeUseCase(dispatcher, rideDataSource)

    /**
     * Returns RidePaymentMethodUseCase, passing the payment method repository before the ride
     * repository alias.
     */
    fun provideRidePaymentMethodUseCase(
        dispatcher: CoroutineDispatcher,
        payDataSource: PaymentMethodRepository,
        rideDataSource: RideRepositoryImpl
    ) = RidePaymentMethodUseCase(dispatcher, payDataSource, rideDataSource)

    /**
     * Returns RideRouteUseCase over the ride repository alias.
     */
    fun provideRideRouteUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl
    ) = RideRouteUseCase(dispatcher, rideRepository)

    /**
     * Returns RideEtaUseCase over the ride repository alias.
     */
    fun provideRideEtaUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideEtaUseCase(dispatcher, rideDataSource)

    /**
     * Returns ReferralRewardUseCase, passing the app.referral ReferralRepository before the ride
     * repository alias.
     */
    fun provideReferralRewardUseCase(
        dispatcher: CoroutineDispatcher,
        referralRepository: ReferralRepository,
        rideDataSource: RideRepositoryImpl
    ) = ReferralRewardUseCase(dispatcher, referralRepository, rideDataSource)

    /**
     * Returns RequestDestinationChangeUseCase over the ride repository alias.
     */
    fun provideRequestDestinationChangeUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RequestDestinationChangeUseCase(dispatcher, rideDataSource)

    /**
     * Returns LastLocationUseCase over the app.location2 LocationRepository.
     */
    fun provideLastLocationUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: LocationRepository
    ) = LastLocationUseCase(dispatcher, locationRepository)

    /**
     * Returns DeliveryTrackingUseCase over DeliveryRepository.
     */
    fun provideDeliveryTrackingUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository
    ) = DeliveryTrackingUseCase(dispatcher, deliveryRepository)

    /**
     * Returns NearbyPlaceUseCase over the app.domain PlaceRepository, the same type that
     * providePlaceDetailUseCase and provideRestrictedPlaceUseCase take.
     */
    fun provideNearbyPlaceUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepository
    ) = NearbyPlaceUseCase(dispatcher, placeRepository)

    /**
     * Returns ReferralHistoryUseCase from the same argument types, in the same order, as
     * provideReferralRewardUseCase.
     */
    fun provideReferralHistoryUseCase(
        dispatcher: CoroutineDispatcher,
        referralRepository: ReferralRepository,
        rideDataSource: RideRepositoryImpl
    ) = ReferralHistoryUseCase(dispatcher, referralRepository, rideDataSource)

    /**
     * Returns RidePreferenceUseCase, passing the ride repository alias and then PreferenceStorage.
     */
    fun provideRidePreferenceUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl,
        preference: PreferenceStorage
    ) = RidePreferenceUseCase(dispatcher, rideDataSource, preference)

    /**
     * Returns RideFareUseCase over the ride repository alias.
     */
    fun provideRideFareUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideFareUseCase(dispatcher, rideDataSource)

    /**
     * Returns PaymentMethodOptionsUseCase. FetchCreditCardsUseCase comes from
     * providePayOnlyUseCase and DefaultPaymentMethodUseCase from providePayMethodUseCase, so both
     * must exist, along with CalviRiaUseCase, before this runs.
     */
    fun providePaymentMethodOptionsUseCase(
        dispatcher: CoroutineDispatcher,
        fetchCreditCardsUseCase: FetchCreditCardsUseCase,
        resourceProvider: ResourceHelper,
        payDataSource: PaymentMethodRepository,
        getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
        getCalviRiaUseCase: CalviRiaUseCase
    ) = PaymentMethodOptionsUseCase(
        dispatcher,
        fetchCreditCardsUseCase,
        resourceProvider,
        payDataSource,
        getDefaultPaymentMethodUseCase,
        getCalviRiaUseCase
    )

    /**
     * Returns PlaceDetailUseCase over the app.domain PlaceRepository.
     */
    fun providePlaceDetailUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepository
    ) = PlaceDetailUseCase(dispatcher, placeRepository)

    /**
     * Returns RideShareUseCase over the ride repository alias.
     */
    fun provideRideShareUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl
    ) = RideShareUseCase(dispatcher, rideRepository)

    /**
     * Returns UserLogoutUseCase over UserRepository.
     */
    fun provideUserLogoutUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserLogoutUseCase(dispatcher, userDataSource)

    /**
     * Returns GetAvailableConfigUseCase, an import alias of the class that
     * provideLoadAvailableConfigUseCase builds from the same repository type. Its result feeds the
     * home loader, the year-end campaign and both ride inbox pay providers.
     */
    fun provideGetAvailableConfigUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = GetAvailableConfigUseCase(dispatcher, rideDataSource)

    /**
     * Returns SelectPaymentMethodUseCase. It takes the credit card, available method and default
     * method use cases, so providePayOnlyUseCase, provideAvailablePaymentMethodUseCase and
     * providePayMethodUseCase must all run first. The payment repository comes second here,
     * whereas providePaymentMethodOptionsUseCase passes it fourth.
     */
    fun provideSelectPaymentMethodUseCase(
        dispatcher: CoroutineDispatcher,
        payDataSource: PaymentMethodRepository,
        fetchCreditCardsUseCase: FetchCreditCardsUseCase,
        resourceProvider: ResourceHelper,
        getAvailablePaymentMethodUseCase: AvailablePaymentMethodUseCase,
        getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
        getCalviRiaUseCase: CalviRiaUseCase
    ) = SelectPaymentMethodUseCase(
        dispatcher,
        payDataSource,
        fetchCreditCardsUseCase,
        resourceProvider,
        getAvailablePaymentMethodUseCase,
        getDefaultPaymentMethodUseCase,
        getCalviRiaUseCase
    )

    /**
     * Returns SearchRideProductUseCase, which the home loader takes as searchRideProductUseCase.
     */
    fun provideSearchRideProductUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = SearchRideProductUseCase(dispatcher, rideDataSource)

    /**
     * Returns GetReverseGeocodeFromMyLocationUseCase over PlaceRepositoryImpl, and the home loader
     * depends on it. provideGetReverseGeocodeUseCase builds a separate class from the same
     * repository type.
     */
    fun provideReverseGeocodeFromMyLocationUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl
    ) = GetReverseGeocodeFromMyLocationUseCase(dispatcher, placeRepository)

    /**
     * Returns ProfileUseCase over ProfileRepository.
     */
    fun provideProfileUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: ProfileRepository
    ) = ProfileUseCase(dispatcher, userRepository)

    /**
     * Returns AvailablePaymentMethodUseCase, the import alias of GetRegionPaymentMethodsUseCase,
     * and feeds it to providePayMethodUseCase. This provider asks for repository.PayRepository,
     * while provideGetRegionPaymentMethodsUseCase asks for pay.PayRepository.
     */
    fun provideAvailablePaymentMethodUseCase(
        dispatcher: CoroutineDispatcher,
        payDataSource: PayRepository,
        rideDataSource: RideRepositoryImpl
    ) = AvailablePaymentMethodUseCase(dispatcher, payDataSource, rideDataSource)

    /**
     * Returns PaymentGuideUseCase, built from ResourceHelper alone.
     */
    fun providePaymentGuideUseCase(
        dispatcher: CoroutineDispatcher,
        resourceProvider: ResourceHelper
    ) = PaymentGuideUseCase(dispatcher, resourceProvider)

    /**
     * Returns GetSenderMe, which provideDeliverySenderUseCase takes as senderMeUseCase.
     */
    fun provideGetSenderMe(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository
    ) = GetSenderMe(dispatcher, deliveryRepository)

    /**
     * Returns PlaceLookupUseCase over PlaceRepositoryImpl.
     */
    fun providePlaceLookupUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl
    ) = PlaceLookupUseCase(dispatcher, placeRepository)

    /**
     * Returns ChatUseCase over ChatManager. provideSuspendingChatCall wraps the same ChatManager
     * type in another class.
     */
    fun provideChatUseCase(
        dispatcher: CoroutineDispatcher,
        chatManagerInterface: ChatManager
    ) = ChatUseCase(dispatcher, chatManagerInterface)

    /**
     * Returns PaymentSetupUseCase, which takes both PaymentMethodRepository and the imported
     * PayRepository, then ResourceHelper and PreferenceStorage.
     */
    fun providePaymentSetupUseCase(
        dispatcher: CoroutineDispatcher,
        payDataSource: PaymentMethodRepository,
        payRepository: PayRepository,
        resourceProvider: ResourceHelper,
        preference: PreferenceStorage
    ) = PaymentSetupUseCase(dispatcher, payDataSource, payRepository, resourceProvider, preference)

    /**
     * Returns IncentiveRewardUseCase over the incentive repository alias.
     */
    fun provideIncentiveRewardUseCase(
        dispatcher: CoroutineDispatcher,
        incentiveRepository: IncentiveRepository
    ) = IncentiveRewardUseCase(dispatcher, incentiveRepository)

    /**
     * Returns SetDefaultPaymentMethodUseCase from PayRepository and ResourceHelper. It needs no
     * use case inputs, so it can be built early, and seven other providers here take its result.
     */
    fun provideSetDefaultPaymentMethodUseCase(
        dispatcher: CoroutineDispatcher,
        payRepository: PayRepository,
        resourceProvider: ResourceHelper
    ) = SetDefaultPaymentMethodUseCase(dispatcher, payRepository, resourceProvider)

    /**
     * Returns RatingUseCase over RateRepositoryImpl.
     */
    fun provideRatingUseCase(
        dispatcher: CoroutineDispatcher,
        rateDataSource: RateRepositoryImpl
    ) = RatingUseCase(dispatcher, rateDataSource)

    /**
     * Returns CardListUseCase over PaymentMethodRepository.
     */
    fun provideCardListUseCase(
        dispatcher: CoroutineDispatcher,
        payRepository: PaymentMethodRepository
    ) = CardListUseCase(dispatcher, payRepository)

    /**
     * Returns RequestDeliveryUseCase, passing the delivery repository and then the
     * AnalyticsTracker.
     */
    fun provideRequestDeliveryUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository,
        tadaEventLogger: AnalyticsTracker
    ) = RequestDeliveryUseCase(dispatcher, deliveryRepository, tadaEventLogger)

    /**
     * Returns SavedPlaceListUseCase over SavedPlaceRepository. The add, update and delete saved
     * place providers take the same repository.
     */
    fun provideSavedPlaceListUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: SavedPlaceRepository
    ) = SavedPlaceListUseCase(dispatcher, placeRepository)

    /**
     * Returns SignUpUseCase, passing the user repository and then the AnalyticsTracker.
     */
    fun provideSignUpUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        tadaEventLogger: AnalyticsTracker
    ) = SignUpUseCase(dispatcher, userDataSource, tadaEventLogger)

    /**
     * Returns RideRequestUseCase over the ride repository alias.
     */
    fun provideRideRequestUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideRequestUseCase(dispatcher, rideDataSource)

    /**
     * Returns ClutchWalletStatusUseCase over ClutchRepositoryImpl.
     */
    fun provideZalnoBexStatusUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl
    ) = ClutchWalletStatusUseCase(dispatcher, zalnoBexDataSource)

    /**
     * Returns CampaignInfoUseCase, the alias under which AnniversaryBannerUseCase is imported.
     * provideAnniversaryBannerUseCase builds the same class from the same argument types in the
     * same order. The home loader consumes this one.
     */
    fun provideCampaignInfoUseCase(
        dispatcher: CoroutineDispatcher,
        timeDataSource: CampaignTimeDataSource,
        campaignDataSource: CampaignDataSource
    ) = CampaignInfoUseCase(dispatcher, timeDataSource, campaignDataSource)

    /**
     * Returns AddSavedPlaceUseCase over SavedPlaceRepository.
     */
    fun provideAddSavedPlaceUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: SavedPlaceRepository
    ) = AddSavedPlaceUseCase(dispatcher, placeRepository)

    /**
     * Returns CouponHistoryUseCase over the coupon repository alias.
     */
    fun provideCouponHistoryUseCase(
        dispatcher: CoroutineDispatcher,
        couponDataSource: CouponRepositoryImpl
    ) = CouponHistoryUseCase(dispatcher, couponDataSource)

    /**
     * Returns SupportTicketListUseCase over the customer service repository alias.
     */
    fun provideSupportTicketListUseCase(
        dispatcher: CoroutineDispatcher,
        customerServiceRepository: CustomerServiceRepository
    ) = SupportTicketListUseCase(dispatcher, customerServiceRepository)

    /**
     * Returns ClutchRidePointUseCase, passing ClutchRepositoryImpl and then the ride repository
     * alias.
     */
    fun provideClutchRidePointUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl,
        rideDataSource: RideRepositoryImpl
    ) = ClutchRidePointUseCase(dispatcher, zalnoBexDataSource, rideDataSource)

    /**
     * Returns RidePaymentStatusUseCase over the ride repository alias.
     */
    fun provideRidePaymentStatusUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RidePaymentStatusUseCase(dispatcher, rideDataSource)

    /**
     * Returns DeleteSavedPlaceUseCase over SavedPlaceRepository.
     */
    fun provideDeleteSavedPlaceUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: SavedPlaceRepository
    ) = DeleteSavedPlaceUseCase(dispatcher, placeRepository)

    /**
     * Returns UserTermsUseCase over UserRepository.
     */
    fun provideUserTermsUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserTermsUseCase(dispatcher, userDataSource)

    /**
     * Returns RideDetailUseCase, which provideAppStartupUseCase takes under the name
     * getRideUseCase.
     */
    fun provideRideDetailUseCase(
        dispatcher: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl
    ) = RideDetailUseCase(dispatcher, rideRepository)

    /**
     * Returns ClutchRideRewardUseCase from the same argument types, in the same order, as
     * provideClutchRidePointUseCase.
     */
    fun provideClutchRideRewardUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl,
        rideDataSource: RideRepositoryImpl
    ) = ClutchRideRewardUseCase(dispatcher, zalnoBexDataSource, rideDataSource)

    /**
     * Returns ClutchBalanceUseCase over ClutchRepositoryImpl.
     */
    fun provideClutchBalanceUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl
    ) = ClutchBalanceUseCase(dispatcher, zalnoBexDataSource)

    /**
     * Returns PickupSpotUseCase over PlaceRepositoryImpl.
     */
    fun providePickupSpotUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: PlaceRepositoryImpl
    ) = PickupSpotUseCase(dispatcher, placeRepository)

    /**
     * Returns DeliveryReceiptUseCase over DeliveryRepository.
     */
    fun provideDeliveryReceiptUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository
    ) = DeliveryReceiptUseCase(dispatcher, deliveryDataSource)

    /**
     * Returns InboxListUseCase over InboxRepository.
     */
    fun provideInboxListUseCase(
        dispatcher: CoroutineDispatcher,
        inboxRepository: InboxRepository
    ) = InboxListUseCase(dispatcher, inboxRepository)

    /**
     * Returns CancelRideUseCase over the ride repository alias.
     */
    fun provideCancelRideUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = CancelRideUseCase(dispatcher, rideDataSource)

    /**
     * Returns IncentiveDetailUseCase over the incentive repository alias.
     * provideMissionDetailUseCase builds another class from the same MissionService type.
     */
    fun provideIncentiveDetailUseCase(
        dispatcher: CoroutineDispatcher,
        incentiveRepository: IncentiveRepository
    ) = IncentiveDetailUseCase(dispatcher, incentiveRepository)

    /**
     * Returns PolicyTermsUseCase from the policy location and policy repository pair.
     */
    fun providePolicyTermsUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: PolicyLocationRepository,
        policyRepository: PolicyRepository
    ) = PolicyTermsUseCase(dispatcher, locationRepository, policyRepository)

    /**
     * Returns UserEmailUseCase over UserRepository.
     */
    fun provideUserEmailUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserEmailUseCase(dispatcher, userDataSource)

    /**
     * Returns UpdateProfileUseCase over ProfileRepository.
     */
    fun provideUpdateProfileUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: ProfileRepository
    ) = UpdateProfileUseCase(dispatcher, userRepository)

    /**
     * Returns CorpInvitationListUseCase from UserRepository alone, without the deep link use case
     * that the accept, get and reject providers need.
     */
    fun provideCorpInvitationListUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository
    ) = CorpInvitationListUseCase(dispatcher, userRepository)

    /**
     * Returns ClutchRideHistoryUseCase, passing ClutchRepositoryImpl and then the ride repository
     * alias.
     */
    fun provideClutchRideHistoryUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl,
        rideDataSource: RideRepositoryImpl
    ) = ClutchRideHistoryUseCase(dispatcher, zalnoBexDataSource, rideDataSource)

    /**
     * Returns PolicyUpdateUseCase from the policy location and policy repository pair.
     */
    fun providePolicyUpdateUseCase(
        dispatcher: CoroutineDispatcher,
        locationRepository: PolicyLocationRepository,
        policyRepository: PolicyRepository
    ) = PolicyUpdateUseCase(dispatcher, locationRepository, policyRepository)

    /**
     * Returns UserSignInUseCase, passing the user repository, PreferenceStorage and the
     * AnalyticsTracker in that order.
     */
    fun provideUserSignInUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        preference: PreferenceStorage,
        tadaEventLogger: AnalyticsTracker
    ) = UserSignInUseCase(dispatcher, userDataSource, preference, tadaEventLogger)

    /**
     * Returns SubmitInquiryUseCase, passing the user repository before the customer service
     * repository alias.
     */
    fun provideSubmitInquiryUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        customerServiceDataSource: CustomerServiceRepository
    ) = SubmitInquiryUseCase(dispatcher, userDataSource, customerServiceDataSource)

    /**
     * Returns UserStatusUseCase over UserRepository.
     */
    fun provideUserStatusUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserStatusUseCase(dispatcher, userDataSource)

    /**
     * Returns ClutchRewardUseCase over ClutchRepositoryImpl.
     */
    fun provideClutchRewardUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl
    ) = ClutchRewardUseCase(dispatcher, zalnoBexDataSource)

    /**
     * Returns ActiveRideUseCase over the ride repository alias.
     */
    fun provideActiveRideUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = ActiveRideUseCase(dispatcher, rideDataSource)

    /**
     * Returns DestinationChangeStatusUseCase over the ride repository alias.
     */
    fun provideDestinationChangeStatusUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = DestinationChangeStatusUseCase(dispatcher, rideDataSource)

    /**
     * Returns SupportAttachmentUseCase over the customer service repository alias.
     */
    fun provideSupportAttachmentUseCase(
        dispatcher: CoroutineDispatcher,
        customerServiceDataSource: CustomerServiceRepository
    ) = SupportAttachmentUseCase(dispatcher, customerServiceDataSource)

    /**
     * Returns SearchDestinationUseCase, built like provideSearchPickupUseCase from the
     * AutoCompleteSearchDetailUseCase type.
     */
    fun provideSearchDestinationUseCase(
        dispatcher: CoroutineDispatcher,
        autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase
    ) = SearchDestinationUseCase(dispatcher, autoCompleteSearchDetailUseCase)

    /**
     * Returns ClutchRewardListUseCase over ClutchRepositoryImpl.
     */
    fun provideClutchRewardListUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl
    ) = ClutchRewardListUseCase(dispatcher, zalnoBexDataSource)

    /**
     * Returns DeliveryPriceUseCase over DeliveryRepository.
     */
    fun provideDeliveryPriceUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository
    ) = DeliveryPriceUseCase(dispatcher, deliveryRepository)

    /**
     * Returns JoinIncentiveUseCase over the incentive repository alias.
     */
    fun provideJoinIncentiveUseCase(
        dispatcher: CoroutineDispatcher,
        incentiveRepository: IncentiveRepository
    ) = JoinIncentiveUseCase(dispatcher, incentiveRepository)

    /**
     * Returns RideHistoryUseCase over the ride repository alias.
     */
    fun provideRideHistoryUseCase(
        dispatcher: CoroutineDispatcher,
        rideDataSource: RideRepositoryImpl
    ) = RideHistoryUseCase(dispatcher, rideDataSource)

    /**
     * Returns ForgeryCheckUseCase over ForgeryDataSource.
     */
    fun provideForgeryCheckUseCase(
        dispatcher: CoroutineDispatcher,
        forgeryDataSource: ForgeryDataSource
    ) = ForgeryCheckUseCase(dispatcher, forgeryDataSource)

    /**
     * Returns ClutchPointUseCase over ClutchRepositoryImpl.
     */
    fun provideClutchPointUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl
    ) = ClutchPointUseCase(dispatcher, zalnoBexDataSource)

    /**
     * Returns ReceiverNotificationSettingUseCase. It needs GetReceiverMe from provideGetReceiverMe
     * and the type use case from provideDeliveryNotificationTypeUseCase;
     * provideNotificationSettingUseCase then consumes its result.
     */
    fun provideReceiverNotificationSettingUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
        receiverMeUseCase: GetReceiverMe,
        getDeliveryNotificationTypeUseCase: GetDeliveryNotificationTypeUseCase
    ) = ReceiverNotificationSettingUseCase(
        dispatcher,
        deliveryDataSource,
        receiverMeUseCase,
        getDeliveryNotificationTypeUseCase
    )

    /**
     * Returns UpdateSavedPlaceUseCase over SavedPlaceRepository.
     */
    fun provideUpdateSavedPlaceUseCase(
        dispatcher: CoroutineDispatcher,
        placeRepository: SavedPlaceRepository
    ) = UpdateSavedPlaceUseCase(dispatcher, placeRepository)

    /**
     * Returns DeleteAccountUseCase over UserRepository.
     */
    fun provideDeleteAccountUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository
    ) = DeleteAccountUseCase(dispatcher, userRepository)

    /**
     * Returns UserVerificationUseCase over UserRepository.
     */
    fun provideUserVerificationUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository
    ) = UserVerificationUseCase(dispatcher, userDataSource)

    /**
     * Returns ClaimClutchRewardUseCase. Its last argument comes from
     * provideGetClutchRewardClaimUriUseCase, so that provider must run first.
     */
    fun provideClaimClutchRewardUseCase(
        dispatcher: CoroutineDispatcher,
        zalnoBexDataSource: ClutchRepositoryImpl,
        getClutchRewardClaimUriUseCase: GetClutchRewardClaimUriUseCase
    ) = ClaimClutchRewardUseCase(dispatcher, zalnoBexDataSource, getClutchRewardClaimUriUseCase)

    /**
     * Returns InviteFriendUseCase over UserRepository.
     */
    fun provideInviteFriendUseCase(
        dispatcher: CoroutineDispatcher,
        userRepository: UserRepository
    ) = InviteFriendUseCase(dispatcher, userRepository)

    /**
     * Returns CampaignParticipationUseCase, passing CampaignDataSource and then
     * CampaignUserDataSource.
     */
    fun provideCampaignParticipationUseCase(
        dispatcher: CoroutineDispatcher,
        campaignDataSource: CampaignDataSource,
        userDataSource: CampaignUserDataSource
    ) = CampaignParticipationUseCase(dispatcher, campaignDataSource, userDataSource)

    /**
     * Returns BookingDetailUseCase over BookingRepository.
     */
    fun provideBookingDetailUseCase(
        dispatcher: CoroutineDispatcher,
        bookingRepository: BookingRepository
    ) = BookingDetailUseCase(dispatcher, bookingRepository)

    /**
     * Returns SupportCategoryUseCase over the customer service repository alias.
     */
    fun provideSupportCategoryUseCase(
        dispatcher: CoroutineDispatcher,
        customerServiceRepository: CustomerServiceRepository
    ) = SupportCategoryUseCase(dispatcher, customerServiceRepository)

    /**
     * Returns GetClutchRewardClaimUriUseCase, built from the dispatcher alone with no repository.
     * provideClutchRewardClaimUriUseCase likewise builds its class from a dispatcher only.
     */
    fun provideGetClutchRewardClaimUriUseCase(
        dispatcher: CoroutineDispatcher
    ) = GetClutchRewardClaimUriUseCase(dispatcher)

    /**
     * Returns ReferralSummaryUseCase from seven arguments. Their types and order match
     * provideReferralShareUseCase except for the referral repository, which is
     * app.referral.ReferralRepository here and app.referral.repository.ReferralRepository there.
     */
    fun provideReferralSummaryUseCase(
        dispatcher: CoroutineDispatcher,
        userDataSource: UserRepository,
        referralRepository: ReferralRepository,
        zalnoBexDataSource: ClutchRepositoryImpl,
        rideDataSource: RideRepositoryImpl,
        resourceProvider: ResourceHelper,
        priceFormatter: PriceFormatter
    ) = ReferralSummaryUseCase(
        dispatcher,
        userDataSource,
        referralRepository,
        zalnoBexDataSource,
        rideDataSource,
        resourceProvider,
        priceFormatter
    )

    /**
     * Returns UpdateReceiverNotificationUseCase, which needs GetDeliveryNotificationTypeUseCase
     * but no GetReceiverMe.
     */
    fun provideUpdateReceiverNotificationUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryDataSource: DeliveryRepository,
        getDeliveryNotificationTypeUseCase: GetDeliveryNotificationTypeUseCase
    ) = UpdateReceiverNotificationUseCase(dispatcher, deliveryDataSource, getDeliveryNotificationTypeUseCase)

    /**
     * Returns DeliveryRatingUseCase over DeliveryRepository.
     */
    fun provideDeliveryRatingUseCase(
        dispatcher: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository
    ) = DeliveryRatingUseCase(dispatcher, deliveryRepository)

    // The providers the app/di bindings call, built from the same arguments in the same order.

    fun provideAbaAccountDeepLink(
        appScope: CoroutineDispatcher,
        paymentMethodRepository: PaymentMethodRepository,
        userRepository: UserRepository,
    ) = AbaAccountDeepLink(appScope, paymentMethodRepository, userRepository)

    /**
     * Returns RideDispatchPhaseUseCase. The parameter named appScope is typed as a
     * CoroutineDispatcher and fills the same first slot that dispatcher fills in the earlier
     * providers.
     */
    fun provideRideDispatchPhaseUseCase(
        appScope: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl2,
    ) = RideDispatchPhaseUseCase(appScope, rideRepository)

    /**
     * Returns ReferralPageUseCase over UserRepository.
     */
    fun provideReferralPageUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = ReferralPageUseCase(appScope, userRepository)

    /**
     * Returns BindCardUseCase, which takes UserRepository and SetDefaultPaymentMethodUseCase
     * rather than a payment repository.
     */
    fun provideBindCardUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
        setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
    ) = BindCardUseCase(appScope, userRepository, setDefaultPaymentMethodUseCase)

    /**
     * Returns CalculateChangePriceUseCase over RideRepositoryImpl2.
     */
    fun provideCalculateChangePriceUseCase(
        appScope: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl2,
    ) = CalculateChangePriceUseCase(appScope, rideRepository)

    /**
     * Returns CardBindingSmsUseCase over UserRepository.
     */
    fun provideCardBindingSmsUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = CardBindingSmsUseCase(appScope, userRepository)

    /**
     * Returns CityMissionUseCase over MissionService, the type the incentive providers name
     * IncentiveRepository.
     */
    fun provideCityMissionUseCase(
        appScope: CoroutineDispatcher,
        missionService: MissionService,
    ) = CityMissionUseCase(appScope, missionService)

    /**
     * Returns ClutchConnectionSyncUseCase, passing the user repository and then PreferenceStorage.
     */
    fun provideClutchConnectionSyncUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
        preferenceStorage: PreferenceStorage,
    ) = ClutchConnectionSyncUseCase(appScope, userRepository, preferenceStorage)

    /**
     * Returns CouponCountByTimeZoneUseCase over CouponRepositoryImpl2.
     */
    fun provideCouponCountByTimeZoneUseCase(
        appScope: CoroutineDispatcher,
        couponRepository: CouponRepositoryImpl2,
    ) = CouponCountByTimeZoneUseCase(appScope, couponRepository)

    /**
     * Returns PairingUseCase from ComponentBridge and FlagHandler; no other provider here asks for
     * FlagHandler.
     */
    fun providePairingUseCase(
        appScope: CoroutineDispatcher,
        componentBridge: ComponentBridge,
        flagHandler: FlagHandler,
    ) = PairingUseCase(appScope, componentBridge, flagHandler)

    /**
     * Returns SendFirstTripPushUseCase over UserRepository.
     */
    fun provideSendFirstTripPushUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = SendFirstTripPushUseCase(appScope, userRepository)

    /**
     * Returns FareEstimateUseCase over ProductRepository.
     */
    fun provideFareEstimateUseCase(
        appScope: CoroutineDispatcher,
        productRepository: ProductRepository,
    ) = FareEstimateUseCase(appScope, productRepository)

    /**
     * Returns FetchAllCouponsUseCase over CouponRepositoryImpl2.
     */
    fun provideFetchAllCouponsUseCase(
        appScope: CoroutineDispatcher,
        couponRepository: CouponRepositoryImpl2,
    ) = FetchAllCouponsUseCase(appScope, couponRepository)

    /**
     * Returns FetchTopUpPromotionsUseCase over WalletRepository.
     */
    fun provideFetchTopUpPromotionsUseCase(
        appScope: CoroutineDispatcher,
        repository: WalletRepository,
    ) = FetchTopUpPromotionsUseCase(appScope, repository)

    /**
     * Returns FetchTransactionHistoryUseCase, passing the wallet repository and then
     * PreferenceStorage.
     */
    fun provideFetchTransactionHistoryUseCase(
        appScope: CoroutineDispatcher,
        walletRepository: WalletRepository,
        preferenceStorage: PreferenceStorage,
    ) = FetchTransactionHistoryUseCase(appScope, walletRepository, preferenceStorage)

    /**
     * Returns GenerateNonceUseCase over NonceRepository; provideCheckIntegrityUseCase takes the
     * same repository type.
     */
    fun provideGenerateNonceUseCase(
        appScope: CoroutineDispatcher,
        nonceRepository: NonceRepository,
    ) = GenerateNonceUseCase(appScope, nonceRepository)

    /**
     * Returns GetAbaPayTopUpDeeplink over PaymentMethodRepository.
     */
    fun provideGetAbaPayTopUpDeeplink(
        appScope: CoroutineDispatcher,
        paymentMethodRepository: PaymentMethodRepository,
    ) = GetAbaPayTopUpDeeplink(appScope, paymentMethodRepository)

    /**
     * Returns GetAdyenPaymentMethods, passing the payment method repository and then
     * RideRepositoryImpl2.
     */
    fun provideGetAdyenPaymentMethods(
        appScope: CoroutineDispatcher,
        paymentMethodRepository: PaymentMethodRepository,
        rideRepository: RideRepositoryImpl2,
    ) = GetAdyenPaymentMethods(appScope, paymentMethodRepository, rideRepository)

    /**
     * Returns GetCardGatewayName, built from ResourceHelper alone.
     */
    fun provideGetCardGatewayName(
        appScope: CoroutineDispatcher,
        resourceHelper: ResourceHelper,
    ) = GetCardGatewayName(appScope, resourceHelper)

    /**
     * Returns InitialBookingInfoUseCase, passing the product repository before BookingRepository.
     */
    fun provideInitialBookingInfoUseCase(
        appScope: CoroutineDispatcher,
        productRepository: ProductRepository,
        bookingRepository: BookingRepository,
    ) = InitialBookingInfoUseCase(appScope, productRepository, bookingRepository)

    /**
     * Returns CheckBookingUseCase. It names app.repository.BookingRepository in full rather than
     * the imported ride.BookingRepository that the other booking providers take.
     */
    fun provideCheckBookingUseCase(
        appScope: CoroutineDispatcher,
        bookingRepository: app.repository.BookingRepository,
    ) = CheckBookingUseCase(appScope, bookingRepository)

    /**
     * Returns LoadBookingUseCase over the imported ride.BookingRepository.
     */
    fun provideLoadBookingUseCase(
        appScope: CoroutineDispatcher,
        bookingRepository: BookingRepository,
    ) = LoadBookingUseCase(appScope, bookingRepository)

    /**
     * Returns LoadByImeiUseCase over UserRepository.
     */
    fun provideLoadByImeiUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = LoadByImeiUseCase(appScope, userRepository)

    /**
     * Returns LoadPlacesUseCase. The parameter named locationRepository is typed
     * PlaceRepositoryImpl.
     */
    fun provideLoadPlacesUseCase(
        appScope: CoroutineDispatcher,
        locationRepository: PlaceRepositoryImpl,
    ) = LoadPlacesUseCase(appScope, locationRepository)

    /**
     * Returns LocationDetailUseCase, which provideSearchRouteDetailUseCase takes as its only
     * argument besides the dispatcher.
     */
    fun provideLocationDetailUseCase(
        appScope: CoroutineDispatcher,
        repository: PlaceRepositoryImpl,
        resourceHelper: ResourceHelper,
    ) = LocationDetailUseCase(appScope, repository, resourceHelper)

    /**
     * Returns MarkAsReadUseCase over InboxRepository.
     */
    fun provideMarkAsReadUseCase(
        appScope: CoroutineDispatcher,
        repository: InboxRepository,
    ) = MarkAsReadUseCase(appScope, repository)

    /**
     * Returns MissionDetailUseCase over MissionService.
     */
    fun provideMissionDetailUseCase(
        appScope: CoroutineDispatcher,
        missionService: MissionService,
    ) = MissionDetailUseCase(appScope, missionService)

    /**
     * Returns MyDeliveryRidesPagingSource over DeliveryRepository2, not the DeliveryRepository
     * that the earlier delivery providers take.
     */
    fun provideMyDeliveryRidesPagingSource(
        appScope: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository2,
    ) = MyDeliveryRidesPagingSource(appScope, deliveryRepository)

    /**
     * Returns NearbyDriversAndPois, passing RideRepositoryImpl2 and then PlaceRepositoryImpl.
     */
    fun provideNearbyDriversAndPois(
        appScope: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl2,
        repository: PlaceRepositoryImpl,
    ) = NearbyDriversAndPois(appScope, rideRepository, repository)

    /**
     * Returns NoticesUseCase, passing the inbox repository and then ResourceHelper.
     */
    fun provideNoticesUseCase(
        appScope: CoroutineDispatcher,
        repository: InboxRepository,
        resourceHelper: ResourceHelper,
    ) = NoticesUseCase(appScope, repository, resourceHelper)

    /**
     * Returns ClutchRewardClaimUriUseCase, built from the dispatcher only.
     */
    fun provideClutchRewardClaimUriUseCase(
        appScope: CoroutineDispatcher,
    ) = ClutchRewardClaimUriUseCase(appScope)

    /**
     * Returns PayRideUseCase over RideRepositoryImpl2.
     */
    fun providePayRideUseCase(
        appScope: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl2,
    ) = PayRideUseCase(appScope, rideRepository)

    /**
     * Returns CheckIntegrityUseCase over NonceRepository.
     */
    fun provideCheckIntegrityUseCase(
        appScope: CoroutineDispatcher,
        nonceRepository: NonceRepository,
    ) = CheckIntegrityUseCase(appScope, nonceRepository)

    /**
     * Returns ReferralShareUseCase. Its referral repository is
     * app.referral.repository.ReferralRepository, named in full, which is not the imported
     * app.referral.ReferralRepository.
     */
    fun provideReferralShareUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
        referralRepository: app.referral.repository.ReferralRepository,
        clutchRepository: ClutchRepositoryImpl,
        rideRepository: RideRepositoryImpl2,
        resourceHelper: ResourceHelper,
        priceFormatter: PriceFormatter,
    ) = ReferralShareUseCase(appScope, userRepository, referralRepository, clutchRepository, rideRepository, resourceHelper, priceFormatter)

    /**
     * Returns AnniversaryBannerUseCase. LongSource and ComponentBridge are the types also imported
     * as CampaignTimeDataSource and CampaignDataSource, so this provider matches
     * provideCampaignInfoUseCase.
     */
    fun provideAnniversaryBannerUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        longSource: LongSource,
        componentBridge: ComponentBridge,
    ) = AnniversaryBannerUseCase(coroutineDispatcher, longSource, componentBridge)

    /**
     * Returns CardMenuUseCase over RideRepositoryImpl2, with no payment repository.
     */
    fun provideCardMenuUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = CardMenuUseCase(coroutineDispatcher, rideRepositoryImpl2)

    /**
     * Returns ChangeIdentifierUseCase over UserRepository.
     */
    fun provideChangeIdentifierUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = ChangeIdentifierUseCase(coroutineDispatcher, userRepository)

    /**
     * Returns CheckCardTypeUseCase over PaymentMethodRepository.
     */
    fun provideCheckCardTypeUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        paymentMethodRepository: PaymentMethodRepository,
    ) = CheckCardTypeUseCase(coroutineDispatcher, paymentMethodRepository)

    /**
     * Returns CheckClutchConnectedUseCase over ClutchRepositoryImpl.
     */
    fun provideCheckClutchConnectedUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        clutchRepositoryImpl: ClutchRepositoryImpl,
    ) = CheckClutchConnectedUseCase(coroutineDispatcher, clutchRepositoryImpl)

    /**
     * Returns CheckCorpOnetimeCodeUseCase over UserRepository.
     */
    fun provideCheckCorpOnetimeCodeUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = CheckCorpOnetimeCodeUseCase(coroutineDispatcher, userRepository)

    /**
     * Returns CheckLocationPolicyUseCase from policy.LocationRepository, named in full and not the
     * imported app.location2 LocationRepository, paired with PolicyLinkSource.
     */
    fun provideCheckLocationPolicyUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        locationRepository: policy.LocationRepository,
        policyLinkSource: PolicyLinkSource,
    ) = CheckLocationPolicyUseCase(coroutineDispatcher, locationRepository, policyLinkSource)

    /**
     * Returns ClaimRewardUseCase over MissionService.
     */
    fun provideClaimRewardUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        missionService: MissionService,
    ) = ClaimRewardUseCase(coroutineDispatcher, missionService)

    /**
     * Returns ClearUserDataUseCase over UserRepository.
     */
    fun provideClearUserDataUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = ClearUserDataUseCase(coroutineDispatcher, userRepository)

    /**
     * Returns CodStatusChangeUseCase over RideRepositoryImpl2.
     */
    fun provideCodStatusChangeUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = CodStatusChangeUseCase(coroutineDispatcher, rideRepositoryImpl2)

    /**
     * Returns DeleteCouponUseCase over CouponRepositoryImpl2.
     */
    fun provideDeleteCouponUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        couponRepositoryImpl2: CouponRepositoryImpl2,
    ) = DeleteCouponUseCase(coroutineDispatcher, couponRepositoryImpl2)

    /**
     * Returns GetCancelReasonsUseCase over RideRepositoryImpl2.
     */
    fun provideGetCancelReasonsUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = GetCancelReasonsUseCase(coroutineDispatcher, rideRepositoryImpl2)

    /**
     * Returns GetClaimableAmountUseCase over ClutchRepositoryImpl.
     */
    fun provideGetClaimableAmountUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        clutchRepositoryImpl: ClutchRepositoryImpl,
    ) = GetClaimableAmountUseCase(coroutineDispatcher, clutchRepositoryImpl)

    /**
     * Returns GetClutchEventListUseCase over ClutchRepositoryImpl.
     */
    fun provideGetClutchEventListUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        clutchRepositoryImpl: ClutchRepositoryImpl,
    ) = GetClutchEventListUseCase(coroutineDispatcher, clutchRepositoryImpl)

    /**
     * Returns GetPaymentMethodsUseCase from five arguments. Its PayRepository is
     * pay.PayRepository, named in full, rather than the imported repository.PayRepository.
     */
    fun provideGetPaymentMethodsUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        paymentMethodRepository: PaymentMethodRepository,
        payRepository: pay.PayRepository,
        resourceHelper: ResourceHelper,
        preferenceStorage: PreferenceStorage,
    ) = GetPaymentMethodsUseCase(coroutineDispatcher, paymentMethodRepository, payRepository, resourceHelper, preferenceStorage)

    /**
     * Returns GetPolicyUriUseCase from the same policy.LocationRepository and PolicyLinkSource
     * pair as provideCheckLocationPolicyUseCase.
     */
    fun provideGetPolicyUriUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        locationRepository: policy.LocationRepository,
        policyLinkSource: PolicyLinkSource,
    ) = GetPolicyUriUseCase(coroutineDispatcher, locationRepository, policyLinkSource)

    /**
     * Returns GetProxyPhoneUseCase over RideRepositoryImpl2.
     */
    fun provideGetProxyPhoneUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = GetProxyPhoneUseCase(coroutineDispatcher, rideRepositoryImpl2)

    /**
     * Returns GetReferralInfoUseCase, passing ClutchRepositoryImpl and then RideRepositoryImpl2.
     */
    fun provideGetReferralInfoUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        clutchRepositoryImpl: ClutchRepositoryImpl,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = GetReferralInfoUseCase(coroutineDispatcher, clutchRepositoryImpl, rideRepositoryImpl2)

    /**
     * Returns GetReferralVoucherUseCase. Its repository is referrals.ReferralRepository, a third
     * referral repository name beside app.referral and app.referral.repository.
     */
    fun provideGetReferralVoucherUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        referralRepository: referrals.ReferralRepository,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = GetReferralVoucherUseCase(coroutineDispatcher, referralRepository, rideRepositoryImpl2)

    /**
     * Returns GetRegionPaymentMethodsUseCase from pay.PayRepository and RideRepositoryImpl2.
     * provideAvailablePaymentMethodUseCase builds the same class through an alias.
     */
    fun provideGetRegionPaymentMethodsUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        payRepository: pay.PayRepository,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = GetRegionPaymentMethodsUseCase(coroutineDispatcher, payRepository, rideRepositoryImpl2)

    /**
     * Returns GetRegionalWalletUseCase, passing ClutchRepositoryImpl and then RideRepositoryImpl2.
     */
    fun provideGetRegionalWalletUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        clutchRepositoryImpl: ClutchRepositoryImpl,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = GetRegionalWalletUseCase(coroutineDispatcher, clutchRepositoryImpl, rideRepositoryImpl2)

    /**
     * Returns GetReverseGeocodeUseCase over PlaceRepositoryImpl.
     */
    fun provideGetReverseGeocodeUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        placeRepositoryImpl: PlaceRepositoryImpl,
    ) = GetReverseGeocodeUseCase(coroutineDispatcher, placeRepositoryImpl)

    /**
     * Returns InboxDetailUseCase over InboxRepository.
     */
    fun provideInboxDetailUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        inboxRepository: InboxRepository,
    ) = InboxDetailUseCase(coroutineDispatcher, inboxRepository)

    /**
     * Returns LoadAvailableConfigUseCase, the same class and argument types as
     * provideGetAvailableConfigUseCase.
     */
    fun provideLoadAvailableConfigUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = LoadAvailableConfigUseCase(coroutineDispatcher, rideRepositoryImpl2)

    /**
     * Returns ParcelLocationUseCase over DeliveryRepository2.
     */
    fun provideParcelLocationUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        deliveryRepository2: DeliveryRepository2,
    ) = ParcelLocationUseCase(coroutineDispatcher, deliveryRepository2)

    /**
     * Returns PaymentMethodNameUseCase, built from ResourceHelper alone.
     */
    fun providePaymentMethodNameUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        resourceHelper: ResourceHelper,
    ) = PaymentMethodNameUseCase(coroutineDispatcher, resourceHelper)

    /**
     * Returns PlaceChangeRequestUseCase over PlaceChangeRequestRepository. The flow, snapshot and
     * save place providers take the same repository.
     */
    fun providePlaceChangeRequestUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        placeChangeRequestRepository: PlaceChangeRequestRepository,
    ) = PlaceChangeRequestUseCase(coroutineDispatcher, placeChangeRequestRepository)

    /**
     * Returns PlaceFlowUseCase over PlaceChangeRequestRepository.
     */
    fun providePlaceFlowUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        placeChangeRequestRepository: PlaceChangeRequestRepository,
    ) = PlaceFlowUseCase(coroutineDispatcher, placeChangeRequestRepository)

    /**
     * Returns PlaceSnapshotUseCase over PlaceChangeRequestRepository.
     */
    fun providePlaceSnapshotUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        placeChangeRequestRepository: PlaceChangeRequestRepository,
    ) = PlaceSnapshotUseCase(coroutineDispatcher, placeChangeRequestRepository)

    /**
     * Returns RegisterDeviceUseCase. Its repository is user.UserRepository, named in full, not the
     * imported app.data UserRepository that the other user providers take.
     */
    fun provideRegisterDeviceUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        userRepository: user.UserRepository,
    ) = RegisterDeviceUseCase(coroutineDispatcher, userRepository)

    /**
     * Returns ReviewTagsUseCase over RateRepositoryImpl.
     */
    fun provideReviewTagsUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        rateRepositoryImpl: RateRepositoryImpl,
    ) = ReviewTagsUseCase(coroutineDispatcher, rateRepositoryImpl)

    /**
     * Returns RideProductsByPriceUseCase, passing DeliveryRepository2 and then the
     * AnalyticsTracker.
     */
    fun provideRideProductsByPriceUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        deliveryRepository2: DeliveryRepository2,
        analyticsTracker: AnalyticsTracker,
    ) = RideProductsByPriceUseCase(coroutineDispatcher, deliveryRepository2, analyticsTracker)

    /**
     * Returns SearchPlaceUseCase over app.location.PlaceRepository, named in full, which is not
     * the imported app.domain.repository PlaceRepository.
     */
    fun provideSearchPlaceUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        placeRepository: app.location.PlaceRepository,
    ) = SearchPlaceUseCase(coroutineDispatcher, placeRepository)

    /**
     * Returns StartDestinationChangeUseCase over RideRepositoryImpl2.
     */
    fun provideStartDestinationChangeUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        rideRepositoryImpl2: RideRepositoryImpl2,
    ) = StartDestinationChangeUseCase(coroutineDispatcher, rideRepositoryImpl2)

    /**
     * Returns SubmitRideDateTime over DeliveryRepository2.
     */
    fun provideSubmitRideDateTime(
        coroutineDispatcher: CoroutineDispatcher,
        deliveryRepository2: DeliveryRepository2,
    ) = SubmitRideDateTime(coroutineDispatcher, deliveryRepository2)

    /**
     * Returns SuspendingChatCall over ChatManager.
     */
    fun provideSuspendingChatCall(
        coroutineDispatcher: CoroutineDispatcher,
        chatManager: ChatManager,
    ) = SuspendingChatCall(coroutineDispatcher, chatManager)

    /**
     * Returns UpdateEmailAgreedUseCase, passing the user repository and then the AnalyticsTracker;
     * provideUpdatePushAgreedUseCase gets no tracker.
     */
    fun provideUpdateEmailAgreedUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        userRepository: UserRepository,
        analyticsTracker: AnalyticsTracker,
    ) = UpdateEmailAgreedUseCase(coroutineDispatcher, userRepository, analyticsTracker)

    /**
     * Returns UpdatePushAgreedUseCase over UserRepository.
     */
    fun provideUpdatePushAgreedUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = UpdatePushAgreedUseCase(coroutineDispatcher, userRepository)

    /**
     * Returns VisibilityUseCase over UserRepository.
     */
    fun provideVisibilityUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = VisibilityUseCase(coroutineDispatcher, userRepository)

    /**
     * Returns LoadIncentiveMissionUseCase over MissionService.
     */
    fun provideLoadIncentiveMissionUseCase(
        appScope: CoroutineDispatcher,
        missionService: MissionService,
    ) = LoadIncentiveMissionUseCase(appScope, missionService)

    /**
     * Returns ReferralCodeInfoUseCase over UserRepository.
     */
    fun provideReferralCodeInfoUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = ReferralCodeInfoUseCase(appScope, userRepository)

    /**
     * Returns CheckIdentifierUseCase over UserRepository.
     */
    fun provideCheckIdentifierUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
    ) = CheckIdentifierUseCase(appScope, userRepository)

    /**
     * Returns RegionLookupUseCase, passing RideRepositoryImpl2, InboxRepository and
     * PreferenceStorage in that order.
     */
    fun provideRegionLookupUseCase(
        appScope: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl2,
        inboxRepository: InboxRepository,
        preferenceStorage: PreferenceStorage,
    ) = RegionLookupUseCase(appScope, rideRepository, inboxRepository, preferenceStorage)

    /**
     * Returns RequestOtpUseCase, passing the user repository and then RideRepositoryImpl2.
     */
    fun provideRequestOtpUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
        rideRepository: RideRepositoryImpl2,
    ) = RequestOtpUseCase(appScope, userRepository, rideRepository)

    /**
     * Returns ReservationRideStatusPopupUseCase, built from PreferenceStorage alone, the same
     * input as provideSaveRideStatusUseCase.
     */
    fun provideReservationRideStatusPopupUseCase(
        appScope: CoroutineDispatcher,
        preferenceStorage: PreferenceStorage,
    ) = ReservationRideStatusPopupUseCase(appScope, preferenceStorage)

    /**
     * Returns RideCountdownUseCase over NtpTimeProvider, which no other provider here takes.
     */
    fun provideRideCountdownUseCase(
        appScope: CoroutineDispatcher,
        ntpTimeProvider: NtpTimeProvider,
    ) = RideCountdownUseCase(appScope, ntpTimeProvider)

    /**
     * Returns RideStubUseCase over RideRepositoryImpl2.
     */
    fun provideRideStubUseCase(
        appScope: CoroutineDispatcher,
        repository: RideRepositoryImpl2,
    ) = RideStubUseCase(appScope, repository)

    /**
     * Returns RiderFaqUrlBuilder. The parameter named regionRepository is
     * placedata.LocationRepository, a separate type from both the imported app.location2
     * LocationRepository and policy.LocationRepository.
     */
    fun provideRiderFaqUrlBuilder(
        appScope: CoroutineDispatcher,
        regionRepository: placedata.LocationRepository,
    ) = RiderFaqUrlBuilder(appScope, regionRepository)

    /**
     * Returns SaveRideStatusUseCase, built from PreferenceStorage alone.
     */
    fun provideSaveRideStatusUseCase(
        appScope: CoroutineDispatcher,
        preferenceStorage: PreferenceStorage,
    ) = SaveRideStatusUseCase(appScope, preferenceStorage)

    /**
     * Returns SearchRouteDetailUseCase, which depends on the LocationDetailUseCase from
     * provideLocationDetailUseCase instead of on a repository.
     */
    fun provideSearchRouteDetailUseCase(
        appScope: CoroutineDispatcher,
        locationDetailUseCase: LocationDetailUseCase,
    ) = SearchRouteDetailUseCase(appScope, locationDetailUseCase)

    /**
     * Returns RebookReservationUseCase over RideRepositoryImpl2.
     */
    fun provideRebookReservationUseCase(
        appScope: CoroutineDispatcher,
        rideRepository: RideRepositoryImpl2,
    ) = RebookReservationUseCase(appScope, rideRepository)

    /**
     * Returns SetupCardUseCase. Like BindCardUseCase it takes SetDefaultPaymentMethodUseCase, here
     * paired with PaymentMethodRepository.
     */
    fun provideSetupCardUseCase(
        appScope: CoroutineDispatcher,
        paymentMethodRepository: PaymentMethodRepository,
        setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
    ) = SetupCardUseCase(appScope, paymentMethodRepository, setDefaultPaymentMethodUseCase)

    /**
     * Returns PlaceSaveUseCase over PlaceChangeRequestRepository.
     */
    fun providePlaceSaveUseCase(
        appScope: CoroutineDispatcher,
        placeChangeRequestRepository: PlaceChangeRequestRepository,
    ) = PlaceSaveUseCase(appScope, placeChangeRequestRepository)

    /**
     * Returns ReceivedDeliveriesPagingSource over DeliveryRepository2, the same input as
     * provideMyDeliveryRidesPagingSource.
     */
    fun provideReceivedDeliveriesPagingSource(
        appScope: CoroutineDispatcher,
        deliveryRepository: DeliveryRepository2,
    ) = ReceivedDeliveriesPagingSource(appScope, deliveryRepository)

    /**
     * Returns WithdrawalUseCase, passing the user repository and then PreferenceStorage.
     */
    fun provideWithdrawalUseCase(
        appScope: CoroutineDispatcher,
        userRepository: UserRepository,
        preferenceStorage: PreferenceStorage,
    ) = WithdrawalUseCase(appScope, userRepository, preferenceStorage)
}
