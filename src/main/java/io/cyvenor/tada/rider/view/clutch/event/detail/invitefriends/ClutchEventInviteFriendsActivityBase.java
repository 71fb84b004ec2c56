/*
 * Injects a ClutchEventInviteFriendsActivity via Hilt once its context becomes available, using a
 * listener set in the constructor and a flag that limits injection to one run. A single lazily
 * created ActivityComponentManager serves the generated component and the saved-state holder.
 * onCreate gives that holder view-model creation extras if it is invalid, and onDestroy clears it.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends;

import app.base.BaseRiderActivity;
import invite.ClutchEventInviteFriendsActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

/** Injection base class to be extended by the target activity. */
public abstract class ClutchEventInviteFriendsActivityBase extends BaseRiderActivity
    implements GeneratedComponentManager {
  /**
   * Volatile, so a thread that sees it non-null outside the lock also sees the manager fully
   * initialised.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped to true before injecting, which makes any repeated injectActivity call a no-op.
   */
  private boolean injected = false;

  ClutchEventInviteFriendsActivityBase() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * The cast to ClutchEventInviteFriendsActivity throws ClassCastException for any other concrete
   * activity.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ClutchEventInviteFriendsActivityComponent) generatedComponent())
          .injectInviteFriends((ClutchEventInviteFriendsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder lifecycleHandle;

  private void injectOnCreate() {
    // Only when the application holds a generated component; the handle is kept for onDestroy.
    if (getApplication() instanceof GeneratedComponentManager) {
      // Also creates the component manager if it does not exist yet.
      lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHandle.isInvalid()) {
        lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHandle != null) {
      // Non-null only if injectOnCreate found an application that implements
      // GeneratedComponentManager.
      lifecycleHandle.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds its own view models from the activity component and defers every other
    // view model to the inherited factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking returns one manager per activity even when first reached from several
   * threads.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
