// Stand-in for the Speech SDK's PropertyCollection: named string properties; "" when unset.
package com.microsoft.cognitiveservices.speech;

import java.util.EnumMap;
import java.util.Map;

public class PropertyCollection {
    private final Map<PropertyId, String> values = new EnumMap<>(PropertyId.class);

    public String getProperty(PropertyId id) {
        String value = values.get(id);
        return value == null ? "" : value;
    }

    public void setProperty(PropertyId id, String value) {
        values.put(id, value);
    }
}
