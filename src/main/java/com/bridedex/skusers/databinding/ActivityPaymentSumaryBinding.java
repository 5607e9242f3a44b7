/*
 * Binds the views of the activity_payment_sumary layout to final fields so callers avoid repeated
 * id lookups. The inflate overloads inflate that layout, optionally attach it, and pass the root
 * to bind. bind resolves every required view in a fixed order, turns the included toolbar into its
 * own binding, and either returns a complete instance or throws for the first view that is absent.
 * getRoot returns the same root view that bind received.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

/**
 * The private constructor leaves bind as the only way to create an instance.
 */
public final class ActivityPaymentSumaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final TextView issueDate;

  @NonNull
  public final Button makePayment;

  @NonNull
  public final TextView payDate;

  @NonNull
  public final LinearLayout payInfo;

  /**
   * A RelativeLayout found by id below the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final ScrollView summary;

  /**
   * Holds the toolbar's binding object rather than its View.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final TextView totalPayment;

  private ActivityPaymentSumaryBinding(@NonNull RelativeLayout rootView, @NonNull TextView dueDate,
      @NonNull TextView issueDate, @NonNull Button makePayment, @NonNull TextView payDate,
      @NonNull LinearLayout payInfo, @NonNull RelativeLayout rootViewActivity,
      @NonNull TextView schoolName, @NonNull ScrollView summary, @NonNull ToolbarNewBinding toolbar,
      @NonNull TextView totalPayment) {
    this.rootView = rootView;
    this.dueDate = dueDate;
    this.issueDate = issueDate;
    this.makePayment = makePayment;
    this.payDate = payDate;
    this.payInfo = payInfo;
    this.rootViewActivity = rootViewActivity;
    this.schoolName = schoolName;
    this.summary = summary;
    this.toolbar = toolbar;
    this.totalPayment = totalPayment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSumaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSumaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root, not parent; with
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_sumary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSumaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The id variable is updated before each lookup, so a break leaves it holding the id of the
    // view that failed, and only that path reaches the code after this block.
    missingId: {
      id = R.id.dueDate;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.issueDate;
      TextView issueDate = ViewBindings.findChildViewById(rootView, id);
      if (issueDate == null) {
        break missingId;
      }

      id = R.id.make_payment;
      Button makePayment = ViewBindings.findChildViewById(rootView, id);
      if (makePayment == null) {
        break missingId;
      }

      id = R.id.payDate;
      TextView payDate = ViewBindings.findChildViewById(rootView, id);
      if (payDate == null) {
        break missingId;
      }

      id = R.id.payInfo;
      LinearLayout payInfo = ViewBindings.findChildViewById(rootView, id);
      if (payInfo == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.summary;
      ScrollView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a generic View and then bound by ToolbarNewBinding.bind, which
      // handles the views inside the included layout.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.total_payment;
      TextView totalPayment = ViewBindings.findChildViewById(rootView, id);
      if (totalPayment == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new ActivityPaymentSumaryBinding((RelativeLayout) rootView, dueDate, issueDate,
          makePayment, payDate, payInfo, rootViewActivity, schoolName, summary, binding_toolbar,
          totalPayment);
    }
    // The message carries the full resource name, e.g. com.bridedex.skusers:id/dueDate, rather
    // than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so a layout that lacks a required view fails at bind time rather than on
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
