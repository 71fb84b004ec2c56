/*
 * Static provider that passes the given Context to PreferencesProvider.INSTANCE and returns its
 * SharedPreferences, throwing rather than returning null when that provider yields none.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SharedPreferencesHolder implements Factory {

	public static SharedPreferences getSharedPreferences(
		Context context
	) {
		return Preconditions.checkNotNullFromProvides(
			PreferencesProvider.INSTANCE.getPreferences(context)
		);
	}
}
