package app.base

import app.analytics.AnalyticsTracker
import app.navigation.SafetyIntentProvider
import app.preferences.PreferenceStorage
import app.pricing.PriceFormatter

/**
 * Base of the home screen with the side menu (the ride map, through InjectableMapActivity). Its
 * dependencies are written by PageFieldInjector when the activity is injected.
 */
abstract class HomeMenuActivity : BaseRiderActivity() {

    @JvmField
    var logger: AnalyticsTracker? = null

    @JvmField
    var preference: PreferenceStorage? = null

    @JvmField
    var priceFormatter: PriceFormatter? = null

    @JvmField
    var shareReferralNoticeNavigator: SafetyIntentProvider? = null
}
