package cn.aldevan.party.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Shared Gson that reads and writes byte arrays as Base64 strings.
 */
public class GsonHandler {

    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(byte[].class, new ByteArrayTypeAdapter())
                    .create();
        }
        return gson;
    }
}
