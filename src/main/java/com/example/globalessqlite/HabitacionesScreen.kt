/*
 * Shows Habitacion records from GlobalesDataBaseHelper in a RecyclerView, narrowed by one of five
 * tabs, a room-id prefix and a ggob prefix, and sorted by id or by a parsed entry or exit time.
 * Tab buttons set currScreen and call the matching filter, the two text fields re-filter on every
 * edit through TextWatchers, and the sort dropdown sets currOrdenado and reruns the filter for the
 * current tab. Every path ends by handing a sorted list to habitacionesAdapter.filtrar. Only
 * cargarHabitaciones creates the adapter, attaches it to the view and writes the four tab
 * counters, so the counters change only when it runs.
 */
package com.example.globalessqlite

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.globalessqlite.databinding.ActivityHabitacionesScreenBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast

class HabitacionesScreen: AppCompatActivity() {
    private lateinit var binding: ActivityHabitacionesScreenBinding
    /**
     * Starts as an empty adapter so the filter methods have an object to call before
     * cargarHabitaciones builds a real one.
     */
    private var habitacionesAdapter = HabitacionAdapter(emptyList())
    private lateinit var db: GlobalesDataBaseHelper
    /**
     * Names the active tab: "" for all, or "ent", "sal", "ocu" or "lib". Every filter method and
     * the dropdown listener branch on it, so a new tab needs a value here and a case in each of
     * them.
     */
    private var currScreen = ""
    /**
     * Holds the label text picked in the dropdown; only "Hora Entrada" and "Hora Salida" are
     * matched, so "" and "Habitación" both fall through to the sort by id.
     */
    private var currOrdenado = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHabitacionesScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The helper must exist before onResume, because the initial load and every listener below
        // query it.
        db = GlobalesDataBaseHelper(this)

        binding.btnClearFiltros.setOnClickListener{
            // Replacing the text fires both TextWatchers once they are registered in onResume:
            // filtrarHabs runs first, then filtrarRango, and the list left on screen is whatever
            // the second one produced.
            binding.etBuscadorHab.text = Editable.Factory.getInstance().newEditable("")
            binding.etBuscadorRango.text = Editable.Factory.getInstance().newEditable("")
        }

