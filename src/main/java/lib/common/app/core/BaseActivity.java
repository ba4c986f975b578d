package lib.common.app.core;

import android.app.Activity;
import android.widget.Toolbar;

import java.lang.reflect.Field;

/** Activity that binds its @ViewId fields once the content view is set. */
public class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public void y(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a.b.k.a_2 u() {
        return getActionBar() == null ? null : new a.b.k.a_2(getActionBar());
    }
}
