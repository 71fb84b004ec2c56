package app.di;

import app.mapper2.FriendMapper;
import n8.e_2;
import n8.i_2;

public abstract class FriendMapperProvisionBinding implements e_2 {
  /**
   * No dependencies; the mapper is obtained from AppModule.Companion, so no module instance is
   * needed.
   */
  public static FriendMapper provide() {
    return i_2.d(AppModule.Companion.getFriendMapper());
  }
}
