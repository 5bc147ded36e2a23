/*
 * Concrete service that only inherits behaviour; its onCreate does nothing beyond the base class.
 */
package com.talbevio.filimo.school;

import services.BaseDelegationService;

public class DelegationService extends BaseDelegationService {

    public DelegationService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
