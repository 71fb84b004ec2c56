package app.settings;

import com.google.gson.d_2;

import n8.e_2;
import n8.i_2;

public abstract class GsonHolder implements e_2 {

	/**
	 * Each call goes through PreferencesProvider.createGson; nothing is cached here.
	 */
	public static d_2 getGson() {
		return (d_2) i_2.d(
			PreferencesProvider.INSTANCE.createGson()
		);
	}
}
