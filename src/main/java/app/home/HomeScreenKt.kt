/*
 * Builds the home screen's overlay layer: a fading news banner list, several bottom-sheet
 * contents, the home overlay, an activity watcher and dialogs, each shown by a flag or state. It
 * keeps no state of its own beyond a banner cache. Each user choice becomes a HomeEvent or
 * BannerAction passed to actions, so the caller must change the flags for anything to close.
 */
package app.home

import io.cyvenor.tada.rider.R
import activitywatch.ActivityWatcher
import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.dialog.BiometricPromptDialog
import app.ui.dialog.ShowConfirmDialog
import app.ui.verify.VerifyEmailDialog
import app.ui2.CheckBoxStyle
import app.ui2.showIconMessage
import me.BannerCardUiState
import home.BannerAction
import home.BannerState
import home.showBannerList
import io.cyvenor.tada.common.base.Actions

/**
 * actions defaults to the Actions object and newsBannerState defaults to Closed, so a caller that
 * omits it gets no banner.
 */
@Composable
internal fun HomeScreen(
    actions: Actions = Actions,
    activity: Activity?,
    isWatchingActivity: Boolean,
    overlayState: HomeOverlayState,
    newsBannerState: BannerState = BannerState.Closed,
    onClosedNewsBannerScreen: () -> Unit,
    sampleBottomSheetState: HomeState.SampleBottomSheetState,
    voucherFilterBottomSheetState: HomeState.VoucherFilterBottomSheetState,
    usedVoucherFilterBottomSheetState: HomeState.VoucherFilterBottomSheetState,
    myTripsGlobalContainerState: HomeState.MyTripsGlobalContainerState,
    homeBottomSheetState: HomeState.HomeBottomSheetState,
    showBiometricDialog: Boolean,
    maintenanceDialogState: HomeState.MaintenanceDialogState,
    showConfirmDialog: Boolean,
    showCheckMessage: Boolean,
    emailVerificationState: HomeState.EmailVerificationState,
) {
    // Read during composition because the biometric callback runs later, outside composition, and
    // still needs a Context for its event.
    val context = LocalContext.current

    // Banners are visible only while the state is Open, fading in and out on each switch between
    // Open and Closed.
    AnimatedVisibility(
        visible = newsBannerState is BannerState.Open,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Keeps the last shown banners so the list stays filled while it fades out
        var banners by remember { mutableStateOf(emptyList<BannerCardUiState>()) }
        (newsBannerState as? BannerState.Open)?.bannerList?.let { banners = it }
        // The second argument reports a close request and the third handles a click on one banner.
        showBannerList(
            banners,
            { onClosedNewsBannerScreen() },
            onBannerClick@{ banner: BannerCardUiState ->
                val linkType = banner.detailType ?: return@onBannerClick
                // A banner missing either its detail type or its detail content does nothing when
                // clicked. For example, a set type with null content sends no action.
                val linkValue = banner.detailContent ?: return@onBannerClick
                // The action goes to actions and is not handled here.
                actions.invoke(BannerAction.Clicked(linkType, linkValue))
            },
        )
    }

    // Each of these three sheets has nullable composable contents, and null draws nothing.
    sampleBottomSheetState.contents?.invoke()
    voucherFilterBottomSheetState.contents?.invoke()
    usedVoucherFilterBottomSheetState.contents?.invoke()
    // These two states always supply content, which is called on every recomposition.
    myTripsGlobalContainerState.content()
    homeBottomSheetState.content()

    // The overlay shares the same actions, so its events reach the same receiver.
    HomeOverlay(overlayState, actions)

    // The result callback ignores its Boolean, so only activity and isWatchingActivity matter
    // here.
    ActivityWatcher(activity, isWatchingActivity, { _: Boolean -> })

    // Always composed, with visibility taken from showBiometricDialog. The first callback asks for
    // biometric settings and the second records a dismissal.
    BiometricPromptDialog(
        showBiometricDialog,
        { actions.invoke(HomeEvent.OnBiometricSettingClicked(context)) },
        { actions.invoke(HomeEvent.OnRecommendBiometricDismiss) },
    )

    // Confirming only sends an event. The dialog stays until isBlocked turns false.
    if (maintenanceDialogState.isBlocked) {
        MaintenanceDialog(
            maintenanceDialogState,
            { actions.invoke(HomeEvent.OnMaintenanceConfirmClicked) },
        )
    }

    // The first callback handles a rating choice and the second handles dismissal. Neither hides
    // the dialog directly.
    if (showConfirmDialog) {
        ShowConfirmDialog(
            { actions.invoke(HomeEvent.OnRateClicked) },
            { actions.invoke(HomeEvent.OnRateAppDialogDismissed) },
        )
    }

    // Padded below the status bar and given 2000L as its last argument. It shows whenever
    // showCheckMessage is true.
    if (showCheckMessage) {
        showIconMessage(
            Modifier.statusBarsPadding(),
            CheckBoxStyle.CheckBox,
            stringResource(R.string.check_message),
            2000L,
        )
    }

    // Only the Show subtype makes the dialog visible, and any other subtype hides it.
    VerifyEmailDialog(
        emailVerificationState is HomeState.EmailVerificationState.Show,
        { actions.invoke(HomeEvent.OnEmailVerificationSheetConfirmed) },
        { actions.invoke(HomeEvent.OnEmailVerificationSheetDismiss) },
    )
}
