package app.codeentry

import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import app.event.CodeParam
import app.event.Placeholder
import app.mvi.UiEvent
import app.navigation.SpotNavigationProvider
import app.sort.SortOption
import app.sort.VoucherCardUiModel
import io.cyvenor.tada.common.base.Actions
import util.LaunchParams
import widget.ScreenState

// The voucher code tab as VoucherDetailContent draws it: its state, actions and one-time events,
// read from VoucherViewModel's own state and effects.

/** The tab's screen state, taken from [VoucherState] and the install source. */
data class UiState(
    val screenState: ScreenState,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isAllItemsHidden: Boolean,
    val isPlatformPlayStore: Boolean,
    val itemsUi: ItemsUi,
    val restoreAmountViewCase: RestoreAmountViewCase?,
    val sortType: SortOption?,
)

/** The code row and the action bar around the list. */
data class ItemsUi(val promotionCode: String, val isRegistering: Boolean)

/** The message of a code registration the server refused, shown until the rider closes it. */
data class RestoreAmountViewCase(val message: String)

internal fun VoucherState.toUiState(isPlatformPlayStore: Boolean): UiState = UiState(
    screenState = if (isInternetError) ScreenState.Offline else ScreenState.Content,
    isLoading = loading,
    isRefreshing = isInternetError,
    isAllItemsHidden = !isNetworkEnabled,
    isPlatformPlayStore = isPlatformPlayStore,
    itemsUi = ItemsUi(promotionCode, loading && promotionCode.isNotEmpty()),
    restoreAmountViewCase = (registerResult as? VoucherRegistrationState.Failure)?.let { RestoreAmountViewCase(it.message) },
    sortType = showSortType,
)

/** The tab's own actions; VoucherViewModel takes them with its other events. */
sealed interface VoucherListAction : VoucherEvent {
    data class Init(val params: LaunchParams) : VoucherListAction
    data class OnVoucherDetailResult(val result: Placeholder) : VoucherListAction
    data class Resume(val locale: String) : VoucherListAction
    data class SelectSortType(val type: SortOption) : VoucherListAction
    object DismissSortSheet : VoucherListAction
}

/** What the tab does once, read from the view model's effects. */
sealed interface VoucherListEvent {
    object ShowSortSheet : VoucherListEvent
    sealed interface Navigate : VoucherListEvent {
        object Home : Navigate
        data class VoucherDetail(val voucherId: String) : Navigate
    }
    object InviteFriendDisabled : VoucherListEvent
    object InviteFriend : VoucherListEvent
    object RequestFocus : VoucherListEvent
    object ClearFocus : VoucherListEvent
    object RefreshFailed : VoucherListEvent
    object NetworkError : VoucherListEvent
}

internal fun VoucherNavigation.toListEvent(): VoucherListEvent? = when (this) {
    VoucherNavigation.CloseScreen, VoucherNavigation.GoHome -> VoucherListEvent.Navigate.Home
    is VoucherNavigation.NavigationEvent.GoToDetail -> VoucherListEvent.Navigate.VoucherDetail(code)
    VoucherNavigation.OpenSortOptions -> VoucherListEvent.ShowSortSheet
    VoucherNavigation.OpenInviteFriend -> VoucherListEvent.InviteFriend
    VoucherNavigation.ReferralUnavailable -> VoucherListEvent.InviteFriendDisabled
    VoucherNavigation.HideKeyboard -> VoucherListEvent.ClearFocus
    // The code field takes the focus again for another try.
    VoucherNavigation.RegistrationFailed -> VoucherListEvent.RequestFocus
    VoucherNavigation.NetworkError -> VoucherListEvent.NetworkError
    else -> null
}

// What the tab asks of the screen that holds it.
data class ShowBottomSheet(val content: @Composable () -> Unit) : UiEvent
object NavigateToHome : UiEvent
data class ShowToast(val message: String) : UiEvent
data class ShowSnackbar(val message: String) : UiEvent
object OpenInviteFriend : UiEvent
data class PlatformPlayStoreChanged(val isPlatformPlayStore: Boolean) : UiEvent

/** The detail screen's contract, under the name the tab launches it by. */
val SpotNavigationProvider.contract: ActivityResultContract<CodeParam, Placeholder>
    get() = navigator

@Composable
fun RestoreAmountDialog(viewCase: RestoreAmountViewCase, actions: Actions) {
    AlertDialog(
        onDismissRequest = { actions.invoke(VoucherEvent.ClearRegisterResult) },
        confirmButton = {
            TextButton(onClick = { actions.invoke(VoucherEvent.ClearRegisterResult) }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        text = { Text(viewCase.message) },
    )
}

/** The code row, the vouchers and the action bar, as [Content] draws them. */
@Composable
fun VoucherList(
    modifier: Modifier,
    list: LazyPagingItems<VoucherCardUiModel>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    isAllItemsHidden: Boolean,
    isPlatformPlayStore: Boolean,
    itemsUi: ItemsUi,
    actions: Actions,
    focusRequester: FocusRequester,
) {
    Content(
        modifier,
        list,
        itemsUi.promotionCode,
        itemsUi.isRegistering,
        isLoading,
        isRefreshing,
        !isAllItemsHidden,
        actions,
        focusRequester,
    )
}
