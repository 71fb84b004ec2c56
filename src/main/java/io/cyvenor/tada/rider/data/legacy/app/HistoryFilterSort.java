/*
 * Empty marker type for sort choices in history filtering.
 */
package io.cyvenor.tada.rider.data.legacy.app;

 public interface HistoryFilterSort
{
}
