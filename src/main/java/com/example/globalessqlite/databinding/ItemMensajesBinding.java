/*
 * Binds the item_mensajes layout to typed fields: two image buttons, an edit text, a card view and
 * two text views under a CoordinatorLayout root. Both inflate methods funnel into bind, which
 * resolves every child by id and builds the binding only after all six are found. A missing view
 * stops binding with a NullPointerException naming that view, so callers never receive a partly
 * filled binding.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

public final class ItemMensajesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final ImageButton btnLeido;

  @NonNull
  public final EditText etMensaje;

  /**
   * Held alongside the other children even though they may sit inside it; bind searches the whole
   * tree under the root, so nesting does not affect the lookup.
   */
  @NonNull
  public final CardView msgCard;

  @NonNull
  public final TextView tvAsunto;

  @NonNull
  public final TextView tvCreacion;

  private ItemMensajesBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnDel,
      @NonNull ImageButton btnLeido, @NonNull EditText etMensaje, @NonNull CardView msgCard,
      @NonNull TextView tvAsunto, @NonNull TextView tvCreacion) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.btnLeido = btnLeido;
    this.etMensaje = etMensaje;
    this.msgCard = msgCard;
    this.tvAsunto = tvAsunto;
    this.tvCreacion = tvCreacion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMensajesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMensajesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so the returned view is this layout's root; when
    // attachToParent is true it is then added to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.item_mensajes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMensajesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups share one id variable; whichever lookup fails leaves its own id there when
    // control jumps past the return to the error path.
    missingId: {
      id = R.id.btn_del;
      ImageButton btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_leido;
      ImageButton btnLeido = ViewBindings.findChildViewById(rootView, id);
      if (btnLeido == null) {
        break missingId;
      }

      id = R.id.et_mensaje;
      // Each found view is cast to its field's type here, so if et_mensaje exists but is not an
      // EditText, binding ends in ClassCastException instead of the missing-view message.
      EditText etMensaje = ViewBindings.findChildViewById(rootView, id);
      if (etMensaje == null) {
        break missingId;
      }

      id = R.id.msg_card;
      CardView msgCard = ViewBindings.findChildViewById(rootView, id);
      if (msgCard == null) {
        break missingId;
      }

      id = R.id.tv_asunto;
      TextView tvAsunto = ViewBindings.findChildViewById(rootView, id);
      if (tvAsunto == null) {
        break missingId;
      }

      id = R.id.tv_creacion;
      TextView tvCreacion = ViewBindings.findChildViewById(rootView, id);
      if (tvCreacion == null) {
        break missingId;
      }

      // Only built when all six children were found, with the root cast to CoordinatorLayout.
      return new ItemMensajesBinding((CoordinatorLayout) rootView, btnDel, btnLeido, etMensaje,
          msgCard, tvAsunto, tvCreacion);
    }
    // If btn_del and btn_leido exist but et_mensaje does not, id equals R.id.et_mensaje, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
