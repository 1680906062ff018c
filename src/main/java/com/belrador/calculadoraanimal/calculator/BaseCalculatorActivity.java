/*
 * Base screen for the calculators: on create it installs the layout's toolbar as the action bar
 * with an up arrow, and tapping that arrow closes the screen. Subclasses must call setContentView
 * before super.onCreate, because the toolbar is found through findCachedView, which each subclass
 * overrides with its own cache. allValuesNonZero lets a calculator check that every text input
 * parses to a non-zero number before it computes.
 */
package com.belrador.calculadoraanimal.calculator;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.belrador.calculadoraanimal.AppResources.Ids;

import java.util.HashMap;

public abstract class BaseCalculatorActivity extends AppCompatActivity {
    private HashMap viewCache;
    public static final BaseCalculatorActivity.Companion Companion = new BaseCalculatorActivity.Companion();

    private final void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.findCachedView(Ids.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing does not consume the event: it still goes to super, and super's return value
        // is passed back.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when no arguments are given, and stops at the first string whose parseOrZero
     * value is exactly 0.0.
     */
    public final boolean allValuesNonZero(String ... params) {
        int count = params.length;

        for(int i = 0; i < count; ++i) {
            String f = params[i];
            if (FloatParserKt.parseOrZero(f) == 0.0F) {
                return false;
            }
        }

        return true;
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A failed lookup is stored as null, so get returns null again next time and findViewById
        // runs again.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
