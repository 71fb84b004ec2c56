package io.cyvenor.tada.rider.view.main.settime

import android.content.Context
import android.graphics.Typeface
import android.widget.EditText
import android.widget.NumberPicker
import io.cyvenor.tada.rider.view.BaseActivity
import io.cyvenor.tada.rider.view.booking.settime.SetTimeViewModel
import org.joda.time.DateTime

// What SetTimeActivity reads under other names than the classes give them.

/** The chosen reservation time, as the view model gives it. */
internal val SetTimeViewModel.selectedTime: DateTime?
    get() = getSelectedTime()

/** The chosen payment method, as the view model gives it. */
internal val SetTimeViewModel.paymentMethod
    get() = getPaymentMethod()

/** The screen as the context dialogs and resources are taken from. */
internal val BaseActivity.activityContext: Context
    get() = this

/** Sets the typeface of the picker's shown values (the text field it draws them in). */
internal fun NumberPicker.setContentTextTypeface(typeface: Typeface) {
    for (i in 0 until childCount) {
        (getChildAt(i) as? EditText)?.typeface = typeface
    }
}
