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
        setupInputFilters()
        // Listeners are attached before the flows are collected, so the first purpose state goes
        // through onPurposeChecked like a user tap.
        setupListeners()
        observeState()
    }

    private fun setupInputFilters() {
        // The 200-character cap also applies to text put in by setText, so a longer reason from
        // the view model is cut in the view.
        binding.reasonEdit.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(200))
    }

    // setupListeners joined into BrariVelActivity.kt

    // Each flow is collected in its own coroutine while the screen is at least started.
    private fun observeState() {
        viewModel.message.observe(this, ::onIntegerObserved)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The tag dropdown is disabled while there are no tags to choose.
                viewModel.tags.collect { binding.tripTagDropdownButton.isEnabled = it.isNotEmpty() }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectedPurposeType.collect {
                    // RadioGroup.check does nothing when the id is already checked. Otherwise it
                    // fires onPurposeChecked, which passes the same type back to the view model.
                    binding.purposeGroup.check(
                        if (it == PurposeType.Business) binding.businessRadio.id else binding.personalRadio.id
                    )
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectedTag.collect { binding.tripTagDropdownButton.text = it }
            }
        }
        // the form's validity enabling the submit button: joined into BrariVelActivity.kt
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purposeType.collect {
                    // The tag dropdown is shown only for business trips.
                    binding.tripTagDropdownButton.isVisible = it == PurposeType.Business
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The code field is marked activated while the corporate info is invalid.
                viewModel.corporateInfoInvalid.collect { binding.codeEdit.isActivated = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purposeViewDisabled.collect {
                    binding.personalRadio.isEnabled = !it
                    binding.businessRadio.isEnabled = !it
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purposeNotNeeded.collect { binding.purposeGroup.isVisible = !it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.canShowCodeField.collect { binding.codeEdit.isVisible = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.codeFieldDescription.collect { binding.codeEdit.hint = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.canAddReason.collect { binding.reasonEdit.isVisible = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reason.collect {
                    // Only push the text when it differs. setText fires the watcher above, which
                    // calls setReason again, and it also moves the cursor, so an unconditional
                    // write would loop and disturb typing.
                    if (binding.reasonEdit.text.toString() != it.toString()) {
                        binding.reasonEdit.setText(it)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.oneTimeCode.collect {
                    // Same guard as the reason field. Without it, setText would fire the code
                    // watcher and feed setOneTimeCode back the value it just emitted.
                    if (binding.codeEdit.text.toString() != it) {
                        binding.codeEdit.setText(it)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each result closes the screen with RESULT_OK and that intent. It is collected
                // only while started, so an emission made in the background is handled after the
                // screen returns.
                viewModel.result.collect {
                    setResult(RESULT_OK, it)
                    finish()
                }
            }
        }
    }

    private fun onIntegerObserved(integer: Int) {
        showMessage(integer)
    }

    // onPurposeChecked, onTagDropdownClick and onSubmitClick joined into BrariVelActivity.kt
}
