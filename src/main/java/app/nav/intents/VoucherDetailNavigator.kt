/*
 * Builds the same EXTRA_CODE intent as VoucherDetailContract for direct launches, and hands out
 * that contract for result-based ones.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.event.CodeParam
import app.navigation.SpotNavigationProvider
import io.cyvenor.tada.rider.view.voucherdetail.VoucherDetailActivity

/**
 * Implementation of SpotNavigationProvider for VoucherDetail navigation.
 */
class VoucherDetailNavigator(private val context: Context) : SpotNavigationProvider {
    override fun createSpotIntent(destination: CodeParam): Intent {
        return Intent(context, VoucherDetailActivity::class.java).apply {
            putExtra("EXTRA_CODE", destination.code)
        }
    }

    /**
     * A new contract is created on every call.
     */
    override fun getNavigator() = VoucherDetailContract()
}
