/*
 * Builds the menu of calculator entries, each pairing a CalculatorId with drawable, title and
 * description resource ids. The constructor fills one list in display order, and listItems then
 * adjusts that list for the user's premium state, either appending a remove-ads entry or dropping
 * the ad slot entry. Each private builder returns a fresh CalculatorEntry. Only the ad slot entry
 * is also kept in a field, so that it can be found in the list again later.
 */
package com.belrador.calculadoraanimal.calculator;

import android.util.Log;

import com.belrador.calculadoraanimal.R;
import com.belrador.calculadoraanimal.component.CallerLocation;

import java.util.ArrayList;

public final class CalculatorMenu {
    public static final Companion Companion = new Companion();

    private static final String tag = CallerLocation.INSTANCE.describeCaller();
    /**
     * This is the same instance that is inserted into items, so listItems can remove exactly this
     * entry for premium users.
     */
    private final CalculatorEntry adItem;
    private ArrayList<CalculatorEntry> items;
    {
        // The instance initializer runs before the constructor body, so the list already exists
        // when the constructor adds to it.
        items = new ArrayList<>();
    }
    public CalculatorMenu() {
        // The ad entry is built first so that the field and the list hold one object. The add
        // order below is the display order: the ad slot sits at index 4, after four calculators
        // and before the other three, for eight entries in total.
        adItem = buildAdItem();
        items.add(buildConversionItem());
        items.add(buildDosageItem());
        items.add(buildAnimalAgeItem());
        items.add(buildFluidInfusionItem());
        items.add(adItem);

        items.add(buildFluidReplacementItem());
        items.add(buildContinuousInfusionItem());
        items.add(buildTransfusionTotalItem());
    }

    private CalculatorEntry buildConversionItem() {
        return new CalculatorEntry(
                CalculatorId.ID_CALC_CONVERSION,
                Integer.valueOf(R.drawable.ic_conversion),
                Integer.valueOf(R.string.calc_conversion_perc_mg),
                Integer.valueOf(R.string.conversion_desc));
    }

    private CalculatorEntry buildDosageItem() {
        return new CalculatorEntry(
                CalculatorId.ID_CALC_DOSAGE,
                Integer.valueOf(R.drawable.ic_dosage),
                Integer.valueOf(R.string.calc_dosage),
                Integer.valueOf(R.string.dosage_desc));
    }

    private CalculatorEntry buildAnimalAgeItem() {
        return new CalculatorEntry(
                CalculatorId.ID_CALC_ANIMAL_AGE,
                Integer.valueOf(R.drawable.ic_age),
                Integer.valueOf(R.string.calc_animal_age),
                Integer.valueOf(R.string.animal_age_desc));
    }

    private CalculatorEntry buildFluidInfusionItem() {
        return new CalculatorEntry(
            CalculatorId.ID_CALC_FLUID_INFUSION,
            Integer.valueOf(R.drawable.ic_fluid_infusion),
            Integer.valueOf(R.string.calc_fluid_infusion),
            Integer.valueOf(R.string.fluid_infusion_desc));
    }

    // Ad slot entry: only the id is given, the other fields take their defaults.
    private CalculatorEntry buildAdItem() {
        return new CalculatorEntry(CalculatorId.ID_ADMOB, null, null, null);
    }

    private CalculatorEntry buildFluidReplacementItem() {
        return new CalculatorEntry(
                CalculatorId.ID_CALC_FLUID_REPLACEMENT,
                Integer.valueOf(R.drawable.ic_fluid_replacement),
                Integer.valueOf(R.string.calc_fluid_replacement),
                Integer.valueOf(R.string.fluid_replacement_desc));
    }

    private CalculatorEntry buildContinuousInfusionItem() {
        return new CalculatorEntry(
                CalculatorId.ID_CALC_CONTINUOUS_INFUSION,
                Integer.valueOf(R.drawable.ic_continuous_infusion),
                Integer.valueOf(R.string.calc_continuous_infusion),
                Integer.valueOf(R.string.continuous_infusion_desc));
    }

    private CalculatorEntry buildTransfusionTotalItem() {
        return new CalculatorEntry(
                CalculatorId.ID_CALC_TRANSFUSION_TOTAL,
                Integer.valueOf(R.drawable.ic_transfusion_total),
                Integer.valueOf(R.string.calc_total_transfusion),
                Integer.valueOf(R.string.total_transfusion_desc));
    }

    /**
     * The constructor does not add this entry; only listItems appends it, for users without
     * premium.
     */
    private CalculatorEntry buildRemoveAdsItem() {
        return new CalculatorEntry(
                CalculatorId.ID_REMOVE_ADS,
                Integer.valueOf(R.drawable.ic_remove_ads),
                Integer.valueOf(R.string.remove_ads),
                Integer.valueOf(R.string.remove_ads_summary));
    }

    /**
     * Changes the menu's own list in place and returns that same object, so each change carries
     * into later calls. Example right after construction: passing false appends the remove-ads
     * entry, giving nine entries with it last; passing true removes the ad slot, leaving seven.
     */
    public final ArrayList<CalculatorEntry> listItems(boolean isPremium) {
        Log.d(tag, "getList - is premium: " + isPremium);
        if (!isPremium) {
            items.add(buildRemoveAdsItem());
        } else {
            items.remove(adItem);
        }
        return items;
    }

    public static final class Companion {
        private Companion(){
        }
    }
}
