/*
 * Rider screen for choosing a personal or business trip purpose and entering a reason and a
 * one-time code. Listeners push each edit and choice into TripReasonViewModel through its setters.
 * The screen is redrawn only from viewModel.reasonState(): each view part has its own coroutine
 * that maps a state into one slice and renders it. Every collector runs only while the activity is
 * STARTED and restarts on return. The code value is also debounced and sent back as a query, and
 * the tag and submit flows have their own collectors.
 */
package io.cyvenor.tada.rider.view.tripreason

import android.os.Bundle
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import android.content.Intent
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import display.updateText
import extensions.setOnSafeClickListener
import app.ride.form.FieldValidation
import app.ride.form.isFormValid
import form.TripReasonUiState
// The trip purpose form state and its view model stand under these names
import io.cyvenor.tada.rider.view.tripreason.TripReasonViewModel
import app.ride.form.TextLengthState
import app.ride.form.toFieldValidation
import app.ride.form.toLengthState
import io.cyvenor.tada.rider.databinding.ActivityBrariVelBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import util.isNotBlankString

/** 출장목적 입력 화면. */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class BrariVelActivity : InjectableBrariVelActivity() {
    companion object {
        /**
         * Puts the EntryPoint under the "EXTRA_ENTRY_POINT" key. This works because EntryPoint is
         * Parcelable, so the Parcelable putExtra overload applies.
         */
        fun createIntent(context: Context, entryPoint: EntryPoint): Intent =
            Intent(context, BrariVelActivity::class.java).apply {
                putExtra("EXTRA_ENTRY_POINT", entryPoint)
            }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate. The nested renderers and the
     * access methods all share this one instance.
     */
    private val binding by lazy { ActivityBrariVelBinding.inflate(layoutInflater) }

    /**
     * Activity-scoped by viewModels(), so the same instance is kept across configuration changes
     * and shared by every collector below.
     */
    private val viewModel: TripReasonViewModel by viewModels()

    /**
     * The content view is set before listeners and collectors are attached, so every binding view
     * they touch is already inflated and on screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupInputFilters()
        setupListeners()
        this.setupFlows()
    }

    private fun setupInputFilters() {
        // Caps the reason at 200 characters. TripReasonRenderer prints the same "200" as the
        // limit, so change both together.
        binding.reasonEdit.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(200))
    }

    // The purpose screen's collectors in their own files reach the binding and the view model through these.
    internal fun accessBinding() = binding

    internal fun accessViewModel() = viewModel

    private fun setupListeners() {
        setupBackButton(true)

        binding.purposeRadioGroup.setOnCheckedChangeListener(::onPurposeChecked)
        binding.tripTagViewGroup.setOnSafeClickListener(::onTagDropdownClick)

        // Fires setReason on every keystroke with the raw CharSequence; a null sequence is
        // ignored.
        binding.reasonEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                s?.let { viewModel.setReason(it) } ?: Unit

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Sends each code edit to the view model as a String. CodeTextRenderer also writes the
        // state's code back into codeEdit, so this field is both an input and a render target.
        binding.codeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                s?.let { viewModel.setOneTimeCode(it.toString()) } ?: Unit

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.submitButton.setOnSafeClickListener(::onSubmitClick)
    }

    private fun onPurposeChecked(group: RadioGroup, checkedId: Int) {
        // A checked id matching neither radio, such as -1 when the group is cleared, returns early
        // and leaves the view model's purpose unchanged.
        val purposeType = when (checkedId) {
            binding.personalRadio.id -> PurposeType.Personal
            binding.businessRadio.id -> PurposeType.Business
            else -> return
        }
        viewModel.setPurposeType(purposeType)
    }

    private fun onTagDropdownClick(it: View) {
        viewModel.emitTags()
    }

    /**
     * The outcome is not returned here; it comes back through submitFlow, which ResultCollector
     * collects in setupFlows.
     */
    private fun onSubmitClick(it: View) {
        viewModel.submitReason()
    }

    /** Renders [mapper]'s part of each form state with [renderer] while the screen is started. */
    private fun <T> renderForm(mapper: suspend (TripReasonUiState) -> T, renderer: FlowCollector<T>) {
        // repeatOnLifecycle cancels the collection below STARTED and calls reasonState() anew on
        // each return. mapLatest drops an unfinished mapper call when a newer state arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reasonState().mapLatest(mapper).collect(renderer)
            }
        }
    }

    private fun setupFlows() {
        // LifecycleCollector2 is itself the suspend launch block, with this activity passed as
        // both lifecycle owner and view source; it draws the reason length state.
        lifecycleScope.launch(block = LifecycleCollector2(this, Lifecycle.State.STARTED, this))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reasonState().mapLatest(CodeExtractor()).collect(CodeTextRenderer(this@BrariVelActivity))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the latest code is forwarded, after 500 ms without a new state. Typing A,
                // AB, ABC inside that window sends just ABC to updateQuery. A change to another
                // field re-emits the same code, which is forwarded again once quiet.
                viewModel.reasonState().mapLatest(QueryExtractor()).debounce(DebounceDelayProvider).collect(SearchQueryForwarder(this@BrariVelActivity))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reasonState().mapLatest(ItemMapper()).collect(CorpCodeRenderer(this@BrariVelActivity))
            }
        }
        // LifecycleCollector is invoked directly with the launched coroutine's scope instead of
        // being passed as the block.
        lifecycleScope.launch { LifecycleCollector(this@BrariVelActivity, Lifecycle.State.STARTED, this@BrariVelActivity)(this) }
        // Each renderForm call starts its own independent coroutine and reasonState()
        // subscription, so these six parts update without depending on each other.
        renderForm(PurposeStateLoader()::invoke, TitleSetter(this))
        renderForm(CorporateLoader()::invoke, PurposeTypeChecker(this))
        renderForm(FlagLoader()::invoke, SubmitEnabler(this))
        renderForm(ReasonLoader()::invoke, TagVisibility(this))
        renderForm(TagLoader()::invoke, SubtitleSetter(this))
        renderForm(ReasonTextLoader()::invoke, ReasonTextSetter(this))
        // Recomputes isFormValid on every state and sets the submit button's enabled flag to the
        // result each time.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reasonState()
                    .map { it.isFormValid() }
                    .collect { binding.submitButton.isEnabled = it }
            }
        }
        // Like the other collectors, this one stops below STARTED and starts a fresh collect when
        // the screen is started again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tagsFlow.collect(ErrorDialogShower(this@BrariVelActivity))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.submitFlow.collect(ResultCollector(this@BrariVelActivity))
            }
        }
    }

    /**
     * Used only by LifecycleCollector2 to turn each form state into the reason field's
     * TextLengthState.
     */
    private class LengthStateMapper : suspend (TripReasonUiState) -> TextLengthState {
        override suspend fun invoke(input: TripReasonUiState): TextLengthState {
            return input.toLengthState()
        }
    }

    /**
     * Any state other than Hidden shows the group. Each nullable field is applied only when
     * present, so a null keeps the view as it was last set.
     */
    private class TripReasonRenderer(private val activity: BrariVelActivity) : FlowCollector<TextLengthState> {
        override suspend fun emit(value: TextLengthState) {
            activity.binding.tripReasonViewGroup.visibility = if (value !is TextLengthState.Hidden) View.VISIBLE else View.GONE
            value.backgroundRes?.let { activity.binding.reasonEdit.setBackgroundResource(it) }
            value.showError?.let { activity.binding.reasonErrorText.visibility = if (it) View.VISIBLE else View.GONE }
            value.showLimit?.let { activity.binding.limitText.visibility = if (it) View.VISIBLE else View.GONE }
            value.textLength?.let {
                // Formats the counter with the current length, the "200" cap and "5". A
                // 37-character reason passes "37", "200", "5".
                activity.binding.limitText.text = activity.getString(2131822655, it.toString(), "200", "5")
            }
        }
    }

    /**
     * Feeds CodeTextRenderer, which writes the state's code into the code field.
     */
    private class CodeExtractor : suspend (TripReasonUiState) -> String {
        override suspend fun invoke(input: TripReasonUiState): String {
            return input.code
        }
    }

    /**
     * Returns the same code as CodeExtractor, but its flow goes through the debounce to
     * SearchQueryForwarder.
     */
    private class QueryExtractor : suspend (TripReasonUiState) -> String {
        override suspend fun invoke(input: TripReasonUiState): String {
            return input.code
        }
    }

    /**
     * Serves as debounce's per-value timeout; it ignores the value and always returns 500 ms.
     */
    private object DebounceDelayProvider : Function1<String, Long> {
        override fun invoke(it: String): Long {
            return 500L
        }
    }

    private class ItemMapper : suspend (TripReasonUiState) -> FieldValidation {
        override suspend fun invoke(input: TripReasonUiState): FieldValidation {
            return input.toFieldValidation()
        }
    }

    /**
     * Error visibility is decided each time from isNotBlankString(errorText). The text is replaced
     * only when errorText is non-null, so a null hides the view but keeps the old text.
     */
    private class CorpCodeRenderer(private val activity: BrariVelActivity) : FlowCollector<FieldValidation> {
        override suspend fun emit(value: FieldValidation) {
            activity.binding.corpCodeViewGroup.visibility = if (value !is FieldValidation.Hidden) View.VISIBLE else View.GONE
            value.iconRes?.let { activity.binding.codeEdit.setBackgroundResource(it) }
            activity.binding.codeErrorText.visibility = if (isNotBlankString(value.errorText)) View.VISIBLE else View.GONE
            value.errorText?.let { activity.binding.codeErrorText.text = it }
        }
    }

    private class CodeTextRenderer(private val activity: BrariVelActivity) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            activity.binding.codeEdit.updateText(value)
        }
    }

    /**
     * Reaches the private viewModel directly, which a nested class may do.
     */
    private class SearchQueryForwarder(private val activity: BrariVelActivity) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            activity.viewModel.updateQuery(value)
        }
    }

    class LifecycleCollector2(
        private val lifecycleOwner: LifecycleOwner,
        private val targetState: Lifecycle.State,
        private val activity: BrariVelActivity
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope that launch supplies is not read; the work is tied to lifecycleOwner's
         * lifecycle instead.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(targetState) {
                activity.viewModel.reasonState().mapLatest(LengthStateMapper()).collect(TripReasonRenderer(activity))
            }
        }
    }

    sealed interface EntryPoint : Parcelable {
        @Parcelize
        data class Order(val intentData: IntentData) : EntryPoint {
            @Parcelize
            data class IntentData(
                val ridePrice: Double,
                val rideCurrency: String,
                val isCorporatePay: Boolean,
                val savedCorporateReasonData: CorporateReasonModel?,
                val purposeType: PurposeType,
                val businessPurposeEnabled: Boolean,
                val carType: Int,
                val fareType: Int?
            ) : Parcelable
        }

        /**
         * purposeUpdatable exists only on this case, and savedCorporateReasonData may be null, as
         * in Order.
         */
        @Parcelize
        data class History(
            val isCorporatePay: Boolean,
            val purposeUpdatable: Boolean,
            val savedCorporateReasonData: CorporateReasonModel?,
            val purposeType: PurposeType
        ) : EntryPoint
    }
}
