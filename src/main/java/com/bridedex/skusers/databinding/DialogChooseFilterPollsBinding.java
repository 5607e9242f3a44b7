/*
 * Binds the dialog_choose_filter_polls layout. bind resolves nine required child views by id in a
 * fixed order, then either returns a binding holding all of them or throws naming the first one
 * absent. Most fields use the app's own TextView from customsviews, while textDialog uses the
 * platform TextView. Each lookup is typed to match, so a layout view of the wrong class surfaces
 * as a ClassCastException during bind.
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

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class DialogChooseFilterPollsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allFilter;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView dateFilter;

  @NonNull
  public final TextView doneFilter;

  @NonNull
  public final TextView pendingFilter;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Fully qualified because the simple name TextView already refers to the imported custom class.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  @NonNull
  public final TextView todayFilter;

  private DialogChooseFilterPollsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allFilter, @NonNull TextView cancel, @NonNull TextView dateFilter,
      @NonNull TextView doneFilter, @NonNull TextView pendingFilter,
      @NonNull RelativeLayout rootLayout, @NonNull android.widget.TextView textDialog,
      @NonNull RelativeLayout tittleLayout, @NonNull TextView todayFilter) {
    this.rootView = rootView;
    this.allFilter = allFilter;
    this.cancel = cancel;
    this.dateFilter = dateFilter;
    this.doneFilter = doneFilter;
    this.pendingFilter = pendingFilter;
    this.rootLayout = rootLayout;
    this.textDialog = textDialog;
    this.tittleLayout = tittleLayout;
    this.todayFilter = todayFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseFilterPollsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseFilterPollsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is always the layout root. When attaching is
    // requested, addView does it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_filter_polls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseFilterPollsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in alphabetical order of id name, and a break skips the return with id still set
    // to the failed lookup. For example, with all_filter and cancel present but date_filter
    // missing, the error names date_filter.
    missingId: {
      id = R.id.all_filter;
      TextView allFilter = ViewBindings.findChildViewById(rootView, id);
      if (allFilter == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.date_filter;
      TextView dateFilter = ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }

      id = R.id.done_filter;
      TextView doneFilter = ViewBindings.findChildViewById(rootView, id);
      if (doneFilter == null) {
        break missingId;
      }

      id = R.id.pending_filter;
      TextView pendingFilter = ViewBindings.findChildViewById(rootView, id);
      if (pendingFilter == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // This rootLayout is a descendant found by id. It is a different view from the root that
      // getRoot returns.
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      android.widget.TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.tittleLayout;
      RelativeLayout tittleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tittleLayout == null) {
        break missingId;
      }

      id = R.id.today_filter;
      TextView todayFilter = ViewBindings.findChildViewById(rootView, id);
      if (todayFilter == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type.
      return new DialogChooseFilterPollsBinding((RelativeLayout) rootView, allFilter, cancel,
          dateFilter, doneFilter, pendingFilter, rootLayout, textDialog, tittleLayout, todayFilter);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
