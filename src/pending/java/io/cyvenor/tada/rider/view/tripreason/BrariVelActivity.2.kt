package io.cyvenor.tada.rider.view.tripreason

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.TripPurposeBinding
import extensions.setOnSafeClickListener
import form.isFormValid
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class BrariVelActivity : InjectableBrariVelActivity() {
    // companion object and EntryPoint joined into BrariVelActivity.kt
    private val viewModel: TripReasonViewModel by viewModels()
    /**
     * The binding is not synchronised because it is only touched on the main thread.
     */
    private val binding: TripPurposeBinding by lazy(LazyThreadSafetyMode.NONE) {
        TripPurposeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // setupInputFilters joined into BrariVelActivity.kt
        // Listeners are attached before the flows are collected, so the first purpose state goes
        // through onPurposeChecked like a user tap.
        setupListeners()
        observeState()
    }

    // setupListeners joined into BrariVelActivity.kt

    // Each flow is collected in its own coroutine while the screen is at least started.
    private fun observeState() {
        viewModel.message.observe(this, ::onIntegerObserved)
        // Joined into BrariVelActivity.kt, where the form state (TripReasonUiState) drives each:
        // the tags (the tag group shows only with tags: TagVisibility), selectedPurposeType
        // (PurposeTypeChecker), selectedTag (SubtitleSetter), purposeType (tags only for business,
        // hasTripTags), corporateInfoInvalid and canShowCodeField (CorpCodeRenderer),
        // purposeViewDisabled (SubmitEnabler, LifecycleCollector), purposeNotNeeded
        // (LifecycleCollector), canAddReason (TripReasonRenderer), reason (ReasonTextSetter),
        // oneTimeCode (CodeTextRenderer) and result (ResultCollector).
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.codeFieldDescription.collect { binding.codeEdit.hint = it }
            }
        }
    }

    private fun onIntegerObserved(integer: Int) {
        showMessage(integer)
    }

    // onPurposeChecked, onTagDropdownClick and onSubmitClick joined into BrariVelActivity.kt
}
