package com.talbevio.filimo.school;

/**
 * Generated XML resource ids. They must match the packaged resource table, so they are not edited
 * by hand.
 */
public final class R$xml {
    public static int filepaths = 2131886080;
    public static int shortcuts = 2131886082;
}
