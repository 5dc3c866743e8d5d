/*
 * Runs the font list once as a launch rather than a check. main hands the class to JUnit, and
 * start waits for the list, draws the window into a PNG at the configured 360x640 dp xhdpi size,
 * and prints the toolbar title, each row's visible text and the latest toast.
 */
package com.dorvivio.android.font.free;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): launches the font list as the launcher would, lets it load, writes
 * target/screen.png and prints what the screen shows. Run by its main(), not as a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        JUnitCore.main(StartApp.class.getName());
    }

    @Test
    public void start() throws Exception {
        SampleActivity_ activity = Robolectric.buildActivity(SampleActivity_.class).setup().get();
        // The background executor is left as it is, so the font scan runs off the test thread.
        // This loop polls up to 200 times, 50 ms apart, about 10 seconds in all, idling the main
        // looper so the posted refresh can set the adapter.
        for (int i = 0; i < 200 && activity.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the adapter appears lets its rows be laid out before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Row " + i + ": " + texts(list.getChildAt(i)));
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static String texts(View view) {
        // Hidden views and their children add nothing. A visible TextView adds its text and " | ",
        // and groups add their children's text depth first, so a row with a visible "A" and a gone
        // "B" gives "A | ".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
