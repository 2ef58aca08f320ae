package serialization2

import builtins.serializer
import descriptorbuilders.buildSerialDescriptor
import descriptors.ClassSerialDescriptorBuilder
import descriptors.SerialKind

/**
 * Fills a descriptor builder for a [SealedClassSerializer]: mode 0 adds one element per subclass
 * serializer, any other mode adds the `type` and `value` elements and the annotations.
 */
public class SealedDescriptorLambda(
    public val serializer: SealedClassSerializer<*>,
    public val mode: Int
) : (ClassSerialDescriptorBuilder) -> Unit {

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        when (mode) {
            0 -> {
                // Adds one element per entry of serializersByName, named by its serial name, in
                // the map's iteration order.
                for ((name, subclassSerializer) in serializer.serializersByName) {
                    builder.element(name, subclassSerializer.descriptor)
                }
            }
            else -> {
                builder.element("type", String.serializer().descriptor)
                // The nested contextual descriptor is filled by mode 0, so its elements list every
                // subclass serializer.
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Sealed<${serializer.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL,
                        emptyArray(),
                        SealedDescriptorLambda(serializer, 0)
                    )
                )
                // Annotations come from the sealed serializer itself, not from any subclass.
                builder.annotations = serializer.annotationList
            }
        }
    }
}
