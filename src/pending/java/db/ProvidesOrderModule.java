/*
 * Builds a RideHomeLoader from thirteen inputs: a CoroutineScope, four repositories,
 * PreferenceStorage, ResourceHelper, five use cases and an AssetProductLoader. All of them go, in
 * declared order, to provideMainViewModelDependencies on the ProvidersModule passed as $this, and
 * the result is returned only if it is non-null.
 */
package db;

import anniversary.AnniversaryBannerUseCase;
import app.channel.GetReverseGeocodeFromMyLocationUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.data.InboxRepository;
import app.data.PaymentMethodRepository;
import data.RideRepositoryImpl;
import app.idle.AssetProductLoader;
import app.idle.RideHomeLoader;
import kotlinx.coroutines.CoroutineScope;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.preferences.PreferenceStorage;
import app.resource.ResourceHelper;
import app.ride.LoadAvailableConfigUseCase;
import app.ride.SearchRideProductUseCase;

public abstract class ProvidesOrderModule implements Factory {
  /**
   * None of the thirteen arguments is validated here; a null argument goes to
   * provideMainViewModelDependencies as is, and only a null return is caught.
   */
  public static RideHomeLoader provideRideHomeLoader(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository, InboxRepository inboxRepository,
      DeliveryRepository deliveryRepository, PaymentMethodRepository paymentMethodRepository,
      PreferenceStorage preferenceStorage, ResourceHelper resourceHelper,
      GetReverseGeocodeFromMyLocationUseCase getReverseGeocodeFromMyLocationUseCase,
      LoadAvailableConfigUseCase loadAvailableConfigUseCase,
      SearchRideProductUseCase searchRideProductUseCase,
      AnniversaryBannerUseCase anniversaryBannerUseCase,
      DefaultPaymentMethodUseCase defaultPaymentMethodUseCase,
      AssetProductLoader assetProductLoader) {
    // The argument list is positional, so any change to the parameter order of
    // provideMainViewModelDependencies must be mirrored here.
    return Preconditions.checkNotNullFromProvides($this.provideMainViewModelDependencies(scope, rideRepository, inboxRepository, deliveryRepository, paymentMethodRepository, preferenceStorage, resourceHelper, getReverseGeocodeFromMyLocationUseCase, loadAvailableConfigUseCase, searchRideProductUseCase, anniversaryBannerUseCase, defaultPaymentMethodUseCase, assetProductLoader));
  }
}
