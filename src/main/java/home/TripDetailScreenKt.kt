/*
 * Renders the home tab from a view model's state and routes everything that the state cannot
 * express. The composable collects `viewModel.state` into `uiState`, draws one screen state inside
 * `ContentBox`, and overlays dialogs and a timed message over it. User input goes back to the view
 * model as `HomeEvent`s through `eventHandler`. Navigation, toasts and bottom sheets go out
 * through the separate `actions` sink. Side effects arrive on two flows: `rootEffect`, handled by
 * `onMapEvent`, and the view model's own flow, handled by `handleUiEvent`. Activity results come
 * back through remembered launchers into small handlers that ask the view model to reload lists,
 * and each ON_RESUME re-runs the permission, region and data checks.
 */
package home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import effect.CommonAction
import app.event.RefreshEffect
import app.base2.ScreenEffectHost
import app.domain.CardDomainModel
import app.event.RefreshAction
import app.event.RefreshResult
import app.event.TripDetailResult
import app.event.MissionParam
import app.event.SpotSearchParam
import app.event.TripDetailDestination
import util.isLocationEnabled
import app.navigation.ExternalNavigationProvider
import app.navigation.LinkIntentProvider
import app.navigation.PaymentNavigationProvider
import app.navigation.SupportIntentProvider
import app.payment.ui3.PaymentMethodDialog
import app.payment.ui3.paymentScreenWrapper
import app.rider.regionpicker.ServiceState
import app.rider.regionpicker.ServiceStateView
import notserviced.NotServicedReason
import app.rider.regionpicker.NoWifiContent as noWifiContent
import app.services.selection.allProductSheet
import app.ui.dialog2.ConfirmationDialog
import app.ui.dialog2.scheduleContent as ScheduleSheet
import app.ui2.ButtonSize
import app.ui2.ConfirmDialog
import app.ui2.ContentBox
import app.services.selection.ServiceProductUiState
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import app.banner.UserBanner
import app.booking.ui2.AdvancedBookingUiState
import app.domain.RiderMelvoRixDomainModel
import app.codeentry.ShowBottomSheet
import app.ui2.ShowTimedMessage
import home.HomeState.ScreenState
import home.ScreenEffect
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import kotlinx.coroutines.flow.Flow

/**
 * Home screen: renders the current screen state and routes view model side effects, root effects and dialogs.
 */
