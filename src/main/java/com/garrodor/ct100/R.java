package com.garrodor.ct100;

public final class R {
  private R() {
  }

  public static final class style {
    public static int Theme_GarroDorCT100 = 2131755279;

    private style() {
    }
  }

  public static final class string {
    public static int google_api_key = 2131689568;

    public static int google_app_id = 2131689569;

    public static int google_crash_reporting_api_key = 2131689570;

    public static int google_storage_bucket = 2131689571;

    public static int gcm_defaultSenderId = 2131689564;

    public static int project_id = 2131689650;

    public static int app_name = 2131689501;

    public static int api_base_url = 2131689500;

    public static int login_title = 2131689580;

    public static int login_subtitle = 2131689579;

    public static int email_label = 2131689550;

    public static int password_label = 2131689647;

    public static int login_button = 2131689578;

    public static int biometric_prompt_title = 2131689507;

    public static int biometric_prompt_subtitle = 2131689506;

    public static int biometric_prompt_cancel = 2131689505;

    public static int dashboard_title = 2131689543;

    public static int sync_status = 2131689671;

    public static int last_sync = 2131689576;

    public static int offline_mode = 2131689645;

    public static int pending_uploads = 2131689648;

    public static int sync_now = 2131689670;

    public static int start_calibration = 2131689662;

    public static int scan_barcode = 2131689656;

    public static int scan_nfc = 2131689657;

    public static int calibrations = 2131689509;

    public static int work_orders = 2131689678;

    public static int assets = 2131689503;

    public static int certificates = 2131689518;

    public static int fingerprint_login = 2131689562;

    public static int logout = 2131689581;

    public static int search = 2131689658;

    public static int no_results = 2131689643;

    public static int loading = 2131689577;

    public static int syncing = 2131689672;

    public static int cancel = 2131689517;

    public static int delete = 2131689547;

    public static int settings = 2131689661;

    public static int error_generic = 2131689552;

    public static int fingerprint_enabled = 2131689556;

    public static int kiosk_mode = 2131689575;

    public static int dark_mode = 2131689542;

    public static int device_info = 2131689548;

    public static int sync_interval = 2131689669;

    public static int new_calibration = 2131689640;

    public static int environmental_conditions = 2131689551;

    public static int temperature = 2131689674;

    public static int humidity = 2131689572;

    public static int pressure = 2131689649;

    public static int save = 2131689655;

    public static int pass = 2131689646;

    public static int fail = 2131689553;

    public static int complete_calibration = 2131689539;

    public static int asset_tag = 2131689502;

    public static int start_work_order = 2131689663;

    public static int complete_work_order = 2131689540;

    public static int retry_failed = 2131689654;

    public static int nfc_tap_prompt = 2131689641;

    public static int nfc_write_success = 2131689642;

    public static int write_nfc_tag = 2131689679;

    public static int back = 2131689504;

    public static int record_point = 2131689653;

    public static int calibration_points = 2131689508;

    private string() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_round = 2131558401;

    private mipmap() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 2131230836;

    private drawable() {
    }
  }

  public static final class color {
    public static int ic_launcher_background = 2131099713;

    private color() {
    }
  }

  public static final class xml {
    public static int file_paths = 2131886080;

    public static int network_security_config = 2131886081;

    private xml() {
    }
  }
}
