// Stand-in for ShareSDK (Mob's own repository is not served here): the account of a platform that
// Platform.showUser filled in.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    /**
     * The account is kept only in memory in this stub, whereas ShareSDK's PlatformDb keeps it on
     * the device across runs.
     */
    private final Map<String, String> data = new LinkedHashMap<>();

    public void put(String key, String value) {
        data.put(key, value);
    }

    public String get(String key) {
        return data.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getToken() {
        return get("token");
    }

    /** The account as a JSON object text. */
    public String exportData() {
        return new JSONObject(data).toString();
    }
}
