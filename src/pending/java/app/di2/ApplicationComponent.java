/*
 * Abstract aggregate type with an empty body that implements a long list of injector, entry-point,
 * callback and helper interfaces from across the app, so one object of a concrete subclass can be
 * passed wherever any of them is expected. It adds no state or methods of its own. Every abstract
 * method those interfaces declare must therefore be supplied by a subclass, and interfaces
 * declaring the same method signature must agree on its return type, or the class will not
 * compile.
 */
package app.di2;

import app.review.RideReviewCallback;
import app.review.ReviewIssueCallback;

import app.home.IconSlot;

import app.checkout.PaymentMethodMapper2;

import ui.model.TripDetailActivityInjector;

import app.addcard.CardAddActivityComponent;

import app.chat.model.ChatActivityComponent;

import app.incentive3.RideMapper2;

import app.login.LoginActivityInjector;
import app.login.OtpCheckActivityInjector;
import app.login.PhoneVerificationActivityInjector;

import app.ride2.RideActivityInjector;

import coupon.voucher.VoucherActivityInjector;

import app.paymentmethod.PaymentMethodMapper;

import app.delivery.map.RequestType;

import app.parcel.ui.DayNameFormatter;

/**
 * Simple names that occur in more than one package are written fully qualified in this list.
 * GetAvailablePaymentMethodUseCase comes from app.ui.home, trip.reason, app.location and
 * app.ride3, and ChatAdapter from app.messaging, app.conversation and app.paymentmanager.
 * PlaceReportContent comes from app.region and app.delivery.notification. RideMapper2 and
 * DayNameFormatter each have one imported version plus qualified ones. Importing another of these
 * short names would clash with the existing import, so new entries sharing a name must stay
 * qualified.
 */
public abstract class ApplicationComponent
        implements components.ServiceLocator,
        lifecycle.HiltViewModelFactory.Factory,
        lifecycle.ViewModelFactoryOwner,
        managers.ComponentManager.Holder,
        generated.ComponentSource,
        IconSlot,
        news.NewsDetailInjector,
        app.airplane.AirplaneLocationInjector,
        app.booking2.ActivityAttachListener,
        app.referral2.CampaignLandingInjector,
        app.velverel.CancelReasonInjector,
        CardAddActivityComponent,
        ChatActivityComponent,
        rider.incentive.MvlIncentiveReformActivityComponent,
        app.claimable.ui.ClutchExchangeEventDetailActivityComponent,
        app.clutchinvite.ClutchEventInviteFriendsActivityComponent,
        app.clutchride.ClutchEventRideTadaActivityComponent,
        app.rides.viewmodel.ClutchEventRideTadaHistoryActivityComponent,
        app.messaging.ChatAdapter,
        app.ui.loading.LoadingDialogInjector,
        app.ui.home.GetAvailablePaymentMethodUseCase,
        app.ui.items.PaymentLimits,
        app.delivery.pager.DeliveryPagerInjector,
        trip.reason.GetAvailablePaymentMethodUseCase,
        app.region.PlaceReportContent,
        PaymentMethodMapper,
        delivery.recipient.RecipientInjector,
        RequestType,
        DayNameFormatter,
        app.zone.ZoneFragmentInjector,
        app.pickup.PickupCallback,
        app.product.ProductCallback,
        app.delivery.notification.PlaceReportContent,
        app.conversation.ChatAdapter,
        app.ui.items.ItemsInjector,
        app.map.viewmodel.MapMarkerInjector,
        app.language.LanguageCode,
        app.location.LocationInjector,
        app.location.GetAvailablePaymentMethodUseCase,
        app.region.HistoryActivityListener,
        TripDetailActivityInjector,
        app.trip.TripActivityInjector,
        RideMapper2,
        rider.issuereport.IssueReportInjector,
        issueticket.IssueTicketDetailInjector,
        ticket.filter.IssueTicketListInjector,
        app.login.ErrorSocialAccountActivityInjector,
        app.login.LinkSocialAccountActivityInjector,
        LoginActivityInjector,
        app.login.LoginLinkedAccountActivityInjector,
        OtpCheckActivityInjector,
        PhoneVerificationActivityInjector,
        RideActivityInjector,
        app.ride3.GetAvailablePaymentMethodUseCase,
        locationselect.LocationSelectInjector,
        app.location10.LocationSearchInjector,
        app.receipt.PayReceiptActivityInjector,
        ReviewIssueCallback,
        RideReviewCallback,
        destination.MissionActivityInjector,
        app.inject.FamilyOptionInjector,
        app.inject.PaymentMethodInjector,
        app.inject.ProductInjector,
        app.paymentmanager.ChatAdapter,
        PaymentMethodMapper2,
        io.cyvenor.tada.rider.view.placereport.PlaceReportInjector,
        app.account.DayNameFormatter,
        app.referral.DayNameFormatter,
        app.review2.ReviewActivityListener,
        app.ridedetail.RideDetailInjector,
        app.deeplink.TadaGlobalSchemeHandler,
        app.policy.ui.AddBirthActivityInjector,
        app.policy.ui.DeleteReasonActivityInjector,
        app.policy.ui.DeletionFinishActivityInjector,
        app.policy.ui.EditEmailActivityInjector,
        app.policy.ui.EditNameActivityInjector,
        app.policy.ui.MVLContactActivityInjector,
        app.policy.ui.NotificationActivityInjector,
        app.policy.ui.SelectGenderActivityInjector,
        app.policy.ui.SettingActivityInjector,
        app.policy.ui.TermsActivityInjector,
        app.signup.SignUpPersonalInfoEntryPoint,
        app.notificationsound.NotificationSoundEntryPoint,
        app.splash.SplashEntryPoint,
        app.spotname.NameFavoriteSpotEntryPoint,
        app.viewmodel.spot.EditFavoriteSpotEntryPoint,
        app.favoritespots.FavoriteSpotsEntryPoint,
        rider.spots.search.FromAddressEntryPoint,
        settings.RideHistorySupportInjector,
        settings.SupportActivityInjector,
        app.ride.form.BrariVelInjector,
        VoucherActivityInjector,
        app.voucherpush.CheckVoucherPushInjector,
        app.placeadd.PlaceAddContent,
        app.settings.SettingsInjector,
        app.settings.RideMapper2,
        app.ui.billing.ButtonComposables,
        app.wallet.WalletInjector,
        app.ui.wallet.WalletContentInjector {
}
