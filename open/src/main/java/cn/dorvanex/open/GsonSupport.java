/*
 * Provides one shared Gson instance whose field names follow the naming rule in LarkSupport, with
 * thin static wrappers for serialising and parsing.
 */
package cn.dorvanex.open;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import lombok.NonNull;

public class GsonSupport {

    @NonNull
    public static final Gson GSON = new GsonBuilder()
        .setFieldNamingStrategy(LarkSupport.FIELD_NAMING_MAPPER::apply)
        .create();

    @NonNull
    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    @NonNull
    public static <T> T fromJson(@NonNull String json, @NonNull TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken);
    }

}