        binding.btnTodas.setOnClickListener{
            // The reset must come before the highlight, otherwise the selected tab would be
            // painted white again.
            quitarSelect()
            binding.rlTodas.setBackgroundColor(Color.parseColor("#ADD8E6"))
            currScreen = ""
            // Clearing currScreen before the call makes cargarHabitaciones take its all-rooms
            // branch.
            cargarHabitaciones(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
        }

        binding.btnEntradas.setOnClickListener{
            quitarSelect()
            binding.rlEntradas.setBackgroundColor(Color.parseColor("#ADD8E6"))
            currScreen = "ent"
            filtrarEntradas(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
        }

        binding.btnSalidas.setOnClickListener{
            quitarSelect()
            binding.rlSalidas.setBackgroundColor(Color.parseColor("#ADD8E6"))
            currScreen = "sal"
            filtrarSalidas(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
        }

        binding.btnOcupadas.setOnClickListener{
            quitarSelect()
            binding.rlOcupadas.setBackgroundColor(Color.parseColor("#ADD8E6"))
            currScreen = "ocu"
            filtrarOcupadas(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
        }

        binding.btnLibres.setOnClickListener{
            quitarSelect()
            binding.rlLibres.setBackgroundColor(Color.parseColor("#ADD8E6"))
            currScreen = "lib"
            filtrarLibres(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
        }

        // actionId 0 is IME_ACTION_UNSPECIFIED and also what a hardware Enter key reports, so both
        // that key and the soft keyboard's Done key only hide the keyboard; returning true
        // consumes the action.
        binding.etBuscadorRango.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                    val inputMethodManager = binding.etBuscadorRango.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(binding.etBuscadorRango.windowToken, 0)
                    true
                }
                else -> false
            }
        }

        // Same handling as the ggob field: Enter or Done hides the keyboard and the action is
        // consumed.
        binding.etBuscadorHab.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                    val inputMethodManager = binding.etBuscadorHab.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(binding.etBuscadorHab.windowToken, 0)
                    true
                }
                else -> false
            }
        }

        // Closes the activity and returns to whatever screen started it.
        binding.btnVolver.setOnClickListener{
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Configurar el AutoCompleteTextView
        val nombres = listOf("Habitaci\u00f3n", "Hora Entrada", "Hora Salida")
        // The dropdown offers these three labels; picking one stores it in currOrdenado through
        // the click listener below.
        val adapter = ArrayAdapter(this, R.layout.dropdown_item, nombres)
        binding.tipOrd.setAdapter(adapter)

        binding.tipOrd.setOnItemClickListener{ parent, _, position, _ ->
            currOrdenado = parent.getItemAtPosition(position) as String
            // Reruns the active tab's own filter so the new sort order applies without changing
            // the tab or the text filters.
            when (currScreen){
                "ent" -> filtrarEntradas(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
                "sal" -> filtrarSalidas(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
                "lib" -> filtrarLibres(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
                "ocu" -> filtrarOcupadas(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
                else -> cargarHabitaciones(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())
            }
        }
        // Runs on every resume, not just the first one, so returning to this screen with a tab
        // still selected goes through cargarHabitaciones with that non-empty currScreen.
        cargarHabitaciones(binding.etBuscadorHab.text.toString(), binding.etBuscadorRango.text.toString())


        // Each edit of the room field re-filters the rooms from the database with the new text and
        // whatever the ggob field currently holds.
        binding.etBuscadorHab.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filtrarHabs(s.toString())
            }
        })


        // Each edit of the ggob field re-filters the rooms with the new text and the current room
        // text.
        binding.etBuscadorRango.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filtrarRango(s.toString())
            }
        })
    }

    /**
     * Rebuilds the adapter from db.habitaciones, then replaces its contents with the filtered and
     * sorted list. habitacionesAdapter is only replaced when the database returns rooms; until
     * then the other filter methods fill an empty one that no list shows.
     */
    private fun cargarHabitaciones(buscarHab: String, buscarRango: String) {
        // This first query only decides between the empty and non-empty cases and feeds the new
        // adapter; the filter below queries the database again.
        val habitaciones = db.getHabitaciones()

        if (habitaciones.isEmpty()) {
            Toast.makeText(this, "No hay habitaciones disponibles", Toast.LENGTH_SHORT).show()
            // Detaching the adapter clears the list, and the counters are all reset to (0) so they
            // do not show figures from an earlier load.
            binding.rvHabitaciones.adapter = null
            listOf(binding.tvEntradas, binding.tvSalidas, binding.tvOcupadas, binding.tvLibres).forEach { it.text = "(0)" }
        } else {
            habitacionesAdapter = HabitacionAdapter(habitaciones)
            binding.rvHabitaciones.layoutManager = LinearLayoutManager(this)
            binding.rvHabitaciones.adapter = habitacionesAdapter
            // A fresh LinearLayoutManager is installed on each load, and the new adapter holds the
            // full list until filtrar replaces its contents below.
            habitacionesAdapter.notifyDataSetChanged()


            // Filtrar dependiendo de la pantalla donde se encuentra
            val listaFiltrada = if (currScreen.isNotEmpty()) {
                // Reached when a tab is still selected. Here the room text is uppercased and
                // matched with case, so "a1" matches id "A10" but would not match an id stored as
                // "a10". The tab test keeps only rooms whose matching flag is above zero; for
                // example, "ocu" keeps rooms with ocu > 0.
                db.getHabitaciones().filter {
                    // Primero se filtra segun los parametros mutuamente exclusivos
                    (buscarHab.isEmpty() || it.id.startsWith(buscarHab.uppercase())) &&
                            (buscarRango.isEmpty() || it.ggob.toString().startsWith(buscarRango)) &&
                            (currScreen.isEmpty() ||
                                    (currScreen == "ent" && it.ent > 0) ||
                                    (currScreen == "sal" && it.sal > 0) ||
                                    (currScreen == "ocu" && it.ocu > 0) ||
                                    (currScreen == "lib" && it.dlib > 0))
                }
            } else {
                // Si se esta en la pantalla 'todas' filtrar unicamente por parametros mutuamente exclusivos
                db.getHabitaciones().filter {
                    // With the all tab active, the room prefix ignores case and the ggob prefix
                    // applies with or without room text, as while typing.
                    if (buscarHab.isNotEmpty()) {
                        // Both sides are lowercased in the device locale, so "a1" and "A1" match
                        // the same ids.
                        it.id.lowercase(Locale.getDefault()).startsWith(buscarHab.lowercase(Locale.getDefault())) &&
                                (buscarRango.isEmpty() || it.ggob.toString().startsWith(buscarRango))
                    } else {
                        buscarRango.isEmpty() || it.ggob.toString().startsWith(buscarRango)
                    }
                }
            }

            // Luego se ordena dependiendo de si es room, hora entrada u hora salida
            val listaOrdenada = when (currOrdenado) {
                "Hora Entrada" -> {
                    // Missing or unparseable times map to null, and nullsLast puts them at the
                    // end. For example, "09:30", "" and "08:15" sort as 08:15, then 09:30, then
                    // the empty one.
                    listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                        convertTimeToComparable(it.hent)
                    })
                }

                "Hora Salida" -> {
                    listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                        convertTimeToComparable(it.hsal)
                    })
                }

                else -> {
                    // This is a plain string sort, so the ids "9", "101" and "11" come out as
                    // "101", "11", "9".
                    listaFiltrada.sortedBy {
                        it.id
                    }
                }
            }

            // filtrar receives the sorted list and its result replaces the full list set a few
            // lines above, so that full list is never what stays on screen.
            habitacionesAdapter.filtrar(listaOrdenada)

            // Actualizar contadores
            val contadorEnt = listaFiltrada.count { it.ent > 0 }
            val contadorSal = listaFiltrada.count { it.sal > 0 }
            val contadorOcu = listaFiltrada.count { it.ocu > 0 }
            val contadorLib = listaFiltrada.count { it.dlib > 0 }

            // The counters come from the filtered list, so with a tab active the other counters
            // only count rooms that also pass that tab's flag. For example, on "ent" with three
            // rooms that have ent > 0, of which one also has sal > 0, the counters read (3) and
            // (1).
            binding.tvEntradas.text = "($contadorEnt)"
            binding.tvSalidas.text = "($contadorSal)"
            binding.tvOcupadas.text = "($contadorOcu)"
            binding.tvLibres.text = "($contadorLib)"
        }
    }


    /**
     * Runs on every edit of the room field. The ggob condition reads the field's text directly,
     * and an empty ggob text matches every room because startsWith("") is true. The counters and
     * the adapter instance are left as they are.
     */
    fun filtrarHabs(habitacion: String){
        val listaFiltrada = db.getHabitaciones().filter {
            // Primero se filtra segun los parametros mutuamente exclusivos
            it.id.lowercase(Locale.getDefault()).startsWith(habitacion.lowercase(Locale.getDefault())) &&
                    binding.etBuscadorRango.toString().isNotEmpty() &&
                    it.ggob.toString().startsWith(binding.etBuscadorRango.text.toString()) &&
                    (currScreen.isEmpty() ||
                            (currScreen == "ent" && it.ent > 0) ||
                            (currScreen == "sal" && it.sal > 0) ||
                            (currScreen == "ocu" && it.ocu > 0) ||
                            (currScreen == "lib" && it.dlib > 0))
        }

        // Luego se ordena dependiendo de si es room, hora entrada u hora salida
        val listaOrdenada = when (currOrdenado) {
            "Hora Entrada" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hent)
                })
            }

            "Hora Salida" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hsal)
                })
            }

            else -> {
                listaFiltrada.sortedBy {
                    it.id
                }
            }
        }

        // Pushes the result into whichever adapter cargarHabitaciones last attached.
        habitacionesAdapter.filtrar(listaOrdenada)
    }

    /**
     * Mirror of filtrarHabs driven by the ggob field. The room-id prefix ignores case, as there.
     */
    fun filtrarRango(rango: String){
        // Besides the room text, this filter also applies the current tab's flag test, so typing
        // keeps the selected tab in effect.
        val listaFiltrada = db.getHabitaciones().filter {
            // Primero se filtra segun los parametros mutuamente exclusivos
            it.ggob.toString().startsWith(rango.lowercase(Locale.getDefault())) &&
                    binding.etBuscadorHab.toString().isNotEmpty() &&
                    it.id.lowercase(Locale.getDefault()).startsWith(binding.etBuscadorHab.text.toString().lowercase(Locale.getDefault())) &&
                    (currScreen.isEmpty() ||
                            (currScreen == "ent" && it.ent > 0) ||
                            (currScreen == "sal" && it.sal > 0) ||
                            (currScreen == "ocu" && it.ocu > 0) ||
                            (currScreen == "lib" && it.dlib > 0))
        }

        // Luego se ordena dependiendo de si es room, hora entrada u hora salida
        val listaOrdenada = when (currOrdenado) {
            "Hora Entrada" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hent)
                })
            }

            "Hora Salida" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hsal)
                })
            }

            else -> {
                listaFiltrada.sortedBy {
                    it.id
                }
            }
        }

        // As in filtrarHabs, only the adapter's contents change; the tab counters keep the values
        // from the last cargarHabitaciones.
        habitacionesAdapter.filtrar(listaOrdenada)
    }

    /**
     * Filters for the entry tab. It starts from whatever db.getHabitacionesEntrada returns, not
     * from the ent flag test used in cargarHabitaciones, so the two can select different rooms.
     */
    fun filtrarEntradas(buscarHab: String, buscarRango: String) {
        val listaFiltrada = arrayListOf<Habitacion>()
        val habitaciones = db.getHabitacionesEntrada()

        for (habitacion in habitaciones) {
            // With room text, a room must match both the case-insensitive id prefix and the ggob
            // prefix; without room text, only the ggob prefix decides, and an empty ggob text
            // keeps every room.
            if (buscarHab.isNotEmpty()) {
                if (habitacion.id.lowercase(Locale.getDefault())
                        .startsWith(buscarHab.lowercase(Locale.getDefault())) && binding.etBuscadorRango.toString()
                        .isNotEmpty() &&
                    habitacion.ggob.toString().startsWith(buscarRango)
                ) {
                    listaFiltrada.add(habitacion)
                }
            } else {
                if (binding.etBuscadorRango.toString()
                        .isNotEmpty() && habitacion.ggob.toString().startsWith(buscarRango)
                ) {
                    listaFiltrada.add(habitacion)
                }
            }
        }

        // Luego se ordena dependiendo de si es room, hora entrada u hora salida
        val listaOrdenada = when (currOrdenado) {
            "Hora Entrada" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hent)
                })
            }

            "Hora Salida" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hsal)
                })
            }

            else -> {
                listaFiltrada.sortedBy {
                    it.id
                }
            }
        }

        // Only the list contents change; the counters are not recomputed here.
        habitacionesAdapter.filtrar(listaOrdenada)
    }

    /**
     * Filters for the exit tab. It has the same filtering and sorting steps as filtrarEntradas but
     * starts from db.getHabitacionesSalida.
     */
    fun filtrarSalidas(buscarHab: String, buscarRango: String) {
        val listaFiltrada = arrayListOf<Habitacion>()
        val habitaciones = db.getHabitacionesSalida()


        for (habitacion in habitaciones) {
            // With room text, a room must match both the case-insensitive id prefix and the ggob
            // prefix; without room text, only the ggob prefix decides.
            if (buscarHab.isNotEmpty()) {
                if (habitacion.id.lowercase(Locale.getDefault())
                        .startsWith(buscarHab.lowercase(Locale.getDefault())) && binding.etBuscadorRango.toString()
                        .isNotEmpty() &&
                    habitacion.ggob.toString().startsWith(buscarRango)
                ) {
                    listaFiltrada.add(habitacion)
                }
            } else {
                if (binding.etBuscadorRango.toString()
                        .isNotEmpty() && habitacion.ggob.toString().startsWith(buscarRango)
                ) {
                    listaFiltrada.add(habitacion)
                }
            }
        }

        // Luego se ordena dependiendo de si es room, hora entrada u hora salida
        val listaOrdenada = when (currOrdenado) {
            "Hora Entrada" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hent)
                })
            }

            "Hora Salida" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hsal)
                })
            }

            else -> {
                listaFiltrada.sortedBy {
                    it.id
                }
            }
        }

        habitacionesAdapter.filtrar(listaOrdenada)
    }

    /**
     * Filters for the occupied tab. It has the same steps as filtrarEntradas but starts from
     * db.getHabitacionesOcupada.
     */
    fun filtrarOcupadas(buscarHab: String, buscarRango: String) {
        val listaFiltrada = arrayListOf<Habitacion>()
        val habitaciones = db.getHabitacionesOcupada()


        for (habitacion in habitaciones) {
            // With room text, a room must match both the case-insensitive id prefix and the ggob
            // prefix; without room text, only the ggob prefix decides.
            if (buscarHab.isNotEmpty()) {
                if (habitacion.id.lowercase(Locale.getDefault())
                        .startsWith(buscarHab.lowercase(Locale.getDefault())) && binding.etBuscadorRango.toString()
                        .isNotEmpty() &&
                    habitacion.ggob.toString().startsWith(buscarRango)
                ) {
                    listaFiltrada.add(habitacion)
                }
            } else {
                if (binding.etBuscadorRango.toString()
                        .isNotEmpty() && habitacion.ggob.toString().startsWith(buscarRango)
                ) {
                    listaFiltrada.add(habitacion)
                }
            }
        }

        // Luego se ordena dependiendo de si es room, hora entrada u hora salida
        val listaOrdenada = when (currOrdenado) {
            "Hora Entrada" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hent)
                })
            }

            "Hora Salida" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hsal)
                })
            }

            else -> {
                listaFiltrada.sortedBy {
                    it.id
                }
            }
        }

        habitacionesAdapter.filtrar(listaOrdenada)
    }

    /**
     * Filters for the free tab. It has the same steps as filtrarEntradas but starts from
     * db.getHabitacionesLibre.
     */
    fun filtrarLibres(buscarHab: String, buscarRango: String) {
        val listaFiltrada = arrayListOf<Habitacion>()
        val habitaciones = db.getHabitacionesLibre()


        for (habitacion in habitaciones) {
            // With room text, a room must match both the case-insensitive id prefix and the ggob
            // prefix; without room text, only the ggob prefix decides.
            if (buscarHab.isNotEmpty()) {
                if (habitacion.id.lowercase(Locale.getDefault())
                        .startsWith(buscarHab.lowercase(Locale.getDefault())) && binding.etBuscadorRango.toString()
                        .isNotEmpty() &&
                    habitacion.ggob.toString().startsWith(buscarRango)
                ) {
                    listaFiltrada.add(habitacion)
                }
            } else {
                if (binding.etBuscadorRango.toString()
                        .isNotEmpty() && habitacion.ggob.toString().startsWith(buscarRango)
                ) {
                    listaFiltrada.add(habitacion)
                }
            }
        }

        // Luego se ordena dependiendo de si es room, hora entrada u hora salida
        val listaOrdenada = when (currOrdenado) {
            "Hora Entrada" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hent)
                })
            }

            "Hora Salida" -> {
                listaFiltrada.sortedWith(compareBy(nullsLast(naturalOrder())) {
                    convertTimeToComparable(it.hsal)
                })
            }

            else -> {
                listaFiltrada.sortedBy {
                    it.id
                }
            }
        }

        habitacionesAdapter.filtrar(listaOrdenada)
    }


    /**
     * Paints all five tab rows white so that exactly one can be highlighted afterwards.
     */
    private fun quitarSelect(){
        binding.rlTodas.setBackgroundColor(Color.WHITE)
        binding.rlEntradas.setBackgroundColor(Color.WHITE)
        binding.rlSalidas.setBackgroundColor(Color.WHITE)
        binding.rlOcupadas.setBackgroundColor(Color.WHITE)
        binding.rlLibres.setBackgroundColor(Color.WHITE)
    }

    /**
     * Turns an "HH:mm" string into a Date so that times can be compared, and returns null for
     * empty input or text that does not parse.
     */
    private fun convertTimeToComparable(time: String): Date? {
        if(time.isNotEmpty() || time.length > 2){
            return try {
                // A new formatter is built on each call. With only hour and minute in the pattern,
                // every parsed time lands on the same calendar day, so the order depends only on
                // the hour and minute: "08:15" sorts before "21:00".
                val format = SimpleDateFormat("HH:mm", Locale.getDefault())
                format.parse(time)
            } catch (_: Exception) {
                null // Manejo de errores si el formato no es válido
            }
        }

        // An empty string skips parsing and ends here, which places rooms with no time last in the
        // sorts above.
        return null
    }
}
