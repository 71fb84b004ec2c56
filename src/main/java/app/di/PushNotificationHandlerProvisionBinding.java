/*
 * Creates a PushNotificationHandler by forwarding thirteen collaborators to
 * RideNotificationFactory.Companion.create: the context, storage, notification and resource
 * helpers, repositories, use cases, the chat manager and two intent providers. It is the only
 * binding here that goes through RideNotificationFactory instead of AppModule or ProvidersModule.
 * The result passes through Dagger's null check, so a null from create fails at once and is never
 * injected.
 */
package app.di;

import android.content.Context;
import app.chat.ChatManager;
import app.customerservice.FetchCustomerServiceInfoUseCase;
import app.data.RideRepositoryImpl2;
import app.data.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.navigation.PromotionIntentProvider;
import app.navigation.RideOptionsIntentProvider;
import app.notification.NotificationHelper;
import app.notification.PushNotificationHandler;
import app.preferences.PreferenceStorage;
import app.resource.ResourceHelper;
import app.ride.GetRideUseCase;
import app.ride.RideDispatchPhaseUseCase;
import repository.RideRepository;

public abstract class PushNotificationHandlerProvisionBinding implements Factory {
  /**
   * The code does not check any of these parameters for null; it checks only the handler that
   * create returns.
   */
  public static PushNotificationHandler provide(Context context, PreferenceStorage preference,
      NotificationHelper notificationHelper, ResourceHelper resourceHelper,
      RideRepositoryImpl2 rideRepository, RideRepository rideRepository2,
      UserRepository userRepository, GetRideUseCase getRideUseCase,
      RideDispatchPhaseUseCase updateRideDispatchPhaseUseCase,
      FetchCustomerServiceInfoUseCase customerServiceInfoUseCase, ChatManager chatManager,
      PromotionIntentProvider promotionIntentProvider,
      RideOptionsIntentProvider rideOptionsIntentProvider) {
    // rideRepository and rideRepository2 are different types, RideRepositoryImpl2 and
    // repository.RideRepository; all thirteen arguments must stay in the factory's declared order.
    return Preconditions.checkNotNullFromProvides(RideNotificationFactory.Companion.create(context, preference, notificationHelper, resourceHelper, rideRepository, rideRepository2, userRepository, getRideUseCase, updateRideDispatchPhaseUseCase, customerServiceInfoUseCase, chatManager, promotionIntentProvider, rideOptionsIntentProvider));
  }
}
