/*
 * Injects a ClutchExchangeEventDetailActivity through Hilt's generated activity component. A
 * listener added in the constructor triggers the injection once the context is available, guarded
 * so it happens only once. The same lazily built ActivityComponentManager provides the component
 * and a saved-state holder, which onCreate fills with view-model extras and onDestroy clears.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.exchange;

import app.base.BaseRiderActivity;
import app.claimable.ui.ClutchExchangeEventDetailActivityComponent;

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
public abstract class ClutchExchangeEventDetailActivityBase extends BaseRiderActivity
    implements GeneratedComponentManager {
  /**
   * Created lazily by getComponentManager and shared by injection, generatedComponent and the
   * saved-state holder lookup.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Keeps injectActivity idempotent: after the first call it does nothing.
   */
  private boolean injected = false;

  ClutchExchangeEventDetailActivityBase() {
    super();
    // Adding the listener here ensures it is in place before the activity's context becomes
    // available.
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
   * The component must implement ClutchExchangeEventDetailActivityComponent and this must be a
   * ClutchExchangeEventDetailActivity, otherwise a ClassCastException is thrown.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ClutchExchangeEventDetailActivityComponent) generatedComponent())
          .injectExchangeDetail((ClutchExchangeEventDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder lifecycleHandle;

  private void injectOnCreate() {
    // Only when the application holds a generated component; the handle is kept for onDestroy.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHandle.isInvalid()) {
        // Only an invalid holder receives extras; a valid one is left untouched.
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
    // Only set when the application implements GeneratedComponentManager.
    if (lifecycleHandle != null) {
      lifecycleHandle.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the manager, creating it on first call, so the component is built no earlier
    // than it is needed.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The outer null check avoids the lock after creation; the inner one stops a second manager
   * being created when two threads race.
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

  /**
   * If this throws, nothing is stored, and the next call to getComponentManager retries.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
