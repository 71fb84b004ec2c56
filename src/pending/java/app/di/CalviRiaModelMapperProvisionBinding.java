package app.di;

import app.mapper2.CalviRiaModelMapper;
import n8.e_2;
import n8.i_2;

public abstract class CalviRiaModelMapperProvisionBinding implements e_2 {
  /**
   * No arguments; obtained from AppModule.Companion, separate from the CalviRiaMapper getter.
   */
  public static CalviRiaModelMapper provide() {
    return i_2.d(AppModule.Companion.getCalviRiaModelMapper());
  }
}
