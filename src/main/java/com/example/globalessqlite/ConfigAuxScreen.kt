/*
 * Lists stored ConfigAux entries and offers three actions: adding a configuration through a
 * numeric-only dialog, queuing a range reset, and downloading and installing an app update.
 * onCreate wires the buttons and registers the download-complete receiver, which onDestroy
 * unregisters, and onResume reloads the list each time the screen returns. The update path runs
 * from the install-permission check, through the DownloadManager enqueue and the receiver that
 * matches downloadID, to a signature comparison with the installed app. Only after that comparison
 * does it open the installer through FileProvider.
 */
package com.example.globalessqlite

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.globalessqlite.databinding.ActivityConfigauxScreenBinding
import java.io.File
import java.net.URLEncoder

class ConfigAuxScreen : AppCompatActivity() {
    private lateinit var binding: ActivityConfigauxScreenBinding
    private lateinit var configAuxAdapter: ConfigAuxAdapter
    /**
     * Holds the id returned by the last enqueue and stays 0 until a download starts, so the
     * receiver can ignore other downloads.
     */
    private var downloadID: Long = 0
    /**
     * downloadAPK saves this file under the fixed name GlobalesKotlin.apk, and installAPK later
     * reads that same name.
     */
    private var url = "http://pms.appserver.example/app/Android_Studio/GlobalesKotlin.apk"

    private lateinit var db : GlobalesDataBaseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigauxScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        db = GlobalesDataBaseHelper(this)

