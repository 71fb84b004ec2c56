/*
 * Hands out the PaymentMethodDomainMapper that the companion's
 * provideRideRequestDataToDomainMapper returns.
 */
package app.di;

import app.mapper2.PaymentMethodDomainMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidePaymentMethodDomainMapperFactory implements Factory {

    public static PaymentMethodDomainMapper provide() {
        // A null from the companion is turned into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRideRequestDataToDomainMapper());
    }
}
