/*
 * One named event, whose toString gives "name {key=value, ...}" in the map's own order, the line
 * that Reporter logs.
 */
package com.yandex.mobile.ads.report;

import java.util.Map;

public final class Report {

    private final String eventName;
    private final Map<String, Object> values;

    public Report(String eventName, Map<String, Object> values) {
        this.eventName = eventName;
        this.values = values;
    }

    @Override
    public String toString() {
        return eventName + " " + values;
    }
}
