/*
 * Launcher activity that shows instructions for using the clocks. Before setup it sends a
 * broadcast with a home-category ACTION_MAIN intent, and it also prepares ad keywords. Failures of
 * either are ignored so the screen still opens. The instruction text is chosen by platform
 * version.
 */
package smsr.com.acc;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.smsrobot.lib.ads.AdmobWrapper;

public class main extends SherlockActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	try
    	{
    		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);   
    		this.sendBroadcast(intent);    		
    	}
    	catch( Exception e )
    	{
    	}
    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // init ads
        try
        {
            AdmobWrapper.getNewKeywords( getApplicationContext() );
        }
        catch( Exception e )
        {

        }

        TextView textV = (TextView) findViewById(R.id.instruction_text);
        if (textV != null) {
            // Devices below Ice Cream Sandwich get the older instruction text.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                textV.setText(R.string.instruction_text);
            } else {
                textV.setText(R.string.instruction_text_ics);
            }
        }
    }
}
