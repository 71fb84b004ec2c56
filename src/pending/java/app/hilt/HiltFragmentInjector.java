package app.hilt;

import app.preferences.PreferenceStorage;

import dagger.MembersInjector;

/**
 * Assigns the preference storage to a SenderFragment.
 */
public abstract class HiltFragmentInjector implements MembersInjector {
    /**
     * Writes the field directly, replacing any earlier value.
     */
    public static void assignDelegate(SenderFragment fragment, PreferenceStorage preference) {
        fragment.preference = preference;
    }
}
