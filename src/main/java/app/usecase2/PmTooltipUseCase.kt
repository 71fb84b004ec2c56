package app.usecase2

import app.coroutine2.CoroutineScopedTask
import repository.PayRepository
import javax.inject.Inject

class PmTooltipUseCase @Inject constructor(
    private val payRepository: PayRepository
) : CoroutineScopedTask<PmTooltipUseCase.Param, PmTooltipUseCase.Result>() {

    data class Param(
        val isDefaultPmTooltipShownInSidebar: Boolean? = null,
        val isDefaultPmTooltipShownInSetting: Boolean? = null,
        val isDefaultPmTooltipShownInBooking: Boolean? = null
    ) {
        // The payment manager sets only the settings flag, under this name.
        constructor(shownInSetting: Boolean) : this(isDefaultPmTooltipShownInSetting = shownInSetting)
    }

    data class Result(
        val isDefaultPmTooltipShownInSidebar: Boolean,
        val isDefaultPmTooltipShownInSetting: Boolean,
        val isDefaultPmTooltipShownInBooking: Boolean
    ) {
        // The settings flag under the name the payment manager reads.
        val shownInSetting: Boolean get() = isDefaultPmTooltipShownInSetting
    }

    // The payment manager casts its result to this name.
    typealias Result2 = Result

    override suspend fun execute(param: Param): Result = evaluateTooltips(param)

    /**
     * A null flag leaves its stored value untouched. Writes happen before the reads, so the Result
     * shows them. For example, sidebar = true saves only that flag and returns all three stored
     * values.
     */
    private suspend fun evaluateTooltips(param: Param): Result {
        param.isDefaultPmTooltipShownInSidebar?.let { payRepository.saveShownInSidebar(it) }
        param.isDefaultPmTooltipShownInSetting?.let { payRepository.saveShownInSetting(it) }
        param.isDefaultPmTooltipShownInBooking?.let { payRepository.saveShownInBooking(it) }
        return Result(
            isDefaultPmTooltipShownInSidebar = payRepository.fetchShownInSidebar(),
            isDefaultPmTooltipShownInSetting = payRepository.fetchShownInSetting(),
            isDefaultPmTooltipShownInBooking = payRepository.fetchShownInBooking()
        )
    }
}

// The local flags A, B and C are the sidebar, settings and booking tooltips.
private suspend fun PayRepository.saveShownInSidebar(shown: Boolean) = setLocalFlagA(shown)

private suspend fun PayRepository.saveShownInSetting(shown: Boolean) = setLocalFlagB(shown)

private suspend fun PayRepository.saveShownInBooking(shown: Boolean) = setLocalFlagC(shown)
