package app.di;

import app.zalnobex.GetClutchEventListUseCase;
import app.data.ClutchRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetClutchEventListUseCaseFactory implements e_2 {

    /**
     * Needs only ClutchRepositoryImpl besides the dispatcher. The module result is cast to
     * GetClutchEventListUseCase.
     */
    public static GetClutchEventListUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl) {
        return (GetClutchEventListUseCase) i_2.d(providersModule.provideGetClutchEventListUseCase(coroutineDispatcher, clutchRepositoryImpl));
    }
}
