/*
 * Tracks whether the user owns the premium unlock, fed by purchase updates from the billing
 * manager. The inner PurchaseHandler is the listener to register. When purchases load, it sets the
 * shared premium flag and then asks the owning activity to set up its views again. The flag starts
 * false. The handler can only raise it, while the static setPremium can set it either way.
 */
package com.belrador.calculadoraanimal.calculator;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.belrador.calculadoraanimal.BaseActivity;
import com.belrador.calculadoraanimal.billing.BillingManager;
import com.belrador.calculadoraanimal.component.CallerLocation;

import java.util.Iterator;
import java.util.List;

public final class PremiumChecker {

    public static final Companion Companion = new Companion();

    private static final String tag = CallerLocation.INSTANCE.describeCaller();
    private final BaseActivity activity;
    private boolean premium;

    private PurchaseHandler purchaseHandler = new PurchaseHandler();

    public PremiumChecker(BaseActivity activity) {
        this.activity = activity;
    }

    public static final BaseActivity getActivity(PremiumChecker checker) {
        return checker.activity;
    }

    public static final void setPremium(PremiumChecker checker, boolean premium) {
        checker.premium = premium;
    }

    public static final String getTag() {
        return tag;
    }

    public final boolean isPremium() {
        return this.premium;
    }

    public final PurchaseHandler getPurchaseHandler() {
        return this.purchaseHandler;
    }

    public final class PurchaseHandler implements BillingManager.UpdatesListener{
        public PurchaseHandler() {}
        @Override
        public void onBillingDisconnected() {}
        @Override
        public void onPurchasesLoaded(List<? extends Purchase> purchases) {
            Iterator iterator = purchases.iterator();

            while(iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                String productId = purchase.getSku();
                if (productId != null) {
                    if (productId.equals("unlock")) {
                        Log.d(PremiumChecker.tag, "You are Premium! Congratulations!!!");
                        PremiumChecker.this.premium = true;
                    }
                }
            }
            // This runs after the whole list is scanned, even when nothing matched, so setupViews
            // sees the final flag.
            PremiumChecker.this.activity.setupViews();
        }
    }

    public static final class Companion {
        private Companion(){
        }
    }
}
