/*
 * Gives typed, non-null references to the views of the activity_habitaciones_screen layout, so
 * callers reach them as fields instead of looking each one up by id. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds every required id in a fixed order and hands
 * the results to the private constructor, and it can also be called directly on a tree built
 * elsewhere. Once built, an instance never changes, and getRoot returns the top ConstraintLayout
 * for the caller to display or attach.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances can only come from the static factories, because the constructor is private, so every
 * instance has passed bind's checks.
 */
public final class ActivityHabitacionesScreenBinding implements ViewBinding {
  /**
   * Refers to the same object as the public main field; it is kept private and exposed through
   * getRoot, whose ConstraintLayout return type spares callers a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field in this class, it is assigned once in the constructor and is
   * non-null, because bind refuses to build an instance when any lookup fails.
   */
  @NonNull
  public final Button btnClearFiltros;

  @NonNull
  public final Button btnEntradas;

  @NonNull
  public final Button btnLibres;

  @NonNull
  public final Button btnOcupadas;

  @NonNull
  public final Button btnSalidas;

  @NonNull
  public final Button btnTodas;

  @NonNull
  public final Button btnVolver;

  @NonNull
  public final EditText etBuscadorHab;

  @NonNull
  public final EditText etBuscadorRango;

  @NonNull
  public final GridLayout gridBottom;

  @NonNull
  public final ImageView ivEntradas;

  @NonNull
  public final ImageView ivLibres;

  @NonNull
  public final ImageView ivOcupadas;

  @NonNull
  public final ImageView ivSalidas;

  @NonNull
  public final ImageView ivTodas1;

  @NonNull
  public final TextInputLayout lTipOrd;

  /**
   * Not a child view but the layout root itself, so it is the same ConstraintLayout that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView ordenadoTxt;

  @NonNull
  public final RelativeLayout rlEntradas;

  @NonNull
  public final RelativeLayout rlLibres;

  @NonNull
  public final RelativeLayout rlOcupadas;

  @NonNull
  public final RelativeLayout rlSalidas;

  @NonNull
  public final RelativeLayout rlTodas;

  @NonNull
  public final RecyclerView rvHabitaciones;

  /**
   * The AutoCompleteTextView and its surrounding TextInputLayout (lTipOrd) are looked up by
   * separate ids, and each must be present for bind to succeed.
   */
  @NonNull
  public final AutoCompleteTextView tipOrd;

  @NonNull
  public final TextView tvEntradas;

  @NonNull
  public final TextView tvLibres;

  @NonNull
  public final TextView tvOcupadas;

  @NonNull
  public final TextView tvSalidas;

  @NonNull
  public final TextView tvTodas1;

