/*
 * Checks the launcher's disclaimer gate, the calculator list it builds and how billing results
 * change that list. answerDisclaimer runs the whole gate: it builds the launcher, confirms that
 * the disclaimer was started, clicks the chosen button and hands the result code back. The
 * purchase tests reach the private premiumChecker and billingManager fields by reflection. They
 * then idle the main looper through shownList, so posted billing callbacks take effect before the
 * rows are counted.
 */
package com.belrador.calculadoraanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.belrador.calculadoraanimal.billing.BillingManager;
import com.belrador.calculadoraanimal.calculator.AnimalAgeActivity;
import com.belrador.calculadoraanimal.calculator.ContinuousInfusionActivity;
import com.belrador.calculadoraanimal.calculator.ConversionActivity;
import com.belrador.calculadoraanimal.calculator.DosageActivity;
import com.belrador.calculadoraanimal.calculator.FluidInfusionActivity;
import com.belrador.calculadoraanimal.calculator.FluidReplaceActivity;
import com.belrador.calculadoraanimal.calculator.PremiumChecker;
import com.belrador.calculadoraanimal.calculator.TotalTransfusionActivity;
import com.belrador.calculadoraanimal.setup.DisclaimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/**
 * The tall window lets all nine rows be laid out, which row() depends on, because
 * findViewHolderForAdapterPosition gives null for a row with no attached view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BaseActivityTest {

    /** Starts the launcher, answers the disclaimer it opens with the given button, and hands back the result. */
    private BaseActivity answerDisclaimer(int buttonId) {
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), started.getComponent().getClassName());
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, started).setup().get();
        disclaimer.findViewById(buttonId).performClick();
        // Either button finishes the disclaimer, and the code it set is what the launcher receives
        // next.
        assertTrue(disclaimer.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(disclaimer).getResultCode(), null);
        return main;
    }

    @Test
    public void denyingTheDisclaimerClosesTheApp() {
        // Any result other than RESULT_OK makes the launcher call finish().
        assertTrue(answerDisclaimer(R.id.deny).isFinishing());
    }

    @Test
    public void acceptingTheDisclaimerIsRemembered() {
        assertFalse(answerDisclaimer(R.id.accept).isFinishing());
        // A second launcher reads the stored flag and starts nothing, so there is no next intent.
        BaseActivity next = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /**
     * The expected labels in list order, nine in all: 0 marks position 4, whose label is empty,
     * and remove_ads comes last.
     */
    private static final int[] TITLES = {R.string.calc_conversion_perc_mg, R.string.calc_dosage,
            R.string.calc_animal_age, R.string.calc_fluid_infusion, 0, R.string.calc_fluid_replacement,
            R.string.calc_continuous_infusion, R.string.calc_total_transfusion, R.string.remove_ads};

    private static RecyclerView shownList(BaseActivity main) {
        // Runs posted work first, including the connection callback that the billing client posts.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.calculator_list);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Purchase> unlockPurchase() throws Exception {
        // The last test expects this purchase to fail verification when it goes through
        // BillingManager; handed straight to the purchase handler, it is not checked.
        return Collections.singletonList(new Purchase("{\"productId\":\"unlock\"}", "c2lnbmF0dXJl"));
    }

    @Test
    public void listShowsEveryRowAndEachCalculatorRowOpensItsScreen() {
        BaseActivity main = answerDisclaimer(R.id.accept);
        RecyclerView list = shownList(main);
        Class<?>[] screens = {ConversionActivity.class, DosageActivity.class, AnimalAgeActivity.class,
                FluidInfusionActivity.class, null, FluidReplaceActivity.class, ContinuousInfusionActivity.class,
                TotalTransfusionActivity.class};
        assertEquals(TITLES.length, list.getAdapter().getItemCount());
        // Only the eight rows before remove-ads are clicked, because that row launches a purchase
        // flow instead of a screen.
        for (int i = 0; i < screens.length; i++) {
            View row = row(list, i);
            String title = TITLES[i] == 0 ? "" : main.getString(TITLES[i]);
            assertEquals(title, ((TextView) row.findViewById(R.id.calc_label)).getText().toString());
            row.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // A null entry expects the click to start nothing, as for the blank row at position 4.
            assertEquals(screens[i] == null ? null : screens[i].getName(),
                    started == null ? null : started.getComponent().getClassName());
        }
        // With no ad network the ad slot stays hidden.
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.adapter_container).getVisibility());
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void removeAdsLaunchesAPurchaseFlowThatStaysUnpaid() {
        BaseActivity main = answerDisclaimer(R.id.accept);
        RecyclerView list = shownList(main);
        // Clearing the log leaves only what the remove-ads click produces.
        ShadowLog.clear();
        row(list, 8).performClick();
        // Idling delivers the USER_CANCELED result that the billing client posts, which
        // BillingManager logs without calling its listener.
        list = shownList(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            answered |= item.msg.equals("No purchases, response: " + BillingResponse.USER_CANCELED);
        }
        assertTrue(answered);
        // Nine rows remain, since a cancelled flow never reaches the premium state.
        assertEquals(TITLES.length, list.getAdapter().getItemCount());
    }

    @Test
    public void anUnlockPurchaseRemovesTheAdSlotAndTheRemoveAdsRow() throws Exception {
        BaseActivity main = answerDisclaimer(R.id.accept);
        PremiumChecker checker = ReflectionHelpers.getField(main, "premiumChecker");
        // Calling the handler directly skips the signature filter, so the purchase counts. The
        // list drops the ad row and remove-ads, nine minus two gives seven, and fluid replacement
        // moves up to position 4.
        checker.getPurchaseHandler().onPurchasesLoaded(unlockPurchase());
        RecyclerView list = shownList(main);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.calc_fluid_replacement),
                ((TextView) row(list, 4).findViewById(R.id.calc_label)).getText().toString());
    }

    @Test
    public void aPurchaseThatFailsVerificationReachesTheListenerAsNothing() throws Exception {
        BaseActivity main = answerDisclaimer(R.id.accept);
        BillingManager billing = ReflectionHelpers.getField(main, "billingManager");
        // Going through onPurchasesUpdated applies the signature filter, which drops this
        // purchase, so premium stays off and all nine rows stay.
        billing.onPurchasesUpdated(BillingResponse.OK, unlockPurchase());
        PremiumChecker checker = ReflectionHelpers.getField(main, "premiumChecker");
        assertFalse(checker.isPremium());
        assertEquals(TITLES.length, shownList(main).getAdapter().getItemCount());
    }
}
