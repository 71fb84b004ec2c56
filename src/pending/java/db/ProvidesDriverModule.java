/*
 * Returns the MapRecipientParcelTags made by provideMapRecipientParcelTags on the passed
 * ProvidersModule from a scope and DeliveryRepository, throwing NullPointerException when that
 * call returns null.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.DeliveryRepository;
import app.delivery.MapRecipientParcelTags;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesDriverModule implements Factory {
  public static MapRecipientParcelTags provideMapRecipientParcelTags(app.di.ProvidersModule $this,
      CoroutineScope scope, DeliveryRepository deliveryRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideMapRecipientParcelTags(scope, deliveryRepository));
  }
}
