/*
 * Shows a full-screen popup, anchored at the bottom, where the user picks a date period and a sort
 * order for ride or wallet history. It starts from the previously applied filter and hands the
 * final choice to a result listener. The date and sort adapters call back into onDateSelected and
 * onSortSelected, which keep the current choice in two fields. The begin and end dates live in
 * shared references: the date pickers edit them, and apply reads them, turning a preset period
 * into concrete bounds before it dismisses the window and notifies the listener. The history type
 * decides the default choices, the title and which preset periods apply.
 */
package app.di.fragment

import io.cyvenor.tada.rider.R
import android.app.DatePickerDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.PopupWindow
import app.fare.display.dismissPopup
import app.fare.display.setOnSafeClickListener
import app.history.filter.DateFilterAdapter
import app.history.filter.DateFilterListener
import app.history.filter.FilterViewCallback
import app.history.filter.SortFilterAdapter
import app.logging.Logger
import app.ui.binding.ContentDetailBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterData
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterSort
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterType
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterSort
import io.cyvenor.tada.rider.data.legacy.app.WalletHistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.WalletHistoryFilterSort
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * historyFilterPreviousData supplies the initial date choice, sort choice and custom dates.
 * historyFilterType separates Ride from every other type.
 */
class HistoryFilterPopup(
    private val context: Context,
    private val rootView: View,
    private val historyFilterType: HistoryFilterType,
    private val historyFilterPreviousData: HistoryFilterData
) : FilterViewCallback, DateFilterListener {
    
    private val binding: ContentDetailBinding by lazy { inflateBinding() }
    /**
     * Built from binding.root, so the first access also inflates the layout. MATCH_PARENT in both
     * directions lets outsideLayout cover the whole screen and catch taps outside the panel.
     */
    private val popupWindow: PopupWindow by lazy { createPopupWindow() }
    /**
     * Both adapters get this popup as their callback, so choices made in the lists land in
     * selectedDate and selectedSort.
     */
    private val dateAdapter: DateFilterAdapter by lazy { createDateAdapter() }
    private val sortAdapter: SortFilterAdapter by lazy { createSortAdapter() }
    
    /**
     * Apply uses this value until an adapter reports a choice. Ride history defaults to
     * Unselected, which becomes "everything up to now", and every other type defaults to OneMonth.
     */
    private var selectedDate: HistoryFilterDate = when (historyFilterType) {
        HistoryFilterType.Ride.INSTANCE -> RideHistoryFilterDate.Unselected
        else -> WalletHistoryFilterDate.OneMonth
    }
    
    private var selectedSort: HistoryFilterSort = when (historyFilterType) {
        HistoryFilterType.Ride.INSTANCE -> RideHistoryFilterSort.All
        else -> WalletHistoryFilterSort.All
    }
    
    /**
     * May stay null. Apply still dismisses the window, but nobody receives the filter.
     */
    private var resultListener: FilterResultListener? = null
    
    private fun inflateBinding(): ContentDetailBinding =
        ContentDetailBinding.inflate(LayoutInflater.from(context))
    
    private fun createPopupWindow(): PopupWindow =
        PopupWindow(
            binding.root,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    
    private fun createDateAdapter(): DateFilterAdapter =
        DateFilterAdapter(context, this, historyFilterType, false)
    
    private fun createSortAdapter(): SortFilterAdapter =
        SortFilterAdapter(context, historyFilterType, this)
    
    fun interface FilterResultListener {
        fun onFilterApplied(data: HistoryFilterData)
    }
    
    fun setResultListener(listener: FilterResultListener?) {
        this.resultListener = listener
    }
    
    fun show() {
        // The window is shown first and the views are wired afterwards. Each call to show runs
        // setupViews again.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        setupViews()
    }
    
    private fun setupViews() {
        // Captured once per setup. It caps both pickers and is the end of every preset period, so
        // a popup left open keeps the time at which it was wired.
        val currentTime = DateTime.now().withZone(DateTimeZone.getDefault())
        // Shared with the pickers and the apply button, which update them
        val beginDate = Ref.ObjectRef<DateTime>()
        // If the previous filter carried no dates, both bounds start at the current moment and
        // show the same day.
        beginDate.element = historyFilterPreviousData.beginDate ?: DateTime.now()
        val endDate = Ref.ObjectRef<DateTime>()
        endDate.element = historyFilterPreviousData.endDate ?: DateTime.now()
        
        setupDateOptions(historyFilterPreviousData.date)
        setupSortOptions(historyFilterPreviousData.sort)
        
        binding.hintText.text = context.getString(getTitleResId(historyFilterType))
        // Labels use the year.month.day pattern. The pickers use the same pattern when a pick is
        // accepted.
        binding.dateFromText.text = beginDate.element?.toString("yyyy.MM.dd")
        binding.dateToText.text = endDate.element?.toString("yyyy.MM.dd")
        
        binding.resetText.setOnSafeClickListener {
            onResetClicked(it)
        }
        
        binding.outsideLayout.setOnSafeClickListener {
            onOutsideClicked(it)
        }
        
        binding.closeButton.setOnSafeClickListener {
            onCloseClicked(it)
        }
        
        binding.dateFromText.setOnSafeClickListener {
            showBeginDatePicker(beginDate, endDate, binding, currentTime, it)
        }
        
        binding.dateToText.setOnSafeClickListener {
            showEndDatePicker(endDate, beginDate, binding, currentTime, it)
        }
        
        binding.applyButton.setOnSafeClickListener {
            onApplyClicked(beginDate, currentTime, endDate, it)
        }
    }
    
    override fun onDateSelected(filter: HistoryFilterDate) {
        selectedDate = filter
        
        // Only the Custom entries of either type show the custom date fields. Any other choice
        // hides them, but the picked dates stay in the references until apply overwrites them.
        val isCustomPeriod =
            filter == RideHistoryFilterDate.Custom || filter == WalletHistoryFilterDate.Custom
        binding.customDateTextGroup.visibility =
            if (isCustomPeriod) View.VISIBLE else View.GONE
    }
    
    override fun onSortSelected(filter: HistoryFilterSort) {
        selectedSort = filter
    }
    
    /**
     * Ride history gets the ride title, and every other type gets the wallet title.
     */
    private fun getTitleResId(type: HistoryFilterType): Int {
        return when (type) {
            HistoryFilterType.Ride.INSTANCE -> R.string.driver_info_ride_history
            else -> R.string.wallet_wallet_history
        }
    }
    
    private fun setupDateOptions(initialDate: HistoryFilterDate) {
        // A row-direction Flexbox layout lets the option chips wrap onto further lines. The
        // previous choice is then handed to the adapter.
        binding.listView.apply {
            adapter = dateAdapter
            layoutManager = FlexboxLayoutManager(this@HistoryFilterPopup.context).apply {
                flexDirection = FlexDirection.ROW
            }
        }
        dateAdapter.selectDate(initialDate)
    }
    
    private fun setupSortOptions(initialSort: HistoryFilterSort) {
        binding.gridView.apply {
            adapter = sortAdapter
            layoutManager = FlexboxLayoutManager(this@HistoryFilterPopup.context).apply {
                flexDirection = FlexDirection.ROW
            }
        }
        sortAdapter.selectSort(initialSort)
    }
    
    private fun showBeginDatePicker(
        beginDate: Ref.ObjectRef<DateTime>,
        endDate: Ref.ObjectRef<DateTime>,
        binding: ContentDetailBinding,
        currentTime: DateTime,
        view: View
    ) {
        // DatePickerDialog counts months from 0 while Joda counts from 1, so March (monthOfYear 3)
        // opens the picker at month 2.
        val datePickerDialog = DatePickerDialog(
            context,
            { picker, selectedYear, selectedMonth, selectedDay ->
                onBeginDatePicked(
                    endDate,
                    beginDate,
                    binding,
                    picker,
                    selectedYear,
                    selectedMonth,
                    selectedDay
                )
            },
            beginDate.element.year,
            beginDate.element.monthOfYear - 1,
            beginDate.element.dayOfMonth
        )
        // No date after the moment the popup was wired can be chosen.
        datePickerDialog.datePicker.maxDate = currentTime.millis
        datePickerDialog.show()
    }
    
    private fun onBeginDatePicked(
        endDate: Ref.ObjectRef<DateTime>,
        beginDate: Ref.ObjectRef<DateTime>,
        binding: ContentDetailBinding,
        picker: DatePicker,
        selectedYear: Int,
        selectedMonth: Int,
        selectedDay: Int
    ) {
        // The candidate keeps the current begin's time of day. If the end lies before it, the pick
        // is only logged, and both the date and the label stay unchanged. An accepted begin moves
        // to midnight. For example, with an end of day D at 23:59:59.999, picking day D as the
        // begin is accepted.
        if (endDate.element.isBefore(
                beginDate.element.withDate(
                    selectedYear,
                    selectedMonth + 1,
                    selectedDay
                )
            )
        ) {
            Logger.log("endDate is Before beginDate")
        } else {
            beginDate.element =
                beginDate.element.withDate(selectedYear, selectedMonth + 1, selectedDay).withTime(0, 0, 0, 0)
            binding.dateFromText.text = beginDate.element?.toString("yyyy.MM.dd")
        }
    }
    
    private fun showEndDatePicker(
        endDate: Ref.ObjectRef<DateTime>,
        beginDate: Ref.ObjectRef<DateTime>,
        binding: ContentDetailBinding,
        currentTime: DateTime,
        view: View
    ) {
        val datePickerDialog = DatePickerDialog(
            context,
            { picker, selectedYear, selectedMonth, selectedDay ->
                onEndDatePicked(beginDate, endDate, binding, picker, selectedYear, selectedMonth, selectedDay)
            },
            endDate.element.year,
            endDate.element.monthOfYear - 1,
            endDate.element.dayOfMonth
        )
        datePickerDialog.datePicker.maxDate = currentTime.millis
        datePickerDialog.show()
    }
    
    /**
     * Mirrors the begin check with the roles swapped. An accepted end moves to the last
     * millisecond of its day, so the chosen day is fully included.
     */
    private fun onEndDatePicked(
        beginDate: Ref.ObjectRef<DateTime>,
        endDate: Ref.ObjectRef<DateTime>,
        binding: ContentDetailBinding,
        picker: DatePicker,
        selectedYear: Int,
        selectedMonth: Int,
        selectedDay: Int
    ) {
        if (beginDate.element.isAfter(endDate.element.withDate(selectedYear, selectedMonth + 1, selectedDay))) {
            Logger.log("beginDate is After endDate")
        } else {
            endDate.element =
                endDate.element.withDate(selectedYear, selectedMonth + 1, selectedDay).withTime(23, 59, 59, 999)
            binding.dateToText.text = endDate.element?.toString("yyyy.MM.dd")
        }
    }
    
    /**
     * Turns the chosen period into bounds. ThisMonth runs from the 1st at midnight to currentTime,
     * so the 15th at 10:00 gives the 1st 00:00 to the 15th 10:00. Periods such as OneMonth,
     * ThreeMonths and OneWeek start at midnight that far back and end at currentTime. A value
     * matched by no branch keeps whatever the references hold.
     */
    private fun onApplyClicked(
        beginDate: Ref.ObjectRef<DateTime>,
        currentTime: DateTime,
        endDate: Ref.ObjectRef<DateTime>,
        view: View
    ) {
        if (selectedDate == RideHistoryFilterDate.ThisMonth || selectedDate == WalletHistoryFilterDate.ThisMonth) {
            beginDate.element = currentTime.dayOfMonth().withMinimumValue().withTime(0, 0, 0, 0)
            endDate.element = currentTime
        } else if (selectedDate == RideHistoryFilterDate.Custom || selectedDate == WalletHistoryFilterDate.Custom) {
            // Custom keeps the dates chosen in the pickers
        } else if (selectedDate == RideHistoryFilterDate.PrevMonth) {
            // Joda clamps minusMonths to a valid day. On 31 March it lands at the end of February,
            // and the block then spans the whole of February.
            beginDate.element =
                currentTime.minusMonths(1).dayOfMonth().withMinimumValue().withTime(0, 0, 0, 0)
            endDate.element =
                currentTime.minusMonths(1).dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999)
        } else if (selectedDate == RideHistoryFilterDate.Unselected) {
            // Unselected means no lower limit, so the range starts at the Unix epoch.
            beginDate.element = DateTime("1970-01-01T00:00:00.000Z")
            endDate.element = currentTime
        } else if (selectedDate == WalletHistoryFilterDate.OneMonth) {
            beginDate.element = currentTime.minusMonths(1).withTime(0, 0, 0, 0)
            endDate.element = currentTime
        } else if (selectedDate == RideHistoryFilterDate.ThreeMonths || selectedDate == WalletHistoryFilterDate.ThreeMonths) {
            beginDate.element = currentTime.minusMonths(3).withTime(0, 0, 0, 0)
            endDate.element = currentTime
        } else if (selectedDate == WalletHistoryFilterDate.OneWeek) {
            beginDate.element = currentTime.minusWeeks(1).withTime(0, 0, 0, 0)
            endDate.element = currentTime
        }
        
        // The window closes before the listener runs, so the listener sees a dismissed popup.
        dismissPopup(popupWindow)
        
        resultListener?.onFilterApplied(
            HistoryFilterData(
                date = selectedDate,
                sort = selectedSort,
                beginDate = beginDate.element,
                endDate = endDate.element
            )
        )
    }
    
    private fun onResetClicked(view: View) {
        // Only the two lists are reset. The picked dates and their labels stay as they were.
        dateAdapter.clearSelection()
        sortAdapter.clearSelection()
    }
    
    private fun onCloseClicked(view: View) {
        // Closing discards the choices without calling the listener, and so does a tap outside.
        dismissPopup(popupWindow)
    }
    
    private fun onOutsideClicked(view: View) {
        dismissPopup(popupWindow)
    }
}

// Reset: no row highlighted, and each list's default reported to the popup.
private fun DateFilterAdapter.clearSelection() = selectDate()

private fun SortFilterAdapter.clearSelection() = selectSort()
