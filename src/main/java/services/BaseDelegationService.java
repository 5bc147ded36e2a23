package services;

import com.google.androidbrowserhelper.trusted.DelegationService;

/** The library's delegation service under the name the app uses. */
public class BaseDelegationService extends DelegationService {
}
