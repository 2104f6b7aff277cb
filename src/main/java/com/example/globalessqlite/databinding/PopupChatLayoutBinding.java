/*
 * Binds the popup_chat_layout layout, whose root is a LinearLayout, to its two edit texts. Callers
 * inflate it through either inflate method or pass an existing view to bind. bind finds both
 * fields before constructing the binding, so neither field is ever null.
 */
package com.example.globalessqlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.globalessqlite.R;

public final class PopupChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMensaje;

  @NonNull
  public final EditText etNombre;

  private PopupChatLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etMensaje,
      @NonNull EditText etNombre) {
    this.rootView = rootView;
    this.etMensaje = etMensaje;
    this.etNombre = etNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view; attaching is done below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChatLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view being looked up, so if et_nombre is the one missing, its name is what the
    // exception reports.
    missingId: {
      id = R.id.et_mensaje;
      EditText etMensaje = ViewBindings.findChildViewById(rootView, id);
      if (etMensaje == null) {
        break missingId;
      }

      id = R.id.et_nombre;
      EditText etNombre = ViewBindings.findChildViewById(rootView, id);
      if (etNombre == null) {
        break missingId;
      }

      // The root must be a LinearLayout here; any other root class throws ClassCastException at
      // this cast.
      return new PopupChatLayoutBinding((LinearLayout) rootView, etMensaje, etNombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
