/*
 * Gives typed, non-null access to each view of the activity_event_information layout that a screen
 * needs, so callers read fields instead of repeating lookups. The inflate overloads inflate the
 * layout and hand its root to bind. bind looks up each required child by id in a fixed order,
 * wraps the toolbar view in its own ToolbarNewBinding, and passes all results to the private
 * constructor. The outcome is either a binding whose fields are all set or a NullPointerException
 * naming the first id that is absent. No state is shared beyond the final fields, which are
 * written once and never changed.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, which reaches the private constructor after every lookup has
 * succeeded, so each public field is non-null for the binding's whole life and the view references
 * never change.
 */
public final class ActivityEventInformationBinding implements ViewBinding {
  /**
   * Backs getRoot and is kept private, while the public rootView field exposes the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView addCalendarImageView;

  @NonNull
  public final LinearLayout addCalendarLayout;

  @NonNull
  public final LinearLayout addCalendarSubLayout;

  @NonNull
  public final LinearLayout authorizationLayout;

  @NonNull
  public final TextView autotizationLayout;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final TextView canceledView;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final RelativeLayout confirmMyAttendanceLayout;

  @NonNull
  public final TextView confirmMyAttendanceTextView;

  @NonNull
  public final TextView dateCompleteEvent;

  @NonNull
  public final AutoSizeText dateCreatedText;

  @NonNull
  public final TextView descriptionCommunity;

  @NonNull
  public final LinearLayout dynamicLayout;

  @NonNull
  public final RelativeLayout employeeInformation;

  @NonNull
  public final View gradientView;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ImageView iconActionDynamic;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ViewPager imageEventAdapter;

  @NonNull
  public final ImageView imageEventDefault;

  @NonNull
  public final RelativeLayout imageHeaderView;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View lineButton;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView myAttendanceDate;

  @NonNull
  public final TextView myAttendanceStatus;

  @NonNull
  public final AutoSizeText nameEmployee;

  @NonNull
  public final CircleImageView ownerIcon;

  @NonNull
  public final TextView parents;

  @NonNull
  public final AutoSizeText placeText;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final RecyclerView recyclerViewFiles;

  @NonNull
  public final RecyclerView recyclerViewParentView;

  @NonNull
  public final RecyclerView recyclerViewStudentPermission;

  /**
   * Filled with the layout root itself rather than with a looked-up child, so it is the object
   * that getRoot returns; no id check guards it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout socialLayout;

  @NonNull
  public final TextView students;

  @NonNull
  public final AutoSizeText textActionDynamic;

  @NonNull
  public final TextView titleCommunity;

  /**
   * A nested binding, not a view: the toolbar child is wrapped by ToolbarNewBinding.bind, so its
   * inner views are reached through this object rather than as fields here.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Only stores its arguments and checks none of them; the non-null guarantee comes from bind, the
   * sole caller, which passes the root for both rootView_ and rootView.
   */
  private ActivityEventInformationBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView addCalendarImageView, @NonNull LinearLayout addCalendarLayout,
      @NonNull LinearLayout addCalendarSubLayout, @NonNull LinearLayout authorizationLayout,
      @NonNull TextView autotizationLayout, @NonNull RelativeLayout backgroundCircle,
      @NonNull TextView canceledView, @NonNull LinearLayout commentLayout,
      @NonNull RelativeLayout confirmMyAttendanceLayout,
      @NonNull TextView confirmMyAttendanceTextView, @NonNull TextView dateCompleteEvent,
      @NonNull AutoSizeText dateCreatedText, @NonNull TextView descriptionCommunity,
      @NonNull LinearLayout dynamicLayout, @NonNull RelativeLayout employeeInformation,
      @NonNull View gradientView, @NonNull RelativeLayout headerView,
      @NonNull ImageView iconActionDynamic, @NonNull ImageView imageCheck,
      @NonNull ViewPager imageEventAdapter, @NonNull ImageView imageEventDefault,
      @NonNull RelativeLayout imageHeaderView, @NonNull LinearLayout layoutDots,
      @NonNull LinearLayout likeLayout, @NonNull View line1, @NonNull View line2,
      @NonNull View lineButton, @NonNull View lineTop, @NonNull TextView myAttendanceDate,
      @NonNull TextView myAttendanceStatus, @NonNull AutoSizeText nameEmployee,
      @NonNull CircleImageView ownerIcon, @NonNull TextView parents, @NonNull AutoSizeText placeText,
      @NonNull ProgressBar progressbarLoading, @NonNull RecyclerView recyclerViewFiles,
      @NonNull RecyclerView recyclerViewParentView,
      @NonNull RecyclerView recyclerViewStudentPermission, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewActivity, @NonNull ScrollView scrollView,
      @NonNull LinearLayout socialLayout, @NonNull TextView students,
      @NonNull AutoSizeText textActionDynamic, @NonNull TextView titleCommunity,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView_ = rootView_;
    this.addCalendarImageView = addCalendarImageView;
    this.addCalendarLayout = addCalendarLayout;
    this.addCalendarSubLayout = addCalendarSubLayout;
    this.authorizationLayout = authorizationLayout;
    this.autotizationLayout = autotizationLayout;
    this.backgroundCircle = backgroundCircle;
    this.canceledView = canceledView;
    this.commentLayout = commentLayout;
    this.confirmMyAttendanceLayout = confirmMyAttendanceLayout;
    this.confirmMyAttendanceTextView = confirmMyAttendanceTextView;
    this.dateCompleteEvent = dateCompleteEvent;
    this.dateCreatedText = dateCreatedText;
    this.descriptionCommunity = descriptionCommunity;
    this.dynamicLayout = dynamicLayout;
    this.employeeInformation = employeeInformation;
    this.gradientView = gradientView;
    this.headerView = headerView;
    this.iconActionDynamic = iconActionDynamic;
    this.imageCheck = imageCheck;
    this.imageEventAdapter = imageEventAdapter;
    this.imageEventDefault = imageEventDefault;
    this.imageHeaderView = imageHeaderView;
    this.layoutDots = layoutDots;
    this.likeLayout = likeLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.lineButton = lineButton;
    this.lineTop = lineTop;
    this.myAttendanceDate = myAttendanceDate;
    this.myAttendanceStatus = myAttendanceStatus;
    this.nameEmployee = nameEmployee;
    this.ownerIcon = ownerIcon;
    this.parents = parents;
    this.placeText = placeText;
    this.progressbarLoading = progressbarLoading;
    this.recyclerViewFiles = recyclerViewFiles;
    this.recyclerViewParentView = recyclerViewParentView;
    this.recyclerViewStudentPermission = recyclerViewStudentPermission;
    this.rootView = rootView;
    this.rootViewActivity = rootViewActivity;
    this.scrollView = scrollView;
    this.socialLayout = socialLayout;
    this.students = students;
    this.textActionDynamic = textActionDynamic;
    this.titleCommunity = titleCommunity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received, cast to RelativeLayout, which is also what the public
    // rootView field holds.
    return rootView_;
  }

  @NonNull
  public static ActivityEventInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent
    // and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so that inflate returns the layout root instead of parent;
    // parent, when given, is still used to build the root's layout params from its layout_
    // attributes, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_event_information, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null because addView is
      // called on it; the view is added before bind runs, so any exception from bind comes after
      // the view is already inside parent.
      parent.addView(root);
    }
    // Binds whether or not the view was attached, so the returned binding's root is the inflated
    // layout root, never parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEventInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Because id is assigned just before each lookup, the order of the checks below decides which
    // id is reported when several views are absent: if both canceledView and toolbar are missing,
    // the search stops at canceledView and never reaches toolbar.
    missingId: {
      // Each block from here on follows one pattern: record the id, look it up, leave the block on
      // null. A further view needs all three steps plus a constructor argument in the matching
      // position.
      id = R.id.addCalendarImageView;
      // findChildViewById is generic and its result is cast to the declared type on assignment, so
      // a view with this id but of another class throws ClassCastException here instead of
      // returning null; a null means the lookup found no view with this id.
      ImageView addCalendarImageView = ViewBindings.findChildViewById(rootView, id);
      if (addCalendarImageView == null) {
        break missingId;
      }

      id = R.id.addCalendarLayout;
      LinearLayout addCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCalendarLayout == null) {
        break missingId;
      }

      id = R.id.addCalendarSubLayout;
      LinearLayout addCalendarSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCalendarSubLayout == null) {
        break missingId;
      }

      id = R.id.authorizationLayout;
      LinearLayout authorizationLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorizationLayout == null) {
        break missingId;
      }

      id = R.id.autotizationLayout;
      TextView autotizationLayout = ViewBindings.findChildViewById(rootView, id);
      if (autotizationLayout == null) {
        break missingId;
      }

      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.canceledView;
      TextView canceledView = ViewBindings.findChildViewById(rootView, id);
      if (canceledView == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      // The layout id is confirm_my_attendance_layout while the local and the field are camelCase;
      // image_header_view below follows the same pattern.
      id = R.id.confirm_my_attendance_layout;
      RelativeLayout confirmMyAttendanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmMyAttendanceLayout == null) {
        break missingId;
      }

      id = R.id.confirm_my_attendance_text_view;
      TextView confirmMyAttendanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmMyAttendanceTextView == null) {
        break missingId;
      }

      id = R.id.dateCompleteEvent;
      TextView dateCompleteEvent = ViewBindings.findChildViewById(rootView, id);
      if (dateCompleteEvent == null) {
        break missingId;
      }

      id = R.id.dateCreatedText;
      AutoSizeText dateCreatedText = ViewBindings.findChildViewById(rootView, id);
      if (dateCreatedText == null) {
        break missingId;
      }

      id = R.id.descriptionCommunity;
      TextView descriptionCommunity = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCommunity == null) {
        break missingId;
      }

      id = R.id.dynamicLayout;
      LinearLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.employeeInformation;
      RelativeLayout employeeInformation = ViewBindings.findChildViewById(rootView, id);
      if (employeeInformation == null) {
        break missingId;
      }

      id = R.id.gradientView;
      // Declared as plain View, as are line1, line2, lineButton and lineTop, so a view of any
      // class with this id is accepted and only a missing id can fail.
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iconActionDynamic;
      ImageView iconActionDynamic = ViewBindings.findChildViewById(rootView, id);
      if (iconActionDynamic == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.imageEventAdapter;
      // A ViewPager checked like any other view; only the view reference is taken here, and no
      // adapter or pages are set.
      ViewPager imageEventAdapter = ViewBindings.findChildViewById(rootView, id);
      if (imageEventAdapter == null) {
        break missingId;
      }

      id = R.id.imageEventDefault;
      ImageView imageEventDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageEventDefault == null) {
        break missingId;
      }

      id = R.id.image_header_view;
      RelativeLayout imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.lineButton;
      View lineButton = ViewBindings.findChildViewById(rootView, id);
      if (lineButton == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.myAttendanceDate;
      TextView myAttendanceDate = ViewBindings.findChildViewById(rootView, id);
      if (myAttendanceDate == null) {
        break missingId;
      }

      id = R.id.myAttendanceStatus;
      TextView myAttendanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (myAttendanceStatus == null) {
        break missingId;
      }

      id = R.id.nameEmployee;
      AutoSizeText nameEmployee = ViewBindings.findChildViewById(rootView, id);
      if (nameEmployee == null) {
        break missingId;
      }

      id = R.id.ownerIcon;
      CircleImageView ownerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ownerIcon == null) {
        break missingId;
      }

      id = R.id.parents;
      TextView parents = ViewBindings.findChildViewById(rootView, id);
      if (parents == null) {
        break missingId;
      }

      id = R.id.placeText;
      AutoSizeText placeText = ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      id = R.id.progressbarLoading;
      ProgressBar progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.recyclerViewFiles;
      RecyclerView recyclerViewFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFiles == null) {
        break missingId;
      }

      id = R.id.recyclerViewParentView;
      RecyclerView recyclerViewParentView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewParentView == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudentPermission;
      RecyclerView recyclerViewStudentPermission = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudentPermission == null) {
        break missingId;
      }

      // The root fills the rootView field without a lookup, so id is not changed here and this
      // step can never be the one reported missing; the cast throws ClassCastException instead if
      // the layout root is not a RelativeLayout.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.rootViewActivity;
      // Looked up by id like the other children, unlike rootView just above.
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.socialLayout;
      LinearLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      id = R.id.students;
      TextView students = ViewBindings.findChildViewById(rootView, id);
      if (students == null) {
        break missingId;
      }

      id = R.id.textActionDynamic;
      AutoSizeText textActionDynamic = ViewBindings.findChildViewById(rootView, id);
      if (textActionDynamic == null) {
        break missingId;
      }

      id = R.id.titleCommunity;
      TextView titleCommunity = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as plain View because its contents are typed by a separate binding class,
      // ToolbarNewBinding, built on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a real view; whatever
      // it throws is not caught here and leaves bind directly.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // Reached only when all lookups succeeded; the root is cast again for rootView_, giving the
      // same object as rootView1, and the nested toolbar binding is passed in place of the raw
      // toolbar view.
      return new ActivityEventInformationBinding((RelativeLayout) rootView,
          addCalendarImageView, addCalendarLayout, addCalendarSubLayout, authorizationLayout,
          autotizationLayout, backgroundCircle, canceledView, commentLayout,
          confirmMyAttendanceLayout, confirmMyAttendanceTextView, dateCompleteEvent,
          dateCreatedText, descriptionCommunity, dynamicLayout, employeeInformation, gradientView,
          headerView, iconActionDynamic, imageCheck, imageEventAdapter, imageEventDefault,
          imageHeaderView, layoutDots, likeLayout, line1, line2, lineButton, lineTop,
          myAttendanceDate, myAttendanceStatus, nameEmployee, ownerIcon, parents, placeText,
          progressbarLoading, recyclerViewFiles, recyclerViewParentView, recyclerViewStudentPermission,
          rootView1, rootViewActivity, scrollView, socialLayout, students, textActionDynamic,
          titleCommunity, binding_toolbar);
    }
    // The id still holds the last id tried, which is the missing one. getResourceName returns
    // "package:type/entry", so the message reads, for example, "Missing required view with ID:
    // com.bridedex.skusers:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the local String may share the label's name because Java keeps
    // labels and variables in separate namespaces. NullPointerException is unchecked, so callers
    // of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
