package app.di;

import productdata.ProductRepository;
import product.usecase.ProductListUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProductListUseCaseProvisionBinding implements e_2 {
  public static ProductListUseCase provide(ProvidersModule instance, F_2 appScope,
      ProductRepository repository) {
    // Takes the same ProductRepository type as the fare-estimate and initial-booking-info
    // bindings.
    return i_2.d(instance.provideProductListUseCase(appScope, repository));
  }
}
