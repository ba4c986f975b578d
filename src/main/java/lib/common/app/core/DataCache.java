/*
 * Process-wide static slots: one instance field and a shared string-keyed map that callers may
 * clear.
 */
package lib.common.app.core;

import java.util.HashMap;
import java.util.Map;

/** Data kept for the life of the process. */
public class DataCache {
    public static DataCache instance;
    public static Map<String, Object> cache = new HashMap<String, Object>();
}
