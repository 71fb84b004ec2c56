package app.di;

import app.zalnobex.CheckClutchConnectedUseCase;
import app.data.ClutchRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideCheckClutchConnectedUseCaseFactory implements e_2 {

    /**
     * Takes the concrete ClutchRepositoryImpl. The module call receives it after the dispatcher,
     * unchanged.
     */
    public static CheckClutchConnectedUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl) {
        return (CheckClutchConnectedUseCase) i_2.d(providersModule.provideCheckClutchConnectedUseCase(coroutineDispatcher, clutchRepositoryImpl));
    }
}
