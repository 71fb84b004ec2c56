package app.di;

import app.data.PlaceRepositoryImpl;
import app.place.usecase.LocationDetailUseCase;
import kotlinx.coroutines.F_2;
import app.resource.ResourceHelper;
import n8.e_2;
import n8.i_2;

public abstract class LocationDetailUseCaseProvisionBinding implements e_2 {
  public static LocationDetailUseCase provide(ProvidersModule instance, F_2 appScope,
      PlaceRepositoryImpl repository, ResourceHelper resourceHelper) {
    // ResourceHelper follows the repository; the result is the input of
    // SearchRouteDetailUseCaseProvisionBinding.
    return i_2.d(instance.provideLocationDetailUseCase(appScope, repository, resourceHelper));
  }
}
