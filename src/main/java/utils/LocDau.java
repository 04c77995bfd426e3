package utils;

import java.text.Normalizer;

/**
 * Strips Vietnamese diacritics, e.g. "Hà Nội" becomes "Ha Noi" and "Đà" becomes "Da".
 */
public class LocDau {
    public static String removeAccent(String s) {
        String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
        // đ/Đ are letters of their own, not a base letter plus a mark, so they are mapped by hand.
        return temp.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").replace('đ', 'd').replace('Đ', 'D');
    }
}
