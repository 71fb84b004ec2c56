/*
 * Holds one booking sheet state, which can be read as either bottomSheetState or sheetState.
 */
package app.booking2

import app.booking2.BookingSheetState as BottomSheetStatus

class BottomSheetStateHolder(
    val bottomSheetState: BottomSheetStatus
) {
    val sheetState: BottomSheetStatus get() = bottomSheetState
}
