/*
 * Drives the partes list, its ParteAdapter and ParteFormulario against partes, parte types and
 * rooms downloaded into SQLite by their async tasks. Forms are built from an intent carrying an
 * existing Parte, a room number, or nothing for a new parte. Every action is checked both in
 * SQLite and in its queued URL, which starts with api. The new-parte test also starts MainActivity
 * so that TestSupport.sendQueue can deliver the queue and the server's list can be read back.
 */
package com.example.globalessqlite

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.example.globalessqlite.TestSupport.app
import com.example.globalessqlite.TestSupport.backgroundColor
import com.example.globalessqlite.TestSupport.db
import com.example.globalessqlite.TestSupport.idleUntil
import com.example.globalessqlite.TestSupport.lastToast
import com.example.globalessqlite.TestSupport.rows
import com.example.globalessqlite.TestSupport.txt
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PartesTest {
    private val api = "https://pms.partes-api.example/ghot/api/api.php?modo=real&vars=clave:1001@psw:2468@acc:"
    private val red = Color.parseColor("#FC535B")
    private val purple = Color.parseColor("#925CF1")
    private val green = Color.parseColor("#B9EE84")
    private val blue = Color.parseColor("#ADD8E6")

    @Before
    fun setUp() = TestSupport.prepare()

    /**
     * With all, also fetches parte types and rooms, which back the form's type dropdown and room
     * check. Then waits for five partes and, if all, five types and seven rooms.
     */
    private fun load(all: Boolean = false) {
        TestSupport.saveConfig()
        PartesAsyncTask(db, "411 x 891", app).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        if (all) {
            PartesTipoListaAsyncTask(db).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            HabitacionesAsyncTask(db).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
        idleUntil { db.getPartes().size == 5 && (!all || db.getPartesTipoLista().size == 5 && db.getHabitaciones().size == 7) }
    }

    private fun parte(id: String) = db.getPartes().first { it.idParte == id }

    /**
     * Extra parte opens an existing parte and habNum fixes the room of a new one; with neither
     * extra, an empty new parte opens.
     */
    private fun form(p: Parte? = null, hab: String? = null): ParteFormulario {
        val i = Intent(app, ParteFormulario::class.java)
        p?.let { i.putExtra("parte", it) }
        hab?.let { i.putExtra("habNum", it) }
        return Robolectric.buildActivity(ParteFormulario::class.java, i).setup().get()
    }

    private fun click(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The dialog shown most recently, whichever form opened it.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** Job 13: no partes toasts; then counts, the tab filters, row colours and labels, opening a parte and a new one. */
    @Test
    fun partesListCountsTabsColoursAndOpening() {
        TestSupport.saveConfig()
        Robolectric.buildActivity(PartesScreen::class.java).setup()
        assertEquals("No hay partes disponibles", lastToast())
        load()
        val a = Robolectric.buildActivity(PartesScreen::class.java).setup().get()
        // Three partes active, one on hold, one closed.
        assertEquals(listOf("Activos (3)", "En Espera (1)", "Cerrados (1)"),
            listOf(R.id.tv_activos, R.id.tv_espera, R.id.tv_cerrados).map { a.window.decorView.txt(it) })
        // Clicks the tab if one is given, then checks each row's label, button colour and
        // importance text.
        fun tab(id: Int?, vararg want: Triple<String, Int, String>): List<View> {
            id?.let { click(a.findViewById(it)) }
            val r = rows(a.findViewById(R.id.rv_partes))
            assertEquals(want.toList(), r.map { Triple(it.txt(R.id.btn_IdParte), backgroundColor(it.findViewById(R.id.btn_IdParte)), it.txt(R.id.tv_importancia)) })
            return r
        }
        // Activos is the default tab: A103's parte shows URGENTE and A104's button is purple.
        tab(null, Triple("A101", red, ""), Triple("A103", red, "URGENTE"), Triple("A104", purple, ""))
        // A parte with no room is labelled by its zona; on hold, its button is blue.
        tab(R.id.btn_espera, Triple("Recepcion", blue, "CRÍTICO"))
        // The closed parte of A105 is 1004, and tapping its button opens the form with that Parte.
        click(tab(R.id.btn_cerrados, Triple("A105", green, ""))[0].findViewById(R.id.btn_IdParte))
        val abrir = shadowOf(a).nextStartedActivity
        assertEquals(ParteFormulario::class.java.name, abrir.component!!.className)
        assertEquals("1004", (abrir.getSerializableExtra("parte") as Parte).idParte)

        click(a.findViewById(R.id.btn_nuevo_parte))
        val nuevo = shadowOf(a).nextStartedActivity
        assertEquals(ParteFormulario::class.java.name, nuevo.component!!.className)
        assertFalse(nuevo.hasExtra("parte"))
    }

    /** ParteAdapter: colour by estado and assignment, URGENTE before CRÍTICO, room or zona label, apertura. */
    @Test
    fun parteAdapterColoursAndLabels() {
        val a = Robolectric.buildActivity(PartesScreen::class.java).setup().get()
        fun p(estado: String, urg: String, cri: String, hab: String, zona: String, asig: String) =
            Parte("9", "06/01/2025", "d", "08:15", "1001", "1", "Fontaneria", estado, urg, cri, hab, zona, "", "", "0", asig)
        // Varied fields are estado, urgente, crítico, room, zona and asignado.
        val partes = listOf(p("A", "1", "1", "A101", "", "0"), p("A", "0", "1", "", "Bar", "2002-Luis"),
            p("A", "0", "0", "A102", "", "ab"), p("C", "0", "0", "A103", "", "0"), p("E", "0", "0", "A104", "", "0"))
        val ad = ParteAdapter(partes)
        // Binds each parte through the adapter directly, with a FrameLayout as parent and no
        // RecyclerView.
        val v = partes.indices.map { i -> ad.createViewHolder(FrameLayout(a), 0).also { ad.bindViewHolder(it, i) }.itemView }
        // The room label wins; zona shows only when the room is empty.
        assertEquals(listOf("A101", "Bar", "A102", "A103", "A104"), v.map { it.txt(R.id.btn_IdParte) })
        // Active buttons are red, except the one assigned to 2002-Luis, which is purple (ab stays
        // red). Closed is green and on hold blue. Text is white on active rows and black
        // otherwise.
        assertEquals(listOf(red, purple, red, green, blue), v.map { backgroundColor(it.findViewById(R.id.btn_IdParte)) })
        assertEquals(listOf(Color.WHITE, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK),
            v.map { it.findViewById<TextView>(R.id.btn_IdParte).currentTextColor })
        // URGENTE wins when both flags are 1; CRÍTICO shows only without urgency.
        assertEquals(listOf("URGENTE", "CRÍTICO", "", "", ""), v.map { it.txt(R.id.tv_importancia) })
        assertEquals("Fontaneria", v[0].txt(R.id.tv_asunto))
        // Apertura puts the opening date and hour on two lines.
        assertEquals("06/01/2025\n08:15", v[0].txt(R.id.tv_apertura))
    }

    /** Job 14: config needed; each validation error; a parte for a typed room and one for a given room reach the server. */
    @Test
    fun newPartesValidateQueueAndReachServer() {
        // With no config saved, the form closes at once.
        assertTrue(form().isFinishing)
        assertEquals("Falta configuración", lastToast())
        load(all = true)
        var f = form()
        val zona = f.findViewById<EditText>(R.id.et_zona)
        val hab = f.findViewById<EditText>(R.id.et_hab)
        val tipo = f.findViewById<AutoCompleteTextView>(R.id.tip_parte)
        val accion = f.findViewById<View>(R.id.btn_accion_parte)
        // The dropdown offers the five stored types.
        assertEquals(listOf("Climatizacion", "Electricidad", "Fontaneria", "Lenceria", "Limpieza"),
            (0 until tipo.adapter.count).map { tipo.adapter.getItem(it).toString() }.sorted())
        zona.setText("Bar"); hab.setText("A102"); click(accion)
        // Zona plus room is reported before the missing type is.
        assertEquals("Solo puedes escribir Zona o Habitación, ambas NO!", zona.error)
        zona.setText(""); click(accion)
        assertEquals("Selecciona un tipo de parte!", tipo.error)
        // setText with false fills the type without opening the filter popup; Z999 is not among
        // the stored rooms.
        tipo.setText("Fontaneria", false); hab.setText("Z999"); click(accion)
        assertEquals("La habitación no existe!", hab.error)
        // Refused attempts queue nothing.
        assertTrue(db.getUrlsInOrder().isEmpty())
        hab.setText("A102"); f.findViewById<EditText>(R.id.et_obs).setText("Grifo roto & fuga"); click(accion)
        assertTrue(f.isFinishing)

        f = form(hab = "A101")
        assertEquals("A101", f.window.decorView.txt(R.id.et_hab))
        // With habNum the room is filled in, and both the room and zona fields are locked.
        assertFalse(f.findViewById<View>(R.id.et_hab).isEnabled || f.findViewById<View>(R.id.et_zona).isEnabled)
        f.findViewById<AutoCompleteTextView>(R.id.tip_parte).setText("Limpieza", false)
        click(f.findViewById(R.id.btn_accion_parte))
        // Traced: the et_obs text goes to desc with & encoded as %26, while obs stays empty.
        // Estado A, user 1001, edf, es_avisar and ori_part are the same for both partes.
        assertEquals(listOf("A102@zona:@usuario:1001@motesp:@obs:@tipo:Fontaneria@desc:Grifo+roto+%26+fuga",
            "A101@zona:@usuario:1001@motesp:@obs:@tipo:Limpieza@desc:").map {
            api + "parte_alta_kotlin@estado:A@hab:$it@edf:1@es_avisar:1@ori_part:G@dias_esp:" }, db.getUrlsInOrder())

        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.sendQueue()
        val srv = JSONArray(TestSupport.serverGet("partes_kotlin_get"))
        val enServidor = (0 until srv.length()).map { i ->
            listOf("HAB", "TIP_PART_NAME", "TIP_PART", "ESTADO", "USU_APE", "DESC").joinToString("|") { srv.getJSONObject(i).getString(it) } }
        // Five partes were downloaded; the two new ones make seven.
        assertEquals(7, enServidor.size)
        // containsAll leaves the server's order open; the list is printed on failure.
        assertTrue(enServidor.toString(), enServidor.containsAll(listOf("A102|Fontaneria|1|A|1001|Grifo roto & fuga", "A101|Limpieza|4|A|1001|")))
    }

    /** Job 15: close (name asked), reopen, assign, put on hold and chat change only their parte in SQLite and queue their URLs. */
    @Test
    fun existingParteActionsUpdateSqliteAndQueue() {
        load()
        val f = form(parte("1005"))
        click(f.findViewById(R.id.btn_accion_parte))
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE))
        // Confirming an empty name only toasts, and the close can be tried again.
        assertEquals("El nombre no puede estar vacío", lastToast())
        click(f.findViewById(R.id.btn_accion_parte))
        (shadowOf(dialog()).view as EditText).setText("Ana")
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE))
        // With a name the form finishes, and the URL's user becomes 1001-Ana.
        assertTrue(f.isFinishing)
        val cerrar = dialog()
        click(form(parte("1004")).findViewById(R.id.btn_accion_parte))
        // Reopening the closed parte 1004 shows no dialog of its own: the latest one is still the
        // closing one.
        assertSame(cerrar, dialog())
        // Asignar assigns 1001 to the configured user 1001.
        click(form(parte("1001")).findViewById(R.id.btn_asignar))

        val e = form(parte("1001"))
        val dias = e.findViewById<EditText>(R.id.et_dias_espera)
        val motivo = e.findViewById<EditText>(R.id.et_obs_dias_esp)
        assertEquals("0", dias.text.toString())
        click(e.findViewById(R.id.btn_dias_espera))
        // Zero days and no motivo are refused; only the three earlier URLs are queued.
        assertEquals("Mínimo tiene que haber 1 dia o una descripción", motivo.error)
        assertEquals(3, db.getUrlsInOrder().size)
        dias.setText("2"); motivo.setText("Falta pieza")
        click(e.findViewById(R.id.btn_dias_espera))

        click(form(parte("1001")).findViewById(R.id.btn_enviar_chat))
        val v = shadowOf(dialog()).view
        v.findViewById<EditText>(R.id.et_nombre).setText("Ana")
        v.findViewById<EditText>(R.id.et_mensaje).setText("Hola & bye")
        // The chat dialog carries name and message fields.
        assertEquals("Enviar Mensaje", dialog().getButton(AlertDialog.BUTTON_POSITIVE).text)
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE))

        val ps = db.getPartes()
        assertEquals(listOf("1002", "1005", "1001", "1003", "1004"), ps.map { it.idParte })
        // 1005 is closed, 1004 reopened and 1001 on hold; 1002 and 1003 are untouched.
        assertEquals(listOf("E", "C", "E", "A", "A"), ps.map { it.estado })
        assertEquals(listOf("0", "0", "1001", "2002-Luis", "0"), ps.map { it.asignadoA })
        // ps[2] is 1001, holding the hold's motivo and days.
        assertEquals(listOf("Falta pieza", "2"), listOf(ps[2].motivoEspecial, ps[2].diasEspeciales))
        // The notes keep their earlier line and gain the chat line, stamped with the send time and
        // the user with the name.
        val obs = ps[2].observaciones.lines()
        assertEquals("02/01/25 09:20 1001-Ana: Cliente avisado", obs[0])
        // The day may have one or two digits.
        assertTrue(obs[1], obs[1].matches(Regex("""\d{1,2}/\d\d/\d\d \d\d:\d\d 1001-Ana: Hola & bye""")))
        // One URL per action, in order. The close and the chat carry 1001-Ana, the others 1001,
        // and motivo and chat text are encoded.
        assertEquals(listOf("partes_estado_mod_kotlin@estado:C@id:1005@usuario:1001-Ana@motesp:@dias_esp:0",
            "partes_estado_mod_kotlin@estado:A@id:1004@usuario:1001@motesp:@dias_esp:0",
            "partes_asignar_kotlin@id:1001@asignado_a:1001",
            "partes_estado_mod_kotlin@estado:E@id:1001@usuario:1001@motesp:Falta+pieza@dias_esp:2",
            "chat_kotlin@id:1001@usuario:1001-Ana@obs:Hola+%26+bye").map { api + it }, db.getUrlsInOrder())
    }

    /** ParteFormulario: action button text and colours per estado; Asignar only for an unassigned parte. */
    @Test
    fun formButtonFollowsEstadoAndAssignment() {
        load()
        // 1005 is active, 1004 closed and 1002 on hold; the active and on-hold partes share the
        // Cerrar text but not its colours.
        for ((id, texto, colores) in listOf(Triple("1005", "Cerrar Parte", red to Color.WHITE),
                Triple("1004", "Reabrir Parte", green to Color.BLACK), Triple("1002", "Cerrar Parte", blue to Color.BLACK))) {
            val b = form(parte(id)).findViewById<TextView>(R.id.btn_accion_parte)
            // The parte id is the failure message.
            assertEquals(id, texto to colores, b.text.toString() to (backgroundColor(b) to b.currentTextColor))
        }
        val libre = form(parte("1001"))
        // Unassigned 1001 shows Asignar and hides the assignee text.
        assertTrue(libre.findViewById<View>(R.id.btn_asignar).isShown)
        assertFalse(libre.findViewById<View>(R.id.txt_asignado).isShown)
        val asignado = form(parte("1003"))
        assertFalse(asignado.findViewById<View>(R.id.btn_asignar).isShown)
        // Assigned 1003 shows its assignee under a label, with no Asignar button.
        assertEquals("Asignado a:\n2002-Luis", asignado.window.decorView.txt(R.id.txt_asignado))
        assertTrue(asignado.findViewById<View>(R.id.txt_asignado).isShown)
    }
}
