package com.talbevio.filimo.school;

/**
 * Generated layout resource id. It must match the packaged resource table, so it is not edited by
 * hand.
 */
public final class R$layout {
    public static int activity_payment_layout = 2131492892;
}
