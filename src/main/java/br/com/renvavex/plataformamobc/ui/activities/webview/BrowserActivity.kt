/*
 * Hosts a WebView that loads either a URL or an HTML string taken from the launching intent, and
 * answers the page's file-upload requests with photos, videos or other files. onActivityResult
 * handles request code 1 only while filePathCallback is set. It turns the picker result into
 * content or file URIs, copying and downsizing media into app storage where it can, hands the
 * array to the callback and then clears the three pick fields. Back, forward and close buttons
 * drive the WebView history, and updateNavigationButtons dims whichever direction is unavailable.
 * The presenter, wired in onCreate with this activity as its view, reports back through showError
 * and showInfo, and each of these builds a non-cancelable ErrorDialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.webview

import android.Manifest
import app.ui.helpers.AppUiHelper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.core.net.toUri

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

import app.dispatch.DispatchListener
import app.base.BaseActivity
import app.binding.ScreenBinding
import app.animation.ClickDispatcher
import info.InfoView
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import app.errors.GatewayErrorHandler
import errors.ErrorActionListener
import app.ui.util.ImageViewUtils
import enums.LanguageKey
import modules.ActivityModule
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.AfterPermissionGranted
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter
import app.dispatch3.CodeUtils
import app.util2.AppUtils
import web.BrowserWebViewClient
import app.webview.FileChooserClient
import app.webview.WebJsBridge

import androidx.core.content.ContextCompat

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("DEPRECATION")
class BrowserActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, InfoView, View.OnClickListener {
    /**
     * Every view below is read from this binding and cast to its concrete widget type where it is
     * used; it is set first in onCreate, before any other member touches it.
     */
    lateinit var binding: ScreenBinding
    /**
     * Built in onCreate with this activity as both view and interactor; its results arrive through
     * showError and showInfo.
     */
    lateinit var presenterInfo: RequestPresenter
    /**
     * Supplied by the component in onCreate; showInfo writes info and a phone number into it, and
     * onCreate reads screen-language entries from it.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Holds the last dialog built by showError or showInfo; each call replaces it.
     */
    var dialog: ErrorDialog? = null

    /**
     * Pending WebView upload callback. While it is null, onActivityResult passes request code 1 to
     * super. It is set back to null after answering, so the callback gets exactly one value.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Path of a camera capture, possibly prefixed with file:. It is used only when the picker
     * returned neither clip data nor a data URI.
     */
    var photoPath: String? = null
    /**
     * Start of the pick in milliseconds, as the division by 1000 in the MediaStore fallback shows;
     * it is reset to 0 after each answer.
     */
    var pickStartTime: Long = 0

    /**
     * Asks for camera, microphone and media access in a single request with code 10; the
     * AfterPermissionGranted(10) annotation lets EasyPermissions call this method again once all
     * are granted. From Android 13 (TIRAMISU), READ_MEDIA_IMAGES and READ_MEDIA_VIDEO replace the
     * external-storage pair.
     */
    @AfterPermissionGranted(10)
    private fun requestCameraAndStoragePermissions() {
        // ✅ Verifica se os quatro estão concedidos
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        else arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // Nothing is requested when all four are already granted, so calling this on every
        // onCreate prompts only while something is missing.
        if (!AppUtils.hasPermissions(this, *permissions)) {
            // ✅ Solicita todos de uma vez
            AppUtils.requestPermissionsFromActivity(
                this,
                "Precisamos de câmera, áudio e armazenamento para tirar fotos e gravar vídeos.",
                10,
                *permissions
            )
        }
    }

    /**
     * Streams the content behind uri into dest in 8 KiB chunks, overwriting dest. It throws
     * IOException when the resolver returns no stream, and callers catch that to fall back to the
     * original URI.
     */
    private fun copyUriToFile(
        uri: Uri,
        dest: File
    ) {
        contentResolver.openInputStream(uri)?.use { inp ->
            FileOutputStream(dest).use { out ->
                val buf = ByteArray(8 * 1024)
                var len: Int
                // The also block stores the count in len before the comparison; read returns -1 at
                // end of stream, which ends the loop.
                while (inp.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
                out.flush()
            }
        } ?: throw IOException("Não foi possível abrir input stream")
    }

    /**
     * Decodes the camera file at photoPath, downsizes it with scaleDownBitmap, re-encodes it as
     * JPEG at quality 100 and writes it to a new file, returning its absolute path. The file:
     * prefix is stripped because decodeFile takes a plain filesystem path; an undecodable file
     * raises IOException.
     */
    private fun saveCapturedPhoto(): String {
        val bmp = BitmapFactory.decodeFile(photoPath?.removePrefix("file:"))
            ?: throw IOException("Erro ao decodificar a imagem")
        val scaled = scaleDownBitmap(bmp)
        val bytes = ByteArrayOutputStream().use { bos ->
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.toByteArray()
        }
        // The timestamp has only second resolution, but createTempFile inserts random digits
        // between prefix and suffix, so two saves in the same second still get distinct files.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val name = CodeUtils.timestampedName("IMG_", timestamp)
        // The app-specific external pictures directory is used, and filesDir is used when
        // getExternalFilesDir returns null because external storage is unavailable.
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
        val outFile = File.createTempFile(name, ".jpg", dir)
        FileOutputStream(outFile).use { it.write(bytes) }
        return outFile.absolutePath
    }

    /**
     * Decodes the image behind uri, downsizes it and saves it through saveBitmapToFile. The return
     * inside use still closes the stream. It throws IOException when no stream opens or decoding
     * fails.
     */
    private fun saveImageFromUri(uri: Uri): File {
        contentResolver.openInputStream(uri)?.use { inp ->
            val bmp = BitmapFactory.decodeStream(inp)
                ?: throw IOException("Erro ao decodificar a imagem")
            return saveBitmapToFile(scaleDownBitmap(bmp))
        } ?: throw IOException("Não foi possível abrir a imagem")
    }

    /**
     * Creates an empty .mp4 in the app's movies directory, or filesDir, for copyUriToFile to fill.
     */
    private fun createVideoFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = CodeUtils.timestampedName("VID_", timeStamp)
        val dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: filesDir
        return File.createTempFile(fileName, ".mp4", dir)
    }

    /**
     * Answers the pending upload, trying sources in this order: clip data from a multi-select,
     * returned as is; a single data URI; the camera photo at photoPath; and finally the newest
     * MediaStore image or video added since the pick started. For a single URI, videos and images
     * are copied into app storage and shared through FileProvider, while other types are returned
     * as is. A cancelled result sends null.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // 1) Só se for do nosso upload de file
        if (requestCode != 1 || filePathCallback == null) {
            // Other request codes, or code 1 with no pending callback, go to the base class
            // unchanged.
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        // 2) Prepara array pra devolver ao WebView
        val results: Array<Uri>? = if (resultCode == RESULT_OK) {
            val clipData = data?.clipData
            val dataUri = data?.data

            when {
                // múltiplos arquivos
                clipData != null ->
                    Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }

                // seleção de um único arquivo
                dataUri != null -> {
                    // A missing MIME type becomes an empty string, which matches neither prefix,
                    // so the URI is returned unchanged.
                    val mimeType = contentResolver.getType(dataUri) ?: ""
                    when {
                        // ───── seleção de vídeo da galeria ─────
                        mimeType.startsWith("video/") -> {
                            try {
                                val videoFile = createVideoFile()
                                copyUriToFile(dataUri, videoFile)
                                arrayOf(
                                    FileProvider.getUriForFile(
                                        this,
                                        getString(R.string.file_provider_authority),
                                        videoFile
                                    )
                                )
                            } catch (e: IOException) {
                                // When copying fails, the original content URI is handed back
                                // instead, so the page still receives the chosen file.
                                arrayOf(dataUri)
                            }
                        }
                        // ───── seleção de foto da galeria ─────
                        mimeType.startsWith("image/") -> {
                            try {
                                // saveImageFromUri also downsizes, so a 4000x3000 gallery photo,
                                // for example, reaches the page as a 2000x1500 JPEG.
                                val file = saveImageFromUri(dataUri)
                                arrayOf(
                                    FileProvider.getUriForFile(
                                        this,
                                        getString(R.string.file_provider_authority),
                                        file
                                    )
                                )
                            } catch (e: IOException) {
                                arrayOf(dataUri)
                            }
                        }
                        // ───── qualquer outro tipo de arquivo ─────
                        else -> {
                            arrayOf(dataUri)
                        }
                    }
                }

                // captura de foto certeira
                photoPath != null -> {
                    try {
                        // saveCapturedPhoto returns a bare path, so file: is prefixed again to
                        // form a file URI; if saving fails, the original capture path is used.
                        val fileUri = "file:${saveCapturedPhoto()}".toUri()
                        arrayOf(fileUri)
                    } catch (e: IOException) {
                        arrayOf(photoPath!!.toUri())
                    }
                }

                // fallback para vídeo ou imagem recém-criados
                else -> {
                    // 1️⃣ tenta achar uma imagem recém-criada
                    val recentImageUri: Uri? = try {
                        // DATE_ADDED is stored in seconds, so pickStartTime is divided by 1000 and
                        // given 5 seconds of slack; pickStartTime 12345000 gives the bound 12340.
                        // Rows are sorted newest first, so moveToFirst picks the latest match.
                        // With pickStartTime 0 the bound is -5 and every row matches.
                        contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED),
                            "${MediaStore.Images.Media.DATE_ADDED}>=?",
                            arrayOf(((pickStartTime / 1000) - 5).toString()),
                            "${MediaStore.Images.Media.DATE_ADDED} DESC"
                        )?.use { c ->
                            if (c.moveToFirst()) {
                                val id =
                                    c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                                Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    id.toString()
                                )
                            } else null
                        }
                    } catch (e: Exception) {
                        // Any exception from the query counts as no match, leaving the video
                        // lookup and the null result to decide.
                        null
                    }

                    // 2️⃣ tenta achar um vídeo recém-criado
                    val recentVideoUri: Uri? = try {
                        contentResolver.query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_ADDED),
                            "${MediaStore.Video.Media.DATE_ADDED}>=?",
                            arrayOf(((pickStartTime / 1000) - 5).toString()),
                            "${MediaStore.Video.Media.DATE_ADDED} DESC"
                        )?.use { c ->
                            if (c.moveToFirst()) {
                                val id =
                                    c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                                Uri.withAppendedPath(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    id.toString()
                                )
                            } else null
                        }
                    } catch (e: Exception) {
                        null
                    }

                    // 3️⃣ se for vídeo, copia pro app e usa FileProvider
                    if (recentVideoUri != null) {
                        try {
                            val videoFile = createVideoFile()
                            copyUriToFile(recentVideoUri, videoFile)
                            val providerUri = FileProvider.getUriForFile(
                                this,
                                getString(R.string.file_provider_authority),
                                videoFile
                            )
                            arrayOf(providerUri)
                        } catch (e: IOException) {
                            arrayOf(recentVideoUri)
                        }
                    } else {
                        // 4️⃣ senão, copia imagem pro app e usa FileProvider
                        if (recentImageUri != null) {
                            try {
                                val imgFile = saveImageFromUri(recentImageUri)
                                val providerUri = FileProvider.getUriForFile(
                                    this,
                                    getString(R.string.file_provider_authority),
                                    imgFile
                                )
                                arrayOf(providerUri)
                            } catch (e: IOException) {
                                arrayOf(recentImageUri)
                            }
                        } else null
                    }
                }
            }
        } else null // resultado de cancelamento

        // 3) Devolve e limpa estados
        filePathCallback?.onReceiveValue(results)
        // Clearing the callback after onReceiveValue makes any later result with code 1 fall
        // through to super instead of answering the same upload twice.
        filePathCallback = null
        photoPath = null
        pickStartTime = 0
    }

    /**
     * Writes bmp as a JPEG at quality 100 to a uniquely named file in the pictures directory, or
     * filesDir, and returns the file; naming follows saveCapturedPhoto.
     */
    private fun saveBitmapToFile(bmp: Bitmap): File {
        val bytes = ByteArrayOutputStream().use { bos ->
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.toByteArray()
        }
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val name = CodeUtils.timestampedName("IMG_", timestamp)
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
        val outFile = File.createTempFile(name, ".jpg", dir)
        FileOutputStream(outFile).use { it.write(bytes) }
        return outFile
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system grant result on to AppUtils.invokePermissionCallbacks, with this
        // activity as the callbacks object.
        AppUtils.invokePermissionCallbacks(requestCode, permissions, grantResults, this)
    }

    companion object {
        /**
         * Shared by every instance; showInfo uses whatever it holds at that moment as the dialog
         * body, so it must be set before showInfo runs.
         */
        @JvmField
        var infoMessage: String = ""

        @JvmStatic
        fun scaleDownBitmap(source: Bitmap): Bitmap {
            val maxSize = 2000
            if (maxOf(source.width, source.height) <= maxSize) return source
            val ratio = source.width.toFloat() / source.height.toFloat()
            val newWidth: Int
            val newHeight: Int

            if (ratio > 1) {
                // Landscape
                newWidth = maxSize
                newHeight = (maxSize / ratio).toInt()
            } else {
                // Portrait ou Quadrado
                newWidth = (maxSize * ratio).toInt()
                newHeight = maxSize
            }

            return Bitmap.createScaledBitmap(source, newWidth, newHeight, false)
        }
    }

    /**
     * Builds a non-cancelable dialog from the error's user title and HTML message, with an
     * ErrorActionListener using code 10. It is shown only when the window has focus; otherwise it
     * is only stored in dialog.
     */
    override fun showError(error: ErrorMessage) {
        val icon = ContextCompat.getDrawable(
            this, R.drawable.ic_rising_balloons_24dp
        )

        val title = error.message.userTitle
        val message = error.message.userMessage
        val buttonText = getString(R.string.error_modal_button)

        val listener = ErrorActionListener(
            10, error, this
        )

        dialog = ErrorDialog(this).apply {
            initialize()
            resetContent()
            this.icon = icon
            this.title = title
            // fromHtml lets the message carry markup such as line breaks and bold text.
            this.message = Html.fromHtml(message)
            this.buttonText = buttonText
            prepareButtons()
            prepareLayout()
            this.listener = listener
            isCancelable = false
            canceledOnTouchOutside = false
        }
        if (hasWindowFocus()) {
            dialog?.show()
        }
    }

    override fun showLoading(isLoading: Boolean) {
    }

    /**
     * Saves the info response and a phone number, then shows infoMessage in the same style of
     * dialog with a DispatchListener using code 28, again only when the window has focus.
     */
    override fun showInfo(infoResponse: InfoResponse) {
        appPreferenceHelper.saveInfo(infoResponse)
        // The two string literals differ, so this condition is false and callCenter is the value
        // saved; a missing response or configuration saves null.
        val phone = if ("universidadeexemplo" == "cidadeexemplo") {
            infoResponse.response?.configuration?.initialCellphone
        } else {
            infoResponse.response?.configuration?.callCenter
        }

        appPreferenceHelper.savePhone(phone)

        val icon = ContextCompat.getDrawable(this,
            R.drawable.ic_rising_balloons_24dp
        )
        val title = getString(R.string.app_name)
        val message = infoMessage
        val buttonText = getString(R.string.error_modal_button)
        val listener = DispatchListener(
            this,
            28
        )

        dialog = ErrorDialog(this).apply {
            initialize()
            resetContent()
            this.icon = icon
            this.title = title
            this.message = Html.fromHtml(message)
            this.buttonText = buttonText
            prepareButtons()
            prepareLayout()
            this.listener = listener
            isCancelable = false
            canceledOnTouchOutside = false
        }

        if (hasWindowFocus()) {
            dialog?.show()
        }
    }

    /**
     * image_back_view closes the screen with RESULT_OK, and web_view_back steps back in history.
     * Any other id, or a null view, takes the forward path, including titleView, which is also
     * registered here. The arrows are refreshed after each move.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_back_view -> {
                setResult(RESULT_OK)
                finish()
            }

            R.id.web_view_back -> {
                setResult(RESULT_OK)
                if ((binding.titleTextView as WebView).canGoBack()) {
                    (binding.titleTextView as WebView).goBack()
                }
                updateNavigationButtons()
            }

            else -> {
                if ((binding.titleTextView as WebView).canGoForward()) {
                    (binding.titleTextView as WebView).goForward()
                }
                updateNavigationButtons()
            }
        }
    }

    /**
     * imageView reflects the back history and rootView the forward history; an unavailable
     * direction is disabled and dimmed to 30% alpha.
     */
    private fun updateNavigationButtons() {
        if (!(binding.titleTextView as WebView).canGoBack()) {
            (binding.imageView as ImageView).setEnabled(false)
            (binding.imageView as ImageView).alpha = 0.3f
        } else {
            (binding.imageView as ImageView).setEnabled(true)
            (binding.imageView as ImageView).alpha = 1.0f
        }
        if (!(binding.titleTextView as WebView).canGoForward()) {
            (binding.rootView as ImageView).setEnabled(false)
            (binding.rootView as ImageView).alpha = 0.3f
        } else {
            (binding.rootView as ImageView).setEnabled(true)
            (binding.rootView as ImageView).alpha = 1.0f
        }
    }

    /**
     * The system back action closes the screen with RESULT_OK and does not walk the WebView
     * history; only the on-screen arrows do that.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
    }

    /**
     * Order matters here: the binding must exist before the component and the views are used, and
     * the component must run before presenterInfo and appPreferenceHelper are read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppComponentBuilder()
            .appModule(ActivityModule(this))
            .build()
            .also { component ->
                appPreferenceHelper = component.provideContext()
                presenterInfo = RequestPresenter(GatewayErrorHandler(8), 'i').also {
                    it.preferences = component.provideContext()
                }
            }

        requestCameraAndStoragePermissions()
        presenterInfo.view = this
        presenterInfo.interactor = this

        val url = intent.getStringExtra("url")
        val html = intent.getStringExtra("BaseURL")

        // finish only schedules closing, so setup continues below and then loads an empty URL.
        if (url.isNullOrBlank() && html.isNullOrBlank()) {
            finish()
        }

        val list = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_SUPPORT)
        val indexScreenLanguages = list?.firstOrNull { (it as ScreenLanguages?)?.name == "BUTTON_SUPPORT" }

        if (intent.hasExtra("title")) {
            val title = intent.getStringExtra("title") ?: ""
            (binding.stepsView as TextView).text = title
        }

        (binding.contentView as ImageButton).setOnClickListener(
            ClickDispatcher(this, 12)
        )
        (binding.titleView as ImageView).setOnClickListener(this)
        (binding.imageView as ImageView).setOnClickListener(this)
        (binding.rootView as ImageView).setOnClickListener(this)

        (binding.titleTextView as WebView).addJavascriptInterface(
            WebJsBridge(
                this,
                this
            ), "Android"
        )
        (binding.titleTextView as WebView).clearCache(true)
        (binding.titleTextView as WebView).clearHistory()
        (binding.titleTextView as WebView).isVerticalScrollBarEnabled = true
        (binding.titleTextView as WebView).setWebViewClient(BrowserWebViewClient(this))
        (binding.titleTextView as WebView).setWebChromeClient(FileChooserClient(this))

        // JavaScript, DOM storage and file and content access are enabled so the page's scripts
        // and the upload flow can work.
        val webSettings = (binding.titleTextView as WebView).settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)

        // The BaseURL extra holds HTML, which is loaded with a fixed base URL so that relative
        // links and scripts resolve against that origin; otherwise the url extra is loaded.
        if (intent.hasExtra("BaseURL")) {
            (binding.titleTextView as WebView).loadDataWithBaseURL(
                "https://shopline.itau.com.br/shopline/shopline.aspx",
                html ?: "", "text/html", "UTF-8", null
            )
        } else {
            (binding.titleTextView as WebView).loadUrl(url ?: "")
        }

        // The WebView's current url is the key into the androidhive preferences; a stored true
        // tints titleView with the support color, and anything else tints it grey.
        val url2 = (binding.titleTextView as WebView).url
        val sharedPrefs = this.getSharedPreferences("androidhive", MODE_PRIVATE)
        if (sharedPrefs.getBoolean(url2, false))
            ImageViewUtils.setTintedDrawable((binding.titleView as ImageView), R.color.support)
        else
            ImageViewUtils.setTintedDrawable((binding.titleView as ImageView), R.color.gray_scale_1)

        // Runs once after loading; clearHistory ran above, so both arrows typically start
        // disabled.
        updateNavigationButtons()
    }
}
