/*
 * Bundles an activity-result launcher with a ride id and a from string as a HomeEffect.
 */
package app.home

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

internal data class ToReviewNavigator(
    val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    val rideId: String,
    val from: String
) : HomeEffect
