package app.delivery.map

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Common base of the delivery screens' bottom sheets.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
