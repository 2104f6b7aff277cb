/*
 * Shows one Parte work order, or a form to open a new one, and turns each button press into a
 * change to the local Partes table plus an API URL stored through db.insertUrl. A Parte passed in
 * the "parte" intent extra selects view mode, where the Parte can be closed, reopened, assigned,
 * put on hold or sent a chat message. With no Parte, the same layout becomes a creation form
 * checked against the local room list, and onResume fills its type dropdown. Each action reads the
 * first config row for credentials and test or real mode, and most of them finish the activity
 * afterwards. The four private helpers each open their own database helper for a single UPDATE.
 */
package com.example.globalessqlite

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.globalessqlite.databinding.ActivityParteFormularioBinding
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ParteFormulario : AppCompatActivity() {

    /**
     * View binding, inflated in onCreate before any listener touches a widget.
     */
    private lateinit var binding : ActivityParteFormularioBinding
    /**
     * Shared helper for config, room checks, type lists and URL storage; the private update
     * methods open separate helpers instead.
     */
    private lateinit var db: GlobalesDataBaseHelper

    /**
     * Configures every widget for one of two modes and wires all button listeners; listeners
     * capture parte, so a null parte changes what they write.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParteFormularioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = GlobalesDataBaseHelper(this)

        // A null result, whether the extra is missing or not a Parte, puts the screen into
        // creation mode.
        val parte = intent.getSerializableExtra("parte") as? Parte
        // Only used in creation mode, to prefill and lock the room field.
        val habNum = intent.getStringExtra("habNum")
        if (parte != null) {
            binding.txtParte.text = "Parte:\n${parte.idParte}"

            // "0" is treated as unassigned: the assign button is shown instead of the assignee
            // label.
            if (parte.asignadoA == "0") {
                binding.btnAsignar.visibility = View.VISIBLE
            } else {
                binding.txtAsignado.text = "Asignado a:\n${parte.asignadoA}"
                binding.txtAsignado.visibility = View.VISIBLE
            }

            // Location is read-only in view mode; only one of the two fields gets a value, zone
            // when zonaComun is non-empty, otherwise room.
            binding.etZona.isEnabled = false
            binding.etHab.isEnabled = false
            if(parte.zonaComun.length > 0){ binding.etZona.text = Editable.Factory.getInstance().newEditable(parte.zonaComun) }
            else{ binding.etHab.text = Editable.Factory.getInstance().newEditable(parte.habitacion) }

            // Opening info joins user, time and date with " - ", for example "rec1 - 10:30 - …".
            binding.tipParte.text = Editable.Factory.getInstance().newEditable(parte.tipoParteNombre)
            binding.etApertura.setText("${parte.usuarioApertura} - ${parte.horaApertura} - ${parte.fechaApertura}")
            binding.etObs.text = Editable.Factory.getInstance().newEditable(parte.descripcion)
            binding.etObs.isEnabled = false
            binding.etObs.isFocusable = false
            binding.etDiasEspera.text = Editable.Factory.getInstance().newEditable(parte.diasEspeciales)
            // Done or unspecified IME actions move focus to the wait-reason field; returning true
            // consumes the event so the keyboard does not act on it again.
            binding.etDiasEspera.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                        binding.etObsDiasEsp.requestFocus()
                        true
                    }
                    else -> false
                }
            }
            binding.etObsDiasEsp.text = Editable.Factory.getInstance().newEditable(parte.motivoEspecial)
            // Stored observations use "#n#" as the line separator; it is turned into real line
            // breaks for display.
            binding.etObsChat.text = Editable.Factory.getInstance().newEditable(parte.observaciones.replace("#n#", "\n"))
            binding.etObsChat.isEnabled = true
            // A multi-line text input type with a null keyListener lets the chat history be
            // selected and copied but not typed into.
            binding.etObsChat.apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                setTextIsSelectable(true)

                keyListener = null
            }



            // Status letters are compared in lowercase: "a" and "e" both offer closing (red or
            // light blue), "c" offers reopening (green); any other status leaves the button with
            // its layout defaults.
            if(parte.estado.lowercase() == "a"){
                binding.btnAccionParte.text = "Cerrar Parte"
                binding.btnAccionParte.setTextColor(Color.WHITE)
                binding.btnAccionParte.setBackgroundColor(Color.parseColor("#FC535B")) // Fondo rojo
            } else if (parte.estado.lowercase() == "c"){
                binding.btnAccionParte.text = "Reabrir Parte"
                binding.btnAccionParte.setTextColor(Color.BLACK)
                binding.btnAccionParte.setBackgroundColor(Color.parseColor("#B9EE84")) // Fondo verde
            } else if (parte.estado.lowercase() == "e"){
                binding.btnAccionParte.text = "Cerrar Parte"
                binding.btnAccionParte.setTextColor(Color.BLACK)
                binding.btnAccionParte.setBackgroundColor(Color.parseColor("#ADD8E6")) // Fondo azul claro
            }
            // The action button toggles the status; with no config row the click does nothing.
            binding.btnAccionParte.setOnClickListener {
                val configList = db.getConfig()
                if (configList.isNotEmpty()) {
                    // Only the first config row is used, here and in every other listener.
                    val config = configList[0]
                    // "a" or "e" maps to "C" (close), anything else, including "c", maps to "A"
                    // (reopen).
                    val accion = if (parte.estado.lowercase() == "a") "C" else if (parte.estado.lowercase() == "e")"C" else "A"

                    // Closing needs a name typed by the person closing; reopening skips the
                    // dialog.
                    if (accion == "C") {
                        val input = EditText(this)
                        input.hint = "Nombre"

                        AlertDialog.Builder(this)
                            .setTitle("Confirmación")
                            .setMessage("Por favor, ingrese su nombre para cerrar:")
                            .setView(input)
                            .setPositiveButton("Aceptar") { _, _ ->
                                val nombre = input.text.toString()
                                // An empty name only shows a toast; the standard positive button
                                // has already closed the dialog, so the user must press the action
                                // button again.
                                if (nombre.isNotEmpty()) {
                                    // The local row is updated first, so the list reflects the new
                                    // status even before the stored URL is processed.
                                    actualizarAccionEnBaseDeDatos(parte.idParte, accion)

                                    // The vars parameter is a chain of key:value pairs joined by
                                    // "@"; modoTest only switches modo=test or modo=real. The user
                                    // value is the encoded clave, a dash and the encoded name,
                                    // e.g. clave "rec1" with name "Turno B" gives "rec1-Turno+B".
                                    val url = if (config.modoTest) {
                                        "https://pms.partes-api.example/ghot/api/api.php?modo=test&vars=" +
                                                "clave:${config.clave}@psw:${config.psw}@acc:partes_estado_mod_kotlin" +
                                                "@estado:$accion@id:${parte.idParte}@usuario:${URLEncoder.encode(config.clave, "UTF-8")}-" +
                                                URLEncoder.encode(nombre, "UTF-8") +
                                                "@motesp:${URLEncoder.encode(binding.etObsDiasEsp.text.toString(), "UTF-8")}@dias_esp:${binding.etDiasEspera.text}"
                                    } else {
                                        "https://pms.partes-api.example/ghot/api/api.php?modo=real&vars=" +
                                                "clave:${config.clave}@psw:${config.psw}@acc:partes_estado_mod_kotlin" +
                                                "@estado:$accion@id:${parte.idParte}@usuario:${URLEncoder.encode(config.clave, "UTF-8")}-" +
                                                URLEncoder.encode(nombre, "UTF-8") +
                                                "@motesp:${URLEncoder.encode(binding.etObsDiasEsp.text.toString(), "UTF-8")}@dias_esp:${binding.etDiasEspera.text}"
                                    }
                                    // The URL is stored through the helper rather than requested
                                    // here; the activity then closes.
                                    db.insertUrl(url)
                                    finish()
                                } else {
                                    Toast.makeText(this, "El nombre no puede estar vacío", Toast.LENGTH_SHORT).show()
                                }
                            }
                            .setNegativeButton("Cancelar") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    } else {
                        // Reopening records the Parte's original opener as user rather than asking
                        // for a name.
                        actualizarAccionEnBaseDeDatos(parte.idParte, accion)

                        // Same vars layout as the close URL, but usuario is only the encoded
                        // usuarioApertura, with no dash suffix.
                        val url = if (config.modoTest) {
                            "https://pms.partes-api.example/ghot/api/api.php?modo=test&vars=" +
                                    "clave:${config.clave}@psw:${config.psw}@acc:partes_estado_mod_kotlin" +
                                    "@estado:$accion@id:${parte.idParte}@usuario:${URLEncoder.encode(parte.usuarioApertura, "UTF-8")}" +
                                    "@motesp:${URLEncoder.encode(binding.etObsDiasEsp.text.toString(), "UTF-8")}@dias_esp:${binding.etDiasEspera.text}"
                        } else {
                            "https://pms.partes-api.example/ghot/api/api.php?modo=real&vars=" +
                                    "clave:${config.clave}@psw:${config.psw}@acc:partes_estado_mod_kotlin" +
                                    "@estado:$accion@id:${parte.idParte}@usuario:${URLEncoder.encode(parte.usuarioApertura, "UTF-8")}" +
                                    "@motesp:${URLEncoder.encode(binding.etObsDiasEsp.text.toString(), "UTF-8")}@dias_esp:${binding.etDiasEspera.text}"
                        }
                        db.insertUrl(url)
                        finish()
                    }
                }
            }

        } else {
            // Creation mode needs a config row for credentials and default user; without one the
            // screen shows a toast and closes.
            val configList = db.getConfig()
            if (configList.isNotEmpty()) {
                val config = configList[0]
                // Zone and room both jump to the description field on done, so either location can
                // be entered first.
                binding.etZona.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                            binding.etObs.requestFocus()
                            true
                        }
                        else -> false
                    }
                }
                binding.etHab.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                            binding.etObs.requestFocus()
                            true
                        }
                        else -> false
                    }
                }
                // On the type field and the description, done only hides the soft keyboard through
                // InputMethodManager.
                binding.tipParte.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                            val imm = binding.tipParte.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(binding.tipParte.windowToken, 0)
                            true
                        }
                        else -> false
                    }
                }
                binding.etObs.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                            val imm = binding.etObs.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(binding.etObs.windowToken, 0)
                            true
                        }
                        else -> false
                    }
                }
                // The opening user of a new Parte is always the configured clave.
                binding.etApertura.setText(config.clave)
                // Waiting and chat controls need an existing Parte id, so they are disabled while
                // creating.
                binding.etDiasEspera.isEnabled = false
                binding.etDiasEspera.isFocusable = false
                binding.btnDiasEspera.isEnabled = false
                binding.btnDiasEspera.isFocusable = false
                binding.etObsDiasEsp.isEnabled = false
                binding.etObsDiasEsp.isFocusable = false
                binding.btnEnviarChat.isEnabled = false
                binding.btnEnviarChat.isFocusable = false
                binding.etObsChat.isEnabled = false
                binding.etObsChat.isFocusable = false
                binding.etObsChat.apply {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    setTextIsSelectable(true)
                }

                // A room number passed by the caller fixes the location: room is filled and both
                // location fields are locked.
                if(!habNum.isNullOrEmpty()){
                    binding.etHab.text = Editable.Factory.getInstance().newEditable(habNum)
                    binding.etHab.isEnabled = false
                    binding.etZona.isEnabled = false
                }

                // Config is read again on each click, so the latest stored credentials are used.
                binding.btnAccionParte.setOnClickListener {
                    val configList = db.getConfig()
                    if (configList.isNotEmpty()) {
                        val config = configList[0]
                        // Exactly one location is allowed: both filled raises an error on the zone
                        // field, and a missing type blocks the request next.
                        if(binding.etZona.text.length > 0 && binding.etHab.text.length > 0){
                            binding.etZona.error = "Solo puedes escribir Zona o Habitación, ambas NO!"
                            return@setOnClickListener
                        }
                        else if (binding.tipParte.text.isEmpty()){
                            binding.tipParte.error = "Selecciona un tipo de parte!"
                            return@setOnClickListener
                        }

                        // A room must exist in the local table, but any non-empty zone sets seguir
                        // to true and overrides it; with both fields empty seguir stays false and
                        // the room error is shown.
                        var seguir = false
                        if (binding.etHab.text.isNotEmpty()) {
                            seguir = db.existeHab(binding.etHab.text.toString())
                        }
                        if (binding.etZona.text.isNotEmpty()) {
                            seguir = true
                        }
                        if(!seguir){
                            binding.etHab.error = "La habitación no existe!"
                            return@setOnClickListener
                        }

                        // First letter of the profile, upper-cased, e.g. "recepcion" becomes 'R';
                        // an empty profile yields null, which the template writes as "null".
                        val perfil = config.perfil.firstOrNull()?.uppercaseChar()

                        // The creation URL sends estado A, room and zone (one of them empty), the
                        // encoded type name, description, chat text, building id, es_avisar 1 and
                        // the profile letter.
                        val url = if (config.modoTest) {
                            "https://pms.partes-api.example/ghot/api/api.php?modo=test&vars=" +
                                    "clave:${config.clave}@psw:${config.psw}@acc:parte_alta_kotlin@estado:A" +
                                    "@hab:${URLEncoder.encode(binding.etHab.text.toString(), "UTF-8")}@zona:${URLEncoder.encode(binding.etZona.text.toString(), "UTF-8")}@usuario:${config.clave}@motesp:${URLEncoder.encode(binding.etObsDiasEsp.text.toString(), "UTF-8")}" +
                                    "@obs:${URLEncoder.encode(binding.etObsChat.text.toString(), "UTF-8")}@tipo:${URLEncoder.encode(binding.tipParte.text.toString(), "UTF-8")}" +
                                    "@desc:${URLEncoder.encode(binding.etObs.text.toString(), "UTF-8")}@edf:${config.idEdf}" +
                                    "@es_avisar:1@ori_part:${perfil}@dias_esp:${binding.etDiasEspera.text}"
                        } else {
                            "https://pms.partes-api.example/ghot/api/api.php?modo=real&vars=" +
                                    "clave:${config.clave}@psw:${config.psw}@acc:parte_alta_kotlin@estado:A" +
                                    "@hab:${URLEncoder.encode(binding.etHab.text.toString(), "UTF-8")}@zona:${URLEncoder.encode(binding.etZona.text.toString(), "UTF-8")}@usuario:${config.clave}@motesp:${URLEncoder.encode(binding.etObsDiasEsp.text.toString(), "UTF-8")}" +
                                    "@obs:${URLEncoder.encode(binding.etObsChat.text.toString(), "UTF-8")}@tipo:${URLEncoder.encode(binding.tipParte.text.toString(), "UTF-8")}" +
                                    "@desc:${URLEncoder.encode(binding.etObs.text.toString(), "UTF-8")}@edf:${config.idEdf}" +
                                    "@es_avisar:1@ori_part:${perfil}@dias_esp:${binding.etDiasEspera.text}"
                        }
                        // No local row is inserted here; only the URL is stored before closing.
                        db.insertUrl(url)
                        finish()
                    }
                }
            }
            else{
                Toast.makeText(this, "Falta configuración", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        // Assigns the Parte to the configured clave, locally and through a stored URL.
        binding.btnAsignar.setOnClickListener {
            val configList = db.getConfig()
            if (configList.isNotEmpty()) {
                val config = configList[0]
                // In creation mode parte is null, so no row is updated and the id in the URL is
                // written as "null".
                if (parte != null) {
                    actualizarAsignadoEnBaseDeDatos(parte.idParte, config.clave)
                }

                val url = if (config.modoTest) {
                    "https://pms.partes-api.example/ghot/api/api.php?modo=test&vars=" +
                            "clave:${config.clave}@psw:${config.psw}" +
                            "@acc:partes_asignar_kotlin@id:${parte?.idParte?.let { URLEncoder.encode(it, "UTF-8") }}" +
                            "@asignado_a:${config.clave}"
                } else {
                    "https://pms.partes-api.example/ghot/api/api.php?modo=real&vars=" +
                            "clave:${config.clave}@psw:${config.psw}" +
                            "@acc:partes_asignar_kotlin@id:${parte?.idParte?.let { URLEncoder.encode(it, "UTF-8") }}" +
                            "@asignado_a:${config.clave}"
                }
                db.insertUrl(url)

            }
            // The activity closes whether or not a config row was found.
            finish()
        }

        // Puts the Parte on hold with a day count and a reason.
        binding.btnDiasEspera.setOnClickListener {
            // A day count of exactly "0" together with a blank reason is rejected; any other day
            // count, or a non-blank reason, goes through.
            if(binding.etDiasEspera.text.toString() == "0" && binding.etObsDiasEsp.text.isNullOrBlank()){
                binding.etObsDiasEsp.error = "Mínimo tiene que haber 1 dia o una descripción"
                return@setOnClickListener
            }
            val configList = db.getConfig()
            if (configList.isNotEmpty()) {
                val config = configList[0]

                if (parte != null) {
                    // The day count is passed as the Editable itself, and status "E" is set along
                    // with the reason.
                    actualizarEnEsperaEnBaseDeDatos(parte.idParte, binding.etObsDiasEsp.text.toString(),binding.etDiasEspera.text)
                }

                // Hold URL uses the same status-change action with estado E; the day count is sent
                // without URL encoding.
                val url = if (config.modoTest) {
                    "https://pms.partes-api.example/ghot/api/api.php?modo=test&vars=" +
                            "clave:${config.clave}@psw:${config.psw}@acc:partes_estado_mod_kotlin" +
                            "@estado:E@id:${parte?.idParte?.let { URLEncoder.encode(it, "UTF-8") }}@usuario:${config.clave}" +
                            "@motesp:${URLEncoder.encode(binding.etObsDiasEsp.text.toString(), "UTF-8")}@dias_esp:${binding.etDiasEspera.text}"
                } else {
                    "https://pms.partes-api.example/ghot/api/api.php?modo=real&vars=" +
                            "clave:${config.clave}@psw:${config.psw}@acc:partes_estado_mod_kotlin" +
                            "@estado:E@id:${parte?.idParte?.let { URLEncoder.encode(it, "UTF-8") }}@usuario:${config.clave}" +
                            "@motesp:${URLEncoder.encode(binding.etObsDiasEsp.text.toString(), "UTF-8")}@dias_esp:${binding.etDiasEspera.text}"
                }
                // Stored only when a config row exists, but the activity finishes either way.
                db.insertUrl(url)
            }
            finish()
        }

        // Opens a popup to append a signed chat message to the Parte.
        binding.btnEnviarChat.setOnClickListener {
            // Crear un diálogo personalizado (popup)

            val inflater = this.layoutInflater
            // Inflated with a null parent because the dialog, not the activity layout, hosts the
            // view.
            val popupView = inflater.inflate(R.layout.popup_chat_layout, null)

            val etNombre = popupView.findViewById<EditText>(R.id.et_nombre)
            val etMensaje = popupView.findViewById<EditText>(R.id.et_mensaje)

            val alertDialogBuilder = AlertDialog.Builder(this)
                .setView(popupView)
                .setPositiveButton("Enviar Mensaje") { _, _ ->
                    val nombre = etNombre.text.toString()
                    // Neither the name nor the message is checked for emptiness.
                    val mensaje = etMensaje.text.toString()

                    val configList = db.getConfig()
                    if (configList.isNotEmpty()) {
                        val config = configList[0]

                        val calendar = Calendar.getInstance()
                        // Time uses 24-hour "HH:mm" and date "d/MM/yy", both in the device locale,
                        // and both come from one Calendar read so they agree.
                        val currentTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.time)
                        val currentDate = SimpleDateFormat("d/MM/yy", Locale.getDefault()).format(calendar.time)

                        // A new message is appended under any existing history with a newline;
                        // with no history it becomes the whole text, e.g. "<date> 14:07 rec1-Turno
                        // B: ok".
                        val hayObservaciones = parte != null && parte.observaciones.isNotEmpty()

                        val mensajeCompleto = if(hayObservaciones)
                                                    "${parte?.observaciones}\n$currentDate $currentTime ${config.clave}-$nombre: $mensaje"
                                                else
                                                    "$currentDate $currentTime ${config.clave}-$nombre: $mensaje"
                        if (parte != null) {
                            // The local obs column receives the full accumulated history, while
                            // the URL below sends only the new message.
                            actualizarChatEnBaseDeDatos(parte.idParte, mensajeCompleto)
                        }

                        // usuario is clave plus the encoded name, the same shape as in the close
                        // URL; obs carries the single encoded message.
                        val url = if (config.modoTest) {
                            "https://pms.partes-api.example/ghot/api/api.php?modo=test&vars=" +
                                    "clave:${config.clave}@psw:${config.psw}" +
                                    "@acc:chat_kotlin@id:${parte?.idParte?.let { URLEncoder.encode(it, "UTF-8") }}" +
                                    "@usuario:${config.clave}-${URLEncoder.encode(nombre, "UTF-8")}" +
                                    "@obs:${URLEncoder.encode(mensaje, "UTF-8")}"
                        } else {
                            "https://pms.partes-api.example/ghot/api/api.php?modo=real&vars=" +
                                    "clave:${config.clave}@psw:${config.psw}" +
                                    "@acc:chat_kotlin@id:${parte?.idParte?.let { URLEncoder.encode(it, "UTF-8") }}" +
                                    "@usuario:${config.clave}-${URLEncoder.encode(nombre, "UTF-8")}" +
                                    "@obs:${URLEncoder.encode(mensaje, "UTF-8")}"
                        }
                        db.insertUrl(url)
                        // Closing after sending means the history shown here is reloaded only when
                        // the screen is opened again.
                        finish()
                    }
                }
                .setNegativeButton("Cancelar") { dialog, _ ->
                    dialog.dismiss()
                }

            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }

        // Leaves without writing anything.
        binding.btnVolver.setOnClickListener {
            finish()
        }
    }

    /**
     * Opens its own helper and writable database, runs one parameterised UPDATE on asignado_a and
     * closes both; the bound values stay separate from the SQL text.
     */
    private fun actualizarAsignadoEnBaseDeDatos(idParte: String?, asignado: String) {
        val dbHelper = GlobalesDataBaseHelper(this)
        val writableDB = dbHelper.writableDatabase

        val query = "UPDATE Partes SET asignado_a = ? WHERE id = ?"
        val args = arrayOf(asignado, idParte)
        writableDB.execSQL(query, args)
        writableDB.close()
        dbHelper.close()
    }

    /**
     * Writes reason, day count and status "E" in one statement, so the row never shows a hold
     * status without its reason.
     */
    private fun actualizarEnEsperaEnBaseDeDatos(idParte: String?, obsEspera: String, diasEspera: Editable) {
        val dbHelper = GlobalesDataBaseHelper(this)
        val writableDB = dbHelper.writableDatabase

        val query = "UPDATE Partes SET mot_esp = ?, dias_esp = ? , estado = ? WHERE id = ?"
        val args = arrayOf(obsEspera, diasEspera, "E" ,idParte)
        writableDB.execSQL(query, args)
        writableDB.close()
        dbHelper.close()
    }

    /**
     * Replaces the whole obs column with the text it is given; callers must pass the existing
     * history plus the new line.
     */
    private fun actualizarChatEnBaseDeDatos(idParte: String?, mensaje: String) {
        val dbHelper = GlobalesDataBaseHelper(this)
        val writableDB = dbHelper.writableDatabase

        val query = "UPDATE Partes SET obs = ? WHERE id = ?"
        val args = arrayOf(mensaje, idParte)
        writableDB.execSQL(query, args)
        writableDB.close()
        dbHelper.close()
    }

    /**
     * Sets only the status letter; callers pass "C" or "A" in upper case, which the view-mode
     * lowercase comparisons still recognise.
     */
    private fun actualizarAccionEnBaseDeDatos(idParte: String?, estado: String) {
        val dbHelper = GlobalesDataBaseHelper(this)
        val writableDB = dbHelper.writableDatabase

        val query = "UPDATE Partes SET estado = ? WHERE id = ?"
        val args = arrayOf(estado, idParte)
        writableDB.execSQL(query, args)
        writableDB.close()
        dbHelper.close()
    }


    /**
     * Runs after onCreate and on each return to the screen, rebuilding the type dropdown from the
     * local table so newly stored types appear.
     */
    override fun onResume() {
        super.onResume()
        val parte = intent.getSerializableExtra("parte") as? Parte
        // The dropdown is only needed in creation mode; in view mode the type is fixed text.
        if (parte == null) {
            val tiposParte = db.getPartesTipoLista()
            // Only type names are shown, and the chosen name is what the creation URL sends as
            // tipo.
            val nombresTipo = tiposParte.map { it.tipo }
            val adapter = ArrayAdapter(this, R.layout.dropdown_item, nombresTipo)
            binding.tipParte.setAdapter(adapter)
        }
    }
}
