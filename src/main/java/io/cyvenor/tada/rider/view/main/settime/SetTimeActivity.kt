/*
 * Lets the rider either book a ride now or pick a pickup day, hour, minute and AM/PM period, then
 * returns the choice to the caller as a result intent. onCreate passes the intent extras to the
 * view model, fills the three number pickers from string arrays, sets them to the saved time or a
 * default, wires the buttons, collects view-model events into bottom sheets and registers the
 * payment-method launcher. Scheduling requires a credit card. With any other method, a dialog
 * opens the payment picker, and its result is written back into the view model. Both finish paths
 * set RESULT_OK with the search type string and the payment method. A reservation also adds the
 * date-time string.
 */
package io.cyvenor.tada.rider.view.main.settime

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.cyvenor.tada.rider.databinding.ActivitySetTimeBinding
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.PaymentMethodListItem
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.view.booking.settime.SetTimeViewModel
import io.cyvenor.tada.rider.view.order.PaymentMethod
import io.cyvenor.tada.rider.view.order.PaymentMethodContract
import app.inject.PaymentMethodParams as PaymentMethodRequest
import org.joda.time.format.DateTimeFormat
import app.pricing.PriceFormatter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import extensions.onClick
import org.joda.time.DateTime
import io.cyvenor.tada.rider.view.main.settime.DayAdapter
import app.dialog2.MessageDialog
import app.inject.PaymentMethodResult
import io.cyvenor.tada.rider.view.BaseActivity
import java.util.Locale
import kotlin.math.ceil
import app.booking.BookingFeeBottomSheet
import event.FreeCancelEvent

// The booking-fee sheet takes the summary's amount, free cancels left and cancel fee, in that order.
private val FreeCancelEvent.title: String get() = amount
private val FreeCancelEvent.message: Int get() = freeCancelCount
private val FreeCancelEvent.code: String get() = freeCancelFee

