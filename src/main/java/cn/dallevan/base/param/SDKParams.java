/*
 * The named values that travel between the game, the framework and a channel. put returns the
 * params themselves so calls can be chained.
 */
package cn.dallevan.base.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class SDKParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public SDKParams() {
    }

    public SDKParams(String key, Object value) {
        put(key, value);
    }

    public SDKParams put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * The value under key, or def when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = mParams.get(key);
        return value == null ? def : (T) value;
    }

    @Override
    public String toString() {
        return mParams.toString();
    }
}
