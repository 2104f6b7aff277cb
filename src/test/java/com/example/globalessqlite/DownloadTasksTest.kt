package com.example.globalessqlite

import android.os.AsyncTask
import android.os.Looper
import com.example.globalessqlite.TestSupport.app
import com.example.globalessqlite.TestSupport.db
import com.example.globalessqlite.TestSupport.saveConfig
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadTasksTest {
    @Before
    fun setUp() = TestSupport.prepare()

    private fun <T> run(task: AsyncTask<Void, Void, T>): T =
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** A wrong password ([{"respuesta":2}]): rooms and parte types skip the row, rooms stay; partes wipe the local tables. */
    @Test
    fun wrongPasswordAnswers() {
        saveConfig()
        run(HabitacionesAsyncTask(db))
        run(PartesAsyncTask(db, "411 x 891", app))
        saveConfig(psw = "0000")
        db.insertUrl("http://127.0.0.1:9/x")
        assertEquals(emptyList<Habitacion>(), run(HabitacionesAsyncTask(db)))
        assertEquals(emptyList<ParteTipoLista>(), run(PartesTipoListaAsyncTask(db)))
        assertEquals(7, db.getHabitaciones().size)
        assertEquals(emptyList<Parte>(), run(PartesAsyncTask(db, "411 x 891", app)))
        assertTrue(db.getConfig().isEmpty() && db.getHabitaciones().isEmpty() && db.getPartes().isEmpty() && db.getUrlsInOrder().isEmpty())
    }

    /** No config, or a server error (500): each download gives an empty list and the stored rooms stay. */
    @Test
    fun missingConfigOrServerErrorGiveEmptyLists() {
        val tasks = { listOf(HabitacionesAsyncTask(db), PartesAsyncTask(db, "", app), PartesTipoListaAsyncTask(db)) }
        assertEquals(listOf(emptyList<Any>(), emptyList(), emptyList()), tasks().map { run(it) })
        saveConfig()
        run(HabitacionesAsyncTask(db))
        TestSupport.failNext(3)
        assertEquals(listOf(emptyList<Any>(), emptyList(), emptyList()), tasks().map { run(it) })
        assertEquals(7, db.getHabitaciones().size)
    }

    /** The private parsers: a respuesta-2 row among real rows is skipped; a body that isn't an array or a row missing a key gives an empty list. */
    @Test
    fun parsersSkipRespuesta2RowsAndRejectBadBodies() {
        saveConfig()
        mapOf(
            HabitacionesAsyncTask(db) to "hab_kotlin_get", PartesTipoListaAsyncTask(db) to "partes_tipo_kotlin_get",
            PartesAsyncTask(db, "", app) to "partes_kotlin_get",
        ).forEach { (task, acc) ->
            val parse = task.javaClass.getDeclaredMethod("parsearJSON", String::class.java).apply { isAccessible = true }
            val body = TestSupport.serverGet(acc)
            assertEquals(acc, JSONArray(body).length(), (parse(task, body.replaceFirst("[", "[{\"respuesta\":2},")) as List<*>).size)
            assertEquals(acc, emptyList<Any>(), parse(task, "{\"ID\":\"1\"}"))
            assertEquals(acc, emptyList<Any>(), parse(task, "[{\"ID\":\"1\"}]"))
        }
    }
}
