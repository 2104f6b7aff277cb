/*
 * Binds a screen layout whose root is a ConstraintLayout, and keeps typed references to its
 * buttons, image views, RelativeLayout containers, a GridLayout, a RecyclerView and text views.
 * The inflate methods build the view tree and then call bind. bind checks each required id in turn
 * and either builds the binding through the private constructor or throws a NullPointerException
 * naming the first missing id. The field main and the private root are the same object.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

/**
 * All fields are final and non-null once constructed, so screen code can use them without null
 * checks.
 */
public final class ActivityPartesScreenBinding implements ViewBinding {
  /**
   * Holds the same instance as main, because bind hands the cast root to both constructor
   * parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnActivos;

  @NonNull
  public final Button btnCerrados;

  @NonNull
  public final Button btnEspera;

  @NonNull
  public final Button btnNuevoParte;

  @NonNull
  public final Button btnVolver;

  @NonNull
  public final GridLayout gridBottom;

  @NonNull
  public final ImageView ivActivos;

  @NonNull
  public final ImageView ivCerrados;

  @NonNull
  public final ImageView ivEspera;

  @NonNull
  public final LinearLayout lLTop;

  /**
   * Not looked up by id: bind fills it with the root view cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout rlActivos;

  @NonNull
  public final RelativeLayout rlCerrados;

  @NonNull
  public final RelativeLayout rlEspera;

  /**
   * Only the view reference is held here. Attaching any adapter or layout manager to it is left to
   * the calling screen.
   */
  @NonNull
  public final RecyclerView rvPartes;

  @NonNull
  public final TextView tvActivos;

  @NonNull
  public final TextView tvCerrados;

  @NonNull
  public final TextView tvEspera;

  /**
   * Called only from bind, after all lookups have succeeded.
   */
  private ActivityPartesScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnActivos, @NonNull Button btnCerrados, @NonNull Button btnEspera,
      @NonNull Button btnNuevoParte, @NonNull Button btnVolver, @NonNull GridLayout gridBottom,
      @NonNull ImageView ivActivos, @NonNull ImageView ivCerrados, @NonNull ImageView ivEspera,
      @NonNull LinearLayout lLTop, @NonNull ConstraintLayout main,
      @NonNull RelativeLayout rlActivos, @NonNull RelativeLayout rlCerrados,
      @NonNull RelativeLayout rlEspera, @NonNull RecyclerView rvPartes, @NonNull TextView tvActivos,
      @NonNull TextView tvCerrados, @NonNull TextView tvEspera) {
    this.rootView = rootView;
    this.btnActivos = btnActivos;
    this.btnCerrados = btnCerrados;
    this.btnEspera = btnEspera;
    this.btnNuevoParte = btnNuevoParte;
    this.btnVolver = btnVolver;
    this.gridBottom = gridBottom;
    this.ivActivos = ivActivos;
    this.ivCerrados = ivCerrados;
    this.ivEspera = ivEspera;
    this.lLTop = lLTop;
    this.main = main;
    this.rlActivos = rlActivos;
    this.rlCerrados = rlCerrados;
    this.rlEspera = rlEspera;
    this.rvPartes = rvPartes;
    this.tvActivos = tvActivos;
    this.tvCerrados = tvCerrados;
    this.tvEspera = tvEspera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument inflate with a null parent and false. The root is
   * left detached and gets no parent layout params.
   */
  @NonNull
  public static ActivityPartesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to size layout params, and attaching happens in a separate step.
    // Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_partes_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either every id resolves and a binding comes back, or an exception names the one that did not.
   */
  @NonNull
  public static ActivityPartesScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any lookup jumps past the return to the error code, with id still holding the
    // failed id.
    missingId: {
      // id is updated right before each lookup, so after a break it holds exactly the id whose
      // view was not found.
      id = R.id.btn_activos;
      Button btnActivos = ViewBindings.findChildViewById(rootView, id);
      if (btnActivos == null) {
        break missingId;
      }

      id = R.id.btn_cerrados;
      Button btnCerrados = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrados == null) {
        break missingId;
      }

      id = R.id.btn_espera;
      Button btnEspera = ViewBindings.findChildViewById(rootView, id);
      if (btnEspera == null) {
        break missingId;
      }

      id = R.id.btn_nuevo_parte;
      Button btnNuevoParte = ViewBindings.findChildViewById(rootView, id);
      if (btnNuevoParte == null) {
        break missingId;
      }

      id = R.id.btn_volver;
      Button btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.grid_bottom;
      GridLayout gridBottom = ViewBindings.findChildViewById(rootView, id);
      if (gridBottom == null) {
        break missingId;
      }

      id = R.id.iv_activos;
      ImageView ivActivos = ViewBindings.findChildViewById(rootView, id);
      if (ivActivos == null) {
        break missingId;
      }

      id = R.id.iv_cerrados;
      ImageView ivCerrados = ViewBindings.findChildViewById(rootView, id);
      if (ivCerrados == null) {
        break missingId;
      }

      id = R.id.iv_espera;
      ImageView ivEspera = ViewBindings.findChildViewById(rootView, id);
      if (ivEspera == null) {
        break missingId;
      }

      id = R.id.lL_top;
      LinearLayout lLTop = ViewBindings.findChildViewById(rootView, id);
      if (lLTop == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, not the
      // missing-view error below.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rl_activos;
      RelativeLayout rlActivos = ViewBindings.findChildViewById(rootView, id);
      if (rlActivos == null) {
        break missingId;
      }

      id = R.id.rl_cerrados;
      RelativeLayout rlCerrados = ViewBindings.findChildViewById(rootView, id);
      if (rlCerrados == null) {
        break missingId;
      }

      id = R.id.rl_espera;
      RelativeLayout rlEspera = ViewBindings.findChildViewById(rootView, id);
      if (rlEspera == null) {
        break missingId;
      }

      id = R.id.rv_partes;
      RecyclerView rvPartes = ViewBindings.findChildViewById(rootView, id);
      if (rvPartes == null) {
        break missingId;
      }

      id = R.id.tv_activos;
      TextView tvActivos = ViewBindings.findChildViewById(rootView, id);
      if (tvActivos == null) {
        break missingId;
      }

      id = R.id.tv_cerrados;
      TextView tvCerrados = ViewBindings.findChildViewById(rootView, id);
      if (tvCerrados == null) {
        break missingId;
      }

      id = R.id.tv_espera;
      TextView tvEspera = ViewBindings.findChildViewById(rootView, id);
      if (tvEspera == null) {
        break missingId;
      }

      // Reached only when no lookup returned null.
      return new ActivityPartesScreenBinding((ConstraintLayout) rootView, btnActivos, btnCerrados,
          btnEspera, btnNuevoParte, btnVolver, gridBottom, ivActivos, ivCerrados, ivEspera, lLTop,
          main, rlActivos, rlCerrados, rlEspera, rvPartes, tvActivos, tvCerrados, tvEspera);
    }
    // For a missing rv_partes, getResourceName yields a name of the form package:id/rv_partes,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
