/*
 * Encoder that also exposes its Json context and accepts a JsonElement2 value.
 */
package jsonmodel;

import encoding.Encoder;
import encoding.StructureEncoder;

public interface JsonSink extends Encoder, StructureEncoder {

    Json getContext();

    void setValue(JsonElement2 jsonElement2);
}
