/*
 * Drives the room list, its row adapter and the room form in Robolectric, with rooms downloaded by
 * HabitacionesAsyncTask or inserted straight into SQLite. Each helper builds a fresh activity, so
 * every screen shows what SQLite holds at that moment. Clicks idle the main looper before
 * asserting, and rows() lays the RecyclerView out so each row's views exist. Form actions are
 * checked in SQLite and the URL queue at once, then on the server after TestSupport.sendQueue has
 * delivered them.
 */
package com.example.globalessqlite

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Looper.getMainLooper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.globalessqlite.TestSupport.backgroundColor
import com.example.globalessqlite.TestSupport.db
import com.example.globalessqlite.TestSupport.idleUntil
import com.example.globalessqlite.TestSupport.lastToast
import com.example.globalessqlite.TestSupport.txt
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class HabitacionesTest {
    /**
     * The seven rooms loadRooms stores, in the list's initial order.
     */
    private val all = listOf("A101", "A102", "A103", "A104", "A105", "A106", "A107")
    private val blue = Color.parseColor("#ADD8E6")

    @Before
    fun setUp() = TestSupport.prepare()

    /** Tabs with counters and highlight, ggob filter and clear, sort by exit hour, row colours; no rooms -> toast, and searching or a tab shows none. */
    @Test
    fun roomListTabsCountersFiltersSortAndRows() {
        val vacia = screen()
        assertEquals("No hay habitaciones disponibles", lastToast())
        type(vacia, R.id.et_buscador_hab, "A1")
        click(vacia, R.id.btn_entradas)
        // With no rooms, neither searching nor switching tab builds a list: the adapter stays
        // null.
        assertEquals(null, vacia.findViewById<RecyclerView>(R.id.rv_habitaciones).adapter)
        loadRooms()
        val s = screen()
        // Counters read Entradas, Salidas, Ocupadas, Libres; the Salidas tab below lists exactly
        // its three rooms.
        assertEquals("(2) (3) (1) (1)", counters(s))
        assertEquals(all, ids(s))
        assertEquals(listOf(Color.parseColor("#B9EE84"), Color.BLACK), look(row(s, "A101")))
        assertEquals(listOf(Color.parseColor("#FC535B"), Color.WHITE), look(row(s, "A102")))
        assertEquals(listOf(blue, Color.BLACK), look(row(s, "A104")))
        assertEquals("BLO", row(s, "A104").txt(R.id.tv_Eos))
        // A102 has both an exit and an entry, so the slot text is S-E and the hours read exit -
        // entry.
        assertEquals("S-E|09:30 - 15:30|2|1", texts(row(s, "A102"), R.id.tv_Eos, R.id.tv_hora, R.id.tv_Pax, R.id.tv_Rango))

        click(s, R.id.btn_salidas)
        assertEquals(listOf("A102", "A105", "A107"), ids(s))
        assertEquals(listOf(Color.WHITE, Color.WHITE, blue, Color.WHITE, Color.WHITE),
            listOf(R.id.rl_todas, R.id.rl_entradas, R.id.rl_salidas, R.id.rl_ocupadas, R.id.rl_libres).map { backgroundColor(s.findViewById(it)) })
        type(s, R.id.et_buscador_rango, "1")
        assertEquals(listOf("A102", "A107"), ids(s))
        // Clearing drops the rango search but keeps the Salidas tab.
        click(s, R.id.btn_clear_filtros)
        assertEquals(listOf("A102", "A105", "A107"), ids(s))

        click(s, R.id.btn_todas)
        assertEquals(blue, backgroundColor(s.findViewById(R.id.rl_todas)))
        // Position 2 is Hora Salida: the three rooms with an exit come first, and the four without
        // an exit hour follow.
        sort(s, 2)
        assertEquals(listOf("A102", "A105", "A107", "A101", "A103", "A104", "A106"), ids(s))
    }

    /** No config: the form still opens. Perfil S refused; mark, rango (empty refused), obs, no molestar / borrar último update SQLite and queue URLs; nuevo parte; MainActivity's 10 s sender (started offline: no start-up sync) delivers them. */
    @Test
    fun roomFormActionsUpdateSqliteQueueUrlsAndReachServer() {
        loadRooms()
        // With no active network, MainActivity skips its start-up sync, so the rooms loaded above
        // are not reloaded.
        shadowOf(TestSupport.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        db.deleteAllConf()
        assertFalse(open("A101").isFinishing)
        TestSupport.saveConfig("Servicio Tecnico", "2002", "1357")
        // With the Servicio Tecnico profile the form closes at once with a toast, after opening
        // normally with no config at all.
        assertTrue(open("A101").isFinishing)
        assertEquals("No tienes permisos!", lastToast())
        TestSupport.saveConfig()

        val sucia = open("A104")
        assertEquals("Marcar SUCIA", sucia.txt(R.id.btn_marcar))
        // For blocked A104 the button offers Marcar SUCIA; after marking, reopening shows
        // BLOQUEADA in its place.
        click(sucia, R.id.btn_marcar)
        assertTrue(sucia.isFinishing)
        assertEquals("BLOQUEADA", open("A104").txt(R.id.btn_marcar))
        val limpia = open("A102")
        assertEquals("Marcar LIMPIA", limpia.txt(R.id.btn_marcar))
        click(limpia, R.id.btn_marcar)
        val rango = open("A103")
        // An empty rango is refused and the form stays open; the accepted 5 is stored as the Int
        // ggob.
        type(rango, R.id.et_rango, "")
        click(rango, R.id.btn_cmb_rango)
        assertEquals("El campo rango está vacio!", lastToast())
        assertFalse(rango.isFinishing)
        type(rango, R.id.et_rango, "5")
        click(rango, R.id.btn_cmb_rango)
        // The & and # stay raw in SQLite and become %26 and %23 in the queued URL.
        open("A105").apply { type(this, R.id.et_obs, "Revisar ventana & cortina #2"); click(this, R.id.btn_obs) }
        for ((id, button, toast) in listOf(Triple("A101", DialogInterface.BUTTON_POSITIVE, "Se envió la notificación"),
                Triple("A106", DialogInterface.BUTTON_NEGATIVE, "Se ha borrado el último"))) {
            click(open(id), R.id.btn_no_molestar)
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
            // Lets the work started by the dialog button finish before the toast is read.
            shadowOf(getMainLooper()).idle()
            assertEquals("$toast\nNO Molestar!", lastToast())
        }
        val nuevo = open("A107")
        click(nuevo, R.id.btn_nuevo_parte)
        // Nuevo parte starts ParteFormulario, and the room number arrives in its et_hab.
        val parte = Robolectric.buildActivity(ParteFormulario::class.java, shadowOf(nuevo).nextStartedActivity).setup().get()
        assertEquals("A107", parte.txt(R.id.et_hab))

        val local = db.getHabitaciones().associateBy { it.id }
        assertEquals(listOf("Sucia", "Limpia"), listOf(local["A104"]!!.estado, local["A102"]!!.estado))
        assertEquals(5, local["A103"]!!.ggob)
        assertEquals("Revisar ventana & cortina #2", local["A105"]!!.obs)
        val pre = "https://pms.hotel-sync.example/ghot/api/api.php?modo=real&vars=clave:1001@psw:2468@acc:"
        // One URL per accepted action, in the order performed, each carrying emp, cnt and id. The
        // refused profile and the empty rango queued nothing. The positive answer queues
        // no_molestar and the negative one del_no_molestar.
        assertEquals(listOf("hab_estado_mod_kotlin@emp:E1@cnt:104@id:A104@estado:S",
            "hab_estado_mod_kotlin@emp:E1@cnt:102@id:A102@estado:L",
            "hab_rango_mod_kotlin@emp:E1@cnt:103@id:A103@ggob:5",
            "hab_obs_gober_mod_kotlin@emp:E1@cnt:105@id:A105@obs:Revisar+ventana+%26+cortina+%232",
            "no_molestar@emp:E1@cnt:101@id:A101",
            "del_no_molestar@emp:E1@cnt:106@id:A106").map { pre + it }, db.getUrlsInOrder())

        TestSupport.sendQueue()
        // The server's room list, read back and keyed by ID, must show each queued change applied.
        val srv = JSONArray(TestSupport.serverGet("hab_kotlin_get")).let { a -> List(a.length()) { a.getJSONObject(it) } }.associateBy { it.getString("ID") }
        assertEquals(listOf("Sucia", "Limpia"), listOf(srv["A104"]!!.getString("ESTADO"), srv["A102"]!!.getString("ESTADO")))
        assertEquals(5, srv["A103"]!!.getInt("GGOB"))
        assertEquals("Revisar ventana & cortina #2", srv["A105"]!!.getString("OBS"))
        // The no molestar note is appended after A101's existing extra Cuna.
        assertTrue(srv["A101"]!!.getString("EXTRAS").startsWith("Cuna | No molestar "))
    }

    /** HabitacionAdapter: S/O/E slots, hours, GUARDA/OUT/MEDIA, Libre N-1, estado case and blocked colours. */
    @Test
    fun rowRules() {
        db.insertHabitaciones(listOf(hab("R1", ent = 1, sal = 1, hent = "15:30", hsal = "09:30"), hab("R2", ocu = 1),
            hab("R3", sal = 1, hsal = "12:00", guarda = 1), hab("R4", sal = 2, guarda = 1), hab("R5", sal = 3),
            hab("R6", estado = "limpia", dlib = 3), hab("R7", bloq = 0, ent = 1, hent = "10:00")))
        val s = screen()
        // Traced per row: exit plus entry give S-E and exit - entry; occupied gives -O-; sal 1
        // with guarda shows GUARDA; sal 2 with guarda shows OUT; sal 3 shows MEDIA; dlib 3 shows
        // Libre: 2; bloq 0 shows BLO but keeps the entry hour.
        assertEquals(listOf("S-E|09:30 - 15:30| ", "-O-|| ", "S--|12:00 - |GUARDA", "S--| - |OUT", "S--| - |MEDIA",
            "---||Libre: 2", "BLO|10:00| "), ids(s).map { texts(row(s, it), R.id.tv_Eos, R.id.tv_hora, R.id.tv_DLibre) })
        // Lower-case limpia still gets the clean colours.
        assertEquals(listOf(Color.parseColor("#B9EE84"), Color.BLACK), look(row(s, "R6")))
        // bloq 0 marks the room blocked; the helper's default of 1 gives ordinary rows.
        assertEquals(listOf(blue, Color.BLACK), look(row(s, "R7")))
    }

    /** Tab and prefix filters: Todas keeps the ggob prefix typed alone, room text ignores case in every filter, tabs apply ggob alone. */
    @Test
    fun tabAndPrefixFilters() {
        loadRooms()
        val s = screen()
        type(s, R.id.et_buscador_rango, "1")
        // ggob matches by prefix: with 1 typed, five rooms stay.
        assertEquals(listOf("A101", "A102", "A103", "A106", "A107"), ids(s))
        click(s, R.id.btn_todas)
        assertEquals(listOf("A101", "A102", "A103", "A106", "A107"), ids(s))
        // Lower-case a10 still matches the A10x ids.
        type(s, R.id.et_buscador_hab, "a10")
        assertEquals(listOf("A101", "A102", "A103", "A106", "A107"), ids(s))
        type(s, R.id.et_buscador_rango, "12")
        assertEquals(listOf("A103", "A106"), ids(s))
        click(s, R.id.btn_todas)
        assertEquals(listOf("A103", "A106"), ids(s))
        // Counters follow the filtered rooms, not the whole table.
        assertEquals("(0) (0) (1) (1)", counters(s))
        click(s, R.id.btn_ocupadas)
        assertEquals(listOf("A103"), ids(s))
        click(s, R.id.btn_libres)
        assertEquals(listOf("A106"), ids(s))
        click(s, R.id.btn_clear_filtros)
        type(s, R.id.et_buscador_rango, "1")
        // With the room search cleared, the ggob prefix alone applies inside each tab.
        click(s, R.id.btn_entradas)
        assertEquals(listOf("A101", "A102"), ids(s))
        click(s, R.id.btn_salidas)
        assertEquals(listOf("A102", "A107"), ids(s))
    }

    /** Sorts: Habitación by id text, Hora Entrada / Hora Salida by time of day with empty hours last. */
    @Test
    fun sorts() {
        db.insertHabitaciones(listOf(hab("A2", hent = "9:05", hsal = "07:00"), hab("A10"),
            hab("A1", hent = "14:30", hsal = "08:00"), hab("B1", hent = "08:30")))
        val s = screen()
        sort(s, 1)
        // Hora Entrada compares times of day: 9:05 falls between 08:30 and 14:30, though as text
        // it would sort last. A10 has no hour and goes last.
        assertEquals(listOf("B1", "A2", "A1", "A10"), ids(s))
        sort(s, 2)
        // Hora Salida gives 07:00, then 08:00, then the two rooms without an exit hour.
        assertEquals(listOf("A2", "A1", "A10", "B1"), ids(s))
        sort(s, 0)
        // Habitación compares id text, so A10 comes before A2.
        assertEquals(listOf("A1", "A10", "A2", "B1"), ids(s))
    }

    /**
     * Default room: Sucia, unblocked (bloq 1), no occupancy, entry or exit, and dlib 0. Each test
     * overrides only the fields it checks.
     */
    private fun hab(id: String, estado: String = "Sucia", ocu: Int = 0, bloq: Int = 1, ent: Int = 0, sal: Int = 0,
                    hent: String = "", hsal: String = "", guarda: Int = 0, dlib: Int = 0) =
        Habitacion("E1", 1, 1, id, estado, ocu, bloq, ent, sal, 1, 0, hent, hsal, guarda, "2", "", "", "", dlib)

    /**
     * Saves the default config, runs the download on a pool thread and waits until all seven rooms
     * are in SQLite.
     */
    private fun loadRooms() {
        TestSupport.saveConfig()
        HabitacionesAsyncTask(db).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        idleUntil { db.getHabitaciones().size == 7 }
    }

    private fun screen() = Robolectric.buildActivity(HabitacionesScreen::class.java).setup().get()

    /** Opens the form as a row's room button does, on a fresh list of what SQLite holds now. */
    private fun open(id: String): HabitacionFormulario {
        val s = screen()
        row(s, id).findViewById<Button>(R.id.btn_IdHab).performClick()
        val intent = shadowOf(s).nextStartedActivity
        // The room button passes the whole Habitacion as the serializable extra habitacion.
        assertEquals(id, (intent.getSerializableExtra("habitacion") as Habitacion).id)
        return Robolectric.buildActivity(HabitacionFormulario::class.java, intent).setup().get()
    }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        // Runs what the click posted to the main thread before the caller asserts.
        shadowOf(getMainLooper()).idle()
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<TextView>(id).setText(text)

    /** Picks an item of the tip_ord dropdown through its popup list. */
    private fun sort(a: Activity, position: Int) {
        a.findViewById<AutoCompleteTextView>(R.id.tip_ord).showDropDown()
        val list = shadowOf(TestSupport.app).latestListPopupWindow.listView!!
        // Clicking the item view at that position fires the dropdown's item listener, as a tap
        // would.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    private fun rows(a: Activity): List<View> {
        val rv = a.findViewById<RecyclerView>(R.id.rv_habitaciones)
        shadowOf(getMainLooper()).idle()
        // A fixed 1000 by 4000 layout gives every row of these short lists a view holder. A
        // position left outside the layout would have none, and the !! below would throw.
        rv.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(4000, EXACTLY))
        rv.layout(0, 0, 1000, 4000)
        return List(rv.adapter!!.itemCount) { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * The room id is the text on each row's room button.
     */
    private fun ids(a: Activity) = rows(a).map { it.txt(R.id.btn_IdHab) }
    private fun row(a: Activity, id: String) = rows(a).first { it.txt(R.id.btn_IdHab) == id }
    private fun Activity.txt(id: Int) = findViewById<TextView>(id).text.toString()
    private fun texts(v: View, vararg ids: Int) = ids.joinToString("|") { v.txt(it) }
    private fun counters(a: Activity) = listOf(R.id.tv_entradas, R.id.tv_salidas, R.id.tv_ocupadas, R.id.tv_libres).joinToString(" ") { a.txt(it) }

    /** Room button's background and text colour. */
    private fun look(row: View) = row.findViewById<Button>(R.id.btn_IdHab).let { listOf(backgroundColor(it), it.currentTextColor) }
}