  /**
   * Only stores the references it is given and checks nothing; the non-null guarantee rests
   * entirely on bind being its only caller.
   */
  private ActivityHabitacionesScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClearFiltros, @NonNull Button btnEntradas, @NonNull Button btnLibres,
      @NonNull Button btnOcupadas, @NonNull Button btnSalidas, @NonNull Button btnTodas,
      @NonNull Button btnVolver, @NonNull EditText etBuscadorHab, @NonNull EditText etBuscadorRango,
      @NonNull GridLayout gridBottom, @NonNull ImageView ivEntradas, @NonNull ImageView ivLibres,
      @NonNull ImageView ivOcupadas, @NonNull ImageView ivSalidas, @NonNull ImageView ivTodas1,
      @NonNull TextInputLayout lTipOrd, @NonNull ConstraintLayout main, @NonNull TextView ordenadoTxt,
      @NonNull RelativeLayout rlEntradas, @NonNull RelativeLayout rlLibres,
      @NonNull RelativeLayout rlOcupadas, @NonNull RelativeLayout rlSalidas,
      @NonNull RelativeLayout rlTodas, @NonNull RecyclerView rvHabitaciones,
      @NonNull AutoCompleteTextView tipOrd, @NonNull TextView tvEntradas, @NonNull TextView tvLibres,
      @NonNull TextView tvOcupadas, @NonNull TextView tvSalidas, @NonNull TextView tvTodas1) {
    this.rootView = rootView;
    this.btnClearFiltros = btnClearFiltros;
    this.btnEntradas = btnEntradas;
    this.btnLibres = btnLibres;
    this.btnOcupadas = btnOcupadas;
    this.btnSalidas = btnSalidas;
    this.btnTodas = btnTodas;
    this.btnVolver = btnVolver;
    this.etBuscadorHab = etBuscadorHab;
    this.etBuscadorRango = etBuscadorRango;
    this.gridBottom = gridBottom;
    this.ivEntradas = ivEntradas;
    this.ivLibres = ivLibres;
    this.ivOcupadas = ivOcupadas;
    this.ivSalidas = ivSalidas;
    this.ivTodas1 = ivTodas1;
    this.lTipOrd = lTipOrd;
    this.main = main;
    this.ordenadoTxt = ordenadoTxt;
    this.rlEntradas = rlEntradas;
    this.rlLibres = rlLibres;
    this.rlOcupadas = rlOcupadas;
    this.rlSalidas = rlSalidas;
    this.rlTodas = rlTodas;
    this.rvHabitaciones = rvHabitaciones;
    this.tipOrd = tipOrd;
    this.tvEntradas = tvEntradas;
    this.tvLibres = tvLibres;
    this.tvOcupadas = tvOcupadas;
    this.tvSalidas = tvSalidas;
    this.tvTodas1 = tvTodas1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root view that bind received, unchanged.
    return rootView;
  }

  @NonNull
  public static ActivityHabitacionesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_*
    // attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHabitacionesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; parent is passed only
    // so LayoutParams can be built for root, because an attaching inflate would return the parent
    // instead of the new layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_habitaciones_screen, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so if an id is missing, the exception comes with
    // root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHabitacionesScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, and a null result breaks out of this labeled
    // block. Success returns from inside the block, so the code after it runs only on failure,
    // with id naming the first missing view in this order. For example, if only btn_libres is
    // absent, id ends as R.id.btn_libres and none of the later lookups run.
    missingId: {
      id = R.id.btn_clear_filtros;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id.
      Button btnClearFiltros = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFiltros == null) {
        break missingId;
      }

      id = R.id.btn_entradas;
      Button btnEntradas = ViewBindings.findChildViewById(rootView, id);
      if (btnEntradas == null) {
        break missingId;
      }

      id = R.id.btn_libres;
      Button btnLibres = ViewBindings.findChildViewById(rootView, id);
      if (btnLibres == null) {
        break missingId;
      }

      id = R.id.btn_ocupadas;
      Button btnOcupadas = ViewBindings.findChildViewById(rootView, id);
      if (btnOcupadas == null) {
        break missingId;
      }

      id = R.id.btn_salidas;
      Button btnSalidas = ViewBindings.findChildViewById(rootView, id);
      if (btnSalidas == null) {
        break missingId;
      }

      id = R.id.btn_todas;
      Button btnTodas = ViewBindings.findChildViewById(rootView, id);
      if (btnTodas == null) {
        break missingId;
      }

      id = R.id.btn_volver;
      Button btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.et_buscador_hab;
      EditText etBuscadorHab = ViewBindings.findChildViewById(rootView, id);
      if (etBuscadorHab == null) {
        break missingId;
      }

      id = R.id.et_buscador_rango;
      EditText etBuscadorRango = ViewBindings.findChildViewById(rootView, id);
      if (etBuscadorRango == null) {
        break missingId;
      }

      id = R.id.grid_bottom;
      GridLayout gridBottom = ViewBindings.findChildViewById(rootView, id);
      if (gridBottom == null) {
        break missingId;
      }

      id = R.id.iv_entradas;
      ImageView ivEntradas = ViewBindings.findChildViewById(rootView, id);
      if (ivEntradas == null) {
        break missingId;
      }

      id = R.id.iv_libres;
      ImageView ivLibres = ViewBindings.findChildViewById(rootView, id);
      if (ivLibres == null) {
        break missingId;
      }

      id = R.id.iv_ocupadas;
      ImageView ivOcupadas = ViewBindings.findChildViewById(rootView, id);
      if (ivOcupadas == null) {
        break missingId;
      }

      id = R.id.iv_salidas;
      ImageView ivSalidas = ViewBindings.findChildViewById(rootView, id);
      if (ivSalidas == null) {
        break missingId;
      }

      id = R.id.iv_todas_1;
      ImageView ivTodas1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTodas1 == null) {
        break missingId;
      }

      id = R.id.l_tip_ord;
      TextInputLayout lTipOrd = ViewBindings.findChildViewById(rootView, id);
      if (lTipOrd == null) {
        break missingId;
      }

      // Taken by a cast rather than a lookup, because the child search only looks below rootView.
      // The cast throws ClassCastException if the root is not a ConstraintLayout, but only once
      // all the lookups above have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.ordenado_txt;
      TextView ordenadoTxt = ViewBindings.findChildViewById(rootView, id);
      if (ordenadoTxt == null) {
        break missingId;
      }

      id = R.id.rl_entradas;
      RelativeLayout rlEntradas = ViewBindings.findChildViewById(rootView, id);
      if (rlEntradas == null) {
        break missingId;
      }

      id = R.id.rl_libres;
      RelativeLayout rlLibres = ViewBindings.findChildViewById(rootView, id);
      if (rlLibres == null) {
        break missingId;
      }

      id = R.id.rl_ocupadas;
      RelativeLayout rlOcupadas = ViewBindings.findChildViewById(rootView, id);
      if (rlOcupadas == null) {
        break missingId;
      }

      id = R.id.rl_salidas;
      RelativeLayout rlSalidas = ViewBindings.findChildViewById(rootView, id);
      if (rlSalidas == null) {
        break missingId;
      }

      id = R.id.rl_todas;
      RelativeLayout rlTodas = ViewBindings.findChildViewById(rootView, id);
      if (rlTodas == null) {
        break missingId;
      }

      id = R.id.rv_habitaciones;
      // The RecyclerView is only stored here; no adapter or layout manager is set in this class.
      RecyclerView rvHabitaciones = ViewBindings.findChildViewById(rootView, id);
      if (rvHabitaciones == null) {
        break missingId;
      }

      id = R.id.tip_ord;
      AutoCompleteTextView tipOrd = ViewBindings.findChildViewById(rootView, id);
      if (tipOrd == null) {
        break missingId;
      }

      id = R.id.tv_entradas;
      TextView tvEntradas = ViewBindings.findChildViewById(rootView, id);
      if (tvEntradas == null) {
        break missingId;
      }

      id = R.id.tv_libres;
      TextView tvLibres = ViewBindings.findChildViewById(rootView, id);
      if (tvLibres == null) {
        break missingId;
      }

      id = R.id.tv_ocupadas;
      TextView tvOcupadas = ViewBindings.findChildViewById(rootView, id);
      if (tvOcupadas == null) {
        break missingId;
      }

      id = R.id.tv_salidas;
      TextView tvSalidas = ViewBindings.findChildViewById(rootView, id);
      if (tvSalidas == null) {
        break missingId;
      }

      id = R.id.tv_todas_1;
      TextView tvTodas1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodas1 == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through main, as a field, so the two always refer
      // to the same ConstraintLayout.
      return new ActivityHabitacionesScreenBinding((ConstraintLayout) rootView, btnClearFiltros,
          btnEntradas, btnLibres, btnOcupadas, btnSalidas, btnTodas, btnVolver, etBuscadorHab,
          etBuscadorRango, gridBottom, ivEntradas, ivLibres, ivOcupadas, ivSalidas, ivTodas1,
          lTipOrd, main, ordenadoTxt, rlEntradas, rlLibres, rlOcupadas, rlSalidas, rlTodas,
          rvHabitaciones, tipOrd, tvEntradas, tvLibres, tvOcupadas, tvSalidas, tvTodas1);
    }
    // getResourceName turns the numeric id back into package:type/name form, so a missing
    // tv_salidas produces a message ending in id/tv_salidas.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
