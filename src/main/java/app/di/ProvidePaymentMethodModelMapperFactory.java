/*
 * Hands out the PaymentMethodModelMapper that the companion's provideRideDetailDataToDomainMapper
 * returns.
 */
package app.di;

import app.mapper2.PaymentMethodModelMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidePaymentMethodModelMapperFactory implements Factory {

    public static PaymentMethodModelMapper provide() {
        // A null from the companion is turned into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRideDetailDataToDomainMapper());
    }
}
