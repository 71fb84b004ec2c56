/*
 * Binds a large ConstraintLayout-rooted screen to twenty-four public typed fields: header image
 * buttons, a message input, a reply area, a message list and several layout helpers. inflate
 * builds the tree from the layout resource and passes its root to bind. bind finds twenty-three
 * children by id in ascending id order and uses the root itself for the remaining field. As a
 * result one object is reachable both as bodyLayout and through getRoot. If any lookup fails, bind
 * throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposerScreenBinding implements ViewBinding {
  /**
   * The same object as bodyLayout; both come from casting the one root view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final ImageButton emojiButton;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout inputLayout;

  /**
   * Typed only as View, so any view class at this id passes the lookup; separatorView and
   * overlayView follow the same rule.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ConstraintLayout replyLayout;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here. Changing the layout's root to
   * another type therefore breaks both this field and getRoot.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * A ConstraintLayout Group is a View found by id like the others; changing its visibility
   * applies to the views it references in the layout.
   */
  @NonNull
  public final Group extrasGroup;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Private, so every instance comes from bind. bind passes all twenty-five arguments non-null,
   * with the root appearing twice, as rootView and as bodyLayout.
   */
  private ComposerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton attachButton,
      @NonNull ImageButton emojiButton, @NonNull ImageButton micButton,
      @NonNull ImageButton moreButton, @NonNull TextView titleText,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout inputLayout,
      @NonNull View dividerView, @NonNull TextView nameText, @NonNull ImageView avatarImage,
      @NonNull EditText messageInput, @NonNull ConstraintLayout replyLayout,
      @NonNull TextView replyText, @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull Group extrasGroup,
      @NonNull View separatorView, @NonNull LinearLayout actionRow, @NonNull ScrollView scrollView,
      @NonNull RecyclerView messageList, @NonNull TextView timeText, @NonNull View overlayView,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.attachButton = attachButton;
    this.emojiButton = emojiButton;
    this.micButton = micButton;
    this.moreButton = moreButton;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.inputLayout = inputLayout;
    this.dividerView = dividerView;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.messageInput = messageInput;
    this.replyLayout = replyLayout;
    this.replyText = replyText;
    this.footerLayout = footerLayout;
    this.bodyLayout = bodyLayout;
    this.extrasGroup = extrasGroup;
    this.separatorView = separatorView;
    this.actionRow = actionRow;
    this.scrollView = scrollView;
    this.messageList = messageList;
    this.timeText = timeText;
    this.overlayView = overlayView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false: the root is built without container layout params and left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root even when a parent is supplied, so bind
    // always receives this layout's own root.
    View root = inflater.inflate(2131492910, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // The labeled block lets each failed lookup skip the constructor and land on the error code
    // below. id lives outside the block so it can still be read there.
    missingId: {
      id = 2131296504;
      // findChildViewById returns a generic type, so a view at this id that is not an ImageButton
      // throws ClassCastException at this assignment instead of the missing-view exception. The
      // same holds for every typed lookup below.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131296619;
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = 2131296626;
      ImageButton emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = 2131296666;
      ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = 2131296671;
      // Lookups run strictly in this order. If both this button and titleText were absent, the
      // error would name this id and titleText would never be checked.
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = 2131296683;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296746;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131297038;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131297039;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131297060;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131297062;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131297112;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131297280;
      ConstraintLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = 2131297300;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = 2131297550;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups, with no id assigned because no lookup
      // is needed. A root that is not a ConstraintLayout therefore throws ClassCastException
      // before extrasGroup and the later ids are checked.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = 2131298192;
      Group extrasGroup = ViewBindings.findChildViewById(rootView, id);
      if (extrasGroup == null) {
        break missingId;
      }

      id = 2131298193;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131298195;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131298196;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131298274;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = 2131298620;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131298747;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131298748;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once through this cast and once as bodyLayout from
      // the earlier cast of the same object.
      return new ComposerScreenBinding((ConstraintLayout) rootView, backButton, attachButton,
          emojiButton, micButton, moreButton, titleText, headerLayout, inputLayout, dividerView,
          nameText, avatarImage, messageInput, replyLayout, replyText, footerLayout, bodyLayout,
          extrasGroup, separatorView, actionRow, scrollView, messageList, timeText, overlayView,
          mainLayout);
    }
    // id holds the last value set before the break, which is exactly the lookup that returned
    // null; getResourceName turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
