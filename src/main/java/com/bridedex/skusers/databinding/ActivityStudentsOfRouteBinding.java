/*
 * Binds the activity_students_of_route layout, whose root is a ConstraintLayout, to thirteen
 * required child views. One of them, the toolbar, is exposed as a nested ToolbarNewBinding. Both
 * inflate methods end in bind, which looks up each id in a fixed order and builds the toolbar
 * binding once its view is found. It creates the object only when every lookup succeeds. The first
 * missing id stops the process with an exception naming it, so a returned binding never holds a
 * null field.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivityStudentsOfRouteBinding implements ViewBinding {
  /**
   * The only private field; callers reach it through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClear;

  @NonNull
  public final ImageView iconSearch;

  /**
   * Typed as a plain View, so the lookup accepts whatever view type carries this id.
   */
  @NonNull
  public final View lineSeparator;

  @NonNull
  public final AppCompatTextView messageEmpty;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final ProgressBar progressBarLoadingScreen;

  @NonNull
  public final RecyclerView recyclerViewStudentRoutes;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final AppCompatEditText searchBarEditText;

  @NonNull
  public final LinearLayoutCompat searchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeStudents;

  /**
   * Holds the nested binding built from the toolbar view, not the view itself.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  private ActivityStudentsOfRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClear, @NonNull ImageView iconSearch, @NonNull View lineSeparator,
      @NonNull AppCompatTextView messageEmpty, @NonNull LinearLayout progressBarLayout,
      @NonNull ProgressBar progressBarLoadingScreen,
      @NonNull RecyclerView recyclerViewStudentRoutes, @NonNull ConstraintLayout searchBar,
      @NonNull AppCompatEditText searchBarEditText, @NonNull LinearLayoutCompat searchLayout,
      @NonNull SwipeRefreshLayout swipeStudents, @NonNull ToolbarNewBinding toolbar,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.iconSearch = iconSearch;
    this.lineSeparator = lineSeparator;
    this.messageEmpty = messageEmpty;
    this.progressBarLayout = progressBarLayout;
    this.progressBarLoadingScreen = progressBarLoadingScreen;
    this.recyclerViewStudentRoutes = recyclerViewStudentRoutes;
    this.searchBar = searchBar;
    this.searchBarEditText = searchBarEditText;
    this.searchLayout = searchLayout;
    this.swipeStudents = swipeStudents;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant return type gives callers the ConstraintLayout without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityStudentsOfRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are ignored and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentsOfRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The view is attached afterwards
    // when attachToParent is true, which then needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_students_of_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentsOfRouteBinding bind(@NonNull View rootView) {
    // Holds the id being checked so that after a break the error path names the missing view.
    int id;
    // Every lookup below breaks out of this block on null; only a full pass reaches the
    // constructor call.
    missingId: {
      id = R.id.buttonClear;
      ImageView buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      // No type is enforced here beyond View, unlike the typed lookups around it.
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      AppCompatTextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progressBarLoadingScreen;
      ProgressBar progressBarLoadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingScreen == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudentRoutes;
      RecyclerView recyclerViewStudentRoutes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudentRoutes == null) {
        break missingId;
      }

      id = R.id.searchBar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarEditText;
      // The result is assigned to an AppCompatEditText, so a differently typed element with this
      // id throws ClassCastException on assignment.
      AppCompatEditText searchBarEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEditText == null) {
        break missingId;
      }

      // Ids in this layout mix styles, such as search_layout and searchBar, while the fields use
      // camelCase. Renaming an id in the XML changes the R.id constant used here.
      id = R.id.search_layout;
      LinearLayoutCompat searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.swipeStudents;
      SwipeRefreshLayout swipeStudents = ViewBindings.findChildViewById(rootView, id);
      if (swipeStudents == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Created before toolbar_layout is checked. If that final lookup fails, this binding is
      // dropped and the exception names toolbar_layout.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityStudentsOfRouteBinding((ConstraintLayout) rootView, buttonClear, iconSearch,
          lineSeparator, messageEmpty, progressBarLayout, progressBarLoadingScreen,
          recyclerViewStudentRoutes, searchBar, searchBarEditText, searchLayout, swipeStudents,
          binding_toolbar, toolbarLayout);
    }
    // Example: with searchBarEditText missing, eight lookups pass first, id equals
    // R.id.searchBarEditText, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
