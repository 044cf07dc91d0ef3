/*
 * Drives PickerActivity through its two buttons and reads the result it sets through Robolectric's
 * activity shadow. button1 must return RESULT_OK with the picker's current colour as the int extra
 * "COLOR", and buttoncancel must return RESULT_CANCELED.
 */
package smsr.com.acc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {

    @Test
    public void okReturnsThePickedColour() {
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class).setup().get();
        ((ColorPicker) picker.findViewById(R.id.picker)).setColor(0x802266AA);

        picker.findViewById(R.id.button1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // 0x802266AA has alpha 0x80, so this equality also requires the alpha byte to come back
        // unchanged, not only RGB. The 0 default is what a missing extra would read as.
        assertEquals(0x802266AA, shadowOf(picker).getResultIntent().getIntExtra("COLOR", 0));
    }

    @Test
    public void cancelReturnsNothing() {
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class).setup().get();

        picker.findViewById(R.id.buttoncancel).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
