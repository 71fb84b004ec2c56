/*
 * Lets the rider export ride history for a date range and sort filter, either sent to an entered
 * email address or shared as a file. onCreate runs initViews, bindListeners and observeState in
 * that order. The two filter adapters report picks through onDateSelected and onSortSelected,
 * which update the dateFilter and sortFilter fields. requestExport turns preset ranges into
 * fromDate and toDate and passes their millis to the view model. Its three flows are collected
 * only while STARTED and drive toasts, result dialogs and the share sheet; onDestroy clears the
 * cached history files.
 */
package io.cyvenor.tada.rider.view.history.exporttrip

import app.analytics.AnalyticsTracker
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.DatePicker
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ExportTripBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import config.ApiConfig
import dagger.hilt.android.AndroidEntryPoint
import app.dialog2.MessageDialog
import extensions.isValidEmail
import extensions.setGoneOrInvisible
import extensions.setOnSafeClickListener
import app.history.filter.DateFilterAdapter
import app.history.filter.DateFilterListener
import app.history.filter.FilterViewCallback
import app.history.filter.SortFilterAdapter
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterSort
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterType
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterSort
import io.cyvenor.tada.rider.view.setting.ExportType
import io.cyvenor.tada.rider.view.setting.RideHistoryViewModel
import io.cyvenor.tada.rider.view.setting.SubmitResult
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.overlay.WarningToast
import app.preferences.PreferenceStorage
import util.showMessage

/**
 * Implements both filter callbacks so that dateFilterAdapter and sortFilterAdapter can each pass
 * this activity as their listener.
 */
