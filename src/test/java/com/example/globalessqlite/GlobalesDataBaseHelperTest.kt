/*
 * Drives the SQLite helper directly, with no activity. It covers the single config row, the
 * ordered URL send queue, messages with their newest-first order and five-day purge, and rooms and
 * partes replaced by id. The expected message ids assume the table starts empty and numbers rows
 * from 1.
 */
package com.example.globalessqlite

import com.example.globalessqlite.TestSupport.db
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalesDataBaseHelperTest {
    companion object {
        /**
         * Fixtures keyed by id A101 and idParte 1001; the last test changes other fields with
         * copy(), so the same key must replace the stored row.
         */
        val sampleHab = Habitacion("E1", 101, 1, "A101", "Sucia", 0, 1, 1, 0, 1, 0, "14:00", "", 0, "2", "", "", "", 0)
        val sampleParte = Parte("1001", "02/01/2025", "Grifo gotea", "09:15", "1001", "1", "Fontaneria", "A", "1", "0", "A103", "", "", "", "0", "0")
    }

    @Test
    fun configIsOneRowThatTheLastSaveOverwrites() {
        val sol = Config("Hotel Sol", "1", "Gobernanta", "1", "1001", false, "2468")
        val mar = Config("Hotel Mar", "2", "Servicio Tecnico", "0", "2002", true, "1357")
        db.insertOrUpdateConfig(sol)
        db.insertOrUpdateConfig(mar)
        // A one-element list equal to mar shows that the second save overwrote the first instead
        // of adding a row.
        assertEquals(listOf(mar), db.getConfig())
    }

    @Test
    fun urlsKeepInsertionOrderAndDeleteTakesEveryCopy() {
        listOf("a", "b", "a", "c").forEach(db::insertUrl)
        assertEquals(listOf("a", "b", "a", "c"), db.getUrlsInOrder())
        assertEquals(4, db.obtenerCantidadRegistrosUrls())
        // Deleting removes both copies of a, and an unknown URL changes nothing; d then goes after
        // the survivors.
        db.deleteUrl("a")
        db.deleteUrl("unknown")
        db.insertUrl("d")
        assertEquals(listOf("b", "c", "d"), db.getUrlsInOrder())
        assertEquals(3, db.obtenerCantidadRegistrosUrls())
    }

    /** Order by creado across month and year ends; the purge's cutoff is exactly five days before now. */
    @Test
    fun messagesNewestFirstAndOlderThanFiveDaysPurged() {
        val format = SimpleDateFormat("dd/MM/yy - HH:mm")
        fun fiveDaysAgo(minutes: Int) =
            format.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -5); add(Calendar.MINUTE, minutes) }.time)
        // Rows get ids 1 to 6 in this order, so the expected 2, 5, 3, 6, 4, 1 reads: ten minutes
        // inside the cutoff, ten minutes past it, 01/02/25, 31/01/25, 01/01/25, 31/12/24. Read as
        // plain text, 31/12/24 would rank first.
        val creados = listOf("31/12/24 - 23:59", fiveDaysAgo(10), "01/02/25 - 08:00", "01/01/25 - 00:01", fiveDaysAgo(-10), "31/01/25 - 22:00")
        creados.forEachIndexed { i, creado -> db.insertMensaje("m$i", "asunto", creado) }
        val ids = { db.getMensajesInOrder().map { it.id } }
        assertEquals(listOf(2, 5, 3, 6, 4, 1), ids())

        // Only id 2, ten minutes inside the five-day window, survives.
        db.eliminarMensajesAntiguos()
        assertEquals(listOf(2), ids())

        db.insertMensaje("otro", "asunto", fiveDaysAgo(20))
        db.marcarMensajeLeido(2)
        // The new message is id 7, not a freed id, so deleting 7 leaves only message 2, whose read
        // field is now 1.
        db.eliminarMensaje(7)
        assertEquals(listOf(Mensaje(2, "m1", "asunto", creados[1], 1)), db.getMensajesInOrder())
    }

    @Test
    fun roomsAndPartesWithAKnownIdReplaceTheirRow() {
        val other = sampleHab.copy(id = "A102", cnt = 102)
        db.insertHabitaciones(listOf(sampleHab, other))
        db.insertHabitaciones(listOf(sampleHab.copy(estado = "Limpia", obs = "Cuna")))
        assertEquals(setOf(sampleHab.copy(estado = "Limpia", obs = "Cuna"), other), db.getHabitaciones().toSet())
        assertTrue(db.existeHab("A101"))
        assertFalse(db.existeHab("A109"))

        db.insertPartes(listOf(sampleParte))
        db.insertPartes(listOf(sampleParte.copy(estado = "C", descripcion = "Arreglado")))
        assertEquals(listOf(sampleParte.copy(estado = "C", descripcion = "Arreglado")), db.getPartes())
    }
}
