package com.talbevio.filimo.school;

/**
 * Generated colour resource ids. Each value must match the packaged resource table, so change the
 * resource rather than the number here.
 */
public final class R$color {
    public static int backgroundColor = 2131034141;
    public static int colorPrimary = 2131034158;
    public static int navigationColor = 2131034192;
    public static int navigationColorDark = 2131034193;
    public static int navigationDividerColor = 2131034194;
    public static int navigationDividerColorDark = 2131034195;
    public static int shortcut_background = 2131034212;
}
