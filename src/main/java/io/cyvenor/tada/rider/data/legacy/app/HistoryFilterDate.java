/*
 * Empty marker type for date choices in history filtering.
 */
package io.cyvenor.tada.rider.data.legacy.app;

 public interface HistoryFilterDate
{
}
