package io.cyvenor.tada.rider.view.dialogs.globalDialog;

import app.base.BaseRiderActivity;

import app.dialog.GlobalDialogInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import k8.g_2;

/**
 * Subclasses must belong to this package; the constructor registers the listener before any
 * context exists.
 */
public abstract class GlobalDialogBaseActivity extends BaseRiderActivity implements m8.b_2 {

  private final Object componentManagerLock = new Object();

  private volatile k8.a_2 componentManager;

  private boolean injected = false;

  private g_2 componentHolder;

  GlobalDialogBaseActivity() {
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

  private void injectIfNeeded() {
    // When the application is not an m8.b_2, componentHolder stays null, which onDestroy checks
    // before use.
    if (!(getApplication() instanceof m8.b_2)) {
      return;
    }

    this.componentHolder = getComponentManager().b();
    if (componentHolder.b()) {
      componentHolder.c(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object B() {
    return getComponentManager().B();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return j8.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final k8.a_2 getComponentManager() {
    if (componentManager == null) {
      // The volatile field and the second null check under the lock mean only one instance is
      // created, and other threads see it fully built.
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

  /**
   * Injects this activity through the generated component, only once.
   */
  protected void injectActivity(){
    if (!injected) {
      // Set first, so a later callback skips injection. The casts throw unless B() yields a
      // GlobalDialogInjector and m8.d_2.a(this) yields a GlobalDialogActivity.
      injected = true;
      ((GlobalDialogInjector) B()).inject((GlobalDialogActivity) m8.d_2.a(this));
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
    if (componentHolder != null) {
      componentHolder.a();
    }
  }

}
