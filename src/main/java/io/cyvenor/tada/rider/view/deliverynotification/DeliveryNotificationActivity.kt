/*
 * Shows a list of delivery notification switches plus a master switch, backed by
 * DeliveryNotificationSettingViewModel. The view model's item list flows through updateItems into
 * NotificationTypeAdapter and the master switch. Toggling a row goes back to the view model
 * through onItemToggled, and the master switch goes back through setAllChecked. createIntent puts
 * the setting model in the extras under EXTRA_SETTING_INFO.
 */
package io.cyvenor.tada.rider.view.deliverynotification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.SwitchListBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationSettingUiModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationType
import io.cyvenor.tada.rider.data.legacy.app.NotificationTypeItem
import io.cyvenor.tada.rider.view.custom.IosSwitchView
import app.delivery.notification.DeliveryNotificationSettingViewModel

class DeliveryNotificationActivity : DeliveryNotificationBaseActivity(),
    NotificationTypeAdapter.ItemToggleListener {
    private val viewModel by viewModels<DeliveryNotificationSettingViewModel>()

    /**
     * NONE mode skips locking, since the binding is only touched from this Activity's main-thread
     * callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SwitchListBinding.inflate(layoutInflater) }

    private val adapter = NotificationTypeAdapter(this)

    companion object {
        private const val EXTRA_SETTING_INFO = "EXTRA_SETTING_INFO"

        fun createIntent(
            context: Context,
            settingInfo: DeliveryNotificationSettingUiModel
        ): Intent {
            return Intent(context, DeliveryNotificationActivity::class.java).apply {
                putExtra(EXTRA_SETTING_INFO, settingInfo)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeViewModel()
        setupViews()
        bindListeners()
    }

    private fun bindListeners() {
        finishAndCloseKeyboard()
        binding.switchView.setOnCheckedChangeListener { view, isChecked ->
            onSwitchChanged(view, isChecked)
        }
    }

    /**
     * The master switch's state goes to the view model as a whole, and the row switches change on
     * screen only when mutableItems emits a new list.
     */
    private fun onSwitchChanged(view: IosSwitchView, isChecked: Boolean) {
        viewModel.setAllChecked(isChecked)
    }

    private fun setupViews() {
        binding.recyclerView.apply {
            adapter = this@DeliveryNotificationActivity.adapter
            addItemDecoration(
                DividerItemDecoration(this@DeliveryNotificationActivity, DividerItemDecoration.VERTICAL)
            )
        }
        // The footer text depends on the setting type, so a null settingInfo or any type other
        // than SENDER or RECEIVER makes onCreate throw IllegalArgumentException.
        binding.footerView.text = when (viewModel.settingInfo?.type) {
            DeliveryNotificationType.SENDER ->
                getString(R.string.delivery_noti_footer_text_sender)

            DeliveryNotificationType.RECEIVER ->
                getString(R.string.delivery_noti_footer_text_receiver)

            else ->
                throw IllegalArgumentException("Unsupported notification Type")
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // The loading count is handed to updateProgressVisibility from the base class.
            getLoadingCountLiveData().observe(this@DeliveryNotificationActivity) { count ->
                updateCount(count)
            }

            mutableItems.observe(this@DeliveryNotificationActivity) { items ->
                updateItems(items)
            }
        }
    }

    private fun updateCount(count: Int) {
        updateProgressVisibility(count)
    }

    private fun updateItems(items: List<NotificationTypeItem>) {
        // The master switch is on only if every item is checked, and it is also on for an empty
        // list, since all() returns true there.
        binding.switchView.isChecked = items.all { it.checked }
        // Submit copies so the list adapter diffs against fresh instances
        adapter.submitList(items.map { it.copy() })
    }

    /**
     * Called by the adapter's view holders after they have set item.checked to the new switch
     * state.
     */
    override fun onItemToggled(item: NotificationTypeItem) {
        viewModel.toggleItem(item)
    }
}
