package com.talbevio.filimo.school;

/**
 * Generated drawable resource ids. They are resolved through the platform resources at runtime and
 * must match the packaged table.
 */
public final class R$drawable {
    public static int ic_notification_icon = 2131165294;
    public static int shortcut_legacy_background = 2131165309;
    public static int splash = 2131165310;
}
