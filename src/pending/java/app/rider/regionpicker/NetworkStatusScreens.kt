/*
 * Provides a no-internet banner meant for the top of the screen and a side effect that cancels or
 * posts a system notification through ActivityUtils, driven by a visibility flag. The banner pads
 * its row below the status bar inset and lays out an icon beside a title and message. The effect
 * does nothing when no activity is available. Otherwise it reruns each time the flag changes and
 * reports the resulting notification state through the callback after every cancel or show call.
 */
package app.rider.regionpicker

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ActivityUtils
import account.ResourceIds
import app.resource.ResourceIdsSecondary
import app.resource.StringResources
import app.theme.ThemeColors
import app.theme.appColors
import app.theme.appTypography
import app.theme.subtitleStyle
import app.theme.titleStyle

@Composable
fun NoInternetContent() {
    Column(
        modifier = Modifier
            .background(ThemeColors.gray50)
            .fillMaxWidth()
    ) {
        // The status-bar inset padding sits on the row, inside the column that carries the gray
        // background, so the gray extends behind the status bar while the icon and text start
        // below it.
        Row(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Icon
            Image(
                painter = painterResource(ResourceIds.ic_no_internet),
                contentDescription = "no internet icon"
            )

            // 12dp gap between the icon and the text column; both texts use the theme's neutral
            // color.
            Spacer(modifier = Modifier.width(12.dp))

            Column {
                // Primary Text
                Text(
                    text = stringResource(StringResources.no_internet_title),
                    style = appTypography().medium.titleStyle(),
                    color = appColors().neutral
                )

                Spacer(modifier = Modifier.height(2.dp))

                // Secondary Text
                Text(
                    text = stringResource(StringResources.no_internet_message),
                    style = appTypography().medium.subtitleStyle(),
                    color = appColors().neutral
                )
            }
        }
    }
}

/**
 * Cancels the notification when [isVisible] is true and shows it otherwise,
 * then reports whether the notification is shown. Does nothing without an activity.
 */
@Composable
fun NoInternetNotificationEffect(
    activity: Activity?,
    isVisible: Boolean,
    onNotificationVisibilityChanged: (Boolean) -> Unit
) {
    // Returning before LaunchedEffect means no effect is registered while activity is null, so the
    // callback is never invoked in that case.
    if (activity == null) return
    // Keyed on isVisible, the coroutine restarts only when the flag changes; for example, true
    // followed by true again cancels once, and true followed by false cancels and then shows.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            // Remove notification
            ActivityUtils.cancelNotification(activity, ResourceIdsSecondary.no_internet_notification)
            // Reports false right after the cancel call, so the caller's state says the
            // notification is gone.
            onNotificationVisibilityChanged(false)
        } else {
            // Show notification
            ActivityUtils.showNotification(
                activity,
                ResourceIdsSecondary.no_internet_notification,
                NoInternetNotification.create()
            )
            // Reports true once showNotification returns, using the notification built by
            // NoInternetNotification.create().
            onNotificationVisibilityChanged(true)
        }
    }
}
