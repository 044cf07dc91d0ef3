/*
 * Exposes the running Application statically; getInstance returns null until onCreate has stored
 * it.
 */
package smsr.com.acc;

import android.app.Application;

public class AccApp extends Application {

	private static AccApp instance = null;

	public static AccApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
