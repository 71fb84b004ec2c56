/*
 * Shows a modal bottom sheet over a full-screen tinted backdrop, driven by a caller-owned visible
 * flag. ModalSheet runs two effects. One fades the backdrop and then expands or hides the sheet.
 * The other feeds the sheet's settled value to SheetStateCollector. SheetScaffold caps the sheet's
 * height and fills the space behind it with a tappable colored Box. The collector clears the
 * shared sheetExpanded flag, which restarts the first effect.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheet(
  sheetState: BottomSheetScaffoldState =
    rememberBottomSheetScaffoldState(
      bottomSheetState =
        rememberStandardBottomSheetState(
          initialValue = SheetValue.Hidden,
          skipHiddenState = false,
        )
    ),
  visible: Boolean = false,
  touchOutsideEnabled: Boolean = true,
  swipeEnabled: Boolean = true,
  showDragHandle: Boolean = false,
  sheetPeek: Dp = 16.dp,
  containerColor: Color = colorResource(AppColor.Gray.colorRes),
  sheetColor: Color = Color.White,
  onTouchOutside: () -> Unit = {},
  content: @Composable () -> Unit,
) {
  // Drives AnimatedVisibility; it is cleared only after hide() returns, so the sheet slides down
  // before the backdrop fades out.
  val showBackground = remember { mutableStateOf(false) }
  // Key of the first effect: setting it true relaunches that effect, and the collector resetting
  // it to false relaunches it again, which re-expands the sheet after 100 ms while visible is
  // still true.
  val sheetExpanded = remember { mutableStateOf(false) }
  // Last settled sheet value seen by the collector; it starts at Hidden so the first emission
  // never counts as a drag down from Expanded.
  val previousSheetValue = remember { mutableStateOf(SheetValue.Hidden) }

  // Shows the background first, then expands the sheet shortly after; hides both when not visible.
  LaunchedEffect(visible, sheetExpanded.value) {
    if (!visible) {
      sheetState.bottomSheetState.hide()
      showBackground.value = false
      return@LaunchedEffect
    }
    showBackground.value = true
    // The scaffold is composed only once showBackground is true, so this wait lets it appear
    // before expand() runs; a change of visible during the wait cancels this coroutine.
    delay(100L)
    sheetState.bottomSheetState.expand()
    sheetExpanded.value = true
  }

  // Lets the collector, started once per sheetState, call the latest onTouchOutside without
  // restarting collection.
  val currentOnTouchOutside = rememberUpdatedState(onTouchOutside)
  LaunchedEffect(sheetState) {
    // snapshotFlow emits the current value first and then each distinct change, so every settled
    // transition reaches SheetStateCollector.
    snapshotFlow { sheetState.bottomSheetState.currentValue }
      .collect(SheetStateCollector(previousSheetValue, { currentOnTouchOutside.value() }, sheetExpanded))
  }

  AnimatedVisibility(
    visible = showBackground.value,
    enter = fadeIn(),
    exit = fadeOut(),
    label = "BackgroundAnimation",
  ) {
    SheetScaffold(
      bottomSheetScaffoldState = sheetState,
      touchOutsideEnabled = touchOutsideEnabled,
      swipeEnabled = swipeEnabled,
      showDragHandle = showDragHandle,
      sheetPeek = sheetPeek,
      containerColor = containerColor,
      sheetColor = sheetColor,
      onTouchOutside = onTouchOutside,
      content = content,
    )
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SheetScaffold(
  bottomSheetScaffoldState: BottomSheetScaffoldState,
  touchOutsideEnabled: Boolean,
  swipeEnabled: Boolean,
  showDragHandle: Boolean,
  sheetPeek: Dp,
  containerColor: Color,
  sheetColor: Color,
  onTouchOutside: () -> Unit,
  content: @Composable () -> Unit,
) {
  val screenHeight = LocalConfiguration.current.screenHeightDp.dp
  // Example: an 800 dp screen with the default 16 dp sheetPeek caps the sheet at 784 dp, leaving a
  // 16 dp strip of backdrop above it.
  val sheetMaxHeight = screenHeight - sheetPeek
  // Taps outside the sheet, without ripple.
  val sheetModifier =
    Modifier.clickable(
      interactionSource = remember { MutableInteractionSource() },
      indication = null,
      enabled = touchOutsideEnabled,
      onClick = onTouchOutside,
    )
  BottomSheetScaffold(
    sheetContent = {
      Column(
        modifier =
          Modifier
            .fillMaxWidth()
            .heightIn(max = sheetMaxHeight),
      ) { content() }
    },
    scaffoldState = bottomSheetScaffoldState,
    sheetPeekHeight = 0.dp,
    sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    sheetContainerColor = sheetColor,
    sheetDragHandle = {
      if (showDragHandle) {
        Image(
          painter = painterResource(R.drawable.drag_handle),
          contentDescription = "",
          modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
        )
      }
    },
    sheetSwipeEnabled = swipeEnabled,
    containerColor = Color.Transparent,
    contentColor = Color.Transparent,
  ) {
    // Fills the area behind the sheet with containerColor and takes outside taps through
    // sheetModifier; the transparent scaffold colors leave this Box as the only backdrop.
    Box(
      modifier =
        sheetModifier
          .background(containerColor)
          .fillMaxSize(),
    ) {}
  }
}
