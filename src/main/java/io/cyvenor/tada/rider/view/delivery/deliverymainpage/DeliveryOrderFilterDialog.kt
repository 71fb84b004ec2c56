/*
 * Shows a dialog for filtering delivery orders: the rider picks a date range and an order status,
 * and the choice is passed to a FilterListener. The factory puts the starting FilterDate and
 * FilterStatus in the arguments bundle. onViewCreated reads them, attaches the click and radio
 * listeners, and then shows the dates and checks the matching buttons. Radio changes update the
 * selected fields by mapping between resource ids and filter values. The two date pickers change
 * dateFrom or dateTo only when the range stays in order, and Apply passes the current selection
 * on.
 */
package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ui.binding.FragmentDeliveryMainFilterBinding
import extensions.clicks
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.custom.ConstraintRadioGroup
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class DeliveryOrderFilterDialog : DialogFragment() {

  /**
   * Inflated on first access; onCreateView and every handler share this one instance.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    FragmentDeliveryMainFilterBinding.inflate(layoutInflater)
  }

  private var listener: FilterListener? = null

  /**
   * Set in readArguments from onViewCreated; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var selectedFilterDate: FilterDate

  private lateinit var selectedFilterStatus: FilterStatus

  // Upper bound for both date pickers
  private val now: DateTime = DateTime.now().withZone(DateTimeZone.UTC)

  /**
   * Starts from selectedFilterDate.datePair() and afterwards changes only through the date
   * pickers.
   */
  private lateinit var dateFrom: DateTime

  private lateinit var dateTo: DateTime

  fun setFilterListener(listener: FilterListener?) {
    this.listener = listener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.FilterDialog)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    readArguments()
    bindListeners()
    refreshTexts()
  }

  /**
   * Each clicks() handler takes a Unit argument, so every one is declared with an unused unit
   * parameter.
   */
  private fun bindListeners(): Unit = with(binding) {
    resetText.clicks().subscribe(this@DeliveryOrderFilterDialog::resetFilters)
    outsideLayout.clicks().subscribe(this@DeliveryOrderFilterDialog::onOutsideClick)
    closeButton.clicks().subscribe(this@DeliveryOrderFilterDialog::onCloseClick)
    statusRadioGroup.setOnCheckedChangeListener(::onStatusChecked)
    // The lambda passes the binding along so onDateChecked can show or hide the custom date group.
    dateRadioGroup.setOnCheckedChangeListener { group, checkedId -> onDateChecked(this, group, checkedId) }
    dateFromText.clicks().subscribe(this@DeliveryOrderFilterDialog::showDateFromPicker)
    dateToText.clicks().subscribe(this@DeliveryOrderFilterDialog::showDateToPicker)
    applyButton.clicks().subscribe(this@DeliveryOrderFilterDialog::applyFilterClick)
  }

  private fun refreshTexts() = with(binding) {
    dateFromText.text = dateFrom.toString("yyyy.MM.dd")
    dateToText.text = dateTo.toString("yyyy.MM.dd")
    // Checks the buttons that match the selection read from the arguments.
    dateRadioGroup.checkById(selectedFilterDate.id)
    statusRadioGroup.checkById(selectedFilterStatus.id)
  }

  /**
   * Only the radio buttons are reset; dateFrom and dateTo keep their current values.
   */
  private fun resetFilters(unit: Unit) = with(binding) {
    dateRadioGroup.checkById(FilterDate.Month.id)
    statusRadioGroup.checkById(FilterStatus.All.id)
  }

  private val FilterDate.id: Int
    get() = when (this) {
      FilterDate.Week       -> R.id.filterDateWeek
      FilterDate.Month      -> R.id.filterDateMonth
      FilterDate.ThreeMonth -> R.id.filterDateThreeMonth
      is FilterDate.Custom  -> R.id.filterDateCustom
    }

  /**
   * Custom captures dateFrom and dateTo as they are when the button is checked. Any id outside the
   * four date buttons throws.
   */
  private fun Int.toFilterDate(): FilterDate = when (this) {
    R.id.filterDateWeek        -> FilterDate.Week

    R.id.filterDateMonth       -> FilterDate.Month

    R.id.filterDateThreeMonth  -> FilterDate.ThreeMonth

    R.id.filterDateCustom      -> FilterDate.Custom(dateFrom, dateTo)

    else -> throw IllegalArgumentException("잘못된 리소스 아이디 : $this")
  }

  private val FilterStatus.id: Int
    get() = when (this) {
      FilterStatus.All      -> R.id.filterStatusAll
      FilterStatus.OnGoing  -> R.id.filterStatusOnGoing
      FilterStatus.Finished -> R.id.filterStatusFinished
      FilterStatus.Cancelled-> R.id.filterStatusCancelled
    }

  /**
   * Any id outside the four status buttons throws IllegalArgumentException.
   */
  private fun Int.toFilterStatus(): FilterStatus = when (this) {
    R.id.filterStatusAll        -> FilterStatus.All

    R.id.filterStatusOnGoing    -> FilterStatus.OnGoing

    R.id.filterStatusFinished   -> FilterStatus.Finished

    R.id.filterStatusCancelled  -> FilterStatus.Cancelled

    else -> throw IllegalArgumentException("잘못된 리소스 아이디 : $this")
  }

  private fun onOutsideClick(unit: Unit) {
    dismiss()
  }

  private fun onCloseClick(unit: Unit) {
    dismiss()
  }

  private fun onStatusChecked(group: ConstraintRadioGroup, @IdRes checkedId: Int) {
    selectedFilterStatus = checkedId.toFilterStatus()
  }

  private fun onDateChecked(views: FragmentDeliveryMainFilterBinding, group: ConstraintRadioGroup, @IdRes checkedId: Int) {
    val filterDate = checkedId.toFilterDate()
    // The custom date row is visible only while Custom is selected.
    views.groupCustomDate.visibility = if (filterDate is FilterDate.Custom) View.VISIBLE else View.GONE
    selectedFilterDate = filterDate
  }

  // DatePickerDialog months are zero-based
  private fun showDateFromPicker(unit: Unit) {
    // Joda months run from 1 to 12 but the picker expects 0 to 11, so monthOfYear 3 (March) is
    // passed as 2.
    DatePickerDialog(requireContext(), ::onDateFromSet, dateFrom.year, dateFrom.monthOfYear - 1, dateFrom.dayOfMonth).also {
      // now is fixed when the dialog object is created, so neither picker allows a later day.
      it.datePicker.maxDate = now.millis
    }.show()
  }

  private fun onDateFromSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
    // withDate keeps the time of day and zone of the old dateFrom. It adds 1 to the picker month
    // to get back to Joda numbering.
    val newDateFrom = dateFrom.withDate(year, month + 1, dayOfMonth)
    when {
      // If the new start falls after dateTo, the pick is only logged and the old date stays. A
      // start equal to dateTo is accepted.
      dateTo.isBefore(newDateFrom) -> {
        Logger.debug("dateTo is Before dateFrom")
      }
      else -> {
        dateFrom = newDateFrom
        binding.dateFromText.text = newDateFrom.toString("yyyy.MM.dd")
      }
    }
  }

  private fun showDateToPicker(unit: Unit) {
    DatePickerDialog(requireContext(), ::onDateToSet, dateTo.year, dateTo.monthOfYear - 1, dateTo.dayOfMonth).also {
      it.datePicker.maxDate = now.millis
    }.show()
  }

  private fun onDateToSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
    val newDateTo = dateTo.withDate(year, month + 1, dayOfMonth)
    when {
      // If the new end falls before dateFrom, the pick is only logged. An end equal to dateFrom is
      // accepted.
      dateFrom.isAfter(newDateTo) -> {
        Logger.debug("dateFrom is After dateTo")
      }
      else -> {
        dateTo = newDateTo
        binding.dateToText.text = newDateTo.toString("yyyy.MM.dd")
      }
    }
  }

  private fun applyFilterClick(unit: Unit) {
    dismiss()
    // Custom is rebuilt here so that dates picked after the custom button was checked are
    // included; the other choices are passed as they are.
    listener?.onFilterApplied(
      when (selectedFilterDate) {
        is FilterDate.Custom  -> FilterDate.Custom(dateFrom, dateTo)
        else                  -> selectedFilterDate
      },
      selectedFilterStatus)
    dismiss()
  }

  private fun readArguments() {
    // With no arguments, or no stored value, the filter falls back to Month and All.
    selectedFilterDate = arguments?.getParcelable(PARAM_FILTER_DATE) ?: FilterDate.Month
    selectedFilterStatus = arguments?.getParcelable(PARAM_FILTER_STATUS) ?: FilterStatus.All
    // The first value of the pair becomes the range start and the second becomes the end.
    with(selectedFilterDate.datePair()) {
      dateFrom = first
      dateTo = second
    }
  }

  interface FilterListener {
    fun onFilterApplied(filterDate: FilterDate, filterStatus: FilterStatus)
  }

  companion object Factory {

    private const val PARAM_FILTER_DATE = "DeliveryOrderListFilterPopup/PARAM_FILTER_DATE"

    private const val PARAM_FILTER_STATUS = "DeliveryOrderListFilterPopup/PARAM_FILTER_STATUS"

    /**
     * The values go into the bundle with bundleOf and are read back with getParcelable, so both
     * filter types must be Parcelable.
     */
    fun newInstance(filterDate: FilterDate, filterStatus: FilterStatus): DeliveryOrderFilterDialog = DeliveryOrderFilterDialog().apply {
      arguments = bundleOf(
        PARAM_FILTER_DATE     to filterDate,
        PARAM_FILTER_STATUS   to filterStatus
      )
    }
  }
}

/** Sends each change of the checked button of the group to [listener]. */
private fun ConstraintRadioGroup.setOnCheckedChangeListener(listener: (ConstraintRadioGroup, Int) -> Unit) {
  // Wraps the Kotlin lambda in the group's own listener interface so a function reference such as
  // ::onStatusChecked can be passed.
  onCheckedChangeListener = object : ConstraintRadioGroup.OnSelectionChangeListener {
    override fun onSelectionChanged(group: ConstraintRadioGroup, checkedId: Int) = listener(group, checkedId)
  }
}
