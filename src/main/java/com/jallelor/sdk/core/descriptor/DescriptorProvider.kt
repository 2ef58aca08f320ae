package com.jallelor.sdk.core.descriptor

/**
 * The descriptor of this device's camera, when one is known. No list of device descriptors ships
 * with the project, so none is known and callers go on without one.
 */
class DescriptorProvider private constructor() {

    private val descriptor: Descriptor? = null

    fun getDescriptor(): Descriptor? = descriptor

    companion object {
        private val instance = DescriptorProvider()

        @JvmStatic
        fun getInstance(): DescriptorProvider = instance
    }
}
