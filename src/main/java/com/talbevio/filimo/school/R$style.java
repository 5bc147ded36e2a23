package com.talbevio.filimo.school;

/**
 * Generated theme resource ids. They must match the packaged resource table and are applied by id
 * at runtime.
 */
public final class R$style {
    public static int AppTheme = 2131755013;
    public static int AppTheme_Transparent = 2131755014;
}
