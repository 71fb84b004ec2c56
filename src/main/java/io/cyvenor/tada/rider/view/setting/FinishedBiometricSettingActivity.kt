/*
 * Shows a one-button screen whose button closes the activity. The binding is inflated lazily on
 * first use, onCreate sets it as content, and then the click is wired.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseRiderActivity
import app.fare.display.clicks
import app.ui.binding.ButtonTextBinding

class FinishedBiometricSettingActivity : BaseRiderActivity() {

    /**
     * Inflation happens on first access without synchronization; here the first access is in
     * onCreate.
     */
    private val binding: Lazy<ButtonTextBinding> = lazy(LazyThreadSafetyMode.NONE) { ButtonTextBinding.inflate(this.layoutInflater) }

    private val getBinding: ButtonTextBinding get() = binding.value

    private fun setupConfirmClick() {
        // Any button click finishes the activity.
        getBinding.button.clicks()
            .subscribe { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getBinding.root)

        setupConfirmClick()
    }

    companion object {
        /**
         * Explicit intent with no extras.
         */
        fun newIntent(context: Context): Intent =
                Intent(context, FinishedBiometricSettingActivity::class.java)
    }
}
