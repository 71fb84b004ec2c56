/*
 * Shows the payment manager Compose screen, passing it this activity's fragment manager and a
 * start destination. Callers build the intent with createIntent, which stores the Param under the
 * same extra key the activity reads back; a missing extra falls back to FromSetting.
 */
package io.cyvenor.tada.rider.view.order.payment_manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import io.cyvenor.tada.rider.navigator.api.core.PaymentManagerDestination.Param
import app.paymentmanager.PaymentManagerScreen

class PaymentManageActivity : PaymentManageBaseActivity() {
    /**
     * Lazy, because the activity's intent is not yet set when its properties are initialised at
     * construction.
     */
    private val destinationLazy = lazy {
        intent.getParcelableExtra<Param>(EXTRA_START_DESTINATION_PARAM) ?: Param.FromSetting
    }

    private val destinationParam: Param by destinationLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PaymentManagerScreen(
                fragmentManager = supportFragmentManager,
                destinationParam = destinationParam
            )
        }
    }

    companion object {
        const val EXTRA_START_DESTINATION_PARAM = "PaymentManageActivity/EXTRA_START_DESTINATION_PARAM"

        /**
         * The default makes a call with no destination match an intent with no extra.
         */
        fun createIntent(context: Context, destination: Param = Param.FromSetting): Intent {
            return Intent(context, PaymentManageActivity::class.java).apply {
                putExtra(EXTRA_START_DESTINATION_PARAM, destination)
            }
        }
    }
}
