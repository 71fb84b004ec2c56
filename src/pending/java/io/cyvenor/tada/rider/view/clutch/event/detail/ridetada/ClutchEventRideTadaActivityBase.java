package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada;

import app.base.BaseRiderActivity;
import ride.ClutchEventRideTadaActivityComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

/** Injection base class to be extended by the target activity. */
public abstract class ClutchEventRideTadaActivityBase extends BaseRiderActivity
    implements m8.b_2 {
  /**
   * Volatile is what makes the double-checked locking below correct across threads.
   */
  private volatile k8.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ClutchEventRideTadaActivityBase() {
    super();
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
    // Set first; if the cast throws, the flag stays true and injection is not attempted again.
    if (!injected) {
      injected = true;
      ((ClutchEventRideTadaActivityComponent) B())
          .injectRideTada((ClutchEventRideTadaActivity) m8.d_2.a(this));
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
    // Order matters: super.onCreate dispatches the context listener, which injects before
    // injectOnCreate.
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null unless the application implements m8.b_2.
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
    // Lock-free fast path once the manager exists.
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
   * Called only under componentLock, at most once per instance.
   */
  protected k8.a_2 createComponentManager() {
    return new k8.a_2(this);
  }
}
