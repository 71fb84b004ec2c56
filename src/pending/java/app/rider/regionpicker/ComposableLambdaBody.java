/*
 * Stateless singleton lambda body that renders the no-internet content unless the change flags and
 * composer allow skipping.
 */
package app.rider.regionpicker;

import androidx.compose.runtime.Composer;

import core.Unit;

import functions.Function2;

final class ComposableLambdaBody implements Function2 {

  public static final ComposableLambdaBody instance = new ComposableLambdaBody();

  public final void render(Composer composer, int changed) {
    // Skip rendering when nothing changed and the composer allows skipping.
    if ((changed & 11) != 2 || !composer.k()) {
      NetworkStatusScreens.noInternetContent(composer, 0);
    } else {
      composer.M();
    }
  }

  @Override
  public Object invoke(Object arg1, Object changed) {
    // The second argument is unboxed through Number, so any numeric box works, and the call always
    // returns Unit.INSTANCE.
    render((Composer)arg1, (((Number)changed).intValue()));
    return Unit.INSTANCE;
  }
}
