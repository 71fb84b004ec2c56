package app.delivery.map

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the delivery detail pop-up sheet.
 */
abstract class DetailBottomSheetBase : BottomSheetDialogFragment()
