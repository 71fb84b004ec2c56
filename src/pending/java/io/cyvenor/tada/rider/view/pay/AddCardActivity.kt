package io.cyvenor.tada.rider.view.pay

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

// Each stream gets its own coroutine that only collects while the activity is resumed.
fun AddCardActivity.observe() {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.cardState().mapLatest { it.isSubmitting }.distinctUntilChanged()
                .collect {
                    // Hides the keyboard whenever submitting starts or stops.
                    binding.root.showSoftKeyboard(false)
                    binding.submitButton.setLoading(it)
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.viewState().collect { state ->
                when (state) {
                    // Returns the card token to the caller as RESULT_OK, then closes.
                    CardRegisterViewState.Success -> {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(EXTRA_TOKEN, viewModel.cardToken)
                        })
                        finish()
                    }

                    else -> {}
                }
            }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.cardState()
                .mapLatest { it.validation }
                .distinctUntilChanged()
                .collect {
                    binding.nameValidation.text = it.name.errorMessage
                    binding.cardNumberValidation.text = it.cardNumber.errorMessage
                    binding.expirationValidation.text = it.expirationDate.errorMessage
                    binding.cvcValidation.text = it.cvc.errorMessage
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.expirationDateValidity()
                .collectLatest {
                    // Prompts only when a date has been typed and validity is exactly false, so a
                    // null result never prompts.
                    if (binding.expirationDate.text.isNotEmpty() && it == false) {
                        askExpireDateAgain()
                    }
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.cardState()
                .mapLatest { it.isExpirationWarningDismissed }
                .distinctUntilChanged()
                .collect {
                    // An undismissed warning clears the expiration date and refocuses it so it is
                    // typed again. Once dismissed, focus moves on to the CVC.
                    if (!it) {
                        binding.expirationDate.requestFocus()
                        binding.expirationDate.text.clear()
                    } else {
                        binding.cvc.requestFocus()
                    }
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.cardState()
                .mapLatest { it to it.cardBrand }
                .distinctUntilChanged()
                .collect { (state, cardBrand) ->
                    binding.submitButton.isEnabled = when (cardBrand) {
                        // AMEX enables submit without a CVC. Every other brand also needs a
                        // non-empty CVC.
                        CardBrand.AMEX -> {
                            state.name.isNotEmpty() &&
                                    state.cardNumber.isNotEmpty() &&
                                    state.expirationDate.isNotEmpty()
                        }

                        else -> {
                            state.name.isNotEmpty() &&
                                    state.cardNumber.isNotEmpty() &&
                                    state.expirationDate.isNotEmpty() &&
                                    state.cvc.isNotEmpty()
                        }
                    }
                }
        }
    }

    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.cardState()
                .mapLatest { it to it.cardBrand to it.isSubmitting }
                .distinctUntilChanged()
                .collect {
                    // it.first.first is the card state. AMEX takes a 4-digit CVC and every other
                    // brand takes 3. The key holds the whole state, so this runs again on any
                    // change to it.
                    binding.cvc.setCustomMaxLength(if (it.first.first.cardBrand == CardBrand.AMEX) 4 else 3)
                }
        }
    }
}
