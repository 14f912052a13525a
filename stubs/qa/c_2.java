// Stand-in for Firebase Remote Config (not served): one instance holding booleans by key, false
// for a key never set. Only a test's own call sets a value.
package qa;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private final Map<String, Boolean> values = new HashMap<>();

    public static c_2 b() {
        return INSTANCE;
    }

    public boolean a(String key) {
        return values.getOrDefault(key, false);
    }

    /** For tests only. */
    public void set(String key, boolean value) {
        values.put(key, value);
    }
}
