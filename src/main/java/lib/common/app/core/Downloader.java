/*
 * Starts a thread on each call that reads an integer from the first line of the response and
 * stores it under app_server_version_key.
 */
package lib.common.app.core;

import android.util.Log;

import com.garvivio.htz.calc.LRAppApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the server's version number in the background and stores it. */
public class Downloader {

    public void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                        // An error status makes getInputStream throw, and a missing or non-numeric
                        // line throws too, so the stored value changes only on a good answer.
                        LRAppApplication.putInt("app_server_version_key", Integer.parseInt(in.readLine().trim()));
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Log.w("Downloader", "version check failed: " + url, e);
                }
            }
        }).start();
    }
}
