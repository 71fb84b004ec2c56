/*
 * Builds a PushNotificationHandler from thirteen collaborators, handing each one to the
 * constructor parameter with the same name. The factory keeps no state and needs no order of
 * calls: each call to create constructs a fresh handler from exactly the objects it is given.
 */
package app.di

import android.content.Context
import app.chat.ChatManager
import app.customerservice.FetchCustomerServiceInfoUseCase
import app.data.RideRepositoryImpl2
import app.data.UserRepository
import app.navigation.PromotionIntentProvider
import app.navigation.RideOptionsIntentProvider
import app.notification.NotificationHelper
import app.notification.PushNotificationHandler
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import app.ride.GetRideUseCase
import app.ride.RideDispatchPhaseUseCase
import repository.RideRepository

/**
 * Being abstract and holding only a companion, the class cannot be instantiated directly, so
 * callers reach the builder as RideNotificationFactory.create(...).
 */
abstract class RideNotificationFactory {
    /**
     * Both the RideRepositoryImpl2 and the RideRepository are required and reach the handler as
     * separate arguments; neither is derived from the other here.
     */
    companion object {
        /**
         * Every argument is passed through unchanged by name.
         */
        fun create(
            context: Context,
            preference: PreferenceStorage,
            pushMessageHandler: NotificationHelper,
            resourceProvider: ResourceHelper,
            legacyRideRepository: RideRepositoryImpl2,
            rideRepository: RideRepository,
            userRepository: UserRepository,
            getRideUseCase: GetRideUseCase,
            updateRideDispatchPhaseUseCase: RideDispatchPhaseUseCase,
            checkIssueTicketAccessibilityUseCase: FetchCustomerServiceInfoUseCase,
            chatManager: ChatManager,
            checkVoucherPushNavigator: PromotionIntentProvider,
            mainNavigator: RideOptionsIntentProvider,
        ): PushNotificationHandler =
            PushNotificationHandler(
                context = context,
                preference = preference,
                pushMessageHandler = pushMessageHandler,
                resourceProvider = resourceProvider,
                legacyRideRepository = legacyRideRepository,
                rideRepository = rideRepository,
                userRepository = userRepository,
                getRideUseCase = getRideUseCase,
                updateRideDispatchPhaseUseCase = updateRideDispatchPhaseUseCase,
                checkIssueTicketAccessibilityUseCase = checkIssueTicketAccessibilityUseCase,
                chatManager = chatManager,
                checkVoucherPushNavigator = checkVoucherPushNavigator,
                mainNavigator = mainNavigator,
            )
    }
}
