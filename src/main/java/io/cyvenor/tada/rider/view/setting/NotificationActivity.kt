/*
 * Shows the notification settings screen, mirroring the view model's loading count, email and push
 * flags and delivery settings onto the bound views, and sending toggle clicks back to the view
 * model. The sound button opens the sound screen for a result, and an OK result refreshes the
 * sound label. The delivery buttons open a detail screen with the sender or receiver model taken
 * from the latest settings value, so they do nothing until that value exists.
 */
package io.cyvenor.tada.rider.view.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.NotificationSettingsBinding
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationSettingUiModel
import io.cyvenor.tada.rider.data.legacy.app.getName
import io.cyvenor.tada.rider.view.custom.NotificationMenuButton
import io.cyvenor.tada.rider.view.deliverynotification.DeliveryNotificationActivity
import io.cyvenor.tada.rider.view.sound.NotificationSoundActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.policy.ui.NotificationSettingsViewModel

class NotificationActivity : NotificationComponentActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationActivity::class.java)
        }
    }

    private val viewModel: NotificationSettingsViewModel by viewModels()
    /**
     * Inflated on first access, which is the setContentView call in onCreate; the non-synchronized
     * lazy relies on access from a single thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { NotificationSettingsBinding.inflate(layoutInflater) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Request code 1 pairs with openSoundSettings; any other code, or a cancelled result,
            // falls through to super and leaves the label unchanged.
            requestCode == 1 && resultCode == Activity.RESULT_OK -> {
                binding.notificationSoundsBtn.setTextInLeftOfArrowButton(viewModel.notificationSound.getName(this))
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeData()

        updateSoundName()
        setupClicks()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the sound and delivery screens.
        viewModel.subscribeToEvents()
    }

    fun observeData() {
        viewModel.getLoadingCountLiveData().observe(this) { updateProgressVisibility(it) }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection below STARTED and restarts it on the next
            // start, so the toggle is only written while the screen is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.emailEnabled.collectLatest {
                    binding.toggleButton.setChecked(it)
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pushEnabled.collectLatest {
                    binding.darkModeToggle.setChecked(it)
                }
            }
        }

        viewModel.settingsData.observe(this) { data ->
            val sender = data.sender
            val receiver = data.receiver

            binding.btSent.bindData(sender)
            binding.btReceive.bindData(receiver)

            // The header shows if either section is enabled, e.g. sender disabled and receiver
            // enabled gives a visible header with only btReceive shown.
            binding.itemHeaderDelivery.isVisible = sender.enable || receiver.enable
        }
    }

    private fun NotificationMenuButton.bindData(data: DeliveryNotificationSettingUiModel) {
        isVisible = data.enable
        // Checked titles joined with commas, e.g. A checked, B unchecked, C checked gives "A, C";
        // with none checked the empty string becomes null.
        setSubText(
            data.items.filter { it.checked }
                .joinToString(", ") { it.title }
                .takeIf { it.isNotEmpty() }
        )
        setArrowText(
            getString(
                if (data.items.any { it.checked }) R.string.notification_default else R.string.notification_empty
            )
        )
    }

    private fun setupClicks() {
        setupBaseLayout()

        binding.notificationSoundsBtn.setOnSafeClickListener { openSoundSettings() }
        binding.pushBtn.setOnSafeClickListener { onPushToggleClicked() }
        binding.emailBtn.setOnSafeClickListener { onEmailToggleClicked() }

        binding.btReceive.setOnSafeClickListener { openSentDeliverySettings() }
        binding.btSent.setOnSafeClickListener { openReceiveDeliverySettings() }
    }

    private fun openSoundSettings() {
        startActivityForResult(
            NotificationSoundActivity.createIntent(this),
            1
        )
    }

    private fun onPushToggleClicked() {
        // Sends the negation of the toggle's current state; the toggle itself changes only when
        // pushEnabled emits to the collector in observeData.
        viewModel.setPushNotification(!binding.darkModeToggle.isChecked)
    }

    private fun onEmailToggleClicked() {
        viewModel.setEmailNotification(!binding.toggleButton.isChecked)
    }

    private fun openSentDeliverySettings() {
        // btReceive leads here with the receiver model; before settingsData has a value the click
        // does nothing.
        viewModel.settingsData.value?.receiver?.let { data ->
            startActivity(
                DeliveryNotificationActivity.createIntent(this, data)
            )
        }
    }

    private fun openReceiveDeliverySettings(){
        // btSent leads here with the sender model; a null settings value makes the click a no-op.
        viewModel.settingsData.value?.sender?.let { data ->
            startActivity(
                DeliveryNotificationActivity.createIntent(this, data)
            )
        }
    }

    private fun updateSoundName() {
        // Also called from onCreate, so the label is filled before any result comes back from the
        // sound screen.
        binding.notificationSoundsBtn.setTextInLeftOfArrowButton(viewModel.notificationSound.getName(this))
    }

    // The toolbar's back button, as the other screens set it up
    private fun setupBaseLayout() = configureToolbar()
}