        binding.btnNuevaConf.setOnClickListener {
            // Crear el formulario designado
            val dialogView = LayoutInflater.from(this).inflate(R.layout.conf_dialog, null)
            val etClave = dialogView.findViewById<EditText>(R.id.etClave)
            val etPassword = dialogView.findViewById<EditText>(R.id.etPassword)

            // Solo permitir números en las credenciales Ingresadas
            etClave.inputType = InputType.TYPE_CLASS_NUMBER
            // The filter returns null to accept a chunk and "" to drop all of it, which also
            // catches pasted text that inputType alone does not block. For example, typing "5" is
            // kept, but pasting "12a" drops all three characters.
            etClave.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                if (source.isEmpty() || source.toString().matches(Regex("[0-9]+"))) null else ""
            })
            etPassword.inputType = InputType.TYPE_CLASS_NUMBER
            etPassword.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                if (source.isEmpty() || source.toString().matches(Regex("[0-9]+"))) null else ""
            })

            val builder = AlertDialog.Builder(this)
            builder.setView(dialogView)
                .setTitle("Nueva Configuración")
                .setPositiveButton("Aceptar") { dialog, id ->
                    // Lógica cuando se presiona el botón "Aceptar"
                    val clave = etClave.text.toString().trim()
                    val password = etPassword.text.toString().trim()

                    // The task gets the activity, db and the trimmed values. finish is called
                    // right after execute, so the screen closes without waiting for the task.
                    val configTask = ConfigAsyncTask(this, db, clave, password)
                    configTask.execute()

                    finish()

                }
                .setNegativeButton("Cancelar") { dialog, id ->
                    dialog.cancel()
                }

            builder.show()
        }

        // Only the first stored Config decides the reset button: it is wired only for perfil
        // "Gobernanta" and hidden in every other case, including when the list is empty.
        val configList : List<Config> = db.getConfig()
        if (!configList.isEmpty()) {

            val config : Config = configList[0]
            if(config.perfil == "Gobernanta"){
                binding.btnResetRangos.setOnClickListener {
                    val resetUrl: String
                    // modoTest picks modo=test or modo=real, and the rest of the URL is the same
                    // in both. Only idEdf is URL-encoded, so "A B" becomes "A+B", while clave and
                    // psw are inserted as they are.
                    if(config.modoTest) {
                        resetUrl = "https://pms.appserver.example/ghot/api/api.php?modo=test&vars=clave:" + config.clave +
                                "@psw:" + config.psw + "@acc:hab_rango_reset_kotlin@edf:" + URLEncoder.encode(config.idEdf, "UTF-8")
                    } else {
                        resetUrl = "https://pms.appserver.example/ghot/api/api.php?modo=real&vars=clave:" + config.clave +
                                "@psw:" + config.psw + "@acc:hab_rango_reset_kotlin@edf:" + URLEncoder.encode(config.idEdf, "UTF-8")
                    }
                    // Nothing is sent from here: the URL is only stored through insertUrl, and
                    // then the screen closes.
                    db.insertUrl(resetUrl)
                    Toast.makeText(
                        this,
                        Html.fromHtml("<h4>Reseteando Rangos<br>(Actualiza datos)</h4>"),
                        Toast.LENGTH_SHORT
                    ).show()

                    finish()
                }
            } else {
                binding.btnResetRangos.visibility = View.GONE
            }

        } else {
            binding.btnResetRangos.visibility = View.GONE
        }

        binding.btnActualizarApk.setOnClickListener {
            // If this app may not install packages, it opens the settings page for its own package
            // with request code 1234. onActivityResult handles the answer and starts the download
            // on RESULT_OK.
            if (!packageManager.canRequestPackageInstalls()) {
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 1234)
            } else {
                downloadAPK()
            }
        }

        // This receiver is registered in onCreate and unregistered in onDestroy. The two calls
        // must stay paired, because unregisterReceiver throws for a receiver that is not
        // registered.
        registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        binding.btnVolver.setOnClickListener {
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        cargarConfigs()
    }

    private fun downloadAPK() {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle("Actualizando App")
            .setDescription("Descargando nueva versión de la aplicación")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "GlobalesKotlin.apk")

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The returned id is what onComplete compares each completion broadcast against.
        downloadID = downloadManager.enqueue(request)
    }

    private val onComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The -1 default can never equal a real id, so broadcasts for other downloads return
            // early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadID) {
                return
            }
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // getUriForDownloadedFile returns null unless the download succeeded, so failed
            // downloads never reach installAPK.
            val uri = downloadManager.getUriForDownloadedFile(downloadID)
            if (uri != null) {
                installAPK()
            }
        }
    }

    private fun installAPK() {
        // The path here is rebuilt from the same directory and name as the download destination
        // instead of using the URI from the receiver.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GlobalesKotlin.apk")
        if (!firmadoComoEstaApp(file)) {
            Toast.makeText(this, "La actualización descargada no es válida", Toast.LENGTH_SHORT).show()
            return
        }
        // FileProvider resolves this URI only if a provider with this authority is declared and
        // covers the Downloads path.
        val apkUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The read grant lets the package installer open the content URI. NEW_TASK starts the
            // installer in its own task.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(installIntent)
    }

    /**
     * Returns true only when the file exists, parses as a package with this app's package name,
     * and has signers that match the installed app's signers.
     */
    private fun firmadoComoEstaApp(file: File): Boolean {
        if (!file.isFile) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val archivo = packageManager.getPackageArchiveInfo(file.path, PackageManager.GET_SIGNING_CERTIFICATES) ?: return false
            if (archivo.packageName != packageName) return false
            val firmasApk = archivo.signingInfo?.let {
                // With a single signer, signingCertificateHistory also includes rotated past
                // certificates. For example, if the installed app is signed by A, an APK whose
                // history is [A, B] passes.
                if (it.hasMultipleSigners()) it.apkContentsSigners else it.signingCertificateHistory
            } ?: return false
            val instalada = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo ?: return false
            val firmasApp = instalada.apkContentsSigners ?: return false
            // The isNotEmpty check stops containsAll from passing trivially on an empty set. On P
            // and later, every current signer of the installed app must appear among the APK's
            // signers.
            return firmasApp.isNotEmpty() && firmasApk.toSet().containsAll(firmasApp.toList())
        } else {
            @Suppress("DEPRECATION")
            val archivo = packageManager.getPackageArchiveInfo(file.path, PackageManager.GET_SIGNATURES) ?: return false
            if (archivo.packageName != packageName) return false
            @Suppress("DEPRECATION")
            val firmasApk = archivo.signatures ?: return false
            @Suppress("DEPRECATION")
            val firmasApp = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return false
            // Before P, the two signature sets must be exactly equal.
            return firmasApp.isNotEmpty() && firmasApk.toSet() == firmasApp.toSet()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1234 matches the request code used in btnActualizarApk. Any other result code only shows
        // a toast.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                downloadAPK()
            } else {
                Toast.makeText(this, "Permiso de instalación no otorgado", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(onComplete)
    }

    private fun cargarConfigs() {
        val configsAux : List<ConfigAux> = db.getConfigAux()
        if (configsAux.isNotEmpty()) {
            // A new adapter is built with the fresh list on every resume. If the list is empty,
            // the previous adapter, or none at all, is left in place.
            configAuxAdapter = ConfigAuxAdapter(configsAux)
            binding.rvConfigs.layoutManager = LinearLayoutManager(this)
            binding.rvConfigs.adapter = configAuxAdapter
            configAuxAdapter.notifyDataSetChanged() // Notificar al adaptador de los cambios
        }

    }

}
