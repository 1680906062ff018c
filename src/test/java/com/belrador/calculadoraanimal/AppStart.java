/*
 * Drives the real start-up path and records what it sees without asserting anything. The
 * launcher's first started intent is opened as the disclaimer. Its accept button is clicked, and
 * its result code is fed back so that the launcher shows the calculator list. Each attached row's
 * label and summary are printed. Then each row is clicked, and any screen it starts is opened and
 * saved as a PNG named after its class.
 */
package com.belrador.calculadoraanimal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher in its host, Robolectric: it answers the disclaimer with
 * accept, prints the list that the launcher shows and saves each screen as a picture under
 * target/screens. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class AppStart {

    private static void save(Activity screen, String name) throws Exception {
        // Idling first runs work posted to the main looper, such as the billing setup callback and
        // pending layout, so the decor view has its size; a zero width or height would make
        // createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // Starts the activity that an intent names, as the system would.
    private static Activity open(Intent intent) throws Exception {
        // The intent must name a component, since the class is loaded from that name; the started
        // screen also receives the same intent.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent disclaimerIntent = shadowOf(main).getNextStartedActivity();
        Activity disclaimer = open(disclaimerIntent);
        save(disclaimer, "disclaimer");
        disclaimer.findViewById(R.id.accept).performClick();
        // The disclaimer's result code goes straight to the launcher's onActivityResult, which
        // stores the acceptance on RESULT_OK.
        shadowOf(main).receiveResult(disclaimerIntent, shadowOf(disclaimer).getResultCode(), null);
        save(main, "list");
        RecyclerView list = main.findViewById(R.id.calculator_list);
        // getChildCount counts only attached rows, so a row below the configured 1400dp height
        // would be neither printed nor clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("row " + i + ": "
                    + ((TextView) row.findViewById(R.id.calc_label)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.calc_summary)).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            // A row whose click starts no activity, such as the blank row or the remove-ads row,
            // leaves this null and is skipped.
            if (opened != null) {
                Activity screen = open(opened);
                System.out.println("row " + i + " opens " + screen.getClass().getSimpleName());
                save(screen, screen.getClass().getSimpleName());
            }
        }
    }
}
