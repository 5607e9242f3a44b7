/*
 * Gives typed field access to the views of the announcement screen layout, so calling code does
 * not have to look each view up by id. Both inflate overloads build the tree from
 * R.layout.activity_announcement and pass its root to bind. bind resolves each required child by
 * id, wraps the toolbar child in its own nested binding, and calls the private constructor only
 * when every lookup has succeeded. Because that is the only way to get an instance, every field of
 * a returned binding is set. If the layout lacks any listed id, bind throws instead. The root must
 * be a RelativeLayout, because bind casts it.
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

public final class ActivityAnnouncementBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, and getRoot returns it. bind passes this same object
   * as the public rootView field as well, so both fields refer to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final TextView canceledView;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final AutoSizeText dateAnnouncement;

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
  public final ViewPager imageEventAdapter;

  @NonNull
  public final ImageView imageEventDefault;

  @NonNull
  public final RelativeLayout imageHeaderView;

  @NonNull
  public final LinearLayout informationHeader;

  @NonNull
  public final AutoSizeText labelTypeCommunity;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final View lineButton;

  @NonNull
  public final View lineTop;

  @NonNull
  public final AutoSizeText nameAnnouncement;

  @NonNull
  public final CircleImageView ownerIcon;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final RecyclerView recyclerViewFiles;

  @NonNull
  public final RecyclerView recyclerViewStudentPermission;

  /**
   * Unlike the other view fields, this one is not found by id. bind fills it with the root itself,
   * so it is the same object that getRoot returns.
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
   * This field is a nested binding rather than a view. bind finds the toolbar child as a plain
   * View and hands it to ToolbarNewBinding.bind, so the views inside the toolbar are reached
   * through this field.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * The constructor is private, so bind is the only way to create an instance. It only stores the
   * references, in the order bind passes them, and does no checking of its own.
   */
  private ActivityAnnouncementBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout backgroundCircle, @NonNull TextView canceledView,
      @NonNull LinearLayout commentLayout, @NonNull AutoSizeText dateAnnouncement,
      @NonNull TextView descriptionCommunity, @NonNull LinearLayout dynamicLayout,
      @NonNull RelativeLayout employeeInformation, @NonNull View gradientView,
      @NonNull RelativeLayout headerView, @NonNull ImageView iconActionDynamic,
      @NonNull ViewPager imageEventAdapter, @NonNull ImageView imageEventDefault,
      @NonNull RelativeLayout imageHeaderView, @NonNull LinearLayout informationHeader,
      @NonNull AutoSizeText labelTypeCommunity, @NonNull LinearLayout layoutDots,
      @NonNull LinearLayout likeLayout, @NonNull View lineButton, @NonNull View lineTop,
      @NonNull AutoSizeText nameAnnouncement, @NonNull CircleImageView ownerIcon,
      @NonNull ProgressBar progressbarLoading, @NonNull RecyclerView recyclerViewFiles,
      @NonNull RecyclerView recyclerViewStudentPermission, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewActivity, @NonNull ScrollView scrollView,
      @NonNull LinearLayout socialLayout, @NonNull TextView students,
      @NonNull AutoSizeText textActionDynamic, @NonNull TextView titleCommunity,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView_ = rootView_;
    this.backgroundCircle = backgroundCircle;
    this.canceledView = canceledView;
    this.commentLayout = commentLayout;
    this.dateAnnouncement = dateAnnouncement;
    this.descriptionCommunity = descriptionCommunity;
    this.dynamicLayout = dynamicLayout;
    this.employeeInformation = employeeInformation;
    this.gradientView = gradientView;
    this.headerView = headerView;
    this.iconActionDynamic = iconActionDynamic;
    this.imageEventAdapter = imageEventAdapter;
    this.imageEventDefault = imageEventDefault;
    this.imageHeaderView = imageHeaderView;
    this.informationHeader = informationHeader;
    this.labelTypeCommunity = labelTypeCommunity;
    this.layoutDots = layoutDots;
    this.likeLayout = likeLayout;
    this.lineButton = lineButton;
    this.lineTop = lineTop;
    this.nameAnnouncement = nameAnnouncement;
    this.ownerIcon = ownerIcon;
    this.progressbarLoading = progressbarLoading;
    this.recyclerViewFiles = recyclerViewFiles;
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
    // Required by ViewBinding; it returns the same RelativeLayout that bind received.
    return rootView_;
  }

  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: there is no parent, so the root gets no layout params derived
    // from a parent and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only so LayoutInflater can build
    // layout params that match that parent. Attaching is done separately below, so bind always
    // receives the layout's own root and not the parent that LayoutInflater would otherwise
    // return.
    View root = inflater.inflate(R.layout.activity_announcement, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree that was inflated from this layout somewhere else. The lookups run
   * in the fixed order below, and the first id that fails to resolve is the one that gets
   * reported.
   */
  @NonNull
  public static ActivityAnnouncementBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw at the end, so a binding is produced only when
    // control falls through to the return.
    missingId: {
      id = R.id.backgroundCircle;
      // Searches rootView's descendants for the id and returns null when it is absent. The
      // declared type of the local drives the generic cast, so a view of a different class under
      // this id fails here with a ClassCastException, not the missing-view exception.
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

      id = R.id.dateAnnouncement;
      AutoSizeText dateAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (dateAnnouncement == null) {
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

      id = R.id.imageEventAdapter;
      ViewPager imageEventAdapter = ViewBindings.findChildViewById(rootView, id);
      if (imageEventAdapter == null) {
        break missingId;
      }

      id = R.id.imageEventDefault;
      ImageView imageEventDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageEventDefault == null) {
        break missingId;
      }

      // The layout id uses underscores while the field name is camelCase, so search the layout
      // file by the id, not by the field name.
      id = R.id.image_header_view;
      RelativeLayout imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.informationHeader;
      LinearLayout informationHeader = ViewBindings.findChildViewById(rootView, id);
      if (informationHeader == null) {
        break missingId;
      }

      id = R.id.labelTypeCommunity;
      AutoSizeText labelTypeCommunity = ViewBindings.findChildViewById(rootView, id);
      if (labelTypeCommunity == null) {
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

      id = R.id.nameAnnouncement;
      AutoSizeText nameAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (nameAnnouncement == null) {
        break missingId;
      }

      id = R.id.ownerIcon;
      CircleImageView ownerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ownerIcon == null) {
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

      id = R.id.recyclerViewStudentPermission;
      RecyclerView recyclerViewStudentPermission = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudentPermission == null) {
        break missingId;
      }

      // The root is cast here, after 24 successful lookups and before rootViewActivity. A missing
      // view earlier in the order is reported first. Otherwise, a root that is not a
      // RelativeLayout throws a ClassCastException at this point. This local becomes the public
      // rootView field.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.rootViewActivity;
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
      // Only the toolbar's own view is checked here; the views inside it are resolved by
      // ToolbarNewBinding.bind. That call runs before the constructor, and anything it throws
      // propagates out of this method.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // The root is passed twice: cast again as the first argument, which getRoot returns, and as
      // rootView_, which fills the public rootView field.
      return new ActivityAnnouncementBinding((RelativeLayout) rootView, backgroundCircle,
          canceledView, commentLayout, dateAnnouncement, descriptionCommunity, dynamicLayout,
          employeeInformation, gradientView, headerView, iconActionDynamic, imageEventAdapter,
          imageEventDefault, imageHeaderView, informationHeader, labelTypeCommunity, layoutDots,
          likeLayout, lineButton, lineTop, nameAnnouncement, ownerIcon, progressbarLoading,
          recyclerViewFiles, recyclerViewStudentPermission, rootView_, rootViewActivity, scrollView,
          socialLayout, students, textActionDynamic, titleCommunity, binding_toolbar);
    }
    // Reached only through a break, at which point id holds the first unresolved id. For example,
    // if commentLayout is absent, the first two lookups succeed and the third breaks with id set
    // to R.id.commentLayout. getResourceName then returns its full name in package:type/entry
    // form, so the message names the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
