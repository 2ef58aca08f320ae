/*
 * Exposes a signer's assurance data through AssuranceSource, combined with two state flows and a
 * descriptor. Construction signs the UTF-8 bytes of the label and reads a boolean resource once.
 * Later getters Base64-encode the stored signature and public key DER, returning null when the key
 * format is UNSUPPORTED or encoding throws WrappedException. Check types and value flags are
 * recomputed from the current assurance values on every call.
 */
package com.jallelor.sdk.core.flow3

import android.content.Context
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.bytes.WrappedException
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.cache.SessionConfig
import app.error2.SessionConfig as ImportSource
import com.jallelor.sdk.core.state.Signer
import com.jallelor.sdk.core.logging.LogUtil
import com.jallelor.sdk.core.session2.CheckType
import com.jallelor.sdk.core.descriptor.Descriptor
import com.jallelor.sdk.core.util.AppHelper
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.flow.StateFlow

class AssuranceProvider(
    context: Context,
    private val label: String,
    private val importSource: ImportSource,
    private val settings: Descriptor,
    private val assuranceValues: StateFlow<*>,
    private val enabledFlag: StateFlow<*>,
    private val signer: Signer,
    private val outcome: SessionConfig
) : AssuranceSource {

    private val publicKeyDer: ByteArray = signer.publicKey.der
    private val signature: ByteArray
    private val featureEnabled: Boolean

    init {
        // getToken returns the constructor's label, which is already set here, so the signature
        // always covers the label.
        val encodedBase64 = getToken()
        val bytes = encodedBase64.toByteArray(Charsets.UTF_8)
        signature = signer.sign(bytes)
        // Read once at construction, so isSupported keeps this value even if the resource would
        // resolve differently later.
        featureEnabled = context.resources.getBoolean(2131034118)
    }

    /**
     * Uses the enum ordinal, so reordering ConnectionState constants changes the reported level.
     */
    override fun getLevel(): Int = signer.keyFormat.ordinal

    override fun getCheckTypes(): Array<CheckType> = checks

    override fun getDisplayName(): String? = addAssuranceInfo()

    override fun getDescription(): String? = encodedKey

    override fun getValueIds(): IntArray = sensorFlags

    override fun getToken(): String = label

    override fun getLabels(): Array<String> = certificates

    override fun getImportSource(): ImportSource = importSource

    override fun isSupported(): Boolean = isEnabled

    override fun getOutcome(): SessionConfig = outcome

    /**
     * A null value gives null; a value of any other non-Boolean type throws ClassCastException.
     */
    override fun getEnabledFlag(): Boolean? = enabledFlag.value as Boolean?

    private fun hasValue(id: Int): Boolean =
        (assuranceValues.value as ValueSet).values.contains(id)

    /**
     * LIVENESS is added when id 1 or 10 is present: values {10} give [GENUINE_PRESENCE, LIVENESS],
     * values {4} give only [GENUINE_PRESENCE].
     */
    private val checks: Array<CheckType>
        get() {
            return if (hasValue(1) || hasValue(10))
                arrayOf(CheckType.GENUINE_PRESENCE, CheckType.LIVENESS)
            else arrayOf(CheckType.GENUINE_PRESENCE)
        }

    // One flag per id: 1 when the assurance values contain it, else 0
    private val sensorFlags: IntArray
        get() = intArrayOf(
            if (hasValue(1)) 1 else 0,
            if (hasValue(10)) 1 else 0,
            if (hasValue(4)) 1 else 0,
            if (hasValue(9)) 1 else 0,
            if (hasValue(11)) 1 else 0
        )

    // The camera descriptor's texts that are set: its name, value and extra.
    private val certificates: Array<String>
        get() = listOfNotNull(settings.name, settings.value, settings.extra).toTypedArray()

    /**
     * Returns the signature computed in init, not a fresh one; encoding failures are logged under
     * this object's tag and turned into null.
     */
    private fun addAssuranceInfo(): String? {
        if (signer.keyFormat == ConnectionState.UNSUPPORTED) {
            return null
        }
        return try {
            AppHelper.encodeBase64(signature)
        } catch (ex: WrappedException) {
            ex.printStackTrace()
            LogUtil.logError(name, "Failed to add device assurance info:" + ex.message)
            null
        }
    }

    private val name: String?
        get() = ArrayInvoker.getTag(this)

    /**
     * Same guard and error handling as the display name, so both are null together when the key
     * format is UNSUPPORTED.
     */
    private val encodedKey: String?
        get() {
            if (signer.keyFormat == ConnectionState.UNSUPPORTED) {
                return null
            }
            return try {
                AppHelper.encodeBase64(publicKeyDer)
            } catch (ex: WrappedException) {
                ex.printStackTrace()
                LogUtil.logError(name, "Failed to add device assurance info:" + ex.message)
                null
            }
        }

    private val isEnabled: Boolean
        get() = featureEnabled;
}
