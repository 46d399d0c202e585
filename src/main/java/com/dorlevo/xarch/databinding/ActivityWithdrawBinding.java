/*
 * Binds the activity_withdraw layout: a root LinearLayout with five children, three TextViews, one
 * EditText and one LinearLayout. inflate creates the tree and hands its root to bind. bind looks
 * up each child by id in field order and builds the binding only if all five are present. The
 * first missing child raises a NullPointerException that names its resource entry.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;

public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView; if the layout element is not a TextView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final TextView btnWithdrawAll;

  /**
   * Typed as EditText so callers can read what the user typed from it.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final LinearLayout layoutAddCard;

  @NonNull
  public final TextView tvAvailableBalance;

  /**
   * Private, so every instance has passed all five lookups in bind.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView, @NonNull TextView btnWithdraw,
      @NonNull TextView btnWithdrawAll, @NonNull EditText etAmount,
      @NonNull LinearLayout layoutAddCard, @NonNull TextView tvAvailableBalance) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.btnWithdrawAll = btnWithdrawAll;
    this.etAmount = etAmount;
    this.layoutAddCard = layoutAddCard;
    this.tvAvailableBalance = tvAvailableBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means layout_ attributes on the root LinearLayout are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btnWithdraw, btnWithdrawAll, etAmount, layoutAddCard,
    // tvAvailableBalance. On a break, id keeps the one that failed.
    missingId: {
      id = R.id.btnWithdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.btnWithdrawAll;
      TextView btnWithdrawAll = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawAll == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      // If btnWithdraw, btnWithdrawAll and etAmount resolve but layoutAddCard does not, the break
      // leaves id = R.id.layoutAddCard, and tvAvailableBalance is not looked up.
      id = R.id.layoutAddCard;
      LinearLayout layoutAddCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddCard == null) {
        break missingId;
      }

      id = R.id.tvAvailableBalance;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityWithdrawBinding((LinearLayout) rootView, btnWithdraw, btnWithdrawAll,
          etAmount, layoutAddCard, tvAvailableBalance);
    }
    // The message carries the resource entry name of the missing view, for example one ending in
    // "id/layoutAddCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
