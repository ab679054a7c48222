/*
 * Boots the app for a look by hand. It loads the example records into the harness's server, builds
 * the chosen screen through its full Robolectric lifecycle and gives the main looper half a second
 * so posted work can update the views. It then prints the visible view tree and renders the window
 * into a PNG. The start.activity system property picks the screen and defaults to LoginActivity.
 * The server is started first so the screen's first requests find it.
 */
package com.bridavo.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavo.testing.AppTestHarness;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as its host does: the stand-in school server with the example records, then
 * MyApplication and the first screen under Robolectric. Prints what the screen shows and writes
 * target/screens/start.png. Run: mvn -q test -Dtest=LaunchApp [-Dstart.activity=class]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // The path is relative to the working directory, so the run must start from the project
        // root; a missing file fails the test with an IOException before anything starts.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/example-school.json")),
                StandardCharsets.UTF_8);
        AppTestHarness.startServer(data);
        System.out.println("school server at " + AppTestHarness.server().masterUrl());
        String name = System.getProperty("start.activity", "com.bridavo.LoginActivity");
        // The cast is unchecked, so a name that is not an Activity subclass is not caught here; a
        // name that is no class makes Class.forName throw.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(name);
        Activity a = Robolectric.buildActivity(start).setup().get();
        // setup() runs create through resume, and the extra half second of looper time lets posted
        // and delayed work reach the views before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("screen " + name + ": " + a.getTitle());
        View root = a.getWindow().getDecorView();
        print(root, "  ");
        // setup() has laid out the decor view, so its size gives the bitmap size; the NATIVE
        // graphics mode on the class lets draw() produce real pixels.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File("target/screens/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk that skips a view that is not VISIBLE together with its whole subtree.
     * EditTexts print as hint and text, other TextViews only when their text is non-empty, marked
     * as buttons when clickable. The indent is passed down unchanged, so the output is flat.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            System.out.println(indent + "[field] " + ((EditText) v).getHint() + ": " + ((EditText) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + (v.isClickable() ? "[button] " : "") + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
