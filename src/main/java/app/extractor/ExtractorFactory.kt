/*
 * Implements several unrelated callback interfaces in one class; kind affects only
 * createConstructor. fromBundle rebuilds a ColorFormat from bundle fields. onClick cancels the
 * dialog, create delegates to the Firebase installations registrar, and invoke only casts its
 * event. createConstructor finds an extractor class by reflection and returns its constructor,
 * leaving instantiation to the caller.
 */
package app.extractor

import adapter.CountryAdapter
import android.os.Bundle
import bluetooth.ListenerEvent
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ComponentFactory
import containers.ComponentContainer
import dialogs.ErrorDialog
import dialogs.DialogButtonListener
import dialogs.DialogButtonType
import extractors.StreamExtractor
import java.lang.reflect.Constructor
import media.BundleCreator
import media.BundleValue
import video.ColorFormat

class ExtractorFactory(val kind: Int) :
    ListenerEvent, BundleCreator, ComponentFactory, DialogButtonListener, CountryAdapter {

    override fun clear() {}

    override fun fromBundle(bundle: Bundle): BundleValue {
        val creator = ColorFormat.CREATOR
        // Missing int fields default to -1; a missing HDR byte array comes back as null.
        val space = bundle.getInt(ColorFormat.FIELD_SPACE, -1)
        val range = bundle.getInt(ColorFormat.FIELD_RANGE, -1)
        val transfer = bundle.getInt(ColorFormat.FIELD_TRANSFER, -1)
        val staticInfo = bundle.getByteArray(ColorFormat.FIELD_HDR_INFO)
        return ColorFormat(space, staticInfo, range, transfer)
    }

    fun createConstructor(): Constructor<*>? {

        // Kind 28 asks for the FLAC extractor; every other kind gets the MIDI extractor.
        if (kind == 28) {
            val flacLibraryClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
            val flacLibraryIsAvailableMethod = flacLibraryClass.getMethod("isAvailable")
            // Comparing with == true turns a null or non-Boolean result into false.
            val librariesInstalled = flacLibraryIsAvailableMethod.invoke(null) == true
            if (!librariesInstalled) {
                return null
            }
            val extractorClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                .asSubclass(StreamExtractor::class.java)
            // The constructor taking a single primitive int is selected, so the caller must pass
            // one int when instantiating.
            return extractorClass.getConstructor(Int::class.javaPrimitiveType)

        } else {
            // Class.forName throws ClassNotFoundException if the class is absent; nothing here
            // catches it.
            val extractorClass = Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(StreamExtractor::class.java)
            return extractorClass.getConstructor()
        }

    }

    override fun onClick(dialog: ErrorDialog, button: DialogButtonType) {
        // Every button type cancels the dialog.
        dialog.cancel()
    }

    override fun create(container: ComponentContainer): Any? {
        return FirebaseInstallationsRegistrar.a(container)
    }

    override fun invoke(event: Any?) {
        // Every kind only needs the event to be a present listener.
        event as PlaybackListener
    }

}
