package components;

import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * An activity's hold on the saved state its ViewModels are created with: it takes the activity's
 * creation extras while it has none, and lets go of them when the activity is destroyed.
 */
public final class ComponentLifecycleHandle {
    private final SavedStateHandleHolder holder;

    ComponentLifecycleHandle(SavedStateHandleHolder holder) {
        this.holder = holder;
    }

    /** True while the handle waits for the activity's creation extras. */
    public boolean isReady() {
        return holder.isInvalid();
    }

    public void attach(CreationExtras extras) {
        holder.setExtras(extras);
    }

    public void release() {
        holder.clear();
    }
}
