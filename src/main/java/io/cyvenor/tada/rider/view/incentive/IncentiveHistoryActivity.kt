/*
 * Shows a paged, sticky-header list of the rider's incentive point and token history for a date
 * range and a set of point filters, with a full-screen popup panel for changing both. onCreate
 * sets the default range, wires the listeners and starts observing the view model, and each
 * onResume clears the list and loads the first page. Each success result updates the totals,
 * appends the logs and keeps the oldest log's id as the paging cursor. Reaching the bottom of the
 * list asks for the next page unless a short page marked the end or a load is running. The popup
 * edits local copies of the range and selection, and only applyFilter commits them to beginDate,
 * endDate and incentives before reloading.
 */
package io.cyvenor.tada.rider.view.incentive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.base.BaseRiderActivity
import app.data.UserRepository
import app.fare.display.boldSpan
import extensions.dismissSafely
import extensions.setInputEnabled
import app.fare.display.disable
import app.fare.display.formatDecimal
import extension.safeClicks
import app.fare.display.show
import app.fare.display.sizeSpan
import extensions.toggleVisibility
import app.incentive3.FilterAdapter
import app.incentive3.IncentiveAdapter
import app.incentive3.IncentivePointViewModel
import app.livedata.ActionEvent
import logging.Logger
import app.preferences.PreferenceStorage
import app.resource2.Resource
import org.joda.time.format.DateTimeFormat
import app.ui.binding.IncentiveHistoryBinding
import app.ui.binding.RecyclerPanelBinding
import app.util.buildDateConstraints
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.jakewharton.rxbinding2.view.clicks
import com.jay.widget.StickyHeadersLinearLayoutManager
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.type.MvlPointFilter
import io.cyvenor.tada.rider.data.legacy.easiway.MvlLevel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlin.LazyThreadSafetyMode.NONE

/**
 * Holds the applied query (beginDate, endDate, incentives) and the paging state (lastLogId,
 * endReached, loading), which the result observer, the scroll listener and the filter panel all
 * read and write.
 */
