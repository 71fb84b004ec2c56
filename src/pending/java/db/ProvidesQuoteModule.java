/*
 * Builds a GetZalvaDorContentsUseCase from a scope, four repositories and three use cases by
 * delegating to provideYearEndCampaignUseCase on the ProvidersModule passed as $this.
 */
package db;

import anniversary.RegionGatedUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.data.InboxRepository;
import app.data.PaymentMethodRepository;
import data.RideRepositoryImpl;
import app.zalvador.GetZalvaDorContentsUseCase;
import kotlinx.coroutines.CoroutineScope;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.ride.LoadAvailableConfigUseCase;

/**
 * Holds no state; its single static method is the whole provider.
 */
public abstract class ProvidesQuoteModule implements Factory {
  /**
   * RegionGatedUseCase is the type that ProvidesVoucherModule.provideRegionGatedUseCase returns,
   * and the parameter availableConfigUseCase carries a LoadAvailableConfigUseCase despite its
   * shorter name.
   */
  public static GetZalvaDorContentsUseCase provideGetZalvaDorContentsUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository,
      InboxRepository inboxRepository, DeliveryRepository deliveryRepository,
      PaymentMethodRepository paymentMethodRepository,
      RegionGatedUseCase regionGatedUseCase,
      LoadAvailableConfigUseCase availableConfigUseCase,
      DefaultPaymentMethodUseCase defaultPaymentMethodUseCase) {
    // All eight arguments go to provideYearEndCampaignUseCase in declared order; a null
    // GetZalvaDorContentsUseCase throws NullPointerException.
    return Preconditions.checkNotNullFromProvides($this.provideYearEndCampaignUseCase(scope, rideRepository, inboxRepository, deliveryRepository, paymentMethodRepository, regionGatedUseCase, availableConfigUseCase, defaultPaymentMethodUseCase));
  }
}
