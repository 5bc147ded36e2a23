package com.talbevio.filimo.school;

/**
 * Generated integer resource id. The value itself lives in the resources; only its lookup key is
 * held here.
 */
public final class R$integer {
    public static int splashScreenFadeOutDuration = 2131361797;
}
