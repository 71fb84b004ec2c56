package app.di;

import app.place.usecase.LocationDetailUseCase;
import app.ride.SearchRouteDetailUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class SearchRouteDetailUseCaseProvisionBinding implements e_2 {
  public static SearchRouteDetailUseCase provide(ProvidersModule instance, F_2 appScope,
      LocationDetailUseCase locationDetailUseCase) {
    // Depends on another use case, LocationDetailUseCase, which must itself be providable first.
    return i_2.d(instance.provideSearchRouteDetailUseCase(appScope, locationDetailUseCase));
  }
}
