package com.yandex.mobile.ads.mediation;

import org.json.JSONObject;

import java.util.List;

/** The ad networks that a mediation answer lists, in its order. */
public final class MediationData {

    private final List<Network> networks;

    /**
     * The list is stored as passed, without copying. Its order is the order of the JSON array.
     */
    public MediationData(List<Network> networks) {
        this.networks = networks;
    }

    public List<Network> getNetworks() {
        return networks;
    }

    /** One network: the adapter class that loads its ads, and the parameters handed to it. */
    public static final class Network {

        private final String adapter;
        /**
         * Null when the entry has no "parameters" object.
         */
        private final JSONObject parameters;

        public Network(String adapter, JSONObject parameters) {
            this.adapter = adapter;
            this.parameters = parameters;
        }

        public String getAdapter() {
            return adapter;
        }

        public JSONObject getParameters() {
            return parameters;
        }
    }
}
