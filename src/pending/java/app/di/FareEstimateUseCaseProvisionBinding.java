package app.di;

import productdata.ProductRepository;
import product.usecase.FareEstimateUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class FareEstimateUseCaseProvisionBinding implements e_2 {
  public static FareEstimateUseCase provide(ProvidersModule instance, F_2 appScope,
      ProductRepository productRepository) {
    // Needs only ProductRepository beside appScope; it shares that type with
    // ProductListUseCaseProvisionBinding.
    return i_2.d(instance.provideFareEstimateUseCase(appScope, productRepository));
  }
}
