package com.renreto.callbreak;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ad_bg_outline = 2131034112;
        public static int ad_bg_outline_full_screen = 2131034113;
        public static int close = 2131034117;
        public static int consent_bg = 2131034137;
        public static int cross = 2131034138;
        public static int ic_launcher = 2131034141;
        public static int noticon = 2131034142;

        private drawable() {
        }
    }

    public static final class id {
        public static int accept = 2131099648;
        public static int adView = 2131099687;
        public static int adView2 = 2131099688;
        public static int adView5 = 2131099689;
        public static int adView9 = 2131099690;
        public static int ad_advertiser = 2131099691;
        public static int ad_app_icon = 2131099692;
        public static int ad_body = 2131099693;
        public static int ad_call_to_action = 2131099694;
        public static int ad_headline = 2131099695;
        public static int ad_image = 2131099696;
        public static int ad_media = 2131099697;
        public static int ad_price = 2131099698;
        public static int ad_stars = 2131099699;
        public static int ad_store = 2131099700;
        public static int adcontainer = 2131099701;
        public static int cachedAdView = 2131099714;
        public static int close = 2131099721;
        public static int consentMsg = 2131099722;
        public static int consentTitle = 2131099723;
        public static int customAd = 2131099724;
        public static int decline = 2131099726;
        public static int gameView = 2131099733;
        public static int gameView2 = 2131099734;
        public static int gridView1 = 2131099736;
        public static int imageViewSendingAppNmae = 2131099740;
        public static int nativeAd = 2131099748;
        public static int pay = 2131099757;
        public static int textViewSendingAppNmae = 2131099780;
        public static int unifiedAdView = 2131099784;

        private id() {
        }
    }

    public static final class layout {
        public static int ad_unified_full_screen = 2131230720;
        public static int ad_unified_rect = 2131230721;
        public static int admob_game_layout = 2131230723;
        public static int consent_layout = 2131230726;
        public static int dialog_send = 2131230728;
        public static int game_layout = 2131230729;
        public static int layout = 2131230730;
        public static int share_intent_item = 2131230739;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131296256;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ad_attribution = 2131427329;
        public static int admob_RewardedAd = 2131427330;
        public static int admob_app_id = 2131427331;
        public static int admob_banner_ad_id = 2131427332;
        public static int admob_interstitial_ad_id = 2131427333;
        public static int app_name = 2131427335;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131427336;
        public static int default_notification_channel_id = 2131427359;
        public static int desc_adView = 2131427362;
        public static int desc_btn = 2131427363;
        public static int desc_imageView = 2131427364;
        public static int desc_layout = 2131427365;
        public static int desc_mediaView = 2131427366;
        public static int desc_ratingBar = 2131427367;
        public static int desc_textView = 2131427368;
        public static int gcm_defaultSenderId = 2131427373;
        public static int google_api_key = 2131427374;
        public static int google_app_id = 2131427375;
        public static int google_crash_reporting_api_key = 2131427376;
        public static int google_storage_bucket = 2131427377;
        public static int project_id = 2131427392;
        public static int unity_ad_id = 2131427410;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_AdAttribution = 2131492866;
        public static int GdxTheme = 2131492867;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131623940;

        private xml() {
        }
    }
}
