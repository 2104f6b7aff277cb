package com.example.globalessqlite

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import java.net.URL
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Steps the tests share: the stand-in's state, the saved config, and waiting for the app's threads. */
object TestSupport {
    val app get() = RuntimeEnvironment.getApplication()
    val db get() = GlobalesDataBaseHelper(app)

    /** Puts the stand-in back to the data of stubs/data.json and gives the device the ANDROID_ID it has for it. */
    fun prepare() {
        URL("http://pms.hotelgroup.example/reset").readText()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev123")
    }

    /** Makes the stand-in answer its next [n] API calls with a server error (500). */
    fun failNext(n: Int = 1) = URL("http://pms.hotelgroup.example/fail?n=$n").readText()

    /** Saves the active config as ConfigFormulario does (default: Gobernanta 1001 of Hotel Sol). */
    fun saveConfig(perfil: String = "Gobernanta", clave: String = "1001", psw: String = "2468", edf: String = "1") {
        db.insertOrUpdateConfig(Config("Hotel Sol", edf, perfil, "1", clave, false, psw))
    }

    /** Runs the main looper until [done] holds, so work on other threads can post back to it. */
    fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            Thread.sleep(50)
        }
    }

    /** Lets a running MainActivity send its queue: its sender runs every 10 s until [done] (the queue is empty). */
    fun sendQueue(done: () -> Boolean = { db.getUrlsInOrder().isEmpty() }) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        done()
    }

    /** What the stand-in serves now for an action of the PMS API, as the app would download it. */
    fun serverGet(acc: String, extra: String = "@edf:1", clave: String = "1001", psw: String = "2468"): String =
        URL("http://pms.partes-api.example/ghot/api/api.php?modo=real&vars=clave:$clave@psw:$psw@acc:$acc$extra@dst_part:G").readText()

    fun View.txt(id: Int) = findViewById<TextView>(id).text.toString()

    /** The rows a list shows once the main looper has run. */
    fun rows(list: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun lastToast(): String = ShadowToast.getTextOfLatestToast()?.toString()?.trim() ?: ""

    /** Colour set by setBackgroundColor: a ColorDrawable, or the tint of a MaterialButton's shape (Ripple > Inset > Layer's last). */
    fun backgroundColor(v: View): Int? = backgroundColor(v.background)

    private fun backgroundColor(d: Drawable?): Int? = when (d) {
        is ColorDrawable -> d.color
        is MaterialShapeDrawable -> d.tintList?.defaultColor
        is DrawableWrapper -> backgroundColor(d.drawable)
        is LayerDrawable -> backgroundColor(d.getDrawable(if (d is RippleDrawable) 0 else d.numberOfLayers - 1))
        else -> null
    }
}
