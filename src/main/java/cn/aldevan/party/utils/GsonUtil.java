package cn.aldevan.party.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for parsing replies and building JSON extras.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJsonString(Object o) {
        return GSON.toJson(o);
    }
}
