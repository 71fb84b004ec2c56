/*
 * Three constants, Min, Hour and Day, with ordinals 0, 1 and 2.
 */
package io.cyvenor.tada.rider.model.response;

public enum TimeType {

    Min,
    Hour,
    Day
}
