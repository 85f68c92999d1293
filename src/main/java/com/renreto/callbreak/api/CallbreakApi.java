/*
 * Holds one player's session with a Callbreak game server as static state, and wraps each server
 * endpoint in a static method. Every request goes through postAndGetJsonData, which POSTs form
 * fields with HttpConnector on a new thread and hands the parsed JSON back on the Android main
 * thread. There the callers' handlers update userData and currentTable. A login (usually started
 * by initialize) must succeed before any user or table call, and joinTable must succeed before
 * leaving, betting, moving, starting rounds or refreshing, since those send the stored user id and
 * table id. Results go to a CallbreakApiListener, or are dropped when it is null.
 */
package com.renreto.callbreak.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CallbreakApi {

    /**
     * Base URL that every endpoint name is appended to, read once at class load from the
     * callbreak.server system property with a default. Paths such as login.php are concatenated
     * directly, so the value needs its trailing slash.
     */
    public static final String SERVER = System.getProperty("callbreak.server", "http://api.example/callbreak/");
    /**
     * Key of the payload object inside each server response; the other keys name request fields or
     * user properties.
     */
    private static final String DATA = "data";
    private static final String DEVICE_ID = "deviceId";
    private static final String SOCIAL_ID = "socialId";
    private static final String ID = "id";
    private static final String BET = "bet";
    private static final String ACTION = "action";
    private static final String NAME = "name";

    /**
     * Set true only when a login response arrives and false after a logout succeeds; initialize
     * returns before either happens.
     */
    private static boolean isInitialized = false;
    /**
     * Keeps refreshTable to at most one request in flight; both its success and error handlers
     * clear it.
     */
    private static boolean isRefreshing = false;
    /**
     * When true, each raw response body is printed to standard output.
     */
    private static boolean DEBUG = true;

    private static final int REQUEST_READ_WIFI_STATE = 10101;

    /**
     * Return codes of getConnectivityStatus, separate from the ConnectivityManager constants it
     * compares against.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    /**
     * Filled by getDeviceId and used by init as the login id.
     */
    private static String deviceId;

    /**
     * Data object from the last successful login; null means not logged in, and most methods check
     * it before sending anything.
     */
    private static JSONObject userData;
    /**
     * Data object from the last successful joinTable, cleared by a successful leavTable; its id is
     * sent as the tid field.
     */
    private static JSONObject currentTable;
    /**
     * Time of the last successful refresh in milliseconds; starting at 0 lets the first refresh go
     * out at once.
     */
    private static long lastRefreshTime = 0;
    /**
     * Minimum gap in milliseconds between successful refreshes.
     */
    private static final long REFRES_INTERVAL = 2500;

    /**
     * Starts the session for this device by finding the device id and, if a network is up, logging
     * in with it. The login is asynchronous and has no listener, so check isIsInitialized or
     * isLoggedIn to see when it has finished.
     */
    public static void initialize(Activity activity) {
        init(activity);
    }

    private static void init(Activity activity) {
        getDeviceId(activity);
        // Without a network no request is made and nothing retries; initialize has to be called
        // again later.
        if (isConnected(activity)) {
            login(deviceId, false, null);
        } else {
            System.err.print("Unable to initialize callbreak api due to un availability of network connection.");
        }
    }

    public static boolean isIsInitialized() {
        return isInitialized;
    }

    /**
     * Asks the server for a table for the logged-in user and stores the returned data object as
     * currentTable, which the later table calls need. If the response has no data object,
     * currentTable becomes null and the listener gets null.
     */
    public static void joinTable(final CallbreakApiListener callback) {
        if (userData == null) {
            if (callback != null) {
                callback.error("Unable to join table! Callbreak Api is not initialized.");
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(ID, userData.optString(ID));
        postAndGetJsonData(SERVER + "join.php", params)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        currentTable = jsonObject.optJSONObject(DATA);
                        if (callback != null)
                            callback.onSuccess(currentTable);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (callback != null)
                            callback.error(e.getMessage());
                    }
                });
    }

    /**
     * Leaves the current table. Both a user and a joined table must be present, otherwise the
     * listener gets an error and no request is sent. On success currentTable is cleared and the
     * listener receives the whole response, not just its data object.
     */
    public static void leavTable(final CallbreakApiListener callback) {
        if (userData == null) {
            if (callback != null) {
                callback.error("Unable to leave table! Callbreak Api is not initialized.");
            }
            return;
        }
        if (currentTable == null) {
            if (callback != null) {
                callback.error("Unable to leave table! Currently you are not playing on any table.");
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(ID, userData.optString(ID));
        params.put("tid", currentTable.optString(ID));
        postAndGetJsonData(SERVER + "leave.php", params)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        currentTable = null;
                        if (callback != null) {
                            callback.onSuccess(jsonObject);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (callback != null)
                            callback.error(e.getMessage());
                    }
                });
    }

    /**
     * Logs in with either a social id or a device id. On success the response's data object
     * becomes userData and isInitialized is set, which unlocks the other calls.
     */
    public static void login(String socialId, boolean isSocialID, final CallbreakApiListener callback) {
        if (socialId == null) {
            if (callback != null) {
                callback.error("Login Id can't be null.");
            } else {
                System.err.print("Login Id can't be null.");
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // The flag only picks the form field: login(x, true, cb) posts socialId=x, while login(x,
        // false, cb) posts deviceId=x.
        if (isSocialID) {
            params.put(SOCIAL_ID, socialId);
        } else {
            params.put(DEVICE_ID, socialId);
        }
        postAndGetJsonData(SERVER + "login.php", params)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        userData = jsonObject.optJSONObject(DATA);
                        isInitialized = true;
                        if (callback != null)
                            callback.onSuccess(userData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (callback != null)
                            callback.error(e.getMessage());
                    }
                });
    }

    /**
     * Logs out on the server. userData and isInitialized are cleared only after the server
     * confirms, so a failed logout leaves the session in place; on success the listener gets null
     * data.
     */
    public static void logout(final CallbreakApiListener callback) {
        if (userData == null) {
            if (callback != null) {
                callback.error("Unable to logout! Callbreak Api is not initialized.");
            }
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(ID, userData.optString(ID));
        postAndGetJsonData(SERVER + "logout.php", params)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        userData = null;
                        isInitialized = false;
                        if (callback != null)
                            callback.onSuccess(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (callback != null)
                            callback.error(e.getMessage());
                    }
                });
    }

    /**
     * These statistics are read from the stored user object; each returns 0 when not logged in or
     * when its field is absent.
     */
    public static int getTotalWinCount() {
        if (userData == null) return 0;
        return userData.optInt("win");
    }

    public static int getTotalPlayedCount() {
        if (userData == null) return 0;
        return userData.optInt("played");
    }

    public static int getUncompletedCount() {
        if (userData == null) return 0;
        return userData.optInt("uncompleted");
    }

    /**
     * Returns null only when not logged in; with a user object present, a missing id gives an
     * empty string from optString, so isLoggedIn depends on userData alone.
     */
    public static String getUserId() {
        return userData != null ? userData.optString(ID) : null;
    }

    public static String getUsername() {
        return userData == null ? null : userData.optString(NAME);
    }

    public static JSONObject getUserObject() {
        return userData;
    }

    /**
     * Appends the stored img path to SERVER; with no img field the result is SERVER itself.
     */
    public static String getUserProfileUrl() {
        return userData == null ? null : SERVER + userData.optString("img");
    }

    public static boolean isLoggedIn() {
        return getUserId() != null;
    }

    /**
     * Logs out without a listener, so a failure goes unreported.
     */
    public static void onDestroy() {
        logout(null);
    }

    private static void onPermissionDenied(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("PHONE STATE PERMISSION")
                .setMessage("This permission is required for online game play to find your unique device id. Please allow to play.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private static void onPermissionDeniedForever(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Permissions Required")
                .setMessage("You have forcefully denied PHONE STATE permissions for this action which is required for online game play. Please open settings, go to permissions and allow them.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Wraps one form POST in a cold Observable: nothing is sent until subscribe, and each
     * subscription sends its own request. The work runs on a fresh thread and results arrive on
     * the Android main thread, so the callers' handlers can touch the UI and the shared static
     * fields there.
     */
    private static Observable<JSONObject> postAndGetJsonData(
            final String url,
            final HashMap<String, String > params
    ) {
        return Observable.create(
                new Observable.OnSubscribe<JSONObject>() {

                    @Override
                    public void call(Subscriber<? super JSONObject> sub) {
                        // Declared outside the try so the catch can log the raw body when parsing
                        // fails.
                        String result = "";
                        try {
                            HttpConnector httpConnector = new HttpConnector(url);
                            // postData does not throw on HTTP or network failures; it returns a
                            // JSON string with an error field, which the check below turns into
                            // onError.
                            result = httpConnector.postData(params);
                            if (DEBUG) System.out.println(result);
                            JSONObject json = new JSONObject(result);
                            if (json.has("extra")) Log.e("CallbreakApi_extra", json.optString("extra"));
                            // A reply counts as success only when it has no error key; for example
                            // {"error":"HTTP Connection error 500"} reaches the listener as the
                            // message HTTP Connection error 500.
                            if (!json.has("error")) {
                                sub.onNext(json);
                                sub.onCompleted();
                            } else {
                                sub.onError(new Exception(json.optString("error")));
                            }
                        }
                        catch (Exception e ) {
                            // Reached when the body is not valid JSON; the exception's message,
                            // not the body, goes to the listener.
                            Log.e("CallbreakApi", result);
                            sub.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the bet to update.php with action setbet for the current table and passes the
     * response's data object to the listener. With no user or no table it sends nothing and
     * reports success with null data, whereas doMove reports an error in that case.
     */
    public static void postBet(int bet, final CallbreakApiListener callback) {
        if (userData != null && currentTable != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(ID, userData.optString(ID));
            params.put("tid", currentTable.optString(ID));
            params.put(ACTION, "setbet");
            params.put(BET, bet+"");
            postAndGetJsonData(SERVER + "update.php", params)
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                            if (callback != null) {
                                callback.onSuccess(jsonObject.optJSONObject(DATA));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            if (callback != null) {
                                callback.error(e.getMessage());
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

    /**
     * Posts the move string, form-encoded as given, to domove.php for the current table; with no
     * user or table the listener gets an error instead.
     */
    public static void doMove(String move, final CallbreakApiListener callback) {
        if (userData != null && currentTable != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(ID, userData.optString(ID));
            params.put("tid", currentTable.optString(ID));
            params.put("move", move);
            postAndGetJsonData(SERVER + "domove.php", params)
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                            if (callback != null) {
                                callback.onSuccess(jsonObject.optJSONObject(DATA));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            if (callback != null) {
                                callback.error(e.getMessage());
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.error("Unable to move! Currently you are not playing on any table.");
            }
        }
    }

    /**
     * Asks update.php with action startnextround to begin the next round; like postBet it reports
     * success with null data when there is no table.
     */
    public static void startNextRound(final CallbreakApiListener callback) {
        if (userData != null && currentTable != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(ID, userData.optString(ID));
            params.put("tid", currentTable.optString(ID));
            params.put(ACTION, "startnextround");
            postAndGetJsonData(SERVER + "update.php", params)
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                            if (callback != null) {
                                callback.onSuccess(jsonObject.optJSONObject(DATA));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            if (callback != null) {
                                callback.error(e.getMessage());
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

    /**
     * Polls the current table's state with throttling: a call is dropped without invoking the
     * listener if a refresh is in flight or the last successful one was less than REFRES_INTERVAL
     * ago.
     */
    public static void refreshTable(final CallbreakApiListener callback) {
        if (userData != null && currentTable != null) {
            // Example: last success at 10000 ms and now 12000 ms gives 2000 < 2500, so nothing is
            // sent, while at 12500 the request goes out. An error does not update lastRefreshTime,
            // so the next call may retry at once.
            if (System.currentTimeMillis() - lastRefreshTime >= REFRES_INTERVAL && !isRefreshing) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(ID, userData.optString(ID));
                params.put("tid", currentTable.optString(ID));
                Observable<JSONObject> refreshTableRequest = postAndGetJsonData(SERVER + "refresh.php", params);
                // Set before subscribe so any call made before the response arrives is dropped.
                isRefreshing = true;
                refreshTableRequest.subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        lastRefreshTime = System.currentTimeMillis();
                        isRefreshing = false;
                        if (callback != null) {
                            callback.onSuccess(jsonObject.optJSONObject(DATA));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        isRefreshing = false;
                        if (callback != null) {
                            callback.error(e.getMessage());
                        }
                    }
                });
            }
        }
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    /**
     * Maps the active network to TYPE_WIFI or TYPE_MOBILE; no active network, or any other network
     * type, gives TYPE_NOT_CONNECTED.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        } else return TYPE_NOT_CONNECTED;

        return TYPE_NOT_CONNECTED;
    }

    /**
     * True while the active network is connected or still connecting, so a request may still fail
     * if the link never comes up.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Uses the Settings.Secure ANDROID_ID and falls back to getMacAddr only when that is null; the
     * result is also stored in deviceId for init.
     */
    public static String getDeviceId(Activity activity) {
        deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) deviceId = getMacAddr();
        return deviceId;
    }

    /**
     * Formats the hardware address of the interface named wlan0 as upper-case hex bytes joined by
     * colons.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A wlan0 interface without a readable address returns an empty string instead
                    // of the fixed fallback below.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte gives two hex digits and a colon; bytes 0x0A, 0x1B build 0A:1B:,
                    // and the trailing colon is then removed.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        // Returned when no wlan0 interface is found or enumeration throws.
        return "02:00:00:00:00:00";
    }

    /**
     * Renames the user on the server, and does nothing at all, not even calling the listener, when
     * not logged in. On success the new name is also written into userData, so getUsername shows
     * it without a fresh login.
     */
    public static void updateName(final String name, final CallbreakApiListener callback) {
        if (userData == null) return;

        HashMap<String, String> params = new HashMap<>();
        params.put(ID, userData.optString(ID));
        params.put(ACTION, "update");
        params.put(NAME, name);
        postAndGetJsonData(SERVER + "updateinfo.php", params)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        try {
                            userData.put(NAME, name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null)
                            callback.onSuccess(jsonObject.optJSONObject(DATA));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null)
                            callback.error(throwable.getMessage());
                    }
                });
    }
}
