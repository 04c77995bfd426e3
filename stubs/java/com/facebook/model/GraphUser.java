// Stand-in for the Facebook SDK 3.x GraphUser (the SDK is not served): a user profile over a map.
package com.facebook.model;

import java.util.Map;

/**
 * A class here; in the SDK GraphUser is an interface.
 */
public class GraphUser {
    private final Map<String, Object> map;

    public GraphUser(Map<String, Object> map) {
        this.map = map;
    }

    public String getId() {
        return (String) map.get("id");
    }

    public String getName() {
        return (String) map.get("name");
    }

    public Map<String, Object> asMap() {
        return map;
    }
}
