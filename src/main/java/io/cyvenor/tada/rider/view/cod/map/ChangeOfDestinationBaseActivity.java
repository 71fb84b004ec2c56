package io.cyvenor.tada.rider.view.cod.map;

import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


/**
 * Injection base class of ChangeOfDestinationMapActivity: injects it once a context is available, starts
 * its observers (observeState) once created, and shows its loading count as progress (setSelectedIndex).
 */
public abstract class ChangeOfDestinationBaseActivity extends BaseRiderActivity
    implements GeneratedComponentManager {
  /**
   * Volatile so the unlocked read in getComponentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ChangeOfDestinationBaseActivity() {
    super();
    // Registered in the constructor so it is in place before ComponentActivity.onCreate dispatches
    // context availability.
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

  protected void injectActivity() {
    // The flag is set before injecting, so a failed cast or injection is never retried.
    if (!injected) {
      injected = true;
      ((ChangeOfDestinationMapActivityInjector) generatedComponent())
          .injectChangeOfDestinationMapActivity((ChangeOfDestinationMapActivity) UnsafeCasts.unsafeCast(this));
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
    // Super first: it fires the context listener, so injection precedes injectOnCreate.
    super.onCreate(savedInstanceState);
    injectOnCreate();
    observeState();
  }

  /** Starts collecting the screen's state; called once from onCreate. */
  protected abstract void observeState();

  /** Shows the progress dialog while the given count of loads is running. */
  protected void setSelectedIndex(int loadingCount) {
    updateProgressVisibility(loadingCount);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not a GeneratedComponentManager.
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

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
