/*
 * Shows a colour wheel linked to saturation/value and opacity bars and returns the chosen colour
 * to the caller. Confirming puts the picker's colour in the result under "COLOR" with RESULT_OK.
 * Cancelling only finishes the activity, so the caller receives RESULT_CANCELED.
 */
package smsr.com.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class PickerActivity extends Activity 
implements ColorPicker.OnColorChangedListener
{
	private ColorPicker picker;
	private SVBar svBar;
	private OpacityBar opacityBar;
	private Button button;
	private Button cancelButton;
	private int color;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picker_layout);
		
		picker = (ColorPicker) findViewById(R.id.picker);
		svBar = (SVBar) findViewById(R.id.svbar);
		opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
		button = (Button) findViewById(R.id.button1);
		cancelButton = (Button) findViewById(R.id.buttoncancel);
		
		// Linking the bars makes the wheel's colour follow their settings.
		picker.addSVBar(svBar);
		picker.addOpacityBar(opacityBar);
		
		picker.setOnColorChangedListener(this);
		
		button.setOnClickListener(colorClick);
		cancelButton.setOnClickListener(cancelClick);
	}

	@Override
	public void onColorChanged(int color) {
	}
	
	View.OnClickListener colorClick= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			int color = picker.getColor();
			
			Intent intent = new Intent();
			intent.putExtra("COLOR", color);
			
			// Inside an activity group, the result is set on the parent, the activity that reports
			// it back.
			if (getParent() == null) setResult(Activity.RESULT_OK, intent );
			else getParent().setResult(Activity.RESULT_OK, intent);
			
			finish();
		}
	};
	
	  View.OnClickListener cancelClick = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	finish();
			}
		  	};
}
