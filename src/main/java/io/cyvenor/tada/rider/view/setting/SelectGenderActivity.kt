/*
 * Shows a two-option radio group, pre-checked from the gender passed in the launching intent, and
 * on confirm either closes or asks SettingViewModel to update the gender. The content view is set
 * before the selection is restored and the button is wired, because both touch binding views. A
 * success event from the view model closes the screen, and an error event shows its message and
 * keeps it open.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.RadioChoiceBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.showMessage

class SelectGenderActivity : SelectGenderComponentActivity() {

    private val viewModel by viewModels<SettingViewModel>()

    /**
     * Built on first use in onCreate, once layoutInflater is usable; NONE skips locking, so it
     * must be read only on the main thread.
     */
    private val binding: RadioChoiceBinding by lazy(LazyThreadSafetyMode.NONE) {
        RadioChoiceBinding.inflate(layoutInflater)
    }

    private val initialGender: String? by lazy {
        // Null when launched without the extra; then this code checks no option.
        intent.getStringExtra(EXTRA_GENDER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        restoreGenderSelection()
        setupConfirmButton()
        observeViewModel()
    }

    private fun restoreGenderSelection() {
        initialGender?.let {
            // Any value other than female selects male
            binding.radioGroup.check(
                when (it) {
                    GENDER_FEMALE -> R.id.optionOneButton
                    else -> R.id.optionTwoButton
                }
            )
        }
    }

    private fun setupConfirmButton() {
        configureToolbar()
        binding.button.setOnSafeClickListener {
            // For example, optionOneButton gives "f", and nothing checked gives null.
            val gender = when (binding.radioGroup.checkedRadioButtonId) {
                R.id.optionOneButton -> GENDER_FEMALE
                R.id.optionTwoButton -> GENDER_MALE
                else -> null
            }

            when {
                // An unchanged choice, or null on both sides, closes without a request. An initial
                // "x" restores male, so "m" differs and triggers an update.
                gender == initialGender -> finish()
                gender != null -> viewModel.updateGender(gender)
                else -> finish()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getLoadingCountLiveData().observe(this) {
            updateProgressVisibility(it)
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection runs only while the activity is at least STARTED and is cancelled
                // when it stops.
                viewModel.genderEvents().collectLatest { event ->
                    when (event) {
                        is GenderEvent.Success -> {
                            finish()
                        }
                        is GenderEvent.Error -> showMessage(event.message)
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_GENDER = "EXTRA_GENDER"

        private const val GENDER_FEMALE = "f"
        private const val GENDER_MALE = "m"

        fun createIntent(context: Context, gender: String? = null): Intent =
            Intent(context, SelectGenderActivity::class.java).apply {
                putExtra(EXTRA_GENDER, gender)
            }
    }
}
