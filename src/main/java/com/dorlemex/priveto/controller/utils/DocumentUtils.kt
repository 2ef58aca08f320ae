package com.dorlemex.priveto.controller.utils

import androidx.exifinterface.media.ExifInterface
import app.liveness2.LivenessResultCollector
import app.reporting.Reportable
/* library half (imports of the library code below; the served libraries do this work): kept out of compilation
import app.bluetooth.Assertions
import app.bluetooth.ParsableByteArray
import app.camera.ImageReaderProxy
import client.ClientSettings
import client.StatusCode
import decoding.ImageDecodeInput
import decoding.ImageDecodeResult
import extractor.ChunkHeader
import extractor.MediaItemRequest
import input.ExtractorInput
import media.MediaSourceInfo
import media.SourceRequest
import observables.IterableObservable
import options.DefaultOptions
import parsing.WavParseException
import app.analytics.ExecResult
import app.analytics.FailureResult
import results.StatusSource
import app.analytics.SuccessResult
import service.ConnectionCallbacks
import service.ConnectionFailedListener
import service.ServiceClient
*/
import strings.StringDecryptor
import app.util2.AppUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import android.content.ContentUris
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.media.Image
import android.media.ImageReader
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView
import br.com.renvavex.plataformamobc.data.models.CytaDor
import com.dorlemex.priveto.PriveToActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern

