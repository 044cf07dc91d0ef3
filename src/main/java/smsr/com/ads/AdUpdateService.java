/*
 * Fetches a keyword list over HTTP on a background thread when the service is started, and passes
 * the body of a 200 response to AdKeywordStore.save. A static flag under a shared lock allows one
 * fetch at a time; the thread clears the flag and stops the service when it finishes.
 */
package smsr.com.ads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import smsr.com.acc.http.HttpMethod;
import smsr.com.acc.http.HttpRequest;

public class AdUpdateService extends Service implements Runnable {

    // Guards sRunning so that only one update thread is started at a time
    private static Object sLock = new Object();
    private static boolean sRunning = false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        synchronized (sLock) {
            // A start that arrives while a fetch is running is dropped, not queued.
            if (!sRunning) {
                sRunning = true;
                Thread t = new Thread(this);
                t.start();
            }
        }
    }

    @Override
    public void run() {
        try {
            HttpRequest request = new HttpRequest("http://cms.example/keywords/q/acc");
            request.setMethod(HttpMethod.GET);
            // Any other status leaves the stored keywords unchanged.
            if (request.getResponseCode() == 200) {
                String res = request.getResponseBody();
                AdKeywordStore.save(this, res);
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        // The flag is cleared after the try/catch, so a failed fetch still lets a later start run
        // a new one.
        synchronized (sLock) {
            sRunning = false;
        }
        stopSelf();
    }
}
