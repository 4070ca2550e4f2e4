/*
 * save writes an entry to a memory map and to preferences. getNick and getAvatar read the map
 * first, fall back to preferences and copy what they find into the map. Both paths lock on the
 * class, so calls from different threads don't interleave.
 */
package com.melroza.xintiaochuangguan.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.melroza.xintiaochuangguan.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The nickname and avatar URL of IM users, by IM user id, for the chat screens to show. Kept in
 * memory and in the "user_cache" preferences, so they survive a restart.
 */
public final class UserCacheManager {

    private static final String PREFS = "user_cache";
    /**
     * Maps an id to a two-element array: index 0 holds the nickname and index 1 the avatar URL,
     * and getNick and getAvatar rely on that order.
     */
    private static final Map<String, String[]> CACHE = new HashMap<>();

    private UserCacheManager() {
    }

    public static void save(String hxId, String nick, String avatarUrl) {
        save(MyApplication.getInstance(), hxId, nick, avatarUrl);
    }

    /** Caches the signed-in user's own nickname and avatar as stored at login. */
    public static void updateMyReleate(Activity activity) {
        save(activity, MyApplication.getUserHx(), MyApplication.getNickName(), MyApplication.getHeadImg());
    }

    public static void updateMyReleateFragment(Fragment fragment) {
        // getContext is null for a fragment that isn't attached; prefs then returns null, and the
        // entry is cached in memory only and is gone after a restart.
        save(fragment.getContext(), MyApplication.getUserHx(), MyApplication.getNickName(), MyApplication.getHeadImg());
    }

    /** The cached nickname, or null when the user is unknown. */
    public static String getNick(String hxId) {
        String[] entry = load(hxId);
        return entry == null ? null : entry[0];
    }

    /** The cached avatar URL, or null when the user is unknown. */
    public static String getAvatar(String hxId) {
        String[] entry = load(hxId);
        return entry == null ? null : entry[1];
    }

    private static synchronized void save(Context context, String hxId, String nick, String avatarUrl) {
        // A null or empty id is ignored, so no entry is ever stored for it.
        if (hxId == null || hxId.isEmpty()) {
            return;
        }
        CACHE.put(hxId, new String[]{nick, avatarUrl});
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            // apply writes to disk in the background; the memory map already holds the entry, so
            // an immediate getNick sees it.
            prefs.edit().putString("nick_" + hxId, nick).putString("avatar_" + hxId, avatarUrl).apply();
        }
    }

    private static synchronized String[] load(String hxId) {
        if (hxId == null) {
            return null;
        }
        String[] entry = CACHE.get(hxId);
        SharedPreferences prefs = prefs(MyApplication.getInstance());
        // Preferences are read only on a memory miss and only when a nick_ key exists. Because
        // putString with null removes a key, an id saved with a null nick is unknown after a
        // restart, even if it has an avatar.
        if (entry == null && prefs != null && prefs.contains("nick_" + hxId)) {
            entry = new String[]{prefs.getString("nick_" + hxId, null), prefs.getString("avatar_" + hxId, null)};
            CACHE.put(hxId, entry);
        }
        return entry;
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