class SetTimeActivity : BaseActivity() {
    private val viewModel: SetTimeViewModel by viewModels()
    /**
     * Inflated on first access in onCreate and only read on the main thread, so the unsynchronized
     * lazy mode is enough.
     */
    private val binding: ActivitySetTimeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySetTimeBinding.inflate(layoutInflater)
    }
    private val dayAdapter: DayAdapter by lazy {
        // Created on first access in bindPickers, after updateBooking, so it receives the selected
        // time that updateBooking has applied.
        DayAdapter(this, 7, viewModel.selectedTime)
    }
    private val hourValues: Array<String> by lazy {
        activityContext.resources.getStringArray(R.array.NumberPickerHoursArray)
    }
    /**
     * Picker values are indexes into this array, and toPickerPosition maps minutes with minute /
     * 10, so entry i must be the i-th 10-minute step.
     */
    private val minuteValues: Array<String> by lazy {
        activityContext.resources.getStringArray(R.array.NumberPickerMinutesArray)
    }
    private val periodValues: Array<String> by lazy {
        activityContext.resources.getStringArray(R.array.NumberPickerPeriodArray)
    }
    lateinit var priceFormatter: PriceFormatter

    /**
     * Assigned in registerPaymentResultLauncher during onCreate; calling launch before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentMethodNavigator : ActivityResultLauncher<PaymentMethodRequest>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Missing extras give a fee of 0.0, a null currency and a null time, because the as? cast
        // returns null for an absent or non-DateTime value.
        viewModel.updateBooking(
            intent.getDoubleExtra("EXTRA_BOOKING_FEE", 0.0),
            intent.getStringExtra("EXTRA_CURRENCY"),
            intent.getSerializableExtra("EXTRA_SAVED_RESERVATION_TIME") as? DateTime
        )

        // Must run after updateBooking, because it reads formatAmount and selectedTime from the
        // updated view model.
        bindPickers()
        bindClickListeners()
        observeReservationTime()
        registerPaymentResultLauncher()
    }

    /**
     * Back is treated like the call-now button: it returns RESULT_OK with the Normal search type
     * and never cancels.
     */
    override fun onBackPressed() {
        finishWithNormalResult()
    }

    private fun bindPickers() {
        binding.amountText.text = viewModel.formatAmount()
        binding.dayRecycler.adapter = dayAdapter
        binding.hourPicker.apply {
            // Picker values run from 0 up to the last array index, so each value indexes the
            // matching array directly.
            maxValue = hourValues.size - 1
            displayedValues = hourValues
            setContentTextTypeface(Typeface.DEFAULT_BOLD)
        }
        binding.minutePicker.apply {
            maxValue = minuteValues.size - 1
            displayedValues = minuteValues
            setContentTextTypeface(Typeface.DEFAULT_BOLD)
        }
        binding.periodPicker.apply {
            maxValue = periodValues.size - 1
            displayedValues = periodValues
            setContentTextTypeface(Typeface.DEFAULT_BOLD)
        }

        // With no saved time, the pickers start at the rounded time for tomorrow.
        val selectedTime = viewModel.selectedTime ?: getDefaultTime()
        val pickerPosition = toPickerPosition(selectedTime)
        binding.hourPicker.value = pickerPosition.first
        binding.minutePicker.value = pickerPosition.second
        binding.periodPicker.value = pickerPosition.third
    }

    private fun bindClickListeners() {
        binding.includeToolbar.toolbarHome.onClick { onBackPressed() }

        binding.bookingFeeDetailButton.onClick { viewModel.emitSummary() }

        binding.callNowButton.onClick {
            finishWithNormalResult()
        }

        binding.scheduleButton.onClick {
            // A credit card goes straight to the reservation result. Any other method asks the
            // rider to change it.
            if (viewModel.paymentMethod.paymentMethod == PaymentMethods.CREDITCARD) {
                finishWithReservation(viewModel.paymentMethod)
            } else {
                MessageDialog(
                    context = activityContext,
                    title = getString(R.string.title_change_payment_method),
                    content = getString(R.string.desc_change_payment_method),
                    cancelText = getString(R.string.dialog_chat_close),
                    cancelButtonClick = { finish() },
                    confirmText = getString(R.string.button_change),
                    confirmButtonClick = {
                        paymentMethodNavigator.launch(
                            PaymentMethodRequest(
                            methods = listOf(
                                PaymentMethodListItem(PaymentMethods.CREDITCARD)
                            ),
                            product = intent.getParcelableExtra("EXTRA_PRODUCT"))
                        )
                    },
                    cancelButtonVisibility = true
                ).show()
            }
        }
    }

    private fun observeReservationTime() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and starts again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    BookingFeeBottomSheet.newInstance(event.title, event.message, event.code)
                        .show(supportFragmentManager, null)
                }
            }
        }
    }

    private fun finishWithNormalResult() {
        Intent().apply {
            putExtra("RESULT_BASE_RIDE_PRODUCT_SEARCH_TYPE", SearchType.Normal.value)
            putExtra("RESULT_PAYMENT_METHOD", viewModel.paymentMethod)
        }.also {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    private fun finishWithReservation(method: PaymentMethod) {
        // With no day selected, it returns without finishing, so the screen stays open.
        val dayItem = dayAdapter.selectedDay ?: return
        // Starts from the current instant in the default zone, so the seconds and milliseconds of
        // now carry into the reservation time. The hour is a 24-hour value, for example 21 for 9
        // PM.
        val dateTime = DateTime()
            .withYear(dayItem.year)
            .withDayOfYear(dayItem.dayOfYear)
            .withHourOfDay(readSelectedTime())
        val reservationTime = dateTime.withMinuteOfHour(minuteValues[binding.minutePicker.value].toInt())

        Intent().apply {
            putExtra("RESULT_BASE_RIDE_PRODUCT_SEARCH_TYPE", SearchType.Reservation.value)
            // Written as the ISO-8601 text of DateTime.toString, including the zone offset.
            putExtra("RESULT_DATE_TIME", reservationTime.toString())
            putExtra("RESULT_PAYMENT_METHOD", method)
        }.also {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    private fun readSelectedTime(): Int {
        // Only the hour of the result is used. finishWithReservation reads the minute picker again
        // by itself.
        val hour = hourValues[binding.hourPicker.value].toInt()
        val minute = minuteValues[binding.minutePicker.value].toInt()
        val period = periodValues[binding.periodPicker.value]
        val timeText = "$hour:$minute $period"

        // Example: "12", "30" and "AM" give "12:30 AM", which parses to hour 0. parseDateTime
        // throws if the period text is not an English AM/PM marker.
        return DateTimeFormat.forPattern("hh:mm a")
            .withLocale(Locale.ENGLISH)
            .parseDateTime(timeText)
            .hourOfDay
    }

    // Tomorrow at the same time, rounded up to the next 10-minute step
    private fun getDefaultTime(): DateTime {
        // millis holds a count of 10-minute steps since the epoch. Example: tomorrow at 10:03:20
        // gives a fractional step count, which ceil raises to the 10:10:00 step.
        val millis = ceil(
            (DateTime()
                .plusDays(1)
                .millis / 1000L)
                .toDouble() / 600).toInt()

        return DateTime(millis * 600 * 1000L)
    }

    private fun toPickerPosition(time: DateTime): Triple<Int, Int, Int> {
        val hour = time.hourOfDay
        // Example: 18:40 gives hour index 5 (shown as 6), minute index 4 and period index 1,
        // assuming the hour array lists 1 to 12 with 12 last.
        val hourIndex = (
            if (hour in arrayOf(0, 12)) hourValues.lastIndex // 00:00, 12:00 => Display 12
            else if (hour < 12) hour - 1 // 01:00 ~ 11:00 => Display 1 ~ 11
            else hour - 13) // 13:00 ~ 23:00 => Display 1 ~ 11
            .coerceAtLeast(0)// Protect negative hour
        // Integer division rounds down, so 47 minutes selects the 40 slot.
        val minuteIndex = time.minuteOfHour / 10 // 50분 => 5
        val periodIndex = if (hour >= 12) 1 else 0 // 00:00 ~ 11:00 => 0, 12:00 ~ 23:00 => 1

        return Triple(hourIndex, minuteIndex, periodIndex)
    }

    private fun registerPaymentResultLauncher() {
        // A null result leaves the view model unchanged.
        paymentMethodNavigator = registerForActivityResult(PaymentMethodContract()){ result : PaymentMethodResult? ->
            if(result == null) return@registerForActivityResult
            // The payment method is set before it is submitted, and scheduleButton reads
            // viewModel.paymentMethod. A later tap with a credit card therefore finishes with a
            // reservation.
            viewModel.setPaymentMethod(result.paymentMethod)
            viewModel.submitPayment(result.paymentMethod)
        }
    }

    /**
     * value is the text placed in the RESULT_BASE_RIDE_PRODUCT_SEARCH_TYPE extra.
     */
    enum class SearchType(val value: String) {
        Normal("NORMAL"),
        Reservation("RESERVATION");

        companion object {
            private val valueLookup = values().associateBy(SearchType::value)
        }
    }

    companion object

    // The screen's mode (a call now or a reservation) under the name the map view model
    // keeps it by.
    typealias Mode = SearchType
}
