/*
 * Enum singleton that builds API URLs from string-resource templates and runs GET requests that
 * return parsed JSON. executeAPI opens an HTTPS connection with the timeout from AppDelegate,
 * reads the body, and parses it. It turns timeouts, connection failures, non-200 statuses and a
 * 4004 response carrying a message into ResponseFailureException with localized text. Each
 * get...Url method fills a String.format template with its arguments in order, and construct_url
 * prefixes a path with the protocol, server and port from AppDelegate. Every resource lookup goes
 * through the shared AppDelegate instance.
 */
package com.calvodex.apm.utils;

import android.util.Log;

import com.calvodex.apm.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import com.calvodex.apm.api.TrustEverythingTrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

public enum APIUtil {
    INSTANCE;

    /**
     * Read once when INSTANCE is initialized; if AppDelegate.appdelegateinstance is still null at
     * that moment, this field stays null.
     */
    AppDelegate appDelegate = AppDelegate.appdelegateinstance;

    /**
     * new URL runs before the try, so a malformed address throws MalformedURLException unchanged
     * instead of a ResponseFailureException.
     */
    public JSONObject executeAPI(String urls) throws Exception{

        URL url = new URL(urls);
        JSONObject jObj = null;
        InputStream ist = null;
        BufferedReader br = null;

        try {
            // getTimeout is multiplied to milliseconds and used for both connect and read, e.g. 30
            // becomes 30000 ms each.
            int timeout = appDelegate.getTimeout() * 1000;

            HttpsURLConnection urlConn;
            // The cast throws ClassCastException for a plain http address, which none of the catch
            // blocks handle.
            urlConn = (HttpsURLConnection) url.openConnection();
            // The server's own certificate (often self-signed) is accepted, as by the app's API client.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new TrustEverythingTrustManager()}, new SecureRandom());
            urlConn.setSSLSocketFactory(sslContext.getSocketFactory());
            urlConn.setHostnameVerifier((hostname, session) -> true);
            urlConn.setRequestMethod("GET");
            urlConn.setConnectTimeout(timeout);
            urlConn.setReadTimeout(timeout);
            // For status 400 and above getInputStream throws an IOException, mapped below to the
            // connect message; the status check then rejects any other non-200 code such as 204.
            ist = urlConn.getInputStream();
            int rspCode = urlConn.getResponseCode();

            if (rspCode != 200)
                throw new ResponseFailureException(appDelegate.getResources().getString(R.string.connectexcep));
            InputStreamReader isr = new InputStreamReader(ist);
            br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            String json = null;
            if (br != null) {
                while ((line = br.readLine()) != null) {
                    // A newline is appended after each line; JSONObject ignores it as whitespace.
                    sb.append(line + "\n");
                }
                ist.close();
                json = sb.toString();
            }


            // A body that is not a JSON object throws JSONException, which is not caught here and
            // propagates through the throws clause.
            jObj = new JSONObject(json);
            String respcode = jObj.optString("response-code");
            JSONObject resp = jObj.optJSONObject("response");
            // opt lookups make a missing response, result array or first entry leave msg empty
            // instead of throwing.
            JSONArray jsonarray = resp != null ? resp.optJSONArray("result") : null;
            JSONObject tempobj = jsonarray != null ? jsonarray.optJSONObject(0) : null;
            String msg = "";
            if (tempobj != null) {
                msg = tempobj.optString("message");
            }
            // Only response-code 4004 with a non-empty first result message becomes the
            // check-API-key error; e.g.
            // {"response-code":"4004","response":{"result":[{"message":"x"}]}} throws, while any
            // other code returns jObj for the caller to inspect.
            if ((!msg.equals("")) && (resp != null && respcode.equals("4004"))) {
                msg = appDelegate.getResources().getString(R.string.checkapikey);
                throw new ResponseFailureException(msg);
            }

        } catch (ConnectTimeoutException e) {
            throw new ResponseFailureException(appDelegate.getResources().getString(R.string.timeoutexcep));
        } catch (SocketTimeoutException e) {
            throw new ResponseFailureException(appDelegate.getResources().getString(R.string.timeoutexcep));
        } catch (ConnectException e) {
            throw new ResponseFailureException(appDelegate.getResources().getString(R.string.connectexcep));
        } catch (IOException e) {
            // Every other I/O failure, including a 4xx or 5xx status, gets the generic connect
            // message.
            throw new ResponseFailureException(appDelegate.getResources().getString(R.string.connectexcep));
        } finally {
            // The reader is closed on success and on failure; a close error is only logged so it
            // does not replace the result or the exception in flight.
            if (br != null) {
                try {
                    br.close();
                } catch(Exception e) {
                    Log.v("APIUTIL", "Exception while closing BufferedReader: " + e.getMessage());
                }

            }
        }

        return jObj;
    }

