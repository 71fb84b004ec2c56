package app.home

import activitywatch.ActivityWatcher
import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.A0_2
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

@Composable
internal fun HomeScreen(
    actions: Actions = Actions,
    activity: Activity,
    isWatchingActivity: Boolean,
    overlayState: HomeOverlayState,
    newsBannerState: BannerState = BannerState.BannerStateClosed,
    onClosedNewsBannerScreen: () -> Unit,
    sampleBottomSheetState: HomeGlobalState.SampleBottomSheetState,
    voucherFilterBottomSheetState: HomeGlobalState.VoucherFilterBottomSheetState,
    usedVoucherFilterBottomSheetState: HomeGlobalState.VoucherFilterBottomSheetState,
    myTripsGlobalContainerState: HomeGlobalState.MyTripsGlobalContainerState,
    homeBottomSheetState: HomeGlobalState.HomeBottomSheetState,
    showBiometricDialog: Boolean,
    maintenanceDialogState: HomeGlobalState.MaintenanceDialogState,
    showConfirmDialog: Boolean,
    showCheckMessage: Boolean,
    emailVerificationState: HomeGlobalState.EmailVerificationState,
) {
    val context = LocalContext.current

    // The banner list fades in when the state becomes open and fades out when it closes.
    AnimatedVisibility(
        visible = newsBannerState is BannerState.BannerStateOpen,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Keeps the last shown banners so the list stays filled while it fades out
        var banners by remember { mutableStateOf(emptyList<BannerCardUiState>()) }
        (newsBannerState as? BannerState.BannerStateOpen)?.banners?.let { banners = it }
        showBannerList(
            banners,
            { onClosedNewsBannerScreen() },
            onBannerClick@{ banner: BannerCardUiState ->
                val linkType = banner.linkType ?: return@onBannerClick
                val linkValue = banner.linkValue ?: return@onBannerClick
                actions.invoke(BannerAction.Clicked(linkType, linkValue))
            },
        )
    }

    // The first three sheets draw nothing while their content is null; the last two always draw.
    sampleBottomSheetState.content?.invoke()
    voucherFilterBottomSheetState.content?.invoke()
    usedVoucherFilterBottomSheetState.content?.invoke()
    myTripsGlobalContainerState.content()
    homeBottomSheetState.content()

    HomeOverlay(overlayState, actions)

    // The Boolean passed to this callback is ignored.
    ActivityWatcher(activity, isWatchingActivity, { _: Boolean -> })

    // BiometricPromptDialog and VerifyEmailDialog are always composed and take visibility as a
    // flag, unlike the dialogs below.
    BiometricPromptDialog(
        showBiometricDialog,
        { actions.invoke(HomeAction.BiometricDialogConfirmed(context)) },
        { actions.invoke(HomeAction.BiometricDialogDismissed) },
    )

    // The maintenance dialog is composed only while its state is visible, so it leaves composition
    // when hidden.
    if (maintenanceDialogState.isVisible) {
        MaintenanceDialog(
            maintenanceDialogState,
            { actions.invoke(HomeAction.MaintenanceConfirmed) },
        )
    }

    if (showConfirmDialog) {
        ShowConfirmDialog(
            { actions.invoke(HomeAction.ConfirmDialogConfirmed) },
            { actions.invoke(HomeAction.ConfirmDialogDismissed) },
        )
    }

    if (showCheckMessage) {
        showIconMessage(
            A0_2.c(Modifier),
            CheckBoxStyle.CheckBox,
            stringResource(R.string.check_message),
            2000L,
        )
    }

    VerifyEmailDialog(
        emailVerificationState is HomeGlobalState.EmailVerificationState.Shown,
        { actions.invoke(HomeAction.EmailVerificationConfirmed) },
        { actions.invoke(HomeAction.EmailVerificationDismissed) },
    )
}
