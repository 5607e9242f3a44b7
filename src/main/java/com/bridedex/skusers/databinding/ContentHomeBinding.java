/*
 * Binds the content_home layout: a RelativeLayout root holding a TabLayout, an included toolbar
 * and a CustomViewPage. inflate creates the tree and passes it to bind. bind casts the root first,
 * then looks up the three children in order, wrapping the included toolbar in a
 * ToolbarMenuBinding. The private root and the public rootView field refer to the same inflated
 * view, which is unlike bindings where rootView is a separate child.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;

public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarMenuBinding toolbarContent;

  @NonNull
  public final CustomViewPage viewPager;

  private ContentHomeBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ToolbarMenuBinding toolbarContent,
      @NonNull CustomViewPage viewPager) {
    this.root = root;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbarContent = toolbarContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root to RelativeLayout before any child lookup. A root of another type therefore
   * throws a ClassCastException even when every child exists.
   */
  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing view. For
    // example, a layout without tabLayout reports tabLayout, and toolbarContent and viewPager are
    // never searched.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      View toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }
      // The toolbar binding is built before viewPager is looked up, so anything
      // ToolbarMenuBinding.bind throws comes ahead of a missing-viewPager report.
      ToolbarMenuBinding binding_toolbarContent = ToolbarMenuBinding.bind(toolbarContent);

      id = R.id.viewPager;
      CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView_ is passed twice, once as the private root and once as the public rootView.
      return new ContentHomeBinding(rootView_, rootView_, tabLayout, binding_toolbarContent,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
