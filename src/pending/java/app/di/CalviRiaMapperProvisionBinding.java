package app.di;

import app.mapper2.CalviRiaMapper;
import n8.e_2;
import n8.i_2;

public abstract class CalviRiaMapperProvisionBinding implements e_2 {
  /**
   * No arguments; this is distinct from CalviRiaModelMapper, which has its own
   * AppModule.Companion getter.
   */
  public static CalviRiaMapper provide() {
    return i_2.d(AppModule.Companion.getCalviRiaMapper());
  }
}
