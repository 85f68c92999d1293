/*
 * Receives CallbreakApi results; onSuccess may get null data.
 */
package com.renreto.callbreak.api;

import org.json.JSONObject;

public interface CallbreakApiListener {

    void onSuccess(JSONObject data);
    void error(String error);
}
