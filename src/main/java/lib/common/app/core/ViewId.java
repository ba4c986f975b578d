/*
 * Runtime retention lets BaseActivity read this annotation by reflection; it applies to fields
 * only and carries the view's resource id.
 */
package lib.common.app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a view field that BaseActivity fills from the content view by its id. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
    int id();
}