@Composable
internal fun updateTripDetail(
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    tripDetailNavigator: PaymentNavigationProvider,
    savedPlacesNavigator: SupportIntentProvider,
    placesFromAddressNavigator: ExternalNavigationProvider,
    missionNavigator: LinkIntentProvider,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    rootEffect: Flow<RefreshEffect>,
    actions: Actions = Actions,
    viewModel: BookingViewModel = hiltViewModel(),
) {
    // Read once per composition; it is used for the permission check, for location-service lookup,
    // and to resolve every string resource the effects and dialogs need.
    val context = LocalContext.current
    
    // fetch uiState
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    // Side effects from the view model; `handleUiEvent` consumes them through `ScreenEffectHost`
    // below.
    val effectFlow = viewModel.sideEffectFlow
    // The view model's event sink; every `HomeEvent` from this screen goes here, while the
    // `actions` parameter receives navigation, toast and sheet requests.
    val eventHandler = viewModel.actions

    // Shared between the effect handler and `ShowTimedMessage`. It is remembered so the text
    // survives recomposition; null means no message has been set. Only `handleUiEvent` writes it,
    // always with a non-null string.
    val toastMessage = remember { mutableStateOf<String?>(null) }

    // Back is not handled locally; the view model decides what a back press means for the current
    // state.
    val onBack: () -> Unit = { eventHandler.invoke(HomeEvent.OnBackPressed) }

    // Intercepts the system back press for as long as this screen is in composition.
    BackHandler(onBack = onBack)
    // Keyed on `isFocused`, so it runs on first composition and again on each flip, e.g. false to
    // true sends `OnFocusChanged(true)`.
    LaunchedEffect(isFocused) {
        eventHandler.invoke(HomeEvent.OnFocusChanged(isFocused))
    }

    /**
     * On every ON_RESUME the location permission is checked again together with the current screen state.
     */
    val lifecycleEvent = rememberLifecycleEvent()
    // Re-runs only when the event value changes. The first value is ON_ANY, which falls into
    // `else`, so nothing happens until a real ON_RESUME is delivered.
    LaunchedEffect(lifecycleEvent) {
        when (lifecycleEvent) {
            Lifecycle.Event.ON_RESUME -> {
                // Only fine location is checked. When it is denied, the view model is asked for
                // the permission dialog and none of the region or reload steps run.
                when (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PackageManager.PERMISSION_DENIED -> {
                        eventHandler.invoke(HomeEvent.OnPermissionDialogRequest)
                    }
                    PackageManager.PERMISSION_GRANTED -> {
                        // A snapshot of the state at resume time; the effect does not re-run if
                        // the screen state changes afterwards.
                        val screenState = uiState.value.screenState
                        // The flag cached in state takes priority; the system setting is queried
                        // only when that flag is null.
                        val locationEnabled = uiState.value.isLocationServiceEnabled ?: isLocationEnabled(context)
                        if (locationEnabled) {
                            // Retries only when stuck on a non-service-area screen with a real
                            // error type; `NonServiceArea` with `ServiceState.None` does not
                            // retry.
                            if (screenState is ScreenState.NonServiceArea && screenState.errorScreenType != ServiceState.None) {
                                eventHandler.invoke(HomeEvent.OnRetryRequested)
                            }
                        }
                        // The region check and the reload (a ride may have moved on meanwhile) are
                        // skipped while the skeleton is showing. This holds even when location is
                        // off, because this check is outside the locationEnabled branch.
                        if (screenState !is ScreenState.SkeletonLoading) {
                            // The region check is sent before the data reload, so the view model
                            // sees both requests in that order.
                            eventHandler.invoke(HomeEvent.OnRequestCheckChangeRegion)
                            eventHandler.invoke(HomeEvent.OnRequestHomeData)
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    // Launchers for activity results; the places and mission results may trigger a reload.
    val detailActivityLauncher = rememberLauncherForActivityResult(tripDetailNavigator.getNavigator()) { }
    
    // This launcher's result type is `RefreshEffect`, so the `onPlacesResult` overload taking a
    // `RefreshEffect` is the one called here.
    val savedPlacesLauncher = rememberLauncherForActivityResult(savedPlacesNavigator.getNavigator()) { onPlacesResult(viewModel, it) }

    // After the address search returns `NeedRefresh`, recent destinations are reloaded.
    val placesFromAddressLauncher = rememberLauncherForActivityResult(placesFromAddressNavigator.getNavigator()) { onAddressResult(viewModel, it) }
    // A mission result of `NeedRefresh` reloads favorite spots rather than recent destinations.
    val missionLauncher = rememberLauncherForActivityResult(missionNavigator.getNavigator()) { onMissionResult(viewModel, it) }

    // Effects from the enclosing screen are mapped to retry or tab-reselect events by
    // `onMapEvent`.
    rootEffect.ScreenEffectHost(
        onSideEffect = { onMapEvent(eventHandler, it) })

    // Every launcher and the shared toast state are passed in, so that `handleUiEvent` can start
    // activities, set messages and read the latest state without capturing this composable.
    effectFlow.ScreenEffectHost(
        onSideEffect = {
            handleUiEvent(
                context,
                actions,
                eventHandler,
                savedPlacesLauncher,
                detailActivityLauncher,
                missionLauncher,
                placesFromAddressLauncher,
                toastMessage,
                uiState,
                viewModel,
                it
            )
        })

    // `isLoading` is passed as the waiting flag. The body is chosen by `screenState`, and each
    // branch of the `when` renders exactly one page.
    ContentBox(
        isWaiting = uiState.value.isLoading,
        onEnd = {
            val screenState = uiState.value.screenState
            when (screenState) {
                // The placeholder is made vertically scrollable and linked to the nested-scroll
                // connection. It then scrolls like the real content inside a view-based parent.
                ScreenState.SkeletonLoading -> {
                    ScrollContent(modifier = modifier.verticalScroll(rememberScrollState()).nestedScroll(nestedScrollConnection))
                }

                // Only the `Normal` state shows real content. Each field of the state is handed to
                // `HomeContent` under the name that wrapper expects.
                ScreenState.Normal -> {
                    HomeContent(
                        modifier = modifier.nestedScroll(nestedScrollConnection),
                        userBannerState = uiState.value.userBanner,
                        shouldShowAdvanceBooking = uiState.value.showAdvancedBooking,
                        advancedBookingUiState = uiState.value.advancedBookingUiState,
                        productList = uiState.value.serviceList,
                        onGoingMissionInfo = uiState.value.onGoingMissionInfo,
                        bannerList = uiState.value.newsBannerList,
                        syroLixList = uiState.value.recentList,
                        savedLocationList = uiState.value.savedPlaceList,
                        actions = eventHandler,
                    )
                }

                // Here the library `noWifiContent` is called without a retry callback; only
                // `PageError` below wires a retry.
                ScreenState.InternetError -> {
                    noWifiContent()
                }

                is ScreenState.NonServiceArea -> {
                    // The error type stored in the state is shown as it is, with no mapping.
                    ServiceStateView(errorScreenType = screenState.errorScreenType)
                }

                // Location off: the screen keeps its placeholder while the location prompt shows.
                ScreenState.LocationDisabled -> {
                    ScrollContent(modifier = modifier.verticalScroll(rememberScrollState()).nestedScroll(nestedScrollConnection))
                }

                // The service-state view lists where the rider can ride instead, as the reason gives it.
                is ScreenState.NotServiced -> {
                    // The reasons are mapped one to one, e.g. `UnsupportedCity(region, cities)`
                    // becomes `NoneServiceCity(region, cities)`, while `ServiceUnavailable` maps
                    // to `ServiceState.None`.
                    ServiceStateView(
                        when (val reason = screenState.reason) {
                            is NotServicedReason.UnsupportedCity -> ServiceState.NoneServiceCity(reason.region, reason.cities)
                            is NotServicedReason.UnsupportedRegion -> ServiceState.NoneServiceCountry(reason.regions)
                            NotServicedReason.ServiceUnavailable -> ServiceState.None
                        }
                    )
                }

                // Retry goes through the same `OnRetryRequested` event that ON_RESUME and a root
                // `NeedRefresh` effect use.
                ScreenState.PageError -> {
                    noWifiContent(
                        retryContentClick = {
                            eventHandler.invoke(HomeEvent.OnRetryRequested)
                        },
                    )
                }
            }
        },
    )

    // Dialogs are drawn after the content, so they appear over whichever screen state is showing.
    val alertDialogUiState = uiState.value.alertDialogUiState
    if (alertDialogUiState.isVisible) {
        // A missing title, message or positive text is shown as an empty string. The secondary
        // label always comes from a string resource.
        ConfirmDialog(
            title = alertDialogUiState.title ?: "",
            description = alertDialogUiState.message ?: "",
            primaryText = alertDialogUiState.positiveText ?: "",
            secondaryText = stringResource(R.string.tada_alert_dialog_secondary_text),
            onPrimaryAction = {
                eventHandler.invoke(HomeEvent.OnAlertDialogConfirm)
            },
            onSecondaryAction = {
                eventHandler.invoke(HomeEvent.OnAlertDialogDismiss)
            },
            buttonSize = ButtonSize.Large,
        )
    }

    // The dialog shows while a method is pending deletion. Confirm and cancel call the view model
    // directly rather than sending a `HomeEvent`.
    uiState.value.deletedPaymentMethod?.let { cardToDelete ->
        PaymentMethodDialog(cardToDelete = cardToDelete, onConfirm = {
            viewModel.deletePayment(cardToDelete)
        }, onCancel = {
            viewModel.clearPaymentSelectionState()
        })
    }

    // Both buttons first tell the view model to dismiss the dialog and then forward the rider's
    // choice to `actions`, so the flag is cleared whichever button is pressed.
    if (uiState.value.showNoNetworkDialog) {
        ConfirmDialog(
            title = context.getString(R.string.tada_error_no_network_title),
            description = context.getString(R.string.tada_error_no_network_description),
            primaryText = context.getString(R.string.tada_error_no_network_primary_text),
            secondaryText = context.getString(R.string.tada_error_no_network_secondary_text),
            onPrimaryAction = {
                eventHandler.invoke(HomeEvent.OnPermissionDialogDismiss)
                actions.invoke(OnPermissionPositiveClicked)
            },
            onSecondaryAction = {
                eventHandler.invoke(HomeEvent.OnPermissionDialogDismiss)
                actions.invoke(OnPermissionNegativeClicked.INSTANCE)
            },
        )
    }
    // Both buttons dismiss the dialog; only the primary one also asks `actions` to open the
    // location-service request.
    if (uiState.value.showServiceErrorDialog) {
        ServiceErrorDialog(
            title = context.getString(R.string.tada_service_error_dialog_title),
            onPrimaryAction = {
                eventHandler.invoke(HomeEvent.OnLocationServiceDialogDismiss)
                actions.invoke(OnLocationServiceRequest.INSTANCE)
            },
            onSecondaryAction = {
                eventHandler.invoke(HomeEvent.OnLocationServiceDialogDismiss)
            }
        )
    }
    // The message shown is whatever `handleUiEvent` last stored; dismissal is only reported to the
    // view model.
    ShowTimedMessage(message = toastMessage.value,
        onDismissRequest = {
            eventHandler.invoke(HomeEvent.OnToastDismissRequest)
        })
}

/**
 * Forwards a root refresh effect to the view model as the matching home event.
 */
private fun onMapEvent(eventHandler: Actions, effect: RefreshEffect) {
    // Only two root effects are mapped; any other `RefreshEffect` is ignored.
    if (effect is RefreshEffect.NeedRefresh) {
        eventHandler.invoke(HomeEvent.OnRetryRequested)
    } else if (effect is RefreshEffect.Reselected) {
        eventHandler.invoke(HomeEvent.OnTabReselected)
    }
}

/**
 * This variant takes the `RefreshResult` type. `NeedRefresh` reloads recent destinations, and any
 * other result leaves the state as it is.
 */
private fun onPlacesResult(viewModel: BookingViewModel, result: RefreshResult) {
    if (result is RefreshResult.NeedRefresh) {
        viewModel.loadRecentDestinations()
    }
}

/**
 * The favourite-spots page answers with a refresh effect; NeedRefresh reloads recent destinations.
 */
private fun onPlacesResult(viewModel: BookingViewModel, result: RefreshEffect) {
    // The type-checked variant used by `savedPlacesLauncher`; results other than `NeedRefresh` do
    // nothing.
    if (result is RefreshEffect.NeedRefresh) {
        viewModel.loadRecentDestinations()
    }
}

/**
 * Used by the address search launcher; like the places handlers, it reloads recent destinations
 * only on `NeedRefresh`.
 */
private fun onAddressResult(viewModel: BookingViewModel, result: RefreshResult) {
    if (result is RefreshResult.NeedRefresh) {
        viewModel.loadRecentDestinations()
    }
}

/**
 * Only `NeedRefresh` triggers a reload, and the reload is for favorite spots.
 */
private fun onMissionResult(viewModel: BookingViewModel, result: RefreshAction) {
    if (result is RefreshAction.NeedRefresh) {
        viewModel.loadFavoriteSpots()
    }
}

/**
 * Turns one view model side effect into UI work. Some effects become `HomeEvent`s back to the view
 * model, some become requests on `actions`, and some set `toastMessage`. Launchers are passed
 * along so results return to the handlers above.
 */
private fun handleUiEvent(context: Context,
                          actions: Actions,
                          eventHandler: Actions,
                          savedPlacesLauncher: ManagedActivityResultLauncher<Unit, RefreshEffect>,
                          detailActivityLauncher: ManagedActivityResultLauncher<TripDetailDestination, TripDetailResult>,
                          missionLauncher: ManagedActivityResultLauncher<MissionParam, RefreshAction>,
                          placesFromAddressLauncher: ManagedActivityResultLauncher<SpotSearchParam, RefreshResult>,
                          toastMessage: MutableState<String?>,
                          uiState: State<HomeState>,
                          viewModel: BookingViewModel,
                          event: ScreenEffect) {
    // Effects without a branch fall into `else` and are dropped.
    when (event) {
        is ScreenEffect.ShowNetworkErrorToast -> {
            // This toast goes through `actions`, not through the local `toastMessage` used by the
            // other toast effects.
            actions.invoke(
                OnToastRequest(
                    message = context.getString(R.string.tada_network_error_data_null)
                )
            )
        }

        is ScreenEffect.ShowToastCashCannotToggleOff -> { toastMessage.value = context.getString(R.string.label_cannot_be_toggled) }

        is ScreenEffect.ShowAdvNeedSetDefaultCard -> {
            // The effect is turned back into a view model event carrying resolved title, message
            // and button text, because string resources are resolved with the composable's
            // context.
            eventHandler.invoke(
                HomeEvent.OpenAdvPaymentErrorDialog(
                    context.getString(R.string.tada_error_set_default_card_to_use_book_later_title),
                    context.getString(R.string.tada_error_set_default_card_to_use_book_later),
                    context.getString(R.string.tada_payment_go_and_set_default_card)
                )
            )
        }

        is ScreenEffect.ShowAdvNoCardRegister -> {
            // Same path as the default-card case, with the texts for having no registered card.
            eventHandler.invoke(
                HomeEvent.OpenAdvPaymentErrorDialog(
                    context.getString(R.string.tada_error_no_card_registered_to_use_book_later_title),
                    context.getString(R.string.tada_error_no_card_registered_to_use_book_later),
                    context.getString(R.string.tada_payment_go_regsiter)
                )
            )
        }

        is ScreenEffect.Navigation.NavToAddSpotPage -> {
            // The saved-places launcher is handed over, so the page's `RefreshEffect` result comes
            // back to `onPlacesResult`.
            actions.invoke(HomeEvent.GoToFavoriteSpot(savedPlacesLauncher))
        }

        is ScreenEffect.Navigation.NavToUpComingInMyTrips -> {
            // The only navigation branch that passes no data and no launcher.
            actions.invoke(HomeEvent.GoToUpComingInMyTrips)
        }

        is ScreenEffect.Navigation.NavToTripDetail -> {
            // `rideId` goes with the detail launcher; the launcher's result callback is empty, so
            // no reload follows.
            actions.invoke(HomeEvent.OnDetailRequested(detailActivityLauncher, event.rideId))
        }

        is ScreenEffect.Navigation.NavToRiderMission -> {
            // The mission launcher is passed on, so a `NeedRefresh` result reloads favorite spots
            // through `onMissionResult`.
            actions.invoke(HomeEvent.GoToRiderMission(missionLauncher, event.missionId))
        }

        is ScreenEffect.Navigation.NavToBookingPage -> {
            // Every booking field is copied from the effect as it is; only the app name is
            // resolved here and passed as the first argument.
            actions.invoke(
                HomeEvent.GoToBookingPage(
                    context.getString(R.string.app_name),
                    event.destination,
                    event.searchPlaceType,
                    initialLocation = event.initialLocation,
                    isQuickBooking = event.isQuickBooking,
                    isStudentFleet = event.isStudentFleet,
                    startWithBooking = event.startWithBooking,
                    reservationDate = event.reservationDate,
                    returnDate = event.returnDate,
                    serviceOption = event.serviceOption,
                    note = event.note,
                    selectedCard = event.selectedCard,
                    selectedSyroLix = event.selectedSyroLix,
                )
            )
        }

        is ScreenEffect.Navigation.NavToBannerList -> {
            // The banner list is passed on as the effect carries it.
            actions.invoke(HomeEvent.GoToBannerList(event.bannerList))
        }

        is ScreenEffect.Navigation.NavToBannerDetail -> {
            // The detail content and its type travel together, so the receiving page knows how to
            // show the content.
            actions.invoke(HomeEvent.GoToBannerDetail(event.detailContent, event.detailType))
        }

        is ScreenEffect.Navigation.NavToAddPayment -> {
            // Uses the address launcher, so a `NeedRefresh` result reloads recent destinations
            // through `onAddressResult`.
            actions.invoke(HomeEvent.GoToAddSpotPage(placesFromAddressLauncher, event.address))
        }

        is ScreenEffect.Navigation.ShowAllProductSheet -> {
            // The sheet body is a composable lambda that reads `uiState.value` while it composes.
            // It follows later state changes, such as the visibility flag, rather than a snapshot
            // taken when the effect arrived.
            actions.invoke(ShowBottomSheet {
                allProductSheet(
                    isVisible = uiState.value.isAllProductSheetVisible,
                    productList = uiState.value.allServiceList,
                    onClick = { service -> eventHandler.invoke(HomeEvent.OnServiceSelected(service)) },
                    allProductDismissActionCallback = { eventHandler.invoke(HomeEvent.OnAllProductSheetDismissed) },
                )
            })
        }

        is ScreenEffect.Navigation.ShowScheduleSheet -> {
            // Choosing a scheduled booking dismisses the sheet first, then sends
            // `OnAdvScheduleClicked`. A picked date and time is paired with the card selected in
            // state at the moment of the click.
            actions.invoke(ShowBottomSheet {
                ScheduleSheet(
                    scheduleState = uiState.value.scheduleState,
                    onDetailsClick = { eventHandler.invoke(HomeEvent.OnBookingFeeInfoClicked) },
                    onScheduledClick = {
                        eventHandler.invoke(HomeEvent.OnScheduleSheetDismissed)
                        eventHandler.invoke(HomeEvent.OnAdvScheduleClicked)
                    },
                    onDateTimeClick = { selectedDateTime ->
                        // Callback with selected date and time from calendar with previous selected card
                        eventHandler.invoke(
                            HomeEvent.OnScheduleDateTimeSelected(
                                selectedDateTime,
                                uiState.value.scheduleState.selectedCard
                            )
                        )
                    },
                    onHowItWorksClick = {
                        eventHandler.invoke(HomeEvent.OnScheduleSheetDismissed)
                    },
                )
                // The booking-fee dialog sits in the same sheet body and is driven by its own
                // state; the sheet's details callback opens it through `OnBookingFeeInfoClicked`.
                ConfirmationDialog(
                    uiState.value.bookingFeeInfoOpenUiState,
                    { eventHandler.invoke(HomeEvent.OnBookingFeeInfoDismissed) },
                )
            })
        }

        is ScreenEffect.Navigation.ShowPaymentSelectSheet -> {
            // Only card selections produce a `HomeEvent`; any other payment model returns early.
            // Wallet, tab, purpose and nickname callbacks are empty, and the remaining payment
            // callbacks call view model methods directly.
            actions.invoke(ShowBottomSheet {
                paymentScreenWrapper(
                    paymentSelectOpenUiState = uiState.value.paymentSelectOpenUiState,
                    onAddPress = { eventHandler.invoke(HomeEvent.OnAddPaymentClicked) },
                    onCardSelected = { model ->
                        if (model !is PaymentMethodModel.Card) return@paymentScreenWrapper
                        // Map the selected card to the domain model used by the booking flow
                        val cardDomainModel = model.card.run {
                            // Built through the private `CardDomainModel` function at the bottom,
                            // which forwards these named fields in order to the domain
                            // constructor.
                            CardDomainModel(
                                id = this.id,
                                uuid = this.uuid,
                                gateway = this.gateway,
                                cardBrand = this._cardBrand,
                                issuer = this.issuer,
                                fraud = this.fraud,
                                cardLast4 = this.cardLast4,
                                expYear = this.expYear,
                                expMonth = this.expMonth,
                                default = this.default,
                                isExpired = isExpired
                            )
                        }
                        eventHandler.invoke(HomeEvent.OnFinishedPaymentSelect(cardDomainModel))
                    },
                    onAddCardClick = {
                        eventHandler.invoke(HomeEvent.OnPaymentSelectDismissed)
                    },
                    onAddApplePayCallback = {},
                    onTabChanged = {},
                    onSelectedPurposeChanged = {},
                    onNickNameChanged = {},
                    onPaymentHelpTapped = {
                        eventHandler.invoke(HomeEvent.OnUpdatePaymentSelect)
                    },
                    onPaymentCheckedChanged = { type, isChecked ->
                        viewModel.selectPaymentMethod(type, isChecked)
                    },
                    onPaymentChanged = { type ->
                        viewModel.updatePaymentMethod(type)
                    },
                    onPaymentRefresh = {
                        viewModel.refreshPaymentMethods()
                    },
                    onPaymentEdit = { type ->
                        viewModel.setPaymentDefault(type)
                    },
                    onPaymentSelected = { type ->
                        viewModel.updatePaymentMethod(type)
                    },
                    onPaymentDelete = { type ->
                        viewModel.requestPaymentDelete(type)
                    },
                )
            })
        }

        is ScreenEffect.Navigation.ShowPopupList -> {
            // The popup items are forwarded as they are.
            actions.invoke(OpenPopupList(event.items))
        }

        is ScreenEffect.Navigation.NavToRootBottomSheetFromAdv, is ScreenEffect.Navigation.Express -> {
            // Two different effects lead to the same express navigation.
            actions.invoke(HomeEvent.GoToExpress)
        }

        is ScreenEffect.ShowToastMessage -> {
            // A fixed resource text; the effect's own fields are not used.
            toastMessage.value = context.getString(R.string.tada_toast_message)
        }

        is ScreenEffect.ShowNoticeMessage -> {
            // Overwrites any message still pending in `toastMessage`.
            toastMessage.value = context.getString(R.string.tada_notice_message)
        }

        is ScreenEffect.CloseScreen -> {
            // Closing is delegated to the common close action on `actions`.
            actions.invoke(CommonAction.Close)
        }

        is ScreenEffect.ShowToastMinReservationTime -> {
            // The minimum reservation time is formatted into the text and the toast is requested
            // as a long one, e.g. a value of 30 is inserted into the string's placeholder.
            actions.invoke(
                OnToastRequest(
                    message = context.getString(R.string.tada_min_time_set_a_pickup_schedule, event.minReservationTime),
                    isLongToast = true
                )
            )
        }

        else -> Unit
    }
}

/**
 * Returns the latest lifecycle event of [lifecycleOwner], starting with [Lifecycle.Event.ON_ANY].
 */
@Composable
internal fun rememberLifecycleEvent(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
): Lifecycle.Event {
    // ON_ANY is the starting value, and the resume effect above treats it as "no event yet".
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the owner: a new owner disposes the old observer before a new one is added.
    DisposableEffect(lifecycleOwner) {
        // Writing Compose state makes the caller recompose, which re-keys its `LaunchedEffect`
        // with the new event.
        val observer = LifecycleEventObserver { _, event -> state = event }
        // A newly added lifecycle observer is sent the events up to the owner's current state, so
        // an already resumed owner still delivers ON_RESUME.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops events from reaching state that is no longer in
        // composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Only the most recent event is kept; any event replaced before the next recomposition is
    // never seen by callers.
    return state
}

// The no-network page with a retry: the refresh button runs it.
@Composable
private fun noWifiContent(retryContentClick: () -> Unit) = noWifiContent(onRefresh = retryContentClick)

// The service-state page under the name this screen gives its state.
@Composable
private fun ServiceStateView(errorScreenType: ServiceState) = app.rider.regionpicker.ServiceStateView(errorScreenType)

// The home tab's content under the names this screen gives its parts; the where-to menu offers
// its booking-time selector when advance booking is on.
@Composable
private fun HomeContent(
    modifier: Modifier,
    userBannerState: UserBanner?,
    shouldShowAdvanceBooking: Boolean,
    advancedBookingUiState: AdvancedBookingUiState?,
    productList: List<Any>,
    onGoingMissionInfo: RiderMelvoRixDomainModel?,
    bannerList: List<Any>,
    syroLixList: List<Any>,
    savedLocationList: List<Any>,
    actions: Actions,
) = homeContent(
    modifier = modifier,
    userBanner = userBannerState ?: UserBanner("", null),
    enabled = shouldShowAdvanceBooking,
    serviceList = productList,
    uiState = advancedBookingUiState,
    melvoRix = onGoingMissionInfo,
    newsBannerList = bannerList,
    savedPlaceList = savedLocationList,
    recentList = syroLixList,
    actions = actions,
)

// The loading placeholder of the home tab.
@Composable
private fun ScrollContent(modifier: Modifier) = SkeletonCard(modifier)

// The card-delete dialog under the names this screen gives its card and buttons.
@Composable
private fun PaymentMethodDialog(cardToDelete: PaymentMethodType, onConfirm: () -> Unit, onCancel: () -> Unit) =
    PaymentMethodDialog(paymentMethod = cardToDelete, onDialogConfirmed = onConfirm, onDialogDismissed = onCancel)

// The all-products sheet under the names this screen gives its list and callbacks.
@Composable
private fun allProductSheet(
    isVisible: Boolean,
    productList: List<ServiceProductUiState>,
    onClick: (ServiceProductUiState) -> Unit,
    allProductDismissActionCallback: () -> Unit,
) = allProductSheet(
    isVisible = isVisible,
    allProductList = productList,
    onServiceSelected = onClick,
    onAllProductSheetDismissed = allProductDismissActionCallback,
)

// The schedule sheet under the names this screen passes its callbacks by: the fee details, the
// scheduled-booking button, the picked time, and closing the sheet.
@Composable
private fun ScheduleSheet(
    scheduleState: SetTimeOpenUiState,
    onDetailsClick: () -> Unit,
    onScheduledClick: () -> Unit,
    onDateTimeClick: (String) -> Unit,
    onHowItWorksClick: () -> Unit,
) = ScheduleSheet(
    uiState = scheduleState,
    onBookingFeeInfoButtonClick = onDetailsClick,
    onCallNowClick = onScheduledClick,
    onScheduleClick = onDateTimeClick,
    onDismissed = onHowItWorksClick,
)

// The card under the names the payment sheet builds it by: default and isExpired.
@Suppress("FunctionName")
private fun CardDomainModel(
    id: Int,
    uuid: String,
    gateway: String?,
    cardBrand: String,
    issuer: String?,
    fraud: Boolean,
    cardLast4: String,
    expYear: String,
    expMonth: String,
    default: Boolean,
    isExpired: Boolean,
) = app.domain.CardDomainModel(id, uuid, gateway, cardBrand, issuer, fraud, cardLast4, expYear, expMonth, default, isExpired)