@AndroidEntryPoint
internal class ExportTripActivity : BaseExportActivity(), FilterViewCallback,
    DateFilterListener {

    @Inject
    lateinit var eventLogger: AnalyticsTracker

    @Inject
    lateinit var preference: PreferenceStorage

    private val viewModel: RideHistoryViewModel by viewModels()
    /**
     * Built without locking on first access, which is setContentView in onCreate on the main
     * thread. initViews and the listeners rely on it being set up by then.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ExportTripBinding.inflate(layoutInflater) }

    /**
     * setupDateFilters preselects ThisMonth, which matches the default of dateFilter below.
     */
    private val dateFilterAdapter by lazy {
        DateFilterAdapter(
            context = asContext(),
            listener = this,
            filterType = HistoryFilterType.Ride.INSTANCE,
            allowDeselect = true
        )
    }

    private val sortFilterAdapter by lazy {
        SortFilterAdapter(
            context = asContext(),
            filterType = HistoryFilterType.Ride.INSTANCE,
            listener = this
        )
    }

    /**
     * Starts at the first day of the current month at 00:00:00.000. today is a getter with no
     * backing field, so it can be read here even though it is declared further down.
     */
    private var fromDate = today.dayOfMonth().withMinimumValue().withTime(0, 0, 0, 0)
    /**
     * Holds the current moment, not the end of the day, until the end picker or PrevMonth replaces
     * it.
     */
    private var toDate = today
    private var dateFilter: HistoryFilterDate = RideHistoryFilterDate.ThisMonth
    private var sortFilter: HistoryFilterSort = RideHistoryFilterSort.All

    /**
     * Read from the intent on every access and null when the extra is absent. Callers either fall
     * back to Ride or finish.
     */
    private val exportType: ExportType?
        get() = intent.getParcelableExtra<ExportType>(EXTRA_EXPORT_HISTORY_TYPE)

    companion object {
        private const val EXTRA_EXPORT_HISTORY_TYPE = "EXTRA_EXPORT_HISTORY_TYPE"

        // This is the only entry point that sets the export type extra.
        fun createIntent(context: Context, exportType: ExportType): Intent {
            return Intent(context, ExportTripActivity::class.java).apply {
                putExtra(EXTRA_EXPORT_HISTORY_TYPE, exportType)
            }
        }
    }

    /**
     * Recomputed on each read in the device's default zone, so every use sees the current moment.
     */
    private val today: DateTime get() = DateTime.now().withZone(DateTimeZone.getDefault())

    private fun observeState() {
        viewModel.getLoadingCountLiveData().observe(this) {
            updateProgressVisibility(it)
        }

        // repeatOnLifecycle stops collecting when the screen stops and restarts when it starts
        // again. collectLatest cancels an unfinished handler when a newer value arrives. A null
        // message is shown as empty text.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.exportMessageFlow
                    .collectLatest {
                        WarningToast.makeInViewGroup(
                            lifecycleScope = lifecycleScope,
                            view = binding.root,
                            text = it ?: "",
                            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        )?.show()

                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sendMailResultFlow
                    .collectLatest {
                        when (it) {
                            SubmitResult.Done -> {
                                // Without an export type the activity just finishes, and no dialog
                                // is shown.
                                val type = exportType ?: return@collectLatest finish()
                                MessageDialog(
                                    this@ExportTripActivity,
                                    getString(R.string.email_sent),
                                    when (type) {
                                        ExportType.Ride -> getString(R.string.export_trip_desc5)
                                        ExportType.DeliveryRide -> getString(R.string.export_trip_desc6)
                                    },
                                    positiveAction = {
                                        finish()
                                    },
                                    okText = getString(R.string.ok),
                                    singleButton = true
                                ).show()
                            }
                            // This dialog has no positive action, so the activity stays open after
                            // the rider closes it.
                            SubmitResult.Loading -> {
                                MessageDialog(
                                    activityOrContext = this@ExportTripActivity,
                                    title = getString(R.string.export_trip_desc3),
                                    bodyText = getString(R.string.export_trip_desc4),
                                    okText = getString(R.string.ok),
                                    singleButton = true
                                ).show()
                            }
                            is SubmitResult.Error -> showMessage(
                                this@ExportTripActivity,
                                it.message
                            )
                        }
                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.exportFileFlow
                    .collectLatest {
                        // Nothing happens for a file that no longer exists. Any exception is
                        // printed and swallowed, including the one getUriForFile throws for a file
                        // outside the provider's configured paths.
                        try {
                            if (it.exists()) {
                                val uri = FileProvider.getUriForFile(
                                    asContext(),
                                    ApiConfig.authorityBase + ".provider",
                                    it
                                )
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    // The receiving app gets read access to the content URI only
                                    // through this flag.
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    type = "*/*"
                                    putExtra(Intent.EXTRA_STREAM, uri)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                startActivity(intent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
            }
        }
    }

    /**
     * The email is validated first, so invalid input sets the field error and leaves the dates
     * untouched. Presets are resolved at call time. ThisMonth ends at the current moment.
     * PrevMonth runs from day 1 at 00:00:00.000 to the month's last day, whether 28, 29, 30 or 31,
     * at 23:59:59.999. Custom falls into else and keeps the picked dates.
     */
    private fun requestExport(shouldShare: Boolean) {
        val emails = binding.labelEditText.text.trim().toString()

        if (!emails.isValidEmail()) {
            binding.labelEditText.setError(R.string.invalid_email)
            return
        }

        when (dateFilter) {
            RideHistoryFilterDate.ThisMonth -> {
                fromDate = today.dayOfMonth().withMinimumValue().withTime(0, 0, 0, 0)
                toDate = today
            }
            RideHistoryFilterDate.PrevMonth -> {
                fromDate = today.minusMonths(1).dayOfMonth().withMinimumValue().withTime(0, 0, 0, 0)
                toDate = today.minusMonths(1).dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999)
            }
            else -> Unit
        }

        // A missing export type falls back to Ride. A sort filter that is not a
        // RideHistoryFilterSort is sent as the value of All.
        viewModel.exportHistory(
            context = asContext(),
            shouldShare = shouldShare,
            type = exportType ?: ExportType.Ride,
            sort = (sortFilter as? RideHistoryFilterSort)?.value
                ?: RideHistoryFilterSort.All.value,
            from = fromDate.millis,
            to = toDate.millis,
            emails = emails
        )
    }

    private fun bindListeners() {
        finishAndCloseKeyboard()
        binding.dateFromText.setOnSafeClickListener { showStartDatePicker(it) }
        binding.dateToText.setOnSafeClickListener { showEndDatePicker(it) }
        binding.exportButton.setOnSafeClickListener { onExportClick(it) }
        binding.shareButton.setOnSafeClickListener { onShareClick(it) }
    }

    /**
     * requestExport runs first, so fromDate and toDate are already resolved when the labels are
     * written below. The email check is repeated so that analytics, saving the email and the label
     * update happen only for valid input, since requestExport has already shown the error.
     */
    private fun onExportClick(view: View) {
        val emails = binding.labelEditText.text.trim().toString()
        requestExport(false)
        if (!emails.isValidEmail()) return
        // Analytics fire only when the Business sort is selected.
        if (sortFilter == RideHistoryFilterSort.Business) eventLogger.trackHistoryExported()
        preference.setLatestReceiptEmail(emails)
        // store the selection on view
        binding.dateFromText.text = fromDate.toString("yyyy.MM.dd")
        binding.dateToText.text = toDate.toString("yyyy.MM.dd")
    }

    /**
     * Sharing skips the analytics, the email saving and the label update done by onExportClick.
     */
    private fun onShareClick(view: View) {
        requestExport(true)
    }

    /**
     * DatePickerDialog months are zero based while Joda months are one based, hence the minus one
     * here and the plus one in the callback. maxDate blocks future days.
     */
    private fun showStartDatePicker(view: View) {
        DatePickerDialog(
            this,
            ::onStartDatePicked,
            fromDate.year,
            fromDate.monthOfYear - 1,
            fromDate.dayOfMonth
        ).apply {
            datePicker.maxDate = today.millis
        }.show()
    }

    private fun onStartDatePicked(view: DatePicker, year: Int, month: Int, day: Int) {
        // A start later than toDate is only logged, and fromDate and its label stay unchanged. The
        // check keeps fromDate's time of day, which is 00:00, so picking the same day as toDate is
        // accepted.
        if (toDate.isBefore(fromDate.withDate(year, month + 1, day))) {
            Logger.log("endDate is Before beginDate")
        } else {
            fromDate = fromDate.withDate(year, month + 1, day).withTime(0, 0, 0, 0)
            binding.dateFromText.text = fromDate.toString("yyyy.MM.dd")
        }
    }

    private fun showEndDatePicker(view: View) {
        DatePickerDialog(
            this,
            ::onEndDatePicked,
            toDate.year,
            toDate.monthOfYear - 1,
            toDate.dayOfMonth
        ).apply {
            datePicker.maxDate = today.millis
        }.show()
    }

    private fun onEndDatePicked(view: DatePicker, year: Int, month: Int, day: Int) {
        // A pick is rejected when fromDate falls after it. The comparison uses the current time of
        // day in toDate, which may still be the moment the screen opened.
        if (fromDate.isAfter(toDate.withDate(year, month + 1, day))) {
            Logger.log("beginDate is After endDate")
        } else {
            // Setting the time to 23:59:59.999 includes the whole chosen day in the range.
            toDate =
                toDate.withDate(year, month + 1, day).withTime(23, 59, 59, 999)
            binding.dateToText.text = toDate.toString("yyyy.MM.dd")
        }
    }

    private fun setupDateFilters() {
        binding.recyclerView.adapter = dateFilterAdapter
        binding.recyclerView.layoutManager =
            FlexboxLayoutManager(asContext()).apply {
                setFlexDirection(FlexDirection.ROW)
            }
        // This matches the default dateFilter, so the selected chip and the requested range agree
        // before any tap.
        dateFilterAdapter.selectDate(RideHistoryFilterDate.ThisMonth)
    }

    private fun setupSortFilters() {
        binding.historyRecyclerView.adapter = sortFilterAdapter
        binding.historyRecyclerView.layoutManager =
            FlexboxLayoutManager(asContext()).apply {
                setFlexDirection(FlexDirection.ROW)
            }
    }

    private fun initViews() {
        // The last email used for an export is preferred over getEmail2. If the chosen value is
        // blank, the field stays empty.
        val savedEmail =
            preference.getLatestReceiptEmail() ?: preference.getEmail2()
        savedEmail.takeIf { it.isNotBlank() }?.let {
            binding.labelEditText.setText(it)
        }

        setupSortFilters()
        setupDateFilters()
        binding.exportButton.text =
            "${getString(R.string.download)} (${getString(R.string.export_trip_btn)})"

        // The custom date group starts hidden. onDateSelected shows it only when Custom is chosen.
        binding.customDateTextGroup.setGoneOrInvisible()
        binding.dateFromText.text = fromDate.toString("yyyy.MM.dd")
        binding.dateToText.text = toDate.toString("yyyy.MM.dd")
    }

    override fun onSortSelected(filter: HistoryFilterSort) {
        sortFilter = filter
    }

    /**
     * Choosing any non-Custom filter hides the custom group, but fromDate and toDate keep their
     * last values until requestExport recomputes the presets.
     */
    override fun onDateSelected(filter: HistoryFilterDate) {
        dateFilter = filter
        binding.customDateTextGroup.visibility =
            if (filter == RideHistoryFilterDate.Custom) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be attached before initViews fills it, and the listeners and observers
        // need the views to exist.
        setContentView(binding.root)
        initViews()
        bindListeners()
        observeState()
    }

    /**
     * Deletes every cache file whose name contains the history prefix after each destroy. A null
     * listing is skipped, and failed deletes are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()

        // delete old history files
        cacheDir.listFiles()
            ?.filter { it.name.contains("tada_ride_history_") }
            ?.forEach { it.delete() }
    }

}
