/*
 * The annotation is retained at runtime, so its single ConverterType value can be read through
 * reflection.
 */
package io.cyvenor.tada.rider.network.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @see ConverterType
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkConverter {

    ConverterType value();
}
