package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import n8.e_2;
import n8.i_2;

public abstract class SharedPreferencesHolder implements e_2 {

	public static SharedPreferences getSharedPreferences(
		Context context
	) {
		// Each call asks PreferencesProvider with the given context; nothing is cached here.
		return (SharedPreferences) i_2.d(
			PreferencesProvider.INSTANCE.getPreferences(context)
		);
	}
}
