/*
 * Builds the help-center link for the rider app. execute gathers several values into a UrlQuery:
 * the region, the language, the stored contact details, a user-agent string, and the optional ride
 * and topic. It then appends each value as a query parameter to the configured help-center URL and
 * returns the result as a string.
 */
package app.account2

import android.net.Uri
import app.channel.BaseUseCase
import app.config.ApiConfig
import app.locale.Language
import logging.Logger
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import app.util.SupportLinks
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher

class BuildSupportUrlUseCase(
    dispatcher: CoroutineDispatcher,
    private val resourceProvider: ResourceHelper,
    private val preference: PreferenceStorage,
) : BaseUseCase<BuildSupportUrlUseCase.Param, String>(dispatcher) {
    data class Param(
        val ride: RideModel?,
        val topicType: String? = null,
    )

    private fun getDefaultRegion(): Region = Region.SINGAPORE

    override suspend fun execute(params: Param): String {
        val language = Language.fromLocale(resourceProvider.getLocale())
        // The region comes from the ride when the ride has one, otherwise from the stored region,
        // otherwise Singapore. For example, a null ride with no stored region gives
        // Region.SINGAPORE.code as the region parameter.
        val region = params.ride?.region ?: preference.getRegion()?.region ?: getDefaultRegion()

        val query =
            UrlQuery(
                region.code,
                language.code,
                "RIDER_APP",
                preference.phone2,
                preference.email2,
                preference.name2,
                preference.uuid2,
                ApiConfig.APP_NAME + "/" + ApiConfig.VERSION_NAME + "/" + (
                    try {
                        System.getProperty("http.agent")
                    } catch (e: Exception) {
                        // If reading the http.agent property throws, the exception is logged and
                        // an empty suffix is used, so userAgent still starts with the app name and
                        // version followed by a slash.
                        Logger.d(e)
                        ""
                    }
                ),
                params.ride?.id ?: "",
                params.topicType ?: "",
            )
        // Parameters are appended in this fixed order. A missing ride or topic still produces
        // rideId and topicType with empty values rather than leaving them out.
        val uri = Uri.parse(SupportLinks.INSTANCE.helpCenterUrl).buildUpon()
        uri.appendQueryParameter("region", query.region)
        uri.appendQueryParameter("language", query.language)
        uri.appendQueryParameter("appAuthority", query.appAuthority)
        uri.appendQueryParameter("phone", query.phone)
        uri.appendQueryParameter("email", query.email)
        uri.appendQueryParameter("name", query.name)
        uri.appendQueryParameter("issuerUUID", query.issuerUUID)
        uri.appendQueryParameter("userAgent", query.userAgent)
        uri.appendQueryParameter("rideId", query.rideId)
        uri.appendQueryParameter("topicType", query.topicType)
        return uri.toString()
    }

    /**
     * A plain holder that only carries values from the start of execute to the parameter-appending
     * steps. It is private, so it never leaves this class.
     */
    private class UrlQuery(
        val region: String,
        val language: String,
        val appAuthority: String,
        val phone: String,
        val email: String,
        val name: String,
        val issuerUUID: String,
        val userAgent: String,
        val rideId: String,
        val topicType: String,
    )
}
