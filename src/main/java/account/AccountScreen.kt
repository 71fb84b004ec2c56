package account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.Flow as EffectFlow
import io.cyvenor.tada.common.base.Actions

/**
 * The account tab of the tab screen (app/home/MainNavGraph): the account menu, with the tab
 * screen's effects and actions, and the connection state handed on to the menu's view model.
 */
@Composable
internal fun AccountScreen(
    nestedScrollConnection: NestedScrollConnection,
    effect: EffectFlow<*>,
    actions: Actions,
    isNetworkEnabled: Boolean,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    LaunchedEffect(isNetworkEnabled) {
        viewModel.actions(HomeUiUpdate.OnNetworkStateChange(isNetworkEnabled))
    }
    MenuRoot(
        nestedScrollConnection = nestedScrollConnection,
        rootEffect = effect,
        actions = actions,
        viewModel = viewModel,
        showBack = false,
    )
}
