/*
 * Supplies a ProductListUseCase built by ProvidersModule.provideProductListUseCase from the
 * dispatcher and a productdata.ProductRepository.
 */
package app.di;

import productdata.ProductRepository;
import product.usecase.ProductListUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProductListUseCaseProvisionBinding implements Factory {
  public static ProductListUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      ProductRepository repository) {
    // The fare-estimate binding takes the same repository type; null results throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProductListUseCase(appScope, repository));
  }
}
