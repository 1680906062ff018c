/*
 * Transfusion volume calculator: any edit in the four inputs (weight, receptor, wanted and donor
 * values) rereads all four and shows weight × 70 × (wanted − receptor) / donor with two decimals.
 * If any input parses to zero the result shows 0.00 instead, which also covers a zero donor value,
 * the divisor.
 */
package com.belrador.calculadoraanimal.calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrador.calculadoraanimal.R;
import com.belrador.calculadoraanimal.AppResources.Ids;

import java.util.Arrays;
import java.util.HashMap;

public final class TotalTransfusionActivity extends BaseCalculatorActivity implements TextWatcher {
    private HashMap viewCache;

    private final String calculateTransfusion(String weight, String receptorHt, String wantedHt, String donatorHt) {
        String result;
        if (this.allValuesNonZero(new String[]{weight, receptorHt, wantedHt, donatorHt})) {
            // Example: weight 10, receptor 20, wanted 30 and donor 40 give 10 × 70 × (10 / 40) =
            // 175.00. Here the strings are parsed again with Float.parseFloat, not with
            // parseOrZero.
            Object[] args = new Object[]{Float.parseFloat(weight) * (float)70 * ((Float.parseFloat(wantedHt) - Float.parseFloat(receptorHt)) / Float.parseFloat(donatorHt))};
            String formatted = String.format("%.2f", Arrays.copyOf(args, args.length));
            result = formatted;
        } else {
            Object[] args = new Object[]{(float)0};
            String formatted = String.format("%.2f", Arrays.copyOf(args, args.length));
            result = formatted;
        }

        return result;
    }

    private final void setupInputs() {
        EditText input = (EditText)this.findCachedView(Ids.input_weight_tt);
        // A single watcher, this activity, serves all four fields, so the callback cannot tell
        // which field changed and recomputes from all of them.
        input.addTextChangedListener((TextWatcher)this);
        input = (EditText)this.findCachedView(Ids.input_receptor_tt);
        input.addTextChangedListener((TextWatcher)this);
        input = (EditText)this.findCachedView(Ids.input_wanted_tt);
        input.addTextChangedListener((TextWatcher)this);
        input = (EditText)this.findCachedView(Ids.input_donator_tt);
        input.addTextChangedListener((TextWatcher)this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The editable argument is ignored, and each field is reread through the view cache.
        EditText input = (EditText)this.findCachedView(Ids.input_weight_tt);
        String weight = input.getText().toString();
        input = (EditText)this.findCachedView(Ids.input_receptor_tt);
        String receptorHt = input.getText().toString();
        input = (EditText)this.findCachedView(Ids.input_wanted_tt);
        String wantedHt = input.getText().toString();
        input = (EditText)this.findCachedView(Ids.input_donator_tt);
        String donatorHt = input.getText().toString();
        TextView resultView = (TextView)this.findCachedView(Ids.result_value_tt);
        resultView.setText((CharSequence)this.calculateTransfusion(weight, receptorHt, wantedHt, donatorHt));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout comes first so that setupInputs and the base toolbar lookup in super.onCreate
        // can find their views.
        this.setContentView(R.layout.activity_total_transfusion);
        this.setupInputs();
        super.onCreate(savedInstanceState);
    }

    /**
     * Same caching as the base class but with this class's own map, which the base toolbar lookup
     * also goes through.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
