/*
 * Contract for setting the dependencies of a given ChangeOfDestinationMapActivity.
 */
package app.ui.loading;

import io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapActivity;

public interface CodMapInjector {
  void injectMembers(ChangeOfDestinationMapActivity instance);
}
