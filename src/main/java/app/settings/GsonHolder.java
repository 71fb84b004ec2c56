/*
 * Static provider that returns the Gson built by PreferencesProvider.INSTANCE and throws instead
 * of passing on a null result.
 */
package app.settings;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GsonHolder implements Factory {

	public static Gson getGson() {
		return Preconditions.checkNotNullFromProvides(
			PreferencesProvider.INSTANCE.createGson()
		);
	}
}
