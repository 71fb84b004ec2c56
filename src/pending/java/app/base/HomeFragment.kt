package app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import android.content.Intent
import android.net.Uri
import app.dialog2.MessageDialog
import app.dialog2.PhotoRotateDialog
import app.drawer.DrawerItem
import app.util.showMessage
import app.wallet.isWalletFeatureEnabled
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.view.clutch.event.detail.exchange.ClutchExchangeEventDetailActivity
import io.cyvenor.tada.rider.view.clutch.event.listpage.ClutchEventActivity
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import io.cyvenor.tada.rider.view.wallet.WalletActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Each private helper below suspends and runs one collection of a mainViewModel flow. Collection
 * starts each time the owner's lifecycle reaches the given state and is cancelled when it drops
 * below it. The helper returns only once the lifecycle is destroyed, so callers should launch it
 * in its own coroutine.
 */
class HomeFragment {
    private suspend fun StateFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            // Uses plain collect, so each inbox value is handled to completion; the other helpers
            // use collectLatest, which cancels handling of a value when a newer one arrives.
            mainViewModel.inbox.collect(InboxCollector(this@HomeFragment))
        }
    }

    private suspend fun EventFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            mainViewModel.events.collectLatest(IncentiveReformLauncher(this@HomeFragment))
        }
    }

    private suspend fun ActionFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            mainViewModel.visibility.collectLatest(VisibilityToggle(this@HomeFragment))
        }
    }

    private suspend fun ItemFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            mainViewModel.banner.collectLatest(BannerCollector(this@HomeFragment))
        }
    }

    private suspend fun ErrorFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            // Despite the helper's name, this collects drawerMenuState.
            mainViewModel.drawerMenuState.collectLatest(DrawerMenuStateCollector(this@HomeFragment))
        }
    }

    private suspend fun LoadingFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
           mainViewModel.actionResult.collectLatest(ActionResultCollector(this@HomeFragment))
        }
    }

    private suspend fun MappedFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            // A new RefreshCollector is created on every lifecycle restart, and each refresh value
            // passes through it before UserStateCollector receives it.
            mainViewModel.refresh.map(RefreshCollector())
                .collectLatest(UserStateCollector(this@HomeFragment))
        }
    }
}

/**
 * Launched in scope without lifecycle gating. Values are ignored when the mission item is absent
 * or is not a WithTooltip item.
 */
fun HomeFragment.collectMissionToggle() {
    missionToggleState.onEach {
        val index = menuItems.indexOfFirst { menu ->
            menu.getName() == R.string.drawer_item_mission
        }
        if (index < 0) {
            return@onEach
        }
        val visible = it
        val mission = menuItems[index]
        if (mission !is DrawerItem.WithTooltip) return@onEach

        // Notifies the adapter only when the tooltip flag actually changes, so repeated equal
        // values cause no row redraw.
        if (mission.isDefaultTooltipVisible() != visible) {
            mission.setDefaultTooltipVisible(visible)
            menuAdapter.notifyItemChanged(index)
        }
    }.launchIn(scope)
}

fun HomeFragment.collectToggle() {
    toggle.onEach {
        val visible = it
        val index = menuItems.indexOfFirst { menu ->
            menu.getName() == R.string.drawer_item_search_home_pickup_address
        }
        if (index >= 0) {
            // The cast throws if the matched element is not a DrawerItem.
            val item = menuItems[index] as DrawerItem
            item.setItemExist(visible)
        }
        menuAdapter.notifyItemChanged(index)
        // The badge is refreshed after every toggle value, whether or not the pickup-address item
        // was found.
        refreshNotificationBadgeStatic()
    }.launchIn(scope)
}

fun HomeFragment.collectChecklist() {
    // Each emitted collection sets the visibility of five menu entries. For example, a set holding
    // only Support shows Support and hides the other four. The whole list is then redrawn because
    // several rows may change at once.
    checklist.onEach {
        applySupportVisible(it.contains(DrawerViewModel.MenuType.Support))
        applyPlaceReportVisible(it.contains(DrawerViewModel.MenuType.AddOrReport))
        applyPaymentManageVisible(it.contains(DrawerViewModel.MenuType.ManagePayment))
        applyIssueTicketsVisible(it.contains(DrawerViewModel.MenuType.ReportTicket))
        applyMissionVisible(it.contains(DrawerViewModel.MenuType.Mission))
        menuAdapter.notifyDataSetChanged()
    }.launchIn(scope)
}

