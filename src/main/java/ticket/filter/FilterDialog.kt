/*
 * Shows a dialog where the user picks a date preset and an issue status, with an optional custom
 * date range, and hands the choice back through onApplyListener. Taps in the two adapters update
 * dateFilter and statusFilter, while the custom range lives in dateFrom and dateTo, which
 * loadDates fills from the date preset. onCreate must set up the binding and run loadDates before
 * initViews, because initViews formats both dates. The picker callbacks keep the start no later
 * than the end, and applyFilters swaps a Custom preset for the edited range before calling back.
 */
package ticket.filter

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import app.fare.display.clicks
import app.log.Logger
import app.ui.binding.ListDetailBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class FilterDialog(
    context: Context,
    selectedDateFilter: DateModel,
    selectedStatusFilter: IssueStatusFilter,
    private val onApplyListener: ((DateModel, IssueStatusFilter) -> Unit)
) : AppCompatDialog(context, 2131886463) {
    /**
     * Starts from the caller's selection and is overwritten on each adapter tap. It is read only
     * when the filters are applied.
     */
    private var dateFilter: DateModel = selectedDateFilter
    private var statusFilter: IssueStatusFilter = selectedStatusFilter

    private lateinit var binding: ListDetailBinding
    /**
     * Lazy, so the adapter is first built in initDateList, after binding is assigned. Its callback
     * onDateSelected touches binding.
     */
    private val dateFilterAdapter: DateFilterAdapter by lazy { createDateAdapter(context) }
    private val statusFilterAdapter: StatusFilterAdapter by lazy { createStatusAdapter(context) }
    /**
     * Set only by loadDates. Reading dateFrom or dateTo before onCreate has called loadDates
     * throws, since they are lateinit.
     */
    private lateinit var dateFrom: DateTime
    private lateinit var dateTo: DateTime

    /**
     * Recomputes the range from the current dateFilter, so calling it again discards any dates
     * picked in the dialog.
     */
    fun loadDates() {
        val dateRange = dateFilter.toDateRange()
        dateFrom = dateRange.first
        dateTo = dateRange.second
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing these window flags lets the dialog's window take focus and interact with the
        // input method.
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        binding = ListDetailBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Must come before initViews, which reads dateFrom and dateTo.
        loadDates()
        initViews()
        bindListeners()
    }


    private fun initViews() {
        initDateList()
        initStatusList()
        // Joda pattern that prints year, month and day with dots, with month and day zero-padded.
        binding.tvDateFrom.text = dateFrom.toString("yyyy.MM.dd")
        binding.tvDateTo.text = dateTo.toString("yyyy.MM.dd")
    }

    private fun createDateAdapter(context: Context) =
        DateFilterAdapter(context, false) {
            onDateSelected(it)
        }

    /**
     * The custom date controls are visible only while the Custom preset is selected. Hiding them
     * leaves dateFrom and dateTo as they are.
     */
    private fun onDateSelected(it: DateModel) {
        dateFilter = it
        binding.groupCustomDate.isVisible = it is DateModel.Custom
    }

    private fun createStatusAdapter(context: Context) =
        StatusFilterAdapter(context) {
            onStatusSelected(it)
        }

    private fun onStatusSelected(it: IssueStatusFilter) {
        statusFilter = it
    }

    private fun initDateList() {
        binding.listRecycler.adapter = dateFilterAdapter
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(FlexDirection.ROW)
        binding.listRecycler.layoutManager = layoutManager
        // Marks the incoming selection in the freshly attached list.
        dateFilterAdapter.setFilterDate(dateFilter)
    }

    private fun initStatusList() {
        binding.detailRecycler.adapter = statusFilterAdapter
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(FlexDirection.ROW)
        binding.detailRecycler.layoutManager = layoutManager
        statusFilterAdapter.setFilterStatus(statusFilter)
    }


    private fun bindListeners() {
        binding.btApply.clicks().subscribe {
            applyFilters()
        }
        binding.btClose.clicks().subscribe {
            closeDialog()
        }
        binding.resetText.clicks().subscribe {
            resetFilters()
        }
        binding.tvDateFrom.clicks().subscribe {
            showDateFromPicker()
        }
        binding.tvDateTo.clicks().subscribe {
            showDateToPicker()
        }
    }

    /**
     * Resets only the adapters' selection through their no-argument setters. The custom range in
     * dateFrom and dateTo is not touched here.
     */
    private fun resetFilters() {
        dateFilterAdapter.setFilterDate()
        statusFilterAdapter.setFilterStatus()
    }

    private fun showDateFromPicker() {
        val datePicker: DatePickerDialog
        val date =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> endDatePicked(view, year, monthOfYear, dayOfMonth) }

        // DatePickerDialog months are zero-based, while Joda's monthOfYear runs from 1 to 12. For
        // example, March (3) opens the picker at month 2.
        datePicker = DatePickerDialog(
            context,
            date,
            dateFrom.year,
            dateFrom.monthOfYear - 1,
            dateFrom.dayOfMonth
        )
        // Caps the selectable day at the current moment in the device's default time zone.
        datePicker.datePicker.maxDate = DateTime.now().withZone(DateTimeZone.getDefault()).millis
        datePicker.show()
    }

    private fun endDatePicked(
        view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int
    ) {
        // The candidate keeps dateFrom's time of day and is used only for the comparison with
        // dateTo.
        val startDate = dateFrom.withDate(year, monthOfYear + 1, dayOfMonth)
        // A start after dateTo is logged and ignored, so both dateFrom and its label stay
        // unchanged. The same day as dateTo is accepted.
        if (dateTo.isBefore(startDate)) {
            Logger.log("endDate is Before beginDate")
        } else {
            // Normalised to midnight so the whole first day falls inside the range.
            dateFrom = dateFrom.withDate(year, monthOfYear + 1, dayOfMonth).withTime(0, 0, 0, 0)
            binding.tvDateFrom.text = dateFrom.toString("yyyy.MM.dd")
        }
    }

    private fun showDateToPicker() {
        val datePicker: DatePickerDialog
        val date =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> beginDatePicked(view, year, monthOfYear, dayOfMonth) }

        datePicker = DatePickerDialog(
            context,
            date,
            dateTo.year,
            dateTo.monthOfYear - 1,
            dateTo.dayOfMonth
        )
        datePicker.datePicker.maxDate = DateTime.now().withZone(DateTimeZone.getDefault()).millis
        datePicker.show()
    }

    private fun beginDatePicked(
        view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int
    ) {
        // The candidate keeps dateTo's time of day and is used only for the comparison with
        // dateFrom.
        val endDate = dateTo.withDate(year, monthOfYear + 1, dayOfMonth)
        if (dateFrom.isAfter(endDate)) {
            Logger.log("beginDate is After endDate")
        } else {
            // Pushed to the last millisecond of the day so the whole final day is included.
            // Together with dateFrom at midnight, the range covers full days.
            dateTo =
                dateTo.withDate(year, monthOfYear + 1, dayOfMonth).withTime(23, 59, 59, 999)
            binding.tvDateTo.text = dateTo.toString("yyyy.MM.dd")
        }
    }

    private fun applyFilters() {
        // The dialog is dismissed first. The listener receives the fields as they stand at this
        // moment.
        dismiss()
        var date = dateFilter
        // Only the Custom preset carries the picked range. Other presets pass through unchanged,
        // so the receiver derives their range itself.
        if (date is DateModel.Custom) {
            date = DateModel.Custom(dateFrom, dateTo)
        }
        onApplyListener(date, statusFilter)
    }

    private fun closeDialog() {
        dismiss()
    }
}
