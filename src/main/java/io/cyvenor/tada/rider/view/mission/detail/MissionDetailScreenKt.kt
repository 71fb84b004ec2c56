/*
 * Connects the mission detail view model to its Compose screen. State is collected with lifecycle
 * awareness and spread over the main content, the terms sheet, the reward dialog and a sliding
 * polygon map. Each of these sends user input back through the view model's actions. Effects
 * arrive on a separate flow and become toast text, clipboard writes or screen-level actions. The
 * toast text lives only in this composable: effects set or clear it, and dismissing the toast
 * sends OnToastDismissRequest to the view model.
 */
package io.cyvenor.tada.rider.view.mission.detail

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui2.createImageLoader
import app.ui2.showTimedMessage
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.view.mission.MissionActivity
import app.ui.map.MissionDetailScreen as PolygonMapScreen
import app.mission.CustomPolygon
import androidx.fragment.app.FragmentManager
import io.cyvenor.tada.rider.view.mission.detail.MissionRewardContent
import app.mvi.collectAsEffectWithLifecycle as collectScreenEvents
import destination.DestinationEvent.DestinationAction as RiderAction
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import java.util.Locale

@Composable
internal fun MissionDetailScreen(
    viewModel: MissionDetailViewModel = hiltViewModel(),
    missionId: String,
    locale: Locale,
    actions: Actions = Actions,
) {
    // Get context and activity
    val context = LocalContext.current
    // The activity is null when the context is not a MissionActivity, so the content and the map
    // then get a null fragment manager.
    val activity = context as? MissionActivity

    // Collect states from ViewModel
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Effects are collected as events below rather than read as state, so they are not replayed on
    // recomposition the way state is.
    val effectFlow = viewModel.effectFlow
    val viewModelActions = viewModel.actions

    // For toast messages
    var toastMessage by remember { mutableStateOf<String?>(null) }

    // Image loader shared by the content and the reward dialog
    val imageLoader = remember { createImageLoader(context) }

    // Keyed on viewModelActions, so BackHandler keeps the same lambda until the view model's
    // actions object changes.
    val onBack : () -> Unit = remember(viewModelActions) {
        { onNavigateBack(viewModelActions) }
    }

    // System back does not pop the screen directly; it only sends OnBackPressed, and leaving is
    // handled when a NavigateBack effect comes back.
    BackHandler(
        onBack = onBack,
    )

    // Initialize with missionId and locale
    LaunchedEffect(missionId) {
        // Runs on first composition and again only when missionId changes; a change of locale
        // alone does not send OnInit again.
        viewModelActions.invoke(MissionDetailAction.OnInit(missionId, locale))
    }

    // Handle effects
    effectFlow.collectAsEffectWithLifecycle { effect ->
        handleEffect(
            effect = effect,
            context = context,
            actions = actions,
            showToast = { message -> toastMessage = message }
        )
    }

    // Render main content
    missionDetailContent(
        loading = state.loading,
        imageUrl = state.imageUrl,
        fragmentManager = activity?.supportFragmentManager,
        polygons = state.polygonState.polygons,
        missionStatus = state.missionStatus,
        validPeriod = state.validPeriod,
        timeSpans = state.timeSpans,
        title = state.title,
        description = state.description,
        stampCardStatus = state.stampCardStatus,
        rewards = state.rewards,
        locale = locale,
        imageLoader = imageLoader,
        actions = viewModelActions,
    )

    // Terms and conditions sheet, driven by the visible flag and content string held in the view
    // model state.
    missionActionPanel(
        state.termsAndConditionsDialogState.visible,
        state.termsAndConditionsDialogState.content,
        actions = viewModelActions,
    )

    // Uses the same remembered image loader as the main content, so both draw through one loader
    // instance.
    MissionRewardContent(
        state.rewardDialogState.visible,
        state.rewardDialogState.content,
        imageLoader = imageLoader,
        actions = viewModelActions,
    )

    // The lambdas return the full height as the offset, so the map slides in from below the bottom
    // edge and leaves the same way.
    AnimatedVisibility(
        visible = state.polygonMapVisible,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        MissionPolygonMap(
            polygons = state.polygonState.polygons,
            supportFragmentManager = activity?.supportFragmentManager,
            actions = viewModelActions
        )
    }

    // Show toast
    showTimedMessage(
        message = toastMessage,
        onDismiss = { onCloseClick(viewModelActions) }
    )
}

