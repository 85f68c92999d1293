/*
 * Records when the app is opened and derives a preferred reminder hour from those records. A
 * single process-wide instance keeps, in the "user_track_data" preferences, a JSON array of up to
 * ten session timestamps at minute resolution. The constructor appends the current timestamp, so
 * this happens once per process, on the first getInstance call. getBestTimeForApp reduces the
 * timestamps to the most frequent hour, and onStop hands that time to AlarmReceiver. Static
 * helpers sort JSON arrays and show a consent dialog keyed on "consent_accepted" in the default
 * preferences.
 */
package com.renreto.callbreak.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class RenreToLib {
    private static final String USER_TRACK_DATA = "user_track_data";
    private static final String SESSION_CREATED = "SESSION_CREATED";
    private static RenreToLib instance;
    private final SharedPreferences pref;
    /**
     * The pattern has minute resolution, so sessions started within the same minute produce the
     * same string and updateCurrentSession records them once.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);

    private RenreToLib(Context context) {
        pref = context.getSharedPreferences(USER_TRACK_DATA, Context.MODE_PRIVATE);
        updateCurrentSession();
    }

    /**
     * A linear scan by string equality, used to avoid storing a timestamp that is already in the
     * list.
     */
    private boolean contains(JSONArray jsonArray, String inputData) {
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.optString(i).equals(inputData)) {
                return true;
            }
        }
        return false;
    }

    private String getCurrentTime() {
        String date = null;
        try {
            date = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Counts timestamps per hour using their first two characters, which for the "HH:mm" strings
     * built in getBestTimeForApp are the 24-hour hour: "09:15", "09:40" and "21:05" give {"09"=2,
     * "21"=1}.
     */
    private HashMap<String, Integer> getFrequency(ArrayList<String> listOfTimes) {
        HashMap<String, Integer> hm = new HashMap<>();
        for (String time : listOfTimes) {
            String key = time.substring(0, 2);
            if (hm.containsKey(key)) {
                int count = hm.get(key);
                count++;
                hm.put(key, count);
            } else {
                hm.put(key, 1);
            }
        }
        return hm;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; only the first
     * caller's context is used, and later context arguments are ignored.
     */
    public static synchronized RenreToLib getInstance(Context context) {
        if (instance == null) {
            instance = new RenreToLib(context);
        }
        return instance;
    }

    /**
     * Malformed stored JSON is treated as an empty history, so the next updateCurrentSession
     * overwrites it.
     */
    private JSONArray getSessionData() {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(pref.getString(SESSION_CREATED, "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    /**
     * The debug flag forces the dialog even after consent was recorded. Returns true only when a
     * dialog is shown. The flag is read from the default preferences, where ConsentDialog stores
     * it, not from "user_track_data".
     */
    public static boolean showConsentForm(Activity activity, boolean debug, String privacyUrl, String title) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean consentValue = prefs.getBoolean("consent_accepted", false);
        if (!debug && consentValue) {
            return false;
        } else {
            ConsentDialog dialog = new ConsentDialog(activity, title, privacyUrl);
            dialog.show();
            return true;
        }
    }

    /**
     * The comparator receives raw JSONArray values (strings, numbers, nested objects and so on),
     * so it must accept whatever types the array holds; the input is left unchanged and a new
     * array is returned.
     */
    public static JSONArray sort(JSONArray jsonArray, Comparator comparator) {
        List arrays = new ArrayList(jsonArray.length());

        for(int i = 0; i < jsonArray.length(); ++i) {
            arrays.add(jsonArray.opt(i));
        }

        Collections.sort(arrays, comparator);
        JSONArray sortedJsonArray = new JSONArray();

        for (Object o : arrays) {
            sortedJsonArray.put(o);
        }

        return sortedJsonArray;
    }

    /**
     * Same as sort, but it returns the sorted ArrayList itself instead of copying it into a
     * JSONArray.
     */
    public static ArrayList sortAsList(JSONArray jsonArray, Comparator comparator) {
        List arrays = new ArrayList(jsonArray.length());

        for(int i = 0; i < jsonArray.length(); ++i) {
            arrays.add(jsonArray.opt(i));
        }

        Collections.sort(arrays, comparator);
        return (ArrayList) arrays;
    }

    /**
     * Sorts entries by value, ascending when order is true and descending otherwise, then copies
     * them into a LinkedHashMap so iteration follows that order; Collections.sort is stable, so
     * equal counts keep the input map's iteration order.
     */
    private static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap, final boolean order)
    {

        List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>()
        {
            public int compare(Map.Entry<String, Integer> o1,
                               Map.Entry<String, Integer> o2)
            {
                if (order)
                {
                    return o1.getValue().compareTo(o2.getValue());
                }
                else
                {
                    return o2.getValue().compareTo(o1.getValue());

                }
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String, Integer> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Appends the current timestamp unless it is already present; at ten entries the oldest one at
     * index 0 is dropped first, which keeps the list capped at ten in insertion order. Any
     * exception skips the write and leaves the stored list as it was.
     */
    private void updateCurrentSession(){
        try {
            JSONArray jsonArray = getSessionData();
            String currTimeStr = getCurrentTime();
            if (jsonArray.length() == 0) {
                jsonArray.put(currTimeStr);
            } else {
                if (!contains(jsonArray, currTimeStr)) {
                    if (jsonArray.length() >= 10) {
                        jsonArray.remove(0);
                    }
                    jsonArray.put(currTimeStr);
                }
            }
            pref.edit().putString(SESSION_CREATED, jsonArray.toString()).apply();
        }catch (Exception e){
        }
    }

    public Date getBestTimeForApp() {
        Date dt = new Date();
        ArrayList<String> listOfTimes = new ArrayList<>();
        JSONArray jsonArray = getSessionData();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A fresh formatter for each entry parses the stored pattern, then switches to
                // "HH:mm" to emit the 24-hour time that getFrequency expects; entries that fail to
                // parse are skipped.
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
                Date dateObj = displayFormat.parse(jsonArray.optString(i));
                displayFormat.applyPattern("HH:mm");
                listOfTimes.add(displayFormat.format(dateObj));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // After the descending sort, the first key is the most frequent hour. The result is now
        // with that hour and minute 0, with day and seconds unchanged: entries at 09:15, 09:40 and
        // 21:05 give hour 9, so a call at 14:30 returns today at 09:00. With no parsable entries,
        // the current time is returned.
        if (listOfTimes.size() > 0) {
            HashMap<String, Integer> map = getFrequency(listOfTimes);
            map = (HashMap<String, Integer>) sortByComparator(map, false);
            Set<String> set = map.keySet();
            for (String val : set) {
                dt.setHours(Integer.parseInt(val));
                dt.setMinutes(0);
                break;
            }
        }
        return dt;
    }

    /**
     * Returns the entry just before the newest one, or the only entry when there is just one;
     * returns null when the list is empty.
     */
    public String getLastSessionStartTime() {
        String time = null;
        try {
            JSONArray jsonArray = getSessionData();
            if (jsonArray.length() > 0) {
                if (jsonArray.length() > 1) {
                    time = jsonArray.optString(jsonArray.length() - 2);
                } else {
                    time = jsonArray.optString(jsonArray.length() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns the newest stored timestamp, or null when none is stored.
     */
    public String getSessionStartTime() {
        String time = null;
        try {
            JSONArray jsonArray = getSessionData();
            if (jsonArray.length() > 0) {
                time = jsonArray.optString(jsonArray.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Passes the preferred time derived from the session history to
     * AlarmReceiver.scheduleNotification, using the activity as context.
     */
    public void onStop(Activity activity) {
        Date bestTime = getBestTimeForApp();
        if (bestTime != null) {
            AlarmReceiver.scheduleNotification(activity, bestTime);
        }
    }

    /**
     * Same consent check as the four-argument overload, but the dialog is built from the activity
     * alone, without a title or privacy URL.
     */
    public static boolean showConsentForm(Activity activity, boolean debug) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean consentValue = prefs.getBoolean("consent_accepted", false);
        if (!debug && consentValue) {
            return false;
        } else {
            ConsentDialog dialog = new ConsentDialog(activity);
            dialog.show();
            return true;
        }
    }
}
