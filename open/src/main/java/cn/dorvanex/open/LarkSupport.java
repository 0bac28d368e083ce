/*
 * Holds the naming rule GsonSupport uses, turning camelCase field names into lowercase
 * underscore-separated names.
 */
package cn.dorvanex.open;

import com.google.gson.FieldNamingPolicy;

import java.lang.reflect.Field;
import java.util.function.Function;

import lombok.NonNull;

public class LarkSupport {

    @NonNull
    public static final Function<Field, String> FIELD_NAMING_MAPPER = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES::translateName;

}
