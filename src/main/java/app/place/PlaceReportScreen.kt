/*
 * Renders the place report form from the view model's UI state and routes every form action back
 * to that view model. The state is collected with lifecycle awareness, and the screen is announced
 * to the view model once on entry. Leaving the screen by system back, the toolbar icon or cancel
 * always calls onBack and then clears the view model. Dialogs follow the state: the photo picker,
 * a remove-photo confirmation while a remove index is set, a loading dialog on submit success, and
 * a warning toast on submit error.
 */
package app.place

import android.content.Context
import android.view.Gravity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import app.dialog2.PhotoRotateDialog
import app.flowstate.collectLifecycleFlowAsState
import app.overlay.WarningToast
import app.photo.PhotoPickerDialog
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.placereport.PlaceReportActivity
import app.place.UiState as PlaceUiState

var pendingMessage: String? = null

@Composable
fun PlaceReportScreen(
  viewModel: PlaceRequestViewModel,
  screenType: RemarkTarget,
  placeType: PlaceType? = null,
  onBack: () -> Unit,
  onSubmit: () -> Unit,
) {
  val context = LocalContext.current
  // Any context other than PlaceReportActivity makes the screen render nothing, because the
  // fragment manager and lifecycleScope used below come from that activity.
  val activity = context as? PlaceReportActivity ?: return
  val uiState = viewModel.uiState.collectLifecycleFlowAsState()

  // The key is the constant true, so this runs once when the screen enters composition and not on
  // recomposition, passing the localized selection prompt.
  LaunchedEffect(true) {
    viewModel.onScreenEntered(screenType, placeType, context.getString(R.string.place_msg_select))
  }

  // System back does the same as the toolbar icon and cancel: it navigates out first, then resets
  // the view model.
  BackHandler { navigateBackAndClear(onBack, viewModel) }

  val screenTypeState = uiState.value.screenType

  // Only the Submitting state counts, so Success and Error both leave the form interactive.
  val isSubmitting = uiState.value.submitState is SubmitState.Submitting

  val selectedLocationName = uiState.value.selectedLocationName
  val selectedLocationAddress = uiState.value.selectedLocationAddress
  val selectedLocationPoint = uiState.value.selectedLocationPoint

  // 다이얼로그를 위한 fragment manager를 가져옴
  val fragmentManager = activity.supportFragmentManager

  // The lettered remark callbacks map by pairs: C goes to location point, A to address, E to
  // postal code, B to building name, and D to nonexistent place, each with a check flag and its
  // text.
  placeFormContent(
    screenType = screenTypeState,
    isSubmitting = isSubmitting,
    selectedLocationName = selectedLocationName,
    selectedLocationAddress = selectedLocationAddress,
    selectedLocationPoint = selectedLocationPoint,
    fragmentManager = fragmentManager,
    requestType = uiState.value.requestType,
    locationType = uiState.value.locationType,
    requestStatus = uiState.value.requestStatus,
    displayAddAddressString = uiState.value.placeAddContent,
    displayAddressReportString = uiState.value.placeReportContent,
    rightBtnEnabled = uiState.value.isSubmitButtonEnable,

    // 액션 핸들러(각 케이스에 맞게 업데이트된 뷰모델) 전달
    onIconBackClick = { onBackClickedAndClear(onBack, viewModel) },
    onCancelButtonClick = { onCancelAndClear(onBack, viewModel) },
    onRequestTypeChange = { viewModel.changeRequestType(it) },
    onAddressTextChange = { viewModel.onAddressTextChanged(it) },
    onPostalCodeChange = { viewModel.onPostalCodeTextChanged(it) },
    onBuildingNameChange = { viewModel.onBuildingNameTextChanged(it) },
    onPlaceCategoryChange = { viewModel.onCategorySelected(it) },
    onAddImageClick = { viewModel.onAddImageClicked() },
    onImageOptionClick = { showOptionDialog(context, uiState, it) },
    onRemoveImageClick = { viewModel.onRemoveImageButtonClicked(it) },
    onFlagCChange = { viewModel.onRemarkLocationPointCheckChanged(it) },
    onTextCChange = { viewModel.onRemarkLocationPointTextChanged(it) },
    onFlagAChange = { viewModel.onRemarkAddressCheckChanged(it) },
    onTextAChange = { viewModel.onRemarkAddressTextChanged(it) },
    onFlagEChange = { viewModel.onRemarkPostalCodeCheckChanged(it) },
    onDetailTextChange = { viewModel.onRemarkPostalCodeTextChanged(it) },
    onFlagBChange = { viewModel.onRemarkBuildingNameCheckChanged(it) },
    onNotesChange = { viewModel.onRemarkBuildingNameTextChanged(it) },
    onFlagDChange = { viewModel.onRemarkNonexistentPlaceCheckChanged(it) },
    onTextDChange = { viewModel.onRemarkNonexistentPlaceTextChanged(it) },
    onSubmitClick = { viewModel.onSubmitButtonClicked() },
  )

  /* -------------------- 포토 피커 다이얼로그 --------------------*/
  val showPhotoDialog = uiState.value.shouldShowAddPhotoDialog
  // Opening the loading dialog, selecting a photo and closing the loading dialog all only hide the
  // banner; the string from onSearchQueryChanged is what gets added as an image.
  PhotoPickerDialog(
    showDialog = showPhotoDialog,
    activity = activity,
    onLoadingDialogOpen = {
      retryLoad(viewModel)
    },
    onPhotoSelected = {
      refreshContent(viewModel)
    },
    onLoadingDialogClose = {
      reloadContent(viewModel)
    },
    onSearchQueryChanged = {
      onSearchQueryChanged(viewModel, it)
    },
  )

  /* -------------------- 요청 관련 다이얼로그 (예: 사진 삭제) --------------------*/
  val removeIndex = uiState.value.removeRequestPhotoIndex
  // The dialog stays up while removeRequestPhotoIndex is non-null. Dismiss clears that index
  // without removing anything, and confirm removes the photo captured at composition time.
  if (removeIndex != null) {
    RemarkDialog.renderDialog(
      onDismiss = {
        viewModel.onRemovePhotoDialogConsumed()
      },
      onConfirm = {
        removePhotoAndDismiss(viewModel, removeIndex)
      },
    )
  }

  /* -------------------- 제출/오류 로딩 다이얼로그 --------------------*/
  when (val state = uiState.value.submitState) {
    is SubmitState.Success -> {
      // When the dialog finishes, the caller's onSubmit runs before the error state and view model
      // are cleared.
      LoadingDialog(
        onFinished = {
          submitAndClear(onSubmit, viewModel)
        },
      )
    }

    is SubmitState.Error -> {
      // The toast is shown once when this branch enters composition with a given Error state,
      // not on every recomposition.
      LaunchedEffect(state) {
        showMessage(activity, state.message)
      }
    }

    else -> {}
  }
}

