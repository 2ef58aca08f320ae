/*
 * Fetches a Descriptor, possibly null, from DescriptorProvider.getInstance() each time it is
 * invoked, caching nothing itself.
 */
package com.jallelor.sdk.core.session

import com.jallelor.sdk.core.descriptor.Descriptor
import com.jallelor.sdk.core.descriptor.DescriptorProvider

internal object IntResultFactory : () -> Descriptor? {
    override fun invoke(): Descriptor? = DescriptorProvider.getInstance().getDescriptor()
}
