package dashscratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DashScratchTest {
    private void run(String user, String pwd) throws Exception {
        AppTestHarness.startServer(new String(Files.readAllBytes(Paths.get("stubs/server/example-school.json"))));
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtUsername)).setText(user);
        ((EditText) a.findViewById(R.id.edtPassword)).setText(pwd);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.btnLogin).performClick();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
            Intent n = Shadows.shadowOf(a).getNextStartedActivity(); if (n != null && n.getComponent() != null) next = n;
        }
        System.out.println(user + " -> " + (next == null ? null : next.getComponent() + " " + next.getExtras()));
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(c, next).setup().get();
        for (int i = 0; i < 100; i++) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle(); }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println(user + " screen " + d.getClass().getSimpleName() + " finishing=" + d.isFinishing());
        AppTestHarness.stopServer();
    }
    @Test public void admin() throws Exception { run("sksa_admin", "admin123"); }
    @Test public void teacher() throws Exception { run("sksa_teacher", "teach123"); }
    @Test public void parent() throws Exception { run("sksa_parent", "parent123"); }
    @Test public void driver() throws Exception { run("sksa_driver", "drive123"); }
}
