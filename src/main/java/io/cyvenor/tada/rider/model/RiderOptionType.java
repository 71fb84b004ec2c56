package io.cyvenor.tada.rider.model;

/**
 * Plain constants. ordinal() follows this order, so reordering changes it.
 */
public enum RiderOptionType {
    PetLeashed, PetCarrier, Family
}
