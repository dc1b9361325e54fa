package unnamed;

import android.content.Context;

import java.util.Locale;

/** The base context for localized string lookups. */
public class LocaleContext {
    public final Context base;

    public LocaleContext(Context base) {
        this.base = base;
    }

    public static Locale forTag(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }
}
