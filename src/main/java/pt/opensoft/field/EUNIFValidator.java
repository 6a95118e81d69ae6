/*
 * Checks whether a string is a well-formed tax number for one of a set of two-letter prefixes.
 * validate splits off the prefix, looks it up in the shared VALIDATORS table and runs that
 * prefix's predicate on the rest. The static block fills VALIDATORS with one predicate per prefix,
 * each casting its argument to String and calling a testVat method; GR and EL share testVatEl.
 * Each testVat method checks length and character classes first, then recomputes a check digit or
 * checksum from weighted digits and compares it with the trailing characters. Shared helpers test
 * digit runs, parse numbers and validate dates, and the CZ ten-digit path also reads the current
 * year from the system clock.
 */
package pt.opensoft.field;

import java.util.Calendar;
import java.util.Hashtable;

public class EUNIFValidator {

    static final int MAXVATLEN = 13;
    static final int MINVATLEN = 0;
    /**
     * Expected lengths of the part after the prefix. The testVat methods compare p.length()
     * against these values.
     */
    static final int LENVATAT = 9;
    static final int LENVATBE = 9;
    static final int LENVATDE = 9;
    static final int LENVATDK = 8;
    static final int LENVATEL = 9;
    static final int LENVATES = 9;
    static final int LENVATFI = 8;
    static final int LENVATFR = 11;
    static final int LENVATGB = 9;
    /**
     * GB also accepts a five-character form starting GD or HA, which testVatGb handles in its own
     * branch before the numeric checks.
     */
    static final int LENVATGOVGB = 5;
    static final int LENVATIE = 8;
    static final int LENVATIT = 11;
    static final int LENVATLU = 8;
    static final int LENVATNL = 12;
    static final int LENVATPT = 9;
    static final int LENVATSE = 12;
    static final int LENVATCY = 9;
    /**
     * CZ accepts three lengths. testVatCz uses these as switch case labels, so the three values
     * must stay distinct or the class will not compile.
     */
    static final int LENVATCZ1 = 8;
    static final int LENVATCZ2 = 9;
    static final int LENVATCZ3 = 10;
    static final int LENVATSK = 10;
    static final int LENVATPL = 10;
    /**
     * LT accepts two lengths, which testVatLt dispatches to CheckLt1 and CheckLt2.
     */
    static final int LENVATLT1 = 9;
    static final int LENVATLT2 = 12;
    static final int LENVATMT = 8;
    static final int LENVATLV = 11;
    static final int LENVATSI = 8;
    static final int LENVATEE = 9;
    static final int LENVATHU = 8;
    static final int LENVATBG = 10;
    /**
     * RO numbers may have 2 to 10 digits. Shorter ones are left-padded with zeros to LENVATROMAX
     * before weighting.
     */
    static final int LENVATROMIN = 2;
    static final int LENVATROMAX = 10;

    /**
     * A run of 13 zeros that regionMatches uses to reject numbers whose checked span is all zeros.
     * It must be at least as long as the longest span compared (11, in testVatFr), because
     * regionMatches returns false when the region runs past the end of either string.
     */
    static final String NULVATSTRING = "0000000000000";
    /**
     * Letter table for checkIe, indexed by the weighted sum mod 23, so index 0 gives 'W' and 1
     * gives 'A'. It needs exactly 23 entries to cover every remainder.
     */
    static final String StringVatIe = "WABCDEFGHIJKLMNOPQRSTUV";
    /**
     * checkEs2 indexes this table by the number mod 23, so its length must stay 23.
     */
    static final String StringVatEs1 = "TRWAGMYFPDXBNJZSQVHLCKE";
    /**
     * checkEs3 indexes this table at 9 minus the sum mod 10. A sum ending in 0 selects 'J'; one
     * ending in 9 selects 'A'.
     */
    static final String StringVatEs2 = "ABCDEFGHIJ";
    static final String StringVatFr = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    /**
     * Filled by the static block below and read by validate, which looks entries up by exact,
     * case-sensitive key.
     */
    public static final Hashtable VALIDATORS = new Hashtable();

