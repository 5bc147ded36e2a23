package com.talbevio.filimo.school;

/**
 * Generated launcher icon resource ids. They are resolved at runtime and must match the packaged
 * resource table.
 */
public final class R$mipmap {
    public static int ic_launcher = 2131558400;
    public static int ic_maskable = 2131558401;
}
