package utils;

import java.text.Normalizer;

/**
 * Strips Vietnamese diacritics, e.g. "Hà Nội" becomes "Ha Noi" and "Đà" becomes "Da".
 */
public class LocDau {
    public static String removeAccent(String text) {
        // NFD splits accented letters into a base letter and marks, e.g. ộ into o plus two marks.
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        // đ/Đ are letters of their own, not a base letter plus a mark, so they are mapped by hand.
        return normalized.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").replace('đ', 'd').replace('Đ', 'D');
    }
}
