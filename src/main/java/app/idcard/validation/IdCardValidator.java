/*
 * Checks an identity card number of 15 or 18 characters and returns a message string. Every
 * message, pattern, table entry and weight is produced at run time by the two decrypt helpers.
 * validate drives the flow: it builds a 17-character body, runs isNumericBody and isValidBirthDate
 * on parts of it, checks the birth date against the current clock and looks up the first two
 * characters in the table from regionCodeMap. It then recomputes the check character from a
 * weighted sum. The first failing step returns its message; reaching the end returns VALID, and no
 * state is kept between calls.
 */
package app.idcard.validation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdCardValidator {
    /**
     * Builds a new Hashtable on every call, so each validate call repeats all of these decrypt
     * calls. validate only tests whether a key is present, through get returning null for an
     * absent key.
     */
    public static Hashtable regionCodeMap() {
        Hashtable<String, String> regionCodes = new Hashtable<String, String>();
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 238));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 198));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 196));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 206));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 16));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 70));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 154));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 6));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 152));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 255));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 214));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 199));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 92));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 208));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 103));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 69));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 20));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 181));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 13));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 81));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 71));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 188));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 161));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 238));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 183));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 69));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 248));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 138));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 91));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 252));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 130));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 215));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 32));
        return regionCodes;
    }

    /**
     * Compiles the decrypted regex on each call, and matches() requires the whole string to match,
     * not just a prefix. validate passes the year, month and day joined by two decrypted
     * separators.
     */
    public static boolean isValidBirthDate(String strBirth) {
        String regex = Base64DecryptUtils.decrypt(new byte[]{}, 179);
        if (Pattern.compile(regex).matcher(strBirth).matches()) {
            return true;
        }
        return false;
    }


    /**
     * Checks run in a fixed order and each failure returns at once, so an input with several
     * faults reports only the first one reached.
     */
    public static String validate(String cardNumber){
        // Eleven candidate check characters, indexed by the weighted sum modulo 11, so each
        // remainder from 0 to 10 has an entry.
        String verifyCode[] = { Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 93) };
        // Seventeen weights, one for each body position read by the loop near the end.
        String checkCode[] = { HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 211) };
        try {
            // Null is rejected here before any method is called on it. Because && binds tighter
            // than ||, this reads as null, or as a length that is neither 15 nor 18.
            if (cardNumber == null || cardNumber.length() != 15 && cardNumber.length() != 18) {
                return HexDecryptUtils.decrypt(new byte[]{}, 189);
            }
            String newCardNumber="";
            // An 18-character input drops its last character, the check character, which is
            // recomputed and compared at the end.
            if (cardNumber.length() == 18) {
                newCardNumber = cardNumber.substring(0, 17);
            }else if (cardNumber.length() == 15) {
                // A 15-character input gets a decrypted string inserted after its sixth character,
                // so the date fields below are read at the same offsets as in the 18-character
                // form.
                newCardNumber = cardNumber.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 191) + cardNumber.substring(6, 15);
            }
            // This runs before any Integer.parseInt on the body, so text that fails the body
            // pattern returns its own message instead of reaching the parsing steps.
            if (!isNumericBody(newCardNumber)) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 41);
            }
            // The birth date sits at body offsets 6 to 13: four year characters, then two for
            // month and two for day. For a body that begins 110101 followed by 19900315, these are
            // 1990, 03 and 15.
            String bir18_yyyy = newCardNumber.substring(6, 10);
            String bir18_mm = newCardNumber.substring(10, 12);
            String bir18_dd = newCardNumber.substring(12, 14);
            String strBirDate = bir18_yyyy + Base64DecryptUtils.decrypt(new byte[]{}, 54) + bir18_mm + Base64DecryptUtils.decrypt(new byte[]{}, 145) + bir18_dd;
            if(!isValidBirthDate(strBirDate)){
                return HexDecryptUtils.decrypt(new byte[]{}, 20);
            }
            // Rejects a birth year more than 150 years before the current year, or a date that
            // parses to a moment later than now. A parse failure throws and is handled by the
            // catch below.
            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat s = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 57));
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(bir18_yyyy)) > 150 || (gc.getTime().getTime() - s.parse(bir18_yyyy + HexDecryptUtils.decrypt(new byte[]{}, 127) + bir18_mm + Base64DecryptUtils.decrypt(new byte[]{}, 224) + bir18_dd).getTime()) < 0)
            {
                return HexDecryptUtils.decrypt(new byte[]{}, 247);
            }
            // Zero and values above 12 share one message. The day check below works the same way,
            // with 31 as the limit for every month.
            if (Integer.parseInt(bir18_mm) > 12) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 96);
            }else if (Integer.parseInt(bir18_mm) == 0) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 96);
            }
            if (Integer.parseInt(bir18_dd) > 31) {
                return HexDecryptUtils.decrypt(new byte[]{}, 82);
            }else if (Integer.parseInt(bir18_dd) == 0) {
                return HexDecryptUtils.decrypt(new byte[]{}, 82);
            }
            // Only the first two body characters are looked up, so the rest of the region part is
            // not checked against the table.
            if (regionCodeMap().get(newCardNumber.substring(0, 2)) == null) {
                return HexDecryptUtils.decrypt(new byte[]{}, 130);
            }
            // weighted sum of the first 17 digits selects the expected check character
            int sum = 0;
            // Each digit character is turned into an int and multiplied by its weight. For
            // example, if the products total 200, then 200 % 11 = 2 and verifyCode[2] becomes the
            // expected last character.
            for (int i = 0; i < 17; i++) {
                sum += Integer.parseInt(String.valueOf(newCardNumber.charAt(i))) * Integer.parseInt(checkCode[i]);
            }
            newCardNumber += verifyCode[sum % 11];
            // Only the 18-character form is compared, because a 15-character input carries no
            // check character of its own. equals is case-sensitive, so a letter check character in
            // the other case does not match.
            if(cardNumber.length() == 18){
                if(!newCardNumber.equals(cardNumber)){
                    return HexDecryptUtils.decrypt(new byte[]{}, 245);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return VALID;

    }
    /** validate 的返回值：号码通过校验 */
    public static final String VALID = Base64DecryptUtils.decrypt(new byte[]{}, 74);
    /**
     * Like isValidBirthDate, this compiles the decrypted regex on each call and requires a full
     * match. validate always passes the 17-character body here, never null.
     */
    public static boolean isNumericBody(String strCardNumberBody) {
        String regex = Base64DecryptUtils.decrypt(new byte[]{}, 73);
        if (Pattern.compile(regex).matcher(strCardNumberBody).matches()) {
            return true;
        }
        return false;
    }


}
