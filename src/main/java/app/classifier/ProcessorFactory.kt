/*
 * Lazy initializer that returns a new ImageProcessorChain on each call.
 */
package app.classifier

import processing.ImageProcessorChain

object ProcessorFactory : Function0<ImageProcessorChain> {

    override fun invoke(): ImageProcessorChain {
        return ImageProcessorChain()
    }
}
