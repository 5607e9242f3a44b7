/*
 * Inflates toolbar_menu and binds seven children of its RelativeLayout root: a background
 * RelativeLayout, a badge ImageView, a right ImageView, a CircleImageView, a search LinearLayout
 * with its EditText, and a title TextView. The constructor is private, so every instance comes out
 * of bind with all fields non-null. bind checks the children one at a time and, at the first
 * absent id, throws a NullPointerException carrying that id's resource name. No field aliases the
 * root; only getRoot exposes it.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ToolbarMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final ImageView badgeIndicator;

  @NonNull
  public final ImageView buttonRight;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, so the layout must
   * declare that class at imageParent or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageParent;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchBarEditText;

  @NonNull
  public final TextView titleToolbar;

  private ToolbarMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull ImageView badgeIndicator,
      @NonNull ImageView buttonRight, @NonNull CircleImageView imageParent,
      @NonNull LinearLayout searchBar, @NonNull EditText searchBarEditText,
      @NonNull TextView titleToolbar) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.badgeIndicator = badgeIndicator;
    this.buttonRight = buttonRight;
    this.imageParent = imageParent;
    this.searchBar = searchBar;
    this.searchBarEditText = searchBarEditText;
    this.titleToolbar = titleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent
    // explicitly, which needs a non-null parent, and bind still receives the layout root.
    View root = inflater.inflate(R.layout.toolbar_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump to the shared error path with id holding the
    // id that failed; a successful run returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.badgeIndicator;
      ImageView badgeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (badgeIndicator == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      ImageView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.imageParent;
      CircleImageView imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarEditText;
      // Looked up from the root rather than from searchBar, so the EditText only has to sit
      // somewhere below the root.
      EditText searchBarEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEditText == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      return new ToolbarMenuBinding((RelativeLayout) rootView, backgroundCircle, badgeIndicator,
          buttonRight, imageParent, searchBar, searchBarEditText, titleToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
