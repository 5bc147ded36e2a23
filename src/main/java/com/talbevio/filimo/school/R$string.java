package com.talbevio.filimo.school;

/**
 * Generated string resource ids. They are lookup keys only: the text, and any translation of it,
 * lives in the string resources, and each id is resolved for the current locale at runtime. The
 * numbers must match the packaged resource table, so rename or add strings in the resources rather
 * than here.
 */
public final class R$string {
    public static int adtraceInfo1 = 2131689499;
    public static int adtraceInfo2 = 2131689500;
    public static int adtraceInfo3 = 2131689501;
    public static int adtraceInfo4 = 2131689502;
    public static int adtraceSecretId = 2131689503;
    public static int adtraceToken = 2131689504;
    public static int appMetricaToken = 2131689506;
    public static int appName = 2131689507;
    public static int assetStatements = 2131689509;
    public static int bazaar_is_not_installed = 2131689510;
    public static int cancel = 2131689511;
    public static int channel_description = 2131689512;
    public static int channel_name = 2131689513;
    public static int connection_failed = 2131689532;
    public static int consume_purchase_failed = 2131689533;
    public static int consuming_purchase = 2131689534;
    public static int default_web_client_id = 2131689545;
    public static int download_url = 2131689546;
    public static int fallbackType = 2131689547;
    public static int gcm_defaultSenderId = 2131689552;
    public static int generatorApp = 2131689553;
    public static int google_api_key = 2131689554;
    public static int google_app_id = 2131689555;
    public static int google_crash_reporting_api_key = 2131689556;
    public static int google_storage_bucket = 2131689557;
    public static int got_it = 2131689558;
    public static int hostName = 2131689559;
    public static int install = 2131689560;
    public static int install_payment_service_to_continue = 2131689561;
    public static int launchUrl = 2131689562;
    public static int launcherName = 2131689563;
    public static int orientation = 2131689571;
    public static int payment_finished_successfully = 2131689572;
    public static int payment_service_not_installed = 2131689573;
    public static int project_id = 2131689574;
    public static int providerAuthority = 2131689575;
    public static int retry = 2131689576;
    public static int skip = 2131689578;
    public static int surtur_app_id = 2131689580;
    public static int surtur_url = 2131689581;
    public static int tv_not_supported_message = 2131689582;
    public static int tv_not_supported_title = 2131689583;
    public static int webManifestUrl = 2131689585;
}
