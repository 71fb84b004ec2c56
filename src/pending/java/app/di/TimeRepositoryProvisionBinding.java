package app.di;

import domain.TimeRepository;
import n8.e_2;
import n8.i_2;

public abstract class TimeRepositoryProvisionBinding implements e_2 {
  /**
   * No dependencies; AppModule.Companion creates the repository, without a module instance.
   */
  public static TimeRepository provide() {
    return i_2.d(AppModule.Companion.createTimeRepository());
  }
}
