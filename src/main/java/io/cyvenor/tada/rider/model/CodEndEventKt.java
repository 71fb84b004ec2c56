/*
 * Holds the table name string for locally stored COD end events.
 */
package io.cyvenor.tada.rider.model;

public final class CodEndEventKt {
    public static final String TABLE_NAME_LOCAL_COD_END_EVENT = "TABLE_NAME_LOCAL_COD_END_EVENT";
}
