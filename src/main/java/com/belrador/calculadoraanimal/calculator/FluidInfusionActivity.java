/*
 * Fluid rate calculator with a dog or cat choice: each edit of the weight field and each species
 * tap reparses the weight with parseOrZero and rewrites five result views with two-decimal values.
 * Three results scale the weight by 2, 4 and 8 for either species, and the two shock bounds use 80
 * and 90 for a dog or 50 and 55 for a cat. dogSelected is the only state the formulas share.
 * selectDog and selectCat set it, swap the zoom and fade animations between the two icons and
 * recompute, and the flag is saved and restored across recreation under the key "selection".
 */
package com.belrador.calculadoraanimal.calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrador.calculadoraanimal.R;
import com.belrador.calculadoraanimal.component.CallerLocation;
import com.belrador.calculadoraanimal.AppResources.Ids;

import java.util.Arrays;
import java.util.HashMap;

public final class FluidInfusionActivity extends BaseCalculatorActivity implements TextWatcher {
    /**
     * Separate from the base class's private cache; since findCachedView is overridden, base-class
     * lookups such as the toolbar also go through this map.
     */
    private HashMap viewCache;
    public static final FluidInfusionActivity.Companion Companion = new FluidInfusionActivity.Companion();
    private static final String logTag;
    private AnimationSet animIn;
    private AnimationSet animOut;
    /**
     * Starts as dog, which matches the faded cat icon that setupInputs animates on creation.
     */
    private boolean dogSelected = true;
    /**
     * Example with weight 10: light 20.00, moderate 40.00, intense 80.00, shock 800.00 to 900.00
     * for a dog or 500.00 to 550.00 for a cat. String.format without a Locale uses the default
     * locale, so the decimal separator follows the device.
     */
    private final void showResults(float weight) {
        TextView resultView;
        resultView = (TextView)this.findCachedView(Ids.result_light);
        Object[] args = new Object[]{this.doubleDose(weight)};
        String formatted = String.format("%.2f", Arrays.copyOf(args, args.length));
        resultView.setText((CharSequence)formatted);
        resultView = (TextView)this.findCachedView(Ids.result_moderate);
        args = new Object[]{this.quadrupleDose(weight)};
        formatted = String.format("%.2f", Arrays.copyOf(args, args.length));
        resultView.setText((CharSequence)formatted);
        resultView = (TextView)this.findCachedView(Ids.result_intense);
        args = new Object[]{this.octupleDose(weight)};
        formatted = String.format("%.2f", Arrays.copyOf(args, args.length));
        resultView.setText((CharSequence)formatted);
        resultView = (TextView)this.findCachedView(Ids.result_min_shock);
        args = new Object[]{this.minShockRate(weight)};
        formatted = String.format("%.2f", Arrays.copyOf(args, args.length));
        resultView.setText((CharSequence)formatted);
        resultView = (TextView)this.findCachedView(Ids.result_max_shock);
        args = new Object[]{this.maxShockRate(weight)};
        formatted = String.format("%.2f", Arrays.copyOf(args, args.length));
        resultView.setText((CharSequence)formatted);
    }

    /**
     * Replays a restored choice through the same path a tap takes, so the icons, the flag and the
     * results all match the saved selection.
     */
    private final void animateSelection(boolean dogSelected) {
        if (dogSelected) {
            this.selectDog();
        } else {
            this.selectCat();
        }

    }