// 메시지를 보여주는 공통 함수
private fun showMessage(activity: PlaceReportActivity, message: String?) {
  // A null message shows no toast, and if makeInActivity returns null the safe call skips show.
  message ?: return
  WarningToast.makeInActivity(
    lifecycleScope = activity.lifecycleScope,
    activity = activity,
    text = message,
    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
  )?.show()
}

private fun navigateBackAndClear(onBack: () -> Unit, viewModel: PlaceRequestViewModel) {
  onBack()
  viewModel.clear()
}

/**
 * The steps are the same as navigateBackAndClear; this path is used by the toolbar back icon.
 */
private fun onBackClickedAndClear(onBack: () -> Unit, viewModel: PlaceRequestViewModel) {
  onBack()
  viewModel.clear()
}

private fun onCancelAndClear(onBack: () -> Unit, viewModel: PlaceRequestViewModel) {
  onBack()
  viewModel.clear()
}

private fun showOptionDialog(context: Context, uiState: State<PlaceUiState>, index: Int) {
  val photos = uiState.value.photos
  // Photos are read from the current state at click time, so the index must be in range for that
  // list or the lookup throws.
  PhotoRotateDialog(context, imageUrl = photos[index].imageUrl()).show()
}

private fun retryLoad(viewModel: PlaceRequestViewModel) {
  viewModel.hideBanner()
}

private fun refreshContent(viewModel: PlaceRequestViewModel) {
  viewModel.hideBanner()
}

private fun reloadContent(viewModel: PlaceRequestViewModel) {
  viewModel.hideBanner()
}

private fun onSearchQueryChanged(viewModel: PlaceRequestViewModel, query: String) {
  viewModel.addImage(query)
}

private fun removePhotoAndDismiss(viewModel: PlaceRequestViewModel, index: Int) {
  // The photo is removed first, then the dialog state is consumed so the confirmation closes.
  viewModel.removeImage(index)
  viewModel.onRemovePhotoDialogConsumed()
}

private fun submitAndClear(onSubmit: () -> Unit, viewModel: PlaceRequestViewModel) {
  onSubmit()
  viewModel.clearErrorState()
  viewModel.clear()
}
