/*
 * Map from locale key string to localized name; the typed getters look names up by a LocaleEnum's
 * key, so ZH_CN reads the "zh_cn" entry.
 */
package cn.dorvanex.open.call.result.data;

import java.io.Serial;
import java.util.HashMap;

import lombok.NonNull;

/**
 * 国际化名称
 *
 * @see <a href="https://open.feishu.cn/document/ukTMukTMukTM/uIDOwUjLygDM14iM4AjN">国际化名称定义</a>
 */

@SuppressWarnings("unused")
public class I18nName extends HashMap<String, String> {

    @Serial
    @SuppressWarnings("MissingSerialAnnotation")
    private static final long serialVersionUID = -247052903660230046L;

    /**
     * Picks this overload over HashMap.get(Object) when given a LocaleEnum; Lombok rejects null,
     * and a missing locale key yields null.
     */
    public String get(@NonNull LocaleEnum localeEnum) {
        return get(localeEnum.getLocale());
    }

    public String getZhCn() {
        return get(LocaleEnum.ZH_CN);
    }

    public String getEnUs() {
        return get(LocaleEnum.EN_US);
    }

    public String getJaJp() {
        return get(LocaleEnum.JA_JP);
    }

}
