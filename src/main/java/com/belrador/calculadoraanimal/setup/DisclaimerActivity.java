/*
 * Shows a disclaimer screen and reports the user's choice to the activity that started it for a
 * result. Deny finishes with RESULT_CANCELED and accept finishes with RESULT_OK. Child views come
 * from a cache keyed by id that is filled on first lookup.
 */
package com.belrador.calculadoraanimal.setup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;

import com.belrador.calculadoraanimal.AppResources;
import com.belrador.calculadoraanimal.R;
import com.belrador.calculadoraanimal.component.CallerLocation;

import java.util.HashMap;

public final class DisclaimerActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();
    private static final String tag = CallerLocation.INSTANCE.describeCaller();

    private HashMap viewCache;

    public static final String getTag() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the buttons are looked up, or the lookups return null.
        setContentView(R.layout.disclaimer_layout);
        Log.d(tag, "onCreate");
        AppCompatButton deny = (AppCompatButton) findCachedView(AppResources.Ids.deny);
        deny.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Log.d(tag, "Deny");
                // The result is set before finish so that it is delivered as the activity closes.
                setResult(RESULT_CANCELED);
                finish();
            }
        }));
        AppCompatButton accept = (AppCompatButton) findCachedView(AppResources.Ids.accept);
        accept.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Log.d(tag, "Accept");
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    /**
     * Caches each lookup by id. A null result is stored, but it is looked up again on the next
     * call.
     */
    public View findCachedView(int resourceId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(resourceId);
        if (view == null) {
            view = this.findViewById(resourceId);
            this.viewCache.put(resourceId, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion(){
        }
    }
}
