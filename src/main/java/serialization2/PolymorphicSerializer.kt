package serialization2

import builtins.serializer
import descriptorbuilders.buildSerialDescriptor
import descriptors.PolymorphicKind
import descriptors.SerialDescriptor
import descriptors.SerialKind
import serialinternal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

/**
 * Serializer for values whose concrete type under [baseClass] is only known at runtime.
 * Its descriptor holds a `type` string element and a contextual `value` element.
 */
public class PolymorphicSerializer<T : Any>(override val baseClass: KClass<T>) : AbstractPolymorphicSerializer<T>() {
    /**
     * Always empty here, so the descriptor carries no annotations.
     */
    internal val annotationList: List<Annotation> = emptyList()

    /**
     * PUBLICATION lets concurrent first readers each run the builder, but every reader gets the
     * single value stored first.
     */
    public override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(
            "kotlinx.serialization.Polymorphic",
            PolymorphicKind.OPEN
        ) {
            element("type", String.serializer().descriptor)
            element(
                "value",
                buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", SerialKind.CONTEXTUAL)
            )
            // Uses the same list as the DispatchLambda mode 0 builder, keeping both descriptor
            // shapes alike.
            annotations = annotationList
        }
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
