/*
 * Converts one numeric input by a factor of ten. The activity watches its single EditText, and
 * after each edit the text is parsed through parseOrZero, multiplied by 10 and written to the
 * result view with two decimals.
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

import kotlin.jvm.internal.Intrinsics;

public final class ConversionActivity extends BaseCalculatorActivity implements TextWatcher {

    private HashMap viewCache;

    private final void updateResult(String inputValue) {
        TextView resultView = (TextView) this.findCachedView(Ids.result_value_c);
        Intrinsics.checkExpressionValueIsNotNull(resultView, "result_value_c");
        // Parsing is left to parseOrZero. Its double result promotes 10.0F to double, so a parsed
        // 2.5 shows "25.00" in the default locale's number format.
        double parsedValue = FloatParserKt.parseOrZero(inputValue);
        String format = "%.2f";
        Object[] args = new Object[]{
                10.0F * parsedValue
        };
        String res = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(res, "java.lang.String.format(format, *args)");
        resultView.setText((CharSequence) res);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        this.updateResult(String.valueOf(s));
    }

    // Looks each view up by id once and keeps it for later calls.
    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the watcher is attached, since findCachedView searches the
        // current content view.
        this.setContentView(R.layout.activity_conversion);
        ((EditText) this.findCachedView(Ids.input_c)).addTextChangedListener((TextWatcher) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
