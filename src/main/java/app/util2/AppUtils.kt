/*
 * Collects static helpers used across the app: runtime permission requests and result dispatch
 * built on EasyPermissions, rectangle geometry for directional focus search, downsampled bitmap
 * decoding, file hashing, level-gated logging, build-flavour checks, color parsing, image loading
 * and vehicle-card actions. A permission request goes from requestPermissionsFromActivity or
 * requestPermissionsFromFragment into requestPermissionsInternal. That method either reports every
 * permission as granted at once through invokePermissionCallbacks or hands the request to the
 * EasyPermissions helper. The focus helpers build on each other: beamBeats calls beamsOverlap and
 * majorAxisDistance, and all of them take the View.FOCUS_* direction constants and throw on any
 * other value. The companion holds two mutable fields, sharedHelper and logLevel, that every
 * caller shares.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Camera
import android.util.Log
import android.view.View
import android.widget.ImageView
import br.com.renvavex.plataformamobc.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.events.DetectorEvent
import app.images.LoadImageTask
import androidx.core.content.ContextCompat
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import pub.devrel.easypermissions.helper.PermissionHelper
import app.reporting.Reportable
import app.resultlog.reportFailure
import app.resultvalue.valueOrNull
import app.strings.StringDecryptor
import ui.NavigationFragment
import java.io.FileInputStream
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern

/**
 * Abstract and a Reportable; subclasses must supply formatValue and onValueChanged. All the
 * helpers live in the companion, so none of them needs an instance.
 */
