/*
 * Maps the views of the activity_payments layout to typed final fields, covering a list, a filter
 * spinner, swipe-to-refresh and two included layouts. Callers obtain an instance through either
 * inflate overload, which inflates and optionally attaches the layout before calling bind, or
 * through bind directly on an existing root. bind checks every required view in a fixed order and
 * stops with an exception at the first absent id. The included progress bar and toolbar layouts
 * are exposed as their own binding objects, not as raw views.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

/**
 * Created only by bind through the private constructor; all fields are final and non-null once
 * built.
 */
public final class ActivityPaymentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addAllPayments;

  @NonNull
  public final LinearLayout filterCombo;

  @NonNull
  public final Spinner filterPayments;

  @NonNull
  public final Button makePayment;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Binding of the included progress bar layout, used to reach the views inside it.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  @NonNull
  public final RecyclerView recyclerViewPayments;

  @NonNull
  public final RelativeLayout rootViewActivity;

  /**
   * The swipe-to-refresh container found by id swiperefresh below the root.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Binding of the included toolbar, produced by ToolbarNewBinding.bind.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final LinearLayout totalPaymentBox;

  private ActivityPaymentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addAllPayments, @NonNull LinearLayout filterCombo,
      @NonNull Spinner filterPayments, @NonNull Button makePayment, @NonNull TextView messageEmpty,
      @NonNull ProgressBar progressBar, @NonNull ProgressBarLayoutBinding progressBarLayout,
      @NonNull RecyclerView recyclerViewPayments, @NonNull RelativeLayout rootViewActivity,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull ToolbarNewBinding toolbar,
      @NonNull LinearLayout totalPaymentBox) {
    this.rootView = rootView;
    this.addAllPayments = addAllPayments;
    this.filterCombo = filterCombo;
    this.filterPayments = filterPayments;
    this.makePayment = makePayment;
    this.messageEmpty = messageEmpty;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.recyclerViewPayments = recyclerViewPayments;
    this.rootViewActivity = rootViewActivity;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
    this.totalPaymentBox = totalPaymentBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself; attaching is
    // then done by hand. attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing view still throws after root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id naming that
    // view; the code after this block runs only on such a break.
    missingId: {
      id = R.id.add_all_payments;
      TextView addAllPayments = ViewBindings.findChildViewById(rootView, id);
      if (addAllPayments == null) {
        break missingId;
      }

      id = R.id.filterCombo;
      LinearLayout filterCombo = ViewBindings.findChildViewById(rootView, id);
      if (filterCombo == null) {
        break missingId;
      }

      id = R.id.filterPayments;
      Spinner filterPayments = ViewBindings.findChildViewById(rootView, id);
      if (filterPayments == null) {
        break missingId;
      }

      id = R.id.make_payment;
      Button makePayment = ViewBindings.findChildViewById(rootView, id);
      if (makePayment == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      // The included layout is found as a plain View, then its inner views are bound by
      // ProgressBarLayoutBinding.bind.
      ProgressBarLayoutBinding binding_progressBarLayout = ProgressBarLayoutBinding.bind(progressBarLayout);

      id = R.id.recyclerViewPayments;
      RecyclerView recyclerViewPayments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPayments == null) {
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
      // The included toolbar View is wrapped in its own binding the same way.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.total_payment_box;
      LinearLayout totalPaymentBox = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentBox == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; casting the root to RelativeLayout throws
      // ClassCastException if bind was given another view type.
      return new ActivityPaymentsBinding((RelativeLayout) rootView, addAllPayments, filterCombo,
          filterPayments, makePayment, messageEmpty, progressBar, binding_progressBarLayout,
          recyclerViewPayments, rootViewActivity, swiperefresh, binding_toolbar, totalPaymentBox);
    }
    // Reports the name of the view that stopped the lookups, e.g.
    // com.bridedex.skusers:id/swiperefresh, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate declares it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
