package io.cyvenor.tada.rider.view.card;

import app.addcard.CardAddActivityComponent;
import app.base.BaseRiderActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

/** Injection base class to be extended by the target activity. */
public abstract class CardAddActivityBase extends BaseRiderActivity
    implements m8.b_2 {
  /**
   * Volatile so the unlocked read in getComponentManager sees a fully built manager.
   */
  private volatile k8.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  CardAddActivityBase() {
    super();
    // Registered in the constructor so it is in place before ComponentActivity.onCreate dispatches
    // context availability.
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
    // The flag is set before injecting, so a failed cast or injection is never retried.
    if (!injected) {
      injected = true;
      ((CardAddActivityComponent) B())
          .injectCardAddActivity((CardAddActivity) m8.d_2.a(this));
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
    // Super first: it fires the context listener, so injection precedes injectOnCreate.
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not an m8.b_2.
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
