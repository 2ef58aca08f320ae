/*
 * Builds converters from the held com.google.gson.j_2 instance. Both methods wrap the Type in a
 * TypeToken and pass it to gson.d to obtain a w_2 value, then pair that value with the same
 * instance.
 */
package app.network4;

import components.ComponentContainer;
import converter.Converter;
import converter.ConverterFactory;
import reflect.TypeToken;
import storage.DataStoreBuilder;

import com.google.gson.w_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonAdapterFactory extends ConverterFactory {

    public final com.google.gson.j_2 gson;

    public GsonAdapterFactory(com.google.gson.j_2 gson) {
        this.gson = gson;
    }

    @Override
    public final Converter adaptSimple(Type type) {
        w_2 adapter = this.gson.d(new TypeToken<>(type));
        // The simple path returns a GsonRequestBodyConverter.
        return new GsonRequestBodyConverter(this.gson, adapter);
    }

    @Override
    public final Converter adaptWithAnnotations(Type type, Annotation[] annotationArr, ComponentContainer componentContainer) {
        TypeToken typeToken = new TypeToken<>(type);
        com.google.gson.j_2 gson = this.gson;
        w_2 adapter = gson.d(typeToken);
        // Unlike adaptSimple, this path returns a DataStoreBuilder built from the same gson and
        // adapter.
        return new DataStoreBuilder(gson, adapter);
    }
}
