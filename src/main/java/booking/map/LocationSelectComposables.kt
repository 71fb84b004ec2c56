/*
 * Shows the location-select screen's dialogs and handles its exit inside a Compose tree backed by
 * an Activity. LocationSelectScreen finishes the activity when finishScreen turns true and sends
 * back presses to onBackClicked. It also shows an image detail dialog while the image state is
 * Show, and a message for any non-null location-select state, with the text from
 * getLocationTypeLabel.
 */
package booking.map

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.activity.compose.BackHandler as BackPressHandler
import app.dialog2.PhotoRotateDialog
import imagedialog.ImageDetailDialog
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.main.locationselect.ImageState
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectState
import message.ShowMessage

/**
 * Renders location-select UI dialogs for image detail and error messages.
 *
 * 이미지 자세히 보기와 에러 메시지를 사용자에게 표시한다.
 */
@Composable
fun LocationSelectScreen(
    imageDialogState: ImageState,
    locationSelectState: LocationSelectState?,
    finishScreen: Boolean,
    onBackClicked: () -> Unit,
    onImageDialogCloseClicked: () -> Unit,
    onErrorMessageDismissed: () -> Unit,
    onScreenFinished: () -> Unit,
) {
    val context = LocalContext.current
    // Without an Activity the function returns before it registers the back handler or any dialog,
    // so nothing is shown.
    val activity = context as? Activity ?: return

    // Keyed on the flag, so the effect reruns only when the flag changes; onScreenFinished runs
    // after finish so the caller can clear the flag.
    LaunchedEffect(finishScreen) {
        if (finishScreen) {
            activity.finish()
            onScreenFinished()
        }
    }

    BackPressHandler(onBack = onBackClicked)

    val showImageDialog = imageDialogState is ImageState.Show
    ImageDetailDialog(
        isVisible = showImageDialog,
        imageUrl = (imageDialogState as? ImageState.Show)?.imageUiModel?.imageUrl,
        contentDescription = (imageDialogState as? ImageState.Show)?.imageUiModel?.availableLocationName ?: "",
        headerTitle = (imageDialogState as? ImageState.Show)?.imageUiModel?.description ?: "",
        onCloseClicked = onImageDialogCloseClicked,
        onError = { errorMessage ->
            PhotoRotateDialog(
                context = activity,
                message = errorMessage,
            ).show()
        },
    )

    // A null state shows no message, and any non-null state, Loading included, goes through
    // ShowMessage.
    locationSelectState?.let { state ->
        val errorText = state.getLocationTypeLabel()
        ShowMessage(
            errorText = errorText,
            onErrorMessageDismissed = onErrorMessageDismissed,
        )
    }
}

@Composable
fun LocationSelectState.getLocationTypeLabel(): String {
    // The when has no else branch, so each new LocationSelectState subtype needs its own case
    // here; Message passes its text through unchanged.
    return when (this) {
        LocationSelectState.Loading -> {
            stringResource(R.string.central_loading_dialog_description)
        }
        LocationSelectState.Empty -> {
            stringResource(R.string.locationselectactivity_message_incorrect_location)
        }
        is LocationSelectState.Message -> {
            message
        }
    }
}
