package mobile.xinhuamm.common.util;

/**
 * Input rules of the account screens.
 */
public class ValidateInputUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkMobile(String mobile) {
        // matches must cover the whole string, so no anchors are needed; null fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** A password of 6 to 16 letters and digits. */
    public static boolean checkPassWord(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
