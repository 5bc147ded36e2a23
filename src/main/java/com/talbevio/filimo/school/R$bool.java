package com.talbevio.filimo.school;

/**
 * Generated resource ids for boolean flags. The numbers must match the packaged resource table, so
 * they are not edited by hand.
 */
public final class R$bool {
    public static int enableNotification = 2130968578;
    public static int enableSiteSettingsShortcut = 2130968579;
}
