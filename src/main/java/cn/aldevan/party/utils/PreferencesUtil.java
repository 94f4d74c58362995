package cn.aldevan.party.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Small SharedPreferences store for the screens' own data (search histories and the like).
 * Lists are kept as Gson JSON arrays.
 */
public class PreferencesUtil {

    public static final String PREFERENCES_NAME = "party_preferences";

    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    public PreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or "" when there is none.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * The stored list, or null when there is none.
     */
    public <T> List<T> getList(String key, Class<T> cls) {
        String json = sp.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void putList(String key, List<?> list) {
        if (list == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, gson.toJson(list)).apply();
        }
    }
}
