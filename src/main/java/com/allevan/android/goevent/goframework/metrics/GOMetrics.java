package com.allevan.android.goevent.goframework.metrics;

import android.os.Bundle;

/**
 * A named metric with its parameters, as GOAnalyticsManager hands it to every analytics provider.
 * The nested classes build the metrics of each feature.
 */
public class GOMetrics {

    private final String name;
    private final Bundle parameters = new Bundle();

    private GOMetrics(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public static class Tickets {

        /**
         * @param url the ticketing url the screen opens.
         */
        public static GOMetrics screenViewTest(String url) {
            GOMetrics metrics = new GOMetrics("tickets_screen_view_test");
            metrics.parameters.putString("url", url);
            return metrics;
        }
    }

    public static class Beacon {

        /**
         * @param extras parameters added to the metric, or null.
         */
        public static GOMetrics enter(String regionIdentifier, Bundle extras) {
            return region("beacon_region_enter", regionIdentifier, extras);
        }

        /**
         * @param extras parameters added to the metric, or null.
         */
        public static GOMetrics exit(String regionIdentifier, Bundle extras) {
            return region("beacon_region_exit", regionIdentifier, extras);
        }

        /**
         * @param mode the name of the trigger mode that fired it (onEnter or onExit).
         */
        public static GOMetrics trigger(String regionIdentifier, int triggerId, String mode) {
            GOMetrics metrics = region("beacon_trigger", regionIdentifier, null);
            metrics.parameters.putInt("trigger_id", triggerId);
            metrics.parameters.putString("mode", mode);
            return metrics;
        }

        private static GOMetrics region(String name, String regionIdentifier, Bundle extras) {
            GOMetrics metrics = new GOMetrics(name);
            metrics.parameters.putString("region", regionIdentifier);
            if (extras != null) {
                metrics.parameters.putAll(extras);
            }
            return metrics;
        }
    }
}
