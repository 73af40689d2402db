// Stand-in for the app framework's pattern checks (com.zcx.helper): a mainland mobile number.
package com.zcx.helper.util;

public class UtilMatches {

    public static boolean checkMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }
}
