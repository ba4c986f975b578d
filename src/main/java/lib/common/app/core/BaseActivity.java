/*
 * Binds views by reflection each time a layout resource is set, so subclasses declare annotated
 * fields instead of calling findViewById.
 */
package lib.common.app.core;

import android.app.Activity;

import java.lang.reflect.Field;

/** Activity that binds its @ViewId fields once the content view is set. */
public class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // getFields lists public fields only, inherited ones included, so a private annotated
        // field stays unbound; an id absent from the layout sets null.
        for (Field field : getClass().getFields()) {
            ViewId viewId = field.getAnnotation(ViewId.class);
            if (viewId != null) {
                try {
                    field.set(this, findViewById(viewId.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