abstract class DocumentUtils: Reportable {
    companion object {
        @JvmField
        internal var defaultInstance: LivenessResultCollector? = null

        @JvmStatic
        fun setViewGone(view: TextView, isGone: Boolean) {
            if (!isGone) view.visibility = View.VISIBLE else view.visibility = View.GONE
        }

        /* library half (the device-fingerprint vendor's command probe; the served library does this work): kept out of compilation
        /**
         * Polls the process until it exits or one second passes. Every failure, including the
         * timeout, a nonzero exit code or an Error, becomes a FailureResult instead of
         * propagating.
         */
        @JvmStatic
        fun runCommand(command: List<String>): ExecResult {
            return try {
                val p = Runtime.getRuntime().exec(command.toTypedArray())
                val timeoutMillis = 1000L

                val unit = TimeUnit.MILLISECONDS
                val n = System.nanoTime()
                var timeoutNanos = unit.toNanos(timeoutMillis)
                // Waits up to one second for the process to exit
                while (true) {
                    try {
                        // exitValue() throws IllegalThreadStateException while the process is
                        // still running, which is what sends control into the wait branch.
                        p.exitValue()
                    } catch (e: IllegalThreadStateException) {
                        if (timeoutNanos > 0L) {
                            // Sleeps at most 100 ms per round. The +1 keeps the sleep above zero
                            // when less than a millisecond remains.
                            Thread.sleep(Math.min(TimeUnit.NANOSECONDS.toMillis(timeoutNanos) + 1L, 100L))
                        }
                        // Remaining time is recomputed from the start timestamp, so oversleeping
                        // shortens later waits instead of stretching the one-second limit.
                        timeoutNanos = unit.toNanos(timeoutMillis) - (System.nanoTime() - n)
                        if (timeoutNanos <= 0L) {
                            p.destroy()
                            throw TimeoutException()
                        }
                        continue
                    }
                    // A nonzero exit code is reported as a failure and its output is discarded.
                    if (p.exitValue() != 0) throw Exception()
                    break
                }

                // Standard output is read only after the process has exited, and is decoded as
                // UTF-8.
                SuccessResult(p.inputStream.use { String(it.readBytes(), Charsets.UTF_8) })
            } catch (e: Throwable) {
                FailureResult(e)
            }
        }
        */

        @JvmStatic
        fun decodeResourceBitmap(context: Context, icon: Int): Bitmap {
            val bitmap = BitmapFactory.decodeResource(context.resources, icon)
            // Canvas needs a mutable bitmap, and decodeResource may return an immutable one, so
            // the result is copied as mutable ARGB_8888.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }

        /**
         * Copies the content into cacheDir under the provider's display name. The path is returned
         * even when copying failed, so the file may be missing or partial.
         */
        @JvmStatic
        fun copyUriToCacheFile(srcUri: Uri, activityDetectorDocument: PriveToActivity): String {
            val cursor = activityDetectorDocument.contentResolver.query(srcUri, null, null, null, null)!!
            val nameIndex = cursor.getColumnIndex(StringDecryptor.decrypt(-10758709409720L))
            val sizeIndex = cursor.getColumnIndex(StringDecryptor.decrypt(-10818838951864L))
            cursor.moveToFirst()
            val name = cursor.getString(nameIndex)
            java.lang.Long.toString(cursor.getLong(sizeIndex))
            cursor.close()
            val dstFile = File(activityDetectorDocument.cacheDir, File(name).name)
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = activityDetectorDocument.contentResolver.openInputStream(srcUri)
                outputStream = FileOutputStream(dstFile)
                // available() is only an estimate, and the buffer is capped at 1 MiB.
                val buffersize = inputStream!!.available().coerceAtMost(1024 * 1024)
                // available() may report 0 when the stream size is unknown
                val buffers = ByteArray(if (buffersize > 0) buffersize else 1024 * 1024)
                var read = inputStream.read(buffers)
                while (read != -1) {
                    outputStream.write(buffers, 0, read)
                    read = inputStream.read(buffers)
                }
                Log.e(StringDecryptor.decrypt(-10844608755640L), StringDecryptor.decrypt(-10887558428600L) + dstFile.length())
                inputStream.close()
                outputStream.close()
                Log.e(StringDecryptor.decrypt(-10913328232376L), StringDecryptor.decrypt(-10956277905336L) + dstFile.path)
                Log.e(StringDecryptor.decrypt(-10982047709112L), StringDecryptor.decrypt(-11024997382072L) + dstFile.length())
            } catch (e: Exception) {
                Log.e(StringDecryptor.decrypt(-11050767185848L), e.message, e)
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
            return dstFile.path
        }

        /**
         * Returns the single projected column from the first row, or null when there is no cursor
         * or no row. The cursor is closed in every case.
         */
        @JvmStatic
        fun queryStringColumn(
            activityDetectorDocument: PriveToActivity,
            uri: Uri,
            selection: String?,
            selectionArgs: Array<String>?
        ): String? {
            StringDecryptor.decrypt(-11428724307896L)
            val projection = arrayOf(
                StringDecryptor.decrypt(-11454494111672L)
            )
            var cursor: Cursor? = null
            return try {
                cursor = activityDetectorDocument.contentResolver.query(uri, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val idx = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(-11480263915448L))
                    cursor.getString(idx)
                } else null
            } finally {
                cursor?.close()
            }
        }

        @JvmStatic
        fun createStationMarker(
            context: FragmentActivity,
            station: CytaDor,
            text: String,
            isPartycipatingEdp: Boolean
        ): Bitmap {
            val iconMarker: Bitmap
            var isFallback = false

            if (station == null) {

                iconMarker = decodeResourceBitmap(context, 2131231506)

            } else {
                if (isPartycipatingEdp) {

                    if (station.childrensStation != true) {
                        iconMarker = decodeResourceBitmap(context, 2131231513)
                        isFallback = true
                    } else {
                        iconMarker = if ((station.stationColor?.labelMini?.length ?: 0) > 4)
                            decodeResourceBitmap(context, 2131231512)
                        else
                            decodeResourceBitmap(context, 2131231511)
                    }
                } else {

                    if (station.childrensStation == true) {

                        iconMarker = if ((station.stationColor?.labelMini?.length ?: 0) > 4)
                            decodeResourceBitmap(context, 2131231509)
                        else
                            decodeResourceBitmap(context, 2131231510)
                    } else {
                        iconMarker = decodeResourceBitmap(context, 2131231506)
                    }
                }
                val canvas = Canvas(iconMarker)
                val colors = Paint()

                if (station.stationColor != null) {
                    if (station.childrensStation == true) {
                        if (station.stationStatus == "EMPTY") {
                            // "#RRGGBB" becomes 0xRRGGBB. The first colour multiplies the pixels
                            // and the second is added. A hex value above 0x7FFFFFFF makes
                            // toInt(16) throw NumberFormatException.
                            val multiplyColor = station.stationColor?.iconMiniColor?.removePrefix("#")?.toInt(16)
                            val addColor = station.stationColor?.borderColor?.removePrefix("#")?.toInt(16)
                            colors.colorFilter = if (multiplyColor != null && addColor != null)
                                LightingColorFilter(multiplyColor, addColor)
                            else
                                null
                        } else {
                            colors.colorFilter = PorterDuffColorFilter(
                                Color.parseColor(
                                    station.stationColor?.iconMiniColor
                                ),
                                PorterDuff.Mode.MULTIPLY
                            )
                        }
                    } else {
                        if (station.stationStatus == "EMPTY") {
                            val multiplyColor = station.stationColor?.iconColor?.removePrefix("#")?.toInt(16)
                            val addColor = station.stationColor?.borderColor?.removePrefix("#")?.toInt(16)
                            colors.colorFilter = if (multiplyColor != null && addColor != null)
                                LightingColorFilter(multiplyColor, addColor)
                            else
                                null
                        } else {
                            colors.colorFilter = PorterDuffColorFilter(
                                Color.parseColor(
                                    station.stationColor?.iconColor
                                ),
                                PorterDuff.Mode.MULTIPLY
                            )
                        }
                    }
                }
                // Draws the bitmap onto itself through the filter, which tints it in place.
                canvas.drawBitmap(iconMarker, 0f, 0f, colors)

            }
            //Add carro eletrico no icone
            if ((station.bikeEletricaQuantity ?: 0) > 0) {
                val carEletrica = decodeResourceBitmap(context, 2131231127)
                val canvas = Canvas(iconMarker)
                val colors = Paint()
                // The electric icon sits at x 32 on the fallback icon and at x 25 otherwise, with
                // y 8 in both cases.
                canvas.drawBitmap(carEletrica, if (isFallback) 32f else 25f, 8f, colors)
            }
            val canvas = Canvas(iconMarker)
            val baseTypeface = Typeface.create("Helvetica", Typeface.BOLD)
            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.typeface = baseTypeface
            paint.textAlign = Paint.Align.CENTER

            paint.textSize = dpToPx(
                context,
                14
            ).toFloat()

            if (station.stationColor != null) {
                if (station.childrensStation == true) {
                    paint.color = Color.parseColor(
                        station.stationColor?.labelMiniColor ?: station.stationColor?.labelColor
                    )
                } else {
                    paint.color = Color.parseColor(station.stationColor?.labelColor)
                }
            }
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            // Text wider than the canvas minus a 4 px margin drops from 14 dp to 7 dp.
            if (bounds.width() >= (canvas.width - 4)) {
                paint.textSize = dpToPx(context, 7).toFloat()
            } else {
                paint.textSize = dpToPx(
                    context,
                    14
                ).toFloat()
            }

            val xPos = canvas.width / 2 - 2
            val yPos = canvas.height / 2
            // Subtracting the midpoint of ascent (negative) and descent puts the text's vertical
            // centre on yPos. With ascent -30 and descent 8, the baseline lands at yPos + 11.
            val offset = (yPos - (paint.descent() + paint.ascent()) / 2).toInt()
            if (station.childrensStation == true) {
                val dica = station.stationColor?.labelMini ?: ""
                // Children's stations draw labelMini above the centre and the main text below it.
                // A baseline at or beyond 100 px moves the label up 82 px instead of 55 px.
                if (offset >= 100) {
                    canvas.drawText(
                        dica,
                        xPos.toFloat(),
                        (offset - 82).toFloat(),
                        paint
                    )
                } else {
                    canvas.drawText(
                        dica,
                        xPos.toFloat(),
                        (offset - 55).toFloat(),
                        paint
                    )
                }
                canvas.drawText(text, xPos.toFloat(), (offset + 20).toFloat(), paint)
                return iconMarker
            }
            if ((station.bikeEletricaQuantity ?: 0) > 0) {
                canvas.drawText(text, xPos.toFloat(), (offset - 0).toFloat(), paint)
                return iconMarker
            }
            canvas.drawText(text, xPos.toFloat(), (offset - 15).toFloat(), paint)
            return iconMarker

        }

        /* library half (RxKotlin's Iterable.toObservable; the served library does this work): kept out of compilation
        @JvmStatic
        fun Iterable<*>.toObservable(): IterableObservable {
            return IterableObservable(this, 0)
        }
        */

        /* library half (ExoPlayer's DASH segment request; the served library does this work): kept out of compilation
        /**
         * Without a cache key from info, the first entry's URL serves as the key, so entries must
         * then be non-empty.
         */
        @JvmStatic
        fun buildRequest(info: MediaSourceInfo, baseUrl: String, request: SourceRequest, flags: Int): MediaItemRequest {
            val uri = Assertions.resolveToUri(baseUrl, request.referenceUri)
            val position = request.start
            val length = request.length
            val cacheKey = info.getCacheKey()
                ?: Assertions.resolveToUri(info.entries[0].url, request.referenceUri).toString()
            Assertions.checkStateNotNull(uri, "The uri must be set.")
            return MediaItemRequest(uri, 1, null, DefaultOptions.EMPTY, position, length, cacheKey, flags)
        }
        */

        @JvmStatic
        fun setTextColorOrDefault(view: TextView, color: String?) {
            view.setTextColor(Color.parseColor(color ?: "#000000"))
        }

        /* library half (ExoPlayer's WAV header check; the served library does this work): kept out of compilation
        /**
         * A header mismatch returns false rather than throwing.
         */
        @JvmStatic
        fun checkFileType(input: ExtractorInput): Boolean {
            val scratch = ParsableByteArray(8)
            val id = ChunkHeader.peek(input, scratch).id
            // Accepts "RIFF" and "RF64" containers
            if (id != 1380533830 && id != 1380333108) {
                return false
            }
            input.peekFully(0, 4, scratch.data)
            scratch.setPosition(0)
            val formType = scratch.readInt()
            // The form type must be "WAVE"
            if (formType != 1463899717) {
                Assertions.logWarning("WavHeaderReader", "Unsupported form type: $formType")
                return false
            }
            return true
        }
        */

        /**
         * Rounds to the nearest pixel. For example, 14 dp at density 2.625 is 36.75 + 0.5, which
         * gives 37.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        }

        /* library half (CameraX's isolated image reader; the served library does this work): kept out of compilation
        @JvmStatic
        fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReaderProxy {
            val reader = ImageReader.newInstance(width, height, format, maxImages)
            return ImageReaderProxy(reader)
        }
        */

        /**
         * Needs an accessible no-arg constructor. Only the three reflection errors are wrapped. An
         * exception thrown by the constructor itself, or a class that is not a ViewModel,
         * propagates unwrapped.
         */
        @JvmStatic
        fun createViewModel(modelClass: Class<*>): ViewModel {
            return try {
                modelClass.getDeclaredConstructor().newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        /**
         * Shares the companion lock with loadRotatedBitmap, so calls to either never overlap.
         * Plane 0 is copied as packed ARGB_8888, and copyPixelsFromBuffer throws if it holds fewer
         * than width*height*4 bytes. cropRect must lie inside the image, or createBitmap throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @Synchronized
        fun cropAndRotate(mediaImage: Image, cropRect: Rect, rotation: Float): Bitmap {
            val bitmap = Bitmap.createBitmap(mediaImage.width, mediaImage.height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(mediaImage.planes[0].buffer)
            val cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
            val matrix = Matrix()
            matrix.postRotate(rotation)
            return Bitmap.createBitmap(cropped, 0, 0, cropped.width, cropped.height, matrix, true)
        }

        /**
         * EXIF orientation 0 or 1 means no rotation. Otherwise 3 → 180, 6 → 90, and any other value →
         * 270. Any failure returns null.
         */
        @JvmStatic
        @Synchronized
        fun loadRotatedBitmap(path: String): Bitmap? {
            return runCatching {
                val file = File(path)
                val exif = ExifInterface(path)
                var rotation = 0
                val bitmap: Bitmap
                if (exif.getAttributeInt("Orientation", 0) == 0) {
                    bitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(file.absolutePath))
                } else {
                    val matrix = Matrix()
                    try {
                        val orientation = ExifInterface(path).getAttributeInt("Orientation", 0)
                        rotation = when (orientation) {
                            1 -> 0
                            3 -> 180
                            6 -> 90
                            else -> 270
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    matrix.postRotate(rotation.toFloat())
                    val source = BitmapFactory.decodeFile(file.absolutePath)
                    bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                }
                bitmap
            }.getOrNull()
        }

        /**
         * Falls back to the name wrapped in backticks. If neither name exists,
         * getColumnIndexOrThrow throws IllegalArgumentException.
         */
        @JvmStatic
        fun findColumnIndex(cursor: Cursor, name: String): Int {
            val columnIndex = cursor.getColumnIndex(name)
            if (columnIndex >= 0) {
                return columnIndex
            }
            return cursor.getColumnIndexOrThrow("`$name`")
        }

        /**
         * Returns _data from the first row, or null when there is no cursor or no row. The finally
         * block closes the cursor even when the query or read throws.
         */
        @JvmStatic
        fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
            val projection = arrayOf("_data")
            var cursor: Cursor? = null
            return try {
                cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                } else null
            } finally {
                cursor?.close()
            }
        }

        /**
         * Turns a document, content or file Uri into a filesystem path where a rule below matches.
         * Anything else returns null.
         */
        @JvmStatic
        fun getPath(context: Context, uri: Uri): String? {
            val isDocumentUri = DocumentsContract.isDocumentUri(context, uri)
            if (isDocumentUri) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    // Ids look like "primary:DCIM/a.jpg", which maps to "<external
                    // storage>/DCIM/a.jpg". Volumes other than primary fall through to null.
                    val split = Pattern.compile(":").split(DocumentsContract.getDocumentId(uri))
                    if ("primary".equals(split[0], ignoreCase = true)) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else {
                    if ("com.android.providers.downloads.documents" == uri.authority) {
                        // A document id that is not numeric returns null.
                        val documentId = DocumentsContract.getDocumentId(uri)
                        return getDataColumn(
                            context,
                            ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                documentId.toLongOrNull() ?: return null
                            ),
                            null,
                            null
                        )
                    }
                    if ("com.android.providers.media.documents" == uri.authority) {
                        // Ids take the form "type:id", so "image:42" selects row _id 42 of the
                        // external images table.
                        val split = Pattern.compile(":").split(DocumentsContract.getDocumentId(uri))
                        val type = split[0]
                        var contentUri: Uri? = null
                        if ("image" == type) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if ("video" == type) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else if ("audio" == type) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        // A type other than image, video or audio leaves contentUri null, and !!
                        // throws.
                        return getDataColumn(context, contentUri!!, "_id=?", arrayOf(split[1]))
                    }
                }
            } else {
                if ("content".equals(uri.scheme, ignoreCase = true)) {
                    // For this authority the last path segment is returned directly, with no
                    // query.
                    if ("com.google.android.apps.photos.content" == uri.authority) {
                        return uri.lastPathSegment
                    }
                    return getDataColumn(context, uri, null, null)
                }
                if ("file".equals(uri.scheme, ignoreCase = true)) {
                    return uri.path
                }
            }
            return null
        }

