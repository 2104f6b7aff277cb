package com.example.globalessqlite

import android.app.AlarmManager
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.globalessqlite.TestSupport.app
import com.example.globalessqlite.TestSupport.db
import com.example.globalessqlite.TestSupport.idleUntil
import com.example.globalessqlite.TestSupport.lastToast
import com.example.globalessqlite.TestSupport.saveConfig
import java.net.URLEncoder
import java.time.Duration
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val bad = "http://127.0.0.1:9/x"

    @Before
    fun setUp() = TestSupport.prepare()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick().also { looper.idle() }
    private fun synced() = db.getHabitaciones().size == 7 && db.getPartes().size == 5
    private fun habUrl(acc: String, id: String, cnt: Int, tail: String, psw: String = "2468") =
        "https://pms.hotel-sync.example/ghot/api/api.php?modo=real&vars=clave:1001@psw:$psw@acc:$acc@emp:E1@cnt:$cnt@id:$id@$tail"
    private fun serverRoom(id: String) =
        JSONArray(TestSupport.serverGet("hab_kotlin_get")).let { a -> (0 until a.length()).map(a::getJSONObject).first { it["ID"] == id } }

    /** Job 1: placeholders without a config, the saved config after onResume, the clock, and "Envios: N" refreshed every 5 s. */
    @Test
    fun headerShowsConfigClockAndQueuedSends() {
        val c = launch()
        val a = c.get()
        assertEquals("--------- (-)", a.text(R.id.tv_edificio))
        assertEquals("--------- - -----", a.text(R.id.tv_perfil))
        assertTrue(a.text(R.id.tv_hora).matches(Regex("\\d\\d:\\d\\d - \\d\\d/\\d\\d/\\d{4}")))
        saveConfig()
        listOf("$bad/1", "$bad/2").forEach(db::insertUrl)
        c.pause().resume()
        looper.idle()
        assertEquals("Hotel Sol (1)", a.text(R.id.tv_edificio))
        assertEquals("Gobernanta - 1001", a.text(R.id.tv_perfil))
        assertEquals("Envios: 2", a.text(R.id.tv_envios))
        db.insertUrl("$bad/3")
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals("Envios: 3", a.text(R.id.tv_envios))
    }

    /** Job 2: online start-up clears partes and loads rooms, partes and parte types (once each, start after start); offline it only toasts. */
    @Test
    fun startUpSyncLoadsRoomsPartesAndTypes() {
        saveConfig()
        db.insertPartes(listOf(Parte("999", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")))
        launch()
        idleUntil { synced() && db.getPartesTipoLista().size == 5 }
        assertEquals((1001..1005).map { "$it" }, db.getPartes().map { it.idParte }.sorted())
        assertEquals("Limpia", db.getHabitaciones().first { it.id == "A101" }.estado)
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run) // the second start's tasks end within launch()
        launch()
        assertEquals(listOf("Climatizacion", "Electricidad", "Fontaneria", "Lenceria", "Limpieza"), db.getPartesTipoLista().map { it.tipo }.sorted())
        offline()
        launch()
        assertEquals(5, db.getPartes().size)
        assertEquals("No hay conexión\na internet!", lastToast())
    }

    /** Job 3: "Actualizar datos" refuses while sends are queued, reloads rooms and partes online, warns offline. */
    @Test
    fun actualizarDatosReloadsOrWarns() {
        saveConfig()
        val a = launch().get()
        idleUntil { synced() }
        db.insertUrl(bad)
        a.click(R.id.btn_actualizar_datos)
        assertEquals("Hay envíos en cola,\nespera!", lastToast())
        assertEquals(5, db.getPartes().size)
        db.deleteAllUrls()
        db.deleteAllHabs()
        a.click(R.id.btn_actualizar_datos)
        assertEquals("Datos Actualizados", lastToast())
        idleUntil { synced() }
        offline()
        a.click(R.id.btn_actualizar_datos)
        assertEquals("No hay conexión\na internet!", lastToast())
    }

    /** Job 4: queued room actions, written as HabitacionFormulario writes them (apostrophe and '&' included), are POSTed, leave the queue and reach the server whole; a closed main screen sends no more. */
    @Test
    fun sendQueuePostsQueuedActions() {
        saveConfig()
        db.insertUrl(habUrl("hab_obs_gober_mod_kotlin", "A101", 101, "obs:" + URLEncoder.encode("Avisar a O'Neill & Co, 2 toallas", "UTF-8")))
        db.insertUrl(habUrl("hab_estado_mod_kotlin", "A102", 102, "estado:L"))
        val c = launch()
        TestSupport.sendQueue()
        assertEquals("Avisar a O'Neill & Co, 2 toallas", serverRoom("A101")["OBS"])
        assertEquals("Limpia", serverRoom("A102")["ESTADO"])
        c.pause().stop().destroy()
        db.insertUrl(habUrl("hab_estado_mod_kotlin", "A103", 103, "estado:L"))
        var passes = 0
        TestSupport.sendQueue { ++passes > 5 }
        assertEquals(1, db.getUrlsInOrder().size)
    }

    /** Send queue: an HTTP answer below 500 (even 404) deletes the URL, a network failure or a 500 keeps it; respuesta 2 wipes the local tables. */
    @Test
    fun sendQueueKeepsFailedUrlsAndWipesOnWrongPassword() {
        saveConfig()
        db.insertConfigAux(listOf(ConfigAux("Hotel Sol", "1", "Gobernanta", "1", "1001", false, "2468")))
        listOf(habUrl("hab_obs_gober_mod_kotlin", "A103", 103, "obs:Ok"), "http://pms.hotelgroup.example/nada", bad).forEach(db::insertUrl)
        launch()
        idleUntil { synced() }
        var passes = 0
        TestSupport.sendQueue { ++passes > 20 && db.getUrlsInOrder() == listOf(bad) }
        assertEquals("Ok", serverRoom("A103")["OBS"])
        db.deleteUrl(bad)
        TestSupport.failNext() // the first POST of the next URL gets a 500: it stays and is sent again
        db.insertUrl(habUrl("hab_estado_mod_kotlin", "A104", 104, "estado:S", psw = "0000"))
        TestSupport.sendQueue { lastToast() == "Password Incorrecta!\nBorrando datos..." }
        assertTrue(db.getConfig().isEmpty() && db.getConfigAux().isEmpty() && db.getHabitaciones().isEmpty())
        assertTrue(db.getPartes().isEmpty() && db.getUrlsInOrder().isEmpty())
    }

    /** Job 5: channel "globales_id" and a 30 s alarm; firing it stores the device's messages and posts the notification that opens MainActivity. */
    @Test
    fun messagesAlarmStoresMessagesAndNotifies() {
        saveConfig()
        launch()
        val nm = app.getSystemService(NotificationManager::class.java)
        assertNotNull(nm.getNotificationChannel("globales_id"))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(30000L, alarm.intervalMs)
        alarm.operation!!.send()
        idleUntil { shadowOf(nm).allNotifications.isNotEmpty() }
        val expected = listOf("Revisar A103\nEl cliente pide toallas", "Llegada VIP en B203", "Mensaje de hace una semana")
        assertEquals(expected, db.getMensajesInOrder().map { it.mensaje })
        val n = shadowOf(nm).allNotifications.single()
        assertEquals("Tienes mensajes nuevos!", shadowOf(n).contentText)
        assertEquals(R.drawable.globales, n.smallIcon.resId)
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    /** Job 6: the three screen buttons and the notification FAB open their screens. */
    @Test
    fun buttonsOpenTheirScreens() {
        val a = launch().get()
        mapOf(
            R.id.btn_gober_screen to HabitacionesScreen::class.java, R.id.btn_partes_screen to PartesScreen::class.java,
            R.id.btn_ajustes_screen to ConfigAuxScreen::class.java, R.id.notification to MensajesScreen::class.java,
        ).forEach { (id, screen) ->
            a.click(id)
            assertEquals(screen.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }
}
