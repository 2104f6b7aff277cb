/*
 * Drives MensajesScreen on messages fetched by AlarmReceiver: the empty toast, rows newest first,
 * and the read and delete buttons. Each row is judged by its card colour and which of its two
 * buttons is shown.
 */
package com.example.globalessqlite

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.globalessqlite.TestSupport.db
import com.example.globalessqlite.TestSupport.idleUntil
import com.example.globalessqlite.TestSupport.txt
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MensajesScreenTest {
    @Before
    fun setUp() = TestSupport.prepare()

    /**
     * Set by open(); each call builds a new screen that reads SQLite afresh.
     */
    private lateinit var rv: RecyclerView

    private fun open() {
        rv = Robolectric.buildActivity(MensajesScreen::class.java).setup().get().findViewById(R.id.rv_mensajes)
    }

    private fun rows() = TestSupport.rows(rv)

    /**
     * Card colour, whether Leído is shown, whether Borrar is shown.
     */
    private fun View.state() = Triple(findViewById<CardView>(R.id.msg_card).cardBackgroundColor.defaultColor,
        findViewById<View>(R.id.btn_leido).isShown, findViewById<View>(R.id.btn_del).isShown)

    /** Job 16: no messages toasts; the device's messages list newest first without the week-old one; mark read, delete. */
    @Test
    fun deviceMessagesListNewestFirstMarkReadAndDelete() {
        open()
        assertEquals("No hay mensajes!", TestSupport.lastToast())
        // Calls the receiver directly rather than through the alarm; it stores three messages.
        AlarmReceiver().onReceive(TestSupport.app, Intent())
        idleUntil { db.getMensajesInOrder().size == 3 }
        open()
        var r = rows()
        assertEquals(listOf("Aviso", "Recepcion"), r.map { it.txt(R.id.tv_asunto) })
        // Opening the screen removed the week-old message from SQLite as well as from the list.
        assertEquals(2, db.getMensajesInOrder().size)
        assertEquals("Revisar A103\nEl cliente pide toallas", r[0].txt(R.id.et_mensaje))
        assertEquals(Triple(Color.WHITE, true, false), r[0].state())

        r[0].findViewById<View>(R.id.btn_leido).performClick()
        r = rows()
        // Marking read turns the card yellow and swaps Leído for Borrar; the second row is
        // unchanged.
        assertEquals(Triple(Color.parseColor("#FBFDB0"), false, true), r[0].state())
        assertEquals(Triple(Color.WHITE, true, false), r[1].state())

        r[0].findViewById<View>(R.id.btn_del).performClick()
        assertEquals(listOf("Recepcion"), rows().map { it.txt(R.id.tv_asunto) })
        assertEquals(listOf("Recepcion"), db.getMensajesInOrder().map { it.asunto })
    }
}
