package app.booking2

/**
 * Wraps a BottomSheetStatus; the property cannot be reassigned after construction.
 */
class BottomSheetStateHolder(
    val bottomSheetState: BottomSheetStatus
)
