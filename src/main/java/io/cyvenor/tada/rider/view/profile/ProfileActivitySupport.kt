package io.cyvenor.tada.rider.view.profile

import android.content.Context
import app.analytics.AnalyticsTracker
import app.base.BaseRiderActivity
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.easiway.params.ChangeIdentifierParam
import org.joda.time.DateTime
import resource.Resource
import java.util.Locale

/** The activity itself, as the profile screen hands it to dialogs and intents. */
internal val ProfileActivity.blockingContext: Context
    get() = this

/** The country stored phone numbers are formatted for: the device's. */
internal fun ProfileActivity.getLocale(): String = Locale.getDefault().country

internal fun PreferenceStorage.getName2(): String = name2

internal fun PreferenceStorage.getPhone2(): String = phone2

internal fun PreferenceStorage.isEmailVerified(): Boolean = isEmailVerified

internal fun DateTime.format(pattern: String): String = toString(pattern)

/** The tracked user ends with the logout. */
internal fun AnalyticsTracker.clearUser() = trackLogout()

/** A request in flight shows the progress dialog; a finished one hides it. */
internal fun BaseRiderActivity.updateProgressVisibility(result: Resource<*>?) =
    updateProgressVisibility(if (result == Resource.Loading) 1 else 0)

/**
 * The identifier change under the names the profile screen gives it: the new identifier of the
 * type, the app id and token of a Google account, and the device id.
 */
internal fun ChangeIdentifierParam(
    identifierType: String,
    email: String,
    password: String? = null,
    idToken: String? = null,
    requestContext: String,
) = ChangeIdentifierParam(
    type = identifierType,
    identifier = email,
    appId = password,
    idtoken = idToken,
    imei = requestContext,
)
