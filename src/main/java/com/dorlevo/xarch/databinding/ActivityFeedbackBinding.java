/*
 * Binds the activity_feedback layout to eight views: the submit button, two text fields, three
 * radio buttons, the radio group and a RecyclerView. inflate loads the layout, optionally adds it
 * to a parent, and passes the root to bind. bind finds each view by id in a fixed order and stops
 * at the first one missing, throwing a NullPointerException named after that id. Otherwise it
 * builds the binding with the root taken as a LinearLayout.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etLink;

  @NonNull
  public final RadioButton rbFunctionError;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbProductSuggestion;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup rgType;

  /**
   * The constructor is private, so instances come only from bind, with every field set to a view
   * that was found.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText etDescription, @NonNull EditText etLink,
      @NonNull RadioButton rbFunctionError, @NonNull RadioButton rbOther,
      @NonNull RadioButton rbProductSuggestion, @NonNull RecyclerView recyclerView,
      @NonNull RadioGroup rgType) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.etLink = etLink;
    this.rbFunctionError = rbFunctionError;
    this.rbOther = rbOther;
    this.rbProductSuggestion = rbProductSuggestion;
    this.recyclerView = recyclerView;
    this.rgType = rgType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only when asked, so bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view. If etLink
    // and a later view are both missing, only etLink's id is reported.
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etLink;
      EditText etLink = ViewBindings.findChildViewById(rootView, id);
      if (etLink == null) {
        break missingId;
      }

      id = R.id.rbFunctionError;
      RadioButton rbFunctionError = ViewBindings.findChildViewById(rootView, id);
      if (rbFunctionError == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rbProductSuggestion;
      RadioButton rbProductSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (rbProductSuggestion == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnSubmit, etDescription, etLink,
          rbFunctionError, rbOther, rbProductSuggestion, recyclerView, rgType);
    }
    // getResourceName gives the "package:id/name" form; it is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
