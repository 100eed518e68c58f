/*
 * Turns a response body, decoded by StringResponseParser, into MediationData and keeps the
 * networks in array order.
 */
package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.network.StringResponseParser;
import com.yandex.mobile.ads.network.core.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Parses a mediation body: {"networks": [{"adapter": "a.B", "parameters": {"key": "value"}}]}. */
public final class MediationDataParser {

    /** @return null when the body is not such JSON */
    public static MediationData parseMediationData(NetworkResponse response) {
        try {
            // A body that is not a JSON object, or that lacks a "networks" array, throws
            // JSONException, and the method returns null; an empty array gives MediationData with
            // no networks.
            JSONArray networks = new JSONObject(StringResponseParser.parse(response)).getJSONArray("networks");
            List<MediationData.Network> result = new ArrayList<>();
            for (int i = 0; i < networks.length(); i++) {
                JSONObject network = networks.getJSONObject(i);
                // A missing "adapter" fails the whole parse, while a missing or non-object
                // "parameters" gives a network with null parameters.
                result.add(new MediationData.Network(network.getString("adapter"), network.optJSONObject("parameters")));
            }
            return new MediationData(result);
        } catch (JSONException e) {
            return null;
        }
    }
}
