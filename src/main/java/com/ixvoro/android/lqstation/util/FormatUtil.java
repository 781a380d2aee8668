package com.ixvoro.android.lqstation.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Texts of the express site search: distance, address and phone numbers.
 */
public class FormatUtil {

    /**
     * A distance in metres: "850m" below a kilometre, "1.2km" from there on.
     */
    public static String formatDistance(Double distance) {
        if (distance == null) {
            return "";
        }
        if (distance < 1000) {
            // The check comes before rounding, so 999.6 gives "1000m". Math.round returns a long,
            // which %d accepts.
            return String.format(Locale.CHINA, "%dm", Math.round(distance));
        }
        // For example, 1234 gives "1.2km". Locale.CHINA keeps the dot as the decimal mark.
        return String.format(Locale.CHINA, "%.1fkm", distance / 1000);
    }

    /**
     * The address on one line.
     */
    public static String formatAddress(String address) {
        // Any run of whitespace, including line breaks, becomes a single space.
        return address == null ? "" : address.replaceAll("\\s+", " ").trim();
    }

    /**
     * The numbers of a phone field that holds several, separated by commas, slashes, semicolons or
     * spaces.
     */
    public static List<String> splitPhones(String phones) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(phones)) {
            return result;
        }
        // Both ASCII and full-width commas and semicolons count as separators, as do 、, slashes
        // and whitespace. For example, "a，b / c" gives [a, b, c].
        for (String phone : phones.split("[,，;；/、\\s]+")) {
            // A leading separator leaves an empty first piece, which is dropped here.
            if (!phone.trim().isEmpty()) {
                result.add(phone.trim());
            }
        }
        return result;
    }
}