    /**
     * Both sets fill after, so each icon keeps its final zoomed and faded state instead of
     * snapping back. These must exist before setupInputs, which starts animOut.
     */
    private final void initAnimations() {
        this.animIn = new AnimationSet(this, null);
        this.animOut = new AnimationSet(this, null);
        // Zoom and fade play together inside each set; both are loaded with the application
        // context.
        this.animIn.addAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.zoom_in));
        this.animIn.addAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in));
        this.animIn.setFillAfter(true);
        this.animIn.setFillEnabled(true);
        this.animOut.addAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.zoom_out));
        this.animOut.addAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_out));
        this.animOut.setFillAfter(true);
        this.animOut.setFillEnabled(true);
    }

    private final void setupInputs() {
        Log.d(logTag, "setInstances");
        ImageView selectView = (ImageView)this.findCachedView(Ids.select_dog);
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FluidInfusionActivity.this.selectDog();
            }
        });
        selectView = (ImageView)this.findCachedView(Ids.select_cat);
        (selectView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FluidInfusionActivity.this.selectCat();
            }
        });
        // Only the cat icon is animated here; the dog icon stays in its layout state.
        if (this.dogSelected) {
            ImageView catView = (ImageView)this.findCachedView(Ids.select_cat);
            AnimationSet animation = this.animOut;

            catView.startAnimation((Animation)animation);
        }

        // The activity itself is the watcher, and only its afterTextChanged does any work on each
        // edit.
        EditText weightInput = (EditText)this.findCachedView(Ids.input_weight_fi);
        weightInput.addTextChangedListener((TextWatcher)this);
    }

    private final float doubleDose(float value) {
        return value * (float)2;
    }

    private final float quadrupleDose(float value) {
        return value * (float)4;
    }

    private final float octupleDose(float value) {
        return value * (float)8;
    }

    private final float minShockRate(float value) {
        // Reads dogSelected at call time, so the flag must be set before showResults runs, as
        // selectDog and selectCat do.
        return this.dogSelected ? value * (float)80 : value * (float)50;
    }

    private final float maxShockRate(float value) {
        return this.dogSelected ? value * (float)90 : value * (float)55;
    }

    /**
     * Static wrappers that run the same selection as tapping the icons.
     */
    public static final void onDogClicked(FluidInfusionActivity activity) {
        activity.selectDog();
    }

    public static final void onCatClicked(FluidInfusionActivity activity) {
        activity.selectCat();
    }

    private final void selectCat() {
        ImageView imageView = (ImageView)this.findCachedView(Ids.select_cat);
        AnimationSet animation = this.animIn;
        imageView.startAnimation((Animation)animation);
        imageView = (ImageView)this.findCachedView(Ids.select_dog);
        animation = this.animOut;
        imageView.startAnimation((Animation)animation);
        // Set after the animations start but before showResults, whose shock rates depend on it.
        this.dogSelected = false;
        EditText weightInput = (EditText)this.findCachedView(Ids.input_weight_fi);
        this.showResults(FloatParserKt.parseOrZero(weightInput.getText().toString()));
    }

    private final void selectDog() {
        ImageView imageView = (ImageView)this.findCachedView(Ids.select_dog);
        AnimationSet animation = this.animIn;
        imageView.startAnimation((Animation)animation);
        imageView = (ImageView)this.findCachedView(Ids.select_cat);
        animation = this.animOut;
        imageView.startAnimation((Animation)animation);
        this.dogSelected = true;
        EditText weightInput = (EditText)this.findCachedView(Ids.input_weight_fi);
        this.showResults(FloatParserKt.parseOrZero(weightInput.getText().toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field through the cache rather than from s; both refer to the single weight
        // input.
        EditText weightInput = (EditText)this.findCachedView(Ids.input_weight_fi);
        float weight = FloatParserKt.parseOrZero(weightInput.getText().toString());
        this.showResults(weight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and animations must be in place before setupInputs looks up views and starts
        // animOut. super.onCreate runs last because the base class looks up its toolbar in this
        // same layout.
        this.setContentView(R.layout.activity_fluid_infusion);
        this.initAnimations();
        this.setupInputs();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to dog when the key is absent. Restoring happens after onCreate, so the views
        // and animation sets already exist.
        if (savedInstanceState != null) {
            this.animateSelection(savedInstanceState.getBoolean("selection", true));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("selection", this.dogSelected);
        }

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
        // Computed once when the class loads and used as the tag for Log.d in setupInputs.
        logTag = CallerLocation.INSTANCE.describeCaller();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
