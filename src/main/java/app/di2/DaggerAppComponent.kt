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
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    class Builder internal constructor() {
        private var applicationModule: ApplicationModule? = null

        fun module(applicationModule: ApplicationModule): Builder = apply {
            this.applicationModule = applicationModule
        }

        fun build(): DaggerAppComponent =
            DaggerAppComponent(checkNotNull(applicationModule) { "ApplicationModule must be set" })
    }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            private var holder: SavedStateHandleHolder? = null

            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = apply { this.holder = holder }

            override fun build(): ActivityRetainedComponent = RetainedComponent(checkNotNull(holder))
        }

    override fun serviceComponentBuilder(): ServiceComponentBuilder =
        object : ServiceComponentBuilder {
            private var service: Service? = null

            override fun service(service: Service) = apply { this.service = service }

            override fun build(): ServiceComponent = ServiceComponentImpl(checkNotNull(service))
        }

    /** Lives as long as an activity's ViewModels, across configuration changes. */
    inner class RetainedComponent(private val savedStateHandleHolder: SavedStateHandleHolder) :
        ActivityRetainedComponent,
        GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        override fun activityComponentBuilder(): ActivityComponentBuilder =
            object : ActivityComponentBuilder {
                private var activity: Activity? = null

                override fun activity(activity: Activity) = apply { this.activity = activity }

                override fun build(): ActivityComponent = ActivityComponentImpl(this@RetainedComponent, checkNotNull(activity))
            }

        fun viewModelComponentBuilder(): ViewModelComponentBuilder =
            object : ViewModelComponentBuilder {
                private var handle: SavedStateHandle? = null
                private var viewModelLifecycle: ViewModelLifecycle? = null

                override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }

                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = apply { viewModelLifecycle = lifecycle }

                override fun build(): ViewModelComponent = ViewModelComponentImpl(checkNotNull(handle))
            }
    }

    /** One activity's component: its members, and the ViewModel factory behind `by viewModels()`. */
    inner class ActivityComponentImpl(private val retained: RetainedComponent, private val activity: Activity) :
        ActivityComponent,
        GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        // acts-a: the injectors of the screens the tab screen opens
        app.webview.LanguageCode,
        app.notificationsound.NotificationSoundEntryPoint,
        // deeplink: the global dialog the clutch and invitation_corp deep links open
        app.dialog.GlobalDialogInjector {

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, retained.viewModelComponentBuilder())

        override fun getViewModelKeys(): Map<Class<*>, Boolean> = viewModelKeys

        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = retained.viewModelComponentBuilder()

        override fun fragmentComponentBuilder(): FragmentComponentBuilder =
            object : FragmentComponentBuilder {
                private var fragment: Fragment? = null

                override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }

                override fun build(): FragmentComponent = FragmentComponentImpl(this@ActivityComponentImpl, checkNotNull(fragment))
            }

        // acts-a: CustomWebViewActivity reads the signed-in rider from the preference storage
        override fun inject(activity: io.cyvenor.tada.rider.view.general.CustomWebViewActivity) {
            activity.preference = preferenceStorage
        }

        // acts-a: NotificationSoundActivity stores the chosen sound and plays it through the helper
        override fun injectNotificationSoundActivity(activity: io.cyvenor.tada.rider.view.sound.NotificationSoundActivity) {
            activity.preference = preferenceStorage
            activity.myPushMessageHandler = notificationHelper
        }

        // deeplink: GlobalDialogActivity has no injected fields (its ViewModel comes by viewModels())
        override fun inject(activity: io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity) {
        }
    }

    /** One fragment's component; its ViewModels come from the activity's factory. */
    inner class FragmentComponentImpl(private val activityComponent: ActivityComponentImpl, private val fragment: Fragment) :
        FragmentComponent,
        GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint {

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            activityComponent.hiltInternalFactoryFactory
    }

    inner class ServiceComponentImpl(private val service: Service) : ServiceComponent, GeneratedComponent

    /** Makes each ViewModel the program asks for, with its real dependencies. */
    inner class ViewModelComponentImpl(private val savedStateHandle: SavedStateHandle) :
        ViewModelComponent,
        GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        private val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModels

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    /** The ViewModel classes the component makes: the others come from the default factory. */
    private val viewModelKeys: Map<Class<*>, Boolean> by lazy {
        ViewModelComponentImpl(SavedStateHandle()).hiltViewModelMap.keys.associateWith { true }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    // net: the application-wide storage, analytics and network bindings, each made once on first
    // use from the project's providers (app/settings, app/analytics2, network/core/di RetrofitModule,
    // app/network2)
    private val context: Context get() = applicationModule.provideContext()

    val application: Application get() = applicationModule.provideApplication()

    val gson: Gson by lazy { GsonHolder.getGson() }

    val sharedPreferences: SharedPreferences by lazy { SharedPreferencesHolder.getSharedPreferences(context) }

    val preferenceStorage: PreferenceStorage by lazy { PreferenceStorage(sharedPreferences, gson) }

    val resourceHelper: ResourceHelper by lazy { ResourceHelper(context) }

    private val analyticsFactory: AnalyticsFactory by lazy { AnalyticsFactory() }

    val appEventsLogger: AppEventsLogger by lazy { FacebookAnalyticsHelper.getFacebookLogger(analyticsFactory, context) }

    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalyticsHelper.getFirebaseAnalytics(analyticsFactory, context) }

    val analyticsTracker: AnalyticsTracker by lazy {
        AnalyticsTrackerFactory.createTracker(analyticsFactory, context, appEventsLogger, firebaseAnalytics, preferenceStorage)
    }

    val hostnameVerifier: HostnameVerifier by lazy { RetrofitModule_ProvidesHostnameVerifierFactory.providesHostnameVerifier() }

    val converterFactory: Converter.Factory by lazy { RetrofitModule_ProvideConverterFactoryFactory.provideConverterFactory(gson) }

    private val loggingInterceptor: Interceptor by lazy {
        RetrofitModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor(analyticsTracker, preferenceStorage)
    }

    private val networkLoggingInterceptor: Interceptor by lazy { RetrofitModule_ProvideNetworkLoggingInterceptorFactory.provideNetworkLoggingInterceptor() }

    private val acceptLanguageInterceptor: Interceptor by lazy { RetrofitModule_ProvideAcceptLanguageInterceptorFactory.provideAcceptLanguageInterceptor(resourceHelper) }

    val basicGlobalErrorHandlingRetrofit: Retrofit by lazy {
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

    val basicRetrofit: Retrofit by lazy {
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

    // app: MyApplication's bindings (the chat connection from app/preference PreferenceModule, the
    // application's scope, prices from phone/PriceFactory), each made once on first use
    val chatManager: app.chat.ChatManager by lazy {
        app.preference.PreferenceModule().providePreferenceRepository(preferenceStorage)
    }

    /** The application's own coroutines: one failed child leaves the others running. */
    val applicationScope: kotlinx.coroutines.CoroutineScope by lazy {
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)
    }

    /** Where the use cases run their calls. */
    val ioDispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.IO

    /** Prices in the backend's display policies (phone/PriceFactory), fetched on the basic client. */
    val priceFormatter: app.pricing.PriceFormatter by lazy {
        phone.PriceFactory.createPriceRepository(phone.PriceFactory.createPriceDataSource(basicTadaBasicApi), applicationScope)
    }

    // acts-a: the notification helper (sounds, channels) on the application's context
    val notificationHelper: app.notification.NotificationHelper by lazy { app.notification.NotificationHelper(context) }
}
