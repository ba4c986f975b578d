/*
 * Shows the app's version from BuildConfig under a toolbar with an up arrow, and pressing that
 * arrow finishes the screen.
 */
package com.garvivio.htz.calc;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import lib.common.app.core.BaseActivity;
import lib.common.app.core.ViewId;

/** Shows the app's name and version. */
public class AboutActivity extends BaseActivity {
    @ViewId(id = R.id.about_version)
    public TextView version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes before the version text is set because BaseActivity binds the @ViewId field
        // inside setContentView; until then version is null.
        setContentView(R.layout.activity_about);
        setActionBar(findViewById(R.id.toolbar));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        version.setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