        /**
         * Not clamped. Fraction 0 gives start and 1 gives end, lerp(10, 20, 0.25) = 12.5, and
         * fractions outside 0..1 extrapolate.
         */
        @JvmStatic
        fun lerp(start: Float, end: Float, fraction: Float): Float {
            return fraction * end + (1.0f - fraction) * start
        }

        /**
         * Decodes to roughly 500000 pixels, keeping the aspect ratio. Images at or under that size
         * are decoded as they are. Any exception, or a file that cannot be decoded, yields null.
         */
        @JvmStatic
        fun decodeScaledBitmap(path: String?): Bitmap? {
            try {
                val options = BitmapFactory.Options()
                // With inJustDecodeBounds only outWidth and outHeight are filled, and no pixels
                // are allocated.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                var sampleSize = 1
                // Grows the sample size until the image holds no more than 500000 pixels
                while (1.0 / Math.pow(sampleSize.toDouble(), 2.0) * (options.outWidth * options.outHeight).toDouble() > 500000.0) {
                    sampleSize++
                }
                val bitmap: Bitmap?
                if (sampleSize > 1) {
                    // Steps back one so the sampled decode stays above 500000 pixels, leaving the
                    // exact fit to createScaledBitmap. For 4000x3000 the loop stops at 5 (480000
                    // px), so the decode uses 4 and gives 1000x750 (750000 px).
                    sampleSize--
                    val sampledOptions = BitmapFactory.Options()
                    // BitmapFactory rounds inSampleSize down to a power of two, so 3 decodes like
                    // 2.
                    sampledOptions.inSampleSize = sampleSize
                    val sampled = BitmapFactory.decodeFile(path, sampledOptions)
                    val height = sampled.height
                    val width = sampled.width.toDouble()
                    val heightValue = height.toDouble()
                    // The height is chosen so that width*height = 500000 at the sampled aspect
                    // ratio. For 1000x750 this is sqrt(500000 / (1000/750)) ≈ 612.4, giving
                    // 816x612.
                    val targetHeight = Math.sqrt(500000.0 / (width / heightValue))
                    bitmap = Bitmap.createScaledBitmap(
                        sampled,
                        (targetHeight / heightValue * width).toInt(),
                        targetHeight.toInt(),
                        true
                    )
                    // The intermediate sampled bitmap is freed once the scaled copy exists.
                    sampled.recycle()
                    System.gc()
                } else {
                    bitmap = BitmapFactory.decodeFile(path)
                }
                if (bitmap != null) {
                    Log.d("TakePicture", "bitmap size - width: " + bitmap.width + ", height: " + bitmap.height)
                    return bitmap
                }
                Log.d("TakePicture", "bitmap size - b null")
                return bitmap
            } catch (e: Exception) {
                Log.e("TakePicture", e.message, e)
                return null
            }
        }

