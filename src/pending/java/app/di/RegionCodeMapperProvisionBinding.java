package app.di;

import app.mapper2.RegionCodeMapper;
import n8.e_2;
import n8.i_2;

public abstract class RegionCodeMapperProvisionBinding implements e_2 {
  /**
   * Takes no arguments: the mapper comes from AppModule.Companion, not from a module instance.
   */
  public static RegionCodeMapper provide() {
    return i_2.d(AppModule.Companion.getRegionCodeMapper());
  }
}
