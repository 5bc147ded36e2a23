package com.talbevio.filimo.school;

/**
 * Generated raw resource id. The file contents live in the packaged resources; only the lookup key
 * is held here.
 */
public final class R$raw {
    public static int web_app_manifest = 2131623938;
}
