/*
 * Has no members, and the private constructor stops any instance from being made outside the
 * class.
 */
package io.cyvenor.tada.rider.model.config;

public final class ConfigResources {

    private ConfigResources() {}
}
