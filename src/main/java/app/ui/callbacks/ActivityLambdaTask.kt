package app.ui.callbacks

/* library half (copied okhttp and okio internals)
import A.q_2
import S3.m2_2
import Ua.Q_2
*/
import android.graphics.Rect
import android.view.View
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException
/* library half
import lb.g_2
import lb.m_2
import nb.I_2
import nb.t_2
import nb.y_2
import ob.f_2
import ob.h_2
import ob.k_2
*/

/**
 * Runs one of several actions chosen by kind. target must be the type that branch casts to, or
 * invoke throws ClassCastException. Any kind not listed falls to the IrregularityPopupActivity
 * branch.
 */
class ActivityLambdaTask(
    val target: Any?,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = target as MainActivity
            val rect = Rect()
            val view: View = activity.findViewById(android.R.id.content)
            view.getWindowVisibleDisplayFrame(rect)
            val height = view.height
            // The soft keyboard is taken as open when it covers more than 15% of the content.
            val keyboardVisible = height - rect.bottom > height * 0.15
            // Bottom navigation is changed only on a transition, not on every layout pass.
            if (activity.isKeyboardVisible != keyboardVisible) {
                if (keyboardVisible) {
                    activity.binding.navigation.visibility = View.GONE
                } else {
                    activity.binding.navigation.visibility = View.VISIBLE
                }
            }
            activity.isKeyboardVisible = keyboardVisible
            Unit
        }
        1 -> {
            val it = target as PromotionalCodeActivity
            it.finish()
        }
        2 -> {
            val it = target as SplashActivity
            it.openActivity(IntroductionActivity::class.java)
            it.finish()
        }
        /* library half (copied okhttp and okio internals: certificate chain cleaning, the HTTP/2 ping task, okio's class-path file system reading zip archives; okhttp and okio do this work themselves): kept out of compilation
        3 -> {
            val block = target as () -> Any?
            try {
                block.invoke() as List<*>
            } catch (e: SSLPeerUnverifiedException) {
                emptyList<Any>()
            }
        }
        4 -> {
            val outPeerCertificates = target as List<*>
            outPeerCertificates
        }
        5 -> {
            val it = target as Q_2
            (it.a() as Iterable<*>).map { certificate -> certificate as X509Certificate }
        }
        6 -> {
            val it = target as cb.v
            try {
                it.x.B(2, 0, false)
            } catch (e: IOException) {
                val errorCode = cb.c_2.PROTOCOL_ERROR
                it.a(errorCode, errorCode, e)
            }
            Unit
        }
        7 -> {
            val textsIterator = (target as Array<*>).iterator()
            textsIterator
        }
        8 -> {
            val it = target as m_2
            Va.e_2.b(it)
            Unit
        }
        9 -> {
            val it = target as g_2
            it.h!!.cancel()
            Unit
        }
        10 -> {
            val resourceFileSystem = target as f_2
            val classLoader = resourceFileSystem.b
            val fileSystem = resourceFileSystem.c
            // Directories on the class path.
            val directoryRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                if (url.protocol == "file") {
                    fileSystem to m2_2.l(File(url.toURI()))
                } else {
                    null
                }
            }
            // Jar files on the class path, found through their manifests.
            val zipRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                val urlString = url.toString()
                if (urlString.startsWith("jar:file:")) {
                    val suffixStart = urlString.lastIndexOf("!")
                    if (suffixStart != -1) {
                        // substring(4) drops "jar:", so "jar:file:/a/b.jar!/META-INF/MANIFEST.MF"
                        // gives "file:/a/b.jar".
                        val zipPath = m2_2.l(File(URI.create(urlString.substring(4, suffixStart))))
                        openZip(zipPath, fileSystem) to f_2.e
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            // Jar roots come before directory roots in the result.
            zipRoots + directoryRoots
        }
        */
        11 -> {
            val activity = target as ConfirmBuyZaeActivity
            activity.intent.getParcelableExtra<Vehicle>(IntentKeys.EXTRA_VEHICLE)
        }
        12 -> {
            val activity = target as ConfirmNewBuyZaeActivity
            activity.intent.getParcelableExtra<Vehicle>(IntentKeys.EXTRA_VEHICLE)
        }
        13 -> {
            val activity = target as ConfirmNewBuyZaeMapActivity
            activity.intent.getParcelableExtra<Vehicle>(IntentKeys.EXTRA_VEHICLE)
        }
        14 -> {
            val it = target as IrregularityActivity
            it.finish()
        }
        15 -> {
            val it = target as IrregularityNewActivity
            it.finish()
        }
        16 -> {
            val it = target as IrregularityNewDetailActivity
            it.finish()
        }
        else -> {
            val it = target as IrregularityPopupActivity
            it.binding.layoutLoading.container.visibility = View.VISIBLE
            it.finish()
        }
    }

    /* library half (copied okhttp and okio internals: certificate chain cleaning, the HTTP/2 ping task, okio's class-path file system reading zip archives; okhttp and okio do this work themselves): kept out of compilation
    /**
     * Reads the end record, then an optional zip64 record, then the central directory, keeping
     * entries that pass predicate. The handle is closed on every path; on failure a close error is
     * added to the original as suppressed.
     */
    private fun openZip(zipPath: y_2, fileSystem: t_2): I_2 {
        val predicate = J2.d_2(8)
        val fileHandle = fileSystem.M(zipPath)
        val zipFileSystem = try {
            // 22 bytes is the smallest end record, so shorter files are rejected.
            var scanOffset = fileHandle.size() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=" + fileHandle.size())
            }
            // The scan covers at most 65536 bytes, enough for the largest comment a 16-bit length
            // allows. A 100000-byte file scans offsets 99978 down to 34442.
            val stopOffset = Math.max(scanOffset - 65536L, 0L)
            lateinit var record: q_2
            var commentByteCount = 0
            // Scan backwards for the end of central directory record.
            while (true) {
                val source = H6.b_2.d(fileHandle.a(scanOffset))
                try {
                    if (source.A() == 101010256) {
                        // 16-bit fields are masked so values above 32767 stay positive.
                        val diskNumber = source.E().toInt() and 0xffff
                        val diskWithCentralDir = source.E().toInt() and 0xffff
                        val entryCount = (source.E().toInt() and 0xffff).toLong()
                        val totalEntryCount = (source.E().toInt() and 0xffff).toLong()
                        // Archives split across disks are rejected.
                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        // Skips the central directory size, which is not used.
                        source.skip(4L)
                        // Masked to unsigned so offsets above 2 GiB stay positive.
                        val centralDirectoryOffset = source.A().toLong() and 0xffffffffL
                        commentByteCount = source.E().toInt() and 0xffff
                        record = q_2(commentByteCount, entryCount, centralDirectoryOffset)
                        source.p(commentByteCount.toLong())
                        break
                    }
                } finally {
                    source.close()
                }
                // The signature is searched one byte at a time, since the comment length is not
                // known in advance.
                scanOffset--
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A zip64 locator, when present, points to the zip64 end of central directory record.
            val zip64LocatorOffset = scanOffset - 20
            // The locator sits 20 bytes before the end record and is read only if that offset lies
            // inside the file.
            if (zip64LocatorOffset > 0L) {
                H6.b_2.d(fileHandle.a(zip64LocatorOffset)).use { locator ->
                    if (locator.A() == 117853008) {
                        val diskWithZip64Record = locator.A()
                        val zip64RecordOffset = locator.i()
                        // The third field must report exactly one disk.
                        if (locator.A() != 1 || diskWithZip64Record != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        H6.b_2.d(fileHandle.a(zip64RecordOffset)).use { zip64Record ->
                            val signature = zip64Record.A()
                            if (signature != 101075792) {
                                throw IOException(
                                    "bad zip: expected " + k_2.b(101075792) + " but was " + k_2.b(signature)
                                )
                            }
                            // Skips the record size and the version fields.
                            zip64Record.skip(12L)
                            val diskNumber = zip64Record.A()
                            val diskWithCentralDir = zip64Record.A()
                            val entryCount = zip64Record.i()
                            if (entryCount != zip64Record.i() || diskNumber != 0 || diskWithCentralDir != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            // Skips the central directory size.
                            zip64Record.skip(8L)
                            val centralDirectoryOffset = zip64Record.i()
                            // Replaces the 16-bit count and 32-bit offset with the zip64 values,
                            // keeping the comment length.
                            record = q_2(commentByteCount, entryCount, centralDirectoryOffset)
                        }
                    }
                }
            }

            val entries = ArrayList<h_2>()
            H6.b_2.d(fileHandle.a(record.c)).use { source ->
                val entryCount = record.b
                var index = 0L
                while (index < entryCount) {
                    val entry = k_2.c(source)
                    // Every local header must start before the central directory.
                    if (entry.h >= record.c) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    if (predicate.invoke(entry) as Boolean) {
                        entries.add(entry)
                    }
                    index++
                }
            }
            I_2(zipPath, fileSystem, k_2.a(entries))
        } catch (e: Throwable) {
            try {
                fileHandle.close()
            } catch (closeError: Throwable) {
                e.addSuppressed(closeError)
            }
            throw e
        }
        // Reached only when reading succeeded; a close failure here does not discard the built
        // file system.
        try {
            fileHandle.close()
        } catch (e: Throwable) {
            // Close failures are ignored once the archive has been read.
        }
        return zipFileSystem
    }
    */
}
