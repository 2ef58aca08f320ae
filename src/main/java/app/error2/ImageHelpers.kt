/*
 * Stateless helpers that name and size numeric data type codes, close resources and executor
 * services, write values to a Parcel, join text into a caller's StringBuilder and build a
 * ViewModelProvider from an activity's defaults. No state is kept between calls, but most helpers
 * mutate the parcel, map, builder or list passed in. Every Parcel writer puts the flags int before
 * the value, so a reader must take them in that order. The factory and creation extras taken from
 * an activity are meant to go, with a store, into createViewModelProvider.
 */
package app.error2

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.CodeUtils
import app.lifecycle.ListenerHost
import androidx.recyclerview.widget.RecyclerView.RecyclerListener
import app.recycler.RecyclerListenerAdapter
import app.util2.CloseableResource
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object ImageHelpers {
    /** Returns the display name of a data type code, or "null" for an unknown code. */
    fun dataTypeName(type: Int): String = when (type) {
        // Only codes 1 to 8 are named; any other value, including 0 and negatives, gives the
        // literal text "null".
        1 -> "FLOAT32"
        2 -> "INT32"
        3 -> "UINT8"
        4 -> "INT64"
        5 -> "STRING"
        6 -> "BOOL"
        7 -> "INT16"
        8 -> "INT8"
        else -> "null"
    }


    /**
     * Returns the size, in bytes, of a single element of the data type `type`, or -1 where
     * the type has no fixed size.
     *
     * @throws IllegalArgumentException If the value does not match a known type
     */
    fun dataTypeSize(type: Int) = when (CodeUtils.ordinal(type)) {
        // Cases are results of CodeUtils.ordinal, not the raw codes dataTypeName takes; -1 means
        // no fixed size, so callers must check for it before multiplying by an element count.
        0, 1 -> 4
        2, 7 -> 1
        3 -> 8
        4, 5 -> -1
        6 -> 2
        else -> throw IllegalArgumentException(
            "DataType error: DataType " + dataTypeName(type) + " is not supported yet"
        )
    }

    /**
     * Boolean hashCode is 1231 for true and 1237 for false, e.g. primary 2, secondary 3, false
     * gives (2 + 1237) * 3 = 3717; overflow wraps silently and secondary 0 always gives 0.
     */
    fun hashCombine(primaryData: Int, secondaryData: Int, optionalData: Boolean) = ((primaryData + optionalData.hashCode()) * secondaryData)


    /**
     * Closes an [AutoCloseable]; an [ExecutorService] other than the common pool is shut down
     * and awaited until it has terminated. Anything else is rejected.
     */
    @Throws(Exception::class)
    fun closeResource(any: CloseableResource?) {
        // Widened to Any? for the type checks below; null matches neither and ends in the
        // IllegalArgumentException at the bottom.
        val resource: Any? = any
        // Tested first, so an object that is both AutoCloseable and an ExecutorService is only
        // closed here.
        if (resource is AutoCloseable) {
            resource.close()
            return
        }

        if (resource is ExecutorService) {
            if (resource === ForkJoinPool.commonPool()) {
                return
            }

            var set = resource.isTerminated
            if (!set) {
                resource.shutdown()
                var flag = false
                // Waits in one-day slices until terminated; an interrupt does not end the wait,
                // the first one only triggers shutdownNow.
                while (!set) {
                    try {
                        set = resource.awaitTermination(1, TimeUnit.DAYS)
                    } catch (_: InterruptedException) {
                        if (!flag) {
                            resource.shutdownNow()
                            flag = true
                        }
                    }
                }
                // Restores the swallowed interrupt once termination is reached, so the caller
                // still sees it.
                if (flag) {
                    Thread.currentThread().interrupt()
                }
            }
            return
        }
        throw IllegalArgumentException()
    }

    fun writeInteger(parcel: Parcel, parcelableFlags: Int, moDocument: Int?) {
        parcel.apply {
            writeInt(parcelableFlags)
            // A null value throws NullPointerException from !! after the flags int is already in
            // the parcel.
            writeInt(moDocument!!)
        }
    }

    fun writeDouble(parcel: Parcel, parcelableFlags: Int, moDocument: Double?) {
        parcel.apply {
            writeInt(parcelableFlags)
            writeDouble(moDocument!!)
        }
    }

    fun writeBoolean(parcel: Parcel, parcelableFlags: Int, moDocument: Boolean?) {
        parcel.apply {
            writeInt(parcelableFlags)
            // compareTo(false) stores true as 1 and false as 0.
            writeInt(moDocument!!.compareTo(false))
        }
    }

    fun putIntPair(widthSize: Int, map: HashMap<in String, in Int>, widthMeasureSpec: String, heightMeasureSpec: Int, heightSpec: String) {
        // If both key strings are equal, the second put overwrites the first.
        map[widthMeasureSpec] = widthSize
        map[heightSpec] = heightMeasureSpec
    }

    /**
     * The builder is not cleared, so earlier content stays in the result, e.g. "a" plus "b", "c",
     * "d", "e" gives "abcde".
     */
    fun appendFourStrings(sb: StringBuilder, key: String, objectId: String, userFlightId: String, suffix: String): String = sb.apply {
        append(key)
        append(objectId)
        append(userFlightId)
        append(suffix)
    }.toString()

    fun appendStrings(sb: StringBuilder, str1: String, str2: String): String = sb.apply {
        append(str1)
        append(str2)
    }.toString()

    fun appendIntString(sb: StringBuilder, str1: Int, str2: String): String = sb.apply {
        append(str1)
        append(str2)
    }.toString()

    /**
     * E.g. 12 and ':' on an empty builder give "12:".
     */
    @JvmStatic
    fun appendIntChar(sb: StringBuilder, str1: Int, str2: Char): String = sb.apply {
        append(str1)
        append(str2)
    }.toString()

    fun ErrorMessage.getErrorCode(): Int? = message.errorCode

    /** The code of [error]'s message (503: the session was lost); [name] is the caller's name for it. */
    fun errorCode(error: ErrorMessage, name: String): Int? = error.getErrorCode()

    fun unexpectedElement(iterator: Iterator<*>): ClassCastException {
        // Consumes one element, so iteration moves on; an empty iterator throws
        // NoSuchElementException here. The exception is returned, and the caller must throw it.
        iterator.next()
        return ClassCastException()
    }

    fun getDefaultViewModelFactory(fragment: FragmentActivity, factory: FragmentActivity): ViewModelProvider.Factory =  fragment.defaultViewModelProviderFactory

    fun getDefaultCreationExtras(fragment: FragmentActivity, store: ViewModelStore, factory: ViewModelProvider.Factory): CreationExtras =  fragment.defaultViewModelCreationExtras

    fun createViewModelProvider(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultCreationExtras: CreationExtras
    ): ViewModelProvider = ViewModelProvider(store, factory, defaultCreationExtras)

    /**
     * apply reads one item into list as a side effect and returns i + step as the next index, e.g.
     * i 3, step 1 gives 4.
     */
    fun <T> readListItem(parcelCreator: Parcelable.Creator<T>, parcel: Parcel, list: ArrayList<in T>, i: Int, step: Int): Int = (i + step).apply {
        list.add(parcelCreator.createFromParcel(parcel))
    }

    /**
     * Writes only flags and size; the caller writes the elements, looping up to the returned size.
     */
    fun writeList(parcel: Parcel, parcelableFlags: Int, list: List<*>): Int =  parcel.run {
        writeInt(parcelableFlags)
        writeInt(list.size)
        list.size
    }

    fun attachListener(recyclerListener: RecyclerListener, lifecycleOwner: ListenerHost) {
        lifecycleOwner.addListener(RecyclerListenerAdapter(recyclerListener))
    }

    fun setNoItemAnimator(recyclerView: RecyclerView) {
        // A null item animator turns off add, remove and change animations.
        recyclerView.itemAnimator = null
    }

    fun logError(extras: Throwable, saved: String, newExtras: String, it: Throwable?, javaClass: String, ) {
        // Logs at debug level with javaClass as tag; a null throwable is appended as the text
        // "null".
        Log.d(javaClass, newExtras + it)
    }

    /** Appends [value] and [closing] to [builder] and gives the text (the SDK's toString helpers). */
    @JvmStatic
    fun appendClosing(builder: StringBuilder, value: Int, closing: Char): String = builder.append(value).append(closing).toString()
}
