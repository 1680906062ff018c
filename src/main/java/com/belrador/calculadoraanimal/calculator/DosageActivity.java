/*
 * Computes a minimum and maximum dose from a weight and a dosage range. The three inputs share
 * this activity as their watcher, and each edit recomputes both outputs as the weight times the
 * matching dosage. A unit picker sets selectedUnit and relabels the selector, both dosage inputs
 * and both outputs from two string arrays read at the same index. The chosen unit goes into the
 * saved-state bundle and is reapplied on restore.
 */
package com.belrador.calculadoraanimal.calculator;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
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

public final class DosageActivity extends BaseCalculatorActivity implements TextWatcher {

    public static final DosageActivity.Companion Companion = new DosageActivity.Companion(null);
    private HashMap viewCache;
    /**
     * Index into dosage_units and dosage_output_units; it defaults to 0 and is saved under the key
     * "unit".
     */
    private int selectedUnit;

    /**
     * Multiplies the two parsed values and formats the product with two decimals. There is no
     * separate non-zero check; parsing each string is left to parseOrZero. Example: weight "12"
     * and dosage "0.5" give "6.00".
     */
    private final String computeProduct(String weightEditValue, String infusionRateValue) {
        String format = "%.2f";
        Object[] args = new Object[]{
                FloatParserKt.parseOrZero(weightEditValue) * FloatParserKt.parseOrZero(infusionRateValue)
        };
        String res = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(res, "java.lang.String.format(format, *args)");
        return res;
    }

    /**
     * Updates five labels: the selector and both input units read dosage_units, and both output
     * units read dosage_output_units. The index must be valid in both arrays; dialog rows come
     * from dosage_units, so dosage_output_units needs at least as many entries.
     */
    private final void setUnit(int unitType) {
        this.selectedUnit = unitType;
        TextView unitView = (TextView) this.findCachedView(Ids.select_unit);
        Intrinsics.checkExpressionValueIsNotNull(unitView, "select_unit");
        String unitLabel = this.getResources().getStringArray(R.array.dosage_units)[unitType];
        unitView.setText((CharSequence) unitLabel);
        TextView labelView = (TextView) this.findCachedView(Ids.input_dosage_unit_min);
        Intrinsics.checkExpressionValueIsNotNull(labelView, "input_dosage_unit_min");
        unitLabel = this.getDosageUnit(unitType);
        labelView.setText((CharSequence) unitLabel);
        labelView = (TextView) this.findCachedView(Ids.input_dosage_unit_max);
        Intrinsics.checkExpressionValueIsNotNull(labelView, "input_dosage_unit_max");
        unitLabel = this.getDosageUnit(unitType);
        labelView.setText((CharSequence) unitLabel);
        labelView = (TextView) this.findCachedView(Ids.output_dosage_min_unit);
        Intrinsics.checkExpressionValueIsNotNull(labelView, "output_dosage_min_unit");
        unitLabel = this.getDosageOutputUnit(unitType);
        labelView.setText((CharSequence) unitLabel);
        labelView = (TextView) this.findCachedView(Ids.output_dosage_max_unit);
        Intrinsics.checkExpressionValueIsNotNull(labelView, "output_dosage_max_unit");
        unitLabel = this.getDosageOutputUnit(unitType);
        labelView.setText((CharSequence) unitLabel);
    }

    /**
     * Reads the resource array on each call; setUnit calls this twice per unit change.
     */
    private final String getDosageUnit(int unitType) {
        String unitLabel = this.getResources().getStringArray(R.array.dosage_units)[unitType];
        return unitLabel;
    }

    private final String getDosageOutputUnit(int unitType) {
        String unitLabel = this.getResources().getStringArray(R.array.dosage_output_units)[unitType];
        return unitLabel;
    }

    /**
     * Registers the watcher on all three inputs and makes the selector open the unit dialog with a
     * drop-down arrow at its end side. It then applies the current unit so every label is filled
     * before any restore.
     */
    private final void setupInputs() {
        ((TextInputEditText) this.findCachedView(Ids.input_weight_d)).addTextChangedListener((TextWatcher) this);
        ((EditText) this.findCachedView(Ids.input_dosage_min)).addTextChangedListener((TextWatcher) this);
        ((EditText) this.findCachedView(Ids.input_dosage_max)).addTextChangedListener((TextWatcher) this);
        ((TextView) this.findCachedView(Ids.select_unit))
                .setOnClickListener((OnClickListener) (new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        DosageActivity.this.showUnitDialog();
                    }
                }));
        ((TextView) this.findCachedView(Ids.select_unit))
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        (Drawable) null, (Drawable) null,
                        ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_arrow_drop_down, (Theme) null),
                        (Drawable) null);
        this.setUnit(this.selectedUnit);
    }

    /**
     * The dialog rows and the selector label both come from dosage_units, so a tapped index maps
     * straight to the label that row showed. The list view exists only after create(), so styling
     * sits between create and show; Cancel just dismisses.
     */
    private final void showUnitDialog() {
        Context context = (Context) this;
        AlertDialog alertDialog = (new Builder(context))
                .setItems(R.array.dosage_units, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int index) {
                        DosageActivity.this.setUnit(index);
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
        // Which field changed is ignored, and all three are reread so both outputs track the
        // current weight. The TextInputEditText text goes through String.valueOf, and the plain
        // EditTexts through toString.
        Intrinsics.checkParameterIsNotNull(s, "s");
        TextInputEditText weightInput = (TextInputEditText) this.findCachedView(Ids.input_weight_d);
        Intrinsics.checkExpressionValueIsNotNull(weightInput, "input_weight_d");
        String weightValue = String.valueOf(weightInput.getText());
        EditText dosageInput = (EditText) this.findCachedView(Ids.input_dosage_min);
        Intrinsics.checkExpressionValueIsNotNull(dosageInput, "input_dosage_min");
        String dosageMin = dosageInput.getText().toString();
        dosageInput = (EditText) this.findCachedView(Ids.input_dosage_max);
        Intrinsics.checkExpressionValueIsNotNull(dosageInput, "input_dosage_max");
        String dosageMax = dosageInput.getText().toString();
        TextView resultView = (TextView) this.findCachedView(Ids.output_dosage_min);
        Intrinsics.checkExpressionValueIsNotNull(resultView, "output_dosage_min");
        // Min and max share the weight: weight "20" with min "0.1" and max "0.25" show "2.00" and
        // "5.00".
        String result = this.computeProduct(weightValue, dosageMin);
        resultView.setText((CharSequence) result);
        resultView = (TextView) this.findCachedView(Ids.output_dosage_max);
        Intrinsics.checkExpressionValueIsNotNull(resultView, "output_dosage_max");
        result = this.computeProduct(weightValue, dosageMax);
        resultView.setText((CharSequence) result);
    }

    // Looks each view up by id once and keeps it for later calls.
    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup is cached as null and retried on the next call, because get cannot tell it
        // apart from an absent key.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before setupInputs so the cached lookups find this layout.
        this.setContentView(R.layout.activity_dosage);
        this.setupInputs();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring after the super call means the saved unit replaces the default labels that
        // setupInputs applied; a missing key falls back to unit 0.
        if (savedInstanceState != null) {
            this.setUnit(savedInstanceState.getInt("unit", 0));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "unit" must match the one read in onRestoreInstanceState. The stored value is
        // the last index passed to setUnit.
        if (outState != null) {
            outState.putInt("unit", this.selectedUnit);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    /**
     * Holder with no members. Only the static Companion field creates it, through the marker
     * constructor that delegates to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
