package app.util2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.work.impl.WorkDatabase_Impl
import app.analytics.CameraSupport
import app.camera.CharacteristicsCompat
import app.camerainternal.CharacteristicsImpl
import app.coroutines3.CoroutineLauncher
import app.coroutines3.CoroutineScopes
import app.datatypes.DataTypeOrdinals
import app.error2.ImageHelpers
import app.images.LoadImageTask
import app.permissionbuilder.PermissionBuilder
import app.permissionhelper.BaseMapView
import app.permissions.PermissionAnnotation
import app.presenter.RequestPresenter
import app.quirks.QuirkLookup
import app.reporting.Reportable
import app.resultlog.reportFailure
import app.resultvalue.valueOrNull
import app.shared.SharedComponent
import app.sqlitequery.SupportQuery
import app.strings.StringDecryptor
import ui.NavigationFragment
import java.io.FileInputStream
import java.lang.reflect.InvocationTargetException
import java.nio.BufferUnderflowException
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern

abstract class AppUtils() : Reportable {
    companion object {

        // flavor this build was made for
        private const val BUILD_FLAVOR = "ufjf"

        @JvmField
        var sharedComponent: SharedComponent? = null

        @JvmStatic
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            // A null context throws, and an empty permission list returns true.
            if (context == null) {
                throw IllegalArgumentException("Can't check permissions for null context")
            }
            for (perm in permissions) {
                if (f0.g_2.a(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        /**
         * permissions and grantResults are parallel arrays, and grantResults needs at least as
         * many entries as permissions. An empty permissions array triggers no callbacks at all.
         */
        @JvmStatic
        fun invokePermissionCallbacks(requestCode: Int, permissions: Array<String>, grantResults: IntArray, vararg objects: Any) {
            val grantedPermissions = ArrayList<String>()
            val deniedPermissions = ArrayList<String>()
            for (i in permissions.indices) {
                val perm = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(perm)
                } else {
                    deniedPermissions.add(perm)
                }
            }

            for (`object` in objects) {
                if (grantedPermissions.isNotEmpty() && `object` is Zb.c_2) {
                    (`object`).v(requestCode, grantedPermissions)
                }

                if (deniedPermissions.isNotEmpty() && `object` is Zb.c_2) {
                    (`object`).Q(deniedPermissions)
                }

                // Annotated methods run only when at least one permission was granted and none was
                // denied; a partial grant reaches only the Zb.c_2 callbacks above.
                if (grantedPermissions.isNotEmpty() && deniedPermissions.isEmpty()) {
                    var targetClass: Class<*>? = `object`.javaClass
                    var isUsingAndroidAnnotations = false
                    // A class whose simple name ends in "_" and that implements the
                    // AndroidAnnotations HasViews interface is treated as a generated subclass, so
                    // the search for annotated methods starts at its superclass. If that library
                    // is absent, the ClassNotFoundException leaves the flag false.
                    if (`object`.javaClass.simpleName.endsWith("_")) {
                        try {
                            val clazz = Class.forName("org.androidannotations.api.view.HasViews")
                            if (clazz.isInstance(`object`)) {
                                isUsingAndroidAnnotations = true
                            }
                        } catch (e: ClassNotFoundException) {
                            isUsingAndroidAnnotations = false
                        }

                    }

                    if (isUsingAndroidAnnotations) {
                        targetClass = targetClass?.superclass
                    }
                    // Walks every superclass up the chain, so matching methods declared anywhere
                    // in the hierarchy are invoked, each on the same object.
                    while (targetClass != null) {
                        for (method in targetClass.declaredMethods) {
                            val annotation = method.getAnnotation(PermissionAnnotation::class.java)
                            if (annotation != null && annotation.value == requestCode) {
                                // A matching method must take no parameters; otherwise the whole
                                // dispatch aborts with a RuntimeException.
                                if (method.parameterTypes.isNotEmpty()) {
                                    throw RuntimeException("Cannot execute method " + method.name + " because it is non-void method and/or has input parameters.")
                                }

                                // Access failures and exceptions thrown inside the method are only
                                // logged, so the remaining methods and objects are still
                                // processed.
                                try {
                                    if (!method.isAccessible) {
                                        method.isAccessible = true
                                    }
                                    method.invoke(`object`)
                                } catch (e: IllegalAccessException) {
                                    Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e)
                                } catch (e: InvocationTargetException) {
                                    Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e)
                                }

                            }
                        }
                        targetClass = targetClass.superclass
                    }
                }

            }
        }

        @JvmStatic
        fun requestPermissionsFromActivity(activity: Activity, rationale: String?, requestCode: Int, vararg perms: String) {
            val mapView = BaseMapView.of(activity)
            val rationaleText: String
            // A null rationale falls back to the localized default, and the button labels are
            // always the system OK and Cancel strings.
            rationaleText = rationale ?: mapView.requireContext().getString(R.string.localized_approve_app_permission)
            requestPermissionsInternal(Zb.d_2(mapView, perms, requestCode, rationaleText, mapView.requireContext().getString(android.R.string.ok), mapView.requireContext().getString(android.R.string.cancel)))
        }

        @JvmStatic
        fun requestPermissionsInternal(request: Zb.d_2) {
            val mailer = request.a
            val context = mailer.requireContext()
            val perms = request.b
            // When everything is already held, no dialog is shown and the callbacks fire at once.
            if (hasPermissions(context, *perms.clone())) {
                val host = mailer.host
                val requestCode = request.c
                val grantedPermissions = perms.clone()
                // every permission is already held, so report all of them as granted
                val grantResults = IntArray(grantedPermissions.size) { PackageManager.PERMISSION_GRANTED }
                invokePermissionCallbacks(requestCode, grantedPermissions, grantResults, host)
            } else {
                val rationale = request.d
                val positiveButton = request.e
                val negativeButton = request.f
                val theme = request.g
                val requestCode = request.c
                val permissionsLocal = perms.clone()
                // A rationale is shown if any single permission asks for one; permissions are
                // requested directly only when none does.
                val shouldShowRationale = permissionsLocal.any { perm -> mailer.shouldShowRationale(perm) != false }
                if (shouldShowRationale) {
                    mailer.showRationale(rationale, positiveButton, negativeButton, theme, requestCode, *permissionsLocal)
                } else {
                    mailer.requestPermissions(permissionsLocal, requestCode)
                }
            }

        }

        @JvmStatic
        fun colorToRgbaString(color: Int): String {
            var r = Color.red(color)
            var g = Color.green(color)
            var b = Color.blue(color)
            // Alpha is scaled to 0..1 with three decimals, and the US locale keeps the dot
            // separator: 0x80FF0000 gives "rgba(255,0,0,0.502)".
            var a = Color.alpha(color) / 255.0
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", r, g, b, a)
        }

        @JvmStatic
        fun isCandidate(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                View.FOCUS_LEFT -> (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
                View.FOCUS_UP -> (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
                View.FOCUS_RIGHT -> (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
                View.FOCUS_DOWN -> (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // whether dest overlaps the beam that source casts in the given direction
        @JvmStatic
        fun beamsOverlap(direction: Int, source: Rect, dest: Rect): Boolean {
            // Edges are inclusive: a dest whose top equals source's bottom still counts as
            // overlapping for horizontal moves.
            return when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> dest.bottom >= source.top && dest.top <= source.bottom
                View.FOCUS_UP, View.FOCUS_DOWN -> dest.right >= source.left && dest.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Returns null when the file is missing or cannot be decoded. In that case the bounds pass
         * leaves the dimensions non-positive, so no sampling is attempted.
         */
        @JvmStatic
        fun decodeSampledBitmap(pathName: String): Bitmap? {

            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(pathName, options)

            // Calculate inSampleSize
            val IMAGE_MAX_SIZE = 400
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            // Both halves must reach 400 before any subsampling, so a 4000x300 image decodes at
            // full size.
            if (height > IMAGE_MAX_SIZE || width > IMAGE_MAX_SIZE) {

                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // half height and half width at least IMAGE_MAX_SIZE.
                while (halfHeight / inSampleSize >= IMAGE_MAX_SIZE && halfWidth / inSampleSize >= IMAGE_MAX_SIZE) {
                    inSampleSize *= 2
                }

            }

            options.inSampleSize = inSampleSize

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false

            return BitmapFactory.decodeFile(pathName, options)
        }

        @JvmStatic
        fun beamBeats(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            val rect1InSrcBeam = beamsOverlap(direction, source, rect1)
            val rect2InSrcBeam = beamsOverlap(direction, source, rect2)

            // if rect1 isn't exclusively in the src beam, it doesn't win
            if (rect2InSrcBeam || !rect1InSrcBeam) {
                return false
            }

            // we know rect1 is in the beam, and rect2 is not

            // if rect1 is to the direction of, and rect2 is not, rect1 wins.
            // for example, for direction left, if rect1 is to the left of the source
            // and rect2 is below, then we always prefer the in beam one
            val rect2ToDirection = when (direction) {
                View.FOCUS_LEFT -> source.left >= rect2.right
                View.FOCUS_UP -> source.top >= rect2.bottom
                View.FOCUS_RIGHT -> source.right <= rect2.left
                View.FOCUS_DOWN -> source.bottom <= rect2.top
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            if (!rect2ToDirection) {
                return true
            }

            // for horizontal directions, being exclusively in beam always wins
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                return true
            }

            // for vertical directions, beams only beat up to a point:
            // now, as long as rect2 isn't completely closer, rect1 wins
            // e.g for direction down, completely closer means for rect2's top
            // edge to be closer to the source's top edge than rect1's bottom edge.
            val majorDistance = majorAxisDistance(direction, source, rect1)
            val farEdgeDistance = when (direction) {
                View.FOCUS_LEFT -> source.left - rect2.left
                View.FOCUS_UP -> source.top - rect2.top
                View.FOCUS_RIGHT -> rect2.right - source.right
                View.FOCUS_DOWN -> rect2.bottom - source.bottom
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // For vertical moves, rect1 wins while its near edge is closer than rect2's far edge.
            // For FOCUS_DOWN with source.bottom 100, rect1.top 150 and rect2.bottom 140, the test
            // 50 < 40 fails. The floor of 1 lets an adjacent rect1 (distance 0) win even when
            // rect2's far edge is at or behind source's edge.
            return majorDistance < Math.max(1, farEdgeDistance)
        }

        @JvmStatic
        fun majorAxisDistance(direction: Int, src: Rect, dest: Rect): Int {
            // Gap between source's leading edge and dest's nearest edge, with overlap clamped to
            // 0. For FOCUS_LEFT with src.left 100 and dest.right 120, the raw -20 becomes 0.
            return Math.max(0, when (direction) {
                View.FOCUS_LEFT -> src.left - dest.right
                View.FOCUS_UP -> src.top - dest.bottom
                View.FOCUS_RIGHT -> dest.left - src.right
                View.FOCUS_DOWN -> dest.top - src.bottom
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            })
        }

        @JvmStatic
        fun minorAxisDistance(direction: Int, src: Rect, dest: Rect): Int {
            // Distance between centres on the perpendicular axis, where integer division rounds
            // each centre down. For example, top 0 with height 10 gives 5, and top 20 with height
            // 5 gives 22, so the result is 17.
            when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> return Math.abs(src.top + src.height() / 2 - (dest.top + dest.height() / 2))
                View.FOCUS_UP, View.FOCUS_DOWN -> return Math.abs(src.left + src.width() / 2 - (dest.left + dest.width() / 2))
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // ------Utils------------------------------------------------------------------------------

        @JvmStatic
        fun hasFlashModes(camera: Camera?): Boolean {
            if (camera != null) {
                val parameters = camera.parameters
                if (parameters.flashMode != null) {
                    val modes = parameters.supportedFlashModes
                    // Only a list with some mode other than off counts. Null, empty or off-only
                    // lists mean no flash, and so do a null camera or a null current flash mode.
                    return !(modes == null || modes.isEmpty() || modes.size == 1 && modes[0] == Camera.Parameters.FLASH_MODE_OFF)
                }
            }
            return false
        }

        // Determines if a flash unit exists; some devices throw while checking.
        @JvmStatic
        fun hasFlashUnit(cameraCharacteristics: CharacteristicsCompat): Boolean {
            // impl must be a CharacteristicsImpl; any other type throws ClassCastException, which
            // is not caught here.
            var available: Boolean?
            try {
                available = (cameraCharacteristics.impl as CharacteristicsImpl).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) as Boolean?
            } catch (e: BufferUnderflowException) {
                if (QuirkLookup.quirks.get(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
                    logDebug(
                        "FlashAvailability",
                        String.format(
                            "Device is known to throw an exception while checking flash " +
                                    "availability. Flash is not available. [Manufacturer:" +
                                    " %s, Model: %s, API Level: %d].",
                            Build.MANUFACTURER,
                            Build.MODEL,
                            Build.VERSION.SDK_INT
                        )
                    )
                } else {
                    logErrorWithThrowable(
                        "FlashAvailability",
                        String.format(
                            "Exception thrown while checking for flash availability on " +
                                    "device not known to throw exceptions during this check. " +
                                    "Please file an issue at" +
                                    " https://issuetracker.google.com/issues/new?" +
                                    "component=618491&template=1257717 with this error message " +
                                    "[Manufacturer: %s, Model: %s, API Level: %d].\n" +
                                    "Flash is not available.",
                            Build.MANUFACTURER,
                            Build.MODEL,
                            Build.VERSION.SDK_INT
                        ),
                        e
                    )
                }
                available = false
            }

            // A missing key is logged and treated as no flash.
            if (available == null) {
                logWarning(
                    "FlashAvailability",
                    "Characteristics did not contain key FLASH_INFO_AVAILABLE. " + "Flash is not available."
                )
            }

            return available ?: false
        }

        @JvmStatic
        fun computeFileHash(filePath: String): String? {
            // Any failure, including a missing file or an unknown algorithm name, yields null
            // instead of throwing.
            try {
                FileInputStream(filePath).use { fs ->
                    val buffer = ByteArray(1024)
                    val md = MessageDigest.getInstance(StringDecryptor.decrypt(-6085784991672L))
                    var numRead = 0
                    // read returns -1 only at end of stream, and a zero-length read adds nothing.
                    while (numRead != -1) {
                        numRead = fs.read(buffer)
                        if (numRead > 0) {
                            md.update(buffer, 0, numRead)
                        }
                    }
                    val digestBytes = md.digest()
                    val sb = StringBuilder()
                    for (b in digestBytes) {
                        sb.append(
                            Integer.toString(
                                (b.toInt() and 0xff) + 0x100,
                                16
                            ).substring(1)
                        )
                    }
                    return sb.toString().lowercase(Locale.getDefault())
                }
            } catch (e: Exception) {
                return null
            }

        }

        // ------Log--------------------------------------------------------------------------------

        // levels at or above this are always logged, lower ones only if Log.isLoggable
        @JvmField
        var logLevel = Log.DEBUG

        /**
         * Checks global and local log level.
         */
        @JvmStatic
        fun isLoggable(level: Int, tag: String): Boolean {
            return logLevel <= level || Log.isLoggable(tag, level)
        }

        @JvmStatic
        fun logError(tag: String, msg: String) {
            if (isLoggable(Log.ERROR, tag)) {
                Log.e(tag, msg)
            }
        }

        @JvmStatic
        fun logErrorWithThrowable(tag: String, msg: String, t: Throwable?) {
            if (isLoggable(Log.ERROR, tag)) {
                Log.e(tag, msg, t)
            }
        }

        @JvmStatic
        fun logWarning(tag: String, msg: String) {
            if (isLoggable(Log.WARN, tag)) {
                Log.w(tag, msg)
            }
        }

        @JvmStatic
        fun logWarningWithThrowable(tag: String, msg: String, t: Throwable?) {
            if (isLoggable(Log.WARN, tag)) {
                Log.w(tag, msg, t)
            }
        }

        @JvmStatic
        fun logDebug(tag: String, msg: String) {
            if (isLoggable(Log.DEBUG, tag)) {
                Log.d(tag, msg)
            }
        }

        /**
         * This overload and logDebugFormatted use a "TRuntime." prefix and ignore logLevel,
         * checking only Log.isLoggable. On API 25 and lower, Log.isLoggable rejects tags over 23
         * characters, which leaves 14 characters for tag here.
         */
        @JvmStatic
        fun logError(tag: String, msg: String, e: Exception) {
            if (Log.isLoggable("TRuntime.$tag", Log.ERROR)) {
                Log.e("TRuntime.$tag", msg, e)
            }
        }

        @JvmStatic
        fun logDebugFormatted(tag: String, format: String, arg: Any?) {
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                // The message is formatted only when the tag is loggable.
                val msg = String.format(format, arg)
                Log.d("TRuntime.$tag", msg)
            }
        }

        /**
         * Each is*Build check compares the constant BUILD_FLAVOR, so at most one can be true; with
         * the value here only isUfjfBuild is.
         */
        @JvmStatic
        fun isPetrolinaBuild(): Boolean {
            return BUILD_FLAVOR == "petrolina"
        }

        @JvmStatic
        fun isUfjfBuild(): Boolean {
            return BUILD_FLAVOR == "ufjf"
        }

        @JvmStatic
        fun isRecifeBuild(): Boolean {
            return BUILD_FLAVOR == "recife"
        }

        @JvmStatic
        fun isMaricaBuild(): Boolean {
            return BUILD_FLAVOR == "marica"
        }

        @JvmStatic
        fun isPesqueiraBuild(): Boolean {
            return BUILD_FLAVOR == "pesqueira"
        }

        @JvmStatic
        fun isRioBrancoBuild(): Boolean {
            return BUILD_FLAVOR == "riobranco"
        }

        @JvmStatic
        fun isBicicletarBuild(): Boolean {
            return BUILD_FLAVOR == "bicicletar"
        }

        @JvmStatic
        fun isBikeBhBuild(): Boolean {
            return BUILD_FLAVOR == "bikebh"
        }

        @JvmStatic
        fun isZaePelotasBuild(): Boolean {
            return BUILD_FLAVOR == "zaepelotas"
        }

        @JvmStatic
        fun isBikeNiteroiBuild(): Boolean {
            return BUILD_FLAVOR == "bikeniteroi"
        }

        @JvmStatic
        fun isZaeAracajuBuild(): Boolean {
            return BUILD_FLAVOR == "zaearacaju"
        }

        @JvmStatic
        fun isPelotasBuild(): Boolean {
            return BUILD_FLAVOR == "pelotas"
        }

        @JvmStatic
        fun isZaeBarbalhaBuild(): Boolean {
            return BUILD_FLAVOR == "zaebarbalha"
        }

        @JvmStatic
        fun isBikesBuild(): Boolean {
            return BUILD_FLAVOR == "bikes"
        }

        @JvmStatic
        fun isZaeBarretosBuild(): Boolean {
            return BUILD_FLAVOR == "zaebarretos"
        }

        @JvmStatic
        fun isBikeSanjaBuild(): Boolean {
            return BUILD_FLAVOR == "bikesanja"
        }

        @JvmStatic
        fun isZaeBarueriBuild(): Boolean {
            return BUILD_FLAVOR == "zaebarueri"
        }

        @JvmStatic
        fun isBikeSantosBuild(): Boolean {
            return BUILD_FLAVOR == "bikesantos"
        }

        @JvmStatic
        fun isZaeCamacariBuild(): Boolean {
            return BUILD_FLAVOR == "zaecamacari"
        }

        @JvmStatic
        fun isBikeSjcBuild(): Boolean {
            return BUILD_FLAVOR == "bikesjc"
        }

        @JvmStatic
        fun isZaeFozDoIguacuBuild(): Boolean {
            return BUILD_FLAVOR == "zaefozdoiguacu"
        }

        @JvmStatic
        fun isBikeVitoriaBuild(): Boolean {
            return BUILD_FLAVOR == "bikevitoria"
        }

        @JvmStatic
        fun isZaePalmaresBuild(): Boolean {
            return BUILD_FLAVOR == "zaepalmares"
        }

        @JvmStatic
        fun isBragancaBuild(): Boolean {
            return BUILD_FLAVOR == "braganca"
        }

        @JvmStatic
        fun isZaePiracicabaBuild(): Boolean {
            return BUILD_FLAVOR == "zaepiracicaba"
        }

        @JvmStatic
        fun isCaraguatatubaBuild(): Boolean {
            return BUILD_FLAVOR == "caraguatatuba"
        }

        @JvmStatic
        fun isZaeSerraBuild(): Boolean {
            return BUILD_FLAVOR == "zaeserra"
        }

        @JvmStatic
        fun isCaruaruBuild(): Boolean {
            return BUILD_FLAVOR == "caruaru"
        }

        @JvmStatic
        fun isCratoBuild(): Boolean {
            return BUILD_FLAVOR == "crato"
        }

        @JvmStatic
        fun isCuritibaBuild(): Boolean {
            return BUILD_FLAVOR == "curitiba"
        }

        @JvmStatic
        fun isFortalezaBuild(): Boolean {
            return BUILD_FLAVOR == "fortaleza"
        }

        @JvmStatic
        fun isSantosBuild(): Boolean {
            return BUILD_FLAVOR == "santos"
        }

        @JvmStatic
        fun isMobfacilBuild(): Boolean {
            return BUILD_FLAVOR == "mobfacil"
        }

        @JvmStatic
        fun isSaoJoseDosCamposBuild(): Boolean {
            return BUILD_FLAVOR == "saojosedoscampos"
        }

        @JvmStatic
        fun isIntegraUfrjBuild(): Boolean {
            return BUILD_FLAVOR == "integraufrj"
        }

        /** Joins [first] and [second]; a null part reads as "null", as in string templates. */
        @JvmStatic
        fun concat(first: String?, second: String?): String = first + second

        /** [value] held within [min]..[max]. */
        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

        /** Shows [message] to the user briefly. */
        @JvmStatic
        fun showMessage(context: Context, message: String) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()
        }

        // Flavour checks of the other builds: each is true only in the build made for it.
        @JvmStatic fun allowsActivation(): Boolean = BUILD_FLAVOR == "activation"
        @JvmStatic fun isAlderBuild(): Boolean = BUILD_FLAVOR == "alder"
        @JvmStatic fun isAlphaBuild(): Boolean = BUILD_FLAVOR == "alpha"
        @JvmStatic fun isAlphaFlavor(): Boolean = BUILD_FLAVOR == "alpha"
        @JvmStatic fun isAspenBuild(): Boolean = BUILD_FLAVOR == "aspen"
        @JvmStatic fun isBatterySaverBuild(): Boolean = BUILD_FLAVOR == "batterysaver"
        @JvmStatic fun isBayBikeBuild(): Boolean = BUILD_FLAVOR == "baybike"
        @JvmStatic fun isBeechBuild(): Boolean = BUILD_FLAVOR == "beech"
        @JvmStatic fun isBetaBuild(): Boolean = BUILD_FLAVOR == "beta"
        @JvmStatic fun isBetaFlavor(): Boolean = BUILD_FLAVOR == "beta"
        @JvmStatic fun isBikeDockBuild(): Boolean = BUILD_FLAVOR == "bikedock"
        @JvmStatic fun isBikeFilterBuild(): Boolean = BUILD_FLAVOR == "bikefilter"
        @JvmStatic fun isBikeFleetBuild(): Boolean = BUILD_FLAVOR == "bikefleet"
        @JvmStatic fun isBikeHireBuild(): Boolean = BUILD_FLAVOR == "bikehire"
        @JvmStatic fun isBikeNetworkBuild(): Boolean = BUILD_FLAVOR == "bikenetwork"
        @JvmStatic fun isBikePointBuild(): Boolean = BUILD_FLAVOR == "bikepoint"
        @JvmStatic fun isBikeRentalBuild(): Boolean = BUILD_FLAVOR == "bikerental"
        @JvmStatic fun isBikeRouteBuild(): Boolean = BUILD_FLAVOR == "bikeroute"
        @JvmStatic fun isBikeShareBuild(): Boolean = BUILD_FLAVOR == "bikeshare"
        @JvmStatic fun isBirchBuild(): Boolean = BUILD_FLAVOR == "birch"
        @JvmStatic fun isBravoBuild(): Boolean = BUILD_FLAVOR == "bravo"
        @JvmStatic fun isCampusBikeBuild(): Boolean = BUILD_FLAVOR == "campusbike"
        @JvmStatic fun isCampusBuild(): Boolean = BUILD_FLAVOR == "campus"
        @JvmStatic fun isCampusTransitBuild(): Boolean = BUILD_FLAVOR == "campustransit"
        @JvmStatic fun isCapitalBikeBuild(): Boolean = BUILD_FLAVOR == "capitalbike"
        @JvmStatic fun isCedarBuild(): Boolean = BUILD_FLAVOR == "cedar"
        @JvmStatic fun isCharlieBuild(): Boolean = BUILD_FLAVOR == "charlie"
        @JvmStatic fun isCheckpointBuild(): Boolean = BUILD_FLAVOR == "checkpoint"
        @JvmStatic fun isChiFlavor(): Boolean = BUILD_FLAVOR == "chi"
        @JvmStatic fun isCityBikeBuild(): Boolean = BUILD_FLAVOR == "citybike"
        @JvmStatic fun isCoastBikeBuild(): Boolean = BUILD_FLAVOR == "coastbike"
        @JvmStatic fun isCoastalParkingBuild(): Boolean = BUILD_FLAVOR == "coastalparking"
        @JvmStatic fun isCycleShareBuild(): Boolean = BUILD_FLAVOR == "cycleshare"
        @JvmStatic fun isCypressBuild(): Boolean = BUILD_FLAVOR == "cypress"
        @JvmStatic fun isCytaDorBuild(): Boolean = BUILD_FLAVOR == "cytador"
        @JvmStatic fun isDeltaBuild(): Boolean = BUILD_FLAVOR == "delta"
        @JvmStatic fun isDeltaFlavor(): Boolean = BUILD_FLAVOR == "delta"
        @JvmStatic fun isDogwoodBuild(): Boolean = BUILD_FLAVOR == "dogwood"
        @JvmStatic fun isEchoBuild(): Boolean = BUILD_FLAVOR == "echo"
        @JvmStatic fun isEighthBrandedBuild(): Boolean = BUILD_FLAVOR == "eighthbranded"
        @JvmStatic fun isEighthPartnerBuild(): Boolean = BUILD_FLAVOR == "eighthpartner"
        @JvmStatic fun isEighthStationFlavor(): Boolean = BUILD_FLAVOR == "eighthstation"
        @JvmStatic fun isEleventhBrandedBuild(): Boolean = BUILD_FLAVOR == "eleventhbranded"
        @JvmStatic fun isElmBuild(): Boolean = BUILD_FLAVOR == "elm"
        @JvmStatic fun isEpsilonBuild(): Boolean = BUILD_FLAVOR == "epsilon"
        @JvmStatic fun isEpsilonFlavor(): Boolean = BUILD_FLAVOR == "epsilon"
        @JvmStatic fun isEtaBuild(): Boolean = BUILD_FLAVOR == "eta"
        @JvmStatic fun isEtaFlavor(): Boolean = BUILD_FLAVOR == "eta"
        @JvmStatic fun isFifteenthBrandedBuild(): Boolean = BUILD_FLAVOR == "fifteenthbranded"
        @JvmStatic fun isFifthBrandedBuild(): Boolean = BUILD_FLAVOR == "fifthbranded"
        @JvmStatic fun isFifthFleetFlavor(): Boolean = BUILD_FLAVOR == "fifthfleet"
        @JvmStatic fun isFifthPartnerBuild(): Boolean = BUILD_FLAVOR == "fifthpartner"
        @JvmStatic fun isFifthStationFlavor(): Boolean = BUILD_FLAVOR == "fifthstation"
        @JvmStatic fun isFirBuild(): Boolean = BUILD_FLAVOR == "fir"
        @JvmStatic fun isFirstBrandedBuild(): Boolean = BUILD_FLAVOR == "firstbranded"
        @JvmStatic fun isFirstFleetFlavor(): Boolean = BUILD_FLAVOR == "firstfleet"
        @JvmStatic fun isFirstPartnerBuild(): Boolean = BUILD_FLAVOR == "firstpartner"
        @JvmStatic fun isFirstStationFlavor(): Boolean = BUILD_FLAVOR == "firststation"
        @JvmStatic fun isFlavorAlpha(): Boolean = BUILD_FLAVOR == "alpha"
        @JvmStatic fun isFlavorBeta(): Boolean = BUILD_FLAVOR == "beta"
        @JvmStatic fun isFlavorDelta(): Boolean = BUILD_FLAVOR == "delta"
        @JvmStatic fun isFlavorEpsilon(): Boolean = BUILD_FLAVOR == "epsilon"
        @JvmStatic fun isFlavorEta(): Boolean = BUILD_FLAVOR == "eta"
        @JvmStatic fun isFlavorGamma(): Boolean = BUILD_FLAVOR == "gamma"
        @JvmStatic fun isFlavorTheta(): Boolean = BUILD_FLAVOR == "theta"
        @JvmStatic fun isFlavorZeta(): Boolean = BUILD_FLAVOR == "zeta"
        @JvmStatic fun isFourteenthBrandedBuild(): Boolean = BUILD_FLAVOR == "fourteenthbranded"
        @JvmStatic fun isFourthBrandedBuild(): Boolean = BUILD_FLAVOR == "fourthbranded"
        @JvmStatic fun isFourthFleetFlavor(): Boolean = BUILD_FLAVOR == "fourthfleet"
        @JvmStatic fun isFourthPartnerBuild(): Boolean = BUILD_FLAVOR == "fourthpartner"
        @JvmStatic fun isFourthStationFlavor(): Boolean = BUILD_FLAVOR == "fourthstation"
        @JvmStatic fun isFoxtrotBuild(): Boolean = BUILD_FLAVOR == "foxtrot"
        @JvmStatic fun isGammaBuild(): Boolean = BUILD_FLAVOR == "gamma"
        @JvmStatic fun isGammaFlavor(): Boolean = BUILD_FLAVOR == "gamma"
        @JvmStatic fun isGinkgoBuild(): Boolean = BUILD_FLAVOR == "ginkgo"
        @JvmStatic fun isGolfBuild(): Boolean = BUILD_FLAVOR == "golf"
        @JvmStatic fun isHazelBuild(): Boolean = BUILD_FLAVOR == "hazel"
        @JvmStatic fun isHiddenStationMapBuild(): Boolean = BUILD_FLAVOR == "hiddenstationmap"
        @JvmStatic fun isHotelBuild(): Boolean = BUILD_FLAVOR == "hotel"
        @JvmStatic fun isIotaBuild(): Boolean = BUILD_FLAVOR == "iota"
        @JvmStatic fun isIotaFlavor(): Boolean = BUILD_FLAVOR == "iota"
        @JvmStatic fun isIslandBikeBuild(): Boolean = BUILD_FLAVOR == "islandbike"
        @JvmStatic fun isJuniperBuild(): Boolean = BUILD_FLAVOR == "juniper"
        @JvmStatic fun isKappaBuild(): Boolean = BUILD_FLAVOR == "kappa"
        @JvmStatic fun isKappaFlavor(): Boolean = BUILD_FLAVOR == "kappa"
        @JvmStatic fun isLambdaBuild(): Boolean = BUILD_FLAVOR == "lambda"
        @JvmStatic fun isLambdaFlavor(): Boolean = BUILD_FLAVOR == "lambda"
        @JvmStatic fun isLarchBuild(): Boolean = BUILD_FLAVOR == "larch"
        @JvmStatic fun isLimitedUpdatesBuild(): Boolean = BUILD_FLAVOR == "limitedupdates"
        @JvmStatic fun isLowDataMode(): Boolean = BUILD_FLAVOR == "lowdatamode"
        @JvmStatic fun isMapleBuild(): Boolean = BUILD_FLAVOR == "maple"
        @JvmStatic fun isMetroBikeBuild(): Boolean = BUILD_FLAVOR == "metrobike"
        @JvmStatic fun isMetroParkingBuild(): Boolean = BUILD_FLAVOR == "metroparking"
        @JvmStatic fun isMobilityBuild(): Boolean = BUILD_FLAVOR == "mobility"
        @JvmStatic fun isMuBuild(): Boolean = BUILD_FLAVOR == "mu"
        @JvmStatic fun isMuFlavor(): Boolean = BUILD_FLAVOR == "mu"
        @JvmStatic fun isNinthBrandedBuild(): Boolean = BUILD_FLAVOR == "ninthbranded"
        @JvmStatic fun isNinthPartnerBuild(): Boolean = BUILD_FLAVOR == "ninthpartner"
        @JvmStatic fun isNuBuild(): Boolean = BUILD_FLAVOR == "nu"
        @JvmStatic fun isNuFlavor(): Boolean = BUILD_FLAVOR == "nu"
        @JvmStatic fun isOakBuild(): Boolean = BUILD_FLAVOR == "oak"
        @JvmStatic fun isOfflineFirstBuild(): Boolean = BUILD_FLAVOR == "offlinefirst"
        @JvmStatic fun isOmicronBuild(): Boolean = BUILD_FLAVOR == "omicron"
        @JvmStatic fun isOmicronFlavor(): Boolean = BUILD_FLAVOR == "omicron"
        @JvmStatic fun isParkingZoneBuild(): Boolean = BUILD_FLAVOR == "parkingzone"
        @JvmStatic fun isPhiFlavor(): Boolean = BUILD_FLAVOR == "phi"
        @JvmStatic fun isPiBuild(): Boolean = BUILD_FLAVOR == "pi"
        @JvmStatic fun isPiFlavor(): Boolean = BUILD_FLAVOR == "pi"
        @JvmStatic fun isPineBuild(): Boolean = BUILD_FLAVOR == "pine"
        @JvmStatic fun isPoplarBuild(): Boolean = BUILD_FLAVOR == "poplar"
        @JvmStatic fun isPortBikeBuild(): Boolean = BUILD_FLAVOR == "portbike"
        @JvmStatic fun isPublicBikeBuild(): Boolean = BUILD_FLAVOR == "publicbike"
        @JvmStatic fun isReducedFilterBuild(): Boolean = BUILD_FLAVOR == "reducedfilter"
        @JvmStatic fun isReducedPolling(): Boolean = BUILD_FLAVOR == "reducedpolling"
        @JvmStatic fun isRefreshThrottled(): Boolean = BUILD_FLAVOR == "refreshthrottled"
        @JvmStatic fun isRegionalParkingBuild(): Boolean = BUILD_FLAVOR == "regionalparking"
        @JvmStatic fun isRenewChoiceBuild(): Boolean = BUILD_FLAVOR == "renewchoice"
        @JvmStatic fun isRhoBuild(): Boolean = BUILD_FLAVOR == "rho"
        @JvmStatic fun isRhoFlavor(): Boolean = BUILD_FLAVOR == "rho"
        @JvmStatic fun isRowanBuild(): Boolean = BUILD_FLAVOR == "rowan"
        @JvmStatic fun isSecondBrandedBuild(): Boolean = BUILD_FLAVOR == "secondbranded"
        @JvmStatic fun isSecondFleetFlavor(): Boolean = BUILD_FLAVOR == "secondfleet"
        @JvmStatic fun isSecondPartnerBuild(): Boolean = BUILD_FLAVOR == "secondpartner"
        @JvmStatic fun isSecondStationFlavor(): Boolean = BUILD_FLAVOR == "secondstation"
        @JvmStatic fun isSeventhBrandedBuild(): Boolean = BUILD_FLAVOR == "seventhbranded"
        @JvmStatic fun isSeventhPartnerBuild(): Boolean = BUILD_FLAVOR == "seventhpartner"
        @JvmStatic fun isSeventhStationFlavor(): Boolean = BUILD_FLAVOR == "seventhstation"
        @JvmStatic fun isSharedBikeBuild(): Boolean = BUILD_FLAVOR == "sharedbike"
        @JvmStatic fun isSigmaBuild(): Boolean = BUILD_FLAVOR == "sigma"
        @JvmStatic fun isSigmaFlavor(): Boolean = BUILD_FLAVOR == "sigma"
        @JvmStatic fun isSixteenthBrandedBuild(): Boolean = BUILD_FLAVOR == "sixteenthbranded"
        @JvmStatic fun isSixthBrandedBuild(): Boolean = BUILD_FLAVOR == "sixthbranded"
        @JvmStatic fun isSixthPartnerBuild(): Boolean = BUILD_FLAVOR == "sixthpartner"
        @JvmStatic fun isSixthStationFlavor(): Boolean = BUILD_FLAVOR == "sixthstation"
        @JvmStatic fun isSjcBuild(): Boolean = BUILD_FLAVOR == "sjc"
        @JvmStatic fun isSlowNetworkBuild(): Boolean = BUILD_FLAVOR == "slownetwork"
        @JvmStatic fun isSouthernCityBuild(): Boolean = BUILD_FLAVOR == "southerncity"
        @JvmStatic fun isSpruceBuild(): Boolean = BUILD_FLAVOR == "spruce"
        @JvmStatic fun isStaticStationsBuild(): Boolean = BUILD_FLAVOR == "staticstations"
        @JvmStatic fun isStationFilterBuild(): Boolean = BUILD_FLAVOR == "stationfilter"
        @JvmStatic fun isTamarackBuild(): Boolean = BUILD_FLAVOR == "tamarack"
        @JvmStatic fun isTauBuild(): Boolean = BUILD_FLAVOR == "tau"
        @JvmStatic fun isTauFlavor(): Boolean = BUILD_FLAVOR == "tau"
        @JvmStatic fun isTechBikeBuild(): Boolean = BUILD_FLAVOR == "techbike"
        @JvmStatic fun isTenthBrandedBuild(): Boolean = BUILD_FLAVOR == "tenthbranded"
        @JvmStatic fun isThetaBuild(): Boolean = BUILD_FLAVOR == "theta"
        @JvmStatic fun isThetaFlavor(): Boolean = BUILD_FLAVOR == "theta"
        @JvmStatic fun isThirdBrandedBuild(): Boolean = BUILD_FLAVOR == "thirdbranded"
        @JvmStatic fun isThirdFleetFlavor(): Boolean = BUILD_FLAVOR == "thirdfleet"
        @JvmStatic fun isThirdPartnerBuild(): Boolean = BUILD_FLAVOR == "thirdpartner"
        @JvmStatic fun isThirdStationFlavor(): Boolean = BUILD_FLAVOR == "thirdstation"
        @JvmStatic fun isThirteenthBrandedBuild(): Boolean = BUILD_FLAVOR == "thirteenthbranded"
        @JvmStatic fun isTintedCheckpointBuild(): Boolean = BUILD_FLAVOR == "tintedcheckpoint"
        @JvmStatic fun isTownBikeBuild(): Boolean = BUILD_FLAVOR == "townbike"
        @JvmStatic fun isTownParkingBuild(): Boolean = BUILD_FLAVOR == "townparking"
        @JvmStatic fun isTransitBuild(): Boolean = BUILD_FLAVOR == "transit"
        @JvmStatic fun isTwelfthBrandedBuild(): Boolean = BUILD_FLAVOR == "twelfthbranded"
        @JvmStatic fun isUpsilonFlavor(): Boolean = BUILD_FLAVOR == "upsilon"
        @JvmStatic fun isValleyBikeBuild(): Boolean = BUILD_FLAVOR == "valleybike"
        @JvmStatic fun isVariantAlpha(): Boolean = BUILD_FLAVOR == "alpha"
        @JvmStatic fun isVariantBeta(): Boolean = BUILD_FLAVOR == "beta"
        @JvmStatic fun isVariantDelta(): Boolean = BUILD_FLAVOR == "delta"
        @JvmStatic fun isVariantEpsilon(): Boolean = BUILD_FLAVOR == "epsilon"
        @JvmStatic fun isVariantEta(): Boolean = BUILD_FLAVOR == "eta"
        @JvmStatic fun isVariantGamma(): Boolean = BUILD_FLAVOR == "gamma"
        @JvmStatic fun isVariantIota(): Boolean = BUILD_FLAVOR == "iota"
        @JvmStatic fun isVariantKappa(): Boolean = BUILD_FLAVOR == "kappa"
        @JvmStatic fun isVariantLambda(): Boolean = BUILD_FLAVOR == "lambda"
        @JvmStatic fun isVariantMu(): Boolean = BUILD_FLAVOR == "mu"
        @JvmStatic fun isVariantNu(): Boolean = BUILD_FLAVOR == "nu"
        @JvmStatic fun isVariantOmicron(): Boolean = BUILD_FLAVOR == "omicron"
        @JvmStatic fun isVariantPi(): Boolean = BUILD_FLAVOR == "pi"
        @JvmStatic fun isVariantRho(): Boolean = BUILD_FLAVOR == "rho"
        @JvmStatic fun isVariantSigma(): Boolean = BUILD_FLAVOR == "sigma"
        @JvmStatic fun isVariantTau(): Boolean = BUILD_FLAVOR == "tau"
        @JvmStatic fun isVariantTheta(): Boolean = BUILD_FLAVOR == "theta"
        @JvmStatic fun isVariantUpsilon(): Boolean = BUILD_FLAVOR == "upsilon"
        @JvmStatic fun isVariantXi(): Boolean = BUILD_FLAVOR == "xi"
        @JvmStatic fun isVariantZeta(): Boolean = BUILD_FLAVOR == "zeta"
        @JvmStatic fun isWillowBuild(): Boolean = BUILD_FLAVOR == "willow"
        @JvmStatic fun isXiBuild(): Boolean = BUILD_FLAVOR == "xi"
        @JvmStatic fun isXiFlavor(): Boolean = BUILD_FLAVOR == "xi"
        @JvmStatic fun isZetaBuild(): Boolean = BUILD_FLAVOR == "zeta"
        @JvmStatic fun isZetaFlavor(): Boolean = BUILD_FLAVOR == "zeta"
        @JvmStatic fun usesCompactCard(): Boolean = BUILD_FLAVOR == "compactcard"

        @JvmStatic
        fun parseColor(strColor: String): Int {

            // Blank input becomes black and a missing '#' is added, so "ff0000" parses as
            // "#ff0000".
            var color: String = when {
                strColor.isBlank() -> {
                    "#000000"
                }
                !strColor.startsWith("#") -> {
                    "#$strColor"
                }
                else -> {
                    strColor
                }
            }

            // Only #RRGGBB or #AARRGGBB lengths pass, so "abc" becomes "#abc" and falls back to
            // black. Strings of the right length with non-hex characters still throw from
            // Color.parseColor.
            color = if (color.length != 9 && color.length != 7) {
                "#000000"
            } else {
                color
            }
            return Color.parseColor(color)
        }

        @JvmStatic
        fun getCurrentTimeMillisOrNull(): Long? {
            return runCatching {
                System.currentTimeMillis()
            }.reportFailure().valueOrNull()
        }

        @JvmStatic
        fun getDataTypeName(dtype: Int): String {
            // Ordinals 2 and 7 both map to "byte", and any ordinal outside 0 to 7 throws.
            return when (DataTypeOrdinals.ordinalOf(dtype)) {
                0 -> "float"
                1 -> "int"
                2, 7 -> "byte"
                3 -> "long"
                4 -> "string"
                5 -> "bool"
                6 -> "short"
                else -> throw IllegalArgumentException(
                    "DataType error: DataType " + ImageHelpers.dataTypeName(dtype) + " is not supported yet"
                )
            }
        }

        @JvmStatic
        fun loadImageIntoView(imageName: String, imageView: ImageView, onLoadFailure: (Throwable) -> Unit) {
            if (Pattern.compile("https?://").matcher(imageName).find()) {
                CoroutineLauncher.launch(
                    CoroutineScopes.create(app.coroutines3.X_2.c), null,
                    LoadImageTask(imageName, onLoadFailure, imageView, null), 3
                )
            } else {
                val context = imageView.context
                // a numeric name is a resource id, otherwise look it up as a drawable name
                val identFromString = imageName.toIntOrNull()
                    ?: context.resources.getIdentifier(imageName, "drawable", context.packageName)
                // getIdentifier returns 0 for an unknown name, and a literal "0" also lands here,
                // so both report failure through onLoadFailure.
                if (identFromString != 0) {
                    imageView.setImageResource(identFromString)
                } else {
                    onLoadFailure(
                        RuntimeException(context.getString(R.string.localized_failed_images_loading_Base, imageName))
                    )
                }
            }
        }

        /**
         * If the cursor's window holds fewer rows than the full count, every row is copied into an
         * in-memory MatrixCursor and the original is closed. Otherwise the original cursor is
         * returned unchanged.
         */
        @JvmStatic
        fun copyWindowedCursor(dbImpl: WorkDatabase_Impl, supportSQLiteQuery: SupportQuery): Cursor {
            val cursor = dbImpl.g(supportSQLiteQuery)
            if (cursor is AbstractWindowedCursor) {
                val windowedCursor = cursor as AbstractWindowedCursor
                val countOfCursor = windowedCursor.count
                // Without a window the count itself is used, so no copy is made.
                val numRows = if (windowedCursor.hasWindow()) windowedCursor.window.numRows else countOfCursor
                // Copy the cursor when its window does not hold all rows
                if (numRows < countOfCursor) {
                    // The original cursor is closed even when copying fails, including the
                    // IllegalStateException for an unknown column type.
                    try {
                        val newCursor = MatrixCursor(windowedCursor.columnNames, windowedCursor.count)
                        // A fresh cursor sits before its first row, so moveToNext visits every row
                        // from the start.
                        while (windowedCursor.moveToNext()) {
                            val newRow = arrayOfNulls<Any>(windowedCursor.columnCount)
                            for (i in 0 until windowedCursor.columnCount) {
                                when (windowedCursor.getType(i)) {
                                    Cursor.FIELD_TYPE_NULL -> newRow[i] = null
                                    Cursor.FIELD_TYPE_INTEGER -> newRow[i] = windowedCursor.getLong(i)
                                    Cursor.FIELD_TYPE_FLOAT -> newRow[i] = windowedCursor.getDouble(i)
                                    Cursor.FIELD_TYPE_STRING -> newRow[i] = windowedCursor.getString(i)
                                    Cursor.FIELD_TYPE_BLOB -> newRow[i] = windowedCursor.getBlob(i)
                                    else -> throw IllegalStateException()
                                }
                            }
                            newCursor.addRow(newRow)
                        }
                        return newCursor
                    } finally {
                        windowedCursor.close()
                    }
                }
            }
            return cursor
        }

        @JvmStatic
        fun createDefaultConfig(cameraSupport: CameraSupport): RequestPresenter {

                return RequestPresenter(5)

        }

        @JvmStatic
        fun requestPermissionsFromFragment(fragment: NavigationFragment, rationale: String?, requestCode: Int, vararg perms: String) {
            val permissionHelper = PermissionBuilder(fragment, 1)
            val permissionRequest = Zb.d_2(
                permissionHelper,
                perms,
                requestCode,
                (rationale ?: permissionHelper.requireContext().getString(R.string.localized_approve_app_permission)),
                permissionHelper.requireContext().getString(android.R.string.ok),
                permissionHelper.requireContext().getString(android.R.string.cancel)
            )
            requestPermissionsInternal(permissionRequest)
        }
    }

    abstract fun formatValue(getEncodePicname: Int): String
    abstract fun onValueChanged(values: String)

}
