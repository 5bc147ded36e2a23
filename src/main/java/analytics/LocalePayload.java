package analytics;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data class for Locale information.
 */
public final class LocalePayload extends BasePayload {

    public final String language;
    public final String country;

    /**
     * Takes the language and country to encapsulate; null values become empty strings.
     *
     * @param language {@link String} The language.
     * @param country  {@link String} The country.
     */
    public LocalePayload(String language, String country) {
        super();

        this.language = language == null ? "" : language;
        this.country = country == null ? "" : country;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        // Base
        JSONObject json = super.toJson();

        if (!TextUtils.isEmpty(language)) {
            json.put("fl.language", language);
        }

        if (!TextUtils.isEmpty(country)) {
            json.put("fl.country", country);
        }

        return json;
    }

}
