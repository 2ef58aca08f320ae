package app.util2

import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.work.impl.WorkDatabase_Impl
import app.analytics.CameraSupport
import app.camera.CharacteristicsCompat
import app.camerainternal.CharacteristicsImpl
import app.datatypes.DataTypeOrdinals
import app.error2.ImageHelpers
import app.presenter.RequestPresenter
import app.quirks.QuirkLookup
import app.sqlitequery.SupportQuery
import app.util2.AppUtils.Companion.logDebug
import app.util2.AppUtils.Companion.logErrorWithThrowable
import app.util2.AppUtils.Companion.logWarning
import java.nio.BufferUnderflowException

/**
 * Members that stood in AppUtils as copies of library internals (CameraX's flash check, TFLite's
 * data type names, WorkManager's cursor copy) and one R8-merged factory. Nothing calls them and the
 * libraries they copy aren't in the build, so this file stays out of it (not in sources.txt).
 */
object AppUtilsLibraryCopies {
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

}
