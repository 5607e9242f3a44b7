/*
 * Gives typed field access to the views of the appointment list screen, built from
 * R.layout.activity_appointment2 by the inflate overloads or from an existing tree by bind. bind
 * resolves each required child id in a fixed order and turns the toolbar child into a
 * ToolbarNewOnlyButtonsBinding. Only then does it call the private constructor, so every field of
 * a returned binding is set. The first missing id stops bind with a NullPointerException that
 * names that id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivityAppointment2Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Unlike the public fields, it is the view passed to
   * bind itself, not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appointmentRecyclerview;

  @NonNull
  public final LinearLayout datePicked;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dateToFilter;

  @NonNull
  public final LinearLayout filterCombo;

  @NonNull
  public final AppCompatTextView messageEmpty;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * A nested binding rather than a view, so the toolbar's inner views are reached through this
   * field.
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  @NonNull
  public final TextView typeFilter;

  private ActivityAppointment2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appointmentRecyclerview, @NonNull LinearLayout datePicked,
      @NonNull TextView dateText, @NonNull TextView dateToFilter, @NonNull LinearLayout filterCombo,
      @NonNull AppCompatTextView messageEmpty, @NonNull RelativeLayout rootViewActivity,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull ToolbarNewOnlyButtonsBinding toolbar,
      @NonNull TextView typeFilter) {
    this.rootView = rootView;
    this.appointmentRecyclerview = appointmentRecyclerview;
    this.datePicked = datePicked;
    this.dateText = dateText;
    this.dateToFilter = dateToFilter;
    this.filterCombo = filterCombo;
    this.messageEmpty = messageEmpty;
    this.rootViewActivity = rootViewActivity;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
    this.typeFilter = typeFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so bind receives the layout's root even when
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_appointment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointment2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The layout ids appointment_recyclerview and message_empty map to camelCase fields, so
      // search the layout file by the id, not by the field name.
      id = R.id.appointment_recyclerview;
      RecyclerView appointmentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRecyclerview == null) {
        break missingId;
      }

      id = R.id.datePicked;
      LinearLayout datePicked = ViewBindings.findChildViewById(rootView, id);
      if (datePicked == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateToFilter;
      TextView dateToFilter = ViewBindings.findChildViewById(rootView, id);
      if (dateToFilter == null) {
        break missingId;
      }

      id = R.id.filterCombo;
      LinearLayout filterCombo = ViewBindings.findChildViewById(rootView, id);
      if (filterCombo == null) {
        break missingId;
      }

      id = R.id.message_empty;
      AppCompatTextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before typeFilter is looked up. A failure inside
      // ToolbarNewOnlyButtonsBinding.bind therefore propagates first, even when typeFilter is also
      // missing.
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      id = R.id.typeFilter;
      TextView typeFilter = ViewBindings.findChildViewById(rootView, id);
      if (typeFilter == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all ten lookups. A root of another
      // type passes every lookup and then throws a ClassCastException at this point.
      return new ActivityAppointment2Binding((ConstraintLayout) rootView, appointmentRecyclerview,
          datePicked, dateText, dateToFilter, filterCombo, messageEmpty, rootViewActivity,
          swiperefresh, binding_toolbar, typeFilter);
    }
    // For example, if the tree lacks the swipe refresh view, the first seven lookups succeed and
    // id is left at R.id.swiperefresh. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