    public String getNotificationRegistrationUrl(String apikey, String devicetoken, String enablednotifications  ){
        return String.format(appDelegate.getResources().getString(R.string.url_notification_registration),apikey,devicetoken,enablednotifications);
    }

    public String getNotificationDeRegistrationUrl(String apikey, String deviceId){
        return String.format(appDelegate.getResources().getString(R.string.url_notification_deregistration),apikey,deviceId);
    }

    public String getAlarmDataUrl(String apikey, String id){
        return String.format(appDelegate.getResources().getString(R.string.url_alarmsdata),apikey,id);
    }

    public String getClearAlarmUrl(String apikey, String id){
        return String.format(appDelegate.getResources().getString(R.string.url_clearalarm),apikey,id);
    }

    public String getPickAlarmUrl(String apikey, String id){
        return String.format(appDelegate.getResources().getString(R.string.url_pickalarm),apikey,id);
    }


    public String getUnPickAlarmUrl(String apikey, String id){
        return String.format(appDelegate.getResources().getString(R.string.url_unpickalarm),apikey,id);
    }


    public String getSubGroupsUrl(String apikey, String id) {
        return String.format(appDelegate.getResources().getString(R.string.url_subgrps),apikey,id);
    }

    public String getAssociatedMonitorsUrl(String apikey, String id) {
        return String.format(appDelegate.getResources().getString(R.string.url_associated_monitors),apikey,id);
    }


    public String getMonitorTypesUrl(String apikey, String typename) {
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_types),apikey,typename);
    }

    public String getMonitorTypesAllUrl(String apikey) {
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_types_all),apikey);
    }

    public String getMonitorDetailsUrl(String apikey, String mid) {
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_details),apikey,mid);
    }

    public String getMonitorPollingUrl(String apikey, String mid) {
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_polling),apikey,mid);
    }

    public String getMonitorPingingUrl(String apikey, String mid) {
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_pinging),apikey,mid);
    }

    public String getMonitorManagingUrl(String apikey, String mid) {
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_manage),apikey,mid);
    }

    public String getMonitorUnManagingUrl(String apikey, String mid) {
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_unmanage),apikey,mid);
    }

    public String getLoginUrl(String username, String pwd) {
        return String.format(appDelegate.getResources().getString(R.string.url_login),username,pwd);
    }

    public String getMonitorOutagesUrl(String apikey) {
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_outages),apikey);
    }

    /**
     * String.format inserts apikey and query unchanged, with no URL encoding.
     */
    public String getSearchUrl(String apikey, String query){
        return String.format(appDelegate.getResources().getString(R.string.url_search),apikey,query);
    }

    public String getMonitorGroupsUrl(String apikey){
        return String.format(appDelegate.getResources().getString(R.string.url_monitor_groups),apikey);
    }

    public String getAlarmsUrl(String apikey,String type){
        return String.format(appDelegate.getResources().getString(R.string.url_alarms),apikey,type);
    }

    public String construct_url(String api) {
        // The prefix is formatted from the stored server name and port; api is appended as is,
        // with no separator added.
        String protocol_url = String.format(appDelegate.getResources().getString(R.string.url_protocol_server), appDelegate.getServername(), appDelegate.getPort());
        return protocol_url + api;
    }


}
