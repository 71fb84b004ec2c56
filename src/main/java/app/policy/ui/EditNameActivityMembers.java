/*
 * Static helper that stores a PreferenceStorage in EditNameActivity's preference field without
 * checking it; no instance of this class is needed.
 */
package app.policy.ui;

import app.preferences.PreferenceStorage;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.setting.EditNameActivity;

/**
 * Field injection for EditNameActivity.
 */
public abstract class EditNameActivityMembers implements MembersInjector {

    public static void injectNameService(EditNameActivity instance, PreferenceStorage repository) {
        instance.preference = repository;
    }
}
