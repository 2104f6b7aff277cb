/*
 * Wraps an inflated form layout whose root is a LinearLayout and holds direct, typed references to
 * its buttons, text fields, labels, containers and the AutoCompleteTextView. Callers use one of
 * the inflate methods, or bind on a view they already inflated, and then read the public fields.
 * inflate always ends by calling bind, and bind is the only place the private constructor is
 * called. bind resolves each child view by id and fails fast with a NullPointerException naming
 * the first id it cannot find, so an instance never exists with any view missing.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

/**
 * Instances hold final references that are set once, so a binding stays tied to the one view tree
 * it was built from. Inflating again produces a new binding and new views.
 */
public final class ActivityParteFormularioBinding implements ViewBinding {
  /**
   * This is the same object as the public field main, because bind passes the cast root view for
   * both constructor arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccionParte;

  @NonNull
  public final Button btnAsignar;

  @NonNull
  public final Button btnDiasEspera;

  @NonNull
  public final Button btnEnviarChat;

  @NonNull
  public final Button btnVolver;

  /**
   * Unlike the other et fields, this one is declared as a TextView, so callers see only TextView
   * methods on it even if the layout puts an editable view under this id.
   */
  @NonNull
  public final TextView etApertura;

  @NonNull
  public final EditText etDiasEspera;

  @NonNull
  public final EditText etHab;

  @NonNull
  public final EditText etObs;

  @NonNull
  public final EditText etObsChat;

  @NonNull
  public final EditText etObsDiasEsp;

  @NonNull
  public final EditText etZona;

  @NonNull
  public final LinearLayout lLApertura;

  @NonNull
  public final LinearLayout lLChat;

  @NonNull
  public final LinearLayout lLChatObs;

  @NonNull
  public final LinearLayout lLEsp;

  @NonNull
  public final LinearLayout lLObs;

  @NonNull
  public final LinearLayout lLSelect;

  @NonNull
  public final LinearLayout lLTop;

  @NonNull
  public final LinearLayout lLTratObs;

  @NonNull
  public final LinearLayout lLZona;

