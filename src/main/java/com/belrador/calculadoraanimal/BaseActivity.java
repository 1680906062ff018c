package com.belrador.calculadoraanimal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrador.calculadoraanimal.billing.BillingManager;
import com.belrador.calculadoraanimal.calculator.CalculatorAdapter;
import com.belrador.calculadoraanimal.calculator.CalculatorMenu;
import com.belrador.calculadoraanimal.calculator.PremiumChecker;
import com.belrador.calculadoraanimal.component.OnItemClickListener;
import com.belrador.calculadoraanimal.setup.DisclaimerActivity;

/**
 * The launcher: it shows the disclaimer until it has been accepted once, then the calculator list.
 */
public final class BaseActivity extends AppCompatActivity {
    /**
     * This key is stored in the default shared preferences. Renaming it shows the disclaimer again
     * to everyone who has already accepted.
     */
    private static final String DISCLAIMER_ACCEPTED = "disclaimer_accepted";
    private static final int DISCLAIMER_REQUEST = 1;

    private PremiumChecker premiumChecker;
    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        premiumChecker = new PremiumChecker(this);
        // The billing manager needs the checker's purchase handler, so the checker must be created
        // first.
        billingManager = new BillingManager(this, premiumChecker.getPurchaseHandler());
        // setupViews asks the checker whether premium is on, so it must run after the checker
        // exists.
        setupViews();
        // On a recreate the disclaimer started before is still on top, so it is not started twice.
        if (savedInstanceState == null && !getPreferences().getBoolean(DISCLAIMER_ACCEPTED, false)) {
            startActivityForResult(new Intent(this, DisclaimerActivity.class), DISCLAIMER_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DISCLAIMER_REQUEST) {
            if (resultCode == RESULT_OK) {
                // This flag is written only on an explicit accept, so the disclaimer keeps
                // returning until the user accepts it.
                getPreferences().edit().putBoolean(DISCLAIMER_ACCEPTED, true).apply();
            } else {
                // Any other result closes the launcher, including RESULT_CANCELED from the back
                // key.
                finish();
            }
        }
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Shows a new menu's list for the current premium state; a menu is built each time because
     * listItems adds to the menu's own list.
     */
    public final void setupViews() {
        // Each call builds a new adapter that replaces the old one on the list.
        final CalculatorAdapter adapter = new CalculatorAdapter(
                this, new CalculatorMenu().listItems(premiumChecker.isPremium()), billingManager);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.openCalculator(position);
            }
        });
        RecyclerView list = findViewById(AppResources.Ids.calculator_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
