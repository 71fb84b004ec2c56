/*
 * Singleton holder for the SG_TAXI_NA place constant, whose string value equals its own name.
 */
package io.cyvenor.tada.rider.data.legacy.app;

public final class PlaceConstants
{

  public static final PlaceConstants INSTANCE;
  public static final String SG_TAXI_NA = "SG_TAXI_NA";

  private PlaceConstants()
  {
  }

  static
  {
    INSTANCE = new PlaceConstants();
  }
}
