package io.cyvenor.tada.rider.network.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Selects the network type to apply.
 *
 * @see NetworkType
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Network {

    NetworkType value();
}
