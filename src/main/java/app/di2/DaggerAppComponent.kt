/*
 * The builder takes an ApplicationModule and yields the root component, whose lazy properties hold
 * the application-wide objects that every inner component reads directly. Hilt's managers walk
 * down a chain: retainedComponentBuilder gives a RetainedComponent, its activityComponentBuilder
 * gives an ActivityComponentImpl, and that one's fragmentComponentBuilder gives a
 * FragmentComponentImpl. Each ViewModel gets a fresh ViewModelComponentImpl from the retained
 * component, and services get a ServiceComponentImpl. Every nested builder must have its one
 * argument set before build(), else checkNotNull throws IllegalStateException. Use cases and
 * navigators are made new on each call, while repositories and network clients are made once per
 * component.
 */
package app.di2

import android.app.Activity
import android.app.Service
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import modules.ApplicationModule
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsFactory
import app.analytics2.AnalyticsTrackerFactory
import app.analytics2.FacebookAnalyticsHelper
import app.analytics2.FirebaseAnalyticsHelper
import app.network2.TadaBasicApiAltProvider
import app.network2.TadaBasicApiProvider
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import app.settings.GsonHolder
import app.settings.SharedPreferencesHolder
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideAcceptLanguageInterceptorFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBasicHttpClientFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBasicRetrofitFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideConverterFactoryFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideLoggingInterceptorFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideNetworkLoggingInterceptorFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvidesBasicGlobalErrorHandlingInterceptorFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvidesBasicInterceptorFactory
import io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvidesHostnameVerifierFactory
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import javax.net.ssl.HostnameVerifier
import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The application's component, written out as Dagger writes it for Hilt: one component for the
 * application, and below it one for each activity (kept across configuration changes), activity,
 * fragment, service and ViewModel. Hilt's managers (ActivityComponentManager and the others) reach
 * them through the entry points each one implements; the injected classes cast them to their
 * injectors. Bindings come from the project's providers (app/di/\*Module, \*ProvisionBinding,
 * Provide\*Factory, db/Provides\*Module, network/core/di); an application-wide one is made once,
 * on first use.
 */
