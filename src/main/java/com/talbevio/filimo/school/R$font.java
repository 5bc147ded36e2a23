package com.talbevio.filimo.school;

/**
 * Generated font resource id. It must match the packaged resource table and is resolved through
 * the platform resources.
 */
public final class R$font {
    public static int iran_sans_x = 2131230720;
}
