/*
 * Inflates a SettingsBinding with the bottom-sheet fragment's layout inflater and returns it typed
 * as a plain ViewBinding.
 */
package payment.ui

import android.view.LayoutInflater
import app.ui.binding.SettingsBinding
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InflateBindingProvider(
    private val fragment: BottomSheetDialogFragment
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val layoutInflater: LayoutInflater = fragment.layoutInflater
        // Each call inflates a new binding rather than reusing an earlier one.
        return SettingsBinding.inflate(layoutInflater)
    }
}
