package app.hilt;

import app.preferences.PreferenceStorage;

import c8.b_2;

/**
 * Assigns the preference storage to a SenderFragment.
 */
public abstract class HiltFragmentInjector implements b_2 {
    /**
     * Writes the field directly, replacing any earlier value.
     */
    public static void assignDelegate(SenderFragment fragment, PreferenceStorage preference) {
        fragment.preference = preference;
    }
}
