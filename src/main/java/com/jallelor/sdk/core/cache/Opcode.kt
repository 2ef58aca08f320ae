package com.jallelor.sdk.core.cache

/**
 * The checkpoints a session reports to the SDK's hidden hook ("for", looked up reflectively)
 * before its connection steps: each names one step.
 */
enum class Opcode {
    AND1,
    AND4,
    AND5,
    AND6,
    AND7,
    AND8,
}
