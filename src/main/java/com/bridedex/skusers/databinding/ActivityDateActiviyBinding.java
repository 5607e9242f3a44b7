/*
 * Holds typed references to the views of the activity_date_activiy layout. Either inflate overload
 * builds the tree and hands its root to bind, which looks up each required child by ID in a fixed
 * order, wraps the included toolbar in its own ToolbarNewBinding, and only then calls the private
 * constructor. bind can also be called directly on a tree that is already inflated. A returned
 * instance therefore has every field set, and since the fields are final it describes exactly one
 * tree.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

public final class ActivityDateActiviyBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateEditText;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView endDateEditText;

  @NonNull
  public final LinearLayout endDateLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RelativeLayout pickerLayout;

  /**
   * Found among rootView's descendants, so it is a different view from rootView despite the
   * similar name.
   */
  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final AutoSizeText subtitle;

  /**
   * A binding for the included toolbar layout, not a View; use toolbar.getRoot() to reach the
   * toolbar's own root view.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final RelativeLayout viewGroup;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view.
   */
  private ActivityDateActiviyBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateEditText,
      @NonNull LinearLayout dateLayout, @NonNull DatePicker datePicker,
      @NonNull TextView endDateEditText, @NonNull LinearLayout endDateLayout,
      @NonNull Button nextButton, @NonNull RelativeLayout pickerLayout,
      @NonNull RelativeLayout rootViewActivity, @NonNull AutoSizeText subtitle,
      @NonNull ToolbarNewBinding toolbar, @NonNull RelativeLayout viewGroup) {
    this.rootView = rootView;
    this.dateEditText = dateEditText;
    this.dateLayout = dateLayout;
    this.datePicker = datePicker;
    this.endDateEditText = endDateEditText;
    this.endDateLayout = endDateLayout;
    this.nextButton = nextButton;
    this.pickerLayout = pickerLayout;
    this.rootViewActivity = rootViewActivity;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDateActiviyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDateActiviyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // separately lets bind receive the layout root rather than the parent. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_date_activiy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDateActiviyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found. Lookups run in field order, so if both datePicker and nextButton are missing,
    // only datePicker is reported.
    missingId: {
      id = R.id.dateEditText;
      // findChildViewById searches rootView's descendants, skipping rootView itself, and returns
      // null when no view has that ID.
      TextView dateEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEditText == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.end_date_edit_text;
      TextView endDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (endDateEditText == null) {
        break missingId;
      }

      id = R.id.end_date_layout;
      LinearLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pickerLayout;
      RelativeLayout pickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AutoSizeText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is the root of an included layout;
      // ToolbarNewBinding.bind then resolves that layout's own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.viewGroup;
      RelativeLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, even after every lookup has passed.
      return new ActivityDateActiviyBinding((RelativeLayout) rootView, dateEditText, dateLayout,
          datePicker, endDateEditText, endDateLayout, nextButton, pickerLayout, rootViewActivity,
          subtitle, binding_toolbar, viewGroup);
    }
    // This is reached only through break, so id is the missing view's id. The message then reads,
    // for example, "Missing required view with ID: com.bridedex.skusers:id/datePicker".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to catch a missing-view failure must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
