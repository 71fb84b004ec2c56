/*
 * MVI view model that builds the state for an unavailable-account screen from SavedStateHandle
 * arguments and a region lookup. At construction, initState either fills the title and message
 * from the UnAvailableAccountModel and then loads the CS e-mail, or, if there is no model, sends
 * the completion effect. CopyCsEmailAction sends a CopyCsEmailEffect with the current
 * riderCsEmail. CompleteDeletionAction sends a CompleteDeletionEffect.
 */
package io.cyvenor.tada.rider.view.setting

import androidx.lifecycle.SavedStateHandle
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.UnAvailableAccountModel
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import io.cyvenor.tada.rider.model.region.Region
import app.mvi.BaseMviViewModel
import app.mvi.UiEvent
import app.policy.ui.CopyCsEmailAction
import app.policy.ui.NotificationSettingsState
import app.policy.ui.SettingsAction
import app.resource.ResourceHelper

internal class TermsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceHelper,
    private val getRegionUseCase: GetRegionUseCase,
) :
    BaseMviViewModel<SettingsAction, NotificationSettingsState, DeletionFinishEffect>(SettingsAction::class) {

    /**
     * Null when the key is absent, which makes initState send the back effect instead of filling
     * the state.
     */
    private val unAvailableAccountModel: UnAvailableAccountModel? =
        savedStateHandle.get("EXTRA_UNAVAILABLE_ACCOUNT_MODEL")
    /**
     * Must be initialised before the init block below, because initState reads it through
     * applyUnavailableAccount.
     */
    private val csCenterVisible: Boolean =
        savedStateHandle.get("CS_CENTER_VISIBILITY") ?: false

    override fun createInitialState() = NotificationSettingsState(false, "", "", "", false)

    init {
        initState()
    }

    override fun onInterceptedAction(action: UiEvent) {
        // The cast throws ClassCastException for any UiEvent that is not a SettingsAction.
        handleAction(action = action as SettingsAction)
    }

    override fun handleAction(action: SettingsAction) {
        when (action) {
            is CopyCsEmailAction -> emitNavigateEffect()
            is CompleteDeletionAction -> emitDismissEffect()
        }
    }

    private fun initState() {
        // let returns loadRegion's Unit result, never null, so the elvis branch runs only when the
        // model itself is null.
        unAvailableAccountModel?.let { state ->
            updateState {
                applyUnavailableAccount(state, it)
            }
            // Runs after the title and message are set, so its later riderCsEmail update copies
            // over them.
            loadRegion()
        } ?: sendEffect(::createBackEffect)
    }

    private fun loadRegion() {
        // Any failure of the region lookup falls back to the Singapore region string.
        launchWithLoading(
            errorHandler = { _, _ -> updateState(::withSingaporeRegion) },
        ) {
            val region = getRegionUseCase.runInScope(GetRegionUseCase.Param(false))
            // A missing meta or a missing e-mail both become "", which selects the fallback below.
            val email = region.meta?.riderCsEmail ?: ""
            if (email.isNotEmpty()) {
                updateState { it.copy(riderCsEmail = email) }
            } else {
                // With no e-mail, the region's title string is stored as riderCsEmail. For
                // example, a Vietnam country code stores the text of R.string.region_vietnam.
                updateState { it.copy(riderCsEmail = resourceProvider.getStringById(getRegionTitleRes(region.country))) }

            }
        }
    }
    private fun withSingaporeRegion(state: NotificationSettingsState): NotificationSettingsState =
        state.copy(riderCsEmail = resourceProvider.getStringById(getRegionTitleRes(Region.SINGAPORE.code)))

    private fun applyUnavailableAccount(
        state: UnAvailableAccountModel,
        oldState: NotificationSettingsState,
    ): NotificationSettingsState =
        oldState.copy(
            title = resourceProvider.getStringById(state.unAvailableAccountType.titleRes),
            message = resourceProvider.getStringById(state.unAvailableAccountType.descRes),
            csCenterVisible = csCenterVisible,
        )
    /**
     * Codes that fromCode does not match to one of these four regions fall back to Singapore.
     */
    private fun getRegionTitleRes(region: String) = when (Region.fromCode(region)) {
        Region.SINGAPORE -> R.string.region_singapore
        Region.CAMBODIA -> R.string.region_cambodia
        Region.VIETNAM -> R.string.region_vietnam
        Region.THAILAND -> R.string.region_thailand
        else -> R.string.region_singapore
    }

    private fun emitDismissEffect() {
        sendEffect(::createDismissEffect)
    }

    private fun createDismissEffect() = DeletionFinishEffect.CompleteDeletionEffect

    private fun emitNavigateEffect() {
        sendEffect(::createNavigateEffect)
    }

    /**
     * Uses the riderCsEmail held when the action arrives, which can come before loadRegion has
     * updated it.
     */
    private fun createNavigateEffect() = DeletionFinishEffect.CopyCsEmailEffect(state.value.riderCsEmail)

    /**
     * The back effect is the same CompleteDeletionEffect that the dismiss action sends.
     */
    private fun createBackEffect() = DeletionFinishEffect.CompleteDeletionEffect
}
