package io.cyvenor.tada.rider.view.order;

import app.base.BaseRiderActivity;

import app.inject.ProductInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import k8.g_2;
import m8.d_2;

/**
 * B() must yield a ProductInjector and d_2.a(this) a ProductActivity, or injectActivity throws
 * ClassCastException.
 */
public abstract class HiltProductActivity extends BaseRiderActivity
        implements m8.b_2 {

  private g_2 componentHolder;

  private volatile k8.a_2 componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltProductActivity() {
    registerContextListener();
  }

  /**
   * Called from the constructor, so injection is hooked up before the activity's context becomes
   * available.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(
        new d.b_2() {
          @Override
          public void a(Context context) {
            injectActivity();
          }
        });
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof m8.b_2) {
      componentHolder = getComponentManager().b();
      if (componentHolder.b()) {
        componentHolder.c(getDefaultViewModelCreationExtras());
      }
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
    // The volatile field and the lock together make createComponentManager run at most once per
    // instance, even with concurrent callers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void injectActivity() {
    // Member injection runs only once per instance.
    if (!injected) {
      // Set before injecting, so a repeated call skips instead of injecting twice.
      injected = true;
      ProductInjector productInjector = (ProductInjector) B();

      ProductActivity uncheckedActivity =
          (ProductActivity) d_2.a(this);
      productInjector.injectInto(uncheckedActivity);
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
    // Null when the application is not an m8.b_2, because only injectIfNeeded assigns it.
    g_2 componentHolder = this.componentHolder;
    if (componentHolder != null) {
      componentHolder.a();
    }
  }

}
