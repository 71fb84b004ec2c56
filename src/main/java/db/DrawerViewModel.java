/*
 * Builds a LocationProviderClient by asking the LocationModule passed in by the caller, with a
 * Context, and never hands back null.
 */
package db;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di.LocationModule;
import app.location.LocationProviderClient;

public abstract class DrawerViewModel implements Factory {
  public static LocationProviderClient provideFusedLocationProviderClient(
      LocationModule module, Context context) {
    // The module instance is an argument here rather than a Companion call, so a null module
    // throws NullPointerException before the null check is reached.
    return Preconditions.checkNotNullFromProvides(module.provideFusedLocationProviderClient(context));
  }
}
