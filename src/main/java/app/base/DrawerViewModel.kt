package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zalnobex.ClutchEventVisibilityUseCase
import app.zalnobex.GetRegionalWalletUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The side menu's view model, which the older home screen's collectors read (HomeFragment.kt,
 * pending) and which stood nowhere: only its point event rows, from the code's two checks for them,
 * the ongoing events but the MVP exchange (the event list's row) and the ongoing MVP exchange (its
 * row). A failed check hides its row.
 */
class DrawerViewModel(
    private val clutchEventVisibilityUseCase: ClutchEventVisibilityUseCase,
    private val mvpEventOngoingUseCase: GetRegionalWalletUseCase,
) : ViewModel() {

    private val _drawerMenuState = MutableStateFlow(ClutchEventMenuUiModel())
    val drawerMenuState: StateFlow<ClutchEventMenuUiModel> = _drawerMenuState.asStateFlow()

    fun refreshClutchEventMenu() {
        viewModelScope.launch {
            val visibility = (clutchEventVisibilityUseCase(Unit) as? Resource.Success)?.data
            val exchange = (mvpEventOngoingUseCase(Unit) as? Resource.Success)?.data
            _drawerMenuState.value = ClutchEventMenuUiModel(
                visible = visibility != null && visibility != ClutchEventVisibilityUseCase.EventVisibility.Invisible,
                exchangeEventVisible = exchange == true,
            )
        }
    }
}
