/*
 * Turns the mission detail screen's user actions into state updates and one-shot effects.
 * handleAction routes each action. Loading, starting and claiming run inside launchWithCatching,
 * call a use case and branch on BookingOutcome: Success writes the data into state, BookingFailure
 * goes through postEffects to pick a toast effect, and BookingIdle is ignored. Starting a mission
 * and every reload read the mission id from state, so they do nothing until an initial load has
 * succeeded. Two overlays, the reward dialog and the terms dialog, live in state, and a back press
 * closes them in that order before it navigates back.
 */
package io.cyvenor.tada.rider.view.mission.detail

import app.analytics.DefaultPlaceCallback.INSTANCE as DefaultPlaceCallback
import app.analytics.EmptyPlaceCallback.INSTANCE as EmptyPlaceCallback
import app.analytics.NoopPlaceCallback.INSTANCE as NoopPlaceCallback
import app.error.BookingOutcome
import app.eventlog.EventDispatcher
import app.incentive2.ClaimRewardUseCase
import app.incentive2.GetClaimedRewardInfoUseCase
import app.incentive2.LoadIncentiveMissionUseCase
import app.incentive2.MissionDetailUseCase
import app.mission.model.CardStatus
import app.mission.model.MissionDomainModel
import app.mission.model.MissionStatus
import app.mission.model.Reward
import app.mission.model.RewardContent
import app.mission.model.StampItem
import app.mvi.BaseMviViewModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Presentation logic holder for mission details.
 */
