package io.cyvenor.tada.rider.view.main.driverwait

import android.content.Context
import app.data.RideRepositoryImpl2
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.ui.binding.PaymentSummaryBinding
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton

/** The screen's own context, under the name DriverWaitActivity reads. */
internal val DriverWaitActivity.context: Context get() = this

// PaymentSummaryBinding's views under the names DriverWaitActivity reads.
internal val PaymentSummaryBinding.cancelButton: MvlPrimaryButton get() = payButton
internal val PaymentSummaryBinding.ivSmartCall: ImageView get() = iconImage
internal val PaymentSummaryBinding.waitDriverLayout: ConstraintLayout get() = topContainer
internal val PaymentSummaryBinding.waitPaymentLayout: ConstraintLayout get() = bottomContainer
internal val PaymentSummaryBinding.additonalOptionViews: Group get() = amountGroup
internal val PaymentSummaryBinding.estimatedTollFeeViews: Group get() = totalGroup
internal val PaymentSummaryBinding.precautionText: TextView get() = cardTitle
internal val PaymentSummaryBinding.tvToastMessage: TextView get() = cardDetail

/** The push messages the ride repository relays, under the name DriverWaitViewModel reads. */
internal fun RideRepositoryImpl2.observePushMessages() = observeRemoteMessage()
