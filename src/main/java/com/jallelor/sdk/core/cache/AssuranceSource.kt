package com.jallelor.sdk.core.cache

import app.error2.SessionConfig as ImportSource
import com.jallelor.sdk.core.session2.CheckType

/**
 * The device assurance a session's client_start carries (flow3/AssuranceProvider builds it): the key
 * state, the checks asked for, the signed token and public key, and the session's settings.
 */
interface AssuranceSource {
    fun getLevel(): Int

    fun getCheckTypes(): Array<CheckType>

    fun getDisplayName(): String?

    fun getDescription(): String?

    fun getValueIds(): IntArray

    fun getToken(): String

    fun getLabels(): Array<String>

    fun getImportSource(): ImportSource

    fun isSupported(): Boolean

    fun getOutcome(): SessionConfig

    fun getEnabledFlag(): Boolean?
}
