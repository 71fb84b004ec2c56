/*
 * Supplies a FareEstimateUseCase built by ProvidersModule.provideFareEstimateUseCase from the
 * dispatcher and a productdata.ProductRepository.
 */
package app.di;

import productdata.ProductRepository;
import product.usecase.FareEstimateUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FareEstimateUseCaseProvisionBinding implements Factory {
  public static FareEstimateUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      ProductRepository productRepository) {
    // A null return is rejected with NullPointerException before it can reach the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideFareEstimateUseCase(appScope, productRepository));
  }
}