class DaggerAppComponent private constructor(private val applicationModule: ApplicationModule) :
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    // BaseApplication casts the component to AppInjector to fill MyApplication's fields
    AppInjector,
    // UpdateInsiderPushHistoryWorker casts the component to its entry point for the TadaApi
    io.cyvenor.tada.rider.worker.UpdateInsiderPushHistoryWorker.WorkerEntryPoint {

    /**
     * Collects the one module the component needs. Call module() before build(), because build()
     * reads what module() stored.
     */
    class Builder internal constructor() {
        /**
         * Stays null until module() runs. build() turns a null here into IllegalStateException
         * with the message below, rather than making a component with no context source.
         */
        private var applicationModule: ApplicationModule? = null

        /**
         * Returns the same builder, so calls chain, as in
         * DaggerAppComponent.builder().module(m).build(). Calling it twice keeps only the last
         * module.
         */
        fun module(applicationModule: ApplicationModule): Builder = apply {
            this.applicationModule = applicationModule
        }

        /**
         * Each call makes a new, separate component. Every lazy property below is made once per
         * component, not once per process, so the application has to keep one component and reuse
         * it.
         */
        fun build(): DaggerAppComponent =
            DaggerAppComponent(checkNotNull(applicationModule) { "ApplicationModule must be set" })
    }

    /**
     * Hilt reads this set to decide whether to override its fragment getContext behaviour. An
     * empty set gives no override, so the library default applies.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * The worker gets the component's own lazily made TadaApi, so the worker and the screens share
     * one instance on the bearer client with global error handling.
     */
    override fun tadaApi(): io.cyvenor.tada.rider.network.legacy.api.TadaApi = tadaApi

    /**
     * Returns a new builder on each call. Hilt's retained-component manager calls it for each
     * activity kept across configuration changes and sets the SavedStateHandleHolder before
     * build().
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // Stays null if savedStateHandleHolder() is never called, and then build() throws
            // IllegalStateException from checkNotNull.
            private var holder: SavedStateHandleHolder? = null

            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = apply { this.holder = holder }

            // Each build makes a new RetainedComponent with its own RetainedLifecycleImpl, so
            // clean-up at ViewModel end is tracked per retained activity.
            override fun build(): ActivityRetainedComponent = RetainedComponent(checkNotNull(holder))
        }

    /**
     * Works like the retained builder: the service must be set before build(), else checkNotNull
     * throws.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder =
        object : ServiceComponentBuilder {
            private var service: Service? = null

            override fun service(service: Service) = apply { this.service = service }

            // Makes a new ServiceComponentImpl per build. The push service's injector on that
            // component fills the service's fields.
            override fun build(): ServiceComponent = ServiceComponentImpl(checkNotNull(service))
        }

    /** Lives as long as an activity's ViewModels, across configuration changes. */
    inner class RetainedComponent(private val savedStateHandleHolder: SavedStateHandleHolder) :
        ActivityRetainedComponent,
        GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        /**
         * One lifecycle per retained component, handed to Hilt through the lifecycle entry point.
         * It lasts as long as this component object.
         */
        private val lifecycle = RetainedLifecycleImpl()

        /**
         * Always returns the same object for this component, so listeners added through it and the
         * clear signal Hilt sends reach the same lifecycle.
         */
        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        /**
         * Each activity instance built under this retained component gets its own
         * ActivityComponentImpl. A recreated activity gets a new one, while the retained component
         * and its ViewModel builder stay the same.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder =
            object : ActivityComponentBuilder {
                private var activity: Activity? = null

                override fun activity(activity: Activity) = apply { this.activity = activity }

                // Passing this@RetainedComponent lets the new activity component ask the same
                // retained component for ViewModel builders. checkNotNull throws if activity() was
                // not called.
                override fun build(): ActivityComponent = ActivityComponentImpl(this@RetainedComponent, checkNotNull(activity))
            }

        /**
         * Returns a fresh builder on each call. Both the factory-factory and
         * getViewModelComponentBuilder call it, so no builder state carries over from one
         * ViewModel to the next.
         */
        fun viewModelComponentBuilder(): ViewModelComponentBuilder =
            object : ViewModelComponentBuilder {
                // The handle Hilt made for the ViewModel being created; build() throws
                // IllegalStateException if savedStateHandle() was not called first.
                private var handle: SavedStateHandle? = null
                private var viewModelLifecycle: ViewModelLifecycle? = null

                override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }

                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = apply { viewModelLifecycle = lifecycle }

                // Only the handle reaches ViewModelComponentImpl. Every Provider in its map closes
                // over it, so each ViewModel that takes a SavedStateHandle gets the one made for
                // it.
                override fun build(): ViewModelComponent = ViewModelComponentImpl(checkNotNull(handle))
            }
    }

    /** One activity's component: its members, and the ViewModel factory behind `by viewModels()`. */
    internal inner class ActivityComponentImpl(private val retained: RetainedComponent, private val activity: Activity) :
        ActivityComponent,
        GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        // The injectors of the screens the tab screen opens
        app.webview.LanguageCode,
        app.notificationsound.NotificationSoundEntryPoint,
        // The global dialog the clutch and invitation_corp deep links open
        app.dialog.GlobalDialogInjector,
        // The sign-up issue report the phone screen's inquiry opens
        rider.issuereport.IssueReportInjector,
        // The wallet, top-up channel, card and destination-change screens
        io.cyvenor.tada.rider.view.wallet.WalletActivityInjector,
        io.cyvenor.tada.rider.view.wallet.walletdetail.WalletDetailActivityInjector,
        io.cyvenor.tada.rider.view.wallet.topup.WalletChannelActivityInjector,
        app.addcard.CardAddActivityComponent,
        io.cyvenor.tada.rider.view.cod.search.ChangeOfDestinationSearchActivityInjector,
        // The booking screen
        app.booking2.ActivityAttachListener,
        // The destination change map
        io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapActivityInjector,
        // The ride map
        mapinjection.MapActivityInjector,
        // The launcher's injector
        splashinjection.SplashEntryPoint,
        // The injectors of the other screens the start reaches (their Hilt bases cast to them)
        account.ProfileInjector,
        addspotinjection.NameFavoriteSpotEntryPoint,
        app.airplane.AirplaneLocationInjector,
        app.chat.model.ChatActivityComponent,
        app.deeplink.TadaGlobalSchemeHandler,
        app.delivery.notification.DeliveryNotificationInjector,
        app.inject.PaymentMethodInjector,
        app.inject.ProductInjector,
        app.login.ErrorSocialAccountActivityInjector,
        app.login.LinkSocialAccountActivityInjector,
        app.login.LoginActivityInjector,
        app.login.LoginLinkedAccountActivityInjector,
        app.login.OtpCheckActivityInjector,
        app.login.PhoneVerificationActivityInjector,
        app.map.viewmodel.MapMarkerInjector,
        app.pickup.PickupCallback,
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
        app.product.ProductSelectionInjector,
        app.referral2.CampaignLandingInjector,
        app.region.HistoryActivityListener,
        app.review.ReviewIssueCallback,
        app.review.RideReviewCallback,
        app.review2.ReviewActivityListener,
        app.ride.form.BrariVelInjector,
        app.ridedetail.RideDetailInjector,
        app.signup.SignUpPersonalInfoEntryPoint,
        app.ui.items.PaymentErrorInjector,
        app.velverel.CancelReasonInjector,
        app.viewmodel.spot.EditFavoriteSpotEntryPoint,
        checkout.PaymentMethodMapper2,
        coupon.voucher.VoucherActivityInjector,
        favoritespotsinjection.FavoriteSpotsEntryPoint,
        frommapinjection.OrderFromMapActivityInjector,
        home.IconSlot,
        io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderInjector,
        io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainInjector,
        io.cyvenor.tada.rider.view.delivery.deliverypurpose.DeliveryPurposeInjector,
        io.cyvenor.tada.rider.view.delivery.editdeliveryorder.EditDeliveryOrderInjector,
        io.cyvenor.tada.rider.view.delivery.findingdriverpage.FindingDriverInjector,
        io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormInjector,
        io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailInjector,
        io.cyvenor.tada.rider.view.delivery.parcelinfoformpage.ParcelInformationInjector,
        io.cyvenor.tada.rider.view.history.exporttrip.ExportInjector,
        io.cyvenor.tada.rider.view.incentive.IncentiveHistoryInjector,
        io.cyvenor.tada.rider.view.placereport.PlaceReportInjector,
        io.cyvenor.tada.rider.view.wallet.walletconfirmpin.WalletConfirmPinActivityInjector,
        io.cyvenor.tada.rider.view.wallet.WalletVerifyPhoneActivityInjector,
        issueticket.IssueTicketDetailInjector,
        locationselectinjection.LocationSelectActivityInjector,
        newsdetail.NewsDetailInjector,
        paymentmanager.PaymentManageInjector,
        receipt.PayReceiptActivityInjector,
        referral.ReferralInjector,
        rider.spots.search.FromAddressEntryPoint,
        settings.RideHistorySupportInjector,
        settings.SupportActivityInjector,
        ticket.filter.IssueTicketListInjector,
        ui.model.TripDetailActivityInjector,
        // The mission, driver-wait and voucher push check screens
        destination.MissionActivityInjector,
        driverwaitinjection.DriverWaitActivityInjector,
        voucherpush.CheckVoucherPushInjector,
        // The point event screens (view/clutch): ride event, its ride history, invite event, MVP
        // exchange, MVL incentive page
        ride.ClutchEventRideTadaActivityComponent,
        app.rides.viewmodel.ClutchEventRideTadaHistoryActivityComponent,
        invite.ClutchEventInviteFriendsActivityComponent,
        app.claimable.ui.ClutchExchangeEventDetailActivityComponent,
        rider.incentive.MvlIncentiveReformActivityComponent {

        // Builds a new factory-factory on each call from the app-wide key set and a fresh
        // ViewModel builder. Hilt uses it to decide, class by class, between this component's map
        // and the default factory.
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this@DaggerAppComponent.viewModelKeys, retained.viewModelComponentBuilder())

        // The same lazily built key set the factory-factory gets, read from the outer component,
        // so both entry points agree on which classes this component makes.
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = this@DaggerAppComponent.viewModelKeys

        // Delegates to the retained component, so ViewModels made for this activity belong to the
        // retained scope, not to this activity instance.
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = retained.viewModelComponentBuilder()

        // A new builder per fragment. fragment() must be called before build(), else checkNotNull
        // throws IllegalStateException.
        override fun fragmentComponentBuilder(): FragmentComponentBuilder =
            object : FragmentComponentBuilder {
                private var fragment: Fragment? = null

                override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }

                // The fragment component keeps this activity component, which is how its
                // getHiltInternalFactoryFactory reuses the activity's ViewModel factory.
                override fun build(): FragmentComponent = FragmentComponentImpl(this@ActivityComponentImpl, checkNotNull(fragment))
            }

        // CustomWebViewActivity reads the signed-in rider from the preference storage
        override fun inject(activity: io.cyvenor.tada.rider.view.general.CustomWebViewActivity) {
            // The same PreferenceStorage every screen gets. It is made once, on first read, from
            // the shared SharedPreferences and Gson.
            activity.preference = preferenceStorage
        }

        // NotificationSoundActivity stores the chosen sound and plays it through the helper
        override fun injectNotificationSoundActivity(activity: io.cyvenor.tada.rider.view.sound.NotificationSoundActivity) {
            // The shared storage instance. Reading it first here also builds sharedPreferences and
            // gson if nothing has read them yet.
            activity.preference = preferenceStorage
            // notificationHelper is made once on the application context, so this field never
            // holds an activity.
            activity.myPushMessageHandler = notificationHelper
        }

        // GlobalDialogActivity has no injected fields (its ViewModel comes by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity) {
        }

        // IssueReportActivity has no injected fields (SignUpIssueViewModel comes by viewModels())
        override fun injectMembers(instance: io.cyvenor.tada.rider.view.issuereport.IssueReportActivity) {
        }

        // The wallet shows the balance in the rider's currency and reports top-ups
        override fun injectWalletActivity(activity: io.cyvenor.tada.rider.view.wallet.WalletActivity) {
            // priceFormatter is built on first use from the basic client. That also builds the
            // logging interceptor, and through it analyticsTracker, if they do not exist yet.
            activity.priceFormatter = priceFormatter
            // The same storage object that the wallet's other screens get, so the rider data they
            // read is the same.
            activity.preference = preferenceStorage
            // helper, like the logger fields elsewhere, receives the one AnalyticsTracker the
            // component makes.
            activity.helper = analyticsTracker
        }

        // A transaction's detail formats its amounts
        override fun injectWalletDetailActivity(activity: io.cyvenor.tada.rider.view.wallet.walletdetail.WalletDetailActivity) {
            // The same formatter instance as the wallet, so both screens format amounts with the
            // same fetched display policies.
            activity.priceFormatter = priceFormatter
        }

        // The top-up channels have no injected fields (their ViewModel comes by viewModels())
        override fun injectWalletChannelActivity(activity: io.cyvenor.tada.rider.view.wallet.topup.WalletChannelActivity) {
        }

        // Adding a card reports its outcome to analytics
        override fun injectCardAddActivity(activity: io.cyvenor.tada.rider.view.card.CardAddActivity) {
            // Reading analyticsTracker for the first time builds the analytics factory, the
            // Facebook logger, Firebase analytics and the preference storage before it returns.
            activity.logger = analyticsTracker
        }

        // The destination change search has no injected fields (its ViewModel comes by viewModels())
        override fun injectChangeOfDestinationSearchActivity(activity: io.cyvenor.tada.rider.view.cod.search.ChangeOfDestinationSearchActivity) {
        }

        // The ride map opens the tabs and booking, follows the chat, reports to analytics,
        // and its side menu reads the storage, prices and referral notice (HomeMenuActivity's fields)
        override fun inject(activity: io.cyvenor.tada.rider.view.main.MapActivity) {
            // A new MainIntentFactory bound to this MapActivity on each injection. A recreated
            // activity gets a new one tied to the new instance.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
            // MainActivity also gets a BookingNavigator; here it is bound to the map activity.
            activity.bookingNavigator = app.nav.intents.BookingNavigator(activity)
            // chatManager is made once from PreferenceModule, so the map, the chat screen and the
            // view models that take it all share one instance.
            activity.chatManager = chatManager
            // eventLogger and the logger on the next line are the same tracker object assigned to
            // two fields.
            activity.eventLogger = analyticsTracker
            // The same object as eventLogger; the side menu's fields and the map's own fields both
            // log through it.
            activity.logger = analyticsTracker
            // The side menu reads the shared storage instance, not a copy made for this activity.
            activity.preference = preferenceStorage
            // The same formatter the wallet uses, built with applicationScope rather than with any
            // activity's scope.
            activity.priceFormatter = priceFormatter
            // The same navigator class MainActivity gets; each one is bound to its own activity.
            activity.shareReferralNoticeNavigator = app.nav.intents.ShareReferralNoticeNavigator(activity)
        }

        // The launcher reports to analytics, reads the storage and opens the tab screen
        override fun injectSplashActivity(activity: io.cyvenor.tada.rider.view.splash.SplashActivity) {
            // Reading analyticsTracker here builds it, and the preference storage with it, if no
            // earlier screen did.
            activity.eventLogger = analyticsTracker
            // tadaPreference is this activity's name for the shared preference storage.
            activity.tadaPreference = preferenceStorage
            // Bound to the launcher itself, so opening the tab screen starts from this activity's
            // context.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // The destination change map formats the old and new fares
        override fun injectChangeOfDestinationMapActivity(activity: io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapActivity) {
            // Old and new fares go through the one shared formatter, so both follow the same
            // display policies.
            activity.priceFormatter = priceFormatter
        }

        // The booking screen has no injected fields (its ViewModels come by viewModels())
        override fun attach(activity: io.cyvenor.tada.rider.view.booking.BookingActivity) {
        }

        // ProfileActivity gets googleSignInClient, logger, preference
        override fun injectProfileActivity(activity: io.cyvenor.tada.rider.view.profile.ProfileActivity) {
            // The storage object shared with every other screen.
            activity.preference = preferenceStorage
            // The one tracker instance, shared across screens.
            activity.logger = analyticsTracker
            // provideGoogleSignInClient is called with this activity on every injection, so each
            // ProfileActivity instance gets a client made for it.
            activity.googleSignInClient = app.di.GoogleSignInModule.provideGoogleSignInClient(activity)
        }

        // NameFavoriteSpotActivity gets logger
        override fun injectNameFavoriteSpotActivity(activity: io.cyvenor.tada.rider.view.spot.addfavoritespots.NameFavoriteSpotActivity) {
            // The only field this activity has is the shared tracker.
            activity.logger = analyticsTracker
        }

        // SelectAirportLocationActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity) {
        }

        // ChatActivity gets chatManager, mainNavigator, phoneNumberUtilProvider
        override fun injectChatActivity(activity: io.cyvenor.tada.rider.view.chat.ChatActivity) {
            // The chat screen and the ride map get the same chatManager, so a connection opened by
            // one is the one the other sees.
            activity.chatManager = chatManager
            // A new intent factory per injection, bound to this chat screen.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
            // PhoneNumberHelper is made here for this activity. View models in the map below get
            // their own, made on the application context.
            activity.phoneNumberUtilProvider = app.phone.parse.PhoneNumberHelper(activity)
        }

        // TadaGlobalSchemeActivity has no injected fields (its ViewModels come by viewModels())
        override fun handle(activity: io.cyvenor.tada.rider.view.scheme.TadaGlobalSchemeActivity) {
        }

        // DeliveryNotificationActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.deliverynotification.DeliveryNotificationActivity) {
        }

        // PaymentMethodActivity gets mainNavigator
        override fun injectInto(activity: io.cyvenor.tada.rider.view.order.PaymentMethodActivity) {
            // The payment method screen gets only a navigator bound to itself; its view models
            // come by viewModels().
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // ProductActivity gets eventLogger, preference, priceFormatter
        override fun injectInto(activity: io.cyvenor.tada.rider.view.order.ProductActivity) {
            // The product screen formats prices with the shared formatter.
            activity.priceFormatter = priceFormatter
            // The shared storage object.
            activity.preference = preferenceStorage
            // The shared tracker, here under the name eventLogger.
            activity.eventLogger = analyticsTracker
        }

        // ErrorSocialAccountActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectMembers(activity: io.cyvenor.tada.rider.view.login.ErrorSocialAccountActivity) {
        }

        // LinkSocialAccountActivity gets analyticsTracker, googleSignInClient
        override fun injectMembers(activity: io.cyvenor.tada.rider.view.login.LinkSocialAccountActivity) {
            // The shared tracker, here under the name analyticsTracker.
            activity.analyticsTracker = analyticsTracker
            // A sign-in client made for this activity, as in the other sign-in screens.
            activity.googleSignInClient = app.di.GoogleSignInModule.provideGoogleSignInClient(activity)
        }

        // LoginActivity gets googleSignInClient, logger, mainNavigator, tadaPreference
        override fun injectMembers(activity: io.cyvenor.tada.rider.view.login.LoginActivity) {
            // The shared tracker, here under the name logger.
            activity.logger = analyticsTracker
            // The shared storage, here under the name tadaPreference, as on the launcher.
            activity.tadaPreference = preferenceStorage
            // A new sign-in client per LoginActivity instance.
            activity.googleSignInClient = app.di.GoogleSignInModule.provideGoogleSignInClient(activity)
            // The tab screen's intent factory, bound to this login activity.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // LoginLinkedAccountActivity gets googleSignInClient, mainNavigator
        override fun injectMembers(activity: io.cyvenor.tada.rider.view.login.LoginLinkedAccountActivity) {
            // A sign-in client made for this activity on each injection.
            activity.googleSignInClient = app.di.GoogleSignInModule.provideGoogleSignInClient(activity)
            // The tab screen's intent factory, bound to this activity.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // OtpCheckActivity gets logger, navigator
        override fun injectMembers(activity: io.cyvenor.tada.rider.view.login.OtpCheckActivity) {
            // The shared tracker.
            activity.logger = analyticsTracker
            activity.navigator = preferenceStorage
        }

        // PhoneVerificationActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectMembers(activity: io.cyvenor.tada.rider.view.login.PhoneVerificationActivity) {
        }

        // F1MapMarkerActivity has no injected fields (its ViewModels come by viewModels())
        override fun bind(activity: io.cyvenor.tada.rider.view.f1mapmarker.F1MapMarkerActivity) {
        }

        // PickupActivity gets presenter
        override fun attach(activity: io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity) {
            activity.presenter = preferenceStorage
        }

        // AddBirthActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.AddBirthActivity) {
        }

        // DeleteReasonActivity gets googleSignInClient, logger
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.DeleteReasonActivity) {
            // The shared tracker.
            activity.logger = analyticsTracker
            // A sign-in client made for this activity on each injection.
            activity.googleSignInClient = app.di.GoogleSignInModule.provideGoogleSignInClient(activity)
        }

        // DeletionFinishActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.DeletionFinishActivity) {
        }

        // EditEmailActivity gets preference
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.EditEmailActivity) {
            // The storage object shared app-wide.
            activity.preference = preferenceStorage
        }

        // EditNameActivity gets preference
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.EditNameActivity) {
            // The same storage object as the e-mail screen.
            activity.preference = preferenceStorage
        }

        // MVLContactActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.MVLContactActivity) {
        }

        // NotificationActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.NotificationActivity) {
        }

        // SelectGenderActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.SelectGenderActivity) {
        }

        // SettingActivity gets logger, preference
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.SettingActivity) {
            // The storage object shared app-wide.
            activity.preference = preferenceStorage
            // The tracker shared app-wide.
            activity.logger = analyticsTracker
        }

        // TermsActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.setting.TermsActivity) {
        }

        // ProductSelectionActivity gets priceFormatter
        override fun inject(activity: io.cyvenor.tada.rider.view.delivery.productselectionpage.ProductSelectionActivity) {
            // The shared formatter, for the products' prices.
            activity.priceFormatter = priceFormatter
        }

        // CampaignLandingActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity) {
        }

        // HistoryActivity has no injected fields (its ViewModels come by viewModels())
        override fun onHistoryActivity(activity: io.cyvenor.tada.rider.view.history.mytrips.HistoryActivity) {
        }

        // ReviewIssueActivity gets mainNavigator
        override fun attachTo(activity: io.cyvenor.tada.rider.view.main.reviewpage.ReviewIssueActivity) {
            // A navigator bound to this review-issue screen.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // RideReviewActivity gets mainNavigator, priceFormatter, tadaEventLogger
        override fun attachTo(activity: io.cyvenor.tada.rider.view.main.reviewpage.RideReviewActivity) {
            // A navigator bound to this review screen.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
            // The shared formatter.
            activity.priceFormatter = priceFormatter
            // The shared tracker, here under the name tadaEventLogger.
            activity.tadaEventLogger = analyticsTracker
        }

        // ReviewActivity gets mainNavigator
        override fun onReviewActivity(activity: io.cyvenor.tada.rider.view.review.ReviewActivity) {
            // A navigator bound to this review activity.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // BrariVelActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectBrariVelActivity(activity: io.cyvenor.tada.rider.view.tripreason.BrariVelActivity) {
        }

        // RideDetailActivity gets featureFlags, notificationHandler, preference, priceFormatter
        override fun injectRideDetail(activity: io.cyvenor.tada.rider.view.ridedetail.RideDetailActivity) {
            // The shared formatter.
            activity.priceFormatter = priceFormatter
            // The shared storage object.
            activity.preference = preferenceStorage
            // The same helper the wallet and the push service get.
            activity.notificationHandler = notificationHelper
            // app.config.FeatureFlags is referenced as an object, so every receiver shares the
            // same flags; WalletVerifyPhoneActivity gets it too.
            activity.featureFlags = app.config.FeatureFlags
        }

        // SignUpPersonalInfoActivity gets mainNavigator
        override fun injectSignUpPersonalInfoActivity(activity: io.cyvenor.tada.rider.view.signup.SignUpPersonalInfoActivity) {
            // A navigator bound to this sign-up screen.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // PaymentErrorActivity gets myPushMessageHandler, priceFormatter
        override fun inject(activity: io.cyvenor.tada.rider.view.error.PaymentErrorActivity) {
            // The shared formatter.
            activity.priceFormatter = priceFormatter
            // The same notification helper as NotificationSoundActivity, under the same field
            // name.
            activity.myPushMessageHandler = notificationHelper
        }

        // CancelReasonActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.cancelReason.CancelReasonActivity) {
        }

        // EditFavoriteSpotActivity gets logger
        override fun injectEditFavoriteSpotActivity(activity: io.cyvenor.tada.rider.view.spot.editfavoritespots.EditFavoriteSpotActivity) {
            // The only field is the shared tracker.
            activity.logger = analyticsTracker
        }

        // AddCardActivity gets configurationProvider, logger
        override fun injectAddCardActivity(activity: io.cyvenor.tada.rider.view.pay.AddCardActivity) {
            // A new ConfigurationProvider on each injection, built on the shared ResourceHelper.
            activity.configurationProvider = app.checkout.ConfigurationProvider(resourceHelper)
            // The shared tracker.
            activity.logger = analyticsTracker
        }

        // VoucherActivity gets voucherDetailNavigator
        override fun injectVoucherActivity(activity: io.cyvenor.tada.rider.view.voucher.VoucherActivity) {
            // A new VoucherDetailNavigator bound to this activity; MainActivity and
            // MapActivity-bound navigators are separate objects.
            activity.voucherDetailNavigator = app.nav.intents.VoucherDetailNavigator(activity)
        }

        // FavoriteSpotsActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectFavoriteSpotsActivity(activity: io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity) {
        }

        // OrderFromMapActivity gets preference
        override fun inject(activity: io.cyvenor.tada.rider.view.main.frommap.OrderFromMapActivity) {
            // The shared storage object.
            activity.preference = preferenceStorage
        }

        // MainActivity gets actionableModalsNavigator, addPaymentNavigator, addPlaceReportNavigator, bookingNavigator, clientNetworkCheckUtil, customWebNavigator, deepLinkNavigator, driverWaitNavigator, editEmailNavigator, expressNavigator, favoriteSpotsNavigator, finishedBiometricSettingNavigator, fromAddressNavigator, joinDriverNavigator, locationPermissionNavigator, missionNavigator, myApplicationNavigator, paymentMethodNavigator, reviewNavigator, rideMatchedNavigator, savedPlacesNavigator, settingNavigator, shareReferralNoticeNavigator, tadaSupportNavigator, tripDetailNavigator, tripExportNavigator, voucherDetailNavigator, walletNavigator
        override fun inject(activity: io.cyvenor.tada.rider.feature.main.gnb.MainActivity) {
            // From here to the end of this method every navigator is made new and bound to this
            // MainActivity, so a recreated MainActivity gets a full new set. The exceptions are
            // NetworkStateFactory, which takes no activity, and PushTokenStorer, which also gets
            // the shared storage.
            activity.expressNavigator = app.nav.intents.DeliveryMainIntentFactory(activity)
            // The same factory class DriverWaitActivity receives as rideMatchedNavigator.
            activity.rideMatchedNavigator = app.nav.intents.MapIntentFactory(activity)
            // The only value in this method not bound to the activity.
            activity.clientNetworkCheckUtil = app.net.NetworkStateFactory()
            // Bound to this activity, like every other navigator here.
            activity.walletNavigator = app.nav.intents.WalletNavigator(activity)
            // A mission navigator bound to this activity.
            activity.missionNavigator = app.nav.intents.MissionIntentFactory(activity)
            // A payment-management navigator bound to this activity.
            activity.paymentMethodNavigator = app.nav.intents.PaymentManageIntentFactory(activity)
            // A saved-places navigator bound to this activity.
            activity.savedPlacesNavigator = app.nav.intents.FavoriteSpotsNavigator(activity)
            // An address-search navigator bound to this activity.
            activity.fromAddressNavigator = app.nav.intents.SpotSearchContractFactory(activity)
            // A support navigator bound to this activity.
            activity.tadaSupportNavigator = app.nav.intents.SupportNavigator(activity)
            // A place-report navigator bound to this activity.
            activity.addPlaceReportNavigator = app.nav.intents.PlaceReportNavigator(activity)
            // A driver-sign-up navigator bound to this activity.
            activity.joinDriverNavigator = app.nav.intents.JoinDriverNavigator(activity)
            // A settings navigator bound to this activity.
            activity.settingNavigator = app.nav.intents.SettingNavigator(activity)
            // An external-link navigator bound to this activity.
            activity.customWebNavigator = app.nav.intents.ExternalLinkHandler(activity)
            // A biometric-setting navigator bound to this activity.
            activity.finishedBiometricSettingNavigator = app.nav.intents.FinishedBiometricSettingIntentFactory(activity)
            // An e-mail-edit navigator bound to this activity.
            activity.editEmailNavigator = app.nav.intents.EditEmailIntentFactory(activity)
            // A driver-wait navigator bound to this activity.
            activity.driverWaitNavigator = app.nav.intents.DriverWaitNavigator(activity)
            // The only navigator here that also takes a shared object, the preference storage,
            // besides the activity.
            activity.myApplicationNavigator = app.nav.intents.PushTokenStorer(activity, preferenceStorage)
            // A modal navigator bound to this activity.
            activity.actionableModalsNavigator = app.nav.intents.ActionableModalDisplayer(activity)
            // A location-permission navigator bound to this activity.
            activity.locationPermissionNavigator = app.nav.intents.AppDetailsContractFactory(activity)
            // The same class as MapActivity's bookingNavigator, here bound to MainActivity.
            activity.bookingNavigator = app.nav.intents.BookingNavigator(activity)
            // The same class VoucherActivity gets, here bound to MainActivity.
            activity.voucherDetailNavigator = app.nav.intents.VoucherDetailNavigator(activity)
            // The same class as MapActivity's shareReferralNoticeNavigator.
            activity.shareReferralNoticeNavigator = app.nav.intents.ShareReferralNoticeNavigator(activity)
            // A saved-places navigator bound to this activity.
            activity.favoriteSpotsNavigator = app.nav.intents.PlaceholderIntentFactory(activity)
            // A trip-detail navigator bound to this activity.
            activity.tripDetailNavigator = app.nav.intents.TripDetailNavigator(activity)
            // A trip-export navigator bound to this activity.
            activity.tripExportNavigator = app.nav.intents.ExportTripNavigator(activity)
            // A review navigator bound to this activity.
            activity.reviewNavigator = app.nav.intents.ReviewIntentFactory(activity)
            // The same class NewsDetailActivity gets as deepLinkNavigator.
            activity.deepLinkNavigator = app.nav.intents.DeeplinkNavigator(activity)
            // The last of MainActivity's navigators; the order of these assignments has no effect
            // on one another, since each is built on its own.
            activity.addPaymentNavigator = app.nav.intents.AddCardDisplayer(activity)
        }

        // CreateDeliveryOrderActivity gets mainNavigator, preference, priceFormatter
        override fun injectCreateDeliveryOrderActivity(activity: io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderActivity) {
            // The shared formatter, for the order form's prices.
            activity.priceFormatter = priceFormatter
            // The shared storage object.
            activity.preference = preferenceStorage
            // A navigator bound to this order form.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // DeliveryMainActivity gets tadaPreference
        override fun injectDeliveryMainActivity(activity: io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity) {
            // The delivery main screen's only field, under the name tadaPreference.
            activity.tadaPreference = preferenceStorage
        }

        // DeliveryPurposeActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectDeliveryPurposeActivity(activity: io.cyvenor.tada.rider.view.delivery.deliverypurpose.DeliveryPurposeActivity) {
        }

        // EditDeliveryOrderActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectEditDeliveryOrderActivity(activity: io.cyvenor.tada.rider.view.delivery.editdeliveryorder.EditDeliveryOrderActivity) {
        }

        // FindingDriverActivity gets mainNavigator, priceFormatter
        override fun injectFindingDriverActivity(activity: io.cyvenor.tada.rider.view.delivery.findingdriverpage.FindingDriverActivity) {
            // The shared formatter.
            activity.priceFormatter = priceFormatter
            // A navigator bound to this screen.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // RecipientLocationInfoFormActivity gets presenter
        override fun injectRecipientLocationInfoFormActivity(activity: io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormActivity) {
            activity.presenter = preferenceStorage
        }

        // OrderDetailActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectOrderDetailActivity(activity: io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity) {
        }

        // ParcelInformationActivity gets priceFormatter
        override fun injectParcelInformationActivity(activity: io.cyvenor.tada.rider.view.delivery.parcelinfoformpage.ParcelInformationActivity) {
            // The shared formatter.
            activity.priceFormatter = priceFormatter
        }

        // ExportTripActivity gets eventLogger, preference
        override fun injectExportTripActivity(activity: io.cyvenor.tada.rider.view.history.exporttrip.ExportTripActivity) {
            // The shared tracker.
            activity.eventLogger = analyticsTracker
            // The shared storage object.
            activity.preference = preferenceStorage
        }

        // SendRideReceiptActivity gets eventLogger, preference
        override fun injectSendRideReceiptActivity(activity: io.cyvenor.tada.rider.view.history.exporttrip.SendRideReceiptActivity) {
            // The same two objects as ExportTripActivity, set in the other order; the order makes
            // no difference.
            activity.preference = preferenceStorage
            // The shared tracker.
            activity.eventLogger = analyticsTracker
        }

        // IncentiveHistoryActivity gets preference, rangeHelper
        override fun inject(activity: io.cyvenor.tada.rider.view.incentive.IncentiveHistoryActivity) {
            // The shared storage object.
            activity.preference = preferenceStorage
            activity.rangeHelper = userRepository
        }

        // PlaceReportActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectPlaceReportActivity(activity: io.cyvenor.tada.rider.view.placereport.PlaceReportActivity) {
        }

        // WalletConfirmPinActivity gets mainNavigator, preference
        override fun injectWalletConfirmPinActivity(activity: io.cyvenor.tada.rider.view.wallet.walletconfirmpin.WalletConfirmPinActivity) {
            // The shared storage object.
            activity.preference = preferenceStorage
            // A navigator bound to this PIN screen.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // WalletVerifyPhoneActivity gets helper (the build's feature flags)
        override fun injectWalletVerifyPhoneActivity(activity: io.cyvenor.tada.rider.view.wallet.WalletVerifyPhoneActivity) {
            // The same FeatureFlags object RideDetailActivity gets, here under the name helper.
            activity.helper = app.config.FeatureFlags
        }

        // IssueTicketDetailActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectMembers(activity: io.cyvenor.tada.rider.view.issueticketdetail.IssueTicketDetailActivity) {
        }

        // LocationSelectActivity has no injected fields (its ViewModels come by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.main.locationselect.LocationSelectActivity) {
        }

        // NewsDetailActivity gets deepLinkNavigator
        override fun inject(activity: io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity) {
            // A new DeeplinkNavigator bound to this news screen.
            activity.deepLinkNavigator = app.nav.intents.DeeplinkNavigator(activity)
        }

        // PaymentManageActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectPaymentManageActivity(activity: io.cyvenor.tada.rider.view.order.payment_manage.PaymentManageActivity) {
        }

        // PayReceiptActivity gets logger, priceFormatter
        override fun injectInto(activity: io.cyvenor.tada.rider.view.main.payreceipt.PayReceiptActivity) {
            // The shared formatter.
            activity.priceFormatter = priceFormatter
            // The shared tracker.
            activity.logger = analyticsTracker
        }

        // ShareReferralNoticeActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectShareReferralNoticeActivity(activity: io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity) {
        }

        // FromAddressActivity gets logger, preference
        override fun injectFromAddressActivity(activity: io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity) {
            // The shared tracker.
            activity.logger = analyticsTracker
            // The shared storage object.
            activity.preference = preferenceStorage
        }

        // RideHistorySupportActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectRideHistorySupportActivity(activity: io.cyvenor.tada.rider.view.support.RideHistorySupportActivity) {
        }

        // SupportActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectSupportActivity(activity: io.cyvenor.tada.rider.view.support.SupportActivity) {
        }

        // IssueTicketListActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectMembers(activity: io.cyvenor.tada.rider.view.issueticketlist.IssueTicketListActivity) {
        }

        // TripDetailActivity gets notificationHandler, preference, priceFormatter
        override fun injectTripDetail(activity: io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity) {
            // The shared formatter.
            activity.priceFormatter = priceFormatter
            // The shared storage object.
            activity.preference = preferenceStorage
            // The same helper RideDetailActivity gets as notificationHandler.
            activity.notificationHandler = notificationHelper
        }

        // MissionActivity has no injected fields (its ViewModels come by viewModels())
        override fun injectInto(activity: io.cyvenor.tada.rider.view.mission.MissionActivity) {
        }

        // DriverWaitActivity formats the fare and opens the ride map once a driver is matched
        override fun inject(activity: io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity) {
            // The shared formatter.
            activity.priceFormatter = priceFormatter
            // A new MapIntentFactory bound to this activity.
            activity.rideMatchedNavigator = app.nav.intents.MapIntentFactory(activity)
        }

        // CheckVoucherPushActivity opens the main screen on the voucher tab
        override fun injectCheckVoucherPushActivity(activity: io.cyvenor.tada.rider.view.voucher.pushcheck.CheckVoucherPushActivity) {
            // A navigator bound to this push-check screen.
            activity.mainNavigator = navigation.MainIntentFactory(activity)
        }

        // The point event screens have no injected fields (their ViewModels come by viewModels())
        override fun injectRideTada(activity: io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.ClutchEventRideTadaActivity) {
        }

        override fun injectRideTadaHistory(activity: io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history.ClutchEventRideTadaHistoryActivity) {
        }

        override fun injectInviteFriends(activity: io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends.ClutchEventInviteFriendsActivity) {
        }

        override fun injectExchangeDetail(activity: io.cyvenor.tada.rider.view.clutch.event.detail.exchange.ClutchExchangeEventDetailActivity) {
        }

        override fun injectIncentive(activity: io.cyvenor.tada.rider.view.clutch.event.MvlIncentiveReformActivity) {
        }
    }

    /** One fragment's component; its ViewModels come from the activity's factory. */
    internal inner class FragmentComponentImpl(private val activityComponent: ActivityComponentImpl, private val fragment: Fragment) :
        FragmentComponent,
        GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        // The ride map's fragment
        mapinjection.MapFragmentInjector,
        // The injectors of the other fragments the start reaches
        app.hilt.HiltInjectable,
        app.booking.address.BookingMapFragmentInjector,
        app.di.fragment.FragmentInjector,
        app.location8.FragmentInjector,
        app.login.LoginFragmentInjector,
        app.referral.MyReferralFragmentInjector,
        app.torlalin.FragmentInjector,
        coupon.voucher.VoucherDetailFragmentInjector,
        coupon.voucher.VoucherFragmentInjector,
        locationselectinjection.LocationSelectFragmentInjector,
        ui.model.TripDetailFragmentInjector,
        app.delivery.ride.ActivityInjector,
        delivery.recipient.RecipientInjector,
        // The map search of the location search
        location.search.MapSearchFragmentInjector,
        // The parcel delivery's map and the pickup and drop-off search
        app.delivery.map.DeliveryMapFragmentInjector,
        app.inject.OrderLocationSearchInjector,
        // The upcoming rides of my trips
        app.hilt.fragment.FragmentComponentInjector,
        // The ride map's idle screens by region and the ride's route map
        mapinjection.MapFragmentsInjector {

        /**
         * Returns the activity component's factory, so a fragment's by viewModels() uses the same
         * key set and retained ViewModel builder as its activity.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            activityComponent.hiltInternalFactoryFactory

        // The ride map reads the saved region and reports to analytics
        override fun inject(fragment: io.cyvenor.tada.rider.view.main.MapFragment) {
            // The same storage object the activities get.
            fragment.preference = preferenceStorage
            // The shared tracker, here under the name tracker.
            fragment.tracker = analyticsTracker
        }

        // BookingMapFragment gets preference
        override fun injectBookingMapFragment(fragment: app.booking.address.BookingMapFragment) {
            // The shared storage object.
            fragment.preference = preferenceStorage
        }

        // PastHistoryFragment has no injected fields (its ViewModels come by viewModels())
        override fun inject(fragment: app.di.fragment.PastHistoryFragment) {
        }

        // EditAddressFragment has no injected fields (its ViewModels come by viewModels())
        override fun inject(fragment: app.location8.EditAddressFragment) {
        }

        // LoginFragment gets googleSignInClient, logger, mainNavigator, tadaPreference
        override fun injectMembers(fragment: io.cyvenor.tada.rider.view.login.LoginFragment) {
            // requireActivity() throws IllegalStateException if the fragment is not attached.
            // Injection from onAttach, as DeliveryMapFragmentBase does it, meets that condition.
            fragment.googleSignInClient = app.di.GoogleSignInModule.provideGoogleSignInClient(fragment.requireActivity())
            // The shared tracker.
            fragment.logger = analyticsTracker
            // Bound to the hosting activity, not to the fragment, since the factory needs an
            // activity.
            fragment.mainNavigator = navigation.MainIntentFactory(fragment.requireActivity())
            // The shared storage object.
            fragment.tadaPreference = preferenceStorage
        }

        // MyReferralFragment has no injected fields (its ViewModels come by viewModels())
        override fun injectMyReferralFragment(fragment: app.referral.MyReferralFragment) {
        }

        // TorlaLinListFragment has no injected fields (its ViewModels come by viewModels())
        override fun inject(fragment: app.torlalin.TorlaLinListFragment) {
        }

        // PastVoucherFragment gets priceFormatter
        override fun injectPastVoucherFragment(fragment: io.cyvenor.tada.rider.view.voucher.PastVoucherFragment) {
            // The same formatter the activities get.
            fragment.priceFormatter = priceFormatter
        }

        // CurrentVoucherFragment gets priceFormatter
        override fun injectCurrentVoucherFragment(fragment: io.cyvenor.tada.rider.view.voucher.CurrentVoucherFragment) {
            // The same formatter as PastVoucherFragment.
            fragment.priceFormatter = priceFormatter
        }

        // LocationSelectFragment gets preference
        override fun inject(fragment: io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment) {
            // The shared storage object.
            fragment.preference = preferenceStorage
        }

        // TripDetailFragment gets preference
        override fun injectFragment(fragment: io.cyvenor.tada.rider.view.history.tripdetail.TripDetailFragment) {
            // The shared storage object.
            fragment.preference = preferenceStorage
        }

        // TorlaLinListFragment has no injected fields (its ViewModels come by viewModels())
        override fun inject(fragment: app.delivery.ride.TorlaLinListFragment) {
        }

        // RecipientLocationInfoFormFragment gets preference
        override fun injectRecipientLocationInfoFormFragment(fragment: io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormFragment) {
            // The shared storage object.
            fragment.preference = preferenceStorage
        }

        // SenderFragment (the parcel sender form) gets preference
        override fun injectFragment(fragment: app.hilt.SenderFragment) {
            // The shared storage object.
            fragment.preference = preferenceStorage
        }

        // MapSearchFragment gets viewModelFactory (the preference storage)
        override fun injectMapSearchFragment(fragment: location.search.MapSearchFragment) {
            fragment.viewModelFactory = preferenceStorage
        }

        // DeliveryMapFragment gets preference
        override fun injectDeliveryMapFragment(fragment: app.delivery.map.DeliveryMapFragment) {
            // The same storage object its activity gets. DeliveryMapFragmentBase calls this once
            // per fragment instance, guarded by its injected flag.
            fragment.preference = preferenceStorage
        }

        // OrderLocationSearchFragment gets the activity's ViewModel factory (the main map's shared
        // ViewModel), preference and logger
        override fun injectOrderLocationSearchFragment(fragment: io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchFragment) {
            // The hosting activity's default factory, which for a Hilt activity is Hilt's. The
            // fragment can then make the activity's ViewModels with the same bindings;
            // requireActivity() needs the fragment to be attached.
            fragment.viewModelFactory = fragment.requireActivity().defaultViewModelProviderFactory
            // A new AssistedViewModelFactory on each injection.
            fragment.assistedViewModelFactory = di.AssistedViewModelFactory()
            // The shared storage object.
            fragment.preference = preferenceStorage
            // logging.Logger is referenced as an object, so this fragment and the ride map's
            // ViewModel share it.
            fragment.logger = logging.Logger
        }

        // UpComingFragment has no injected fields (its ViewModel comes by viewModels())
        override fun inject(fragment: app.hilt.fragment.UpComingFragment) {
        }

        // The idle screens get the logger and the preference storage, the route map the preference storage
        override fun injectMapFragment(fragment: Fragment) {
            // Branches are tried in order and the first match wins. A fragment of any type not
            // listed gets no fields and no error, since this when has no else.
            when (fragment) {
                is app.overlay.RideMapView -> fragment.preference = preferenceStorage
                is io.cyvenor.tada.rider.view.main.idlevn.IdleVNFragment -> {
                    // The Vietnam idle screen gets both the tracker and the storage.
                    fragment.logger = analyticsTracker
                    // The shared storage object.
                    fragment.preference = preferenceStorage
                }
                is io.cyvenor.tada.rider.view.main.idleth.IdleTHFragment -> {
                    // The Thailand idle screen gets the same two fields as Vietnam's.
                    fragment.logger = analyticsTracker
                    // The shared storage object.
                    fragment.preference = preferenceStorage
                }
                is io.cyvenor.tada.rider.view.main.zalvador.ZalvaDorFragment -> fragment.logger = analyticsTracker
                is io.cyvenor.tada.rider.view.main.idlekh.IdleKHFragment -> {
                    // The Cambodia idle screen gets the same pair; ZalvaDorFragment above gets
                    // only the logger.
                    fragment.logger = analyticsTracker
                    // The shared storage object.
                    fragment.preference = preferenceStorage
                }
            }
        }
    }

    /**
     * Made per service by serviceComponentBuilder. It fills the push service's fields only through
     * inject below.
     */
    inner class ServiceComponentImpl(private val service: Service) : ServiceComponent, GeneratedComponent,
        // The push service's injector
        app.push2.MessagingServiceInjector {

        // The push service reads the storage and hands each message to the push notification handler
        override fun inject(service: io.cyvenor.tada.rider.google.push.GoogleMessagingService) {
            // The same storage object the screens get.
            service.preference = preferenceStorage
            // Each injection builds a new handler with new use cases and navigators bound to the
            // service. The repositories, chatManager and notificationHelper passed in are the
            // app-wide ones, so the handler sees the same ride and user state as the screens.
            service.messageHandleDelegator = app.di.PushNotificationHandlerProvisionBinding.provide(
                context, preferenceStorage, notificationHelper, resourceHelper, rideRepositoryImpl2, rideRepository,
                userRepository, app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                app.ride.RideDispatchPhaseUseCase(ioDispatcher, rideRepositoryImpl2),
                app.customerservice.FetchCustomerServiceInfoUseCase(ioDispatcher, issueTicketRepositoryImpl), chatManager,
                app.nav.intents.CheckVoucherPushNavigator(service), navigation.MainIntentFactory(service)
            )
        }
    }

    /** Makes each ViewModel the program asks for, with its real dependencies. */
    inner class ViewModelComponentImpl(private val savedStateHandle: SavedStateHandle) :
        ViewModelComponent,
        GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        /**
         * mapOf keeps insertion order, and Hilt looks a Provider up by the requested class.
         * Classes with the same simple name in different packages, such as the three
         * ReviewViewModel classes, are distinct keys. Only the Provider of the requested class
         * runs; the others are lambdas that build nothing.
         */
        private val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
            // The launcher's view model
            io.cyvenor.tada.rider.view.splash.SplashViewModel::class.java to Provider<ViewModel> { splashViewModel() },
            // The sign-in screens', the delivery screens' and the other view models whose
            // dependencies the component has (see the di block at the end)
            app.login.AuthViewModel::class.java to Provider<ViewModel> {
                // Both use cases are made new for each AuthViewModel and run on Dispatchers.IO;
                // userRepository and preferenceStorage are the app-wide ones.
                app.login.AuthViewModel(preferenceStorage, app.account2.OAuthLoginUseCase(ioDispatcher, userRepository), app.account2.ShouldFetchUseCase(ioDispatcher, userRepository))
            },
            app.login.LoginViewModel2::class.java to Provider<ViewModel> { loginViewModel2() },
            app.login.AccountTypeViewModel::class.java to Provider<ViewModel> { app.login.AccountTypeViewModel(resourceHelper) },
            app.login.ChangeIdentifierViewModel::class.java to Provider<ViewModel> {
                // The ViewModel gets one new use case over the shared userRepository.
                app.login.ChangeIdentifierViewModel(app.account2.ChangeIdentifierUseCase(ioDispatcher, userRepository))
            },
            app.deeplink.DeepLinkViewModel::class.java to Provider<ViewModel> {
                // IntentHandler is new, but the UsersRepository behind it is the single app-wide
                // one, so every IntentHandler in this map works on the same pending link.
                app.deeplink.DeepLinkViewModel(userRepository, app.user2.IntentHandler(usersRepository))
            },
            app.imagerotate.RotatePreviewViewModel::class.java to Provider<ViewModel> { app.imagerotate.RotatePreviewViewModel(preferenceStorage) },
            app.incentive3.IncentivePointViewModel::class.java to Provider<ViewModel> { app.incentive3.IncentivePointViewModel(userRepository, preferenceStorage) },
            app.booking.address.MapViewModel::class.java to Provider<ViewModel> { app.booking.address.MapViewModel(fusedLocationProviderClient) },
            app.ride2.LocationViewModel::class.java to Provider<ViewModel> { app.ride2.LocationViewModel(fusedLocationProviderClient) },
            app.ride2.RideEmailViewModel::class.java to Provider<ViewModel> { app.ride2.RideEmailViewModel(rideRepositoryImpl2, userRepository) },
            settings.RegionViewModel::class.java to Provider<ViewModel> { settings.RegionViewModel(rideRepositoryImpl2) },
            app.wallet.PinViewModel::class.java to Provider<ViewModel> { app.wallet.PinViewModel(walletRepository) },
            address.AddressListViewModel::class.java to Provider<ViewModel> { address.AddressListViewModel(deliveryRepository2) },
            app.location8.LocationViewModel::class.java to Provider<ViewModel> { app.location8.LocationViewModel(deliveryRepository2) },
            editdelivery.EditDeliveryOrderViewModel::class.java to Provider<ViewModel> { editdelivery.EditDeliveryOrderViewModel(deliveryRepository2) },
            app.hilt.PickupViewModel::class.java to Provider<ViewModel> {
                // PhoneNumberHelper is made on the application context here, unlike
                // ChatActivity's, which is bound to that activity.
                app.hilt.PickupViewModel(deliveryRepository2, preferenceStorage, app.phone.parse.PhoneNumberHelper(context))
            },
            app.delivery.ride.DeliveryMainViewModel::class.java to Provider<ViewModel> {
                // The paging source and the tag use case are new for each ViewModel. Reading
                // isSameRegionUseCase also makes a new instance, since that property has a getter
                // and no backing field.
                app.delivery.ride.DeliveryMainViewModel(
                    deliveryRepository2,
                    app.delivery.MyDeliveryRidesPagingSource(ioDispatcher, deliveryRepository2),
                    app.delivery.DeliveryRideTagUseCase(ioDispatcher, deliveryRepository2),
                    isSameRegionUseCase,
                    fusedLocationProviderClient,
                    resourceHelper
                )
            },
            io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryListViewModel::class.java to Provider<ViewModel> {
                // GetSenderMe and the two use cases are new; isSameRegionUseCase is read again, so
                // this ViewModel gets a different instance from DeliveryMainViewModel's.
                io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryListViewModel(
                    deliveryRepository2,
                    app.delivery.GetSenderMe(ioDispatcher, deliveryRepository2),
                    isSameRegionUseCase,
                    app.order.GetCreateOrderAvailabilityUseCase(ioDispatcher, deliveryRepository2),
                    app.delivery.DeliveryListPagesUseCase(ioDispatcher, deliveryRepository2)
                )
            },
            app.torlalin.DeliveryMainViewModel::class.java to Provider<ViewModel> {
                // This other DeliveryMainViewModel class, from a different package, gets only a
                // paging source of received deliveries.
                app.torlalin.DeliveryMainViewModel(app.delivery.ReceivedDeliveriesPagingSource(ioDispatcher, deliveryRepository2))
            },
            // The other view models, each made with its constructor's dependencies from the bindings above
            app.delivery.notification.DeliveryNotificationSettingViewModel::class.java to Provider<ViewModel> {
                // Each toggle use case gets its own GetDeliveryNotificationTypeUseCase, so the two
                // are separate objects over the same repository. The SavedStateHandle is the one
                // Hilt made for this ViewModel.
                app.delivery.notification.DeliveryNotificationSettingViewModel(
                    savedStateHandle,
                    app.delivery.ToggleSenderNotificationUseCase(ioDispatcher, deliveryRepository2, app.delivery.GetDeliveryNotificationTypeUseCase(ioDispatcher, deliveryRepository2)),
                    app.delivery.ToggleReceiverNotificationUseCase(ioDispatcher, deliveryRepository2, app.delivery.GetDeliveryNotificationTypeUseCase(ioDispatcher, deliveryRepository2)),
                    resourceHelper
                )
            },
            app.inject.RideProductInfoViewModel::class.java to Provider<ViewModel> {
                // The URL use case reads resources only; it takes no repository.
                app.inject.RideProductInfoViewModel(app.ride.RideProductInfoUrlUseCase(ioDispatcher, resourceHelper))
            },
            app.policy.ui.NotificationSettingsViewModel::class.java to Provider<ViewModel> {
                // The delivery-settings use case nests two more, one for senders and one for
                // receivers. Each has its own GetSenderMe or GetReceiverMe and its own type use
                // case, so building this one ViewModel makes four more use cases under it.
                app.policy.ui.NotificationSettingsViewModel(
                    userRepository,
                    preferenceStorage,
                    resourceHelper,
                    app.delivery.GetDeliveryNotificationSettingUseCase(ioDispatcher, app.delivery.GetDeliveryNotificationSettings(
                            ioDispatcher,
                            deliveryRepository2,
                            app.delivery.GetSenderMe(ioDispatcher, deliveryRepository2),
                            app.delivery.GetDeliveryNotificationTypeUseCase(ioDispatcher, deliveryRepository2)
                        ), app.delivery.GetReceiverNotificationSettingUseCase(
                            ioDispatcher,
                            deliveryRepository2,
                            app.delivery.GetReceiverMe(ioDispatcher, deliveryRepository2),
                            app.delivery.GetDeliveryNotificationTypeUseCase(ioDispatcher, deliveryRepository2)
                        )),
                    app.account2.UpdateEmailAgreedUseCase(ioDispatcher, userRepository, analyticsTracker),
                    app.account2.UpdatePushAgreedUseCase(ioDispatcher, userRepository)
                )
            },
            app.policy.ui.SecuritySettingsViewModel::class.java to Provider<ViewModel> {
                // Both IMEI use cases are new and share userRepository.
                app.policy.ui.SecuritySettingsViewModel(
                    userRepository,
                    preferenceStorage,
                    app.account2.LoadByImeiUseCase(ioDispatcher, userRepository),
                    app.account2.ImeiUseCase(ioDispatcher, userRepository)
                )
            },
            app.referral.ReferralCodeInfoViewModel::class.java to Provider<ViewModel> {
                // All three referral use cases are new and share userRepository; the handle
                // carries this ViewModel's saved state.
                app.referral.ReferralCodeInfoViewModel(
                    savedStateHandle,
                    preferenceStorage,
                    referral.ReferralCodeInfoUseCase(ioDispatcher, userRepository),
                    referral.ReferralPageUseCase(ioDispatcher, userRepository),
                    referral.SendFirstTripPushUseCase(ioDispatcher, userRepository)
                )
            },
            app.region.RegionViewModel::class.java to Provider<ViewModel> {
                // The config use case is new; preferenceStorage and the location client are
                // shared.
                app.region.RegionViewModel(preferenceStorage, app.ride.LoadAvailableConfigUseCase(ioDispatcher, rideRepositoryImpl2), fusedLocationProviderClient)
            },
            app.ui.items.RideDetailViewModel::class.java to Provider<ViewModel> {
                // UnpaidRideFetcher uses rideRepositoryImpl2; PaymentMethodNameUseCase needs only
                // resources.
                app.ui.items.RideDetailViewModel(
                    savedStateHandle,
                    userRepository,
                    resourceHelper,
                    app.ride.UnpaidRideFetcher(ioDispatcher, rideRepositoryImpl2),
                    app.pay.usecase.PaymentMethodNameUseCase(ioDispatcher, resourceHelper)
                )
            },
            app.velverel.CancelRideViewModel::class.java to Provider<ViewModel> {
                // Four new ride use cases over rideRepositoryImpl2, and CancelRideUseCase also
                // takes the shared storage.
                app.velverel.CancelRideViewModel(
                    resourceHelper,
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.GetCancelReasonsUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.CancelRideUseCase(ioDispatcher, rideRepositoryImpl2, preferenceStorage),
                    app.ride.CancelPenaltyCheckUseCase(ioDispatcher, rideRepositoryImpl2),
                    priceFormatter
                )
            },
            io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapViewModel::class.java to Provider<ViewModel> {
                // Both destination-change use cases are new and share rideRepositoryImpl2 with the
                // ViewModel itself.
                io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapViewModel(
                    savedStateHandle,
                    rideRepositoryImpl2,
                    app.destination.CalculateChangePriceUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.destination.ConfirmDestinationChangeUseCase(ioDispatcher, rideRepositoryImpl2),
                    resourceHelper
                )
            },
            io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormViewModel::class.java to Provider<ViewModel> {
                // The phone parser is wrapped twice here: a PhoneNumberHelper on the application
                // context, inside a PhoneNumberUtilProvider.
                io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormViewModel(deliveryRepository2, preferenceStorage, phone.PhoneNumberUtilProvider(app.phone.parse.PhoneNumberHelper(context)))
            },
            io.cyvenor.tada.rider.view.delivery.parcelinfoformpage.ParcelInfoViewModel::class.java to Provider<ViewModel> {
                // Takes the SavedStateHandle, the shared delivery repository and the resources.
                io.cyvenor.tada.rider.view.delivery.parcelinfoformpage.ParcelInfoViewModel(savedStateHandle, deliveryRepository2, resourceHelper)
            },
            io.cyvenor.tada.rider.view.delivery.selectparceltype.SelectParcelTypeViewModel::class.java to Provider<ViewModel> {
                // The parcel-type use case needs resources as well as the delivery repository.
                io.cyvenor.tada.rider.view.delivery.selectparceltype.SelectParcelTypeViewModel(io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeListUseCase(ioDispatcher, deliveryRepository2, resourceHelper))
            },
            io.cyvenor.tada.rider.view.main.payreceipt.PayReceiptViewModel::class.java to Provider<ViewModel> {
                // Uses zk.GetCurrentRideUseCase, which differs from usecase.GetCurrentRideUseCase
                // used by MainViewModel.
                io.cyvenor.tada.rider.view.main.payreceipt.PayReceiptViewModel(rideRepositoryImpl2, zk.GetCurrentRideUseCase(ioDispatcher, rideRepositoryImpl2))
            },
            io.cyvenor.tada.rider.view.main.reviewpage.ReviewViewModel::class.java to Provider<ViewModel> {
                // This ReviewViewModel gets both rate use cases defined in app.delivery. The
                // receiver's rating goes to deliveryRepository2 and the rider's review to
                // rideRepositoryImpl2.
                io.cyvenor.tada.rider.view.main.reviewpage.ReviewViewModel(
                    analyticsTracker,
                    rideRepositoryImpl2,
                    app.delivery.UpdateDeliveryReceiverRateUseCase(ioDispatcher, deliveryRepository2),
                    app.delivery.UpdateRiderRateUseCase(ioDispatcher, rideRepositoryImpl2)
                )
            },
            io.cyvenor.tada.rider.view.tripreason.TripReasonViewModel::class.java to Provider<ViewModel> {
                // This TripReasonViewModel, in package view.tripreason, takes a SavedStateHandle;
                // trip.reason.TripReasonViewModel below does not.
                io.cyvenor.tada.rider.view.tripreason.TripReasonViewModel(
                    savedStateHandle,
                    resourceHelper,
                    app.account2.ShouldFetchUseCase(ioDispatcher, userRepository),
                    app.evvito.CheckCorpOnetimeCodeUseCase(ioDispatcher, userRepository)
                )
            },
            io.cyvenor.tada.rider.view.wallet.topup.TopUpViewModel::class.java to Provider<ViewModel> {
                // Both wallet use cases are new and share walletRepository.
                io.cyvenor.tada.rider.view.wallet.topup.TopUpViewModel(wallet.FetchTopUpPromotionsUseCase(ioDispatcher, walletRepository), wallet.FetchBankInfoUseCase(ioDispatcher, walletRepository))
            },
            io.cyvenor.tada.rider.view.wallet.walletdetail.WalletDetailViewModel::class.java to Provider<ViewModel> {
                // Takes the shared wallet and ride repositories directly, with no use cases.
                io.cyvenor.tada.rider.view.wallet.walletdetail.WalletDetailViewModel(walletRepository, rideRepositoryImpl2)
            },
            search.SearchPlaceViewModel::class.java to Provider<ViewModel> {
                // Has no dependencies; its Provider only calls the constructor.
                search.SearchPlaceViewModel()
            },
            trip.reason.TripReasonViewModel::class.java to Provider<ViewModel> {
                // The trip.reason variant, which uses the same corporate-code check as the one
                // above.
                trip.reason.TripReasonViewModel(userRepository, preferenceStorage, app.evvito.CheckCorpOnetimeCodeUseCase(ioDispatcher, userRepository))
            },
            app.chat.model.RideChatViewModel::class.java to Provider<ViewModel> {
                // PollRideStatusUseCase nests ProcessMatchedRideUseCase, and both are new.
                // GetRideUseCase and the message use cases are also new over the one
                // rideRepositoryImpl2.
                app.chat.model.RideChatViewModel(
                    rideRepositoryImpl2,
                    analyticsTracker,
                    app.channel.GetProxyPhoneUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.PollRideStatusUseCase(
                        ioDispatcher,
                        rideRepositoryImpl2,
                        rateRepositoryImpl,
                        app.ride.ProcessMatchedRideUseCase(ioDispatcher, rideRepositoryImpl2, analyticsTracker)
                    ),
                    app.ride.RideFailedMessages(ioDispatcher, rideRepositoryImpl2),
                    app.ride.ResendFailedMessageUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.ChatMessageStorer(ioDispatcher, rideRepositoryImpl2),
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.SaveRideChatMessageUseCase(ioDispatcher, rideRepositoryImpl2)
                )
            },
            app.inbox2.InboxDetailViewModel::class.java to Provider<ViewModel> {
                // Takes applicationScope, so work started on it outlives the ViewModel. Both
                // delivery use cases need the ride repository as well as the delivery one.
                app.inbox2.InboxDetailViewModel(
                    applicationScope,
                    savedStateHandle,
                    app.delivery.DeliveryDetailsUseCase(ioDispatcher, deliveryRepository2, rideRepositoryImpl2),
                    app.delivery.GetDeliveryRideUseCase(ioDispatcher, deliveryRepository2, rideRepositoryImpl2),
                    inbox.usecase.MarkAsReadUseCase(ioDispatcher, inboxRepository)
                )
            },
            app.inject.AbaDeeplinkViewModel::class.java to Provider<ViewModel> {
                // The ABA deeplink use case reads both payment methods and the user.
                app.inject.AbaDeeplinkViewModel(app.pay.usecase.AbaAccountDeepLink(ioDispatcher, paymentMethodRepository, userRepository))
            },
            app.places.ui.PlaceChangeViewModel::class.java to Provider<ViewModel> {
                // GetFaqUriUseCase also takes resources; the two place use cases share
                // placeChangeRequestRepositoryImpl.
                app.places.ui.PlaceChangeViewModel(
                    app.channel.GetFaqUriUseCase(ioDispatcher, rideRepositoryImpl2, resourceHelper),
                    fusedLocationProviderClient,
                    app.usecase.place.PlaceSnapshotUseCase(ioDispatcher, placeChangeRequestRepositoryImpl),
                    app.usecase.place.PlaceFlowUseCase(ioDispatcher, placeChangeRequestRepositoryImpl)
                )
            },
            app.policy.ui.PolicyViewModel::class.java to Provider<ViewModel> {
                // Both policy use cases read region and link repositories, each made once.
                app.policy.ui.PolicyViewModel(app.uri.CheckLocationPolicyUseCase(ioDispatcher, regionRepository, policyLinkRepository), app.uri.GetPolicyUriUseCase(ioDispatcher, regionRepository, policyLinkRepository))
            },
            app.referral.SupportViewModel::class.java to Provider<ViewModel> {
                // Same FAQ use case shape as PlaceChangeViewModel, plus a referral URL use case.
                app.referral.SupportViewModel(app.channel.GetFaqUriUseCase(ioDispatcher, rideRepositoryImpl2, resourceHelper), fusedLocationProviderClient, app.referral3.ReferralUrlUseCase(ioDispatcher, regionRepository, referralInfoRepository))
            },
            app.ridedetail.RideDetailViewModel::class.java to Provider<ViewModel> {
                // Its PollRideStatusUseCase nests a ProcessMatchedRideUseCase, separate from
                // RideChatViewModel's. GetRideShareLinkUseCase uses rideRepositoryImpl, not
                // rideRepositoryImpl2.
                app.ridedetail.RideDetailViewModel(
                    chatManager,
                    rideRepositoryImpl2,
                    analyticsTracker,
                    app.channel.GetProxyPhoneUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.PollRideStatusUseCase(
                        ioDispatcher,
                        rideRepositoryImpl2,
                        rateRepositoryImpl,
                        app.ride.ProcessMatchedRideUseCase(ioDispatcher, rideRepositoryImpl2, analyticsTracker)
                    ),
                    resourceHelper,
                    app.pay.usecase.PaymentMethodNameUseCase(ioDispatcher, resourceHelper),
                    app.share.GetRideShareLinkUseCase(ioDispatcher, rideRepositoryImpl)
                )
            },
            app.ui.home.RideBookingViewModel::class.java to Provider<ViewModel> {
                // Five place use cases share placeRepositoryImpl; DeleteFavoriteSpotUseCase also
                // takes the storage.
                app.ui.home.RideBookingViewModel(
                    preferenceStorage,
                    app.place2.AirportPoiListUseCase(ioDispatcher, regionRepository),
                    app.destination.CancelDestinationChangeUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.place.usecase.PlaceSearchUseCase(ioDispatcher, placeRepositoryImpl),
                    app.place.usecase.LocationDetailUseCase(ioDispatcher, placeRepositoryImpl, resourceHelper),
                    app.ride.LoadPlacesUseCase(ioDispatcher, placeRepositoryImpl),
                    app.ride.FavoriteSpotCreator(ioDispatcher, placeRepositoryImpl),
                    app.ride.DeleteFavoriteSpotUseCase(ioDispatcher, placeRepositoryImpl, preferenceStorage),
                    rideRepositoryImpl2
                )
            },
            app.viewmodel.spot.FavoriteSpotViewModel::class.java to Provider<ViewModel> {
                // SavedSpots wraps the shared storage; the update and delete use cases share
                // placeRepositoryImpl.
                app.viewmodel.spot.FavoriteSpotViewModel(app.data.SavedSpots(preferenceStorage), app.ride.UpdateFavoriteSpotUseCase(ioDispatcher, placeRepositoryImpl), app.ride.DeleteFavoriteSpotUseCase(ioDispatcher, placeRepositoryImpl, preferenceStorage))
            },
            coupon.voucher.PastCouponViewModel::class.java to Provider<ViewModel> {
                // The coupon-count use case uses couponRepositoryImpl2, the repository in
                // app.data.
                coupon.voucher.PastCouponViewModel(app.coupon.source.CouponCountByTimeZoneUseCase(ioDispatcher, couponRepositoryImpl2), fusedLocationProviderClient)
            },
            coupon.voucher.VoucherChooserViewModel::class.java to Provider<ViewModel> {
                // The register use case also reports to the shared tracker.
                coupon.voucher.VoucherChooserViewModel(savedStateHandle, app.coupon.source.RegisterCouponUseCase(ioDispatcher, couponRepositoryImpl2, analyticsTracker))
            },
            io.cyvenor.tada.rider.view.airplane.SelectAirportLocationViewModel::class.java to Provider<ViewModel> {
                // The airport use case reads regionRepository.
                io.cyvenor.tada.rider.view.airplane.SelectAirportLocationViewModel(savedStateHandle, app.place2.AirportPoiListUseCase(ioDispatcher, regionRepository))
            },
            io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailViewModel::class.java to Provider<ViewModel> {
                // Takes applicationScope and seventeen arguments. Nearly every use case is new
                // here, while the repositories, chatManager, resources and formatter are the
                // shared ones.
                io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailViewModel(
                    applicationScope,
                    deliveryRepository2,
                    rideRepositoryImpl2,
                    chatManager,
                    app.delivery.GetSenderMe(ioDispatcher, deliveryRepository2),
                    app.delivery.IsSameRegionUseCase(ioDispatcher, deliveryRepository2, rideRepositoryImpl2),
                    app.delivery.GetDeliveryRideUseCase(ioDispatcher, deliveryRepository2, rideRepositoryImpl2),
                    app.delivery.DeliveryDetailsUseCase(ioDispatcher, deliveryRepository2, rideRepositoryImpl2),
                    app.delivery.ParcelLocationUseCase(ioDispatcher, deliveryRepository2),
                    app.delivery.GetRideParcelLocations(ioDispatcher, deliveryRepository2),
                    app.delivery.StubDeliveryUseCase(ioDispatcher, deliveryRepository2),
                    inbox.usecase.MarkAsReadUseCase(ioDispatcher, inboxRepository),
                    io.cyvenor.tada.rider.core.domain.rate.GetLegitRateInfoUseCase(ioDispatcher, rateRepositoryImpl),
                    app.delivery.ExpiredDeliveryRideUseCase(ioDispatcher, deliveryRepository2),
                    app.delivery.SubmitRideDateTime(ioDispatcher, deliveryRepository2),
                    resourceHelper,
                    priceFormatter
                )
            },
            io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogViewModel::class.java to Provider<ViewModel> {
                // Three new UserListQuery objects, one per corporate-invitation use case, all over
                // the same usersRepository.
                io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogViewModel(
                    savedStateHandle,
                    resourceHelper,
                    app.zalnobex.GetClutchConnectUriUseCase(ioDispatcher, userRepository, clutchRepositoryImpl),
                    app.user2.IntentHandler(usersRepository),
                    app.zalnobex.CheckClutchConnectedUseCase(ioDispatcher, clutchRepositoryImpl),
                    app.zalnobex.GetClutchEventDetailUriUseCase(ioDispatcher, clutchRepositoryImpl),
                    app.zalnobex.MvlToClutchTransformUseCase(ioDispatcher, clutchRepositoryImpl),
                    app.evvito.GetCorpInvitationUseCase(
                        ioDispatcher,
                        userRepository,
                        resourceHelper,
                        app.user2.UserListQuery(usersRepository)
                    ),
                    app.evvito.AcceptCorpInvitationUseCase(ioDispatcher, userRepository, app.user2.UserListQuery(usersRepository)),
                    app.evvito.JoinCorpInvitationUseCase(ioDispatcher, userRepository, app.user2.UserListQuery(usersRepository))
                )
            },
            io.cyvenor.tada.rider.view.main.ReviewViewModel::class.java to Provider<ViewModel> {
                // analyticsTracker is passed for two separate parameters, so both are the same
                // object. The data store is made new here rather than taken from tadaDataStore.
                io.cyvenor.tada.rider.view.main.ReviewViewModel(
                    applicationScope,
                    analyticsTracker,
                    analyticsTracker,
                    resourceHelper,
                    rideRepositoryImpl2,
                    app.delivery.DeliveryDetailsUseCase(ioDispatcher, deliveryRepository2, rideRepositoryImpl2),
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.review3.ReviewTagsUseCase(ioDispatcher, rateRepositoryImpl),
                    app.delivery.UpdateDeliveryReceiverRateUseCase(ioDispatcher, deliveryRepository2),
                    app.delivery.UpdateRiderRateUseCase(ioDispatcher, rideRepositoryImpl2),
                    inbox.usecase.MarkAsReadUseCase(ioDispatcher, inboxRepository),
                    promotion.UpdatePromotionEventUseCase(io.cyvenor.tada.rider.datastore.datastore.TadaDataStore(context, gson)),
                    anniversary.CampaignRefreshUseCase(ioDispatcher, anniversaryRepositoryImpl)
                )
            },
            io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchViewModel::class.java to Provider<ViewModel> {
                // LocationDetailUseCase is built three times, once directly and once inside each
                // of PlaceTypeResolver and SearchRouteDetailUseCase.
                io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchViewModel(
                    savedStateHandle,
                    userRepository,
                    app.data.SavedSpots(preferenceStorage),
                    app.place2.AirportPoiListUseCase(ioDispatcher, regionRepository),
                    app.place.usecase.PlaceSearchUseCase(ioDispatcher, placeRepositoryImpl),
                    app.ride.LoadPlacesUseCase(ioDispatcher, placeRepositoryImpl),
                    app.ride.FavoriteSpotCreator(ioDispatcher, placeRepositoryImpl),
                    app.ride.DeleteFavoriteSpotUseCase(ioDispatcher, placeRepositoryImpl, preferenceStorage),
                    app.place.usecase.LocationDetailUseCase(ioDispatcher, placeRepositoryImpl, resourceHelper),
                    app.ride.PlaceTypeResolver(ioDispatcher, app.place.usecase.LocationDetailUseCase(ioDispatcher, placeRepositoryImpl, resourceHelper)),
                    app.ride.SearchRouteDetailUseCase(ioDispatcher, app.place.usecase.LocationDetailUseCase(ioDispatcher, placeRepositoryImpl, resourceHelper)),
                    preferenceStorage
                )
            },
            io.cyvenor.tada.rider.view.review.ReviewViewModel::class.java to Provider<ViewModel> {
                // The same dependencies as main.ReviewViewModel, plus the SavedStateHandle and the
                // formatter.
                io.cyvenor.tada.rider.view.review.ReviewViewModel(
                    savedStateHandle,
                    applicationScope,
                    priceFormatter,
                    analyticsTracker,
                    rideRepositoryImpl2,
                    app.delivery.DeliveryDetailsUseCase(ioDispatcher, deliveryRepository2, rideRepositoryImpl2),
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.review3.ReviewTagsUseCase(ioDispatcher, rateRepositoryImpl),
                    app.delivery.UpdateDeliveryReceiverRateUseCase(ioDispatcher, deliveryRepository2),
                    app.delivery.UpdateRiderRateUseCase(ioDispatcher, rideRepositoryImpl2),
                    inbox.usecase.MarkAsReadUseCase(ioDispatcher, inboxRepository),
                    promotion.UpdatePromotionEventUseCase(io.cyvenor.tada.rider.datastore.datastore.TadaDataStore(context, gson)),
                    anniversary.CampaignRefreshUseCase(ioDispatcher, anniversaryRepositoryImpl)
                )
            },
            io.cyvenor.tada.rider.view.setting.SettingViewModel::class.java to Provider<ViewModel> {
                // UpdateUserUseCase also takes bookingRepositoryImpl.
                io.cyvenor.tada.rider.view.setting.SettingViewModel(userRepository, app.account2.UpdateUserUseCase(ioDispatcher, userRepository, bookingRepositoryImpl), analyticsTracker)
            },
            // The Cambodia idle screen reads the rider's corporate (a school's riders get the student tile)
            io.cyvenor.tada.rider.view.setting.ProfileViewModel::class.java to Provider<ViewModel> {
                // ProfileViewModel gets the same three arguments as SettingViewModel:
                // userRepository, a new UpdateUserUseCase and the tracker.
                io.cyvenor.tada.rider.view.setting.ProfileViewModel(userRepository, app.account2.UpdateUserUseCase(ioDispatcher, userRepository, bookingRepositoryImpl), analyticsTracker)
            },
            io.cyvenor.tada.rider.view.setting.SubmitOpinionViewModel::class.java to Provider<ViewModel> {
                // The opinion report also takes the storage.
                io.cyvenor.tada.rider.view.setting.SubmitOpinionViewModel(app.customerservice.ReportSubmitOpinionUseCase(ioDispatcher, issueTicketRepositoryImpl, preferenceStorage))
            },
            io.cyvenor.tada.rider.view.voucher.CurrentVoucherViewModel::class.java to Provider<ViewModel> {
                // Four new coupon use cases share couponRepositoryImpl2.
                io.cyvenor.tada.rider.view.voucher.CurrentVoucherViewModel(
                    savedStateHandle,
                    app.coupon.source.CouponListByTimeZoneUseCase(ioDispatcher, couponRepositoryImpl2),
                    app.coupon.source.FetchAvailableCouponsUseCase(ioDispatcher, couponRepositoryImpl2),
                    app.coupon.source.FetchAllCouponsUseCase(ioDispatcher, couponRepositoryImpl2),
                    app.coupon.source.DeleteCouponUseCase(ioDispatcher, couponRepositoryImpl2)
                )
            },
            io.cyvenor.tada.rider.view.wallet.WalletViewModel::class.java to Provider<ViewModel> {
                // FetchRegionWalletUseCase is built twice: once on its own and once inside
                // WalletTopUpDeeplinkUseCase.
                io.cyvenor.tada.rider.view.wallet.WalletViewModel(
                    preferenceStorage,
                    fusedLocationProviderClient,
                    walletRepository,
                    app.pay.usecase.GetAbaPayTopUpDeeplink(ioDispatcher, paymentMethodRepository),
                    wallet.FetchTransactionHistoryUseCase(ioDispatcher, walletRepository, preferenceStorage),
                    wallet.FetchRegionWalletUseCase(ioDispatcher, walletRepository, rideRepositoryImpl2),
                    wallet.WalletTopUpDeeplinkUseCase(ioDispatcher, wallet.FetchRegionWalletUseCase(ioDispatcher, walletRepository, rideRepositoryImpl2)),
                    app.uri.GetPolicyUriUseCase(ioDispatcher, regionRepository, policyLinkRepository)
                )
            },
            location.search.AutoCompleteSearchViewModel::class.java to Provider<ViewModel> {
                // Search and detail use cases share placeRepositoryImpl.
                location.search.AutoCompleteSearchViewModel(app.place.usecase.PlaceSearchUseCase(ioDispatcher, placeRepositoryImpl), app.place.usecase.LocationDetailUseCase(ioDispatcher, placeRepositoryImpl, resourceHelper), preferenceStorage)
            },
            location.search.ReverseGeocodeViewModel::class.java to Provider<ViewModel> {
                // One new reverse-geocode use case.
                location.search.ReverseGeocodeViewModel(app.channel.GetReverseGeocodeUseCase(ioDispatcher, placeRepositoryImpl))
            },
            rider.issuereport.SignUpIssueViewModel::class.java to Provider<ViewModel> {
                // The sign-up issue report takes the SavedStateHandle.
                rider.issuereport.SignUpIssueViewModel(savedStateHandle, resourceHelper, app.customerservice.ReportSubmitSignUpUseCase(ioDispatcher, issueTicketRepositoryImpl))
            },
            rider.spots.search.SpotSearchViewModel::class.java to Provider<ViewModel> {
                // Four place use cases and SavedSpots, all over the shared repositories.
                rider.spots.search.SpotSearchViewModel(
                    preferenceStorage,
                    app.data.SavedSpots(preferenceStorage),
                    rideRepositoryImpl2,
                    app.place.usecase.PlaceSearchUseCase(ioDispatcher, placeRepositoryImpl),
                    app.place.usecase.LocationDetailUseCase(ioDispatcher, placeRepositoryImpl, resourceHelper),
                    app.ride.FavoriteSpotCreator(ioDispatcher, placeRepositoryImpl),
                    app.ride.DeleteFavoriteSpotUseCase(ioDispatcher, placeRepositoryImpl, preferenceStorage),
                    app.ride.LoadPlacesUseCase(ioDispatcher, placeRepositoryImpl)
                )
            },
            settings.SupportViewModel::class.java to Provider<ViewModel> {
                // AllUsersUseCase reads usersStore, the user store, not usersRepository.
                settings.SupportViewModel(app.uri.GetFaqsUriUseCase(ioDispatcher, regionRepository, policyLinkRepository), app.uri.GetCityUriUseCase(ioDispatcher, regionRepository, policyLinkRepository), app.user2.AllUsersUseCase(usersStore))
            },
            ticket.filter.TicketListViewModel::class.java to Provider<ViewModel> {
                // Both use cases are new.
                ticket.filter.TicketListViewModel(app.customerservice.GetIssueTicketsUseCase(ioDispatcher, issueTicketRepositoryImpl), app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2))
            },
            app.di.fragment.PastRidesViewModel::class.java to Provider<ViewModel> {
                // Both ride use cases are new over rideRepositoryImpl2.
                app.di.fragment.PastRidesViewModel(app.ride.RideHistoryUseCase(ioDispatcher, rideRepositoryImpl2), app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2))
            },
            app.place.PlaceRequestViewModel::class.java to Provider<ViewModel> {
                // Two ride and geocode use cases, plus two place-change use cases.
                app.place.PlaceRequestViewModel(
                    app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.channel.GetReverseGeocodeUseCase(ioDispatcher, placeRepositoryImpl),
                    app.usecase.place.PlaceChangeRequestUseCase(ioDispatcher, placeChangeRequestRepositoryImpl),
                    app.usecase.place.PlaceSaveUseCase(ioDispatcher, placeChangeRequestRepositoryImpl)
                )
            },
            app.place3.PlaceSearchViewModel::class.java to Provider<ViewModel> {
                // PlaceSearchPreference wraps the shared storage.
                app.place3.PlaceSearchViewModel(
                    app.place3.PlaceSearchPreference(preferenceStorage),
                    app.place.usecase.PlaceSearchUseCase(ioDispatcher, placeRepositoryImpl),
                    app.place.usecase.LocationDetailUseCase(ioDispatcher, placeRepositoryImpl, resourceHelper),
                    app.ride.DeleteFavoriteSpotUseCase(ioDispatcher, placeRepositoryImpl, preferenceStorage),
                    app.ride.FavoriteSpotCreator(ioDispatcher, placeRepositoryImpl),
                    app.place2.AirportPoiListUseCase(ioDispatcher, regionRepository)
                )
            },
            app.places.ui2.FavoriteLocationsViewModel::class.java to Provider<ViewModel> {
                // The search and detail use cases read domainPlaceRepository; the other three read
                // placeRepositoryImpl.
                app.places.ui2.FavoriteLocationsViewModel(
                    app.place2.SearchPlaceUseCase(ioDispatcher, domainPlaceRepository),
                    app.place2.PlaceDetailUseCase(ioDispatcher, domainPlaceRepository),
                    app.ride.LoadPlacesUseCase(ioDispatcher, placeRepositoryImpl),
                    app.ride.FavoriteSpotCreator(ioDispatcher, placeRepositoryImpl),
                    app.ride.DeleteFavoriteSpotUseCase(ioDispatcher, placeRepositoryImpl, preferenceStorage)
                )
            },
            booking.map.LocationViewModel::class.java to Provider<ViewModel> {
                // NearbyPlacesUseCase nests a place2.PlaceSearchUseCase that also takes the shared
                // timeSlotCalculator.
                booking.map.LocationViewModel(
                    preferenceStorage,
                    resourceHelper,
                    fusedLocationProviderClient,
                    app.channel.GetReverseGeocodeUseCase(ioDispatcher, placeRepositoryImpl),
                    app.place2.NearbyPlacesUseCase(ioDispatcher, app.place2.PlaceSearchUseCase(ioDispatcher, regionRepository, timeSlotCalculator), placeRepositoryImpl),
                    app.ride.NearByDriversUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.LoadAvailableConfigUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2)
                )
            },
            io.cyvenor.tada.rider.view.delivery.findingdriverpage.FindingDriverViewModel::class.java to Provider<ViewModel> {
                // CreateAndBookDeliveryUseCase also reports to the tracker; ResourceProvider is
                // made on the application context.
                io.cyvenor.tada.rider.view.delivery.findingdriverpage.FindingDriverViewModel(
                    deliveryRepository2,
                    rideRepositoryImpl2,
                    app.ride.CancelRideUseCase(ioDispatcher, rideRepositoryImpl2, preferenceStorage),
                    app.delivery.CreateAndBookDeliveryUseCase(ioDispatcher, deliveryRepository2, analyticsTracker),
                    chatManager,
                    hm.ResourceProvider(context)
                )
            },
            // The order-from-map screen's selection and address lookups
            io.cyvenor.tada.rider.view.main.frommap.OrderFromMapSelectionViewModel::class.java to Provider<ViewModel> {
                // Three arguments: geocode, nearby places and resources.
                io.cyvenor.tada.rider.view.main.frommap.OrderFromMapSelectionViewModel(
                    app.channel.GetReverseGeocodeUseCase(ioDispatcher, placeRepositoryImpl),
                    app.place.nearby.NearbyPlaceUseCase(ioDispatcher, placeRepositoryImpl),
                    resourceHelper
                )
            },
            io.cyvenor.tada.rider.view.main.locationselect.LocationSelectViewModel::class.java to Provider<ViewModel> {
                // The same use cases as booking.map.LocationViewModel, plus the SavedStateHandle.
                io.cyvenor.tada.rider.view.main.locationselect.LocationSelectViewModel(
                    savedStateHandle,
                    preferenceStorage,
                    resourceHelper,
                    fusedLocationProviderClient,
                    app.channel.GetReverseGeocodeUseCase(ioDispatcher, placeRepositoryImpl),
                    app.place2.NearbyPlacesUseCase(ioDispatcher, app.place2.PlaceSearchUseCase(ioDispatcher, regionRepository, timeSlotCalculator), placeRepositoryImpl),
                    app.ride.NearByDriversUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.LoadAvailableConfigUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2)
                )
            },
            io.cyvenor.tada.rider.view.setting.RideHistoryViewModel::class.java to Provider<ViewModel> {
                // GetHistoryUseCase reads riderApiDataSource, which has the file-download client.
                io.cyvenor.tada.rider.view.setting.RideHistoryViewModel(
                    deliveryRepository2,
                    resourceHelper,
                    app.account2.ExportRideHistoryUseCase(ioDispatcher, userRepository),
                    app.account2.ExportDeliveryHistoryUseCase(ioDispatcher, userRepository),
                    usecase2.GetHistoryUseCase(ioDispatcher, riderApiDataSource),
                    app.account2.UpdateUserUseCase(ioDispatcher, userRepository, bookingRepositoryImpl),
                    analyticsTracker
                )
            },
            issueticket.IssueTicketViewModel::class.java to Provider<ViewModel> {
                // Both issue-ticket use cases are new.
                issueticket.IssueTicketViewModel(app.customerservice.DeleteIssueTicketUseCase(ioDispatcher, issueTicketRepositoryImpl), app.customerservice.GetIssueTicketDetailUseCase(ioDispatcher, issueTicketRepositoryImpl))
            },
            app.voucher4.VoucherViewModel::class.java to Provider<ViewModel> {
                // VoucherAvailabilityChecker reads couponRepositoryImpl, the repository in
                // app.voucher2.
                app.voucher4.VoucherViewModel(app.voucher3.VoucherAvailabilityChecker(couponRepositoryImpl))
            },
            // The ViewModels that look up the region at the rider's position (GetRegionUseCase)
            io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsViewModel::class.java to Provider<ViewModel> {
                // getRegionUseCase() makes a new GetRegionUseCase on each call, over the shared
                // location and ride repositories.
                io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsViewModel(savedStateHandle, app.data.SavedSpots(preferenceStorage), rideRepositoryImpl2, getRegionUseCase())
            },
            io.cyvenor.tada.rider.view.setting.TermsViewModel::class.java to Provider<ViewModel> {
                // Takes its own new GetRegionUseCase.
                io.cyvenor.tada.rider.view.setting.TermsViewModel(savedStateHandle, resourceHelper, getRegionUseCase())
            },
            app.login.PhoneNumberViewModel::class.java to Provider<ViewModel> {
                // RequestOtpUseCase also takes rideRepositoryImpl2; the phone helper is made on
                // the application context.
                app.login.PhoneNumberViewModel(
                    userRepository,
                    app.account2.RequestOtpUseCase(ioDispatcher, userRepository, rideRepositoryImpl2),
                    app.pay.usecase.CardBindingSmsUseCase(ioDispatcher, userRepository),
                    preferenceStorage,
                    analyticsTracker,
                    fusedLocationProviderClient,
                    app.phone.parse.PhoneNumberHelper(context),
                    getRegionUseCase()
                )
            },
            app.voucher5.VoucherListViewModel::class.java to Provider<ViewModel> {
                // The status flow and VoucherCardMapper are new; the mapper formats with the
                // shared formatter.
                app.voucher5.VoucherListViewModel(
                    app.voucher3.VoucherStatusListFlow(couponRepositoryImpl, app.mapping2.DtoMapper()),
                    getRegionUseCase(),
                    app.sort.VoucherCardMapper(priceFormatter)
                )
            },
            io.cyvenor.tada.rider.viewmodel.LocationViewModel::class.java to Provider<ViewModel> {
                // RegionAtPositionUseCase wraps a new RideByLatLngUseCase.
                io.cyvenor.tada.rider.viewmodel.LocationViewModel(
                    rideRepositoryImpl2,
                    io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase(app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2)),
                    app.ride.NearbyDriversAndPois(ioDispatcher, rideRepositoryImpl2, placeRepositoryImpl),
                    app.channel.GetReverseGeocodeUseCase(ioDispatcher, placeRepositoryImpl)
                )
            },
            // The ViewModels on the rider's payment methods (repository.PayRepository)
            io.cyvenor.tada.rider.view.booking.settime.SetTimeViewModel::class.java to Provider<ViewModel> {
                // CheckFreeCancelCountUseCase reads rideRepositoryImpl.
                io.cyvenor.tada.rider.view.booking.settime.SetTimeViewModel(payRepository, priceFormatter, ride.CheckFreeCancelCountUseCase(ioDispatcher, rideRepositoryImpl))
            },
            app.account.AccountViewModel::class.java to Provider<ViewModel> {
                // DeregisterUseCase touches user, pay, anniversary and storage, all shared.
                app.account.AccountViewModel(
                    userRepository,
                    app.account2.CheckWithdrawalAvailableUseCase(ioDispatcher, userRepository),
                    app.account2.DeregisterUseCase(ioDispatcher, userRepository, payRepository, anniversaryRepositoryImpl, preferenceStorage),
                    app.account2.RiderSupportEmailUseCase(ioDispatcher, preferenceStorage),
                    app.account2.ChangeIdentifierUseCase(ioDispatcher, userRepository),
                    chatManager,
                    payRepository,
                    app.account2.ShouldFetchUseCase(ioDispatcher, userRepository)
                )
            },
            app.paymentmanager.PaymentManagerViewModel::class.java to Provider<ViewModel> {
                // paymentMethodListUseCase2() and deletePaymentMethod() each build their own
                // use-case tree on every call.
                app.paymentmanager.PaymentManagerViewModel(
                    paymentMethodListUseCase2(),
                    fusedLocationProviderClient,
                    app.pay.usecase.CardMenuUseCase(ioDispatcher, rideRepositoryImpl2),
                    deletePaymentMethod(),
                    app.usecase2.PmTooltipUseCase(payRepository)
                )
            },
            payment.ui.PaymentMethodViewModel::class.java to Provider<ViewModel> {
                // Two of the ViewModel's arguments use resourceHelper.
                payment.ui.PaymentMethodViewModel(
                    app.pay.usecase.SetDefaultPaymentMethodUseCase(ioDispatcher, payRepository, resourceHelper),
                    deletePaymentMethod(),
                    resourceHelper
                )
            },
            io.cyvenor.tada.rider.view.order.PaymentOrderViewModel::class.java to Provider<ViewModel> {
                // Two separate DefaultPaymentMethodUseCase trees are made: one inside
                // paymentMethodListUseCase2() and one passed to PaymentMethodListUseCase.
                io.cyvenor.tada.rider.view.order.PaymentOrderViewModel(
                    paymentMethodRepository,
                    app.pay.usecase.PayRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    paymentMethodListUseCase2(),
                    app.pay.usecase.PaymentMethodListUseCase(
                        ioDispatcher,
                        app.pay.usecase.FetchPayRepositoryData(ioDispatcher, paymentMethodRepository),
                        resourceHelper,
                        paymentMethodRepository,
                        defaultPaymentMethodUseCase(),
                        corporate.card.CalviRiaUseCase(ioDispatcher, calviRiaRepository)
                    ),
                    fusedLocationProviderClient,
                    app.pay.usecase.GetPaymentMethodsUseCase(ioDispatcher, paymentMethodRepository, payRepository, resourceHelper, preferenceStorage),
                    app.pay.usecase.CardMenuUseCase(ioDispatcher, rideRepositoryImpl2),
                    deletePaymentMethod()
                )
            },
            app.booking2.BookingViewModel::class.java to Provider<ViewModel> {
                // InitialBookingInfoUseCase gets a new ProductSearchRepository over tadaApi, plus
                // the shared bookingRepository.
                app.booking2.BookingViewModel(
                    ok.CheckCorpOneTimeCodeUseCase(ioDispatcher, userRepository),
                    app.pay.usecase.PaymentMethodListUseCase(
                        ioDispatcher,
                        app.pay.usecase.FetchPayRepositoryData(ioDispatcher, paymentMethodRepository),
                        resourceHelper,
                        paymentMethodRepository,
                        defaultPaymentMethodUseCase(),
                        corporate.card.CalviRiaUseCase(ioDispatcher, calviRiaRepository)
                    ),
                    fusedLocationProviderClient,
                    preferenceStorage,
                    app.pay.usecase.SetDefaultPaymentMethodUseCase(ioDispatcher, payRepository, resourceHelper),
                    deletePaymentMethod(),
                    bookingRepository,
                    app.booking3.InitialBookingInfoUseCase(
                        ioDispatcher, app.data.ProductSearchRepository(app.mapper2.ProductSearchMapper(), tadaApi), bookingRepository
                    ),
                    app.product.ui.RideListMapper(),
                    priceFormatter,
                    userRepository,
                )
            },
            // The card screens: binding a card by one-time code, adding a card, paying by card
            app.login.CardBindingViewModel::class.java to Provider<ViewModel> {
                // BindCardUseCase nests its own SetDefaultPaymentMethodUseCase.
                app.login.CardBindingViewModel(
                    savedStateHandle,
                    userRepository,
                    app.account2.RequestOtpUseCase(ioDispatcher, userRepository, rideRepositoryImpl2),
                    app.pay.usecase.CardBindingSmsUseCase(ioDispatcher, userRepository),
                    app.pay.usecase.BindCardUseCase(ioDispatcher, userRepository, app.pay.usecase.SetDefaultPaymentMethodUseCase(ioDispatcher, payRepository, resourceHelper)),
                    preferenceStorage,
                    analyticsTracker,
                    fusedLocationProviderClient,
                    resourceHelper
                )
            },
            app.addcard.AddCardViewModel::class.java to Provider<ViewModel> {
                // A single set-default use case shared by SetupCardUseCase within this ViewModel.
                val setDefaultPaymentMethod = app.pay.usecase.SetDefaultPaymentMethodUseCase(ioDispatcher, payRepository, resourceHelper)
                // Only SetupCardUseCase uses the local set-default use case.
                app.addcard.AddCardViewModel(
                    app.pay.usecase.SetupCardUseCase(ioDispatcher, paymentMethodRepository, setDefaultPaymentMethod),
                    app.pay.usecase.CheckCardTypeUseCase(ioDispatcher, paymentMethodRepository),
                    app.pay.usecase.SetupIntentIdUseCase(ioDispatcher, paymentMethodRepository),
                    app.pay.usecase.GetCardGatewayName(ioDispatcher, resourceHelper),
                    analyticsTracker,
                    fusedLocationProviderClient
                )
            },
            io.cyvenor.tada.rider.view.pay.CardPaymentViewModel::class.java to Provider<ViewModel> {
                // This local set-default use case is shared by the three use cases that take it.
                val setDefaultPaymentMethod = app.pay.usecase.SetDefaultPaymentMethodUseCase(ioDispatcher, payRepository, resourceHelper)
                // AddAdyenSourceUseCase, GetPaymentDetailUseCase and SetupCardUseCase share
                // setDefaultPaymentMethod.
                io.cyvenor.tada.rider.view.pay.CardPaymentViewModel(
                    savedStateHandle,
                    app.pay.usecase.GetAdyenPaymentMethods(ioDispatcher, paymentMethodRepository, rideRepositoryImpl2),
                    app.pay.usecase.AddAdyenSourceUseCase(ioDispatcher, paymentMethodRepository, setDefaultPaymentMethod, preferenceStorage),
                    app.pay.usecase.GetPaymentDetailUseCase(ioDispatcher, paymentMethodRepository, setDefaultPaymentMethod),
                    app.pay.usecase.SetupIntentIdUseCase(ioDispatcher, paymentMethodRepository),
                    app.pay.usecase.SetupCardUseCase(ioDispatcher, paymentMethodRepository, setDefaultPaymentMethod),
                    app.pay.usecase.GetCardGatewayName(ioDispatcher, resourceHelper),
                    analyticsTracker,
                    fusedLocationProviderClient
                )
            },
            // Account deletion, the driver-wait ride, a new favourite spot's name, a voucher's detail, my trips
            app.policy.ui.AccountWithdrawalViewModel::class.java to Provider<ViewModel> {
                // DeregisterUseCase here is separate from AccountViewModel's, with the same
                // arguments.
                app.policy.ui.AccountWithdrawalViewModel(
                    app.account2.WithdrawalUseCase(ioDispatcher, userRepository, preferenceStorage),
                    app.account2.DeregisterUseCase(ioDispatcher, userRepository, payRepository, anniversaryRepositoryImpl, preferenceStorage),
                    userRepository,
                    preferenceStorage,
                    chatManager,
                    app.account2.ImeiUseCase(ioDispatcher, userRepository)
                )
            },
            app.ride3.RideViewModel::class.java to Provider<ViewModel> {
                // Two dispatch-phase use cases over the same repository.
                app.ride3.RideViewModel(
                    rideRepositoryImpl2,
                    app.ride.CancelRideUseCase(ioDispatcher, rideRepositoryImpl2, preferenceStorage),
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.DispatchPhaseUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.RideDispatchPhaseUseCase(ioDispatcher, rideRepositoryImpl2),
                    analyticsTracker,
                    resourceHelper,
                    app.pay.usecase.PaymentMethodNameUseCase(ioDispatcher, resourceHelper)
                )
            },
            io.cyvenor.tada.rider.view.spot.addfavoritespots.NameFavoriteSpotViewModel::class.java to Provider<ViewModel> {
                // CreateFavoriteSpotUseCase wraps a new FavoriteSpotCreator.
                io.cyvenor.tada.rider.view.spot.addfavoritespots.NameFavoriteSpotViewModel(
                    usecases.CreateFavoriteSpotUseCase(app.ride.FavoriteSpotCreator(ioDispatcher, placeRepositoryImpl))
                )
            },
            io.cyvenor.tada.rider.view.voucherdetail.CouponDetailViewModel::class.java to Provider<ViewModel> {
                // The coupon-detail and ride use cases are new.
                io.cyvenor.tada.rider.view.voucherdetail.CouponDetailViewModel(
                    savedStateHandle,
                    app.coupon.source.CouponDetailUseCase(ioDispatcher, couponRepositoryImpl2),
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    resourceHelper,
                    priceFormatter
                )
            },
            app.trip.ui.MyTripsViewModel::class.java to Provider<ViewModel> {
                // RideHistoryPager reads rideRepository, which is the region-backed ride
                // repository, not rideRepositoryImpl2.
                app.trip.ui.MyTripsViewModel(app.ride.history.RideHistoryPager(rideRepository), priceFormatter)
            },
            // The news feed and a news item (inbox service)
            app.news.feed.NewsViewModel::class.java to Provider<ViewModel> {
                // Its inbox use case reads newsInboxRepository.
                app.news.feed.NewsViewModel(getRegionUseCase(), app.inbox4.RegionInboxUseCase(newsInboxRepository))
            },
            newsdetail.NewsDetailViewModel::class.java to Provider<ViewModel> {
                // Two inbox use cases share newsInboxRepository.
                newsdetail.NewsDetailViewModel(
                    savedStateHandle,
                    getRegionUseCase(),
                    app.inbox4.NewsDetailUseCase(newsInboxRepository),
                    app.inbox4.NewsButtonClickUseCase(newsInboxRepository)
                )
            },
            // The referral campaign landing and the voucher code entry
            app.referral2.ReferralViewModel::class.java to Provider<ViewModel> {
                // The pairing use case wraps userRepository through AppModule's provider with a
                // new UserMapper.
                app.referral2.ReferralViewModel(
                    anniversary.AnniversaryBannerUseCase(ioDispatcher, app.di.AppModule.provideUserRepositoryMapper(), anniversaryRepositoryImpl),
                    anniversary.PairingUseCase(
                        ioDispatcher, anniversaryRepositoryImpl, app.di.AppModule.provideUserRepository(userRepository, app.mapper2.UserMapper())
                    ),
                    app.user2.UserListQuery(usersRepository),
                    app.user2.IntentHandler(usersRepository),
                    resourceHelper
                )
            },
            app.codeentry.VoucherViewModel::class.java to Provider<ViewModel> {
                // The phone region resolver gets a new PhoneNumberUtil made from the application
                // context.
                app.codeentry.VoucherViewModel(
                    app.voucher3.VoucherListFlow(couponRepositoryImpl, app.mapping2.DtoMapper()),
                    app.voucher3.VoucherCodeLookup(couponRepositoryImpl, app.mapping2.DtoMapper()),
                    app.user2.MappedUserLoader(usersStore, app.mapping.ModelMapper()),
                    getRegionUseCase(),
                    app.user2.LocalizedUserLoader(usersStore, app.mapping.ModelMapper()),
                    app.net.PhoneRegionResolver(io.michaelrocks.libphonenumber.android.PhoneNumberUtil.createInstance(context)),
                    app.sort.VoucherCardMapper(priceFormatter)
                )
            },
            // A past trip's detail
            io.cyvenor.tada.rider.view.history.tripdetail.TripDetailViewModel::class.java to Provider<ViewModel> {
                // Takes twenty-two arguments. rateRepository is the rate-service repository, which
                // differs from rateRepositoryImpl used by GetLegitRateInfoUseCase.
                io.cyvenor.tada.rider.view.history.tripdetail.TripDetailViewModel(
                    analyticsTracker,
                    chatManager,
                    rateRepository,
                    userRepository,
                    rideRepositoryImpl2,
                    preferenceStorage,
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.CancelRideUseCase(ioDispatcher, rideRepositoryImpl2, preferenceStorage),
                    hm.ResourceProvider(context),
                    app.channel.GetProxyPhoneUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.UpdateRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.customerservice.GetRideIssueTicketsUseCase(ioDispatcher, issueTicketRepositoryImpl),
                    app.ride.RebookReservationUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.ride.ReservationRideStatusPopupUseCase(ioDispatcher, preferenceStorage),
                    app.ride.SaveRideStatusUseCase(ioDispatcher, preferenceStorage),
                    app.account2.BuildSupportUrlUseCase(ioDispatcher, resourceHelper, preferenceStorage),
                    io.cyvenor.tada.rider.core.domain.rate.GetLegitRateInfoUseCase(ioDispatcher, rateRepositoryImpl),
                    priceFormatter,
                    app.pay.usecase.PaymentMethodNameUseCase(ioDispatcher, resourceHelper),
                    ride.CheckFreeCancelCountUseCase(ioDispatcher, rideRepositoryImpl),
                    usersRepository,
                    resourceHelper
                )
            },
            // The account tab
            account.HomeViewModel::class.java to Provider<ViewModel> {
                // Receives the application context directly.
                account.HomeViewModel(
                    context,
                    app.place2.CheckServiceRegionUseCase(getRegionUseCase()),
                    usecase.SchoolStatusUseCase(ioDispatcher, usersStore),
                    app.place2.RideLocationLookup(ioDispatcher, regionRepository, rideRepositoryImpl),
                    app.place2.RiderFaqUrlBuilder(ioDispatcher, regionRepository),
                    usecase.BalanceUseCase(balanceRepository, rideRepository, locationRepository),
                    priceFormatter,
                    app.incentive2.UnreadMissionCountUseCase(ioDispatcher, missionService),
                    getRegionUseCase(),
                    app.usecase2.InboxBannerUseCase(newsInboxRepository, regionRepository, rideRepository),
                    usecase.UsersUseCase(usersStore),
                    usecase.RateUseCase(rateResolver, usersStore)
                )
            },
            // The parcel delivery order form
            io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderViewModel::class.java to Provider<ViewModel> {
                // Seven delivery and payment use cases over the shared repositories.
                io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderViewModel(
                    preferenceStorage,
                    userRepository,
                    deliveryRepository2,
                    paymentMethodRepository,
                    app.delivery.RideProductsByPriceUseCase(ioDispatcher, deliveryRepository2, analyticsTracker),
                    app.delivery.EstimatedPriceUseCase(ioDispatcher, deliveryRepository2, analyticsTracker),
                    app.delivery.GetDeliveryPaymentMethods(ioDispatcher, deliveryRepository2, userRepository),
                    app.delivery.DeliveryCountByRegionUseCase(ioDispatcher, deliveryRepository2),
                    app.delivery.MapRecipientParcelTags(ioDispatcher, deliveryRepository2),
                    app.evvito.CheckCorpOnetimeCodeUseCase(ioDispatcher, userRepository),
                    defaultPaymentMethodUseCase(),
                    resourceHelper,
                    fusedLocationProviderClient
                )
            },
            // The tabbed main screen
            app.home.MainViewModel::class.java to Provider<ViewModel> {
                // Takes twenty-nine arguments, built here in one call; two of them read the shared
                // tadaDataStore.
                app.home.MainViewModel(
                    app.voucher3.VoucherAvailabilityChecker(couponRepositoryImpl),
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.inbox4.LocationInboxUseCase(locationRepository, rideRepository, newsInboxRepository),
                    getRegionUseCase(),
                    app.usecase3.PlaceDetailsUseCase(locationRepository, placeServiceRepository),
                    usecase.UnreadMissionUseCase(missionService, rideRepository, locationRepository),
                    app.user2.UserListQuery(usersRepository),
                    app.user2.IntentHandler(usersRepository),
                    app.usecase2.GetCurrentLocation(deviceLocationRepository),
                    app.usecase3.PlaceInfoUseCase(placeServiceRepository),
                    usecase.GetDefaultPaymentMethodUseCase(defaultPaymentMethodUseCase(), fusedLocationProviderClient),
                    usecase.CheckAvailableRecommendBiometricUseCase(preferenceStorage),
                    app.account2.LoadByImeiUseCase(ioDispatcher, userRepository),
                    usecase.UpdateCheckRecommendBiometricUseCase(preferenceStorage),
                    app.usecase3.SaveInitializationVectorUseCase(usersStore),
                    usecase.UpdateBiometricInfoUseCase(preferenceStorage),
                    app.usecase3.InboxUseCase(newsInboxRepository),
                    app.usecase3.RideRemindUseCase(rideRepository, usersStore, locationRepository),
                    usecase.SetRemindEmailVerificationSkipDateUseCase(tadaDataStore, preferenceStorage),
                    usecase.GetCurrentRideUseCase(rideRepository),
                    usecase.SubscribePushMessageUseCase(rideRepositoryImpl2),
                    usecase.UpdateUserPropertyUseCase(analyticsTracker),
                    app.usecase3.ScreenLogUseCase(analyticsTracker),
                    app.usecase3.InsiderSyncUseCase(usersStore),
                    usecase.GetActionableModalsUseCase(newsInboxRepository),
                    promotion.UpdatePromotionEventUseCase(tadaDataStore),
                    usecase.RegisterRateLaterUseCase(preferenceStorage),
                    usecase.RegisterRateNowUseCase(preferenceStorage),
                    hm.ResourceProvider(context),
                )
            },
            // The voucher push's check of the ride it was sent for
            io.cyvenor.tada.rider.view.voucher.pushcheck.VoucherPushCheckViewModel::class.java to Provider<ViewModel> {
                // Its PollRideStatusUseCase is separate from the chat and ride detail ones.
                io.cyvenor.tada.rider.view.voucher.pushcheck.VoucherPushCheckViewModel(
                    app.ride.PollRideStatusUseCase(
                        ioDispatcher, rideRepositoryImpl2, rateRepositoryImpl,
                        app.ride.ProcessMatchedRideUseCase(ioDispatcher, rideRepositoryImpl2, analyticsTracker)
                    )
                )
            },
            // The missions list and a mission's detail, and the upcoming rides of my trips
            app.mission2.MissionViewModel::class.java to Provider<ViewModel> {
                // Two mission use cases share missionService.
                app.mission2.MissionViewModel(
                    app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.incentive2.CurrentMissionUseCase(ioDispatcher, missionService),
                    app.incentive2.CityMissionUseCase(ioDispatcher, missionService)
                )
            },
            io.cyvenor.tada.rider.view.mission.detail.MissionDetailViewModel::class.java to Provider<ViewModel> {
                // EventDispatcher wraps the shared tracker.
                io.cyvenor.tada.rider.view.mission.detail.MissionDetailViewModel(
                    app.incentive2.MissionDetailUseCase(ioDispatcher, missionService),
                    app.incentive2.LoadIncentiveMissionUseCase(ioDispatcher, missionService),
                    app.incentive2.ClaimRewardUseCase(ioDispatcher, missionService),
                    app.incentive2.GetClaimedRewardInfoUseCase(ioDispatcher, missionService),
                    app.eventlog.EventDispatcher(analyticsTracker)
                )
            },
            // The ride map
            io.cyvenor.tada.rider.view.main.MapViewModel::class.java to Provider<ViewModel> { mapViewModel() },
            app.hilt.fragment.UpComingViewModel::class.java to Provider<ViewModel> {
                // Both ride use cases are new.
                app.hilt.fragment.UpComingViewModel(app.ride.LoadRidesUseCase(ioDispatcher, rideRepositoryImpl2), app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2))
            },
            // The home tab (its banners, saved places, recent trips, current ride, mission, region and payment methods)
            home.BookingViewModel::class.java to Provider<ViewModel> {
                // inboxBanners is passed both inside GetBannerUseCase and directly, so both refer
                // to one object.
                val inboxBanners = app.usecase2.InboxBannerUseCase(newsInboxRepository, regionRepository, rideRepository)
                // savedPlaces is passed for two parameters of BookingViewModel.
                val savedPlaces = app.usecase3.PlacesUseCase(placeServiceRepository)
                // mission is passed twice as well.
                val mission = app.usecase3.MelvoRixUseCase(incentiveRepository, rideRepository, locationRepository)
                // rideRegion feeds GetRecentDestinationsUseCase and is passed directly too.
                val rideRegion = app.usecase3.RideRegionUseCase(rideRepository, locationRepository)
                // creditCards feeds PaymentMethodSelector and PaymentMethodsUseCase and is passed
                // directly.
                val creditCards = app.usecase3.GetCreditCardsUseCase(payRepository)
                // defaultPaymentMethod goes to PaymentMethodSelector and to the ViewModel
                // directly.
                val defaultPaymentMethod = usecase.GetDefaultPaymentMethodUseCase(defaultPaymentMethodUseCase(), fusedLocationProviderClient)
                // Because the locals above are reused, each repeated argument is the same object,
                // not an equal copy.
                home.BookingViewModel(
                    context,
                    homeusecase.GetBannerUseCase(inboxBanners),
                    app.usecase2.RegionRideUseCase(rideRepository, regionRepository),
                    savedPlaces,
                    usecase.GetRecentDestinationsUseCase(rideRegion),
                    usecase.GetCurrentRideUseCase(rideRepository),
                    usecase.GetUserUseCase(ioDispatcher, userRepository),
                    mission,
                    getRegionUseCase(),
                    creditCards,
                    usecase.GetDefaultCardForAdvUseCase(app.usecase3.DefaultCardUseCase(payRepository)),
                    ride.CheckFreeCancelCountUseCase(ioDispatcher, rideRepositoryImpl),
                    usecase.GetCardMenuListUseCase(),
                    app.usecase3.PaymentMethodSelector(
                        payRepository, creditCards, defaultPaymentMethod, app.usecase3.GetAvailablePaymentMethodUseCase(payRepository)
                    ),
                    deletePaymentMethod(),
                    app.pay.usecase.SetDefaultPaymentMethodUseCase(ioDispatcher, payRepository, resourceHelper),
                    favorite.FavoriteSpotsCheckUseCase(placeRepositoryImpl),
                    app.place2.CheckServiceRegionUseCase(getRegionUseCase()),
                    defaultPaymentMethod,
                    app.usecase3.UpdatePaymentUseCase(payRepository),
                    homeusecase.GetLocationUseCase(fusedLocationProviderClient),
                    usecase.CheckLocationEnabledUseCase(locationEnableDelegate),
                    priceFormatter,
                    savedPlaces,
                    app.usecase3.RideDetailUseCase(rideRepository),
                    rideRegion,
                    inboxBanners,
                    app.usecase3.PaymentMethodsUseCase(payRepository, creditCards, app.usecase3.GetPaymentMethodsUseCase(payRepository)),
                    usecase.UsersUseCase(usersStore),
                    mission,
                    app.usecase3.ClearPaymentUseCase(payRepository)
                )
            },
            // The sign-up form (the referral-code check and the rider's creation)
            io.cyvenor.tada.rider.view.signup.SignUpViewModel::class.java to Provider<ViewModel> {
                // Ten dependencies: sign-up, referral, Clutch referral, policy and location.
                io.cyvenor.tada.rider.view.signup.SignUpViewModel(
                    userRepository, resourceHelper, fusedLocationProviderClient, app.phone.parse.PhoneNumberHelper(context), priceFormatter,
                    app.account2.SignUpUseCase(ioDispatcher, userRepository, preferenceStorage, analyticsTracker),
                    referral.GetReferralVoucherUseCase(ioDispatcher, referralInfoRepository, rideRepositoryImpl2),
                    app.zalnobex.ClutchReferralEventUseCase(ioDispatcher, clutchRepositoryImpl, userRepository),
                    referral.ReferralCodeUseCase(ioDispatcher, userRepository),
                    app.uri.GetPolicyUriUseCase(ioDispatcher, regionRepository, policyLinkRepository),
                    app.user2.IntentHandler(usersRepository),
                    app.user2.UserListQuery(usersRepository),
                    app.usecase2.GetCurrentLocation(deviceLocationRepository),
                )
            },
            // The notices of the news tab (inbox service)
            app.notice.NoticeViewModel::class.java to Provider<ViewModel> {
                // One notices use case.
                app.notice.NoticeViewModel(app.inbox4.NoticesUseCase(newsInboxRepository))
            },
            // The rider's referral code and share message, for the referral notice's share tab
            app.referral.ReferralViewModel::class.java to Provider<ViewModel> {
                // ReferralShareUseCase reads six shared dependencies.
                app.referral.ReferralViewModel(
                    preferenceStorage,
                    referral.GetUserReferralCodeUseCase(ioDispatcher, userRepository),
                    referral.ReferralShareUseCase(ioDispatcher, userRepository, referralInfoRepository, clutchRepositoryImpl, rideRepositoryImpl2, resourceHelper, priceFormatter)
                )
            },
            // The ride map's idle screens of Vietnam and Thailand (contents and pinned mission where the rider is)
            io.cyvenor.tada.rider.view.main.idlevn.IdleVNViewModel::class.java to Provider<ViewModel> {
                // Contents, pinned mission and region use cases are new per ViewModel.
                io.cyvenor.tada.rider.view.main.idlevn.IdleVNViewModel(
                    idlevn.GetIdleVNContentsUseCase(ioDispatcher, rideRepositoryImpl2, inboxRepository, tadaApi),
                    fusedLocationProviderClient, mission.GetPinnedMissionUseCase(incentiveRepository),
                    io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase(app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2))
                )
            },
            io.cyvenor.tada.rider.view.main.idleth.IdleTHViewModel::class.java to Provider<ViewModel> {
                // The Thailand contents use case wraps a Vietnam contents use case of its own.
                io.cyvenor.tada.rider.view.main.idleth.IdleTHViewModel(
                    idleth.GetIdleTHContentUseCase(ioDispatcher, idlevn.GetIdleVNContentsUseCase(ioDispatcher, rideRepositoryImpl2, inboxRepository, tadaApi)),
                    fusedLocationProviderClient, app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    mission.GetPinnedMissionUseCase(incentiveRepository),
                    io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase(app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2))
                )
            },
            // The ride map's idle screen of Cambodia (contents, the products at the rider's place and the
            // product searches it runs, campaign and pinned mission where the rider is)
            io.cyvenor.tada.rider.view.main.idlekh.IdleKHViewModel::class.java to Provider<ViewModel> {
                // campaignInfo is shared by IdleKHContentsUseCase and the ViewModel.
                val campaignInfo = campaign.GetCampaignInfoUseCase(anniversary.AnniversaryBannerUseCase(ioDispatcher, app.di.AppModule.provideUserRepositoryMapper(), anniversaryRepositoryImpl))
                // searchRideProduct is also shared by both.
                val searchRideProduct = app.ride.SearchRideProductUseCase(ioDispatcher, rideRepositoryImpl2)
                // The two locals above are passed twice each, so the contents use case and the
                // ViewModel share them.
                io.cyvenor.tada.rider.view.main.idlekh.IdleKHViewModel(
                    analyticsTracker,
                    dq.IdleKHContentsUseCase(ioDispatcher, idlevn.GetIdleVNContentsUseCase(ioDispatcher, rideRepositoryImpl2, inboxRepository, tadaApi),
                        app.channel.GetReverseGeocodeFromMyLocationUseCase(ioDispatcher, placeRepositoryImpl), searchRideProduct, deliveryRepository2, campaignInfo),
                    searchRideProduct, zk.SearchBaseProductUseCase(ioDispatcher, tadaApi), campaignInfo,
                    fusedLocationProviderClient, mission.GetPinnedMissionUseCase(incentiveRepository),
                    io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase(app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2))
                )
            },
            // The ride map's idle screen of Singapore (contents, campaign and pinned mission where the rider is)
            io.cyvenor.tada.rider.view.main.zalvador.ZalvaDorViewModel::class.java to Provider<ViewModel> {
                // The Singapore contents use case nests its own campaign use case.
                io.cyvenor.tada.rider.view.main.zalvador.ZalvaDorViewModel(
                    fq.GetZalvaDorContentsUseCase(ioDispatcher, rideRepositoryImpl2, inboxRepository, tadaApi, deliveryRepository2,
                        campaign.GetCampaignInfoUseCase(anniversary.AnniversaryBannerUseCase(ioDispatcher, app.di.AppModule.provideUserRepositoryMapper(), anniversaryRepositoryImpl))),
                    fusedLocationProviderClient, app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    mission.GetPinnedMissionUseCase(incentiveRepository),
                    io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase(app.ride.RideByLatLngUseCase(ioDispatcher, rideRepositoryImpl2))
                )
            },
            // The news tab's unread marks of its news and notices (inbox service)
            app.news.RegionViewModel::class.java to Provider<ViewModel> {
                // One location inbox use case.
                app.news.RegionViewModel(app.inbox4.LocationInboxUseCase(locationRepository, rideRepository, newsInboxRepository))
            },
            // The point events (view/clutch): the event list, the ride event with its ride history,
            // the invite event and the MVP exchange event
            io.cyvenor.tada.rider.view.clutch.event.listpage.ClutchEventListViewModel::class.java to Provider<ViewModel> {
                // Takes the event list use case and resources.
                io.cyvenor.tada.rider.view.clutch.event.listpage.ClutchEventListViewModel(app.zalnobex.GetClutchEventListUseCase(ioDispatcher, clutchRepositoryImpl), resourceHelper)
            },
            io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.RideTadaViewModel::class.java to Provider<ViewModel> {
                // Two Clutch use cases.
                io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.RideTadaViewModel(
                    app.zalnobex.ClutchRewardClaimUriUseCase(ioDispatcher),
                    app.zalnobex.ClutchConnectionStatusUseCase(ioDispatcher, clutchRepositoryImpl)
                )
            },
            io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history.ClutchEventRideTadaHistoryViewModel::class.java to Provider<ViewModel> {
                // A ride use case and a Clutch ride-history use case.
                io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history.ClutchEventRideTadaHistoryViewModel(
                    app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                    app.zalnobex.RideHistoryUseCase(ioDispatcher, clutchRepositoryImpl)
                )
            },
            io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends.InviteFriendsViewModel::class.java to Provider<ViewModel> {
                // The reward-claim use case wraps its own URI use case.
                io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends.InviteFriendsViewModel(
                    app.zalnobex.ClutchRewardClaimUseCase(ioDispatcher, clutchRepositoryImpl, app.zalnobex.ClutchRewardClaimUriUseCase(ioDispatcher)),
                    app.zalnobex.GetReferralInfoUseCase(ioDispatcher, clutchRepositoryImpl, rideRepositoryImpl2),
                    referral.GetUserReferralCodeUseCase(ioDispatcher, userRepository),
                    referral.ReferralShareUseCase(ioDispatcher, userRepository, referralInfoRepository, clutchRepositoryImpl, rideRepositoryImpl2, resourceHelper, priceFormatter)
                )
            },
            // The MVL incentive page's claimable amount
            rider.incentive.ClaimableAmountViewModel::class.java to Provider<ViewModel> {
                // Two Clutch use cases.
                rider.incentive.ClaimableAmountViewModel(
                    app.zalnobex.ClutchConnectionSyncUseCase(ioDispatcher, userRepository, preferenceStorage),
                    app.zalnobex.GetClaimableAmountUseCase(ioDispatcher, clutchRepositoryImpl)
                )
            },
            app.claimable.ui.ClaimableAmountViewModel::class.java to Provider<ViewModel> {
                // The same two use cases as rider.incentive's class, plus the event list use case.
                app.claimable.ui.ClaimableAmountViewModel(
                    app.zalnobex.ClutchConnectionSyncUseCase(ioDispatcher, userRepository, preferenceStorage),
                    app.zalnobex.GetClaimableAmountUseCase(ioDispatcher, clutchRepositoryImpl),
                    app.zalnobex.GetClutchEventListUseCase(ioDispatcher, clutchRepositoryImpl)
                )
            },
            // The ride map's side menu: its point event rows
            app.base.DrawerViewModel::class.java to Provider<ViewModel> {
                // Two Clutch use cases.
                app.base.DrawerViewModel(
                    app.zalnobex.ClutchEventVisibilityUseCase(ioDispatcher, clutchRepositoryImpl, rideRepositoryImpl2),
                    app.zalnobex.GetRegionalWalletUseCase(ioDispatcher, clutchRepositoryImpl, rideRepositoryImpl2)
                )
            },
        )

        /**
         * Returns the map built when this component was made; Hilt asks it for the Provider of the
         * class being created.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModels

        /**
         * Called only when MapViewModel is requested.
         */
        private fun mapViewModel(): io.cyvenor.tada.rider.view.main.MapViewModel {
            // driverCardInfo is passed twice, so both parameters share one object.
            val driverCardInfo = io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase(ioDispatcher, rateRepositoryImpl, analyticsTracker)
            // proxyPhone is passed twice as well.
            val proxyPhone = app.channel.GetProxyPhoneUseCase(ioDispatcher, rideRepositoryImpl2)
            // Many of the use cases here take no arguments.
            return io.cyvenor.tada.rider.view.main.MapViewModel(
                analyticsTracker, payRepository, preferenceStorage, rideRepositoryImpl2, userRepository,
                promotion.UpdatePromotionEventUseCase(tadaDataStore),
                usecase.GetActionableModalsUseCase(newsInboxRepository),
                ride.GetAvailableConfigUseCase(rideRepositoryImpl2),
                app.ride.OngoingCarTypeUseCase(ioDispatcher, rideRepositoryImpl2),
                zk.GetCurrentRideUseCase(ioDispatcher, rideRepositoryImpl2),
                app.channel.GetReverseGeocodeUseCase(ioDispatcher, placeRepositoryImpl),
                destination.StartChangingDestinationUseCase(),
                destination.CancelChangeOfDestinationUseCase(rideRepositoryImpl2),
                hm.ResourceProvider(context),
                proxyPhone,
                ride.CheckWaitingFeeConfigUseCase(rideRepositoryImpl2),
                search.AutoCompleteSearchDetailUseCase(app.place.usecase.LocationDetailUseCase(ioDispatcher, placeRepositoryImpl, resourceHelper)),
                maintenance.CheckMaintenanceUseCase(ioDispatcher, inboxRepository),
                ride.GetGoogleRouteUseCase(),
                ride.CheckCodEndEventHandledUseCase(),
                ride.UpdateCodEndEventHandledUseCase(),
                favorite.FavoriteSpotsCheckUseCase(placeRepositoryImpl),
                fusedLocationProviderClient,
                driverCardInfo,
                app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
                tracking.RequestLiveLocationUseCase(),
                app.channel.UpdateRideLiveLocationUseCase(ioDispatcher, rideRepositoryImpl2),
                ride.RideTimerUseCase(),
                account.CheckRemindEmailVerificationUseCase(),
                usecase.SetRemindEmailVerificationSkipDateUseCase(tadaDataStore, preferenceStorage),
                app.coupon.source.CouponDetailUseCase(ioDispatcher, couponRepositoryImpl2),
                app.share.GetRideShareLinkUseCase(ioDispatcher, rideRepositoryImpl),
                app.account2.BuildSupportUrlUseCase(ioDispatcher, resourceHelper, preferenceStorage),
                insider.ChangeInsiderIdUseCase(
                    app.user.network.UserRepositoryImpl(
                        bearerGlobalErrorHandlingRetrofit.create(app.user.network.AuthService::class.java),
                        basicGlobalErrorHandlingRetrofit.create(app.user.network.BasicUserApi::class.java),
                        app.usermapper.UserMapper()
                    ),
                    preferenceStorage
                ),
                booking.GetLastBookingInfoUseCase(),
                app.mapper2.BookingModelMapper(),
                priceFormatter,
                logging.Logger,
                rideRepositoryImpl2,
                price.PriceVisibility(),
                locationRepository,
                ride.BookingRepository(app.ride.CodStatusChangeUseCase(ioDispatcher, rideRepositoryImpl2)),
                usecase.CancellationPolicy(),
                common.CouponStore(),
                domain.InsiderIdRepository(rideRepositoryImpl2),
                settings.LocationSearchRepository(),
                fusedLocationProviderClient,
                driverCardInfo,
                ride.DriverMatchStore(),
                support.SupportRepository(),
                // The payment method the ride was booked with: its payment item, else its card
                object : favorites.FavoritesRepository {
                    // Looks up the ride by params.paymentId and names its payment.
                    override suspend fun invoke(params: favorites.FavoritesRepository.Params): result.Result<favorites.FavoritesRepository.Selection> {
                        // An exception from the fetch is not caught here and goes up to the
                        // caller.
                        val booked = rideRepositoryImpl2.getRideAsSuspend(params.paymentId)
                        // paymentItemUuid wins when present. For example, with no uuid and
                        // creditCardId 42, the id is "42".
                        val id = booked.paymentItemUuid ?: booked.creditCardId?.toString()
                        // If both fields are null, an Error carrying IllegalStateException "no
                        // payment method" is returned.
                        return if (id != null) result.Result.Success(favorites.FavoritesRepository.Selection(id)) else result.Result.Error(IllegalStateException("no payment method"))
                    }
                },
                walletRepository,
                bookinginfo.BookingInfoSource(bookingRepository),
                settings.AppSettings(),
                userRepository,
                payRepository,
                proxyPhone,
                analyticsTracker,
                reload.ReloadUseCase(rideRepositoryImpl2),
                usecase.SearchProductsUseCase(tadaApi, ioDispatcher),
            )
        }

        /**
         * No ViewModel is built by assisted injection, so the map is empty.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    /** The ViewModel classes the component makes: the others come from the default factory. */
    private val viewModelKeys: Map<Class<*>, Boolean> by lazy {
        // Makes a throwaway ViewModelComponentImpl on an empty SavedStateHandle just to read its
        // map's keys. The Providers are lambdas, so no ViewModel constructor runs, and each key
        // maps to true.
        ViewModelComponentImpl(SavedStateHandle()).hiltViewModelMap.keys.associateWith { true }
    }

    /**
     * builder() is the only public way to obtain a Builder.
     */
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    // net: the application-wide storage, analytics and network bindings, each made once on first
    // use from the project's providers (app/settings, app/analytics2, network/core/di RetrofitModule,
    // app/network2)
    private val context: Context get() = applicationModule.provideContext()

    /**
     * Calls provideApplication() on each read, so it keeps no copy of its own.
     */
    val application: Application get() = applicationModule.provideApplication()

    /**
     * One Gson from GsonHolder, shared by the storage, the converter and the data stores.
     */
    val gson: Gson by lazy { GsonHolder.getGson() }

    /**
     * SharedPreferences from the holder, on the application context.
     */
    val sharedPreferences: SharedPreferences by lazy { SharedPreferencesHolder.getSharedPreferences(context) }

    /**
     * The storage every screen and repository uses; it pulls in the preferences and Gson on first
     * read.
     */
    val preferenceStorage: PreferenceStorage by lazy { PreferenceStorage(sharedPreferences, gson) }

    /**
     * Resources on the application context.
     */
    val resourceHelper: ResourceHelper by lazy { ResourceHelper(context) }

    /**
     * Private; only the Facebook, Firebase and tracker providers read it.
     */
    private val analyticsFactory: AnalyticsFactory by lazy { AnalyticsFactory() }

    /**
     * The Facebook logger, built through the analytics factory.
     */
    val appEventsLogger: AppEventsLogger by lazy { FacebookAnalyticsHelper.getFacebookLogger(analyticsFactory, context) }

    /**
     * Firebase analytics, built through the analytics factory.
     */
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalyticsHelper.getFirebaseAnalytics(analyticsFactory, context) }

    /**
     * The first read builds four things: the factory, the Facebook logger, Firebase analytics and
     * the storage.
     */
    val analyticsTracker: AnalyticsTracker by lazy {
        // The storage is passed to the tracker as well as the two loggers.
        AnalyticsTrackerFactory.createTracker(analyticsFactory, context, appEventsLogger, firebaseAnalytics, preferenceStorage)
    }

    /**
     * One hostname verifier, shared by every HTTP client below.
     */
    val hostnameVerifier: HostnameVerifier by lazy { RetrofitModule_ProvidesHostnameVerifierFactory.providesHostnameVerifier() }

    /**
     * One converter on the shared Gson.
     */
    val converterFactory: Converter.Factory by lazy { RetrofitModule_ProvideConverterFactoryFactory.provideConverterFactory(gson) }

    /**
     * Any client built first forces the analytics chain through this interceptor.
     */
    private val loggingInterceptor: Interceptor by lazy {
        // Needs both the tracker and the storage.
        RetrofitModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor(analyticsTracker, preferenceStorage)
    }

    /**
     * No arguments.
     */
    private val networkLoggingInterceptor: Interceptor by lazy { RetrofitModule_ProvideNetworkLoggingInterceptorFactory.provideNetworkLoggingInterceptor() }

    /**
     * Reads resources.
     */
    private val acceptLanguageInterceptor: Interceptor by lazy { RetrofitModule_ProvideAcceptLanguageInterceptorFactory.provideAcceptLanguageInterceptor(resourceHelper) }

    /**
     * The basic client with global error handling; it is built without the authenticator.
     */
    val basicGlobalErrorHandlingRetrofit: Retrofit by lazy {
        // Four interceptors plus the hostname verifier.
        RetrofitModule_ProvideBasicGlobalErrorHandlingRetrofitFactory.provideBasicGlobalErrorHandlingRetrofit(
            RetrofitModule_ProvideBasicGlobalErrorHandlingHttpClientFactory.provideBasicGlobalErrorHandlingHttpClient(
                RetrofitModule_ProvidesBasicGlobalErrorHandlingInterceptorFactory.providesBasicGlobalErrorHandlingInterceptor(),
                loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier
            ),
            converterFactory
        )
    }

    /** TadaBasicApi on the BasicGlobalErrorHandling client: failed calls reach ErrorHandling. */
    val tadaBasicApi: TadaBasicApi by lazy { TadaBasicApiProvider.provideTadaBasicApi(basicGlobalErrorHandlingRetrofit) }

    /**
     * The basic client without global error handling.
     */
    val basicRetrofit: Retrofit by lazy {
        // Uses the same interceptors as the global-error one, except the first.
        RetrofitModule_ProvideBasicRetrofitFactory.provideBasicRetrofit(
            RetrofitModule_ProvideBasicHttpClientFactory.provideBasicHttpClient(
                RetrofitModule_ProvidesBasicInterceptorFactory.providesBasicInterceptor(),
                loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier
            ),
            converterFactory
        )
    }

    /** TadaBasicApi on the Basic client: failed calls are left to the caller. */
    val basicTadaBasicApi: TadaBasicApi by lazy { TadaBasicApiAltProvider.provideTadaBasicApiAlt(basicRetrofit) }

    // MyApplication's bindings (the chat connection from app/preference PreferenceModule, the
    // application's scope, prices from phone/PriceFactory), each made once on first use
    val chatManager: app.chat.ChatManager by lazy {
        // The chat connection is made through PreferenceModule on the storage.
        app.preference.PreferenceModule().providePreferenceRepository(preferenceStorage)
    }

    /** The application's own coroutines: one failed child leaves the others running. */
    val applicationScope: kotlinx.coroutines.CoroutineScope by lazy {
        // SupervisorJob on Dispatchers.Default; nothing in this component cancels it.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)
    }

    /** Where the use cases run their calls. */
    val ioDispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.IO

    /** Prices in the backend's display policies (phone/PriceFactory), fetched on the basic client. */
    val priceFormatter: app.pricing.PriceFormatter by lazy {
        // Fetches through the basic API and is scoped to applicationScope.
        phone.PriceFactory.createPriceRepository(phone.PriceFactory.createPriceDataSource(basicTadaBasicApi), applicationScope)
    }

    // The notification helper (sounds, channels) on the application's context
    val notificationHelper: app.notification.NotificationHelper by lazy { app.notification.NotificationHelper(context) }

    // The bearer clients (signed-in calls, refreshed by the authenticator), the accounts, rides
    // and inbox they serve, and the launcher's view model, each made once on first use from the
    // project's providers (network/core/di RetrofitModule, app/network2, app/di AppModule and
    // LoginEventModule)
    val loginEventHandler: io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler by lazy {
        // Made on the application context.
        app.di.LoginEventModule.provideLoginEventHandler(context)
    }

    /**
     * Used by every bearer client.
     */
    private val authenticator: okhttp3.Authenticator by lazy {
        // Its own calls go through tadaBasicApi, whose client is built here without the
        // authenticator.
        io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvidesAuthenticatorFactory.providesAuthenticator(
            application, preferenceStorage, loginEventHandler, tadaBasicApi
        )
    }

    /**
     * Used by bearerRetrofit and the long-wait client.
     */
    private val bearerInterceptor: Interceptor by lazy {
        // Reads loginEventHandler and the storage.
        io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvidesBearerInterceptorFactory.providesBearerInterceptor(
            loginEventHandler, preferenceStorage
        )
    }

    /**
     * The bearer client with global error handling.
     */
    val bearerGlobalErrorHandlingRetrofit: Retrofit by lazy {
        // Has its own bearer interceptor, built on the same handler and storage.
        io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBearerGlobalErrorHandlingRetrofitFactory.provideBearerGlobalErrorHandlingRetrofit(
            io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBearerGlobalErrorHandlingHttpClientFactory.provideBearerGlobalErrorHandlingHttpClient(
                io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvidesBearerGlobalErrorHandlingInterceptorFactory.providesBearerGlobalErrorHandlingInterceptor(
                    loginEventHandler, preferenceStorage
                ),
                loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator
            ),
            converterFactory
        )
    }

    /**
     * The plain bearer client.
     */
    val bearerRetrofit: Retrofit by lazy {
        // Uses bearerInterceptor and the authenticator.
        io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBearerRetrofitFactory.provideBearerRetrofit(
            io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBearerHttpClientFactory.provideBearerHttpClient(
                bearerInterceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator
            ),
            converterFactory
        )
    }

    /** TadaApi on the BearerGlobalErrorHandling client: failed calls reach ErrorHandling. */
    val tadaApi: io.cyvenor.tada.rider.network.legacy.api.TadaApi by lazy {
        // On the global-error bearer client.
        app.network2.TadaApiProvider.provideTadaApi(bearerGlobalErrorHandlingRetrofit)
    }

    /** TadaApi on the Bearer client: failed calls are left to the caller. */
    val bearerTadaApi: io.cyvenor.tada.rider.network.legacy.api.TadaApi by lazy {
        // On the plain bearer client.
        app.network2.TadaApiAltProvider.provideTadaApiAlt(bearerRetrofit)
    }

    /** The long-polling calls, on the bearer interceptor with the long-wait timeouts. */
    val tadaLongWaitApi: io.cyvenor.tada.rider.network.legacy.api.TadaLongWaitApi by lazy {
        // Gets its own client with long-wait timeouts.
        app.network2.TadaLongWaitApiProvider.provideTadaLongWaitApi(
            io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideTadaLongWaitApiFactory.provideTadaLongWaitApi(
                io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBearerLongWaitHttpClientFactory.provideBearerLongWaitHttpClient(
                    bearerInterceptor, loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator
                ),
                converterFactory
            )
        )
    }

    /**
     * The database on the application.
     */
    val tadaDatabase: io.cyvenor.tada.rider.db.TadaDatabase by lazy { app.di.AppModule.provideTadaDatabase(application) }

    /** The signed-in rider's account calls and stored session. */
    val userRepository: app.data.UserRepository by lazy {
        // Takes four API variants, the storage, the tracker and the database.
        app.data.UserRepository(
            tadaApi, bearerTadaApi, tadaBasicApi, basicTadaBasicApi, preferenceStorage, analyticsTracker, tadaDatabase
        )
    }

    /** The deep link waiting to be handled, kept while the app runs. */
    val usersRepository: app.user.UsersRepository by lazy { app.user.UsersRepository() }

    /**
     * The ride data source through AppModule.
     */
    val rideRepositoryImpl2: app.data.RideRepositoryImpl2 by lazy {
        // Also takes tadaDeliveryApi.
        app.di.AppModule.provideRideDataSource(
            tadaApi, tadaBasicApi, bearerTadaApi, basicTadaBasicApi, tadaLongWaitApi, preferenceStorage, tadaDatabase, tadaDeliveryApi
        )
    }

    /** The inbox and the maintenance notice. */
    val inboxRepository: app.data.InboxRepository by lazy { app.data.InboxRepository(tadaApi, preferenceStorage) }

    // MyApplication's fields, set through MemberInjectors
    override fun inject(application: io.cyvenor.tada.rider.MyApplication) {
        // These calls fill the application's fields one by one, each from an object of this
        // component.
        MemberInjectors.injectNetworkClient(application, preferenceStorage)
        // chatManager.
        MemberInjectors.injectImageLoader(application, chatManager)
        // analyticsTracker.
        MemberInjectors.injectPreferences(application, analyticsTracker)
        // A new RegisterDeviceUseCase.
        MemberInjectors.injectLocationProvider(application, usecase2.RegisterDeviceUseCase(ioDispatcher, userRepository))
        // Builds attestationLifecycle, and with it nonceRepository and applicationScope.
        MemberInjectors.injectDatabase(application, attestationLifecycle)
        // userRepository.
        MemberInjectors.injectErrorReporter(application, userRepository)
        // A new IntentHandler.
        MemberInjectors.injectCacheManager(application, app.user2.IntentHandler(usersRepository))
        // priceFormatter.
        MemberInjectors.injectSessionStore(application, priceFormatter)
    }

    /** The integrity nonce and check calls: the bearer API once signed in, the basic one before. */
    val nonceRepository: app.data.NonceRepository by lazy { app.data.NonceRepository(tadaBasicApi, tadaApi, preferenceStorage) }

    /** Checks the device's integrity when the first activity opens. */
    val attestationLifecycle: app.util.AttestationLifecycle by lazy {
        // Needs the context, the scope and two integrity use cases.
        app.util.AttestationLifecycle(
            context, applicationScope,
            integrity.GenerateNonceUseCase(ioDispatcher, nonceRepository),
            integrity.CheckIntegrityUseCase(ioDispatcher, nonceRepository),
            preferenceStorage
        )
    }

    val fusedLocationProviderClient: app.location4.FusedLocationProviderClient2 by lazy {
        // Made through LocationModule on the application context.
        app.di.LocationModule().provideFusedLocationProviderClient(context)
    }

    /** The delivery calls, on the bearer client with global error handling. */
    val tadaDeliveryApi: io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi by lazy {
        // On the global-error bearer client.
        app.network2.TadaDeliveryApiProvider.provideTadaDeliveryApi(bearerGlobalErrorHandlingRetrofit)
    }

    /**
     * Called only when SplashViewModel is requested.
     */
    private fun splashViewModel(): io.cyvenor.tada.rider.view.splash.SplashViewModel {
        // shouldFetchUseCase is shared by the ViewModel and SplashRouteUseCase.
        val shouldFetchUseCase = app.account2.ShouldFetchUseCase(ioDispatcher, userRepository)
        // Eleven arguments.
        return io.cyvenor.tada.rider.view.splash.SplashViewModel(
            userRepository,
            shouldFetchUseCase,
            app.account2.ClearUserDataUseCase(ioDispatcher, userRepository),
            preferenceStorage,
            analyticsTracker,
            app.account2.OAuthLoginUseCase(ioDispatcher, userRepository),
            app.account2.SplashRouteUseCase(
                ioDispatcher,
                preferenceStorage,
                userRepository,
                inbox.usecase.MaintenanceUseCase(ioDispatcher, inboxRepository),
                app.account2.CheckAppUpdateUseCase(ioDispatcher, userRepository, preferenceStorage),
                shouldFetchUseCase,
                app.ride.GetRideUseCase(ioDispatcher, rideRepositoryImpl2),
            ),
            language.LanguageUseCase(ioDispatcher, languagedata.LanguageRepository(preferenceStorage)),
            app.mapper2.MaintenanceMapper(),
            app.user2.UserListQuery(usersRepository),
            app.user2.IntentHandler(usersRepository),
        )
    }

    // The deliveries (app/di AppModule's delivery repository on the delivery API and the local
    // delivery store), the wallet, and the sign-in form's view model
    val deliveryRepository2: app.data.DeliveryRepository2 by lazy {
        // Built through AppModule, with the local source made from the database.
        app.di.AppModule.provideDeliveryRepository(
            preferenceStorage, tadaBasicApi, tadaApi, tadaDeliveryApi, app.di.AppModule.provideLocalDataSource(tadaDatabase)
        )
    }

    /**
     * A getter with no backing field, so each read makes a new use case.
     */
    private val isSameRegionUseCase: app.delivery.IsSameRegionUseCase
        get() = app.delivery.IsSameRegionUseCase(ioDispatcher, deliveryRepository2, rideRepositoryImpl2)

    /**
     * On tadaApi and the storage.
     */
    val walletRepository: app.data.WalletRepository by lazy { app.data.WalletRepository(tadaApi, preferenceStorage) }

    /**
     * Called only when LoginViewModel2 is requested.
     */
    private fun loginViewModel2(): app.login.LoginViewModel2 {
        // Used once, in the call below.
        val shouldFetchUseCase = app.account2.ShouldFetchUseCase(ioDispatcher, userRepository)
        return app.login.LoginViewModel2(
            userRepository,
            app.account2.RequestOtpUseCase(ioDispatcher, userRepository, rideRepositoryImpl2),
            preferenceStorage,
            analyticsTracker,
            app.phone.parse.PhoneNumberHelper(context),
            app.account2.OAuthLoginUseCase(ioDispatcher, userRepository),
            app.account2.CheckIdentifierUseCase(ioDispatcher, userRepository),
            shouldFetchUseCase,
            app.account2.LoadByImeiUseCase(ioDispatcher, userRepository),
            fusedLocationProviderClient,
        )
    }

    // The repositories the view models ask for by their interfaces, each made once on first use
    val placeRepositoryImpl: app.data.PlaceRepositoryImpl by lazy {
        // Place calls on both bearer APIs.
        app.data.PlaceRepositoryImpl(
            tadaApi,
            bearerTadaApi,
            analyticsTracker,
            preferenceStorage
        )
    }

    /**
     * Mappers are made new here.
     */
    val regionRepository: app.place.repository.RegionRepository by lazy {
        // Ten arguments, including rideRepositoryImpl2.
        app.place.repository.RegionRepository(
            app.mapper2.RegionMapper(),
            app.mapper2.RegionCodeMapper(),
            app.mapper2.AvailableRegionMapper(),
            fusedLocationProviderClient,
            app.mapper2.LocationMapper(),
            app.mapper2.RestrictedAreaDomainMapper(),
            app.mapper2.PlaceMapper(),
            bearerTadaApi,
            tadaApi,
            rideRepositoryImpl2
        )
    }

    /**
     * Two bearer APIs and the storage.
     */
    val paymentMethodRepository: app.data.PaymentMethodRepository by lazy {
        app.data.PaymentMethodRepository(tadaApi, bearerTadaApi, preferenceStorage)
    }

    /**
     * Rate calls on tadaApi.
     */
    val rateRepositoryImpl: app.data.RateRepositoryImpl by lazy {
        app.data.RateRepositoryImpl(tadaApi, preferenceStorage)
    }

    /**
     * Wraps rideRepositoryImpl2.
     */
    val rideRepositoryImpl: app.data.RideRepositoryImpl by lazy {
        app.data.RideRepositoryImpl(
            tadaApi,
            preferenceStorage,
            rideRepositoryImpl2,
            app.mapper2.RegionMapper()
        )
    }

    /**
     * Three mappers, made new.
     */
    val anniversaryRepositoryImpl: app.data.AnniversaryRepositoryImpl by lazy {
        app.data.AnniversaryRepositoryImpl(
            tadaApi,
            app.mapper2.AnniversaryEventConfigMapper(),
            app.mapper2.AnniversaryEventProgressMapper(),
            app.mapper2.FriendMapper()
        )
    }

    /**
     * Coupons in app.data.
     */
    val couponRepositoryImpl2: app.data.CouponRepositoryImpl2 by lazy {
        app.data.CouponRepositoryImpl2(tadaApi, preferenceStorage)
    }

    /**
     * Two mappers.
     */
    val calviRiaRepository: app.calviria.CalviRiaRepository by lazy {
        app.calviria.CalviRiaRepository(tadaApi, app.mapper2.AssignedCalviRiaMapper(), app.mapper2.CalviRiaMapper())
    }

    /**
     * No arguments.
     */
    val policyLinkRepository: app.data.PolicyLinkRepository by lazy {
        app.data.PolicyLinkRepository()
    }

    /**
     * Makes its own TadaDataStore.
     */
    val bookingRepositoryImpl: app.data.BookingRepositoryImpl by lazy {
        app.data.BookingRepositoryImpl(io.cyvenor.tada.rider.datastore.datastore.TadaDataStore(context, gson))
    }

    /**
     * Three APIs.
     */
    val issueTicketRepositoryImpl: app.data.IssueTicketRepositoryImpl by lazy {
        app.data.IssueTicketRepositoryImpl(bearerTadaApi, tadaApi, tadaBasicApi)
    }

    /**
     * Wraps placeRepositoryImpl.
     */
    val placeChangeRequestRepositoryImpl: data.placechange.PlaceChangeRequestRepositoryImpl by lazy {
        data.placechange.PlaceChangeRequestRepositoryImpl(placeRepositoryImpl, app.mapper2.PlaceMapper2(), app.mapper2.PlaceChangeRequestMapper())
    }

    /**
     * No arguments.
     */
    val timeSlotCalculator: app.place.repository.TimeSlotCalculator by lazy {
        app.place.repository.TimeSlotCalculator()
    }

    /**
     * On the basic global-error API.
     */
    val referralInfoRepository: app.data.ReferralInfoRepository by lazy {
        app.data.ReferralInfoRepository(tadaBasicApi, app.mapper2.ReferralMapper())
    }

    /**
     * On two APIs.
     */
    val clutchRepositoryImpl: app.data.ClutchRepositoryImpl by lazy {
        app.data.ClutchRepositoryImpl(tadaApi, tadaBasicApi)
    }

    /** TadaApi on the bearer file-download client (the ride history's exported files). */
    val fileDownloadTadaApi: io.cyvenor.tada.rider.network.legacy.api.TadaApi by lazy {
        // Bearer file-download client, built with the same interceptors and the authenticator.
        app.network2.TadaApiSecondProvider.provideTadaApiSecond(
            io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBearerFileDownloadRetrofitFactory.provideBearerFileDownloadRetrofit(
        io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvideBearerFileDownloadHttpClientFactory.provideBearerFileDownloadHttpClient(
            io.cyvenor.tada.rider.network.core.di.RetrofitModule_ProvidesBearerFileDownloadInterceptorFactory.providesBearerFileDownloadInterceptor(
                loginEventHandler, preferenceStorage
            ),
            loggingInterceptor, networkLoggingInterceptor, acceptLanguageInterceptor, hostnameVerifier, authenticator
        )
            )
        )
    }

    /**
     * Uses the file-download API too.
     */
    val riderApiDataSource: app.data.RiderApiDataSource by lazy {
        app.data.RiderApiDataSource(tadaApi, bearerTadaApi, fileDownloadTadaApi, preferenceStorage)
    }

    /**
     * Wraps placeRepositoryImpl.
     */
    val domainPlaceRepository: app.place.repository.PlaceRepositoryImpl by lazy {
        app.place.repository.PlaceRepositoryImpl(
            placeRepositoryImpl,
            app.mapper2.PlaceMapper2(),
            app.mapper2.LocationInfoMapper(),
            preferenceStorage
        )
    }

    /** The vouchers, on the bearer client with global error handling (app/network DataModule). */
    val couponRepositoryImpl: app.voucher2.CouponRepositoryImpl by lazy {
        // Voucher repository in app.voucher2, distinct from couponRepositoryImpl2.
        app.voucher2.CouponRepositoryImpl(app.network.DataModule.provideApiService(bearerGlobalErrorHandlingRetrofit), app.network.DataModule.provideRepository())
    }

    // The rides and regions of the signed-in rider (ride service API), the current region kept in the preference storage
    val rideRepository: repository.RideRepository by lazy {
        // A region repository used where the ride repository type is asked for.
        app.geo.region.RegionRepository(
            ride.remote.RideRemoteSource(
                bearerGlobalErrorHandlingRetrofit.create(io.cyvenor.tada.rider.network.ride.impl.RideService::class.java),
                network.api.ApiServices.createRegionApi(bearerGlobalErrorHandlingRetrofit)
            ),
            local.PreferenceRegionDataSource(preferenceStorage)
        )
    }

    /** The rider's position from the device's location client. */
    val locationRepository: location.LocationRepository by lazy { location.DeviceLocationRepository(fusedLocationProviderClient) }

    /** The region at the rider's position. */
    fun getRegionUseCase(): io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase =
        io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase(locationRepository, rideRepository)

    /** The rider's payment methods and cards: the pay service API, the choices kept in the preference storage. */
    val payRepository: payment2.PaymentRepository by lazy {
        // Shares payLocalDataSource with bookingRepository.
        payment2.PaymentRepository(
            payLocalDataSource,
            app.payment.repository.PaymentRepositoryImpl(app.api2.ServiceProvider.createService(bearerGlobalErrorHandlingRetrofit))
        )
    }

    /** The rider's default payment method: the saved one, else the region's first available. */
    fun defaultPaymentMethodUseCase(): app.pay.usecase.DefaultPaymentMethodUseCase {
        // A new tree on each call.
        val fetchCreditCards = app.pay.usecase.FetchPayRepositoryData(ioDispatcher, paymentMethodRepository)
        // Takes the pay repository and two use cases.
        return app.pay.usecase.DefaultPaymentMethodUseCase(
            ioDispatcher, payRepository, fetchCreditCards,
            app.pay.usecase.GetRegionPaymentMethodsUseCase(ioDispatcher, payRepository, rideRepositoryImpl2)
        )
    }

    /** The payment methods the settings list shows. */
    fun paymentMethodListUseCase2(): app.pay.usecase.PaymentMethodListUseCase2 =
        app.pay.usecase.PaymentMethodListUseCase2(
            ioDispatcher,
            paymentMethodRepository,
            app.pay.usecase.FetchPayRepositoryData(ioDispatcher, paymentMethodRepository),
            resourceHelper,
            app.pay.usecase.GetRegionPaymentMethodsUseCase(ioDispatcher, payRepository, rideRepositoryImpl2),
            defaultPaymentMethodUseCase(),
            corporate.card.CalviRiaUseCase(ioDispatcher, calviRiaRepository)
        )

    /** Deletes a payment method, then picks the next default. */
    fun deletePaymentMethod(): app.pay.usecase.DeletePaymentMethod =
        app.pay.usecase.DeletePaymentMethod(
            ioDispatcher, paymentMethodRepository,
            app.pay.usecase.SetDefaultPaymentMethodUseCase(ioDispatcher, payRepository, resourceHelper)
        )

    /** The booking state kept on the device and the booking calls to the server (app/di AppModule). */
    val bookingRepository: app.data.RideBookingRepository by lazy {
        // Built through providePaymentRepository in AppModule.
        app.di.AppModule.providePaymentRepository(
            tadaApi, rideRepositoryImpl2, payLocalDataSource, bookingRepositoryImpl,
            app.mapper2.PaymentMethodDomainMapper(), app.mapper2.AvailableConfigMapper(), app.mapper2.RideToDomainMapper(),
            app.mapper2.LocationInfoModelMapper(), app.mapper2.BookingInfoMapper(), app.mapper2.BookingModelMapper()
        )
    }

    /** The rider's payment choices kept on the device, one store for the pay and booking repositories. */
    val payLocalDataSource: payment.source.PayLocalDataSource by lazy { payment.preference.PaymentMethodStore(preferenceStorage) }

    /** The user store: the signed-in user from the user service, tokens and flags in the preferences and data store. */
    val usersStore: repository.UsersRepository by lazy {
        // Makes its own UserRepositoryImpl and TadaDataStore.
        user.UserRepositoryImpl(
            app.user.network.UserRepositoryImpl(
                bearerGlobalErrorHandlingRetrofit.create(app.user.network.AuthService::class.java),
                basicGlobalErrorHandlingRetrofit.create(app.user.network.BasicUserApi::class.java),
                app.usermapper.UserMapper()
            ),
            preferenceStorage,
            io.cyvenor.tada.rider.datastore.datastore.TadaDataStore(context, gson),
            app.mapping4.ModelMapper()
        )
    }

    /** The inbox, the news and the banners, from the inbox service. */
    val newsInboxRepository: inbox.InboxRepository by lazy {
        // On the global-error bearer client.
        app.inbox.InboxRepositoryImpl(app.inbox3.InboxRemoteDataSource(bearerGlobalErrorHandlingRetrofit))
    }

    /** The signed-in rider's wallet balance, from the balance service. */
    val balanceRepository: balance.BalanceRepository by lazy {
        // On the global-error bearer client.
        app.balance.BalanceRepositoryImpl(
            app.balance.data.BalanceRepositoryImpl(bearerGlobalErrorHandlingRetrofit.create(app.balance.service.ApiService::class.java))
        )
    }

    /** The rider's missions (app/di AppModule), on the rider API and the preference storage. */
    val missionService: rewards.missions.MissionService by lazy {
        // Built through AppModule.
        app.di.AppModule.provideIncentiveRepository(app.data.TadaRiderMissionDataSource(tadaApi, preferenceStorage), app.mapper2.RiderMissionMapper())
    }

    /** A user's rate from the rate service, and the signed-in rider's rate resolved through it. */
    val rateRepository: repository.RateRepository by lazy {
        // On the global-error bearer client.
        rate.RateRepositoryImpl(bearerGlobalErrorHandlingRetrofit.create(service.RateService::class.java))
    }

    /**
     * Wraps rateRepository.
     */
    val rateResolver: app.resolver.ResultResolver by lazy { app.rate.data.RateRepositoryImpl(rateRepository) }

    /** The places of the place service: a place by id, the place at a point, the saved places. */
    val placeServiceRepository: app.place.PlaceRepository by lazy { repository.PlaceServiceRepository(tadaApi) }

    /** The device's position through its location client, a fresh fix asked for on the application scope. */
    val deviceLocationRepository: location.repository.LocationRepository by lazy {
        // Uses applicationScope.
        app.location2.LocationRepository(
            location.source.DeviceLocationSource(fusedLocationProviderClient, applicationScope), location.mapper.LocationToLatLngMapper()
        )
    }

    /** The app's data store (the booking tooltip, the last booking, the promotion and e-mail reminder times). */
    val tadaDataStore: io.cyvenor.tada.rider.datastore.datastore.TadaDataStore by lazy {
        // The shared data store, made once.
        io.cyvenor.tada.rider.datastore.datastore.TadaDataStore(context, gson)
    }

    /** The rider's main mission of the region and city (incentive service). */
    val incentiveRepository: incentive.IncentiveRepository by lazy {
        // Takes a MelvoRix API and the storage.
        incentive.IncentiveRepositoryImpl(
            app.incentive.MelvoRixRepositoryImpl(app.network.api.ApiServices.createMelvoRixApi(bearerGlobalErrorHandlingRetrofit)),
            preferenceStorage
        )
    }

    /** Whether the rider's location can be read, asked of the application: the permission first, then the location setting. */
    val locationEnableDelegate: app.location.LocationEnableDelegate = object : app.location.LocationEnableDelegate {
        // Checks run in order.
        override fun locationState(): app.util.LocationState = when {
            // With the fine-location permission missing, the result is PermissionDenied even if
            // location is off.
            !util.hasPermissions(context, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)) -> app.util.LocationState.PermissionDenied
            // Reached only once the permission is granted.
            !util.isLocationEnabled(context) -> app.util.LocationState.LocationSettingOff
            else -> app.util.LocationState.Success
        }
    }
}
