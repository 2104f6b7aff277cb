package com.example.globalessqlite

import com.example.globalessqlite.TestSupport.db
import com.example.globalessqlite.TestSupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = TestSupport.prepare()

    @Test
    fun startUpSyncLoadsRoomsPartesAndTypes() {
        TestSupport.saveConfig()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { db.getHabitaciones().size == 7 && db.getPartes().size == 5 && db.getPartesTipoLista().size == 5 }
        assertEquals("Limpia", db.getHabitaciones().first { it.id == "A101" }.estado)
    }
}
