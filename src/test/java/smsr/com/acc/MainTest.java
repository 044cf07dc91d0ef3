/*
 * Checks the icon launch path: the package manager's launch intent for smsr.com.acc must name the
 * main activity, and that activity, started with that same intent, must show the
 * instruction_text_ics string in instruction_text.
 */
package smsr.com.acc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void iconTapOpensLauncherWithInstructionsForThisSdk() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("smsr.com.acc");
        assertEquals(main.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start and resume, so the layout is inflated before findViewById.
        // Passing the launch intent gives the activity the same intent an icon tap would deliver.
        Activity activity = Robolectric.buildActivity(main.class, launch).setup().get();

        TextView text = (TextView) activity.findViewById(R.id.instruction_text);
        assertEquals(activity.getString(R.string.instruction_text_ics), text.getText().toString());
    }
}
