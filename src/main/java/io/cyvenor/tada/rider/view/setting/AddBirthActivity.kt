/*
 * Lets the user pick a birth date and submit it through SettingViewModel. A birth passed in the
 * intent becomes the starting selection, and the date picker replaces it with a yyyy-MM-dd string.
 * Confirm closes the screen when nothing changed, otherwise it calls updateBirth, whose Success
 * event closes the screen and whose Error event shows a snackbar.
 */
package io.cyvenor.tada.rider.view.setting

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.SummaryRowBinding
import extensions.dismissSafely
import extensions.setOnSafeClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import util.showSnackbar

class AddBirthActivity : AddBirthComponentActivity() {

    private val viewModel: SettingViewModel by viewModels()
    private val binding: SummaryRowBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        SummaryRowBinding.inflate(layoutInflater)
    }
    /**
     * Read once from the intent and kept for the unchanged-date check in onConfirmClicked.
     */
    private val initialBirth: String? by lazy { readBirthExtra() }
    /**
     * Holds a yyyy-MM-dd string, or null until a date is restored or picked.
     */
    private var selectedBirth: String? = null
    private var datePickerDialog: DatePickerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        restoreBirthDisplay()
        setupClickListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        datePickerDialog?.dismissSafely()
    }

    private fun observeViewModel() {
        // The loading count is passed on to updateProgressVisibility.
        viewModel.getLoadingCountLiveData().observe(this, ::onBirthChanged)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection pauses below STARTED and restarts on the next start, so events are
                // only handled while the screen is visible.
                viewModel.birthEvents().collectLatest { event ->
                    when (event) {
                        is BirthEvent.Success -> finish()
                        is BirthEvent.Error -> showSnackbar(event.message)
                    }
                }
            }
        }
    }

    private fun setupClickListeners() {
        // Back button
        setupBackButton()

        // Birth field click
        binding.valueText.setOnSafeClickListener(::onBirthClicked)

        // Confirm button
        binding.actionButton.setOnSafeClickListener(::onConfirmClicked)
    }

    private fun onBirthChanged(progress: Int) {
        updateProgressVisibility(progress)
    }

    private fun onBirthClicked(view: View) {
        // The picker always opens at today's date, not at the stored birth.
        val now = DateTime.now()
        // The old dialog is dismissed before it is replaced, so repeated taps leave only one open.
        datePickerDialog?.dismissSafely()
        datePickerDialog = DatePickerDialog(
            this,
            ::onDateSet,
            now.year,
            now.monthOfYear - 1,
            now.dayOfMonth
        )
        datePickerDialog?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // For example, 1990, month 2 and day 5 give "1990-03-05" and the label "5 / 3 / 1990".
        val m = String.format("%02d", month + 1)
        val d = String.format("%02d", day)
        selectedBirth = "$year-$m-$d"
        binding.valueText.text = "$day / ${month + 1} / $year"
    }

    private fun onConfirmClicked(view: View) {
        val birth = selectedBirth

        if (birth != null) {
            // An unchanged date closes the screen without sending an update.
            if (initialBirth == selectedBirth) {
                finish()
            } else {
                viewModel.updateBirth(birth)
            }
        } else {
            // With no date picked and none passed in, there is nothing to save.
            finish()
        }
    }

    private fun restoreBirthDisplay() {
        initialBirth?.let {
            selectedBirth = it
            // The restored label is zero-padded ("05 / 03 / 1990"), but the labels set by
            // onDateSet are not.
            binding.valueText.text = DateTime.parse(it).toString("dd / MM / yyyy")
        }
    }

    private fun readBirthExtra(): String? {
        return intent.getStringExtra(EXTRA_BIRTH)
    }

    companion object {
        private const val EXTRA_BIRTH = "EXTRA_BIRTH"

        fun createIntent(context: Context, birth: String? = null): Intent {
            val intent = Intent(context, AddBirthActivity::class.java)
            intent.putExtra(EXTRA_BIRTH, birth)
            return intent
        }
    }
}