fun HomeFragment.collectUserState() {
    userState.onEach {
        uiState.walletTitle = getString(
            when (it.walletType) {
                WalletStatus.WalletFirst -> R.string.drawer_item_wallet
                WalletStatus.StatelessActionFirst -> R.string.drawer_item_wallet_upgrade
            }
        )
        uiState.walletLayoutVisible =
            it.visible && checkDebugMode() && isWalletFeatureEnabled()
        // When the layout is hidden, walletLayoutClickEvent keeps whatever handler an earlier
        // value set.
        if (uiState.walletLayoutVisible) {
            mainViewModel.refreshWalletVisibility()
            uiState.walletLayoutClickEvent = {
                balanceModel?.let {
                    pendingAction = { startActivity(WalletActivity.newIntent(this)) }
                }
                hideProgress()
            }
        }
        // With no screenBinder attached, the updated uiState is stored but not pushed to a screen.
        screenBinder?.onAction(uiState)
    }.launchIn(scope)
}

fun HomeFragment.collectDrawerMenuState() {
    menuState.onEach {
        // Titles are resolved from resource ids on every emission, so they follow the activity
        // context's current configuration.
        uiState.clutchEventTitle = requireActivityContext().getString(it.titleRes)
        uiState.clutchEventSubTitle = requireActivityContext().getString(it.subTitleRes)
        // Both clutch click handlers defer navigation through pendingAction and hide progress
        // immediately.
        uiState.clutchEventClickEvent = {
            pendingAction = {
                iLog("drawerBaseActivity navigate to ClutchEventActivity")
                startActivity(ClutchEventActivity.newIntent(requireActivityContext()))
            }
            hideProgress()
        }
        uiState.clutchEventVisible = it.visible
        uiState.clutchExchangeEventVisible = it.exchangeEventVisible
        uiState.clutchExchangeEventClickEvent = {
            pendingAction = {
                startActivity(ClutchExchangeEventDetailActivity.newIntent(requireActivityContext()))
            }
            hideProgress()
        }
        screenBinder?.onAction(uiState)
    }.launchIn(scope)
}

fun HomeFragment.collectActionResult() {
    actionResult.onEach { actionResult ->
        when (actionResult) {
            is DrawerViewModel.ActionResult.ReferralShared ->
                startActivity(shareReferralNoticeNavigator.create())

            is DrawerViewModel.ActionResult.Error -> {
                // Only the referral_code_block error gets a modal dialog. Its text is the server
                // message, or the retry text when that message is null.
                if (actionResult.error?.code == "referral_code_block") {
                    val message =
                        actionResult.error?.message ?: getString(R.string.clutch_retry_error_message)
                    MessageDialog(
                        context = this@collectActionResult,
                        title = getString(R.string.error_message_prefix),
                        message = message,
                        positiveButtonText = getString(R.string.common_okay),
                        cancelable = true
                    ).show()
                } else {
                    // Every other error is shown through showMessage; the message passed may be
                    // null.
                    showMessage(actionResult.error?.message)
                }
            }
        }
    }.launchIn(scope)
}

fun HomeFragment.openBannerDetail(banner: BannerModel) {
    // The banner is logged before any content check, so banners without detail content are still
    // logged.
    bannerLogger.logBanner(banner)

    banner.detailContent?.let {
        if (it.content.isNullOrBlank()) {
            // This is a non-local return from openBannerDetail, so hideProgress is skipped when
            // the content is null or blank. The same happens when detailContent itself is null.
            return
        }

        // Types that fromValue does not map to one of the four handled values fall to the empty
        // else branch; progress is still hidden.
        val type = ViewContentType.fromValue(it.type)
        when (type) {
            ViewContentType.IMAGE -> {
                PhotoRotateDialog(
                    this,
                    content = it.content
                ).show()
            }

            ViewContentType.HTML,
            ViewContentType.URL -> {
                startActivity(
                    if (type == ViewContentType.URL) {
                        // URL and HTML content both open CustomWebViewActivity; only the intent
                        // factory differs.
                        CustomWebViewActivity.createUrlIntent(this, it.content ?: "", true, null, true)
                    } else {
                        CustomWebViewActivity.createHtmlIntent(this, it.content ?: "", true, true)
                    }
                )
            }

            ViewContentType.SCHEME -> {
                // If no activity can handle the parsed URI, startActivity throws, for example
                // ActivityNotFoundException. The exception is logged and the method continues to
                // hideProgress.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(it.content)
                        )
                    )
                } catch (e: Exception) {
                    eLog(e)
                }
            }

            else -> {}
        }

        hideProgress()
    }
}

fun HomeFragment.collectSwitchState() {
    switchState.onEach {
        // The boolean switch value directly drives corporate account visibility.
        uiState.isCorporateAccountVisible = it
        screenBinder?.onAction(uiState)
    }.launchIn(scope)
}

fun HomeFragment.collectBanner() {
    banner.onEach {
        // The banner field is updated even when the value is null, but the screen is pushed only
        // for a non-null banner. After a null value, the bannerClickEvent from the previous banner
        // stays set.
        uiState.banner = it
        if (it != null) {
            uiState.bannerClickEvent = { openBannerDetail(it) }
            screenBinder?.onAction(uiState)
        }
    }.launchIn(scope)
}

fun HomeFragment.collectRefresh() {
    refreshState.map { it.isRefreshing }.launchIn(scope)
}