class IncentiveHistoryActivity : BaseIncentiveHistoryActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, IncentiveHistoryActivity::class.java)
        }

        /**
         * Format of the panel's date fields, e.g. a date shown as 2019.02.26.
         */
        private val DATE_FORMAT = DateTimeFormat.forPattern("yyyy.MM.dd")

        /**
         * Used as the earliest date the pickers allow and as the lowest default begin in onCreate.
         */
        private val CUTOFF_DATE: DateTime? = DateTime("2019-02-26T00:00:00.000Z")

    }

    /**
     * Supplies the region country passed to the detail screen.
     */
    lateinit var preference: PreferenceStorage

    lateinit var rangeHelper : UserRepository
    /**
     * The applied range is kept in UTC, and its toString output is what is sent as the from and to
     * of each load.
     */
    private lateinit var beginDate: DateTime

    private lateinit var endDate: DateTime

    /**
     * End of today in UTC, used as the latest date the pickers allow.
     */
    private lateinit var now: DateTime

    private lateinit var nowBeforeMonth: DateTime

    private val viewModel by viewModels<IncentivePointViewModel>()

    /**
     * Cursor for the next page; null asks for the first page, and resetFilter sets it back to
     * null.
     */
    private var lastLogId: String? = null

    /**
     * Set when a page comes back with fewer than 20 logs, so scrolling stops asking for more.
     */
    private var endReached = false

    /**
     * True from a scroll request or a LoadingState until success or error, so one load runs at a
     * time.
     */
    private var loading = false

    private val binding: IncentiveHistoryBinding by lazy(NONE) {
        IncentiveHistoryBinding.inflate(layoutInflater)
    }

    /**
     * The applied filter keys; applyFilter replaces the list rather than changing it, so the
     * panel's selection can differ from it until saved.
     */
    private var incentives: MutableList<MvlPointFilter> = mutableListOf()

    private var level: MvlLevel? = null

    private val stickyAdapter = IncentiveAdapter(this)

    private val filterBinding by lazy {
        RecyclerPanelBinding.inflate(LayoutInflater.from(asContext()))
    }

    /**
     * Full-screen panel that slides up from the bottom, built on first use.
     */
    private val popupWindow by lazy {
        PopupWindow(filterBinding.root, MATCH_PARENT, MATCH_PARENT).apply {
            animationStyle = R.style.BottomToTopAnim
        }
    }

    /**
     * Starts from a copy of incentives, so ticking rows in the panel leaves the applied filter
     * unchanged until save.
     */
    private val filterAdapter = FilterAdapter(this, MvlPointFilter.values(), incentives.toMutableList()).apply {
        // A filter ticked or unticked rebinds its row, which turns the panel's save button on.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = filterBinding.saveButton.setInputEnabled()
        })
    }



    /**
     * true clears the shown logs and shows the empty container; false passes that container to
     * toggleVisibility.
     */
    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            stickyAdapter.clearItems()
            binding.emptyIncentiveContainer.show()
        } else {
            binding.emptyIncentiveContainer.toggleVisibility()
        }
    }

    /**
     * Each number is bolded and sized at 20 inside its localized sentence, and the spans find the
     * number by matching its formatted text.
     */
    private fun updateTotals(point: Double, token: Double) {
        val pointText = SpannableString(getString(R.string.incentive_history_point_desc, formatDecimal(point)))
        pointText.boldSpan(formatDecimal(point))
        pointText.sizeSpan(this, 20, formatDecimal(point))
        binding.pointsText.text = pointText
        val tokenText = SpannableString(getString(R.string.tada_token_value_history, formatDecimal(token)))
        tokenText.boldSpan(formatDecimal(token))
        tokenText.sizeSpan(this, 20, formatDecimal(token))
        binding.tokenText.text = tokenText
    }

    /**
     * Clears the list and the cursor so the next load starts from the first page; endReached is
     * left as is and recomputed by the next success.
     */
    private fun resetFilter() {
        showEmptyState(true)
        lastLogId = null
    }

    /**
     * Closing without saving copies the applied keys back into the panel, so unsaved ticks are
     * dropped. Date edits live only inside one setupFilterDialog call and are rebuilt on the next
     * opening.
     */
    private fun syncFilter() {
        popupWindow.dismissSafely()
        if (incentives != filterAdapter.selectedKeys) {
            filterAdapter.selectedKeys = incentives.toMutableList()
        }
    }

    private fun observeViewModel() {
        val viewsToControl = emptyArray<View>()

        viewModel.result.observe(this) { event ->
            val resource = (event as? ActionEvent<*>)?.content as? Resource<*> ?: event ?: return@observe

            // The owner is this activity, so it resolves to itself: loading shows the progress
            // dialog, and success or error dismisses it.
            if (resource is Resource<*>) {
                val owner: LifecycleOwner = this
                val baseActivity = when {
                    owner is BaseRiderActivity -> owner
                    owner is Fragment && owner.activity is BaseRiderActivity -> owner.activity as BaseRiderActivity
                    else -> null
                }
                if (baseActivity != null) {
                    when (resource) {
                        is Resource.SuccessState, is Resource.ErrorState ->  {
                            baseActivity.dismissProgressDialog()
                            viewsToControl.forEach {
                                it.isEnabled = true
                            }
                        }
                        Resource.LoadingState -> {
                            baseActivity.showProgressDialog()
                            viewsToControl.forEach {
                                it.isEnabled = false
                            }
                        }
                    }
                }
            }

            when (event) {
                is Resource.SuccessState -> {
                    loading = false
                    val data = event.dataModel
                    updateTotals(data.point, data.token)
                    level = data.level

                    // Pages hold at most 20 logs, so a full page of 20 may have more after it,
                    // while e.g. 7 logs marks the end.
                    endReached = data.logs.size < 20

                    val logs = data.logs.takeIf { it.isNotEmpty() }

                    if (logs != null) {
                        showEmptyState(false)

                        // The last (oldest) log's id becomes the cursor passed as lastBeginPoint on
                        // the next scroll-triggered load.
                        lastLogId = logs.last().id
                        // Appending is posted to the list's queue and runs after the current pass;
                        // the cursor is already set by then.
                        binding.recyclerView.post {
                            stickyAdapter.addIncentives(logs)
                        }
                    }
                }
                is Resource.ErrorState -> {
                    loading = false
                    // A failed load clears whatever was shown and shows the empty state.
                    showEmptyState(true)
                }

                Resource.LoadingState -> {
                    loading = true
                }
            }

        }
    }

    private fun setupListeners() {
        configureWindow()

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) being false means the list is at its bottom. loading is
                // set before the view model answers, so another scroll event cannot send the same
                // page twice.
                if (!binding.recyclerView.canScrollVertically(1) && !endReached && !loading) {
                    loading = true
                    viewModel.loadPoints(from = beginDate.toString(), to = endDate.toString(), cursor = lastLogId, filterKey = incentives)
                }
            }
        })

        binding.incentiveHeader.safeClicks().subscribe {
            openIncentiveDetail()
        }

        binding.filterButton.clicks().subscribe {
            setupFilterDialog()
        }
    }

    private fun setupFilterDialog() {
        // Local copies in the device zone, changed by the pickers and reset; they only reach
        // beginDate and endDate through save.
        var begin = beginDate.withZone(DateTimeZone.getDefault())
        var end = endDate.withZone(DateTimeZone.getDefault())
        filterBinding.itemsList.run {
            adapter = filterAdapter
            layoutManager = LinearLayoutManager(this@IncentiveHistoryActivity)
        }
        filterAdapter.notifyDataSetChanged()
        filterBinding.fromEdit.text = begin.toString(DATE_FORMAT)
        filterBinding.toEdit.text = end.toString(DATE_FORMAT)

        filterBinding.closeButton.clicks().subscribe {
            syncFilter()
        }

        // Reset the range to the last 30 days and clear the selected filters
        filterBinding.resetButton.clicks().subscribe {
            // End of today in the device zone, with the begin at the start of the day 30 days
            // earlier. Selected keys are cleared in the panel only, so incentives stays as applied
            // until save.
            val today = DateTime.now().withTime(23, 59, 59, 999).withZone(DateTimeZone.getDefault())
            begin = today.minusDays(30).withTime(0, 0, 0, 0)
            end = today
            filterBinding.fromEdit.text = begin.toString(DATE_FORMAT)
            filterBinding.toEdit.text = end.toString(DATE_FORMAT)
            filterAdapter.selectedKeys.clear()
            filterAdapter.notifyDataSetChanged()
        }

        filterBinding.fromEdit.clicks().subscribe {
            createDatePicker(begin).run {
                addOnPositiveButtonClickListener {
                    DateTime(selection as Long).run {
                        // A begin later than the current end is only logged and the field keeps
                        // its old value; an equal begin is accepted.
                        if (end.millis < millis) {
                            Logger.log("__Error : begin > end")
                        } else {
                            begin = this
                            filterBinding.fromEdit.text = begin.toString(DATE_FORMAT)
                            filterBinding.saveButton.setInputEnabled()
                        }
                    }
                }
                addOnNegativeButtonClickListener { }
            }
        }

        filterBinding.toEdit.clicks().subscribe {
            createDatePicker(end).run {
                addOnPositiveButtonClickListener {
                    DateTime(selection as Long).run {
                        // An end earlier than the current begin is only logged, and the field
                        // keeps its old value. A kept end runs to the last millisecond of its day,
                        // as the default end does.
                        if (begin.millis > millis) {
                            Logger.log("__Error : begin > end")
                        } else {
                            end = withTime(23, 59, 59, 999)
                            filterBinding.toEdit.text = end.toString(DATE_FORMAT)
                            filterBinding.saveButton.setInputEnabled()
                        }
                    }
                }

                addOnNegativeButtonClickListener {
                }
            }
        }

        filterBinding.saveButton.apply {
            // Save starts disabled each time the panel opens, and is turned on by a kept date
            // change or a ticked filter row.
            disable()
            clicks().subscribe {
                applyFilter(begin, end)
            }
        }
        // Showing the popup is queued on the UI thread, and any exception thrown while queuing it
        // is logged instead of thrown.
        try {
            runOnUiThread {
                showFilterPopup()
            }
        } catch (e: Exception) {
            Logger.logExceptions(e)
        }
    }

    /**
     * Opens at the given date, limited by buildDateConstraints to the span from CUTOFF_DATE to
     * now. The picker is shown before it is returned, so callers add their listeners to a dialog
     * that is already showing.
     */
    private fun createDatePicker(selection: DateTime) : MaterialDatePicker<Long>{
         return MaterialDatePicker.Builder.datePicker().run {
            setSelection(selection.millis)
            val constraints = if (CUTOFF_DATE == null) {
                CalendarConstraints.Builder().setOpenAt(selection.millis)
                CalendarConstraints.Builder().setEnd(now.millis)
                CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())
            } else {
                buildDateConstraints(selection.millis, CUTOFF_DATE.millis, now.millis)
            }
            setCalendarConstraints(constraints.build())
            setTheme(R.style.DateRangePicker)
        }.build().apply {
            show(supportFragmentManager, toString())
        }
    }

    /**
     * Commits the panel's keys and range, converts the range to UTC and reloads from the first
     * page with no cursor. The filter button is then tinted to show whether any key is selected,
     * and the panel is closed.
     */
    private fun applyFilter(rangeBegin: DateTime, rangeEnd: DateTime) {
        incentives = filterAdapter.selectedKeys.toMutableList()
        beginDate = rangeBegin.withZone(DateTimeZone.UTC)
        endDate = rangeEnd.withZone(DateTimeZone.UTC)

        resetFilter()
        val begin = beginDate.toString()
        val end = endDate.toString()
        viewModel.loadPoints(from = begin, to = end, filterKey = incentives)

        if (filterAdapter.selectedKeys.isNotEmpty()) {
            binding.filterButton.strokeColor = getColorStateListCompat(R.color.primary_kyber_network)
            binding.filterButton.backgroundTintList = getColorStateListCompat(R.color.white_alpha_10)
        } else {
            binding.filterButton.strokeColor = getColorStateListCompat(R.color.grey_8c8c8c)
            binding.filterButton.backgroundTintList = getColorStateListCompat(R.color.white)
        }

        popupWindow.dismissSafely()
    }

    private fun showFilterPopup() {
        popupWindow.showAtLocation(binding.anchorView, Gravity.BOTTOM, 0, 0)
    }

    private fun openIncentiveDetail() {
        // Opens detail only once a success result has given a level with a value.
        level?.value?.also {
            startActivity(IncentiveDetailActivity.createIntent(this, it, preference.region?.country))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result for request 100 closes this screen too.
        if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    /**
     * With the panel open, back closes it and drops unsaved ticks instead of leaving the screen.
     */
    override fun onBackPressed() {
        when {
            popupWindow.isShowing -> syncFilter()
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerView.adapter = stickyAdapter
        binding.recyclerView.layoutManager = StickyHeadersLinearLayoutManager<IncentiveAdapter>(this)

        // End of today in the device zone, carried over to UTC as the same instant.
        val nowDateTime = DateTime.now().withTime(23, 59, 59, 999).withZone(DateTimeZone.UTC)
        now = nowDateTime
        // withTime runs on the UTC value, so this is UTC midnight 30 days before now.
        val monthAgoDateTime = nowDateTime.minusDays(30).withTime(0, 0, 0, 0)
        nowBeforeMonth = monthAgoDateTime

        // Start at the later of the cutoff date and 30 days ago
        beginDate = CUTOFF_DATE?.let { if (it.isBefore(monthAgoDateTime)) monthAgoDateTime else it } ?: monthAgoDateTime
        endDate = nowDateTime

        setupListeners()
        observeViewModel()

    }

    override fun onResume() {
        super.onResume()
        // Every resume clears the list and reloads with the applied range and filter, including
        // after returning from the detail screen.
        resetFilter()
        viewModel.loadPoints(from = beginDate.toString(), to = endDate.toString(), filterKey = incentives)
    }

}

/** The toolbar's back button closes the screen. */
private fun BaseRiderActivity.configureWindow() = setupBackButton()

/**
 * Reads a color resource as a ColorStateList for the filter button's stroke and tint.
 */
private fun Context.getColorStateListCompat(@androidx.annotation.ColorRes id: Int) =
    androidx.core.content.ContextCompat.getColorStateList(this, id)

// The filter panel's views under the names the filter dialog uses: the two date fields, the close
// icon, the reset text and the save button.
private val RecyclerPanelBinding.fromEdit get() = firstLabel
private val RecyclerPanelBinding.toEdit get() = secondLabel
private val RecyclerPanelBinding.closeButton get() = iconImage
private val RecyclerPanelBinding.resetButton get() = thirdLabel
private val RecyclerPanelBinding.saveButton get() = actionButton
