package com.belrador.calculadoraanimal.calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.belrador.calculadoraanimal.AppResources.Ids;
import com.belrador.calculadoraanimal.R;

/**
 * Screen with one age in years whose equivalent in human years is shown on every edit.
 */
public final class AnimalAgeActivity extends BaseCalculatorActivity implements TextWatcher {

    /**
     * The first year counts 15, the second 9 more and each year after that 4 more, fractions in
     * proportion within their stage. Example: 10 gives 56.
     */
    private final float humanYears(float age) {
        // Zero gives 0, and a negative age gives a negative result. Example: 0.5 gives 7.5.
        if (age <= 1.0F) {
            return age * 15.0F;
        }
        if (age <= 2.0F) {
            // Example: 1.5 gives 15 + 0.5 × 9 = 19.5.
            return 15.0F + (age - 1.0F) * 9.0F;
        }
        // Example: 3 gives 24 + 1 × 4 = 28.
        return 24.0F + (age - 2.0F) * 4.0F;
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextView resultView = (TextView) this.findCachedView(Ids.result_age);
        // The result uses the default locale, so the decimal separator may be a comma. Empty or
        // unparsable text shows 0.00.
        resultView.setText(String.format("%.2f", this.humanYears(FloatParserKt.parseOrZero(String.valueOf(s)))));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_animal_age);
        ((EditText) this.findCachedView(Ids.input_age)).addTextChangedListener(this);
        super.onCreate(savedInstanceState);
    }
}
