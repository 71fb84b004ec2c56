package app.place

import androidx.compose.runtime.Composable
import app.base.BaseRiderActivity

/**
 * The photo picker under the names the place report screen passes: closing it, taking a photo and
 * choosing one from the library each close the sheet ([onLoadingDialogOpen], [onPhotoSelected],
 * [onLoadingDialogClose]); the picked photo's path comes to [onSearchQueryChanged].
 */
@Composable
internal fun PhotoPickerDialog(
    showDialog: Boolean,
    activity: BaseRiderActivity,
    onLoadingDialogOpen: () -> Unit,
    onPhotoSelected: () -> Unit,
    onLoadingDialogClose: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
) = app.photo.PhotoPickerDialog(
    visible = showDialog,
    activity = activity,
    onClose = onLoadingDialogOpen,
    onTakePhotoClick = onPhotoSelected,
    onChooseFromLibraryClick = onLoadingDialogClose,
    onPhotoResult = onSearchQueryChanged,
)

