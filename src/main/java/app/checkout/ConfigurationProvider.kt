/*
 * Builds Adyen configurations for the 3DS2, card and redirect components from one environment,
 * client key and UI locale. Environment and client key are read once, when the instance is made.
 * Each getter makes a new builder on every call, so the locale is read from resourceProvider at
 * call time.
 */
package app.checkout

import app.config.ApiConfig

import app.locale.Language
import app.resource.ResourceHelper

import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.redirect.RedirectConfiguration

import io.cyvenor.tada.rider.model.config.DeployPhase

import java.util.Locale

class ConfigurationProvider(
    private val resourceProvider: ResourceHelper
) {
    /**
     * Fixed once per instance: Release uses Environment.EUROPE, and every other deploy phase the
     * test server of ApiConfig.
     */
    private val environment: Environment =
        if (ApiConfig.deployPhase == DeployPhase.Release) Environment.EUROPE else Environment(java.net.URL(ApiConfig.ADYEN_TEST_URL))

    /**
     * Read from ApiConfig once, when the instance is made.
     */
    private val clientKey = ApiConfig.clientKey

    /**
     * Maps the UI locale through Language and then to a Locale by its language tag.
     */
    private fun getLocale(): Locale {
        return Language.from(resourceProvider.uiLocale).toLocale()
    }

    fun getAdyen3DS2Configuration(): Adyen3DS2Configuration {
        return Adyen3DS2Configuration.Builder(getLocale(), environment, clientKey)
            .build()
    }

    /**
     * Hides the store-payment-method field.
     */
    fun getCardConfiguration(): CardConfiguration {
        return CardConfiguration.Builder(getLocale(), environment, clientKey)
            .setShowStorePaymentField(false)
            .build()
    }

    /**
     * Uses the same locale, environment and key as the other builders.
     */
    fun getRedirectConfiguration(): RedirectConfiguration {
        return RedirectConfiguration.Builder(getLocale(), environment, clientKey)
            .build()
    }
}

// The language's locale, from its tag.
private fun Language.toLocale(): Locale = Locale.forLanguageTag(languageTag())
