package io.cyvenor.tada.rider.model;

/**
 * Empty marker type for history filter sort options; it declares no members.
 */
public interface HistoryFilterSort {
}
