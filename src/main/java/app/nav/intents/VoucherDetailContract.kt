/*
 * Launches voucher detail with the code in EXTRA_CODE and reports only whether the screen ended
 * with a standard result.
 */
package app.nav.intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.event.CodeParam
import app.event.Placeholder
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.view.voucherdetail.VoucherDetailActivity

/**
 * Contract for VoucherDetail navigation.
 */
class VoucherDetailContract : ActivityResultContract<CodeParam, Placeholder?>() {

    override fun createIntent(context: Context, input: CodeParam): Intent {
        return Intent(context, VoucherDetailActivity::class.java).apply {
            putExtra("EXTRA_CODE", input.code)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Placeholder? {
        // Both RESULT_OK and RESULT_CANCELED give Placeholder.Empty. Any other code, such as a
        // custom result, gives null.
        return if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            Placeholder.Empty.instance
        } else {
            null
        }
    }
}
