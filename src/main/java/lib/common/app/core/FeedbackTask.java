/*
 * Runs once per instance. doInBackground posts phone and info as a UTF-8 form and returns the HTTP
 * status, or -1 on any exception. onPostExecute then shows a toast with the outcome on the main
 * thread and finishes the given activity only for status 200.
 */
package lib.common.app.core;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.garvivio.htz.calc.LRAppApplication;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Posts a feedback message and tells the user how it went. */
public class FeedbackTask extends AsyncTask<Void, Void, Integer> {
    public static final String URL = "http://updates.example:8080/update/android/calc/feedback";
    private final String phone;
    private final String info;
    private final Activity activity;

    public FeedbackTask(String phone, String info, Activity activity) {
        this.phone = phone;
        this.info = info;
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(URL).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Each value is URL-encoded so that & or = inside it can't split the form.
            String body = "phone=" + URLEncoder.encode(phone, "UTF-8") + "&info=" + URLEncoder.encode(info, "UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // Reading the status waits for the server's reply; the response body is never read.
            int code = conn.getResponseCode();
            conn.disconnect();
            return code;
        } catch (Exception e) {
            Log.w("FeedbackTask", "feedback failed", e);
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        // The status is unboxed here, and any value but 200, -1 included, shows 提交失败 and leaves
        // the activity open.
        if (code == 200) {
            LRAppApplication.showToast("提交成功");
            activity.finish();
        } else {
            LRAppApplication.showToast("提交失败");
        }
    }
}
