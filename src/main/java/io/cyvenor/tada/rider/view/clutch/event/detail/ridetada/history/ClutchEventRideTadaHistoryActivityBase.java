/*
 * Injects a ClutchEventRideTadaHistoryActivity using Hilt. The constructor adds a listener that
 * calls injectActivity once the context is ready, and a flag keeps the injection to a single run.
 * One lazily created ActivityComponentManager provides the component and a saved-state holder.
 * onCreate feeds that holder view-model extras when it is invalid, and onDestroy clears it.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history;

import app.base.BaseRiderActivity;
import app.rides.viewmodel.ClutchEventRideTadaHistoryActivityComponent;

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
public abstract class ClutchEventRideTadaHistoryActivityBase extends BaseRiderActivity
    implements GeneratedComponentManager {
  /**
   * Null until first requested; volatile so that the unlocked read in getComponentManager sees a
   * complete object.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * After the first injection it stays true, so later injectActivity calls return at once.
   */
  private boolean injected = false;

  ClutchEventRideTadaHistoryActivityBase() {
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
   * ClassCastException results if this is not a ClutchEventRideTadaHistoryActivity or the
   * component lacks the matching interface.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ClutchEventRideTadaHistoryActivityComponent) generatedComponent())
          .injectRideTadaHistory((ClutchEventRideTadaHistoryActivity) UnsafeCasts.unsafeCast(this));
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
    // Placed after super.onCreate so the holder setup uses the activity that call has just set up.
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not a GeneratedComponentManager, and then there is
    // nothing to clear.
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
    // Hilt's factory serves its own view models from the activity component and passes the rest to
    // the inherited factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The unlocked check keeps later calls lock-free, and the locked check prevents a second manager
   * under a race.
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