/**
 * Only informs the view model; the local toast text stays set until a ClearToast effect sets it to
 * null.
 */
private fun onCloseClick(actions: Actions) {
    actions.invoke(MissionDetailAction.OnToastDismissRequest)
}

private fun onNavigateBack(actions: Actions) {
    actions.invoke(MissionDetailAction.OnBackPressed)
}

/**
 * The effect-driven steps take the screen-level actions passed to MissionDetailScreen, not the
 * view model's actions.
 */
private fun handleEffect(
    effect: MissionDetailEffect,
    context: Context,
    actions: Actions,
    showToast: (String?) -> Unit,
) {
    when (effect) {
        is MissionDetailEffect.ShowNetworkErrorToast -> {
            showToast(context.getString(2131822216))
        }
        is MissionDetailEffect.ShowErrorToast -> {
            showToast(context.getString(2131821365))
        }
        is MissionDetailEffect.NavigateBack -> {
            // Dispatches the Reset destination action rather than finishing the activity here.
            actions.invoke(RiderAction.Reset)
        }
        is MissionDetailEffect.ShowInfoDialog -> {
            // Dispatches the Retry destination action; no dialog is built in this function.
            actions.invoke(RiderAction.Retry)
        }
        is MissionDetailEffect.ShowToast -> {
            showToast(effect.message)
        }
        is MissionDetailEffect.CopyTextToClipboard -> {
            // Copies first and then shows a confirmation toast, so the toast appears only after
            // setPrimaryClip has returned.
            copyToClipboard(context, effect.text)
            showToast(context.getString(2131821687))
        }
        is MissionDetailEffect.ClearToast -> {
            // A null message hides the timed message shown at the end of MissionDetailScreen.
            showToast(null)
        }
    }
}

private fun copyToClipboard(context: Context, text: String) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The first argument is only the clip's label; the copied content is the text argument.
    val clip = ClipData.newPlainText("password", text)
    clipboardManager.setPrimaryClip(clip)
}

// The mission page under the names this screen hands its state on by.
@Composable
private fun missionDetailContent(
    loading: Boolean,
    imageUrl: String?,
    fragmentManager: FragmentManager?,
    polygons: List<CustomPolygon>,
    missionStatus: app.mission.model.MissionStatus,
    validPeriod: String,
    timeSpans: List<app.mission.model.RewardSchedule>,
    title: String,
    description: String,
    stampCardStatus: app.mission.model.CardStatus,
    rewards: List<app.mission.model.StampItem>,
    locale: Locale,
    imageLoader: coil.ImageLoader,
    actions: Actions,
) = MissionDetailScreen(
    isLoading = loading,
    imageUrl = imageUrl,
    fragmentManager = fragmentManager,
    polygons = polygons,
    missionStatus = missionStatus,
    period = validPeriod,
    timeSpans = timeSpans,
    title = title,
    desc = description,
    stampCardStatus = stampCardStatus,
    rewards = rewards,
    locale = locale,
    imageLoader = imageLoader,
    actions = actions,
)

// The terms and conditions sheet.
@Composable
private fun missionActionPanel(visible: Boolean, content: String, actions: Actions) =
    MissionActionPanel(myFee = visible, text = content, dispatchAction = actions)

// The mission area on a map, full screen.
@Composable
private fun MissionPolygonMap(polygons: List<CustomPolygon>, supportFragmentManager: FragmentManager?, actions: Actions) =
    PolygonMapScreen(polygons = polygons, fragmentManager = supportFragmentManager, onAction = actions)

// The view model's effects, each handed on as the mission detail effect it is.
@Composable
private fun kotlinx.coroutines.flow.Flow<MissionDetailEffect>.collectAsEffectWithLifecycle(block: (MissionDetailEffect) -> Unit) =
    collectScreenEvents { effect -> block(effect as MissionDetailEffect) }
