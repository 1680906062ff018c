/*
 * Opens each calculator screen on its own, types into its fields and reads the shown results, all
 * of which carry two decimals. type relies on the screens updating from text watchers, so a result
 * can be read right after setText without idling. Dialogs are driven through ShadowAlertDialog,
 * and any state that must last is checked after controller.recreate(). The expected numbers serve
 * as worked examples of each formula.
 */
package com.belrador.calculadoraanimal.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrador.calculadoraanimal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CalculatorScreensTest {

    /**
     * setup() takes the screen through create, start, resume and visible, so its listeners are
     * attached before any typing.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the label at an index of a string array, so the unit checks need no hard-coded
     * text.
     */
    private static String unit(Activity screen, int array, int index) {
        return screen.getResources().getStringArray(array)[index];
    }

    @Test
    public void conversionMultipliesTheConcentrationByTen() {
        ConversionActivity screen = open(ConversionActivity.class);
        type(screen, R.id.input_c, "2.5");
        // 2.5 times ten is 25, shown as 25.00.
        assertEquals("25.00", shown(screen, R.id.result_value_c));
    }

    @Test
    public void aLoneDecimalPointCountsAsZero() {
        ConversionActivity conversion = open(ConversionActivity.class);
        // A lone point parses as zero rather than failing.
        type(conversion, R.id.input_c, ".");
        assertEquals("0.00", shown(conversion, R.id.result_value_c));
        TotalTransfusionActivity transfusion = open(TotalTransfusionActivity.class);
        type(transfusion, R.id.input_receptor_tt, "20");
        type(transfusion, R.id.input_wanted_tt, "35");
        type(transfusion, R.id.input_donator_tt, "60");
        // A weight of just a point counts as zero and zeroes the result, even with the other three
        // fields filled.
        type(transfusion, R.id.input_weight_tt, ".");
        assertEquals("0.00", shown(transfusion, R.id.result_value_tt));
    }

    @Test
    public void dosageMultipliesTheWeightAndKeepsThePickedUnit() {
        ActivityController<DosageActivity> controller = Robolectric.buildActivity(DosageActivity.class).setup();
        DosageActivity screen = controller.get();
        type(screen, R.id.input_weight_d, "12");
        type(screen, R.id.input_dosage_min, "0.5");
        type(screen, R.id.input_dosage_max, "2");
        // 12 × 0.5 = 6 and 12 × 2 = 24.
        assertEquals("6.00", shown(screen, R.id.output_dosage_min));
        assertEquals("24.00", shown(screen, R.id.output_dosage_max));

        screen.findViewById(R.id.select_unit).performClick();
        // Index 1 picks one entry from each of two arrays: dosage_units for the input labels and
        // dosage_output_units for the output labels.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(unit(screen, R.array.dosage_units, 1), shown(screen, R.id.input_dosage_unit_max));
        assertEquals(unit(screen, R.array.dosage_output_units, 1), shown(screen, R.id.output_dosage_min_unit));

        // The picked unit survives recreation and is shown on select_unit itself.
        screen = controller.recreate().get();
        assertEquals(unit(screen, R.array.dosage_units, 1), shown(screen, R.id.select_unit));
        assertEquals(unit(screen, R.array.dosage_output_units, 1), shown(screen, R.id.output_dosage_max_unit));
    }

    @Test
    public void fluidInfusionUsesTheChosenSpeciesForTheShockRates() {
        ActivityController<FluidInfusionActivity> controller =
                Robolectric.buildActivity(FluidInfusionActivity.class).setup();
        FluidInfusionActivity screen = controller.get();
        type(screen, R.id.input_weight_fi, "10");
        // The dog rates are 2, 4 and 8 per kg and the shock range is 80 to 90 per kg, so 10 kg
        // gives these values.
        assertEquals("20.00", shown(screen, R.id.result_light));
        assertEquals("40.00", shown(screen, R.id.result_moderate));
        assertEquals("80.00", shown(screen, R.id.result_intense));
        assertEquals("800.00", shown(screen, R.id.result_min_shock));
        assertEquals("900.00", shown(screen, R.id.result_max_shock));

        screen.findViewById(R.id.select_cat).performClick();
        // Picking cat changes the shock range to 50–55 per kg for the weight already typed, with
        // no new input.
        assertEquals("500.00", shown(screen, R.id.result_min_shock));
        assertEquals("550.00", shown(screen, R.id.result_max_shock));

        screen = controller.recreate().get();
        // The species choice survives recreation.
        assertEquals("500.00", shown(screen, R.id.result_min_shock));
    }

    @Test
    public void fluidReplacementMultipliesWeightByThePickedPercent() {
        FluidReplaceActivity screen = open(FluidReplaceActivity.class);
        NumberPicker picker = screen.findViewById(R.id.number_picker_percent);
        assertEquals(5, picker.getMinValue());
        assertEquals(15, picker.getMaxValue());
        picker.setValue(8);
        type(screen, R.id.input_weight_fr, "20");
        // 20 kg at 8% gives 1600.00, that is weight × percent × 10.
        assertEquals("1600.00", shown(screen, R.id.result_value_fr));
    }

    @Test
    public void continuousInfusionNeedsEveryInputAndItsDialogSetsTheUnit() {
        ContinuousInfusionActivity screen = open(ContinuousInfusionActivity.class);
        // The unit starts at index 2 of dosage_units.
        assertEquals(unit(screen, R.array.dosage_units, 2), shown(screen, R.id.select_unit_dosage_ci));
        type(screen, R.id.input_weight_ci, "10");
        type(screen, R.id.input_dosage_ci, "4");
        type(screen, R.id.input_infusion_ci, "2");
        // While the volume is still empty, the averages stay at 0.00.
        assertEquals("0.00", shown(screen, R.id.result_average_vol1_ci));
        type(screen, R.id.input_volume_ci, "5");
        // With all four inputs set, 10, 4, 2 and 5 give a rate of 20.00 and averages of 10.00 and
        // 10000.00.
        assertEquals("20.00", shown(screen, R.id.result_infusion_rate_ci));
        assertEquals("10.00", shown(screen, R.id.result_average_vol1_ci));
        assertEquals("10000.00", shown(screen, R.id.result_average_vol2_ci));

        screen.findViewById(R.id.select_unit_dosage_ci).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists continuous_units, yet the button then shows the dosage_units entry at
        // the same index.
        assertEquals(unit(screen, R.array.continuous_units, 0), shadowOf(dialog).getItems()[0].toString());
        shadowOf(dialog).clickOnItem(0);
        assertEquals(unit(screen, R.array.dosage_units, 0), shown(screen, R.id.select_unit_dosage_ci));
    }

    @Test
    public void totalTransfusionGivesTheBloodVolume() {
        TotalTransfusionActivity screen = open(TotalTransfusionActivity.class);
        type(screen, R.id.input_weight_tt, "10");
        type(screen, R.id.input_receptor_tt, "20");
        type(screen, R.id.input_wanted_tt, "35");
        type(screen, R.id.input_donator_tt, "60");
        // Weight 10, receptor 20, wanted 35 and donor 60 give 175.00. A donor of 0 shows 0.00
        // instead of an infinite or undefined number.
        assertEquals("175.00", shown(screen, R.id.result_value_tt));
        type(screen, R.id.input_donator_tt, "0");
        assertEquals("0.00", shown(screen, R.id.result_value_tt));
    }

    @Test
    public void animalAgeGivesHumanYears() {
        AnimalAgeActivity screen = open(AnimalAgeActivity.class);
        type(screen, R.id.input_age, "10");
        assertEquals("56.00", shown(screen, R.id.result_age));
        // An emptied field counts as age zero.
        type(screen, R.id.input_age, "");
        assertEquals("0.00", shown(screen, R.id.result_age));
    }

    @Test
    public void animalAgeCountsEachStageInProportion() {
        AnimalAgeActivity screen = open(AnimalAgeActivity.class);
        // Each pair traces the stages: 0.5 × 15 = 7.5, 15 + 0.5 × 9 = 19.5, and 24 + 1 × 4 = 28
        // for age 3.
        String[][] cases = {{"0.5", "7.50"}, {"1", "15.00"}, {"1.5", "19.50"}, {"2", "24.00"}, {"3", "28.00"}};
        for (String[] ageAndHumanYears : cases) {
            type(screen, R.id.input_age, ageAndHumanYears[0]);
            // The age is the assertion message, so a failure names its case.
            assertEquals(ageAndHumanYears[0], ageAndHumanYears[1], shown(screen, R.id.result_age));
        }
    }

    @Test
    public void tappingTheInfoHeaderShowsAndHidesTheDescription() {
        ConversionActivity screen = open(ConversionActivity.class);
        TextView text = screen.findViewById(R.id.expandable);
        View icon = screen.findViewById(R.id.expand_icon);
        assertEquals(View.GONE, text.getVisibility());
        screen.findViewById(R.id.header_layout).performClick();
        // Idling for a second lets the expand animation end before visibility and rotation are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(screen.getString(R.string.conversion_desc), text.getText().toString());
        // The icon turns 180 degrees per tap and keeps counting, so the second tap reaches 360
        // rather than 0.
        assertEquals(180f, icon.getRotation(), 0.01f);
        screen.findViewById(R.id.header_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(360f, icon.getRotation(), 0.01f);
    }

    @Test
    public void homeOnTheToolbarClosesTheCalculator() {
        TotalTransfusionActivity screen = open(TotalTransfusionActivity.class);
        // The toolbar's home item finishes the screen.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
