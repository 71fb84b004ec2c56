/*
 * Renders the referral campaign screen from ReferralUiState, collected from ReferralViewModel. On
 * entry it asks the ViewModel to check the stored deep link. Before building the layout, it hands
 * the current state fields to helpers for the submit result, pairing-link sharing, toasts, the
 * invite notice and the top-image link, and passes each helper a callback into the ViewModel. The
 * Scaffold then hosts InviteScreen, whose user actions also call back into the ViewModel.
 */
package app.referral2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fare.display.showToast
import app.ui.topbar.NavIcon
import app.ui.topbar.TopAppBar
import io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity

@Composable
fun CampaignLandingScreen(
    viewModel: ReferralViewModel = viewModel(),
) {
    val context = LocalContext.current
    // A safe cast, so if the screen is hosted by any other context, activity is null and the close
    // icon does nothing.
    val activity = context as? CampaignLandingActivity
    // collectAsStateWithLifecycle pauses collection below STARTED, so the helpers below only react
    // while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The stored deep link is read once, when the screen enters the composition.
    LaunchedEffect(Unit) {
        viewModel.checkDeepLink()
    }

    // RenderItem gets the submit result, which may be null. The pair-link button forwards its
    // argument to setLink, and consuming the event calls hideLoadingFlag.
    RenderItem(
        item = uiState.submitReferralCodeEvent,
        onPairLinkButtonClicked = {
            viewModel.setLink(it)
        },
        onEventConsumed = {
            viewModel.hideLoadingFlag()
        }
    )

    sharePairingUrlIfNotNull(context, uiState.pairDeeplinkUrl) {
        viewModel.clearLink()
    }

    showToast(context, uiState.toastMessage) {
        viewModel.clearErrorMessage()
    }

    showReferralNotice(context, uiState.isInviteFriendClicked) {
        viewModel.hideRetry()
    }

    openLink(context, uiState.isImageClicked, uiState.topImageLink) {
        viewModel.resetState()
    }

    // The submit button is enabled only when referralCode is non-empty, and the list is rebuilt
    // from state on each recomposition.
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier,
                navIcon = NavIcon.CloseIcon(),
                onNavIconClick = {
                    activity?.run {
                        hideSoftKeyboard(this)
                        finish()
                    }
                },
            )
        }
    ) { innerPadding ->
        InviteScreen(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            itemList = uiState.toReferralItems(),
            isLoading = uiState.isLoading,
            isSubmitButtonEnabled = uiState.hasReferralCode(),
            shouldScrollToMidItem = uiState.scrollToMidItem,
            onInputClicked = {
                viewModel.setNavigationDone()
            },
            onInputChanged = { value ->
                viewModel.updateReferralCode(value)
            },
            onSubmitButtonClicked = {
                viewModel.onContinueClicked()
            },
            onInviteFriendClicked = {
                viewModel.showRetry()
            },
            onImageClicked = {
                viewModel.markDialogShown()
            },
            onScrolledToMidItem = {
                viewModel.clearState()
            },
        )
    }
}
