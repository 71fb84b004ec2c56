/*
 * Shows a bottom sheet with two buttons that reports the user's choice to the hosting context
 * through BiometricListener and then closes. onAttach captures the listener. onCreateDialog
 * installs the inflated layout, looks up the sheet behavior and wires both buttons, and onStart
 * expands the sheet. So behavior must be assigned in onCreateDialog before onStart reads it. The
 * listener is dropped in onDestroy.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.fare.display.clicks
import extensions.logError
import app.ui.binding.ActionButtonsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 생체인증 사용을 추천하는 바텀 시트.
 * */
class BiometricSheet : BottomSheetDialogFragment() {
    private val binding: ActionButtonsBinding by lazy(LazyThreadSafetyMode.NONE) { ActionButtonsBinding.inflate(layoutInflater) }

    private lateinit var behavior: BottomSheetBehavior<View>
    private var listener: BiometricListener? = null


    /**
     * The host must implement BiometricListener; otherwise the error is only logged and
     * both buttons just dismiss the sheet.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BiometricListener) {
            listener = context
        } else {
            logError(Exception("$context must implement BiometricListener"))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(binding.root)
        // The root's parent is the sheet container that carries the BottomSheetBehavior, so this
        // lookup only works after setContentView has attached the root.
        behavior = BottomSheetBehavior.from(binding.root.parent as View)

        binding.biometricButton.clicks().subscribe {
            onBiometricClick(dialog, it)
        }

        binding.laterButton.clicks().subscribe {
            onLaterClick(dialog, it)
        }

        return dialog
    }

    override fun onDestroy() {
        // Cleared so the sheet holds no reference to the host context once destroyed.
        listener = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Forced open on every start so the whole sheet is shown rather than a partial peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onBiometricClick(dialog: BottomSheetDialog, unit: Unit) {
        listener?.onBiometricRequested()
        dialog.dismiss()
    }

    private fun onLaterClick(dialog: BottomSheetDialog, unit: Unit) {
        listener?.onBiometricDismissed()
        dialog.dismiss()
    }

    companion object {
        fun create(
        ) = BiometricSheet()
    }
}
