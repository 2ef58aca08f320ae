package com.jallelor.sdk.core.state

import flow.EventChannel
import flow.StateChannel

/**
 * The states and event streams a session's parts share (flow3/FlowStore holds them). Their values
 * are untyped here; each part is handed the ones it reads or writes when the session's components
 * are built (session/SessionComponents), and the session controller reads its own through
 * state2's accessors.
 */
interface FlowProvider {
    fun getCameraState(): StateChannel
    fun getTimeoutState(): StateChannel
    fun getResultState(): StateChannel
    fun getFaceState(): StateChannel
    fun getUploadState(): StateChannel
    fun getSceneState(): StateChannel
    fun getLastEvent(): StateChannel
    fun getModelState(): StateChannel
    fun getSoundState(): StateChannel
    fun getConfigState(): StateChannel
    fun getTokenString(): StateChannel
    fun getThresholdState(): StateChannel
    fun getTimeoutMillis(): StateChannel
    fun getStatusState(): StateChannel
    fun getSizeState(): StateChannel
    fun getRetryState(): StateChannel
    fun getEnabledFlag(): StateChannel
    fun getFrameData(): StateChannel
    fun getSessionToken(): StateChannel
    fun getPendingRequest(): StateChannel
    fun getErrorState(): StateChannel
    fun getProgressState(): StateChannel

    fun getAnalysisChannel(): EventChannel
    fun getRequestChannel(): EventChannel
    fun getEventChannel(): EventChannel
    fun getConfigChannel(): EventChannel
    fun getFrameChannel(): EventChannel
    fun getCameraChannel(): EventChannel
    fun getCaptureChannel(): EventChannel
    fun getFlagChannel(): EventChannel
    fun getFaceChannel(): EventChannel
    fun getSharedState(): EventChannel
    fun getErrorChannel(): EventChannel
    fun getVideoChannel(): EventChannel
    fun getLivenessChannel(): EventChannel
    fun getQualityChannel(): EventChannel
    fun getProgressChannel(): EventChannel
    fun getResultChannel(): EventChannel
    fun getModelChannel(): EventChannel
    fun getTimeoutChannel(): EventChannel
    fun getRetryChannel(): EventChannel
    fun getSizeChannel(): EventChannel
    fun getUploadChannel(): EventChannel
    fun getStatusChannel(): EventChannel
    fun getSceneChannel(): EventChannel

    /** Clears the pending request. */
    fun resetRequest()
}
