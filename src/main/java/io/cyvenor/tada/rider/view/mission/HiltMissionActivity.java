/*
 * Injects a mission activity subclass through Hilt's activity component. Unlike the raw-typed
 * variants, this class declares GeneratedComponentManager with Object as its type argument. A
 * context listener added in the constructor calls injectActivity. That method casts the component
 * from a lazily created ActivityComponentManager and calls injectInto on the subclass. When the
 * application is a component manager, onCreate stores the manager's SavedStateHandleHolder, and
 * onDestroy clears it. Hilt's activity factory wraps the inherited view-model factory.
 */
package io.cyvenor.tada.rider.view.mission;

import app.base.BaseRiderActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import destination.MissionActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;


/**
 * generatedComponent() must yield a MissionActivityInjector and UnsafeCasts.unsafeCast(this) a MissionActivity, or injectActivity
 * throws ClassCastException.
 */
public abstract class HiltMissionActivity extends BaseRiderActivity
        implements GeneratedComponentManager<Object> {

  private SavedStateHandleHolder componentHolder;

  /**
   * Volatile so threads reading without the lock see either null or a completely built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The listener is registered at construction, before the context exists, so injection happens
   * without subclass involvement.
   */
  HiltMissionActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      componentHolder = getComponentManager().getSavedStateHandleHolder();
      // The holder receives extras only while it is invalid; once valid, it is not touched again.
      if (componentHolder.isInvalid()) {
        componentHolder.setExtras(getDefaultViewModelCreationExtras());
      }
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

  /**
   * Lock-free after the first creation; the recheck inside the synchronized block stops two racing
   * threads from each building a manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable factory for the manager, reached only through getComponentManager and therefore
   * called once at most.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // Member injection runs only once per instance.
    if (!injected) {
      // Setting the flag first makes a re-entrant injectActivity call during injectInto a no-op.
      injected = true;
      MissionActivityInjector missionActivityInjector = (MissionActivityInjector) generatedComponent();

      MissionActivity uncheckedActivity =
          (MissionActivity) UnsafeCasts.unsafeCast(this);
      missionActivityInjector.injectInto(uncheckedActivity);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, because only injectIfNeeded assigns it.
    SavedStateHandleHolder componentHolder = this.componentHolder;
    if (componentHolder != null) {
      componentHolder.clear();
    }
  }

}