        /**
         * Returns null when no adjustment applies: below API 31, when the adjustment is undefined
         * (Int.MAX_VALUE) or zero, or when there is no typeface. The weight is clamped to 1..1000,
         * so 400 + 300 → 700 and 900 + 300 → 1000.
         */
        @JvmStatic
        fun adjustTypefaceWeight(configuration: Configuration, typeface: Typeface?): Typeface? {
            if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Int.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null
            ) {
                val weight = typeface.weight
                return Typeface.create(
                    typeface,
                    AppUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic
                )
            }
            return null
        }

        /**
         * Maps any Int into 0..65535. Kotlin's % keeps the dividend's sign, so negative remainders
         * are shifted up. Examples: -1 → 65535, 70000 → 4464, -70000 → 61072.
         */
        @JvmStatic
        fun wrapToUnsignedShort(value: Int): Int {
            val remainder = value % 65536
            if (remainder >= 0) {
                return remainder
            }
            return remainder + 65536
        }

        /* library half (Play services' status of a result; the served library does this work): kept out of compilation
        /**
         * Always returns code 11, whatever the source.
         */
        @JvmStatic
        fun statusCodeFor(source: StatusSource): StatusCode {
            return StatusCode(11)
        }
        */

        /* library half (ExoPlayer's WAV chunk walk; the served library does this work): kept out of compilation
        /**
         * Walks the chunk headers until one carries chunkId. Each other chunk is skipped together
         * with its 8-byte id and size header. skipFully takes an Int, so a chunk whose skip would
         * exceed Int.MAX_VALUE ends the walk with WavParseException.
         */
        @JvmStatic
        @Throws(WavParseException::class)
        fun skipToChunk(chunkId: Int, input: ExtractorInput, scratch: ParsableByteArray): ChunkHeader {
            var header = ChunkHeader.peek(input, scratch)
            var id: Int
            while (true) {
                id = header.id
                if (id == chunkId) {
                    return header
                }
                Assertions.logWarning("WavHeaderReader", "Ignoring unknown WAV chunk: $id")
                val bytesToSkip = header.size + 8L
                if (bytesToSkip > 2147483647L) {
                    break
                }
                input.skipFully(bytesToSkip.toInt())
                header = ChunkHeader.peek(input, scratch)
            }
            throw WavParseException.create("Chunk is too large (~2GB+) to skip; id: $id")
        }
        */
    }

    /* library half (Play services' client builder and ExoPlayer's image decoder; the served library does this work): kept out of compilation
    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: ClientSettings?,
        options: Any?,
        callbacks: ConnectionCallbacks?,
        failedListener: ConnectionFailedListener?
    ): ServiceClient {
        return createClient(context, looper, settings, options, callbacks, failedListener)
    }

    /**
     * Subclasses that use buildClient must override this. The base version always throws.
     */
    open fun createClient(
        context: Context?,
        looper: Looper?,
        settings: ClientSettings?,
        options: Any?,
        callbacks: ConnectionCallbacks?,
        failedListener: ConnectionFailedListener?
    ): ServiceClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * The buffer must start at position 0 and be backed by an array with offset 0, so its backing
     * array from index 0 holds the data.
     */
    open fun decode(input: ImageDecodeInput): ImageDecodeResult? {
        val buffer = input.data!!
        Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        // When this flag is set, null is returned and decodeData is never called.
        if (input.getFlag(Integer.MIN_VALUE)) {
            return null
        }
        return decodeData(input, buffer)
    }

    abstract fun decodeData(input: ImageDecodeInput, buffer: ByteBuffer): ImageDecodeResult?
    */

}
