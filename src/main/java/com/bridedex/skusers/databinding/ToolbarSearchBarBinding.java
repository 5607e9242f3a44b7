/*
 * Inflates toolbar_search_bar and binds a back LinearLayout, a left ImageView, a search
 * LinearLayout with its EditText, and two of the app's customsviews TextViews for previousClass
 * and titleToolbar. The RelativeLayout root is kept only in rootView and returned by getRoot. bind
 * looks the six children up in a fixed order and throws naming the first one it cannot find.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ToolbarSearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backObject;

  @NonNull
  public final ImageView buttonLeft;

  /**
   * Both TextView fields use the customsviews class imported above, not the platform one, so the
   * layout must declare that class at these ids.
   */
  @NonNull
  public final TextView previousClass;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchBarEditText;

  @NonNull
  public final TextView titleToolbar;

  private ToolbarSearchBarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backObject, @NonNull ImageView buttonLeft,
      @NonNull TextView previousClass, @NonNull LinearLayout searchBar,
      @NonNull EditText searchBarEditText, @NonNull TextView titleToolbar) {
    this.rootView = rootView;
    this.backObject = backObject;
    this.buttonLeft = buttonLeft;
    this.previousClass = previousClass;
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
  public static ToolbarSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters during inflation; attachment happens
    // separately and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup so that a break leaves the failing id in place for
    // the error message built after the block.
    missingId: {
      id = R.id.backObject;
      LinearLayout backObject = ViewBindings.findChildViewById(rootView, id);
      if (backObject == null) {
        break missingId;
      }

      id = R.id.buttonLeft;
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.previousClass;
      TextView previousClass = ViewBindings.findChildViewById(rootView, id);
      if (previousClass == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarEditText;
      // Looked up from the root, not from searchBar, so the EditText is found wherever it sits
      // below the root.
      EditText searchBarEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEditText == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // The root cast happens last, after all six lookups, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than the missing-id error.
      return new ToolbarSearchBarBinding((RelativeLayout) rootView, backObject, buttonLeft,
          previousClass, searchBar, searchBarEditText, titleToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
