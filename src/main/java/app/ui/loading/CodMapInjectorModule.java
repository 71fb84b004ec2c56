/*
 * A static setter that writes the given PriceFormatter into the activity's priceFormatter field.
 * The parameter is named presenter.
 */
package app.ui.loading;

import app.pricing.PriceFormatter;

import injection.MembersInjector;

import io.cyvenor.tada.rider.view.cod.map.ChangeOfDestinationMapActivity;

public abstract class CodMapInjectorModule implements MembersInjector {
  public static void setPresenter(
      ChangeOfDestinationMapActivity instance, PriceFormatter presenter) {
    instance.priceFormatter = presenter;
  }
}
