/*
 * Wraps the fragment_attendance layout in one holder: a RecyclerView of attendances, interval
 * label and text, an empty message, and a navigation row with previous and next ImageButtons. The
 * inflate methods create the tree and pass it to bind, which checks every required child by id
 * before building the holder. A missing child produces a NullPointerException naming it. The
 * FrameLayout root is exposed both through getRoot and through rootAttendance.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class FragmentAttendanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attendancesRecyclerView;

  /**
   * A plain View with no more specific type, so any view class with the divisor id satisfies the
   * lookup.
   */
  @NonNull
  public final View divisor;

  @NonNull
  public final AppCompatTextView intervalLabel;

  @NonNull
  public final AppCompatTextView intervalText;

  @NonNull
  public final AppCompatTextView messageEmpty;

  @NonNull
  public final LinearLayoutCompat navigationLayout;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton previews;

  /**
   * The same object as the root, assigned by casting in bind, not by searching.
   */
  @NonNull
  public final FrameLayout rootAttendance;

  private FragmentAttendanceBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView attendancesRecyclerView, @NonNull View divisor,
      @NonNull AppCompatTextView intervalLabel, @NonNull AppCompatTextView intervalText,
      @NonNull AppCompatTextView messageEmpty, @NonNull LinearLayoutCompat navigationLayout,
      @NonNull ImageButton nextButton, @NonNull ImageButton previews,
      @NonNull FrameLayout rootAttendance) {
    this.rootView = rootView;
    this.attendancesRecyclerView = attendancesRecyclerView;
    this.divisor = divisor;
    this.intervalLabel = intervalLabel;
    this.intervalText = intervalText;
    this.messageEmpty = messageEmpty;
    this.navigationLayout = navigationLayout;
    this.nextButton = nextButton;
    this.previews = previews;
    this.rootAttendance = rootAttendance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached. The optional parent supplies layout params, and
    // attachToParent true adds the view afterwards, so it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttendanceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Lookups run in field order with id updated first, so the thrown message names the first view
    // the layout lacks. For example, if intervalText and previews are both missing, intervalText
    // is reported.
    missingId: {
      id = R.id.attendancesRecyclerView;
      RecyclerView attendancesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attendancesRecyclerView == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.intervalLabel;
      AppCompatTextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.intervalText;
      AppCompatTextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      AppCompatTextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      // The layout id is navigation_layout while the field uses its camel-case form,
      // navigationLayout; the lookup depends on the R.id name, not on the field.
      id = R.id.navigation_layout;
      LinearLayoutCompat navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previews;
      ImageButton previews = ViewBindings.findChildViewById(rootView, id);
      if (previews == null) {
        break missingId;
      }

      // The cast happens only after every child lookup succeeded, so a root that is not a
      // FrameLayout fails with ClassCastException rather than with the missing-view message.
      FrameLayout rootAttendance = (FrameLayout) rootView;

      return new FragmentAttendanceBinding((FrameLayout) rootView, attendancesRecyclerView, divisor,
          intervalLabel, intervalText, messageEmpty, navigationLayout, nextButton, previews,
          rootAttendance);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
