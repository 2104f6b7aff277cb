/*
 * Stores the app's local data in one SQLite file: a single settings row, a list of alternate
 * settings, an ordered list of URLs, messages with a read flag, rooms, parts and part types. Each
 * nested object names one table and its columns. onCreate builds the tables from those names, and
 * every method reads or writes through them. Most methods take their own database reference and
 * release it with close() when done, so calls from different threads do not close the connection
 * under each other. The bulk loaders write a whole list in one transaction and replace rows that
 * have the same key. Rows missing from a new list are dropped only if the table's deleteAll method
 * runs first.
 */
package com.example.globalessqlite

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * SQLiteOpenHelper opens the file on the first writableDatabase or readableDatabase access, not in
 * the constructor. That first access is also when onCreate or onUpgrade runs, so a schema error
 * shows up at the first query.
 */
class GlobalesDataBaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have
         * the file. As written, onUpgrade deletes every stored row.
         */
        private const val DATABASE_VERSION = 1
        /**
         * The file is created in the app's private database directory under this name, so renaming
         * it starts a fresh, empty database.
         */
        private const val DATABASE_NAME = "globalesapp.db"
    }

    // Each caller gets its own reference, so a method's db.close() can't close the database under
    // another thread (the activity, the send queue's callback and the download tasks share one helper).
    override fun getWritableDatabase(): SQLiteDatabase = super.getWritableDatabase().apply { acquireReference() }

    /**
     * SQLiteOpenHelper normally hands back the same connection as for writes, so this extra
     * reference is what lets each getter's db.close() release only its own hold.
     */
    override fun getReadableDatabase(): SQLiteDatabase = super.getReadableDatabase().apply { acquireReference() }

    /**
     * Column names for the settings table. insertOrUpdateConfig keeps it to one row with id 1.
     */
    object Configuration {
        const val TABLE_NAME: String = "Config"
        const val COLUMN_ID: String = "id"
        const val COLUMN_EDF_NAME: String = "name_edf"
        const val COLUMN_EDF_ID: String = "edf_id"
        const val COLUMN_PERFIL: String = "perfil"
        const val COLUMN_SUBGOBER: String = "subgober"
        const val COLUMN_CLAVE: String = "clave"
        /**
         * Stored as INTEGER 0 or 1, because ContentValues writes a Boolean as 1 or 0. getConfig
         * turns any nonzero value back into true.
         */
        const val COLUMN_MODOTEST: String = "modotest"
        const val COLUMN_PASSWORD: String = "password"
    }

    /**
     * Same columns as Configuration, but this table holds any number of rows, one per ConfigAux
     * passed to insertConfigAux, with ids assigned by AUTOINCREMENT.
     */
    object ConfigurationAux {
        const val TABLE_NAME = "ConfigAux"
        const val COLUMN_ID = "id"
        const val COLUMN_EDF_NAME = "name_edf"
        const val COLUMN_EDF_ID = "edf_id"
        const val COLUMN_PERFIL = "perfil"
        const val COLUMN_SUBGOBER = "subgober"
        const val COLUMN_CLAVE = "clave"
        const val COLUMN_MODOTEST = "modotest"
        const val COLUMN_PASSWORD = "password"
    }

    /**
     * The AUTOINCREMENT id records insertion order, and getUrlsInOrder sorts on it.
     */
    object Urls {
        const val TABLE_NAME: String = "Urls"
        const val COLUMN_ID: String = "id"
        const val COLUMN_URL_STRING: String = "url_string"
    }

    /**
     * creado is text in the form dd/MM/yy - HH:mm. getMensajesInOrder slices it by character
     * position and eliminarMensajesAntiguos parses it with that pattern, so both depend on this
     * exact layout. leido is 0 for unread and 1 for read.
     */
    object Mensajes {
        const val TABLE_NAME: String = "Mensajes"
        const val COLUMN_ID: String = "id"
        const val COLUMN_ASUNTO: String = "asunto"
        const val COLUMN_MENSAJE: String = "mensaje"
        const val COLUMN_CREADO: String = "creado"
        const val COLUMN_LEIDO: String = "leido"
    }

    /**
     * Keyed by the room id as TEXT. The getters select on ent, sal, ocu and dlib being greater
     * than zero.
     */
    object Habitaciones {
        const val TABLE_NAME: String = "Habitaciones"
        const val COLUMN_EMP: String = "emp"
        const val COLUMN_CNT: String = "cnt"
        const val COLUMN_EDF: String = "edf"
        const val COLUMN_ID: String = "id" //NO USAR ID DE CLASE PARA CONSULTAS, USAR ID DE HABITACION
        const val COLUMN_ESTADO: String = "estado"
        const val COLUMN_OCU: String = "ocu"
        const val COLUMN_BLOQ: String = "bloq"
        const val COLUMN_ENT: String = "ent"
        const val COLUMN_SAL: String = "sal"
        const val COLUMN_GGOB: String = "ggob"
        const val COLUMN_RET: String = "ret"
        const val COLUMN_HENT: String = "hent"
        const val COLUMN_HSAL: String = "hsal"
        const val COLUMN_GUARDA: String = "guarda"
        const val COLUMN_PAX: String = "pax"
        const val COLUMN_VIP: String = "vip"
        const val COLUMN_EXTRAS: String = "extras"
        const val COLUMN_OBS: String = "obs"
        const val COLUMN_DLIB: String = "dlib"
    }

    /**
     * Keyed by the part id as TEXT. getPartes sorts on hab and then zon_com.
     */
    object Partes {
        const val TABLE_NAME: String = "Partes"
        const val COLUMN_ID: String = "id" //NO USAR ID DE CLASE PARA CONSULTAS, USAR ID DEL PARTE
        const val COLUMN_FCH_APE: String = "fch_ape"
        const val COLUMN_DESCR: String = "descr"
        const val COLUMN_HOR_APE: String = "hor_ape"
        const val COLUMN_USU_APE: String = "usu_ape"
        const val COLUMN_TIP_PART: String = "tip_part"
        const val COLUMN_TIP_PART_NAME: String = "tip_part_name"
        const val COLUMN_ESTADO: String = "estado"
        const val COLUMN_URG: String = "urg"
        const val COLUMN_CRI: String = "cri"
        const val COLUMN_HAB: String = "hab"
        const val COLUMN_ZON_COM: String = "zon_com"
        const val COLUMN_OBS: String = "obs"
        const val COLUMN_MOT_ESP: String = "mot_esp"
        const val COLUMN_DIAS_ESP: String = "dias_esp"
        const val COLUMN_ASIGNADO_A: String = "asignado_a"
    }

    /**
     * Holds one row per distinct type name, because name is UNIQUE.
     */
    object PartesTipoLista {
        const val TABLE_NAME: String = "TiposParte"
        const val COLUMN_ID: String = "id"
        const val COLUMN_NAME: String = "name"
    }

    /**
     * Runs once, when the file does not exist yet, and again from onUpgrade. Tables that take
     * server data (rooms, parts) use the server's TEXT id as the key, while local tables let
     * AUTOINCREMENT assign integer ids.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val createConfigQuery = ("CREATE TABLE ${Configuration.TABLE_NAME} ("+
                "${Configuration.COLUMN_ID} INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "${Configuration.COLUMN_EDF_NAME} TEXT, "+
                "${Configuration.COLUMN_EDF_ID} TEXT, " +
                "${Configuration.COLUMN_PERFIL} TEXT, " +
                "${Configuration.COLUMN_SUBGOBER} TEXT, " +
                "${Configuration.COLUMN_CLAVE} TEXT, " +
                "${Configuration.COLUMN_MODOTEST} BOOLEAN DEFAULT false, "+
                "${Configuration.COLUMN_PASSWORD} TEXT)")
        db?.execSQL(createConfigQuery)
        val createConfigAuxQuery = (
                "CREATE TABLE ${ConfigurationAux.TABLE_NAME} ("+
                "${ConfigurationAux.COLUMN_ID} INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "${ConfigurationAux.COLUMN_EDF_NAME} TEXT, "+
                "${ConfigurationAux.COLUMN_EDF_ID} TEXT, " +
                "${ConfigurationAux.COLUMN_PERFIL} TEXT, " +
                "${ConfigurationAux.COLUMN_SUBGOBER} TEXT, " +
                "${ConfigurationAux.COLUMN_CLAVE} TEXT, " +
                "${ConfigurationAux.COLUMN_MODOTEST} BOOLEAN DEFAULT false, "+
                "${ConfigurationAux.COLUMN_PASSWORD} TEXT)")
        db?.execSQL(createConfigAuxQuery)
        val createUrlsQuery = (
                "CREATE TABLE ${Urls.TABLE_NAME} ("+
                "${Urls.COLUMN_ID} INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "${Urls.COLUMN_URL_STRING} TEXT)")
        db?.execSQL(createUrlsQuery)
        val createMensajesQuery = (
                "CREATE TABLE ${Mensajes.TABLE_NAME} ("+
                        "${Mensajes.COLUMN_ID} INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "${Mensajes.COLUMN_ASUNTO} TEXT, "+
                        "${Mensajes.COLUMN_MENSAJE} TEXT, " +
                        "${Mensajes.COLUMN_CREADO} TEXT, " +
                        "${Mensajes.COLUMN_LEIDO} INTEGER)")
        db?.execSQL(createMensajesQuery)
        // The id column is declared first here, so the physical column order differs from the
        // object's listing. Every read looks columns up by name with getColumnIndexOrThrow, so the
        // order does not matter.
        val createHabsQuery = (
                "CREATE TABLE ${Habitaciones.TABLE_NAME} ("+
                        "${Habitaciones.COLUMN_ID} TEXT PRIMARY KEY, "+
                        "${Habitaciones.COLUMN_EMP} TEXT, " +
                        "${Habitaciones.COLUMN_CNT} INTEGER, " +
                        "${Habitaciones.COLUMN_EDF} INTEGER, " +
                        "${Habitaciones.COLUMN_ESTADO} TEXT, "+
                        "${Habitaciones.COLUMN_OCU} INTEGER, " +
                        "${Habitaciones.COLUMN_BLOQ} INTEGER, " +
                        "${Habitaciones.COLUMN_ENT} INTEGER, " +
                        "${Habitaciones.COLUMN_SAL} INTEGER, "+
                        "${Habitaciones.COLUMN_GGOB} INTEGER, " +
                        "${Habitaciones.COLUMN_RET} INTEGER, " +
                        "${Habitaciones.COLUMN_HENT} TEXT, "+
                        "${Habitaciones.COLUMN_HSAL} TEXT, " +
                        "${Habitaciones.COLUMN_GUARDA} INTEGER, " +
                        "${Habitaciones.COLUMN_PAX} TEXT, "+
                        "${Habitaciones.COLUMN_VIP} TEXT, "+
                        "${Habitaciones.COLUMN_EXTRAS} TEXT, " +
                        "${Habitaciones.COLUMN_OBS} TEXT, " +
                        "${Habitaciones.COLUMN_DLIB} INTEGER)")
        db?.execSQL(createHabsQuery)
        // Columns declared INTEGER have integer affinity: numeric-looking text is stored as a
        // number and other text stays text. Because getPartes reads every column with getString,
        // it gets a string back either way.
        val createPartesQuery = (
                "CREATE TABLE ${Partes.TABLE_NAME} ("+
                        "${Partes.COLUMN_ID} TEXT PRIMARY KEY, "+
                        "${Partes.COLUMN_FCH_APE} TEXT, " +
                        "${Partes.COLUMN_DESCR} TEXT, " +
                        "${Partes.COLUMN_HOR_APE} INTEGER, " +
                        "${Partes.COLUMN_USU_APE} TEXT, "+
                        "${Partes.COLUMN_TIP_PART} INTEGER, " +
                        "${Partes.COLUMN_TIP_PART_NAME} INTEGER, " +
                        "${Partes.COLUMN_ESTADO} INTEGER, "+
                        "${Partes.COLUMN_URG} INTEGER, " +
                        "${Partes.COLUMN_CRI} INTEGER, " +
                        "${Partes.COLUMN_HAB} TEXT, "+
                        "${Partes.COLUMN_ZON_COM} TEXT, " +
                        "${Partes.COLUMN_OBS} TEXT, " +
                        "${Partes.COLUMN_MOT_ESP} TEXT, "+
                        "${Partes.COLUMN_DIAS_ESP} INTEGER, " +
                        "${Partes.COLUMN_ASIGNADO_A} TEXT)")
        db?.execSQL(createPartesQuery)
        // UNIQUE on name is what lets insertParteTipoLista's CONFLICT_REPLACE collapse repeats of
        // the same type into one row.
        val createPartesTipoListaQuery = (
                "CREATE TABLE ${PartesTipoLista.TABLE_NAME} ("+
                        "${PartesTipoLista.COLUMN_ID} INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "${PartesTipoLista.COLUMN_NAME} TEXT UNIQUE)")
        db?.execSQL(createPartesTipoListaQuery)

    }

    /**
     * Drops all seven tables and rebuilds them, so no data is carried across a version change.
     * Everything must be downloaded or entered again.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        val dropConfigQuery = "DROP TABLE IF EXISTS ${Configuration.TABLE_NAME}"
        db?.execSQL(dropConfigQuery)
        val dropConfigAuxQuery = "DROP TABLE IF EXISTS ${ConfigurationAux.TABLE_NAME}"
        db?.execSQL(dropConfigAuxQuery)
        val dropUrlsQuery = "DROP TABLE IF EXISTS ${Urls.TABLE_NAME}"
        db?.execSQL(dropUrlsQuery)
        val dropMensajesQuery = "DROP TABLE IF EXISTS ${Mensajes.TABLE_NAME}"
        db?.execSQL(dropMensajesQuery)
        val dropHabitacionesQuery = "DROP TABLE IF EXISTS ${Habitaciones.TABLE_NAME}"
        db?.execSQL(dropHabitacionesQuery)
        val dropPartesQuery = "DROP TABLE IF EXISTS ${Partes.TABLE_NAME}"
        db?.execSQL(dropPartesQuery)
        val dropPartesTipoListaQuery = "DROP TABLE IF EXISTS ${PartesTipoLista.TABLE_NAME}"
        db?.execSQL(dropPartesTipoListaQuery)
        // Reusing onCreate keeps the table definitions in one place, so a schema change is made
        // only there.
        onCreate(db)
    }

    /**
     * Keeps a single settings row at id 1. The first call inserts it and later calls overwrite all
     * of its columns.
     */
    fun insertOrUpdateConfig(config: Config) {
        val db = writableDatabase

        // Verificar si ya existe una fila con id = 1
        val rowId = 1
        val query = "SELECT * FROM ${Configuration.TABLE_NAME} WHERE ${Configuration.COLUMN_ID} = $rowId"
        val cursor = db.rawQuery(query, null)

        // Only the row with id 1 is checked. Any other rows in the table are neither read nor
        // changed here.
        val exists = cursor.count > 0

        cursor.close()

        // Insertar o actualizar dependiendo de si la fila ya existe
        val values = ContentValues().apply {
            put(Configuration.COLUMN_EDF_NAME, config.nameEdf)
            put(Configuration.COLUMN_EDF_ID, config.idEdf)
            put(Configuration.COLUMN_PERFIL, config.perfil)
            put(Configuration.COLUMN_SUBGOBER, config.subgober)
            put(Configuration.COLUMN_CLAVE, config.clave)
            // The Boolean is stored as 1 or 0, which getConfig reads back with getInt.
            put(Configuration.COLUMN_MODOTEST, config.modoTest)
            put(Configuration.COLUMN_PASSWORD, config.psw)
        }

        if (exists) {
            // La fila existe, realizar un UPDATE con ContentValues
            db.update(Configuration.TABLE_NAME, values, "${Configuration.COLUMN_ID} = $rowId", null)
        } else {
            // La fila no existe, realizar un INSERT con ContentValues
            values.put(Configuration.COLUMN_ID, rowId)
            // The id is added only on insert. Without it, AUTOINCREMENT would pick the id and a
            // later call would not find the row at id 1.
            db.insert(Configuration.TABLE_NAME, null, values)
        }

        // Releases the reference this call took; the database stays open for other threads.
        db.close()
    }

    /**
     * A null list inserts nothing, but the empty transaction still commits.
     */
    fun insertConfigAux(configAux: List<ConfigAux>?) {
        val db = writableDatabase

        db.beginTransaction()
        try {
            configAux?.forEach { configAux ->
                val values = ContentValues().apply {
                    put(ConfigurationAux.COLUMN_EDF_NAME, configAux.nameEdf)
                    put(ConfigurationAux.COLUMN_EDF_ID, configAux.idEdf)
                    put(ConfigurationAux.COLUMN_PERFIL, configAux.perfil)
                    put(ConfigurationAux.COLUMN_SUBGOBER, configAux.subgober)
                    put(ConfigurationAux.COLUMN_CLAVE, configAux.clave)
                    put(ConfigurationAux.COLUMN_MODOTEST, configAux.modoTest)
                    put(ConfigurationAux.COLUMN_PASSWORD, configAux.psw)
                }
                // The values carry no id and the table has no UNIQUE column, so CONFLICT_REPLACE
                // never finds a match and each row is appended. Passing the same two-item list
                // twice leaves four rows unless deleteAllConfAux runs in between.
                db.insertWithOnConflict(
                    ConfigurationAux.TABLE_NAME,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
        } finally {
            // If an exception skipped setTransactionSuccessful, endTransaction rolls back every
            // row from this call. The exception is swallowed, so the caller sees no difference.
            db.endTransaction()
        }

        db.close()
    }

    /**
     * Appends the URL with the next id, putting it last in getUrlsInOrder. Nothing stops the same
     * string from being stored twice.
     */
    fun insertUrl(url: String) {
        val db = writableDatabase

        val values = ContentValues().apply {
            put(Urls.COLUMN_URL_STRING, url)
        }

        db.insert(Urls.TABLE_NAME, null, values)

        db.close()
    }

    /**
     * New messages start unread (leido 0). creado must follow dd/MM/yy - HH:mm, or the sort and
     * the age check both misread it.
     */
    fun insertMensaje(mensaje: String, asunto: String, creado: String) {
        val db = writableDatabase

        val values = ContentValues().apply {
            put(Mensajes.COLUMN_ASUNTO, asunto)
            put(Mensajes.COLUMN_MENSAJE, mensaje)
            put(Mensajes.COLUMN_CREADO, creado)
            put(Mensajes.COLUMN_LEIDO, 0)
        }

        db.insert(Mensajes.TABLE_NAME, null, values)
        db.close()
    }

    /**
     * Sets leido to 1 for that id. An id with no row changes nothing and raises no error.
     */
    fun marcarMensajeLeido(idMensaje: Int) {
        val db = writableDatabase

        val sql = "UPDATE ${Mensajes.TABLE_NAME} SET ${Mensajes.COLUMN_LEIDO} = 1 WHERE ${Mensajes.COLUMN_ID} = ?"
        val values = arrayOf(idMensaje)

        db.execSQL(sql, values)
    }

    /**
     * Removes the one row with that id. An unknown id is a no-op.
     */
    fun eliminarMensaje(idMensaje: Int) {
        val db = writableDatabase

        val sql = "DELETE FROM ${Mensajes.TABLE_NAME} WHERE ${Mensajes.COLUMN_ID} = ?"
        val values = arrayOf(idMensaje)

        db.execSQL(sql, values)
    }

    /**
     * Ascending id is insertion order, so the first URL added comes first. An empty table gives an
     * empty list.
     */
    fun getUrlsInOrder(): List<String> {
        val urls = mutableListOf<String>()

        val db = readableDatabase
        val query = "SELECT ${Urls.COLUMN_URL_STRING} FROM ${Urls.TABLE_NAME} ORDER BY ${Urls.COLUMN_ID} ASC"

        // use closes the cursor even if reading a row throws.
        db.rawQuery(query, null).use { cursor ->
            while (cursor.moveToNext()) {
                val url = cursor.getString(cursor.getColumnIndexOrThrow(Urls.COLUMN_URL_STRING))
                urls.add(url)
            }
        }
        db.close()
        return urls
    }

    /**
     * Returns messages newest first, built from the yy-MM-dd HH:mm key described below.
     */
    fun getMensajesInOrder(): List<Mensaje> {
        val mensajes = mutableListOf<Mensaje>()

        val db = readableDatabase
        // Ordena por fecha de creación (dd/MM/yy - HH:mm) reordenada como yy-MM-dd HH:mm
        val query = """
            SELECT ${Mensajes.COLUMN_ID}, ${Mensajes.COLUMN_ASUNTO}, ${Mensajes.COLUMN_MENSAJE}, ${Mensajes.COLUMN_CREADO}, ${Mensajes.COLUMN_LEIDO}
            FROM ${Mensajes.TABLE_NAME}
            ORDER BY 
            substr(${Mensajes.COLUMN_CREADO}, 7, 2) || '-' || 
            substr(${Mensajes.COLUMN_CREADO}, 4, 2) || '-' || 
            substr(${Mensajes.COLUMN_CREADO}, 1, 2) || ' ' || 
            substr(${Mensajes.COLUMN_CREADO}, 12, 5) DESC
        """

        db.rawQuery(query, null).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(Mensajes.COLUMN_ID))
                val asunto = cursor.getString(cursor.getColumnIndexOrThrow(Mensajes.COLUMN_ASUNTO))
                val mensajeTxt = cursor.getString(cursor.getColumnIndexOrThrow(Mensajes.COLUMN_MENSAJE))
                val creado = cursor.getString(cursor.getColumnIndexOrThrow(Mensajes.COLUMN_CREADO))
                val leido = cursor.getInt(cursor.getColumnIndexOrThrow(Mensajes.COLUMN_LEIDO))
                // Mensaje takes the message text before the subject, the reverse of the column
                // order in the SELECT.
                val mensaje = Mensaje(id, mensajeTxt,asunto, creado,leido)
                mensajes.add(mensaje)
            }
        }
        db.close()
        return mensajes
    }

    /**
     * Deletes messages whose creado parses to a moment more than five days before now. Rows whose
     * text does not parse are kept.
     */
    fun eliminarMensajesAntiguos() {
        val db = writableDatabase

        // Obtener la fecha de hoy restada 5 días
        val calendar = Calendar.getInstance()
        // Only the day moves and the time of day stays as now. Run at 10:00, a message from five
        // days earlier at 09:59 is deleted, but one at 10:01 is kept.
        calendar.add(Calendar.DAY_OF_YEAR, -5)
        val fechaLimite = calendar.time

        // The pattern has to match the stored creado text. The default locale affects only
        // locale-dependent fields, and this pattern is all digits.
        val formatoFecha = SimpleDateFormat("dd/MM/yy - HH:mm", Locale.getDefault())

        val selectQuery = "SELECT ${Mensajes.COLUMN_ID}, ${Mensajes.COLUMN_CREADO} FROM ${Mensajes.TABLE_NAME}"
        val cursor: Cursor = db.rawQuery(selectQuery, null)

        cursor.use {
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(Mensajes.COLUMN_ID))
                val fechaCreadoString = cursor.getString(cursor.getColumnIndexOrThrow(Mensajes.COLUMN_CREADO))
                try {
                    // parse reads from the start of the string and stops once the pattern is
                    // satisfied, so anything after the minutes is ignored.
                    val fechaCreado = formatoFecha.parse(fechaCreadoString)

                    if (fechaCreado != null && fechaCreado.before(fechaLimite)) {
                        // Eliminar el mensaje si la fecha de creación es anterior a la fecha límite
                        val deleteQuery = "DELETE FROM ${Mensajes.TABLE_NAME} WHERE ${Mensajes.COLUMN_ID} = ?"
                        // The id is bound as text. The INTEGER PRIMARY KEY column's integer
                        // affinity converts it back to a number before comparing, so it matches
                        // the row.
                        db.execSQL(deleteQuery, arrayOf(id.toString()))
                    }
                } catch (e: ParseException) {
                    // A string that cannot be parsed only logs a stack trace. That row is left in
                    // place and the loop goes on to the next one.
                    e.printStackTrace()
                }
            }
        }

        db.close()
    }


    /**
     * Deletes every row whose text equals url exactly, including duplicates left by repeated
     * insertUrl calls.
     */
    fun deleteUrl(url: String) {
        val db = writableDatabase

        db.delete(Urls.TABLE_NAME, "${Urls.COLUMN_URL_STRING} = ?", arrayOf(url))

        db.close()
    }

    /**
     * Empties the room table. Use it before insertHabitaciones when rooms missing from the new
     * list must disappear.
     */
    fun deleteAllHabs() {
        val db = writableDatabase
        val query = "DELETE FROM ${Habitaciones.TABLE_NAME}"
        db.execSQL(query)
        db.close()
    }

    /**
     * DELETE does not reset the AUTOINCREMENT counter, so URLs added afterwards get higher ids and
     * still sort in insertion order.
     */
    fun deleteAllUrls() {
        val db = writableDatabase
        val query = "DELETE FROM ${Urls.TABLE_NAME}"
        db.execSQL(query)
        db.close()
    }

    /**
     * After this, the next insertOrUpdateConfig finds no row with id 1 and inserts one with that
     * id set explicitly.
     */
    fun deleteAllConf() {
        val db = writableDatabase
        val query = "DELETE FROM ${Configuration.TABLE_NAME}"
        db.execSQL(query)
        db.close()
    }

    /**
     * The AUTOINCREMENT counter keeps counting, so rows added later get new, higher ids.
     */
    fun deleteAllConfAux() {
        val db = writableDatabase
        val query = "DELETE FROM ${ConfigurationAux.TABLE_NAME}"
        db.execSQL(query)
        db.close()
    }

    /**
     * Empties the parts table before a full reload. insertPartes alone only adds rows or replaces
     * rows by id.
     */
    fun deleteAllPartes() {
        val db = writableDatabase
        val query = "DELETE FROM ${Partes.TABLE_NAME}"
        db.execSQL(query)
        db.close()
    }

    /**
     * COUNT(*) always returns exactly one row, so moveToFirst succeeds and an empty table yields
     * 0.
     */
    fun obtenerCantidadRegistrosUrls(): Int {
        val db = readableDatabase
        val cursor = db.rawQuery("SELECT COUNT(*) FROM ${Urls.TABLE_NAME}", null)

        var cantidadRegistros = 0

        // Verificar si hay resultados
        if (cursor.moveToFirst()) {
            cantidadRegistros = cursor.getInt(0)
        }
        cursor.close()
        db.close()
        return cantidadRegistros
    }

    /**
     * Returns every row in the table. insertOrUpdateConfig writes only the id 1 row, so that is
     * the row callers see from it.
     */
    fun getConfig(): List<Config> {
        val configList = mutableListOf<Config>()

        val db = readableDatabase
        val query = "SELECT * FROM ${Configuration.TABLE_NAME}"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val idEdf = cursor.getString(cursor.getColumnIndexOrThrow(Configuration.COLUMN_EDF_ID))
            val nameEDF = cursor.getString(cursor.getColumnIndexOrThrow(Configuration.COLUMN_EDF_NAME))
            val perfil = cursor.getString(cursor.getColumnIndexOrThrow(Configuration.COLUMN_PERFIL))
            val subgober = cursor.getString(cursor.getColumnIndexOrThrow(Configuration.COLUMN_SUBGOBER))
            val clave = cursor.getString(cursor.getColumnIndexOrThrow(Configuration.COLUMN_CLAVE))
            // Stored as 0 or 1, so any nonzero value becomes true.
            val modoTest = cursor.getInt(cursor.getColumnIndexOrThrow(Configuration.COLUMN_MODOTEST)) != 0
            val psw = cursor.getString(cursor.getColumnIndexOrThrow(Configuration.COLUMN_PASSWORD))

            val config = Config(nameEDF, idEdf, perfil, subgober, clave, modoTest, psw)
            configList.add(config)
        }

        cursor.close()
        return configList
    }

    /**
     * No ORDER BY, so the rows come back in whatever order SQLite returns them.
     */
    fun getConfigAux(): List<ConfigAux> {
        val configList = mutableListOf<ConfigAux>()

        val db = readableDatabase
        val query = "SELECT * FROM ${ConfigurationAux.TABLE_NAME}"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val idEdf = cursor.getString(cursor.getColumnIndexOrThrow(ConfigurationAux.COLUMN_EDF_ID))
            val nameEDF = cursor.getString(cursor.getColumnIndexOrThrow(ConfigurationAux.COLUMN_EDF_NAME))
            val perfil = cursor.getString(cursor.getColumnIndexOrThrow(ConfigurationAux.COLUMN_PERFIL))
            val subgober = cursor.getString(cursor.getColumnIndexOrThrow(ConfigurationAux.COLUMN_SUBGOBER))
            val clave = cursor.getString(cursor.getColumnIndexOrThrow(ConfigurationAux.COLUMN_CLAVE))
            val modoTest = cursor.getInt(cursor.getColumnIndexOrThrow(ConfigurationAux.COLUMN_MODOTEST)) != 0
            val psw = cursor.getString(cursor.getColumnIndexOrThrow(ConfigurationAux.COLUMN_PASSWORD))

            val config = ConfigAux(nameEDF, idEdf, perfil, subgober, clave, modoTest, psw)
            configList.add(config)
        }

        cursor.close()
        db.close()
        return configList
    }

    /**
     * Maps every column of every room. The four filtered getters below repeat this mapping line
     * for line, so a new column must be added to all five and to insertHabitaciones.
     */
    fun getHabitaciones(): List<Habitacion> {
        val habitacionesList = mutableListOf<Habitacion>()

        val db = readableDatabase
        val query = "SELECT * FROM ${Habitaciones.TABLE_NAME}"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val emp = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EMP))
            val cnt = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_CNT))
            val edf = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EDF))
            val id = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ID))
            val estado = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ESTADO))
            val ocu = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OCU))
            val bloq = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_BLOQ))
            val ent = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ENT))
            val sal = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_SAL))
            val ggob = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GGOB))
            val ret = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_RET))
            val hent = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HENT))
            val hsal = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HSAL))
            val guarda = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GUARDA))
            val pax = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_PAX))
            val vip = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_VIP))
            val extras = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EXTRAS))
            val obs = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OBS))
            val dlib = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_DLIB))

            val habitacion = Habitacion(emp, cnt, edf, id, estado, ocu, bloq, ent, sal, ggob, ret, hent, hsal, guarda, pax, vip, extras, obs, dlib)
            habitacionesList.add(habitacion)
        }

        cursor.close()
        db.close()
        return habitacionesList
    }

    fun getHabitacionesEntrada(): List<Habitacion> {
        val habitacionesList = mutableListOf<Habitacion>()

        val db = readableDatabase
        // Rows whose ent is NULL, 0 or negative fail the test and are left out.
        val query = "SELECT * FROM ${Habitaciones.TABLE_NAME} WHERE ${Habitaciones.COLUMN_ENT} > 0"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val emp = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EMP))
            val cnt = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_CNT))
            val edf = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EDF))
            val id = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ID))
            val estado = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ESTADO))
            val ocu = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OCU))
            val bloq = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_BLOQ))
            val ent = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ENT))
            val sal = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_SAL))
            val ggob = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GGOB))
            val ret = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_RET))
            val hent = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HENT))
            val hsal = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HSAL))
            val guarda = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GUARDA))
            val pax = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_PAX))
            val vip = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_VIP))
            val extras = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EXTRAS))
            val obs = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OBS))
            val dlib = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_DLIB))

            val habitacion = Habitacion(emp, cnt, edf, id, estado, ocu, bloq, ent, sal, ggob, ret, hent, hsal, guarda, pax, vip, extras, obs, dlib)
            habitacionesList.add(habitacion)
        }

        cursor.close()
        db.close()
        return habitacionesList
    }

    fun getHabitacionesSalida(): List<Habitacion> {
        val habitacionesList = mutableListOf<Habitacion>()

        val db = readableDatabase
        // Same mapping as getHabitaciones, keeping only rooms whose sal is greater than zero. A
        // NULL sal is excluded.
        val query = "SELECT * FROM ${Habitaciones.TABLE_NAME} WHERE ${Habitaciones.COLUMN_SAL} > 0"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val emp = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EMP))
            val cnt = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_CNT))
            val edf = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EDF))
            val id = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ID))
            val estado = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ESTADO))
            val ocu = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OCU))
            val bloq = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_BLOQ))
            val ent = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ENT))
            val sal = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_SAL))
            val ggob = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GGOB))
            val ret = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_RET))
            val hent = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HENT))
            val hsal = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HSAL))
            val guarda = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GUARDA))
            val pax = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_PAX))
            val vip = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_VIP))
            val extras = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EXTRAS))
            val obs = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OBS))
            val dlib = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_DLIB))

            val habitacion = Habitacion(emp, cnt, edf, id, estado, ocu, bloq, ent, sal, ggob, ret, hent, hsal, guarda, pax, vip, extras, obs, dlib)
            habitacionesList.add(habitacion)
        }

        cursor.close()
        db.close()
        return habitacionesList
    }

    fun getHabitacionesOcupada(): List<Habitacion> {
        val habitacionesList = mutableListOf<Habitacion>()

        val db = readableDatabase
        // Keeps rooms whose ocu is greater than zero. NULL, 0 and negative values are left out.
        val query = "SELECT * FROM ${Habitaciones.TABLE_NAME} WHERE ${Habitaciones.COLUMN_OCU} > 0"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val emp = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EMP))
            val cnt = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_CNT))
            val edf = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EDF))
            val id = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ID))
            val estado = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ESTADO))
            val ocu = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OCU))
            val bloq = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_BLOQ))
            val ent = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ENT))
            val sal = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_SAL))
            val ggob = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GGOB))
            val ret = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_RET))
            val hent = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HENT))
            val hsal = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HSAL))
            val guarda = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GUARDA))
            val pax = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_PAX))
            val vip = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_VIP))
            val extras = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EXTRAS))
            val obs = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OBS))
            val dlib = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_DLIB))

            val habitacion = Habitacion(emp, cnt, edf, id, estado, ocu, bloq, ent, sal, ggob, ret, hent, hsal, guarda, pax, vip, extras, obs, dlib)
            habitacionesList.add(habitacion)
        }

        cursor.close()
        db.close()
        return habitacionesList
    }

    fun getHabitacionesLibre(): List<Habitacion> {
        val habitacionesList = mutableListOf<Habitacion>()

        val db = readableDatabase
        // Keeps rooms whose dlib is greater than zero. NULL, 0 and negative values are left out.
        val query = "SELECT * FROM ${Habitaciones.TABLE_NAME} WHERE ${Habitaciones.COLUMN_DLIB} > 0"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val emp = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EMP))
            val cnt = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_CNT))
            val edf = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EDF))
            val id = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ID))
            val estado = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ESTADO))
            val ocu = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OCU))
            val bloq = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_BLOQ))
            val ent = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_ENT))
            val sal = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_SAL))
            val ggob = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GGOB))
            val ret = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_RET))
            val hent = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HENT))
            val hsal = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_HSAL))
            val guarda = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_GUARDA))
            val pax = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_PAX))
            val vip = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_VIP))
            val extras = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_EXTRAS))
            val obs = cursor.getString(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_OBS))
            val dlib = cursor.getInt(cursor.getColumnIndexOrThrow(Habitaciones.COLUMN_DLIB))

            val habitacion = Habitacion(emp, cnt, edf, id, estado, ocu, bloq, ent, sal, ggob, ret, hent, hsal, guarda, pax, vip, extras, obs, dlib)
            habitacionesList.add(habitacion)
        }

        cursor.close()
        db.close()
        return habitacionesList
    }

    /**
     * The id is bound as a parameter. COUNT returns one row even with no match, so the result is
     * simply whether that count is above 0.
     */
    fun existeHab(idHabitacion: String): Boolean {
        val consultaSQL = "SELECT COUNT(*) FROM ${Habitaciones.TABLE_NAME} WHERE ${Habitaciones.COLUMN_ID} = ?"
        val parametros = arrayOf(idHabitacion)

        val db = readableDatabase
        val cursor = db.rawQuery(consultaSQL, parametros)

        var cantidadRegistros = 0

        // Verificar si hay resultados
        if (cursor.moveToFirst()) {
            cantidadRegistros = cursor.getInt(0)
        }

        cursor.close()
        db.close()

        return cantidadRegistros > 0
    }

    /**
     * Sorts by hab and then zon_com, both ascending. SQLite puts NULL before any value, so parts
     * with no room come first. Because hab is TEXT it sorts as text: room "10" comes before room
     * "9".
     */
    fun getPartes(): List<Parte> {
        val partesList = mutableListOf<Parte>()

        val db = readableDatabase
        val query = "SELECT * FROM ${Partes.TABLE_NAME} ORDER BY ${Partes.COLUMN_HAB},${Partes.COLUMN_ZON_COM} ASC"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            val id = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_ID))
            val fechaApertura = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_FCH_APE))
            val descripcion = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_DESCR))
            // hor_ape is an INTEGER column. getString returns the number converted to its decimal
            // text.
            val horaApertura = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_HOR_APE))
            val usuarioApertura = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_USU_APE))
            val tipoParte = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_TIP_PART))
            val tipoParteNombre = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_TIP_PART_NAME))
            val estado = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_ESTADO))
            val urgencia = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_URG))
            val cri = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_CRI))
            val habitacion = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_HAB))
            val zonaComun = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_ZON_COM))
            val observaciones = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_OBS))
            val motivoEspecial = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_MOT_ESP))
            // dias_esp is also INTEGER, read back as text the same way.
            val diasEspeciales = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_DIAS_ESP))
            val asignadoA = cursor.getString(cursor.getColumnIndexOrThrow(Partes.COLUMN_ASIGNADO_A))

            val parte = Parte(id, fechaApertura,descripcion, horaApertura, usuarioApertura, tipoParte, tipoParteNombre, estado, urgencia, cri, habitacion,zonaComun,observaciones,motivoEspecial,diasEspeciales,asignadoA)
            partesList.add(parte)
        }

        cursor.close()
        db.close()
        return partesList
    }

    /**
     * There is no ORDER BY, so the names come back in no promised order.
     */
    fun getPartesTipoLista(): List<ParteTipoLista> {
        val partesTipoList = mutableListOf<ParteTipoLista>()

        val db = readableDatabase
        val query = "SELECT * FROM ${PartesTipoLista.TABLE_NAME}"
        val cursor = db.rawQuery(query, null)

        while (cursor.moveToNext()) {
            // Only the name is read. The AUTOINCREMENT id is not passed on to ParteTipoLista.
            val tipo = cursor.getString(cursor.getColumnIndexOrThrow(PartesTipoLista.COLUMN_NAME))

            val tipoLista = ParteTipoLista(tipo)
            partesTipoList.add(tipoLista)
        }

        cursor.close()
        db.close()
        return partesTipoList
    }

    /**
     * Writes the whole list in one transaction. A room whose id already exists is replaced in
     * full. Rooms not in the list stay unless deleteAllHabs ran first.
     */
    fun insertHabitaciones(result: List<Habitacion>) {
        val db = this.writableDatabase

        db.beginTransaction()
        try {
            result.forEach { habitacion ->
                val values = ContentValues().apply {
                    put(Habitaciones.COLUMN_EMP, habitacion.emp)
                    put(Habitaciones.COLUMN_CNT, habitacion.cnt)
                    put(Habitaciones.COLUMN_EDF, habitacion.edf)
                    put(Habitaciones.COLUMN_ID, habitacion.id)
                    put(Habitaciones.COLUMN_ESTADO, habitacion.estado)
                    put(Habitaciones.COLUMN_OCU, habitacion.ocu)
                    put(Habitaciones.COLUMN_BLOQ, habitacion.bloq)
                    put(Habitaciones.COLUMN_ENT, habitacion.ent)
                    put(Habitaciones.COLUMN_SAL, habitacion.sal)
                    put(Habitaciones.COLUMN_GGOB, habitacion.ggob)
                    put(Habitaciones.COLUMN_RET, habitacion.ret)
                    put(Habitaciones.COLUMN_HENT, habitacion.hent)
                    put(Habitaciones.COLUMN_HSAL, habitacion.hsal)
                    put(Habitaciones.COLUMN_GUARDA, habitacion.guarda)
                    put(Habitaciones.COLUMN_PAX, habitacion.pax)
                    put(Habitaciones.COLUMN_VIP, habitacion.vip)
                    put(Habitaciones.COLUMN_EXTRAS, habitacion.extras)
                    put(Habitaciones.COLUMN_OBS, habitacion.obs)
                    put(Habitaciones.COLUMN_DLIB, habitacion.dlib)
                }

                // CONFLICT_REPLACE deletes the old row with the same TEXT id and inserts this one,
                // so no column keeps an older value.
                db.insertWithOnConflict(Habitaciones.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {

        } finally {
            db.endTransaction()
            // Closing inside finally releases this call's reference even when the insert loop
            // threw.
            db.close()
        }
    }

    /**
     * The name is UNIQUE, so CONFLICT_REPLACE swaps a name already stored for the new row and each
     * type is kept once. An exception rolls back the whole list.
     */
    fun insertParteTipoLista(result: List<ParteTipoLista>) {
        val db = this.writableDatabase

        db.beginTransaction()
        try {
            result.forEach { parteTipo ->
                val values = ContentValues().apply {
                    // No id is given, so a replaced name is reinserted with a fresh, higher
                    // AUTOINCREMENT id.
                    put(PartesTipoLista.COLUMN_NAME, parteTipo.tipo)
                }

                db.insertWithOnConflict(PartesTipoLista.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {

        } finally {
            db.endTransaction()
            db.close()
        }
    }

    /**
     * Same transaction pattern as insertHabitaciones, keyed by the part id. One failing row rolls
     * back the whole list, and the exception is swallowed.
     */
    fun insertPartes(result: List<Parte>) {
        val db = this.writableDatabase

        db.beginTransaction()
        try {
            result.forEach { parte ->
                val values = ContentValues().apply {
                    put(Partes.COLUMN_ID, parte.idParte)
                    put(Partes.COLUMN_FCH_APE, parte.fechaApertura)
                    put(Partes.COLUMN_DESCR, parte.descripcion)
                    put(Partes.COLUMN_HOR_APE, parte.horaApertura)
                    put(Partes.COLUMN_USU_APE, parte.usuarioApertura)
                    put(Partes.COLUMN_TIP_PART, parte.tipoParte)
                    put(Partes.COLUMN_TIP_PART_NAME, parte.tipoParteNombre)
                    put(Partes.COLUMN_ESTADO, parte.estado)
                    put(Partes.COLUMN_URG, parte.urgencia)
                    put(Partes.COLUMN_CRI, parte.cri)
                    put(Partes.COLUMN_HAB, parte.habitacion)
                    put(Partes.COLUMN_ZON_COM, parte.zonaComun)
                    put(Partes.COLUMN_OBS, parte.observaciones)
                    put(Partes.COLUMN_MOT_ESP, parte.motivoEspecial)
                    put(Partes.COLUMN_DIAS_ESP, parte.diasEspeciales)
                    put(Partes.COLUMN_ASIGNADO_A, parte.asignadoA)
                }

                // A part with an existing id is replaced entirely. A new id is added next to the
                // stored parts.
                db.insertWithOnConflict(Partes.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {

        } finally {
            db.endTransaction()
            db.close()
        }
    }
}
