package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history;

import app.base.BaseRiderActivity;
import app.rides.viewmodel.ClutchEventRideTadaHistoryActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

/** Injection base class to be extended by the target activity. */
public abstract class ClutchEventRideTadaHistoryActivityBase extends BaseRiderActivity
    implements m8.b_2 {
  /**
   * Volatile so the lock-free check in getComponentManager cannot observe a partly built manager.
   */
  private volatile k8.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private constructor: subclasses must live in this package.
   */
  ClutchEventRideTadaHistoryActivityBase() {
    super();
    // The listener must exist before onCreate, where ComponentActivity notifies context
    // availability.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  protected void injectActivity() {
    // Guards a single injection per instance; set before the call, so it is not retried on
    // failure.
    if (!injected) {
      injected = true;
      ((ClutchEventRideTadaHistoryActivityComponent) B())
          .injectRideTadaHistory((ClutchEventRideTadaHistoryActivity) m8.d_2.a(this));
    }
  }

  private g_2 lifecycleHandle;

  private void injectOnCreate() {
    // Only when the application holds a generated component; the handle is kept for onDestroy.
    if (getApplication() instanceof m8.b_2) {
      lifecycleHandle = getComponentManager().b();
      if (lifecycleHandle.b()) {
        lifecycleHandle.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Call super first; injection happens inside it, ahead of injectOnCreate.
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHandle != null) {
      lifecycleHandle.a();
    }
  }

  @Override
  public final Object B() {
    return getComponentManager().B();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return j8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final k8.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected k8.a_2 createComponentManager() {
    return new k8.a_2(this);
  }
}
