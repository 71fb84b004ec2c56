/*
 * Injects a MvlIncentiveReformActivity via Hilt. The constructor's context-available listener
 * calls injectActivity, which asks the generated component to inject this instance once. The
 * component and the saved-state holder both come from one lazily created ActivityComponentManager.
 * onCreate primes the holder with view-model creation extras, and onDestroy clears it.
 */
package io.cyvenor.tada.rider.view.clutch.event;

import app.base.BaseRiderActivity;
import rider.incentive.MvlIncentiveReformActivityComponent;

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
public abstract class MvlIncentiveReformActivityBase extends BaseRiderActivity
    implements GeneratedComponentManager {
  /**
   * Volatile for the double-checked locking in getComponentManager, so a published manager is seen
   * fully built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the inject call, so a repeat call to injectActivity returns without injecting
   * again.
   */
  private boolean injected = false;

  MvlIncentiveReformActivityBase() {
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
   * The cast to MvlIncentiveReformActivity throws ClassCastException if a different subclass
   * extends this base.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((MvlIncentiveReformActivityComponent) generatedComponent())
          .injectIncentive((MvlIncentiveReformActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private SavedStateHandleHolder lifecycleHandle;

  private void injectOnCreate() {
    // Only when the application holds a generated component; the handle is kept for onDestroy.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHandle.isInvalid()) {
        lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Follows super.onCreate, so the extras read by injectOnCreate belong to the activity created
    // by that call.
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHandle != null) {
      lifecycleHandle.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The returned factory creates Hilt view models from the activity component and delegates all
    // others to the inherited factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * With a null field, the first caller creates the manager under the lock and every later caller
   * returns that same instance.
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
   * Subclasses may override this to supply another manager; it runs at most once per successful
   * creation.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
