package jsonmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lists additional names for the annotated element.
 */

@Retention(RetentionPolicy.RUNTIME)
@SuppressWarnings ("unused")
public @interface JsonNames {
    String[] names();
}
