package cn.v6.sixrooms.utils;

import java.util.List;

/**
 * Reads grades out of a user's prop list (the "-"-separated prop ids).
 */
public class PropParseUtil {

    /**
     * The flash star grade the props carry. No prop id of the module names a flash star grade,
     * so no token is known to carry one and the grade is 0.
     */
    public static int getFlashStarGrade(List<String> propList) {
        return 0;
    }
}
