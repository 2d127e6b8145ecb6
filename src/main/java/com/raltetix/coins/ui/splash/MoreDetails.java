/*
 * Process-wide static holders whose defaults stay in effect until a login reply overwrites them.
 */
package com.raltetix.coins.ui.splash;

/**
 * The user's profile details that the login reply may carry (gender, age, whether the user pays and
 * how much was spent); MainActivity reports them with update target 1.
 */
public final class MoreDetails {
    public static String gender = "";
    public static int age = 0;
    public static boolean paying = false;
    public static int spent = 0;
}
