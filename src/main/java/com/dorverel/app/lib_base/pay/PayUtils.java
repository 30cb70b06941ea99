package com.dorverel.app.lib_base.pay;

public class PayUtils {
    /** The result code of the last payment; -10 while no payment has answered. */
    public static int ERR_CODE = -10;
}