internal class MissionDetailViewModel(
    private val getMissionDetailUseCase: MissionDetailUseCase,
    private val startMissionUseCase: LoadIncentiveMissionUseCase,
    private val claimRewardUseCase: ClaimRewardUseCase,
    private val getClaimedRewardInfoUseCase: GetClaimedRewardInfoUseCase,
    private val eventLoggerUseCase: EventDispatcher
) : BaseMviViewModel<MissionDetailAction, MissionDetailContract.State, MissionDetailEffect>(
    MissionDetailAction::class
) {

    /**
     * CLAIM_ALL_REDEEMED is compared with the failure code in postEffects. On a match the generic
     * error toast replaces the server message, and no force close follows.
     */
    companion object {
        /**
         * Error code returned when every reward of the mission has already been redeemed
         */
        private const val CLAIM_ALL_REDEEMED = "all_rewards_fully_redeemed"
    }

    /**
     * Most branches delegate to a helper. Going by the code, OnViewMoreClicked opens the terms
     * dialog, OnCopyButtonClicked emits a clipboard effect, and OnToastDismissRequest emits
     * ClearToast.
     */
    override fun handleAction(action: MissionDetailAction) {
        when (action) {
            is MissionDetailAction.OnInit -> loadMissionDetail(action.id, action.locale)

            is MissionDetailAction.OnBackPressed -> dismissOverlays()

            is MissionDetailAction.OnStampClicked -> claimRewardAction(action.model, action.locale)
            is MissionDetailAction.OnClaimButtonClicked -> claimMissionReward(action.model, action.locale)
            is MissionDetailAction.OnViewMoreClicked -> showErrorOverlay()
            is MissionDetailAction.OnStartButtonClicked -> startMission(action.locale)
            is MissionDetailAction.OnCopyButtonClicked -> showToast(action.text)
            is MissionDetailAction.OnRewardDialogConfirmed -> dismissClaimResultAfterDelay(action.model)

            // Map visibility is only a state flag, so toggling it needs no coroutine or use case
            // call.
            MissionDetailAction.OnPolygonMapClicked -> updateState {
                copy(isPolygonMapVisible = true)
            }
            MissionDetailAction.OnPolygonMapDismissRequested -> updateState {
                copy(isPolygonMapVisible = false)
            }

            is MissionDetailAction.OnTermsAndConditionsDialogConfirmed -> hideErrorOverlay()

            is MissionDetailAction.OnToastDismissRequest -> postRetryEffect()

            is MissionDetailAction.OnRewardDialogDismissRequest -> clearClaimResult()
        }
    }

    /**
     * Passing no model means only isVisible changes, so the last reward content stays in state
     * after the dialog hides.
     */
    private fun clearClaimResult() {
        setClaimResult(false)
    }

    private fun claimRewardAction(model: Reward, locale: Locale) {
        launchWithCatching {
            // Any Reward subtype other than AchievedReward and OpenedReward exits early, which
            // skips both the dialog and the reload below.
            val result = when (model) {
                is Reward.AchievedReward -> {
                    claimRewardUseCase.execute(ClaimRewardUseCase.ClaimRewardParam(rewardId = model.id))
                }
                is Reward.OpenedReward -> {
                    getClaimedRewardInfoUseCase.execute(GetClaimedRewardInfoUseCase.Param(rewardId = model.id))
                }
                else -> return@launchWithCatching
            }

            when (result) {
                is BookingOutcome.Success -> {
                    val rewardContent = result.data
                    setClaimResult(true, rewardContent)
                }

                is BookingOutcome.BookingFailure -> {
                    // The error code is forwarded, so an all-redeemed failure shows the generic
                    // error toast instead of the server message, and this path never force-closes.
                    postEffects(result.error?.code, result.error?.message)
                }

                BookingOutcome.BookingIdle -> Unit
            }

            // The reload runs after success, failure and idle alike, so the stamp card and rewards
            // are refreshed from the server whatever the claim outcome.
            reloadMissionDetail(locale)
        }
    }

    /**
     * Success replaces the whole mission detail with the returned model and logs the start event.
     * Failure passes only the message, so the all-redeemed check can never match here, and the
     * screen stays open.
     */
    private fun startMission(locale: Locale) {
        launchWithCatching {
            // The id is null until a load succeeds (see createInitialState), so a start tap before
            // that is silently ignored.
            val missionId = uiState.value.id ?: return@launchWithCatching
            val result = startMissionUseCase.execute(
                LoadIncentiveMissionUseCase.MissionParam(
                    missionId = missionId,
                    locale = locale
                )
            )

            when (result) {
                is BookingOutcome.Success -> {
                    applyMissionDetail(result.data)
                    // Tracking -> Mission Start Tap
                    eventLoggerUseCase.onEvent(
                        EventDispatcher.EventParam(
                            callback = DefaultPlaceCallback
                        )
                    )
                }
                is BookingOutcome.BookingFailure -> {
                    postEffects(message = result.error?.message)
                }
                BookingOutcome.BookingIdle -> Unit
            }
        }
    }

    private fun hideErrorOverlay() {
        setErrorOverlay(false)
    }

    private fun postRetryEffect() {
        sendEffect { MissionDetailEffect.ClearToast }
    }

    private fun showErrorOverlay() {
        setErrorOverlay(true)
    }

    /**
     * Unlike the claim paths, a failed reload force-closes the screen: postEffects emits a toast
     * and then NavigateBack.
     */
    private fun reloadMissionDetail(locale: Locale) {
        launchWithCatching {
            val id = uiState.value.id ?: return@launchWithCatching

            getMissionDetailUseCase.execute(
                param = MissionDetailUseCase.MissionDetailParam(
                    id = id,
                    locale = locale
                )
            ).let { result ->
                when (result) {
                    is BookingOutcome.Success -> {
                        applyMissionDetail(result.data)
                    }
                    is BookingOutcome.BookingFailure -> {
                        postEffects(message = result.error?.message, forceClose = true)
                    }
                    BookingOutcome.BookingIdle -> Unit
                }
            }
        }
    }

    /**
     * Returns the initial state
     */
    override fun createInitialState(): MissionDetailContract.State {
        // id starts as null, which blocks startMission and reloadMissionDetail until
        // loadMissionDetail stores a real id.
        return MissionDetailContract.State(
            loading = false,
            id = null,
            imageUrl = null,
            missionStatus = MissionStatus.INACTIVE,
            validPeriod = "",
            timeSpans = emptyList(),
            title = "",
            description = "",
            polygonState = MissionDetailContract.State.PolygonState(emptyList()),
            isPolygonMapVisible = false,
            stampCardStatus = CardStatus(
                isExpired = false,
                hasClaimableReward = false,
                titleStatus = CardStatus.TitleStatus.Cancelled,
                contentStatus = CardStatus.ContentStatus.Empty
            ),
            rewards = emptyList(),
            termsAndConditionsDialogState = MissionDetailContract.State.TermsAndConditionsDialogState(),
            rewardDialogState = MissionDetailContract.State.RewardDialogState()
        )
    }

    /**
     * Update component state
     */

    private fun setClaimResult(
        isVisible: Boolean,
        rewardResultModel: RewardContent? = null
    ) {
        // For example, setClaimResult(true, content) shows the dialog with new content, and
        // setClaimResult(false) hides it but keeps the previous model.
        updateState {
            copy(
                rewardDialogState = if (rewardResultModel == null) {
                    uiState.value.rewardDialogState.copy(isVisible = isVisible)
                } else {
                    uiState.value.rewardDialogState.copy(
                        isVisible = isVisible,
                        model = rewardResultModel
                    )
                }
            )
        }
    }

    /**
     * Every caller in this class omits text, so the dialog text comes only from
     * applyMissionDetail, and this method only flips visibility.
     */
    private fun setErrorOverlay(
        isVisible: Boolean,
        text: String? = null
    ) {
        updateState {
            copy(
                termsAndConditionsDialogState = if (text == null)
                    uiState.value.termsAndConditionsDialogState.copy(isVisible = isVisible)
                else uiState.value.termsAndConditionsDialogState.copy(
                    isVisible = isVisible,
                    text = text
                )
            )
        }
    }

    /**
     * Applies the loaded mission detail to the state
     */
    private fun applyMissionDetail(data: MissionDomainModel, region: Region? = null) {
        // Null polygonInfos becomes an empty polygon list. Each vertex is copied into a
        // TadaLatLng. The terms text is replaced but the dialog's visibility is kept. useKhmerFont
        // is true only for Region.CAMBODIA, and because no caller in this class passes a region,
        // it is always set to false here.
        updateState {
            copy(
                id = data.id,
                imageUrl = data.imageUrl,
                missionStatus = data.status,
                validPeriod = data.validPeriod,
                timeSpans = data.timeSpans,
                title = data.title,
                description = data.description,
                polygonState = MissionDetailContract.State.PolygonState(
                    polygons = data.polygonInfos?.map { polygon ->
                        MissionDetailContract.State.PolygonState.Polygon(
                            vertexList = polygon.vertexList.map { vertex ->
                                TadaLatLng(
                                    lat = vertex.lat,
                                    lng = vertex.lng
                                )
                            }
                        )
                    }.orEmpty()
                ),
                stampCardStatus = data.stampCardStatus,
                rewards = data.rewards,
                termsAndConditionsDialogState = uiState.value.termsAndConditionsDialogState.copy(
                    text = data.termsAndConditions
                ),
                useKhmerFont = region == Region.CAMBODIA
            )
        }
    }

    /**
     * Post Effects to UI
     *
     * @param code claim result code
     * @param message claim result message
     * @param forceClose boolean to determine a force exit from the view
     */
    private fun postEffects(
        code: String? = null,
        message: String?,
        forceClose: Boolean = false
    ) {
        // The all-redeemed code takes precedence and returns early, so it also suppresses
        // NavigateBack even if forceClose is true.
        if (code == CLAIM_ALL_REDEEMED) {
            sendEffect { MissionDetailEffect.ShowErrorToast }
            return
        }

        // For example, a reload failure with a null message emits ShowNetworkErrorToast and then
        // NavigateBack.
        if (message != null) {
            sendEffect { MissionDetailEffect.ShowToast(message) }
        } else {
            sendEffect { MissionDetailEffect.ShowNetworkErrorToast }
        }

        if (forceClose)
            sendEffect { MissionDetailEffect.NavigateBack }
    }

    /**
     * Loads the mission detail for the given id
     */
    private fun loadMissionDetail(id: String, locale: Locale) {
        // The id comes from the action rather than from state, and a successful apply is what
        // first stores it in state. The event is logged only on success, and a failed first load
        // closes the screen.
        launchWithCatching {
            getMissionDetailUseCase.execute(
                param = MissionDetailUseCase.MissionDetailParam(id, locale)
            ).let { result ->
                when (result) {
                    is BookingOutcome.Success -> {
                        applyMissionDetail(result.data)
                        // Tracking -> Mission Details
                        eventLoggerUseCase.onEvent(
                            EventDispatcher.EventParam(
                                callback = EmptyPlaceCallback
                            )
                        )
                    }
                    is BookingOutcome.BookingFailure -> {
                        postEffects(message = result.error?.message, forceClose = true)
                    }
                    BookingOutcome.BookingIdle -> Unit
                }
            }
        }
    }

    /**
     * Back closes at most one layer per press. With both dialogs visible, the first press hides
     * only the reward dialog, and navigation happens only once neither is visible.
     */
    private fun dismissOverlays() {
        when {
            uiState.value.rewardDialogState.isVisible -> setClaimResult(false)
            uiState.value.termsAndConditionsDialogState.isVisible -> setErrorOverlay(false)
            else -> sendEffect { MissionDetailEffect.NavigateBack }
        }
    }

    /**
     * This mirrors claimRewardAction but takes a StampItem: ClaimNow claims the reward, Claimed
     * fetches the already-claimed info, and any other subtype does nothing.
     */
    private fun claimMissionReward(model: StampItem, locale: Locale) {
        launchWithCatching {
            val result = when (model) {
                is StampItem.ClaimNow -> claimRewardUseCase.execute(ClaimRewardUseCase.ClaimRewardParam(rewardId = model.id))
                is StampItem.Claimed -> getClaimedRewardInfoUseCase.execute(GetClaimedRewardInfoUseCase.Param(rewardId = model.id))
                else -> return@launchWithCatching
            }

            // The claim event is logged only for a fresh ClaimNow that succeeded, not for viewing
            // an already claimed stamp or for a failed claim.
            if (model is StampItem.ClaimNow && result is BookingOutcome.Success)
                eventLoggerUseCase.onEvent(EventDispatcher.EventParam(callback = NoopPlaceCallback))

            when (result) {
                is BookingOutcome.Success -> {
                    setClaimResult(true, result.data)
                }

                is BookingOutcome.BookingFailure -> {
                    postEffects(result.error?.code, result.error?.message)
                }

                BookingOutcome.BookingIdle -> Unit
            }

            // The reload runs after any outcome, just as in claimRewardAction.
            reloadMissionDetail(locale)
        }
    }

    /**
     * Despite its name, this method only emits the clipboard effect with the given text; the
     * screen decides what feedback to show.
     */
    private fun showToast(text: String) {
        sendEffect { MissionDetailEffect.CopyTextToClipboard(text) }
    }

    /**
     * The reward dialog is hidden first. Only for a Voucher, a 200 ms delay then separates that
     * hide from ShowInfoDialog, so the two dialogs are not switched in the same instant.
     */
    private fun dismissClaimResultAfterDelay(model: RewardContent) {
        launchWithCatching {
            setClaimResult(false)
            if (model is RewardContent.Voucher) {
                delay(200)
                sendEffect { MissionDetailEffect.ShowInfoDialog }
            }
        }
    }

    // The state under the name this screen reads it by.
    private val uiState get() = state
}
