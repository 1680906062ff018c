/*
 * Fluid replacement calculator that shows weight × percent × 10 with two decimals. It recomputes
 * when the weight text changes, using the picker's current value, and when the picker moves, using
 * the current weight text, so both inputs feed the same showReplacementVolume. The percent picker
 * is limited to 5 through 15 and is given a custom divider drawable by reflection.
 */
package com.belrador.calculadoraanimal.calculator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrador.calculadoraanimal.R;
import com.belrador.calculadoraanimal.component.CallerLocation;
import com.belrador.calculadoraanimal.AppResources.Ids;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public final class FluidReplaceActivity extends BaseCalculatorActivity implements TextWatcher {
    private HashMap viewCache;
    public static final FluidReplaceActivity.Companion Companion = new FluidReplaceActivity.Companion();
    private static final String logTag;
    /**
     * Example: weight "20" and percent 8 give 20 × 8 × 10 = 1600.00, and text that parseOrZero
     * maps to 0 gives 0.00.
     */
    private final void showReplacementVolume(String weight, int percent) {
        TextView resultView = (TextView)this.findCachedView(Ids.result_value_fr);
        Object[] args = new Object[]{FloatParserKt.parseOrZero(weight) * (float)percent * (float)10};
        String formatted = String.format("%.2f", Arrays.copyOf(args, args.length));
        resultView.setText((CharSequence)formatted);
    }

    private final void setupInputs() {
        EditText weightInput = (EditText)this.findCachedView(Ids.input_weight_fr);
        weightInput.addTextChangedListener((TextWatcher)this);
        NumberPicker percentPicker = (NumberPicker)this.findCachedView(Ids.number_picker_percent);
        // The whole values 5 through 15 are passed to the formula unchanged as the percent.
        percentPicker.setMinValue(5);
        percentPicker.setMaxValue(15);
        this.applyCustomDivider(percentPicker);
        percentPicker.setOnValueChangedListener((NumberPicker.OnValueChangeListener)(new NumberPicker.OnValueChangeListener() {
            @Override
            public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                FluidReplaceActivity activity = FluidReplaceActivity.this;
                EditText input = (EditText)activity.findCachedView(Ids.input_weight_fr);
                // Uses newValue from the callback rather than reading the picker back.
                activity.showReplacementVolume(input.getText().toString(), newValue);
            }
        }));
    }

    // Swaps the picker's private divider drawable through reflection.
    private final void applyCustomDivider(NumberPicker numberPickerInstance) {
        // getDeclaredFields lists only fields declared on NumberPicker itself; if none has the
        // name checked below, the default divider stays.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        int count = pickerFields.length;

        for(int i = 0; i < count; ++i) {
            Field pf = pickerFields[i];
            if ("mSelectionDivider".equals(pf.getName())) {
                // Access is opened before set, which would otherwise throw IllegalAccessException,
                // one of the exceptions caught below.
                pf.setAccessible(true);

                try {
                    Drawable customDivider = (Drawable)(ContextCompat.getDrawable((Context)this, R.drawable.custom_divider));
                    pf.set(numberPickerInstance, customDivider);
                } catch (IllegalArgumentException e) {
                    Log.e(logTag, "Illegal Argument Exception", (Throwable)e);
                } catch (Resources.NotFoundException e) {
                    Log.e(logTag, "Resources NotFound", (Throwable)e);
                } catch (IllegalAccessException e) {
                    Log.e(logTag, "Illegal Access Exception", (Throwable)e);
                }
                // Stops after the first matching field, whether the swap succeeded or an exception
                // was logged.
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        NumberPicker percentPicker = (NumberPicker)this.findCachedView(Ids.number_picker_percent);
        // String.valueOf turns a null Editable into the text "null" instead of throwing.
        this.showReplacementVolume(String.valueOf(s), percentPicker.getValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupInputs needs this layout's views, and super.onCreate runs after it because the
        // base toolbar lookup also needs the layout.
        this.setContentView(R.layout.activity_fluid_repleacement);
        this.setupInputs();
        super.onCreate(savedInstanceState);
    }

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

    static {
        // Computed once when the class loads and used as the tag for the error logs in
        // applyCustomDivider.
        logTag = CallerLocation.INSTANCE.describeCaller();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
