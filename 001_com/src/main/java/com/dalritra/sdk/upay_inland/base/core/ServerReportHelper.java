/*
 * Posts a server-change report to the backend off the main thread and logs whether it was
 * accepted. Callers create getInstance().new ReportTask() and execute it with nine strings.
 * doInBackground hands them to postReport, which sends eight of them as a UTF-8 form POST to the
 * URL given first, and onPostExecute logs the outcome. postReport never throws: any exception, a
 * non-200 status, or a respCode other than "200" ends as "failed".
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.os.AsyncTask;

import com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class ServerReportHelper {

    /**
     * Eagerly created single instance; it holds no state and serves only as the outer object that
     * ReportTask needs.
     */
    private static final ServerReportHelper INSTANCE = new ServerReportHelper();

    public static ServerReportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Inner, non-static class, so each task is created from the outer instance; its String result
     * is either "success" or "failed".
     */
    final class ReportTask extends AsyncTask<String, Void, String> {

        @Override
        protected final String doInBackground(String... agrs) {
            return postReport(agrs);
        }

        @Override
        protected final void onPostExecute(String result) {
            logReportResult(result);
        }

    }

    private static String postReport(String... params) {
        try {
            // These indexes match the argument order of the execute call in submmitChannelData;
            // fewer than nine arguments throws, which is caught and gives "failed".
            String url = params[0];
            String userId = params[1];
            String token = params[2];
            String serverId = params[3];
            String channelAction = params[4];
            String channelId = params[5];
            String extInfo = params[6];
            String appId = params[7];
            String cpId = params[8];

            HttpClient client = UPayGameChannelHelper.getNewHttpClient();
            // Both the connection and the socket read time out after 20 seconds, and a timeout
            // ends as "failed".
            client.getParams().setParameter("http.connection.timeout", 20 * 1000);
            client.getParams().setParameter("http.socket.timeout", 20 * 1000);

            LogHelper.out("ConnectServerUtil>---serverId数据上报地址 URL_REPORT=",
                    url);
            HttpPost post = new HttpPost(url);
            List<NameValuePair> reportParams = new ArrayList<NameValuePair>();
            reportParams.add(new BasicNameValuePair("userId", userId));
            reportParams.add(new BasicNameValuePair("serverId", serverId));
            reportParams.add(new BasicNameValuePair("token", token));
            // The key is spelled channeAction; renaming it changes the form field the server
            // receives.
            reportParams.add(new BasicNameValuePair("channeAction", channelAction));
            reportParams.add(new BasicNameValuePair("channelId", channelId));
            reportParams.add(new BasicNameValuePair("extInfo", extInfo));
            reportParams.add(new BasicNameValuePair("appId", appId));
            reportParams.add(new BasicNameValuePair("cpId", cpId));
            // token不写入日志
            List<NameValuePair> loggedParams = new ArrayList<NameValuePair>(reportParams);
            // Index 2 holds the token only because it was the third pair added; reordering the
            // adds above would mask a different field in the log.
            loggedParams.set(2, new BasicNameValuePair("token", "***"));
            LogHelper.out("ConnectServerUtil>---serverId数据上 params=", String.valueOf(loggedParams));
            post.setEntity(new UrlEncodedFormEntity(reportParams, "utf-8"));
            HttpResponse response = client.execute(post);
            // Success needs both HTTP 200 and a JSON body whose respCode string is "200"; a
            // missing respCode makes getString throw, which is caught and treated as a failure.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                String result = convertStreamToString(is);
                JSONObject jobj = new JSONObject(result);

                if (jobj.getString("respCode").equals("200")) {
                    return "success";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "failed";
    }

    private static void logReportResult(String result) {
        if (result.equals("success")) {
            LogHelper.out("ConnectServerUtil-------->", "上报成功");
        } else {
            LogHelper.out("ConnectServerUtil-------->", "上报失败");
        }
    }

    /**
     * Joins lines without their line breaks, so "a\nb" becomes "ab". Once reading starts, the
     * stream is always closed; a read error returns the text read so far, and a failure while
     * setting up the reader returns null.
     */
    public static String convertStreamToString(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "utf-8"));
            StringBuilder sb = new StringBuilder();

            String line;

            try {
                while ((line = reader.readLine()) != null)
                    sb.append(line);

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
