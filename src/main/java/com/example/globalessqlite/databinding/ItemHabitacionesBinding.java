/*
 * Gives typed access to the item_habitaciones layout, a CoordinatorLayout root with one button and
 * five text views. Inflating goes through the three-argument inflate, which inflates the layout,
 * optionally adds it to a parent and then calls bind. bind locates the six children in a fixed
 * order and fails on the first one it cannot find. The binding is immutable after construction and
 * keeps the views it was built from.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

public final class ItemHabitacionesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnIdHab;

  @NonNull
  public final TextView tvDLibre;

  @NonNull
  public final TextView tvEos;

  @NonNull
  public final TextView tvHora;

  @NonNull
  public final TextView tvPax;

  @NonNull
  public final TextView tvRango;

  private ItemHabitacionesBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnIdHab,
      @NonNull TextView tvDLibre, @NonNull TextView tvEos, @NonNull TextView tvHora,
      @NonNull TextView tvPax, @NonNull TextView tvRango) {
    this.rootView = rootView;
    this.btnIdHab = btnIdHab;
    this.tvDLibre = tvDLibre;
    this.tvEos = tvEos;
    this.tvHora = tvHora;
    this.tvPax = tvPax;
    this.tvRango = tvRango;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHabitacionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root carries no parent-derived layout parameters
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHabitacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately instead of being passed to inflate, because inflate
    // with true would return the parent and bind would then search the wrong view; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_habitaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHabitacionesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_IdHab, tv_DLibre, tv_Eos, tv_hora, tv_Pax, tv_Rango; breaking
    // out of the labelled block skips the rest with id still set to the view that was not found.
    missingId: {
      id = R.id.btn_IdHab;
      // The result is cast to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException rather than breaking out.
      Button btnIdHab = ViewBindings.findChildViewById(rootView, id);
      if (btnIdHab == null) {
        break missingId;
      }

      id = R.id.tv_DLibre;
      TextView tvDLibre = ViewBindings.findChildViewById(rootView, id);
      if (tvDLibre == null) {
        break missingId;
      }

      id = R.id.tv_Eos;
      TextView tvEos = ViewBindings.findChildViewById(rootView, id);
      if (tvEos == null) {
        break missingId;
      }

      id = R.id.tv_hora;
      TextView tvHora = ViewBindings.findChildViewById(rootView, id);
      if (tvHora == null) {
        break missingId;
      }

      id = R.id.tv_Pax;
      TextView tvPax = ViewBindings.findChildViewById(rootView, id);
      if (tvPax == null) {
        break missingId;
      }

      id = R.id.tv_Rango;
      TextView tvRango = ViewBindings.findChildViewById(rootView, id);
      if (tvRango == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a CoordinatorLayout for the
      // cast to hold.
      return new ItemHabitacionesBinding((CoordinatorLayout) rootView, btnIdHab, tvDLibre, tvEos,
          tvHora, tvPax, tvRango);
    }
    // Turns the missing id into its resource name, for instance the entry for tv_Pax when only
    // that view is absent, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
