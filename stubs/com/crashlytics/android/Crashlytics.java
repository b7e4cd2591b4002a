// Stand-in for the Crashlytics crash-reporting kit (com.crashlytics.android), which no registry
// serves: it keeps the user identifier and the keys that would go with a crash report.
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics {

    public static String userIdentifier;
    public static final Map<String, String> strings = new HashMap<>();

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setString(String key, String value) {
        strings.put(key, value);
    }
}
