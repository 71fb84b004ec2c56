/*
 * Watches a bottom sheet's settled value and, on a move from Expanded to PartiallyExpanded, calls
 * a callback and clears a shared flag.
 */
package app.ui2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetStateCollector(
  private val sheetValueState: MutableState<SheetValue>,
  private val onPartialExpand: () -> Unit,
  private val hideSheetFlag: MutableState<Boolean>,
) : FlowCollector<SheetValue> { // reacts to the sheet being dragged from Expanded down to PartiallyExpanded
  override suspend fun emit(value: SheetValue) {
    if (sheetValueState.value == SheetValue.Expanded && value == SheetValue.PartiallyExpanded) {
      onPartialExpand()
      hideSheetFlag.value = false
    }
    // Stored after the check, so each emission is compared with the one before it.
    sheetValueState.value = value
  }
}