  /**
   * No id lookup is done for this field. bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Declared as AutoCompleteTextView, so the layout view under tip_parte must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView tipParte;

  @NonNull
  public final TextView txtApertura;

  @NonNull
  public final TextView txtAsignado;

  @NonNull
  public final TextView txtChat;

  @NonNull
  public final TextView txtDiasEspera;

  @NonNull
  public final TextView txtParte;

  @NonNull
  public final TextView txtTipParte;

  @NonNull
  public final TextView txtZona;

  /**
   * Private, so bind is the only way in. Every argument has therefore already passed a null check
   * or is the root view itself.
   */
  private ActivityParteFormularioBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAccionParte, @NonNull Button btnAsignar, @NonNull Button btnDiasEspera,
      @NonNull Button btnEnviarChat, @NonNull Button btnVolver, @NonNull TextView etApertura,
      @NonNull EditText etDiasEspera, @NonNull EditText etHab, @NonNull EditText etObs,
      @NonNull EditText etObsChat, @NonNull EditText etObsDiasEsp, @NonNull EditText etZona,
      @NonNull LinearLayout lLApertura, @NonNull LinearLayout lLChat,
      @NonNull LinearLayout lLChatObs, @NonNull LinearLayout lLEsp, @NonNull LinearLayout lLObs,
      @NonNull LinearLayout lLSelect, @NonNull LinearLayout lLTop, @NonNull LinearLayout lLTratObs,
      @NonNull LinearLayout lLZona, @NonNull LinearLayout main,
      @NonNull AutoCompleteTextView tipParte, @NonNull TextView txtApertura,
      @NonNull TextView txtAsignado, @NonNull TextView txtChat, @NonNull TextView txtDiasEspera,
      @NonNull TextView txtParte, @NonNull TextView txtTipParte, @NonNull TextView txtZona) {
    this.rootView = rootView;
    this.btnAccionParte = btnAccionParte;
    this.btnAsignar = btnAsignar;
    this.btnDiasEspera = btnDiasEspera;
    this.btnEnviarChat = btnEnviarChat;
    this.btnVolver = btnVolver;
    this.etApertura = etApertura;
    this.etDiasEspera = etDiasEspera;
    this.etHab = etHab;
    this.etObs = etObs;
    this.etObsChat = etObsChat;
    this.etObsDiasEsp = etObsDiasEsp;
    this.etZona = etZona;
    this.lLApertura = lLApertura;
    this.lLChat = lLChat;
    this.lLChatObs = lLChatObs;
    this.lLEsp = lLEsp;
    this.lLObs = lLObs;
    this.lLSelect = lLSelect;
    this.lLTop = lLTop;
    this.lLTratObs = lLTratObs;
    this.lLZona = lLZona;
    this.main = main;
    this.tipParte = tipParte;
    this.txtApertura = txtApertura;
    this.txtAsignado = txtAsignado;
    this.txtChat = txtChat;
    this.txtDiasEspera = txtDiasEspera;
    this.txtParte = txtParte;
    this.txtTipParte = txtTipParte;
    this.txtZona = txtZona;
  }

  /**
   * Returns the root LinearLayout, which is what an activity hands to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityParteFormularioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParteFormularioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // always false here and is done separately below. A caller that passes true for attachToParent
    // must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_parte_formulario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view still throws even though the root may
    // already be in the parent.
    return bind(root);
  }

  /**
   * Resolves every child view of an already inflated tree by id. It returns a complete binding or
   * throws, and it never returns a partial one.
   */
  @NonNull
  public static ActivityParteFormularioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this block early with id still holding the id that was being looked up. The
    // code after the block uses that id to build the error.
    missingId: {
      // Setting id before each lookup, and not after, is what keeps the error message pointing at
      // the view that was actually missing.
      id = R.id.btn_accion_parte;
      // The search runs under rootView. A null result means the layout has no view with this id.
      Button btnAccionParte = ViewBindings.findChildViewById(rootView, id);
      if (btnAccionParte == null) {
        break missingId;
      }

      id = R.id.btn_asignar;
      Button btnAsignar = ViewBindings.findChildViewById(rootView, id);
      if (btnAsignar == null) {
        break missingId;
      }

      id = R.id.btn_dias_espera;
      Button btnDiasEspera = ViewBindings.findChildViewById(rootView, id);
      if (btnDiasEspera == null) {
        break missingId;
      }

      id = R.id.btn_enviar_chat;
      Button btnEnviarChat = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviarChat == null) {
        break missingId;
      }

      id = R.id.btn_volver;
      Button btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.et_apertura;
      TextView etApertura = ViewBindings.findChildViewById(rootView, id);
      if (etApertura == null) {
        break missingId;
      }

      id = R.id.et_dias_espera;
      EditText etDiasEspera = ViewBindings.findChildViewById(rootView, id);
      if (etDiasEspera == null) {
        break missingId;
      }

      id = R.id.et_hab;
      EditText etHab = ViewBindings.findChildViewById(rootView, id);
      if (etHab == null) {
        break missingId;
      }

      id = R.id.et_obs;
      EditText etObs = ViewBindings.findChildViewById(rootView, id);
      if (etObs == null) {
        break missingId;
      }

      id = R.id.et_obs_chat;
      EditText etObsChat = ViewBindings.findChildViewById(rootView, id);
      if (etObsChat == null) {
        break missingId;
      }

      id = R.id.et_obs_dias_esp;
      EditText etObsDiasEsp = ViewBindings.findChildViewById(rootView, id);
      if (etObsDiasEsp == null) {
        break missingId;
      }

      id = R.id.et_zona;
      EditText etZona = ViewBindings.findChildViewById(rootView, id);
      if (etZona == null) {
        break missingId;
      }

      id = R.id.lL_apertura;
      LinearLayout lLApertura = ViewBindings.findChildViewById(rootView, id);
      if (lLApertura == null) {
        break missingId;
      }

      id = R.id.lL_chat;
      LinearLayout lLChat = ViewBindings.findChildViewById(rootView, id);
      if (lLChat == null) {
        break missingId;
      }

      id = R.id.lL_chat_obs;
      LinearLayout lLChatObs = ViewBindings.findChildViewById(rootView, id);
      if (lLChatObs == null) {
        break missingId;
      }

      id = R.id.lL_esp;
      LinearLayout lLEsp = ViewBindings.findChildViewById(rootView, id);
      if (lLEsp == null) {
        break missingId;
      }

      id = R.id.lL_obs;
      LinearLayout lLObs = ViewBindings.findChildViewById(rootView, id);
      if (lLObs == null) {
        break missingId;
      }

      id = R.id.lL_select;
      LinearLayout lLSelect = ViewBindings.findChildViewById(rootView, id);
      if (lLSelect == null) {
        break missingId;
      }

      id = R.id.lL_top;
      LinearLayout lLTop = ViewBindings.findChildViewById(rootView, id);
      if (lLTop == null) {
        break missingId;
      }

      id = R.id.lL_trat_obs;
      LinearLayout lLTratObs = ViewBindings.findChildViewById(rootView, id);
      if (lLTratObs == null) {
        break missingId;
      }

      id = R.id.lL_zona;
      LinearLayout lLZona = ViewBindings.findChildViewById(rootView, id);
      if (lLZona == null) {
        break missingId;
      }

      // The root view itself is used here with no lookup. A root that is not a LinearLayout throws
      // a ClassCastException at this cast instead of the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tip_parte;
      AutoCompleteTextView tipParte = ViewBindings.findChildViewById(rootView, id);
      if (tipParte == null) {
        break missingId;
      }

      id = R.id.txt_apertura;
      TextView txtApertura = ViewBindings.findChildViewById(rootView, id);
      if (txtApertura == null) {
        break missingId;
      }

      id = R.id.txt_asignado;
      TextView txtAsignado = ViewBindings.findChildViewById(rootView, id);
      if (txtAsignado == null) {
        break missingId;
      }

      id = R.id.txt_chat;
      TextView txtChat = ViewBindings.findChildViewById(rootView, id);
      if (txtChat == null) {
        break missingId;
      }

      id = R.id.txt_dias_espera;
      TextView txtDiasEspera = ViewBindings.findChildViewById(rootView, id);
      if (txtDiasEspera == null) {
        break missingId;
      }

      id = R.id.txt_parte;
      TextView txtParte = ViewBindings.findChildViewById(rootView, id);
      if (txtParte == null) {
        break missingId;
      }

      id = R.id.txt_tip_parte;
      TextView txtTipParte = ViewBindings.findChildViewById(rootView, id);
      if (txtTipParte == null) {
        break missingId;
      }

      id = R.id.txt_zona;
      TextView txtZona = ViewBindings.findChildViewById(rootView, id);
      if (txtZona == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root view is passed twice, once
      // as rootView and once as main.
      return new ActivityParteFormularioBinding((LinearLayout) rootView, btnAccionParte, btnAsignar,
          btnDiasEspera, btnEnviarChat, btnVolver, etApertura, etDiasEspera, etHab, etObs, etObsChat,
          etObsDiasEsp, etZona, lLApertura, lLChat, lLChatObs, lLEsp, lLObs, lLSelect, lLTop,
          lLTratObs, lLZona, main, tipParte, txtApertura, txtAsignado, txtChat, txtDiasEspera,
          txtParte, txtTipParte, txtZona);
    }
    // For example, if the lookup for R.id.btn_asignar returned null, getResourceName gives a name
    // in the form package:id/btn_asignar. The exception text then reads "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
