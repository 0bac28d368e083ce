/*
 * Lists the locale key strings that I18nName entries are read by, with a lookup from a key string
 * back to its constant.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Xs;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

@Getter
@AllArgsConstructor
public enum LocaleEnum {

    ZH_CN("zh_cn"),

    EN_US("en_us"),

    JA_JP("ja_jp"),

    ;

    @Contract(pure = true)
    public static @Nullable LocaleEnum getByLocale(String locale) {
        return Xs.findByIdentifierIfNonnull(locale, values(), LocaleEnum::getLocale);
    }

    /**
     * Lombok makes the generated constructor reject a null key.
     */
    @NonNull
    private final String locale;

}
