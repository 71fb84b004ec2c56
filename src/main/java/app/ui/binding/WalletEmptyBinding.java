/*
 * Wraps the wallet history's empty-state view, whose root is a single TextView, so binding is one
 * null check and one cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.cyvenor.tada.rider.R;

/**
 * The wallet history's empty state (R.layout.wallet_empty), included in R.layout.wallet.
 */
public final class WalletEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private WalletEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletEmptyBinding bind(@NonNull View rootView) {
    // This bind does no lookup that would fail on a null root, so it checks explicitly and names
    // the parameter in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any type other than TextView throws ClassCastException here.
    return new WalletEmptyBinding((TextView) rootView);
  }
}
