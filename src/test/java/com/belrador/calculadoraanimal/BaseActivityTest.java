package com.belrador.calculadoraanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrador.calculadoraanimal.setup.DisclaimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BaseActivityTest {

    /** Starts the launcher, answers the disclaimer it opens with the given button, and hands back the result. */
    private BaseActivity answerDisclaimer(int buttonId) {
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DisclaimerActivity.class.getName(), started.getComponent().getClassName());
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, started).setup().get();
        disclaimer.findViewById(buttonId).performClick();
        assertTrue(disclaimer.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(disclaimer).getResultCode(), null);
        return main;
    }

    @Test
    public void denyingTheDisclaimerClosesTheApp() {
        assertTrue(answerDisclaimer(R.id.deny).isFinishing());
    }

    @Test
    public void acceptingTheDisclaimerIsRemembered() {
        assertFalse(answerDisclaimer(R.id.accept).isFinishing());
        BaseActivity next = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivityForResult());
    }
}
