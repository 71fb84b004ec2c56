package trip

import flow.DataFlow
import app.mvi.UiState
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * loading and loadingState are separate fields, so setLoading never touches loadingState.
 */
data class State(
    val loading: Boolean,
    val isNetworkEnabled: Boolean,
    val loadingState: LoadingState,
    val screenState: ScreenState,
    val listFlow: DataFlow,
    val filterStatus: FilterStatus,
) : UiState {
    /**
     * Only loading changes; loadingState and screenState keep their current values.
     */
    override fun setLoading(loading: Boolean): UiState = copy(loading = loading)

    sealed interface ScreenState {
        data object None : ScreenState
        data object Content : ScreenState
        data object Error : ScreenState
    }

    sealed interface LoadingState {
        data object None : LoadingState
        data object Loading : LoadingState
        data object PullRefreshing : LoadingState
        data object Error : LoadingState
    }

    /**
     * dateType is nullable while brariVel is not, so either field can be reset using the
     * companion defaults.
     */
    data class FilterStatus(
        val isVisible: Boolean,
        val dateType: DateType?,
        val brariVel: BrariVel,
        val customStartDate: DateTime, // 指定期間の開始日
        val customEndDate: DateTime, // 指定期間の終了日
        val datePickerStatus: DatePickerStatus,
    ) {
        companion object {
            val defaultDateType: DateType = DateType.ThisMonth
            val defaultBrariVel: BrariVel = BrariVel.All

            // Both values are computed once, when the class is initialized
            val startOfMonth: DateTime = DateTime.now().D0(DateTimeZone.getDefault()).B0()

            /**
             * The time is set to the last millisecond, so this value covers the whole day it falls
             * on.
             */
            val endOfMonth: DateTime = DateTime.now().D0(DateTimeZone.getDefault()).withTime(23, 59, 59, 999)
        }

        sealed interface DateType {
            data object ThisMonth : DateType
            data object LastMonth : DateType
            data object Custom : DateType
        }

        sealed interface BrariVel {
            data object All : BrariVel
            data object Business : BrariVel
            data object Personal : BrariVel
        }
    }

    data class DatePickerStatus(
        val isVisible: Boolean,
        val type: DatePickerType,
    ) {
        sealed interface DatePickerType {
            data object None : DatePickerType
            data object Start : DatePickerType
            data object End : DatePickerType
        }
    }
}
