/*
 * Wraps one value of any type, nullable types included, with data-class equality.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.utils

data class Optional<M>(val value : M)
