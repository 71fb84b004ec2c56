/*
 * Collects an issue report (a selectable issue list, a free-text reason and a phone number) and
 * hands it to SignUpIssueViewModel for submission. onCreate inflates the layout, wires the input
 * listeners and then starts observers. User edits go to the view model through onReasonChanged and
 * onPhoneChanged. View-model flows come back through small FlowCollector classes that toggle the
 * reason field, fill the phone field, enable the confirm button and show a completion dialog.
 * Confirming that dialog returns RESULT_OK and closes the screen.
 */
package io.cyvenor.tada.rider.view.issuereport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.ConfirmationDialog2
import extensions.dpToPx
import app.fare.display.setOnSafeClickListener
import app.ui.binding.ActivityIssueReportBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import rider.issuereport.SignUpIssueViewModel

class IssueReportActivity : BaseIssueReportActivity() {
    private val viewModel: SignUpIssueViewModel by viewModels()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must be first touched on the main
     * thread. That first touch is setContentView in onCreate, and the emitter classes later reach
     * the same instance through their activity reference.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityIssueReportBinding.inflate(layoutInflater) }

    companion object {
        /**
         * Both region and phone may be null and are stored under fixed extra keys. Any reader of
         * this Intent must use the same keys.
         */
        fun createIntent(context: Context, region: Region?, phone: String?): Intent {
            return Intent(context, IssueReportActivity::class.java).apply {
                putExtra("EXTRA_REGION", region)
                putExtra("EXTRA_PHONE", phone)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the setup calls and collectors, because they all write to views
        // owned by this binding.
        setContentView(binding.root)
        setupViews()
        setupReasonField()
        observeState()
    }

    private fun setupViews() {
        binding.tadaView.placeholder.setImageDrawable(ContextCompat.getDrawable(asContext(), R.drawable.img_signup_issue_title))
        binding.rvIssues.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvIssues.adapter = viewModel.buildIssueAdapter()
        // The counter shows zero until the first text change arrives from the reason watcher.
        binding.characterCountText.text = getString(R.string.app_feedback_reason_count, "0")

        // Phone field label followed by a colored required-field marker
        val labelText = getString(R.string.app_feedback_phone)
        val spannable = SpannableStringBuilder()
        val labelColor = ContextCompat.getColor(asContext(), R.color.gray_400)
        val labelSpan = ForegroundColorSpan(labelColor)
        spannable.append(labelText)
        spannable.setSpan(labelSpan, 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val redSpan2 = ForegroundColorSpan(ContextCompat.getColor(asContext(), R.color.red_500))
        // The start index is taken before " *" is appended. For a five-character label, gray
        // covers 0 to 5 and red covers only 5 to 7.
        val spanStart = spannable.length
        spannable.append(" *")
        spannable.setSpan(redSpan2, spanStart, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The size span covers label and marker alike, converting 14 dp to pixels for this
        // context.
        spannable.setSpan(AbsoluteSizeSpan(dpToPx(14, asContext())), 0, spannable.length, 0)
        binding.mvlPhoneEditText.setLabel(spannable)
    }

    private fun setupReasonField() {
        hideSoftKeyboard()
        binding.reasonEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The count and the view model both use the trimmed text. Typing "  hi " shows 2 and
            // passes "hi". A null sequence updates nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    val allowedText = it.trim()
                    binding.characterCountText.text = getString(R.string.app_feedback_reason_count, allowedText.length.toString())
                    viewModel.onReasonChanged(allowedText)
                }
            }
        })

        // distinctUntilChanged skips repeated identical values, so onPhoneChanged runs only when
        // the phone text actually differs; the current field text is read, not the emitted value.
        // The field's empty text at subscription is skipped, so the phone handed over stays.
        binding.mvlPhoneEditText.phoneTextChanges()
                .skipInitialValue()
                .distinctUntilChanged()
                .subscribe { viewModel.onPhoneChanged(binding.mvlPhoneEditText.text) }

        binding.confirmButton.setOnSafeClickListener {
            // The outcome of submit is not handled here; a success arrives later on phoneState and
            // is shown by SubmitResultEmitter.
            viewModel.submit()
        }
    }

    private fun observeState() {
        // The loading count decides whether the progress indicator is visible.
        viewModel.getLoadingCountLiveData().observe(this) { count ->
            updateProgressVisibility(count)
        }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity drops below STARTED and
            // restarts it on return. No view writes happen while stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.submitting.collect(ReasonVisibilityEmitter(this@IssueReportActivity))
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Writing the field here can fire phoneTextChanges again. The distinctUntilChanged
                // above drops that event when the text is unchanged.
                viewModel.phoneInputFlow.collect(PhoneTextEmitter(this@IssueReportActivity))
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.canSubmit.collect(ConfirmEnabledEmitter(this@IssueReportActivity))
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.phoneState.collect(SubmitResultEmitter(this@IssueReportActivity))
            }
        }
    }

    /**
     * Each emitter keeps a reference to the activity only while its collecting coroutine runs.
     * lifecycleScope cancels that coroutine by destroy at the latest.
     */
    private class ReasonVisibilityEmitter(private val activity: IssueReportActivity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // False hides both the reason field and its counter with GONE, so they take no layout
            // space.
            activity.binding.reasonEdit.visibility = if (value) View.VISIBLE else View.GONE
            activity.binding.characterCountText.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    private class PhoneTextEmitter(private val activity: IssueReportActivity) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            activity.binding.mvlPhoneEditText.text = value
        }
    }

    private class ConfirmEnabledEmitter(private val activity: IssueReportActivity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            activity.binding.confirmButton.isEnabled = value
        }
    }

    private class SubmitResultEmitter(private val activity: IssueReportActivity) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Every Unit emission builds and shows a new dialog. Cancelling leaves the user on
            // this screen. Confirming sets RESULT_OK with an empty Intent and finishes the
            // activity.
            ConfirmationDialog2(
                    activity.asContext(),
                    title = activity.getString(R.string.app_feedback_title),
                    message = activity.getString(R.string.app_feedback_complete),
                    cancelListener = {},
                    confirmListener = {
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
            ).show()
        }
    }
}
