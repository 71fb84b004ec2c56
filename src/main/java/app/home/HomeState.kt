/*
 * Holds the home screen's whole UI state as one immutable snapshot; every change makes a new
 * instance through copy. The nested holders wrap optional or required composable content, flags or
 * texts for sheets, dialogs and containers, and their with helpers also return copies, so a new
 * holder must be put back into HomeState to take effect.
 */
package app.home

import androidx.compose.runtime.Composable
import app.domain.model.Country
import app.mvi.UiState
import home.BannerState

data class HomeState(
    override val loading: Boolean,
    val currentDestination: String?,
    val locale: String,
    val isNetworkEnabled: Boolean,
    val gnbTabList: List<BottomNavItem>,
    val sampleBottomSheetState: SampleBottomSheetState, // sample bottom sheet
    val voucherFilterBottomSheetState: VoucherFilterBottomSheetState, // 사용가능한 바우처 필터 바텀시트
    val usedVoucherFilterBottomSheetState: VoucherFilterBottomSheetState, // 사용한 바우처 필터 바텀시트
    val myTripsTabPage: Int,
    val myTripsGlobalContainerState: MyTripsGlobalContainerState,
    val homeNewsBannerUiState: BannerState,
    val homeBottomSheetState: HomeBottomSheetState,
    val recommendBiometricVisible: Boolean,
    val maintenanceDialogState: MaintenanceDialogState,
    val rateAppDialogVisible: Boolean,
    val reviewNotificationVisible: Boolean,
    val emailVerificationState: EmailVerificationState,
    val region: Country?,
    // A trip a deep link asked for, opened once the my trips tab shows; none by default.
    val deepLinkedTripId: String? = null,
) : UiState {

    /**
     * Returns a copy with only loading changed. The declared return type is UiState, so a caller
     * that needs the other HomeState fields must cast the result.
     */
    override fun withLoading(loading: Boolean): UiState {
        return copy(loading = loading)
    }

    /**
     * Show's email may be null; Dismiss carries no data.
     */
    sealed class EmailVerificationState {
        data class Show(val email: String?) : EmailVerificationState()
        data object Dismiss : EmailVerificationState()
    }

    /**
     * Contents may be null, and there is no with helper here, so this holder is replaced through
     * copy.
     */
    data class SampleBottomSheetState(
        val contents: (@Composable () -> Unit)?
    )

    /**
     * Content cannot be null, so the container always has a composable to render.
     */
    data class MyTripsGlobalContainerState(val content: (@Composable () -> Unit)) {
        fun withContent(content: (@Composable () -> Unit)): MyTripsGlobalContainerState {
            return copy(content = content)
        }
    }

    /**
     * One type backs both voucher filter sheet fields, so each field is replaced on its own;
     * contents may be null.
     */
    data class VoucherFilterBottomSheetState(val contents: (@Composable () -> Unit)?) {
        fun withContents(contents: (@Composable () -> Unit)?): VoucherFilterBottomSheetState {
            return copy(contents = contents)
        }
    }

    data class HomeBottomSheetState(val content: (@Composable () -> Unit)) {
        fun withContent(content: (@Composable () -> Unit)):  HomeBottomSheetState {
            return copy(content = content)
        }
    }

    /**
     * Blocking flag plus two texts that may each be null.
     */
    data class MaintenanceDialogState(
        val isBlocked: Boolean,
        val mainDesc: String?,
        val subDesc: String?
    )
}