    static {
        // Each entry wraps one testVat method. The cast to String throws ClassCastException if
        // evaluate is given any other type.
        VALIDATORS.put("AT", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatAt((String) arg);
            }
        });
        VALIDATORS.put("BE", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatBe((String) arg);
            }
        });
        VALIDATORS.put("DE", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatDe((String) arg);
            }
        });
        VALIDATORS.put("DK", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatDk((String) arg);
            }
        });
        // GR and EL both map to testVatEl, so either prefix runs the same check.
        VALIDATORS.put("GR", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatEl((String) arg);
            }
        });
        VALIDATORS.put("EL", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatEl((String) arg);
            }
        });
        VALIDATORS.put("ES", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatEs((String) arg);
            }
        });
        VALIDATORS.put("FI", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatFi((String) arg);
            }
        });
        VALIDATORS.put("FR", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatFr((String) arg);
            }
        });
        VALIDATORS.put("GB", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatGb((String) arg);
            }
        });
        VALIDATORS.put("IE", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatIe((String) arg);
            }
        });
        VALIDATORS.put("IT", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatIt((String) arg);
            }
        });
        VALIDATORS.put("LU", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatLu((String) arg);
            }
        });
        VALIDATORS.put("NL", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatNl((String) arg);
            }
        });
        VALIDATORS.put("PT", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatPt((String) arg);
            }
        });
        VALIDATORS.put("SE", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatSe((String) arg);
            }
        });
        VALIDATORS.put("BG", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatBg((String) arg);
            }
        });
        VALIDATORS.put("CY", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatCy((String) arg);
            }
        });
        VALIDATORS.put("CZ", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatCz((String) arg);
            }
        });
        VALIDATORS.put("EE", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatEe((String) arg);
            }
        });
        VALIDATORS.put("HU", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatHu((String) arg);
            }
        });
        VALIDATORS.put("LT", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatLt((String) arg);
            }
        });
        VALIDATORS.put("LV", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatLv((String) arg);
            }
        });
        VALIDATORS.put("MT", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatMt((String) arg);
            }
        });
        VALIDATORS.put("PL", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatPl((String) arg);
            }
        });
        VALIDATORS.put("RO", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatRo((String) arg);
            }
        });
        VALIDATORS.put("SI", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatSi((String) arg);
            }
        });
        VALIDATORS.put("SK", new EUNIFPredicate() {
            public boolean evaluate(Object arg) {
                return testVatSk((String) arg);
            }
        });
    }

    /**
     * Returns the decimal value of ch, or -1 when ch is not a digit. Character.digit also accepts
     * non-ASCII Unicode decimal digits.
     */
    static int charDigit(char ch) {
        return Character.digit(ch, 10);
    }


    /**
     * True when every character is a digit. An empty string gives true because the loop body never
     * runs.
     */
    static boolean numberP(String v) {
        return numberP(v, 0);
    }

    static boolean numberP(String v, int s) {
        return numberP(v, s, v.length());
    }

    /**
     * Checks the characters from s up to, but not including, e. The loop stops only when i equals
     * e, so s must not exceed e. Character.isDigit accepts any Unicode decimal digit, not only
     * 0-9.
     */
    static boolean numberP(String v, int s, int e) {
        for (int i = s; i != e; i++) {
            if (!Character.isDigit(v.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Throws NumberFormatException for empty or non-numeric text. Each call site in this class
     * reaches it only after numberP or isDigit checks on the same characters.
     */
    static long stringNumber(String v) {
        return Long.parseLong(v);
    }

    /**
     * True when c occurs anywhere in v.
     */
    static boolean charMemberP(char c, String v) {
        return v.indexOf(c) >= 0;
    }


    /**
     * Expects 'U' followed by eight digits. Digits at positions 2, 4 and 6 are doubled, positions
     * 1, 3, 5 and 7 are added as they are, 4 is added to the total, and the distance up to the
     * next multiple of ten must equal the digit at position 8.
     */
    public static boolean testVatAt(String p) {
        int i, c, sum = 0;

        if (p.length() != LENVATAT) {
            return false;
        }
        if (p.charAt(0) != 'U') {
            return false;
        }
        if (!numberP(p, 1)) {
            return false;
        }
        // Subtracting 9 from a product of 10 or more equals adding its two digits, so 12 becomes
        // 3.
        for (i = 2; i <= 6; i += 2) {
            c = (2 * charDigit(p.charAt(i)));
            if (c >= 10) {
                c -= 9;
            }
            sum += c;
        }
        for (i = 1; i <= 7; i += 2) {
            sum += charDigit(p.charAt(i));
        }
        // For U1234567x: the doubled digits give 4 + 8 + 3 = 15 and the plain ones 1 + 3 + 5 + 7 =
        // 16, so sum is 31. Then (31 + 4) % 10 is 5, c becomes 10 - 5 = 5, and x must be 5.
        c = (sum + 4) % 10;
        // A remainder of 0 stays 0 rather than becoming 10, so c is always a single digit.
        if (c != 0) {
            c = 10 - c;
        }
        return (charDigit(p.charAt(8)) == c);
    }

    /**
     * Nine digits with a first digit of at least 2. The first seven digits, read as a number, are
     * reduced mod 97 and subtracted from 97; the result must equal the last two digits read as a
     * number.
     */
    public static boolean testVatBe(String p) {

        long x, y;

        if (p.length() != LENVATBE) {
            return false;
        }
        if (!Character.isDigit(p.charAt(0))) {
            return false;
        }
        // Rejects a leading 0 or 1.
        if (p.charAt(0) < '2') {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }
        x = Long.parseLong(p.substring(0, 7));
        y = Long.parseLong(p.substring(7));
        // x % 97 is 0..96, so the left side is 1..97 and a final 00 never passes. Example: 2000000
        // mod 97 is 54, so 200000043 passes.
        return ((97 - (x % 97)) == y);
    }

    /**
     * Nine digits whose first eight are not all zero. Those eight run through a chained
     * mod-10/mod-11 step seeded with 10, and 11 minus the final value (with 10 folded to 0) must
     * equal the ninth digit.
     */
    public static boolean testVatDe(String p) {
        int sum = 10, i, c;

        if (p.length() != LENVATDE) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }
        if (p.regionMatches(0, NULVATSTRING, 0, LENVATDE - 1)) {
            return false;
        }
        String head = p.substring(0, LENVATDE - 1);
        for (i = 0; i < (LENVATDE - 1); i++) {
            // Each step adds the next digit to the running value mod 10, replaces 0 by 10 so the
            // doubling never sees 0, then doubles mod 11. sum therefore stays in 1..10. For a
            // first digit of 1: (10 + 1) % 10 is 1, and sum becomes 2.
            c = (sum + charDigit(head.charAt(i))) % 10;
            if (c == 0) {
                c = 10;
            }
            sum = (2 * c) % 11;
        }
        // sum is 1..10 here, so i is 1..10; folding 10 to 0 leaves a single digit.
        i = 11 - sum;
        if (i == 10) {
            i = 0;
        }
        return (i == charDigit(p.charAt(8)));
    }

    /**
     * Eight digits, not starting with 0. All eight, check digit included, are weighted 2, 7, 6, 5,
     * 4, 3, 2, 1, and the total must be divisible by 11. Example: 10000009 gives 2 + 9 = 11 and
     * passes.
     */
    public static boolean testVatDk(String p) {
        int sum = 0;

        if (p.charAt(0) == '0') {
            return false;
        }
        if (p.length() != LENVATDK) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }
        sum = (2 * charDigit(p.charAt(0))) + (7 * charDigit(p.charAt(1))) + (6 * charDigit(p.charAt(2))) + (5 * charDigit(p.charAt(3))) + (4 * charDigit(p.charAt(4))) + (3 * charDigit(p.charAt(5))) + (2 * charDigit(p.charAt(6))) + charDigit(p.charAt(7));
        return ((sum % 11) == 0);
    }


    /**
     * Nine digits whose first eight are weighted by powers of two from 256 down to 2. The sum mod
     * 11, with 10 folded to 0, must equal the ninth digit. Example: 00000001 weighs 2, so
     * 000000012 passes.
     */
    public static boolean testVatEl(String p) {
        int sum = 0;

        if (p.length() != LENVATEL) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }
        // An all-zero first eight would sum to 0 and pass with a final 0; this test rejects it
        // first.
        if (p.regionMatches(0, NULVATSTRING, 0, LENVATEL - 1)) {
            return false;
        }

        sum = (256 * charDigit(p.charAt(0))) + (128 * charDigit(p.charAt(1))) + (64 * charDigit(p.charAt(2))) + (32 * charDigit(p.charAt(3))) + (16 * charDigit(p.charAt(4))) + (8 * charDigit(p.charAt(5))) + (4 * charDigit(p.charAt(6))) + (2 * charDigit(p.charAt(7)));
        sum %= 11;
        if (sum == 10) {
            sum = 0;
        }
        return (sum == charDigit(p.charAt(p.length() - 1)));
    }

    /**
     * Nine characters: a leading letter or digit, seven middle digits that are not all zero, and a
     * trailing letter or digit. The shape decides the checksum: a trailing digit goes to checkEs1;
     * a leading digit, K, L, M or X goes to the mod-23 letter check in checkEs2; any other allowed
     * leading letter goes to checkEs3.
     */
    public static boolean testVatEs(String p) {
        char first = p.charAt(0);
        char last = p.charAt(p.length() - 1);
        String second;

        if (p.length() != LENVATES) {
            return false;
        }

        // Positions 1..7, the seven middle characters.
        second = p.substring(1, LENVATES - 1);
        if (!numberP(second)) {
            return false;
        }
        if (second.regionMatches(0, NULVATSTRING, 0, second.length())) {
            return false;
        }

        // A trailing digit allows only A to H first. A trailing letter allows the wider letter set
        // or any digit.
        if (Character.isDigit(last)) {
            switch (first) {
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                case 'G':
                case 'H':
                    break;
                default:
                    return false;
            }
        } else {
            switch (first) {
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                case 'G':
                case 'H':
                case 'K':
                case 'L':
                case 'M':
                case 'N':
                case 'P':
                case 'Q':
                case 'S':
                case 'X':
                    break;
                default:
                    if (!Character.isDigit(first)) {
                        return false;
                    }
            }
        }

        // checkEs1 receives the eight characters after the leading letter, ending with the
        // trailing digit.
        if (Character.isDigit(p.charAt(LENVATES - 1))) {
            if (!charMemberP(p.charAt(0), "ABCDEFGH")) {
                return false;
            }
            return checkEs1(p.substring(1));
        }
        // A leading digit makes the first eight digits the number. Example: 12345678 mod 23 is 14,
        // which selects 'Z' in StringVatEs1, so 12345678Z passes.
        if (Character.isDigit(p.charAt(0))) {
            return checkEs2(stringNumber(p.substring(0, LENVATES - 1)), p);
        }

        // K, L, M and X use only the seven middle digits for the mod-23 letter. A to H, N, P, Q
        // and S fall to checkEs3.
        switch (p.charAt(0)) {
            case 'K':
            case 'L':
            case 'M':
            case 'X':
                return checkEs2(stringNumber(p.substring(1, LENVATES - 1)), p);
            default:
                return checkEs3(p.substring(1));
        }
    }

    /**
     * Receives eight digits. Positions 0, 2, 4 and 6 are doubled with 9 subtracted from two-digit
     * products, positions 1, 3 and 5 are added, and the distance up to the next multiple of ten (0
     * stays 0) must equal position 7. Example: 1234567x gives 14 + 12 = 26, so x must be 4, and
     * A12345674 passes.
     */
    static boolean checkEs1(String p) {
        int sum = 0;
        int i;
        int c;

        for (i = 0; i <= 6; i += 2) {
            c = (2 * charDigit(p.charAt(i)));
            if (c >= 10) {
                c -= 9;
            }
            sum += c;
        }

        c = (charDigit(p.charAt(1)) + charDigit(p.charAt(3)) + charDigit(p.charAt(5)) + sum) % 10;
        if (c > 0) {
            c = 10 - c;
        }
        return (c == charDigit(p.charAt(7)));
    }

    /**
     * n comes from unsigned digits, so n % 23 is 0..22 and always a valid index. The letter found
     * must equal the last character of p.
     */
    static boolean checkEs2(long n, String p) {
        return (StringVatEs1.charAt((int) (n % 23)) == p.charAt(LENVATES - 1));
    }

    /**
     * Uses the same weighting as checkEs1, but the total mod 10 is subtracted from 9 to index
     * StringVatEs2, and the letter there must equal position 7. With the digits from the checkEs1
     * example, the total 26 gives index 3, letter 'D', so B1234567D passes.
     */
    static boolean checkEs3(String p) {
        int sum = 0;
        int i;
        int c;

        for (i = 0; i <= 6; i += 2) {
            c = (2 * charDigit(p.charAt(i)));
            if (c >= 10) {
                c -= 9;
            }
            sum += c;
        }

        return (StringVatEs2.charAt(9 - ((charDigit(p.charAt(1)) + charDigit(p.charAt(3)) + charDigit(p.charAt(5)) + sum) % 10)) == p.charAt(7));
    }

    /**
     * Eight digits whose first seven are weighted 7, 9, 10, 5, 8, 4, 2 and summed mod 11. A
     * remainder of 1 would need check digit 10 and is rejected, 0 requires a final 0, and any
     * other remainder r requires 11 - r. Example: 10000000 gives 7, so 10000004 passes.
     */
    public static boolean testVatFi(String p) {
        int sum = 0;

        if (p.length() != LENVATFI) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }
        sum = (7 * charDigit(p.charAt(0))) + (9 * charDigit(p.charAt(1))) + (10 * charDigit(p.charAt(2))) + (5 * charDigit(p.charAt(3))) + (8 * charDigit(p.charAt(4))) + (4 * charDigit(p.charAt(5))) + (2 * charDigit(p.charAt(6)));
        sum %= 11;
        if (sum == 1) {
            return false;
        }
        if (sum > 0) {
            sum = 11 - sum;
        }
        return charDigit(p.charAt(LENVATFI - 1)) == sum;
    }

    /**
     * Eleven characters: two key characters from StringVatFr followed by nine digits. A numeric
     * key must equal the nine digits with "12" appended, taken mod 97. A key containing a letter
     * is turned into a number n from the two characters' table indexes and checked against the
     * digits mod 11.
     */
    public static boolean testVatFr(String p) {
        String first;
        String second;
        char firsta = p.charAt(0);
        char secondb = p.charAt(1);
        long n, a;

        if (p.length() != LENVATFR) {
            return false;
        }
        first = p.substring(0, 2);
        second = p.substring(2, LENVATFR);

        if (!charMemberP(firsta, StringVatFr)) {
            return false;
        }
        if (!charMemberP(secondb, StringVatFr)) {
            return false;
        }
        if (!numberP(second)) {
            return false;
        }
        // The first test rejects eleven zeros; the second rejects nine zero digits after any key.
        if (p.regionMatches(0, NULVATSTRING, 0, LENVATFR)) {
            return false;
        }
        if (p.regionMatches(2, NULVATSTRING, 0, LENVATFR - 2)) {
            return false;
        }

        // Example: digits 123456789 give 12345678912 mod 97 = 32, so 32123456789 passes.
        // Remainders stop at 96, so keys 97 to 99 never match.
        if (numberP(first)) {
            n = stringNumber(second + "12");
            a = stringNumber(first);
            return ((n % 97) == a);
        }
        // Digits map to 0..9 and letters to 10..33. If the first character is a letter, n = 34 *
        // first + second - 100; otherwise n = 24 * first + second - 10. Example key "1A": 24 + 10
        // - 10 = 24.
        n = StringVatFr.indexOf(first.charAt(0));
        a = StringVatFr.indexOf(first.charAt(1));
        if (n > 9) {
            n = (34 * n) + a - 100;
        } else {
            n = (24 * n) + a - 10;
        }

        // Continuing "1A": a is 24 mod 11 = 2 and n / 11 + 1 is 3, so the nine digits plus 3 must
        // leave remainder 2 mod 11.
        a = n % 11;
        return (((stringNumber(p.substring(2)) + ((n / 11) + 1)) % 11) == a);
    }

    /**
     * Accepts three forms: five characters GD or HA plus three digits in a set range, nine digits,
     * or twelve digits. In the numeric forms, the first seven digits are weighted 8 down to 2 and
     * added to the two-digit value at positions 7..8. That value must not exceed 96, and the total
     * must be divisible by 97.
     */
    public static boolean testVatGb(String p) {
        long c, s;


        if (p.length() == LENVATGOVGB) {
            if (!p.startsWith("GD") && !p.startsWith("HA")) {
                return false;
            }
            if (!numberP(p, 2)) {
                return false;
            }
            if (p.startsWith("GD")) {
                // The last three characters are digits, so string comparison follows numeric
                // order: GD takes 000..499 and HA takes 500..999.
                if ((p.substring(2).compareTo("000") < 0) || (p.substring(2).compareTo("499") > 0)) {
                    return false;
                }
                return true;
            }
            if (p.startsWith("HA")) {
                if ((p.substring(2).compareTo("500") < 0) || (p.substring(2).compareTo("999") > 0)) {
                    return false;
                }
                return true;
            }
            return false;
        }


        if ((p.length() != LENVATGB) && (p.length() != (LENVATGB + 3))) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }

        // A leading 0 is allowed only in numbers that start 000, 001 or 002.
        if (p.charAt(0) == '0') {
            if ((!p.startsWith("000")) && (!p.startsWith("001")) && (!p.startsWith("002"))) {
                return false;
            }
        }
        if (p.regionMatches(0, NULVATSTRING, 0, LENVATGB)) {
            return false;
        }
        // In the twelve-digit form the three-digit suffix must be above 000. The suffix plays no
        // part in the checksum.
        if (p.length() == (LENVATGB + 3) && p.substring(LENVATGB).compareTo("000") <= 0) {
            return false;
        }

        // s is assigned inside the expression so it can be range-checked next. Example: 1000000
        // weighs 8, so s must be 89, and 100000089 passes.
        c = (8 * charDigit(p.charAt(0))) + (7 * charDigit(p.charAt(1))) + (6 * charDigit(p.charAt(2))) + (5 * charDigit(p.charAt(3))) + (4 * charDigit(p.charAt(4))) + (3 * charDigit(p.charAt(5))) + (2 * charDigit(p.charAt(6))) + (s = stringNumber(p.substring(7, LENVATGB)));
        if (s > 96) {
            return false;
        }

        return (c % 97) == 0;
    }

    /**
     * Eight characters: a digit; then a digit, or (when the first digit is 7 or more) a letter,
     * '+' or '*'; then five digits and a final letter. The parts are rearranged into seven digits
     * plus a letter for checkIe.
     */
    public static boolean testVatIe(String p) {
        char c, fd, ld;

        if (p.length() != LENVATIE) {
            return false;
        }
        fd = p.charAt(0);
        c = p.charAt(1);
        ld = p.charAt(7);

        if (!Character.isDigit(fd)) {
            return false;
        }
        // p is reassigned to positions 2..6 after fd, c and ld have been saved.
        p = p.substring(2, LENVATIE - 1);
        if (!numberP(p)) {
            return false;
        }
        if (!Character.isLetter(ld)) {
            return false;
        }
        if (!Character.isDigit(c)) {
            if ((!Character.isLetter(c)) && (c != '+') && (c != '*')) {
                return false;
            }
            if (fd < '7') {
                return false;
            }
            // The string built here is "0", the five digits, the first digit, then the letter. The
            // second character plays no part in the check.
            return checkIe("0" + p + fd + ld);
        }
        // c + p is a String, so fd + (c + p) + ld concatenates and rebuilds the original eight
        // characters unchanged.
        return checkIe(fd + (c + p) + ld);
    }

    /**
     * Weights the first seven digits 8 down to 2, takes the sum mod 23 and looks up the expected
     * letter in StringVatIe. Only an uppercase final letter can match. Example: 1000000 gives 8,
     * index 8 is 'H', so 1000000H passes.
     */
    static boolean checkIe(String p) {
        int c = 0;

        if (p.regionMatches(0, NULVATSTRING, 0, LENVATIE - 1)) {
            return false;
        }

        c = (8 * charDigit(p.charAt(0))) + (7 * charDigit(p.charAt(1))) + (6 * charDigit(p.charAt(2))) + (5 * charDigit(p.charAt(3))) + (4 * charDigit(p.charAt(4))) + (3 * charDigit(p.charAt(5))) + (2 * charDigit(p.charAt(6)));
        c = c % 23;
        return (StringVatIe.charAt(c) == p.charAt(LENVATIE - 1));
    }

    /**
     * Eleven digits whose first seven are not all zero. The digits at positions 7..9 must read as
     * 1..100, 120, 121 or 999. The last digit is a doubling check over the first ten.
     */
    public static boolean testVatIt(String p) {
        int sum = 0, b, i;
        long n, a;

        if (p.length() != LENVATIT) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }

        if (p.regionMatches(0, NULVATSTRING, 0, LENVATIT - 4)) {
            return false;
        }
        if (p.regionMatches(0, NULVATSTRING, 0, LENVATIT - 1)) {
            return false;
        }

        // Subtracting the last digit from the last four and dividing by 10 leaves the three digits
        // at positions 7..9. Example: suffix 0014 gives (14 - 4) / 10 = 1.
        n = ((stringNumber(p.substring(7)) - stringNumber(p.substring(LENVATIT - 1)))) / 10;


        if ((n != 120) && (n != 121) && (n != 999) && (n > 100 || n < 1)) {
            return false;
        }

        n = stringNumber(p.substring(LENVATIT - 1));

        // Odd positions 1..9 are doubled, with 9 subtracted from products above 9. Even positions
        // 0..8 are added as they are on the next line.
        for (i = 1; i < LENVATIT - 1; i += 2) {
            a = 2 * charDigit(p.charAt(i));
            if (a > 9) {
                a -= 9;
            }
            sum += a;
        }

        b = (charDigit(p.charAt(0)) + charDigit(p.charAt(2)) + charDigit(p.charAt(4)) + charDigit(p.charAt(6)) + charDigit(p.charAt(8)) + sum) % 10;
        // The distance up to the next multiple of ten, with 0 kept as 0, must equal the last
        // digit.
        if (b > 0) {
            b = 10 - b;
        }
        return (b == n);
    }

    /**
     * Eight digits whose first six, read as a number, must leave the last two as their remainder
     * mod 89. Example: 100000 mod 89 is 53, so 10000053 passes. A final 89 to 99 never matches.
     */
    public static boolean testVatLu(String p) {
        long n, a;

        if (p.length() != LENVATLU) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }
        if (p.regionMatches(0, NULVATSTRING, 0, LENVATLU - 2)) {
            return false;
        }
        n = stringNumber(p.substring(0, LENVATLU - 2));
        a = stringNumber(p.substring(LENVATLU - 2));
        return ((n % 89) == a);
    }


    /**
     * Twelve characters: nine digits, 'B', then two digits that are not both zero. The first eight
     * digits are weighted 9 down to 2 and summed mod 11, with 10 folded to 0, and the result must
     * equal the ninth digit. Example: 10000000 weighs 9, so 100000009B01 passes.
     */
    public static boolean testVatNl(String p) {
        int sum = 0, c;

        if (p.length() != LENVATNL) {
            return false;
        }
        if (p.charAt(LENVATNL - 3) != 'B') {
            return false;
        }
        if (!Character.isDigit(p.charAt(LENVATNL - 2)) ||
                !Character.isDigit(p.charAt(LENVATNL - 1))) {
            return false;
        }
        // Both characters were just checked as digits, so the parse cannot fail. This rejects the
        // suffix 00.
        if (stringNumber(p.substring(LENVATNL - 2)) < 1) {
            return false;
        }
        if (!numberP(p.substring(0, LENVATNL - 3))) {
            return false;
        }
        if (p.regionMatches(0, NULVATSTRING, 0, LENVATNL - 4)) {
            return false;
        }

        sum = (9 * charDigit(p.charAt(0))) + (8 * charDigit(p.charAt(1))) + (7 * charDigit(p.charAt(2))) + (6 * charDigit(p.charAt(3))) + (5 * charDigit(p.charAt(4))) + (4 * charDigit(p.charAt(5))) + (3 * charDigit(p.charAt(6))) + (2 * charDigit(p.charAt(7)));
        c = sum % 11;
        if (c == 10) {
            c = 0;
        }
        return charDigit(p.charAt(LENVATNL - 4)) == c;
    }

    /**
     * Nine digits, not starting with 0. The first eight are weighted 9 down to 2, and 11 minus the
     * sum mod 11 must equal the last digit, with 10 and 11 folded to 0. Example: PT123456789
     * weighs 156, 156 mod 11 is 2, and 11 - 2 = 9 matches.
     */
    public static boolean testVatPt(String p) {
        int sum = 0;

        if (p.charAt(0) == '0') {
            return false;
        }
        if (p.length() != LENVATPT) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }
        sum = (9 * charDigit(p.charAt(0))) + (8 * charDigit(p.charAt(1))) + (7 * charDigit(p.charAt(2))) + (6 * charDigit(p.charAt(3))) + (5 * charDigit(p.charAt(4))) + (4 * charDigit(p.charAt(5))) + (3 * charDigit(p.charAt(6))) + (2 * charDigit(p.charAt(7)));
        sum = 11 - (sum % 11);
        if (sum > 9) {
            sum = 0;
        }
        return charDigit(p.charAt(LENVATPT - 1)) == sum;
    }


    /**
     * Twelve digits. Positions 0, 2, 4, 6 and 8 are doubled, with 9 subtracted from products above
     * 9, and positions 1, 3, 5 and 7 are added. The distance up to the next multiple of ten must
     * equal position 9. Example: 100000000x01 sums to 2, so x must be 8.
     */
    public static boolean testVatSe(String p) {
        int sum = 0, i, c, j;

        if (p.length() != LENVATSE) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }
        // the last 2 digits must not both be zero
        if ((p.charAt(LENVATSE - 1) == '0') && (p.charAt(LENVATSE - 2) == '0')) {
            return false;
        }
        for (i = 0; i <= 8; i += 2) {
            j = (2 * charDigit(p.charAt(i)));
            if (j > 9) {
                j -= 9;
            }
            sum += j;
        }

        for (i = 1; i <= 7; i += 2) {
            sum += charDigit(p.charAt(i));
        }
        c = 10 - (sum % 10);
        if (c == 10) {
            c = 0;
        }
        return (charDigit(p.charAt(LENVATSE - 3)) == c);
    }

    /**
     * Ten digits starting 1, 2 or 3. After a leading 2 or 3 the next two digits must be 22; after
     * a leading 1 they must read 01..28. The first nine digits are weighted 4, 3, 2, 7, 6, 5, 4,
     * 3, 2 mod 11: remainder 1 fails, 0 requires a final 0, and r otherwise requires 11 - r.
     */
    public static boolean testVatBg(String p) {
        int sum = 0, year;

        if (p.length() != (LENVATBG)) {
            return false;
        }
        if (p.charAt(0) < '1' || p.charAt(0) > '3') {
            return false;
        }
        if ((p.charAt(0) == '2') || (p.charAt(0) == '3')) {
            if (p.charAt(1) != '2') {
                return false;
            }
            if (p.charAt(2) != '2') {
                return false;
            }
        } else {
            year = (10 * charDigit(p.charAt(1))) + charDigit(p.charAt(2));
            if (year < 1 || year > 28) {
                return false;
            }
        }
        if (!numberP(p)) {
            return false;
        }
        sum = (4 * charDigit(p.charAt(0))) + (3 * charDigit(p.charAt(1))) + (2 * charDigit(p.charAt(2))) + (7 * charDigit(p.charAt(3))) + (6 * charDigit(p.charAt(4))) + (5 * charDigit(p.charAt(5))) + (4 * charDigit(p.charAt(6))) + (3 * charDigit(p.charAt(7))) + (2 * charDigit(p.charAt(8)));
        sum = sum % 11;
        if (sum == 1) {
            return false;
        }
        if (sum == 0) {
            return sum == charDigit(p.charAt(LENVATBG - 1));
        }
        // Example: 1010000000 weighs 4 + 0 + 2 = 6, so the last digit must be 5, and 1010000005
        // passes.
        return (charDigit(p.charAt(LENVATBG - 1)) == (11 - sum));
    }


    /**
     * Nine characters: eight digits, the first being 0, 1, 3, 4, 5 or 9, then a letter. Even
     * positions are remapped through ComputeCy and odd positions are added as they are. The total
     * mod 26 selects the expected letter, A to Z.
     */
    public static boolean testVatCy(String p) {
        int sum = 0;

        if (p.length() != LENVATCY) {
            return false;
        }

        if (!Character.isLetter(p.charAt(LENVATCY - 1))) {
            return false;
        }

        if (!numberP(p.substring(0, LENVATCY - 1))) {
            return false;
        }

        if (!(p.charAt(0) == '0' || p.charAt(0) == '1' || p.charAt(0) == '3' || p.charAt(0) == '4' || p.charAt(0) == '5' || p.charAt(0) == '9')) {
            return false;
        }

        sum = (ComputeCy(charDigit(p.charAt(0))) + charDigit(p.charAt(1))
                + ComputeCy(charDigit(p.charAt(2))) + charDigit(p.charAt(3))
                + ComputeCy(charDigit(p.charAt(4))) + charDigit(p.charAt(5))
                + ComputeCy(charDigit(p.charAt(6))) + charDigit(p.charAt(7))) % 26;

        // Example: eight zeros map to 1 + 0 + 1 + 0 + 1 + 0 + 1 + 0 = 4, which gives 'E', so
        // 00000000E passes.
        return (ComputeCheckDigitCy(sum) == p.charAt(LENVATCY - 1));
    }


    /**
     * Maps a digit 0..9 to its replacement value. Any other input, such as -1 from charDigit, is
     * returned unchanged.
     */
    static int ComputeCy(int v) {
        int a;

        switch (v) {
            case 0:
                a = 1;
                break;
            case 1:
                a = 0;
                break;
            case 2:
                a = 5;
                break;
            case 3:
                a = 7;
                break;
            case 4:
                a = 9;
                break;
            case 5:
                a = 13;
                break;
            case 6:
                a = 15;
                break;
            case 7:
                a = 17;
                break;
            case 8:
                a = 19;
                break;
            case 9:
                a = 21;
                break;
            default:
                a = v;
        }
        return a;
    }

    /**
     * Maps 0..25 to 'A'..'Z' in order. Anything else gives '?', which can never equal the letter
     * testVatCy requires at the end.
     */
    static char ComputeCheckDigitCy(int a) {
        char result;

        switch (a) {
            case 0:
                result = 'A';
                break;
            case 1:
                result = 'B';
                break;
            case 2:
                result = 'C';
                break;
            case 3:
                result = 'D';
                break;
            case 4:
                result = 'E';
                break;
            case 5:
                result = 'F';
                break;
            case 6:
                result = 'G';
                break;
            case 7:
                result = 'H';
                break;
            case 8:
                result = 'I';
                break;
            case 9:
                result = 'J';
                break;
            case 10:
                result = 'K';
                break;
            case 11:
                result = 'L';
                break;
            case 12:
                result = 'M';
                break;
            case 13:
                result = 'N';
                break;
            case 14:
                result = 'O';
                break;
            case 15:
                result = 'P';
                break;
            case 16:
                result = 'Q';
                break;
            case 17:
                result = 'R';
                break;
            case 18:
                result = 'S';
                break;
            case 19:
                result = 'T';
                break;
            case 20:
                result = 'U';
                break;
            case 21:
                result = 'V';
                break;
            case 22:
                result = 'W';
                break;
            case 23:
                result = 'X';
                break;
            case 24:
                result = 'Y';
                break;
            case 25:
                result = 'Z';
                break;
            default:
                result = '?';
        }
        return result;
    }

    /**
     * Requires all digits, then dispatches on length. Eight digits use CheckCz1 unless the first
     * is 9; nine digits use CheckCz3 when they start with 6 and CheckCz2 otherwise; ten digits use
     * CheckCz4. An empty string passes numberP but falls to the default case.
     */
    public static boolean testVatCz(String p) {
        boolean resultValue;

        if (!numberP(p)) {
            return false;
        }

        switch (p.length()) {

            case LENVATCZ1:

                if (p.charAt(0) == '9') {
                    resultValue = false;
                } else {
                    resultValue = CheckCz1(p);
                }

                break;

            case LENVATCZ2:

                if (p.charAt(0) == '6') {
                    resultValue = CheckCz3(p);
                } else {
                    resultValue = CheckCz2(p);
                }

                break;

            case LENVATCZ3:

                resultValue = CheckCz4(p);

                break;

            default:

                resultValue = false;

                break;
        }
        return resultValue;
    }


    /**
     * Weights digits 0..6 by 8 down to 2 and takes the distance up to the next multiple of 11, in
     * doubles. A distance of 0 requires check digit 1, 10 requires 0, and any other distance
     * requires itself. Example: 1000000 weighs 8, the distance is 3, so 10000003 passes.
     */
    static boolean CheckCz1(String vatnum) {
        double sum = 0d;
        double checkno = 0d;

        sum = (8 * charDigit(vatnum.charAt(0))) + (7 * charDigit(vatnum.charAt(1)))
                + (6 * charDigit(vatnum.charAt(2))) + (5 * charDigit(vatnum.charAt(3)))
                + (4 * charDigit(vatnum.charAt(4))) + (3 * charDigit(vatnum.charAt(5)))
                + (2 * charDigit(vatnum.charAt(6)));

        sum = Math.ceil(sum / 11) * 11 - sum;

        checkno = sum;

        if (sum == 0d) {
            checkno = 1d;
        }
        if (checkno == 10d) {
            checkno = 0d;
        }

        return (charDigit(vatnum.charAt(7)) == checkno);
    }

    /**
     * Reads positions 0..5 as a two-digit year, month and day. Years above 53 fail, and months
     * above 50 are reduced by 50. The date is checked with the two-digit year as given, so leap
     * years are multiples of 4, including 0. No check digit is verified.
     */
    static boolean CheckCz2(String vatnum) {
        int year = 0,
                month = 0,
                mday = 0,
                ppMonth;

        year = (10 * charDigit(vatnum.charAt(0))) + charDigit(vatnum.charAt(1));
        month = (10 * charDigit(vatnum.charAt(2))) + charDigit(vatnum.charAt(3));
        mday = (10 * charDigit(vatnum.charAt(4))) + charDigit(vatnum.charAt(5));

        if (year > 53) {
            return false;
        }

        if (month > 50) {
            month -= 50;
        }

        return valiDate(year, month, mday);
    }

    /**
     * Weights digits 1..7 by 8 down to 2, finds the distance c up to the next multiple of 11, and
     * maps c through the switch to the digit expected at position 8. Example: 61000000x weighs 8,
     * c is 3, and the switch gives 6, so 610000006 passes.
     */
    static boolean CheckCz3(String vatnum) {
        double sum = 0d;
        double configno = 0d;
        int c;

        sum = (8 * charDigit(vatnum.charAt(1))) + (7 * charDigit(vatnum.charAt(2)))
                + (6 * charDigit(vatnum.charAt(3))) + (5 * charDigit(vatnum.charAt(4)))
                + (4 * charDigit(vatnum.charAt(5))) + (3 * charDigit(vatnum.charAt(6)))
                + (2 * charDigit(vatnum.charAt(7)));

        // The sum is a whole number, so both int casts are exact.
        c = (int) (Math.ceil(sum / 11) * 11) - (int) sum;

        switch (c) {
            case 0:
                configno = 8d;
                break;
            case 1:
                configno = 8d;
                break;
            case 2:
                configno = 7d;
                break;
            case 3:
                configno = 6d;
                break;
            case 4:
                configno = 5d;
                break;
            case 5:
                configno = 4d;
                break;
            case 6:
                configno = 3d;
                break;
            case 7:
                configno = 2d;
                break;
            case 8:
                configno = 1d;
                break;
            case 9:
                configno = 0d;
                break;
            case 10:
                configno = 9d;
                break;
            case 11:
                configno = 8d;
                break;
            // -1 can never equal a digit, so any other c fails.
            default:
                configno = -1d;
                break;
        }
        return (charDigit(vatnum.charAt(8)) == configno);
    }

    /**
     * Ten digits read as a two-digit year, month and day followed by four more digits. Years below
     * 54 must not be later than the current year's last two digits. The ten digits must be
     * divisible by 11, and the date must be valid, with years 54 and above counted in the 1900s
     * and the rest in the 2000s.
     */
    static boolean CheckCz4(String vatnum) {
        int year = 0,
                month = 0,
                mday = 0,
                sum = 0,
                ppYear;

        year = (10 * charDigit(vatnum.charAt(0))) + charDigit(vatnum.charAt(1));
        month = (10 * charDigit(vatnum.charAt(2))) + charDigit(vatnum.charAt(3));
        mday = (10 * charDigit(vatnum.charAt(4))) + charDigit(vatnum.charAt(5));

        // Depends on the system clock and default time zone, so results for years near the current
        // one change over time.
        ppYear = getCurrentYear();

        if (ppYear == -1) {
            return false;
        }

        // Example: when the current year ends in 25, a leading 30 is rejected, while 25 and 54
        // pass this test.
        if (ppYear % 100 < year && year < 54) {
            return false;
        }

        // Since 100 is 1 mod 11, adding the five two-digit groups gives the whole number mod 11.
        // Example: 80 + 01 + 01 + 00 + 06 = 88, so 8001010006 passes. The month is used before its
        // 50 adjustment.
        sum = (year
                + month
                + mday
                + (10 * charDigit(vatnum.charAt(6))) + charDigit(vatnum.charAt(7))
                + (10 * charDigit(vatnum.charAt(8))) + charDigit(vatnum.charAt(9))) % 11;

        // The 50 adjustment comes after the checksum, which uses the raw month digits.
        if (month > 50) {
            month -= 50;
        }

        if (year > 53) {
            if (!valiDate((year + 1900), month, mday)) {
                return false;
            }
        } else if (!valiDate((year + 2000), month, mday)) {
            return false;
        }



        if (sum != 0) {
            return false;
        }

        return true;

    }

    /**
     * Nine digits whose first eight are weighted 3, 7, 1 repeating. A zero sum fails, and the
     * distance up to the next multiple of ten must equal the last digit. Example: 10000000 weighs
     * 3, so 100000007 passes.
     */
    public static boolean testVatEe(String p) {
        double sum = 0;
        double cc = 0;

        if (p.length() != LENVATEE) {
            return false;
        }

        if (!numberP(p)) {
            return false;
        }

        sum = (3 * charDigit(p.charAt(0))) + (7 * charDigit(p.charAt(1)))
                + (1 * charDigit(p.charAt(2))) + (3 * charDigit(p.charAt(3)))
                + (7 * charDigit(p.charAt(4))) + (1 * charDigit(p.charAt(5)))
                + (3 * charDigit(p.charAt(6))) + (7 * charDigit(p.charAt(7)));

        if (sum == 0.0d) {
            return false;
        }
        cc = (Math.ceil(sum / 10d) * 10d) - sum;

        return (charDigit(p.charAt(LENVATEE - 1)) == cc);
    }


    /**
     * Eight digits whose first seven are weighted 9, 7, 3, 1, 9, 7, 3. A zero sum fails, and the
     * distance up to the next multiple of ten must equal the last digit. Example: 1000000 weighs
     * 9, so 10000001 passes.
     */
    public static boolean testVatHu(String p) {
        double sum = 0;
        double cc = 0;

        if (p.length() != LENVATHU) {
            return false;
        }

        if (!numberP(p)) {
            return false;
        }

        sum = (9 * charDigit(p.charAt(0))) + (7 * charDigit(p.charAt(1)))
                + (3 * charDigit(p.charAt(2))) + (1 * charDigit(p.charAt(3)))
                + (9 * charDigit(p.charAt(4))) + (7 * charDigit(p.charAt(5)))
                + (3 * charDigit(p.charAt(6)));

        if (sum == 0.0d) {
            return false;
        }

        cc = (Math.ceil(sum / 10d) * 10d) - sum;

        return (charDigit(p.charAt(LENVATHU - 1)) == cc);
    }


    /**
     * Nine digits go to CheckLt1 and twelve to CheckLt2. Every other length fails, including an
     * empty string, which passes numberP.
     */
    public static boolean testVatLt(String p) {

        if (!numberP(p)) {
            return false;
        }

        if (p.length() == LENVATLT1) {
            return CheckLt1(p);
        } else if (p.length() == LENVATLT2) {
            return CheckLt2(p);
        } else {
            return false;
        }
    }

    /**
     * Requires 1 at position 7. The first eight digits are weighted 1 to 8 mod 11. A remainder of
     * 10 switches to weights 3 to 9 then 1, and a second 10 folds to 0. The chosen value must
     * equal the ninth digit. Example: 00000001x weighs 8, so x must be 8.
     */
    static boolean CheckLt1(String p) {
        int sum1 = 0, sum2 = 0;

        if (charDigit(p.charAt(7)) != 1) {
            return false;
        }

        sum1 = ((1 * charDigit(p.charAt(0))) + (2 * charDigit(p.charAt(1))) + (3 * charDigit(p.charAt(2)))
                + (4 * charDigit(p.charAt(3))) + (5 * charDigit(p.charAt(4))) + (6 * charDigit(p.charAt(5)))
                + (7 * charDigit(p.charAt(6))) + (8 * charDigit(p.charAt(7)))) % 11;

        if (sum1 == 10) {

            sum2 = ((3 * charDigit(p.charAt(0))) + (4 * charDigit(p.charAt(1))) + (5 * charDigit(p.charAt(2)))
                    + (6 * charDigit(p.charAt(3))) + (7 * charDigit(p.charAt(4))) + (8 * charDigit(p.charAt(5)))
                    + (9 * charDigit(p.charAt(6))) + (1 * charDigit(p.charAt(7)))) % 11;

            if (sum2 == 10) {
                sum2 = 0;
            }

            return (charDigit(p.charAt(8)) == sum2);
        } else {
            return (charDigit(p.charAt(8)) == sum1);
        }
    }

    /**
     * Same scheme over eleven digits: weights 1 to 9 then 1, 2, falling back to 3 to 9 then 1 to
     * 4. Position 10 must be 1 and position 11 holds the check digit. Example: 00000000001x weighs
     * 2, so x must be 2.
     */
    static boolean CheckLt2(String p) {
        int sum1 = 0, sum2 = 0;

        if (charDigit(p.charAt(10)) != 1) {
            return false;
        }
        sum1 = ((1 * charDigit(p.charAt(0))) + (2 * charDigit(p.charAt(1))) + (3 * charDigit(p.charAt(2)))
                + (4 * charDigit(p.charAt(3))) + (5 * charDigit(p.charAt(4))) + (6 * charDigit(p.charAt(5)))
                + (7 * charDigit(p.charAt(6))) + (8 * charDigit(p.charAt(7))) + (9 * charDigit(p.charAt(8)))
                + (1 * charDigit(p.charAt(9))) + (2 * charDigit(p.charAt(10)))) % 11;

        if (sum1 == 10) {

            sum2 = ((3 * charDigit(p.charAt(0))) + (4 * charDigit(p.charAt(1))) + (5 * charDigit(p.charAt(2)))
                    + (6 * charDigit(p.charAt(3))) + (7 * charDigit(p.charAt(4))) + (8 * charDigit(p.charAt(5)))
                    + (9 * charDigit(p.charAt(6))) + (1 * charDigit(p.charAt(7))) + (2 * charDigit(p.charAt(8)))
                    + (3 * charDigit(p.charAt(9))) + 4 * charDigit(p.charAt(10))) % 11;

            if (sum2 == 10) {
                sum2 = 0;
            }

            return (charDigit(p.charAt(11)) == sum2);
        } else {
            return (charDigit(p.charAt(11)) == sum1);
        }
    }

    /**
     * Eleven digits. A first digit above 3 selects the weighted check in CheckLv1; otherwise
     * CheckLv2 treats the first six digits as a date.
     */
    public static boolean testVatLv(String p) {

        if (p.length() != LENVATLV) {
            return false;
        }

        if (!numberP(p)) {
            return false;
        }

        if (p.charAt(0) > '3') {
            return CheckLv1(p);
        } else {
            return CheckLv2(p);
        }
    }

    /**
     * 3 minus the weighted sum mod 11 lies in -7..3. -1 fails, and -7..-2 gain 11 to land in 4..9.
     * The result must equal the last digit. Example: 40000000000 weighs 36, 36 mod 11 is 3, so the
     * check digit is 0 and it passes.
     */
    static boolean CheckLv1(String p) {
        int sum;

        sum = 3 - ((9 * charDigit(p.charAt(0))) + (1 * charDigit(p.charAt(1))) + (4 * charDigit(p.charAt(2)))
                + (8 * charDigit(p.charAt(3))) + (3 * charDigit(p.charAt(4))) + (10 * charDigit(p.charAt(5)))
                + (2 * charDigit(p.charAt(6))) + (5 * charDigit(p.charAt(7))) + (7 * charDigit(p.charAt(8)))
                + (6 * charDigit(p.charAt(9)))) % 11;

        if (sum < -1) {
            sum += 11;
        } else if (sum == -1) {
            return false;
        }

        return (charDigit(p.charAt(10)) == sum);
    }

    /**
     * Reads day, month and two-digit year from positions 0..5 and checks the date. Years 16 to 99
     * count in the 1900s and 00 to 15 in the 2000s. Positions 6..10 are not checked. Example:
     * 290200 is valid because 2000 is a leap year.
     */
    static boolean CheckLv2(String p) {
        int day,
                month,
                year;

        day = (10 * charDigit(p.charAt(0))) + charDigit(p.charAt(1));
        month = (10 * charDigit(p.charAt(2))) + charDigit(p.charAt(3));
        year = (10 * charDigit(p.charAt(4))) + charDigit(p.charAt(5));

        if (year > 15) {
            year += 1900;
        } else {
            year += 2000;
        }

        return valiDate(year, month, day);
    }

    /**
     * Eight digits, not starting with 0 or 100000. The first six are weighted 3, 4, 6, 7, 8, 9,
     * and 37 minus the sum mod 37, which lies in 1..37, must equal the last two digits read as a
     * number. Example: 20000000 gives 37 - 6 = 31, so 20000031 passes.
     */
    public static boolean testVatMt(String p) {
        int mremainder, remainder;

        if (p.charAt(0) == '0') {
            return false;
        }

        if (p.length() != LENVATMT) {
            return false;
        }
        if (!numberP(p)) {
            return false;
        }

        if (p.charAt(0) == '1' && p.charAt(1) == '0' && p.charAt(2) == '0' && p.charAt(3) == '0' && p.charAt(4) == '0' && p.charAt(5) == '0') {
            return false;
        }

        mremainder = 37 - ((3 * charDigit(p.charAt(0))) + (4 * charDigit(p.charAt(1))) + (6 * charDigit(p.charAt(2)))
                + (7 * charDigit(p.charAt(3))) + (8 * charDigit(p.charAt(4))) + (9 * charDigit(p.charAt(5)))) % 37;

        if (mremainder == 0) {
            remainder = 37;
        } else {
            remainder = mremainder;
        }

        return (((10 * charDigit(p.charAt(6))) + charDigit(p.charAt(7))) == remainder);
    }

    /**
     * Ten digits whose first nine are weighted 6, 5, 7, 2, 3, 4, 5, 6, 7 mod 11. Remainder 10
     * fails; otherwise it must equal the last digit. Example: 1000000000 weighs 6, so 1000000006
     * passes.
     */
    public static boolean testVatPl(String p) {
        int sum = 0;

        if (p.length() != LENVATPL) {
            return false;
        }

        if (!numberP(p)) {
            return false;
        }

        sum = ((6 * charDigit(p.charAt(0))) + (5 * charDigit(p.charAt(1))) + (7 * charDigit(p.charAt(2)))
                + (2 * charDigit(p.charAt(3))) + (3 * charDigit(p.charAt(4))) + (4 * charDigit(p.charAt(5)))
                + (5 * charDigit(p.charAt(6))) + (6 * charDigit(p.charAt(7)))
                + (7 * charDigit(p.charAt(8)))) % 11;

        if (sum == 10) {
            return false;
        }

        return (charDigit(p.charAt(9)) == sum);
    }


    /**
     * Two to ten digits, left-padded with zeros to ten. The first nine padded digits are weighted
     * 7, 5, 3, 2, 1, 7, 5, 3, 2, the sum is multiplied by 10 and taken mod 11, and its last
     * decimal digit must equal the final digit. Example: "19" pads to 0000000019, only the 1 is
     * weighted (2), 20 mod 11 is 9, so it passes.
     */
    public static boolean testVatRo(String fcData) {
        int sum = 0;

        if (!numberP(fcData)) {
            return false;
        }

        // An empty string passes numberP but is rejected here.
        if (fcData.length() < LENVATROMIN || fcData.length() > LENVATROMAX) {
            return false;
        }

        if (fcData.length() < LENVATROMAX) {
            StringBuffer sb;
            sb = new StringBuffer(LENVATROMAX);
            for (int i = 0; i < (LENVATROMAX - fcData.length()); i++) {
                sb.append('0');
            }

            sb.append(fcData);
            fcData = sb.toString();
        }


        sum = ((7 * charDigit(fcData.charAt(0)))
                + (5 * charDigit(fcData.charAt(1)))
                + (3 * charDigit(fcData.charAt(2)))
                + (2 * charDigit(fcData.charAt(3)))
                + (1 * charDigit(fcData.charAt(4)))
                + (7 * charDigit(fcData.charAt(5)))
                + (5 * charDigit(fcData.charAt(6)))
                + (3 * charDigit(fcData.charAt(7)))
                + (2 * charDigit(fcData.charAt(8)))) * 10 % 11;

        // sum % 10 turns a remainder of 10 into 0.
        return (charDigit(fcData.charAt(LENVATROMAX - 1)) == sum % 10);

    }


    /**
     * Eight digits whose first seven are weighted 8 down to 2. check is 11 minus the sum mod 11:
     * 10 requires a final 0, 11 fails, and 1..9 must equal the last digit. Example: 10000000
     * weighs 8, check is 3, so 10000003 passes.
     */
    public static boolean testVatSi(String p) {
        int sum = 0, remainder;
        int check;

        if (p.length() != LENVATSI) {
            return false;
        }

        if (!numberP(p)) {
            return false;
        }

        sum = ((8 * charDigit(p.charAt(0))) + (7 * charDigit(p.charAt(1))) + (6 * charDigit(p.charAt(2)))
                + (5 * charDigit(p.charAt(3))) + (4 * charDigit(p.charAt(4))) + (3 * charDigit(p.charAt(5)))
                + (2 * charDigit(p.charAt(6)))) % 11;

        check = 11 - sum;

        remainder = charDigit(p.charAt(7));

        if (check == 10) {
            return (remainder == 0);
        }

        if (check == 11) {
            return false;
        }

        return (remainder == check);
    }

    /**
     * Ten digits, with a first digit other than 0 and a third digit of 2, 3, 4, 7, 8 or 9. The
     * whole number must be divisible by 11. Example: 1120000002 is 11 × 101818182 and passes.
     */
    public static boolean testVatSk(String p) {

        if (p.length() != LENVATSK) {
            return false;
        }

        if (!numberP(p)) {
            return false;
        }

        if (!(p.charAt(0) >= '1' && p.charAt(0) <= '9')) {
            return false;
        }

        if (!(p.charAt(2) == '2' || p.charAt(2) == '3' || p.charAt(2) == '4' || p.charAt(2) == '7' || p.charAt(2) == '8' || p.charAt(2) == '9')) {
            return false;
        }

        return (Long.parseLong(p) % 11 == 0);
    }

    /**
     * Reads the year from a Calendar built for the default time zone and locale.
     */
    static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * True when month is 1..12 and day lies within that month, with 29 days for February in leap
     * years. year is used only for the leap test, so CheckCz2 can pass a two-digit year.
     */
    static boolean valiDate(int year, int month, int day) {
        int[] checkDate = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        if (1 <= month && 12 >= month) {
            if (2 == month && isLeapYear(year)) {
                return (1 <= day && day <= checkDate[month - 1] + 1);
            } else {
                return (1 <= day && day <= checkDate[month - 1]);
            }
        } else {
            return false;
        }
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, or divisible by 400. Example: 1900 is not a
     * leap year; 2000 is.
     */
    static boolean isLeapYear(int year) {
        return ((year % 4) == 0 && (year % 100) != 0)
                || (year % 400) == 0;
    }


    /**
     * Tries prefixes of p from the shortest (length 0, then 1, 2 and so on) and stops at the first
     * one found in VALIDATORS. The prefix never takes the whole of p, so the predicate always
     * receives at least one character. Example: "PT123456789" looks up "", "P", then "PT", and
     * runs testVatPt on "123456789". Lowercase prefixes and unknown prefixes return false.
     */
    public static boolean validate(String p) {
        for (int i = 0; i < p.length(); i++) {
            String p2 = p.substring(0, i);
            EUNIFPredicate predicate = (EUNIFPredicate) VALIDATORS.get(p2);
            if (predicate != null) {
                // Only the first matching prefix is tried; if its check fails, false is returned
                // at once rather than trying longer prefixes.
                return predicate.evaluate(p.substring(i));
            }
        }
        return false;
    }

}
