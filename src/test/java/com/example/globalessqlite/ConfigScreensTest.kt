/*
 * Robolectric tests that start at MainActivity and drive the config screens through their buttons,
 * dialog and result callbacks, checking toasts, stored rows, queued URLs and downloads.
 * TestSupport.prepare runs before each test, and all four tests share TestSupport's db, toast and
 * server helpers. Screens are chained: a click records a started intent, and follow builds that
 * activity and runs the main looper so its start-up work finishes before any assertion.
 */
package com.example.globalessqlite

import android.app.Activity
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.globalessqlite.GlobalesDataBaseHelperTest.Companion.sampleHab
import com.example.globalessqlite.GlobalesDataBaseHelperTest.Companion.sampleParte
import com.example.globalessqlite.TestSupport.app
import com.example.globalessqlite.TestSupport.db
import com.example.globalessqlite.TestSupport.idleUntil
import com.example.globalessqlite.TestSupport.lastToast
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConfigScreensTest {
    @Before
    fun setUp() = TestSupport.prepare()

    /**
     * Runs every task queued on the main looper; clicks whose effects are posted need this before
     * assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * nextStartedActivity pops the intent recorded by the last startActivity on from, so call
     * follow once for each click that opens a screen.
     */
    private fun <T : Activity> follow(from: Activity, activityClass: Class<T>): T =
        Robolectric.buildActivity(activityClass, shadowOf(from).nextStartedActivity).setup().get().also { idle() }

    private fun openSettings(): ConfigAuxScreen {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_ajustes_screen).performClick()
        return follow(main, ConfigAuxScreen::class.java)
    }

    private fun newConfig(clave: String, psw: String): ConfigAuxScreen {
        val screen = openSettings()
        screen.findViewById<View>(R.id.btn_nueva_conf).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Typing one character at a time runs the field's input filters on each one, so "10x01"
        // ends up as 1001, as in the last newConfig call of the first test.
        clave.forEach { dialog.findViewById<EditText>(R.id.etClave)!!.append(it.toString()) }
        psw.forEach { dialog.findViewById<EditText>(R.id.etPassword)!!.append(it.toString()) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return screen
    }

    /**
     * Gives one entry per laid-out child, read as the id, edf name, perfil and modo texts in that
     * order.
     */
    private fun rows(screen: Activity): List<List<String>> {
        val list = screen.findViewById<RecyclerView>(R.id.rv_configs)
        return (0 until list.childCount).map { i ->
            listOf(R.id.btn_IdConf, R.id.tv_edf_name, R.id.tv_perfil, R.id.tv_modo)
                .map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    /** A wrong password or a server error stores nothing; letters typed into the digit-only fields are dropped. */
    @Test
    fun newConfigStoresTheServersConfigsAndListsThem() {
        newConfig("1001", "9999")
        idleUntil { lastToast() == "Contraseña Incorrecta!" }
        assertEquals(emptyList<ConfigAux>(), db.getConfigAux())
        // Clearing the toast makes the next wait need a fresh toast, not the wrong-password toast
        // already shown.
        ShadowToast.reset()
        TestSupport.failNext()
        newConfig("1001", "2468")
        // The failed server call ends with the same toast as a wrong password.
        idleUntil { lastToast() == "Contraseña Incorrecta!" }

        val screen = newConfig("10x01", "24a68")
        // The screen finishes right after the click, before the configs reach the database; the
        // wait below covers that gap.
        assertTrue(screen.isFinishing)
        idleUntil { db.getConfigAux().size == 2 }
        assertEquals("Contraseña Correcta!", lastToast())
        // Read from a newly opened screen, so the list is built from what was stored.
        assertEquals(
            listOf(listOf("1001", "Hotel Sol", "Gobernanta", "Prod."), listOf("1001", "Hotel Mar", "Gobernanta", "Dev.")),
            rows(openSettings()))
    }

    @Test
    fun choosingAConfigMakesItTheActiveOneAndClearsRoomsAndPartes() {
        db.insertConfigAux(listOf(
            ConfigAux("Hotel Sol", "1", "Gobernanta", "1", "1001", false, "2468"),
            ConfigAux("Hotel Mar", "2", "Gobernanta", "2", "1001", true, "2468")))
        val settings = openSettings()
        // The second row is Hotel Mar, whose modo is true, which is why the switch below is
        // checked.
        settings.findViewById<RecyclerView>(R.id.rv_configs).getChildAt(1).findViewById<View>(R.id.btn_IdConf).performClick()
        val form = follow(settings, ConfigFormulario::class.java)
        val perfil = form.findViewById<EditText>(R.id.et_perfil)
        val modo = form.findViewById<CompoundButton>(R.id.sw_modo)
        // Perfil and modo come from the chosen row and can't be edited.
        assertEquals(listOf("Gobernanta", false, true, false), listOf(perfil.text.toString(), perfil.isEnabled, modo.isChecked, modo.isEnabled))

        // Rooms and partes are seeded only so that their clearing on save can be seen.
        db.insertHabitaciones(listOf(sampleHab, sampleHab.copy(id = "A102")))
        db.insertPartes(listOf(sampleParte, sampleParte.copy(idParte = "1002")))
        form.findViewById<View>(R.id.btn_guardar).performClick()
        // The chosen ConfigAux becomes the single stored Config, field for field.
        assertEquals(listOf(Config("Hotel Mar", "2", "Gobernanta", "2", "1001", true, "2468")), db.getConfig())
        assertEquals(0, db.getHabitaciones().size + db.getPartes().size)
        assertEquals("Config Seleccionada\n(Actualiza Datos)", lastToast())
        assertTrue(form.isFinishing)
        // Opened without a chosen row, the form leaves edf name empty even though a config is now
        // stored.
        val sinConfig = Robolectric.buildActivity(ConfigFormulario::class.java).setup().get()
        assertEquals("", sinConfig.findViewById<EditText>(R.id.et_edf_name).text.toString())
    }

    @Test
    fun resetRangosOnlyForGobernantaQueuesItsUrl() {
        TestSupport.saveConfig(perfil = "Servicio Tecnico", clave = "2002", psw = "1357")
        assertEquals(View.GONE, openSettings().findViewById<View>(R.id.btn_reset_rangos).visibility)

        TestSupport.saveConfig()
        val screen = openSettings()
        val reset = screen.findViewById<View>(R.id.btn_reset_rangos)
        assertEquals(View.VISIBLE, reset.visibility)
        // The click sends nothing itself: it queues one URL built from the stored clave, psw and
        // edf, with acc hab_rango_reset_kotlin and modo real.
        reset.performClick()
        assertEquals(
            listOf("https://pms.appserver.example/ghot/api/api.php?modo=real&vars=clave:1001@psw:2468@acc:hab_rango_reset_kotlin@edf:1"),
            db.getUrlsInOrder())
        assertEquals("Reseteando Rangos\n(Actualiza datos)", lastToast())
        assertTrue(screen.isFinishing)
    }

    /** Only the refusal of a downloaded file is tested: no real signed APK of this app is at hand. */
    @Test
    fun actualizarApkAsksPermissionDownloadsAndRefusesAFileNotSignedLikeThisApp() {
        val screen = openSettings()
        val button = screen.findViewById<View>(R.id.btn_actualizar_apk)
        button.performClick()
        // Without install permission, the first click asks for it through a result request instead
        // of downloading.
        val ask = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.action)
        assertEquals(Uri.parse("package:${app.packageName}"), ask.data)
        shadowOf(screen).receiveResult(ask, Activity.RESULT_CANCELED, null)
        assertEquals("Permiso de instalación no otorgado", lastToast())

        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null)
        // After the OK result and the second click below, two queued requests for the same URL are
        // expected.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        button.performClick()
        val downloads = app.getSystemService(DownloadManager::class.java)
        val enqueued = downloads.query(DownloadManager.Query()).use { c ->
            buildList { while (c.moveToNext()) add(c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) to c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI))) }
        }
        val apkUrl = "http://pms.appserver.example/app/Android_Studio/GlobalesKotlin.apk"
        assertEquals(listOf(apkUrl, apkUrl), enqueued.map { it.second })

        // The newest request is completed by hand: a text file is written at its download path,
        // its status is set to successful, then the completion broadcast is sent.
        val id = enqueued.last().first
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        File(dir, "GlobalesKotlin.apk").writeText("not an apk")
        shadowOf(shadowOf(downloads).getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
        // A text file can't carry this app's signature, so the update is rejected.
        assertEquals("La actualización descargada no es válida", lastToast())
    }
}
