package app.util;

import java.text.NumberFormat;

public class NumberFormatter {

    /**
     * The number as text in the default locale, e.g. 1500 gives "1,500" in English.
     */
    public static String format(long number) {
        return NumberFormat.getInstance().format(number);
    }
}
