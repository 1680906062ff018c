/*
 * Runs a continuous-infusion calculator screen. Four numeric fields all report edits to the
 * activity itself as a TextWatcher, and every edit rereads all four fields and rewrites three
 * result views. A tappable unit selector opens a list dialog whose chosen index is stored in
 * selectedUnit and shown as a label. Views come from findCachedView, which needs the layout in
 * place, so onCreate sets the content view, then wires the inputs, then calls the base onCreate.
 */
package com.belrador.calculadoraanimal.calculator;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrador.calculadoraanimal.R;
import com.belrador.calculadoraanimal.AppResources.Ids;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContinuousInfusionActivity extends BaseCalculatorActivity implements TextWatcher {

    public static final ContinuousInfusionActivity.Companion Companion =
            new ContinuousInfusionActivity.Companion(null);
    private HashMap viewCache;
    /**
     * Index into the dosage_units label array; it starts at 2, so setupInputs first shows the
     * entry at index 2.
     */
    private int selectedUnit = 2;

    /**
     * Returns the product of both values with two decimals, or "0.00" unless allValuesNonZero
     * passes for both. Example: "10" and "2.5" give "25.00".
     */
    private final String computeInfusionRate(String weightValue, String dosageValue) {
        String result;
        // Float.parseFloat runs only inside this branch, so only on values that passed the
        // base-class check; the else branch formats 0.0F to keep the same two-decimal shape.
        if (this.allValuesNonZero(new String[]{weightValue, dosageValue})) {
            String format = "%.2f";
            Object[] args = new Object[]{
                    Float.parseFloat(weightValue) * Float.parseFloat(dosageValue)
            };
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices; Arrays.copyOf hands a copy of the one-element array over as the
            // varargs.
            result = String.format(format, Arrays.copyOf(args, args.length));
        } else {
            String format = "%.2f";
            Object[] args = new Object[]{0.0F};
            result = String.format(format, Arrays.copyOf(args, args.length));
        }

        Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
        return result;
    }

    /**
     * Returns first times third divided by second with two decimals, or "0.00" when
     * allValuesNonZero rejects the three. Example: "10", "4", "2" give 10 * 2 / 4 = "5.00".
     * afterTextChanged passes the dosage, infusion and volume fields in that order.
     */
    private final String computeAverageVolume(
            String weightValue,
            String dosageValue,
            String infusionRateValue
    ) {
        String result;
        if (this.allValuesNonZero(new String[]{weightValue, dosageValue, infusionRateValue})) {
            String format = "%.2f";
            Object[] args = new Object[]{
                    Float.parseFloat(weightValue) * Float.parseFloat(infusionRateValue) /
                            Float.parseFloat(dosageValue)
            };
            result = String.format(format, Arrays.copyOf(args, args.length));
        } else {
            String format = "%.2f";
            Object[] args = new Object[]{0.0F};
            result = String.format(format, Arrays.copyOf(args, args.length));
        }

        Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
        return result;
    }

    /**
     * Same quotient as computeAverageVolume scaled by 1000, so "10", "4", "2" give 5 * 1000 =
     * "5000.00"; the multiply happens after the divide, in float, before rounding to two decimals.
     */
    private final String computeVolumeInMl(
            String weightValue,
            String dosageValue,
            String infusionRateValue
    ) {
        String result;
        if (this.allValuesNonZero(new String[]{weightValue, dosageValue, infusionRateValue})) {
            String format = "%.2f";
            Object[] args = new Object[]{
                    Float.parseFloat(weightValue) * Float.parseFloat(infusionRateValue) /
                            Float.parseFloat(dosageValue) * 1000.0F
            };
            result = String.format(format, Arrays.copyOf(args, args.length));
        } else {
            String format = "%.2f";
            Object[] args = new Object[]{0.0F};
            result = String.format(format, Arrays.copyOf(args, args.length));
        }

        Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
        return result;
    }

    /**
     * The index comes from selectedUnit at setup or from a row tapped in the continuous_units
     * dialog. It must lie within dosage_units or the array lookup throws.
     */
    private final void setUnit(int unitType) {
        this.selectedUnit = unitType;
        TextView unitView = (TextView) this.findCachedView(Ids.select_unit_dosage_ci);
        Intrinsics.checkExpressionValueIsNotNull(unitView, "select_unit_dosage_ci");
        String unitLabel = this.getResources().getStringArray(R.array.dosage_units)[unitType];
        unitView.setText((CharSequence) unitLabel);
    }

    /**
     * Makes the selector open the unit dialog and draws a drop-down arrow at its end side. It then
     * shows the starting unit label and registers this activity on all four inputs, so any edit
     * reaches afterTextChanged.
     */
    private final void setupInputs() {
        ((TextView) this.findCachedView(Ids.select_unit_dosage_ci)).setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View it) {
                ContinuousInfusionActivity.this.showUnitDialog();
            }
        }));
        ((TextView) this.findCachedView(Ids.select_unit_dosage_ci)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                (Drawable) null,
                (Drawable) null,
                ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_arrow_drop_down, (Theme) null),
                (Drawable) null);
        this.setUnit(this.selectedUnit);
        ((EditText) this.findCachedView(Ids.input_weight_ci)).addTextChangedListener((TextWatcher) this);
        ((EditText) this.findCachedView(Ids.input_dosage_ci)).addTextChangedListener((TextWatcher) this);
        ((EditText) this.findCachedView(Ids.input_infusion_ci)).addTextChangedListener((TextWatcher) this);
        ((EditText) this.findCachedView(Ids.input_volume_ci)).addTextChangedListener((TextWatcher) this);
    }

    /**
     * Tapping a row passes its index straight to setUnit, and the dialog closes itself; Cancel has
     * no listener and only dismisses. The list view exists only after create(), which is why the
     * divider and white background are set between create and show.
     */
    private final void showUnitDialog() {
        Context context = (Context) this;
        AlertDialog alertDialog = (new Builder(context))
                .setItems(R.array.continuous_units, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int index) {
                        ContinuousInfusionActivity.this.setUnit(index);
                    }
                }))
                .setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null)
                .create();
        Intrinsics.checkExpressionValueIsNotNull(alertDialog, "alertDialog");
        ListView listView = alertDialog.getListView();
        Intrinsics.checkExpressionValueIsNotNull(listView, "alertDialog.listView");
        listView.setDividerHeight(0);
        alertDialog.getListView().setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        alertDialog.show();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is only null-checked. Which field changed is ignored and all four are
        // reread, so the results always match the fields' current text.
        Intrinsics.checkParameterIsNotNull(s, "s");
        EditText input = (EditText) this.findCachedView(Ids.input_weight_ci);
        Intrinsics.checkExpressionValueIsNotNull(input, "input_weight_ci");
        String weightValue = input.getText().toString();
        input = (EditText) this.findCachedView(Ids.input_dosage_ci);
        Intrinsics.checkExpressionValueIsNotNull(input, "input_dosage_ci");
        String dosageValue = input.getText().toString();
        input = (EditText) this.findCachedView(Ids.input_infusion_ci);
        Intrinsics.checkExpressionValueIsNotNull(input, "input_infusion_ci");
        String infusionRateValue = input.getText().toString();
        EditText volumeInput = (EditText) this.findCachedView(Ids.input_volume_ci);
        Intrinsics.checkExpressionValueIsNotNull(volumeInput, "input_volume_ci");
        String volumeValue = volumeInput.getText().toString();
        TextView resultView = (TextView) this.findCachedView(Ids.result_infusion_rate_ci);
        Intrinsics.checkExpressionValueIsNotNull(resultView, "result_infusion_rate_ci");
        // The rate uses the weight and infusion fields, e.g. weight "10" and infusion "2.5" show
        // "25.00".
        String result = this.computeInfusionRate(weightValue, infusionRateValue);
        resultView.setText((CharSequence) result);
        resultView = (TextView) this.findCachedView(Ids.result_average_vol1_ci);
        Intrinsics.checkExpressionValueIsNotNull(resultView, "result_average_vol1_ci");
        // Dosage, infusion and volume go in as the first, second and third arguments: "10", "4",
        // "2" show "5.00" here and "5000.00" below.
        result = this.computeAverageVolume(dosageValue, infusionRateValue, volumeValue);
        resultView.setText((CharSequence) result);
        resultView = (TextView) this.findCachedView(Ids.result_average_vol2_ci);
        Intrinsics.checkExpressionValueIsNotNull(resultView, "result_average_vol2_ci");
        result = this.computeVolumeInMl(dosageValue, infusionRateValue, volumeValue);
        resultView.setText((CharSequence) result);
    }

    // Looks each view up by id once and keeps it for later calls.
    @Override
    public View findCachedView(int viewId) {
        // The map is created lazily on the first lookup and keyed by the boxed view id.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A missing view is stored as null, and get returns null for it again, so later calls
        // repeat the findViewById lookup.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the null check runs here; all recalculation happens in afterTextChanged.
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set before setupInputs so its view lookups find the layout; the base
        // onCreate runs after both.
        this.setContentView(R.layout.activity_continuous_infusion);
        this.setupInputs();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    /**
     * Empty holder. The public constructor taking DefaultConstructorMarker just delegates to the
     * private one, and the static Companion field is the only instance made here.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
