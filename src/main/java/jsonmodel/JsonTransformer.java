/*
 * Decoder that also exposes its Json context and yields a JsonElement2 value.
 */
package jsonmodel;

import encoding.Decoder;
import encoding.StructureDecoder;

public interface JsonTransformer extends Decoder, StructureDecoder {

    Json getContext();

    JsonElement2 getValue();
}
