/*
 * Maps layout resource ids to data-binding classes for six layouts. A static table turns each
 * layout id into a small local index. getDataBinder switches on that index, checks the root view's
 * tag and builds the matching binding class. Layouts that are not in the table give null.
 * collectDependencies adds the base adapters mapper alongside this one.
 */
package io.cyvenor.tada.rider;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityErrorSocialAccountBinding;
import databinding.ActivityLoginLinkedAccountBinding;
import databinding.ActivityMvlContactBinding;
import databinding.ActivitySignUpPersonalInfoBinding;
import databinding.DialogNoFrameSuccessBinding;
import databinding.MvlToolbarBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids and values are local indexes 1 to 6; 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(6);
  
  static {
    layoutIdMap.put(io.cyvenor.tada.R.layout.activity_error_social_account, 1);
    layoutIdMap.put(io.cyvenor.tada.R.layout.activity_login_linked_account, 2);
    layoutIdMap.put(io.cyvenor.tada.R.layout.activity_mvl_contact, 3);
    layoutIdMap.put(io.cyvenor.tada.R.layout.activity_sign_up_personal_info, 4);
    layoutIdMap.put(io.cyvenor.tada.R.layout.dialog_no_frame_success, 5);
    layoutIdMap.put(io.cyvenor.tada.R.layout.mvl_toolbar, 6);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout gives 0 here, so for example any id not put in the table above skips the
    // switch and falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag is an error, not a miss: every known layout needs its tag to pick and confirm
      // its binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal "layout/<name>_0" exactly; a tag from any other layout or variant
          // throws instead of returning null.
          if ("layout/activity_error_social_account_0".equals(tag)) {
            return new ActivityErrorSocialAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_error_social_account is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_login_linked_account_0".equals(tag)) {
            return new ActivityLoginLinkedAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_linked_account is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_mvl_contact_0".equals(tag)) {
            return new ActivityMvlContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mvl_contact is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_sign_up_personal_info_0".equals(tag)) {
            return new ActivitySignUpPersonalInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up_personal_info is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_no_frame_success_0".equals(tag)) {
            return new DialogNoFrameSuccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_frame_success is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/mvl_toolbar_0".equals(tag)) {
            return new MvlToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mvl_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
