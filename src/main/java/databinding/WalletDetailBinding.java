/*
 * Binds a ScrollView-rooted detail layout made of text views, a plain divider view and a nested
 * section. inflate creates the layout and passes its root to bind, which looks up seven children
 * in order. The content child is wrapped by ContentWalletDetailBinding.bind before the lookups
 * continue. The first missing child stops bind with a NullPointerException naming its id, and only
 * a full set of successful lookups reaches the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * One wallet transaction (R.layout.wallet_detail); content holds its ride part.
 */
public final class WalletDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView amount;

  /**
   * Declared as plain View, so any view class with id channel_divider is accepted.
   */
  @NonNull
  public final View channelDivider;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelTitle;

  /**
   * A nested binding built from the child with id content, not the view itself.
   */
  @NonNull
  public final ContentWalletDetailBinding content;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView description;

  private WalletDetailBinding(@NonNull ScrollView rootView, @NonNull TextView amount,
      @NonNull View channelDivider, @NonNull TextView channelName, @NonNull TextView channelTitle,
      @NonNull ContentWalletDetailBinding content, @NonNull TextView createdAt,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.amount = amount;
    this.channelDivider = channelDivider;
    this.channelName = channelName;
    this.channelTitle = channelTitle;
    this.content = content;
    this.createdAt = createdAt;
    this.description = description;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; the addView below attaches and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletDetailBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the error after the block can name the missing child.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.channel_divider;
      View channelDivider = ViewBindings.findChildViewById(rootView, id);
      if (channelDivider == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_title;
      TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Whatever the nested bind throws propagates out of this method unchanged, before created_at
      // and description are looked up.
      ContentWalletDetailBinding binding_content = ContentWalletDetailBinding.bind(content);

      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new WalletDetailBinding((ScrollView) rootView, amount, channelDivider, channelName,
          channelTitle, binding_content, createdAt, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
