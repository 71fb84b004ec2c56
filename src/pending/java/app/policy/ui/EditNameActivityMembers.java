package app.policy.ui;

import app.preferences.PreferenceStorage;

import c8.b_2;

import io.cyvenor.tada.rider.view.setting.EditNameActivity;

/**
 * Field injection for EditNameActivity.
 */
public abstract class EditNameActivityMembers implements b_2 {

    /**
     * Writes the storage into the preference field, replacing any earlier value, and accepts null
     * as given.
     */
    public static void injectNameService(EditNameActivity instance, PreferenceStorage repository) {
        instance.preference = repository;
    }
}