abstract class AppUtils() : Reportable {
    companion object {

        // flavor this build was made for
        private const val BUILD_FLAVOR = "ufjf"

        // the document detector's event sink, set when its flow starts
        @JvmField
        var sharedHelper: (suspend (DetectorEvent) -> Unit)? = null

        /**
         * Returns true only when each listed permission is granted, and stops at the first one
         * that isn't. With no permissions the loop never runs and the result is true.
         */
        @JvmStatic
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            // A null context throws IllegalArgumentException rather than returning false, so
            // callers must supply a real Context.
            if (context == null) {
                throw IllegalArgumentException("Can't check permissions for null context")
            }
            for (perm in permissions) {
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        /**
         * Splits the permissions by the matching grantResults entry and then notifies each of
         * objects in turn. grantResults must be at least as long as permissions, or the indexing
         * throws. Example: permissions [CAMERA, LOCATION] with results [GRANTED, DENIED] gives
         * granted [CAMERA] and denied [LOCATION]. A PermissionCallbacks object then gets
         * onPermissionsGranted followed by onPermissionsDenied, and no annotated method runs.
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

            // Objects are handled in the order given. Objects that don't implement
            // PermissionCallbacks can still take part through their @AfterPermissionGranted
            // methods.
            for (`object` in objects) {
                if (grantedPermissions.isNotEmpty() && `object` is EasyPermissions.PermissionCallbacks) {
                    (`object`).onPermissionsGranted(requestCode, grantedPermissions)
                }

                if (deniedPermissions.isNotEmpty() && `object` is EasyPermissions.PermissionCallbacks) {
                    (`object`).onPermissionsDenied(requestCode, deniedPermissions)
                }

                // Annotated methods run only when at least one permission was granted and none was
                // denied; a partial grant reaches only the PermissionCallbacks above.
                if (grantedPermissions.isNotEmpty() && deniedPermissions.isEmpty()) {
                    // The annotation search starts at the object's runtime class. It can move one
                    // level up for generated subclasses before the hierarchy walk begins.
                    var targetClass: Class<*>? = `object`.javaClass
                    var isUsingAndroidAnnotations = false
                    // A class name ending in "_" that also implements HasViews is treated as a
                    // generated AndroidAnnotations subclass. Class.forName fails harmlessly when
                    // that library isn't on the classpath.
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
                        // For a generated subclass the search starts at its superclass, so methods
                        // declared only on the generated class are skipped.
                        targetClass = targetClass?.superclass
                    }
                    // Walks up to and past Object until superclass is null. A matching method
                    // declared anywhere in the hierarchy runs, and every match at every level is
                    // invoked, subclass first.
                    while (targetClass != null) {
                        for (method in targetClass.declaredMethods) {
                            val annotation = method.getAnnotation(AfterPermissionGranted::class.java)
                            // Only methods whose annotation value equals this requestCode qualify,
                            // so several request codes can share one class.
                            if (annotation != null && annotation.value == requestCode) {
                                // Only the parameter count is checked here. A matching method with
                                // any parameter aborts the whole call with RuntimeException, and
                                // later methods and objects are not reached.
                                if (method.parameterTypes.isNotEmpty()) {
                                    throw RuntimeException("Cannot execute method " + method.name + " because it is non-void method and/or has input parameters.")
                                }

                                try {
                                    // Makes private and protected annotated methods callable
                                    // through reflection.
                                    if (!method.isAccessible) {
                                        method.isAccessible = true
                                    }
                                    // Invoked with no arguments on the object itself. Failures are
                                    // only logged, so one failing method doesn't stop the methods
                                    // after it. InvocationTargetException wraps whatever the
                                    // method itself threw.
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

        /**
         * Builds a PermissionRequest for an Activity and passes it to requestPermissionsInternal.
         * A null rationale falls back to the localized approve-permission string, and the dialog
         * buttons use the system OK and Cancel labels.
         */
        @JvmStatic
        fun requestPermissionsFromActivity(activity: Activity, rationale: String?, requestCode: Int, vararg perms: String) {
            // Used here only to reach a Context for the string lookups.
            val mapView = PermissionHelper.newInstance(activity)
            val rationaleText: String
            rationaleText = rationale ?: mapView.context.getString(R.string.localized_approve_app_permission)
            requestPermissionsInternal(PermissionRequest.Builder(activity, requestCode, *perms).setRationale(rationaleText).setPositiveButtonText(mapView.context.getString(android.R.string.ok)).setNegativeButtonText(mapView.context.getString(android.R.string.cancel)).build())
        }

        /**
         * Chooses between three outcomes: all permissions already held, a rationale dialog first,
         * or a direct system prompt. Only the first one calls back synchronously, before this
         * method returns.
         */
        @JvmStatic
        fun requestPermissionsInternal(request: PermissionRequest) {
            val mailer = request.helper
            val context = mailer.context
            val perms = request.perms
            // Copies of the request's array are passed on, so neither callee can change the
            // request's own perms.
            if (hasPermissions(context, *perms.clone())) {
                val host = mailer.host
                val requestCode = request.requestCode
                val grantedPermissions = perms.clone()
                // every permission is already held, so report all of them as granted
                val grantResults = IntArray(grantedPermissions.size) { PackageManager.PERMISSION_GRANTED }
                // Reports the grant straight to the helper's host without showing any system
                // dialog. The host's PermissionCallbacks and its @AfterPermissionGranted methods
                // for this code run at once. host must not be null here, or the !! throws.
                invokePermissionCallbacks(requestCode, grantedPermissions, grantResults, host!!)
            } else {
                val rationale = request.rationale
                val positiveButton = request.positiveButtonText
                val negativeButton = request.negativeButtonText
                val theme = request.theme
                val requestCode = request.requestCode
                val permissionsLocal = perms.clone()
                // If even one permission calls for a rationale, the rationale dialog is shown for
                // the whole set. Otherwise the system prompt is requested directly.
                val shouldShowRationale = permissionsLocal.any { perm -> mailer.shouldShowRequestPermissionRationale(perm) }
                if (shouldShowRationale) {
                    // The rationale dialog takes the request's text, button labels, theme and
                    // code, so the later result carries the same requestCode.
                    mailer.showRequestPermissionRationale(rationale, positiveButton, negativeButton, theme, requestCode, *permissionsLocal)
                } else {
                    mailer.directRequestPermissions(requestCode, *permissionsLocal)
                }
            }

        }

        /**
         * Produces a CSS-style string. Alpha is scaled from 0..255 to 0..1 with three decimals.
         * Example: 0x80FF0000 gives a = 128 / 255 = 0.50196, so the result is
         * "rgba(255,0,0,0.502)". Locale.US keeps the decimal point a dot whatever the device
         * locale.
         */
        @JvmStatic
        fun colorToRgbaString(color: Int): String {
            var r = Color.red(color)
            var g = Color.green(color)
            var b = Color.blue(color)
            var a = Color.alpha(color) / 255.0
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", r, g, b, a)
        }

        /**
         * Tells whether dest lies in the given direction from source. Its leading edge must be
         * strictly past source's, and source must extend past dest's trailing edge or sit entirely
         * beyond it. Example for FOCUS_LEFT with source left 100 and right 200: dest 0..80 passes
         * (200 > 80 and 100 > 0), while dest 150..250 fails both tests of the first clause.
         */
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
            // Checks overlap on the axis across the movement: vertical extents for left/right,
            // horizontal extents for up/down. Edges are inclusive, so touching counts. Example:
            // source top 0 and bottom 50 with dest top 50 and bottom 100 overlaps, because 100 >=
            // 0 and 50 <= 50.
            return when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> dest.bottom >= source.top && dest.top <= source.bottom
                View.FOCUS_UP, View.FOCUS_DOWN -> dest.right >= source.left && dest.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Decodes the image at pathName, shrunk by a power of two when it is large, so that big
         * photos don't load at full size.
         */
        @JvmStatic
        fun decodeSampledBitmap(pathName: String): Bitmap? {

            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
            // allocates no pixels. Its return value is ignored.
            BitmapFactory.decodeFile(pathName, options)

            // Calculate inSampleSize
            val IMAGE_MAX_SIZE = 400
            val height = options.outHeight
            val width = options.outWidth
            // Stays 1 unless a side exceeds 400, so images of 400x400 or smaller decode at full
            // size.
            var inSampleSize = 1

            // The cap is not a hard bound on the result. For a 600x500 image the halves are 300
            // and 250, both already under 400, so inSampleSize stays 1 and the full 600x500 is
            // decoded.
            if (height > IMAGE_MAX_SIZE || width > IMAGE_MAX_SIZE) {

                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // half height and half width at least IMAGE_MAX_SIZE.
                while (halfHeight / inSampleSize >= IMAGE_MAX_SIZE && halfWidth / inSampleSize >= IMAGE_MAX_SIZE) {
                    // Worked example for 3000x2000: the halves are 1500 and 1000. At 1 both halves
                    // are >= 400, so the value becomes 2; at 2 they are 750 and 500, so it becomes
                    // 4; at 4 it is 375, which stops the loop. inSampleSize is 4 and the decode is
                    // about 750x500.
                    inSampleSize *= 2
                }

            }

            // BitmapFactory treats this as a divisor on each side, so 4 means a sixteenth of the
            // pixels.
            options.inSampleSize = inSampleSize

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false

            // The second pass allocates the pixels. A missing or undecodable file returns null,
            // which callers must handle.
            return BitmapFactory.decodeFile(pathName, options)
        }

        /**
         * Decides whether rect1 beats rect2 as the focus target from source because rect1 lies in
         * source's beam and rect2 does not. It returns false in every case where that doesn't
         * settle it, leaving the choice to other distance rules.
         */
        @JvmStatic
        fun beamBeats(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            val rect1InSrcBeam = beamsOverlap(direction, source, rect1)
            val rect2InSrcBeam = beamsOverlap(direction, source, rect2)

            // if rect1 isn't exclusively in the src beam, it doesn't win
            if (rect2InSrcBeam || !rect1InSrcBeam) {
                // Both in the beam, both out of it, or only rect2 in it: the beam gives rect1 no
                // advantage.
                return false
            }

            // we know rect1 is in the beam, and rect2 is not

            // if rect1 is to the direction of, and rect2 is not, rect1 wins.
            // for example, for direction left, if rect1 is to the left of the source
            // and rect2 is below, then we always prefer the in beam one
            val rect2ToDirection = when (direction) {
                // For each direction, rect2 counts as fully ahead only when its near edge is at or
                // beyond source's leading edge.
                View.FOCUS_LEFT -> source.left >= rect2.right
                View.FOCUS_UP -> source.top >= rect2.bottom
                View.FOCUS_RIGHT -> source.right <= rect2.left
                View.FOCUS_DOWN -> source.bottom <= rect2.top
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // rect2 is not entirely past source in the direction, so the in-beam rect1 wins
            // outright.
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
            // Distance from source's leading edge to rect2's far edge. Only the vertical branches
            // are reached, because horizontal directions have already returned.
            val farEdgeDistance = when (direction) {
                View.FOCUS_LEFT -> source.left - rect2.left
                View.FOCUS_UP -> source.top - rect2.top
                View.FOCUS_RIGHT -> rect2.right - source.right
                View.FOCUS_DOWN -> rect2.bottom - source.bottom
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // max(1, …) means a far-edge distance of zero or less still lets rect1 win only when
            // its gap is 0. Example for FOCUS_DOWN with source bottom 100 and rect1 top 150 (gap
            // 50): rect2 bottom 180 gives 80, and 50 < 80, so rect1 wins. rect2 bottom 140 gives
            // 40, so rect1 does not win.
            return majorDistance < Math.max(1, farEdgeDistance)
        }

        /**
         * Gap along the direction of travel between source's leading edge and dest's near edge,
         * clamped at 0 when they overlap. Example for FOCUS_RIGHT with src right 100: dest left
         * 130 gives 30, and dest left 80 gives 0.
         */
        @JvmStatic
        fun majorAxisDistance(direction: Int, src: Rect, dest: Rect): Int {
            return Math.max(0, when (direction) {
                View.FOCUS_LEFT -> src.left - dest.right
                View.FOCUS_UP -> src.top - dest.bottom
                View.FOCUS_RIGHT -> dest.left - src.right
                View.FOCUS_DOWN -> dest.top - src.bottom
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            })
        }

        /**
         * Offset between the two centres across the axis of travel, never negative. Centres use
         * integer halves. Example for FOCUS_LEFT: src top 0 and height 50 gives centre 25, dest
         * top 40 and height 20 gives centre 50, so the result is 25.
         */
        @JvmStatic
        fun minorAxisDistance(direction: Int, src: Rect, dest: Rect): Int {
            when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> return Math.abs(src.top + src.height() / 2 - (dest.top + dest.height() / 2))
                View.FOCUS_UP, View.FOCUS_DOWN -> return Math.abs(src.left + src.width() / 2 - (dest.left + dest.width() / 2))
                else -> throw IllegalArgumentException("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // ------Utils------------------------------------------------------------------------------

        @JvmStatic
        fun hasFlashModes(camera: Camera?): Boolean {
            // A null camera, or a null current flash mode, yields false. Otherwise the result is
            // true only when the supported list holds more than just "off". Example: [off] gives
            // false, and [off, torch] gives true.
            if (camera != null) {
                val parameters = camera.parameters
                if (parameters.flashMode != null) {
                    val modes = parameters.supportedFlashModes
                    return !(modes == null || modes.isEmpty() || modes.size == 1 && modes[0] == Camera.Parameters.FLASH_MODE_OFF)
                }
            }
            return false
        }

        /**
         * Returns the lowercase hex digest of the file's bytes, using the algorithm named by the
         * decrypted string. Any failure, such as a missing file, a read error or an unknown
         * algorithm, returns null instead of throwing.
         */
        @JvmStatic
        fun computeFileHash(filePath: String): String? {
            try {
                // use closes the stream on both the return path and the exception path.
                FileInputStream(filePath).use { fs ->
                    val buffer = ByteArray(1024)
                    val md = MessageDigest.getInstance(StringDecryptor.decrypt(-6085784991672L))
                    var numRead = 0
                    // read returns -1 at end of stream, which ends the loop. A 0-byte read adds
                    // nothing to the digest.
                    while (numRead != -1) {
                        numRead = fs.read(buffer)
                        if (numRead > 0) {
                            md.update(buffer, 0, numRead)
                        }
                    }
                    val digestBytes = md.digest()
                    val sb = StringBuilder()
                    for (b in digestBytes) {
                        // Adding 0x100 and then dropping the first character keeps two digits per
                        // byte, including a leading zero. Example: byte 0x0A becomes 0x10A, then
                        // "10a", then "0a". Byte 0xFF becomes "1ff", then "ff".
                        sb.append(
                            Integer.toString(
                                (b.toInt() and 0xff) + 0x100,
                                16
                            ).substring(1)
                        )
                    }
                    // Integer.toString in radix 16 already gives lowercase digits, so this call
                    // doesn't change the hex output.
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
            // Either test is enough. With logLevel at DEBUG (3), ERROR (6) always passes, while
            // VERBOSE (2) fails the first test and depends on the tag's system log setting.
            // Raising logLevel to Log.ASSERT leaves only ASSERT and tags enabled through the
            // system setting.
            return logLevel <= level || Log.isLoggable(tag, level)
        }

        @JvmStatic
        fun logError(tag: String, msg: String) {
            // Gated by isLoggable, so both logLevel and the tag's system setting can enable it.
            // The other tag-based helpers below follow the same pattern at their own level.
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
         * This overload ignores logLevel. It logs only when the system setting enables the tag
         * with the "TRuntime." prefix, and it logs under that prefixed tag.
         */
        @JvmStatic
        fun logError(tag: String, msg: String, e: Exception) {
            if (Log.isLoggable("TRuntime.$tag", Log.ERROR)) {
                Log.e("TRuntime.$tag", msg, e)
            }
        }

        @JvmStatic
        fun logDebugFormatted(tag: String, format: String, arg: Any?) {
            // The message is formatted only once logging is enabled, so disabled calls skip the
            // String.format cost. Formatting uses the default locale.
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                val msg = String.format(format, arg)
                Log.d("TRuntime.$tag", msg)
            }
        }

        /**
         * Each named check compares the constant BUILD_FLAVOR with one literal, so at most one of
         * them is true. In this build isUfjfBuild is that one.
         */
        @JvmStatic
        fun isPetrolinaBuild(): Boolean {
            return BUILD_FLAVOR == "petrolina"
        }

        @JvmStatic
        fun isUfjfBuild(): Boolean {
            // True in this build, because BUILD_FLAVOR holds exactly this value.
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
            // The last named check. A new named flavour needs its own check here and its name in
            // NAMED_FLAVOURS, or isUnnamedFlavour would report it as unnamed.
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
            // Uses Toast.LENGTH_LONG. Android requires the calling thread to have a Looper for
            // makeText, so in practice this is called from the main thread.
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()
        }

        // Flavours named above, the only names the code gives BUILD_FLAVOR.
        private val NAMED_FLAVOURS = setOf(
            "petrolina", "ufjf", "recife", "marica", "pesqueira", "riobranco", "bicicletar", "bikebh",
            "zaepelotas", "bikeniteroi", "zaearacaju", "pelotas", "zaebarbalha", "bikes", "zaebarretos",
            "bikesanja", "zaebarueri", "bikesantos", "zaecamacari", "bikesjc", "zaefozdoiguacu",
            "bikevitoria", "zaepalmares", "braganca", "zaepiracicaba", "caraguatatuba", "zaeserra",
            "caruaru", "crato", "curitiba", "fortaleza", "santos", "mobfacil", "saojosedoscampos",
            "integraufrj"
        )

        /** True only in a build whose flavour is none of the named ones; false in this build. */
        private fun isUnnamedFlavour(): Boolean = BUILD_FLAVOR !in NAMED_FLAVOURS

        // Flavour checks whose flavour name the code doesn't hold: each compares BUILD_FLAVOR with
        // the named flavours, so none is true in a build of a named flavour.
        @JvmStatic fun allowsActivation(): Boolean = isUnnamedFlavour()
        /**
         * Same result as allowsActivation above. Each of these one-line checks returns the same
         * value as every other one.
         */
        @JvmStatic fun isAlderBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isAlphaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isAlphaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isAspenBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBatterySaverBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBayBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBeechBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBetaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBetaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeDockBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeFilterBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeFleetBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeHireBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeNetworkBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikePointBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeRentalBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeRouteBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeShareBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBirchBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBravoBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCampusBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCampusBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCampusTransitBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCapitalBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCedarBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCharlieBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCheckpointBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isChiFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCityBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCoastBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCoastalParkingBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCycleShareBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCypressBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCytaDorBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isDeltaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isDeltaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isDogwoodBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEchoBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEighthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEighthPartnerBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEighthStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEleventhBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isElmBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEpsilonBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEpsilonFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEtaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isEtaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFifteenthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFifthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFifthFleetFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFifthPartnerBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFifthStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFirBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFirstBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFirstFleetFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFirstPartnerBuild(): Boolean = isUnnamedFlavour()
        // The map pages of this build are its stations (the card pager shows station cards for Ufjf).
        @JvmStatic fun isFirstStationFlavor(): Boolean = isUfjfBuild()
        @JvmStatic fun isFlavorAlpha(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFlavorBeta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFlavorDelta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFlavorEpsilon(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFlavorEta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFlavorGamma(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFlavorTheta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFlavorZeta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFourteenthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFourthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFourthFleetFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFourthPartnerBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFourthStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isFoxtrotBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isGammaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isGammaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isGinkgoBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isGolfBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isHazelBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isHiddenStationMapBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isHotelBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isIotaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isIotaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isIslandBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isJuniperBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isKappaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isKappaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isLambdaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isLambdaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isLarchBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isLimitedUpdatesBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isLowDataMode(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isMapleBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isMetroBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isMetroParkingBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isMobilityBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isMuBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isMuFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isNinthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isNinthPartnerBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isNuBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isNuFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isOakBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isOfflineFirstBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isOmicronBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isOmicronFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isParkingZoneBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isPhiFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isPiBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isPiFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isPineBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isPoplarBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isPortBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isPublicBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isReducedFilterBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isReducedPolling(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isRefreshThrottled(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isRegionalParkingBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isRenewChoiceBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isRhoBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isRhoFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isRowanBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSecondBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSecondFleetFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSecondPartnerBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSecondStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSeventhBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSeventhPartnerBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSeventhStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSharedBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSigmaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSigmaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSixteenthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSixthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSixthPartnerBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSixthStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSjcBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSlowNetworkBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSouthernCityBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isSpruceBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isStaticStationsBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isStationFilterBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTamarackBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTauBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTauFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTechBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTenthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isThetaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isThetaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isThirdBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isThirdFleetFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isThirdPartnerBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isThirdStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isThirteenthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTintedCheckpointBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTownBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTownParkingBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTransitBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isTwelfthBrandedBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isUpsilonFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isValleyBikeBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantAlpha(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantBeta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantDelta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantEpsilon(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantEta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantGamma(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantIota(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantKappa(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantLambda(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantMu(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantNu(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantOmicron(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantPi(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantRho(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantSigma(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantTau(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantTheta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantUpsilon(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantXi(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isVariantZeta(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isWillowBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isXiBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isXiFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isZetaBuild(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isZetaFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun usesCompactCard(): Boolean = isUnnamedFlavour()
        // The map checks RequestPresenter2 makes (as AppFlavors), alike.
        @JvmStatic fun isBikeDockFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeOnlyFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeRentalFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isBikeTicketFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isCytaDorFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isDockStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isMarkerRefreshDisabled(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isStationFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isStationKioskFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isStationListFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isStationNetworkFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isStationPointFlavor(): Boolean = isUnnamedFlavour()
        @JvmStatic fun isStationTerminalFlavor(): Boolean = isUnnamedFlavour()

        /**
         * Normalizes the input before Color.parseColor. Blank input becomes black, a missing '#'
         * is added, and any length other than 7 (#RRGGBB) or 9 (#AARRGGBB) falls back to black.
         * Example: "ff0000" becomes "#ff0000", which is red, and "#fff" has length 4, so it
         * becomes black.
         */
        @JvmStatic
        fun parseColor(strColor: String): Int {

            var color: String = when {
                strColor.isBlank() -> {
                    "#000000"
                }
                // Only the prefix is added here; the length check below still applies. "80ff0000"
                // becomes "#80ff0000", which has length 9 and is accepted.
                !strColor.startsWith("#") -> {
                    "#$strColor"
                }
                else -> {
                    strColor
                }
            }

            color = if (color.length != 9 && color.length != 7) {
                "#000000"
            } else {
                color
            }
            // Input of the right length that isn't hex, such as "#zzzzzz", still reaches
            // Color.parseColor, which throws IllegalArgumentException.
            return Color.parseColor(color)
        }

        @JvmStatic
        fun getCurrentTimeMillisOrNull(): Long? {
            // The clock read is wrapped in a Result, and that Result is passed through
            // reportFailure and then valueOrNull from the app's own packages.
            return runCatching {
                System.currentTimeMillis()
            }.reportFailure().valueOrNull()
        }

        @JvmStatic
        fun loadImageIntoView(imageName: String, imageView: ImageView, onLoadFailure: (Throwable) -> Unit) {
            if (Pattern.compile("https?://").matcher(imageName).find()) {
                CoroutineScope(Dispatchers.IO).launch(block = LoadImageTask(imageName, onLoadFailure, imageView, null))
            } else {
                val context = imageView.context
                // a numeric name is a resource id, otherwise look it up as a drawable name
                val identFromString = imageName.toIntOrNull()
                    ?: context.resources.getIdentifier(imageName, "drawable", context.packageName)
                // 0 means no resource. That covers an unknown name and also the literal string
                // "0".
                if (identFromString != 0) {
                    imageView.setImageResource(identFromString)
                } else {
                    // For local names the failure is reported synchronously on the caller's
                    // thread. The exception carries the localized loading-failure message
                    // formatted with imageName.
                    onLoadFailure(
                        RuntimeException(context.getString(R.string.localized_failed_images_loading_Base, imageName))
                    )
                }
            }
        }

        /**
         * Same flow as requestPermissionsFromActivity, but the request is built for a
         * NavigationFragment. The same fallback rationale and OK/Cancel labels apply before the
         * request goes to requestPermissionsInternal.
         */
        @JvmStatic
        fun requestPermissionsFromFragment(fragment: NavigationFragment, rationale: String?, requestCode: Int, vararg perms: String) {
            val permissionHelper = PermissionHelper.newInstance(fragment)
            val permissionRequest = PermissionRequest.Builder(fragment, requestCode, *perms)
                .setRationale(rationale ?: permissionHelper.context.getString(R.string.localized_approve_app_permission))
                .setPositiveButtonText(permissionHelper.context.getString(android.R.string.ok))
                .setNegativeButtonText(permissionHelper.context.getString(android.R.string.cancel))
                .build()
            requestPermissionsInternal(permissionRequest)
        }

        // A vehicle card's buttons hand their action to the cards' ButtonCallback (the map):
        // the detail (activate/renew/deactivate), the finish (deactivate), the vehicle register.
        @JvmStatic
        fun navigateToDetailFragment(vehicle: br.com.renvavex.plataformamobc.data.models.Vehicle, context: Context, pager: androidx.viewpager.widget.ViewPager, callback: ui.ButtonCallback, action: app.model.enums.CarAction = app.model.enums.CarAction.ATIVAR) =
            callback.onVehicleModeSelected(vehicle, action)

        /**
         * Unlike the detail variant, this one finds the callback itself. context must be a
         * FragmentActivity, or the cast in cardCallback throws ClassCastException. Only the
         * activity's top-level fragments are searched, and if none implements ButtonCallback
         * nothing happens. The default action is DESATIVAR.
         */
        @JvmStatic
        fun navigateToLoadingFragment(vehicle: br.com.renvavex.plataformamobc.data.models.Vehicle, context: Context, pager: androidx.viewpager.widget.ViewPager, action: app.model.enums.CarAction = app.model.enums.CarAction.DESATIVAR) =
            cardCallback(context)?.onVehicleModeSelected(vehicle, action)

        @JvmStatic
        fun navigateToRegisterFragment(vehicle: br.com.renvavex.plataformamobc.data.models.Vehicle, context: Context) {
            // Sends the vehicle with CarAction.COMPLAINT to the first ButtonCallback fragment, and
            // does nothing if there is none.
            cardCallback(context)?.onVehicleModeSelected(vehicle, app.model.enums.CarAction.COMPLAINT)
        }

        // The screen's fragment that takes the cards' actions (the map).
        private fun cardCallback(context: Context): ui.ButtonCallback? =
            (context as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is ui.ButtonCallback } as ui.ButtonCallback?
    }

    /**
     * Implemented by subclasses; nothing in this file calls it.
     */
    abstract fun formatValue(getEncodePicname: Int): String
    /**
     * Implemented by subclasses; nothing in this file calls it.
     */
    abstract fun onValueChanged(values: String)

}
