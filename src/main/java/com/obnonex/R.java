package com.obnonex;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ic_settings = 2131165330;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main     = 2131427359;
        public static int activity_help     = 2131427358;
        public static int activity_about    = 2131427356;
        public static int activity_delivery = 2131427357;
    }

    public static final class id {
        private id() {}
        public static int btnStart              = 2131230839;
        public static int btnSettings           = 2131230838;
        public static int tvStatus              = 2131231234;
        public static int tvTimer               = 2131231235;
        public static int waveformView          = 2131231250;
        public static int tvAudioStatus         = 2131231217;
        public static int tvPhaseInfo           = 2131231233;
        public static int btn5                  = 2131230822;
        public static int btn10                 = 2131230818;
        public static int btn15                 = 2131230819;
        public static int btn20                 = 2131230820;
        public static int btn30                 = 2131230821;
        public static int btn60                 = 2131230823;
        public static int tvActiveFreq          = 2131231216;
        public static int btnFreq432            = 2131230829;
        public static int tvDefault432          = 2131231220;
        public static int btnFreq528            = 2131230830;
        public static int tvDefault528          = 2131231221;
        public static int btnFreq105            = 2131230828;
        public static int tvDefault105          = 2131231219;
        public static int btnFreq728            = 2131230831;
        public static int tvDefault728          = 2131231222;
        public static int btnFreq728_880        = 2131230832;
        public static int tvDefault728880       = 2131231223;
        public static int btnFreq741            = 2131230833;
        public static int tvDefault741          = 2131231224;
        public static int btnFreq783            = 2131230834;
        public static int tvDefault783          = 2131231225;
        public static int btnFreq880            = 2131230835;
        public static int tvDefault880          = 2131231226;
        public static int cardPureTone          = 2131230846;
        public static int cardPads              = 2131230845;
        public static int cardBinaural          = 2131230844;
        public static int tvInfoHint            = 2131231232;
        public static int tvBinauralDetail      = 2131231218;
        public static int btnClose              = 2131230825;
        public static int tvHelpTitle           = 2131231231;
        public static int tvHelpContent         = 2131231230;
        public static int btnHelpBack           = 2131230837;
        public static int btnDonate             = 2131230827;
        public static int btnAboutClose         = 2131230824;
        public static int btnDeliveryBack       = 2131230826;
        public static int tvDeliveryTitle       = 2131231229;
        public static int tvDeliverySubtitle    = 2131231228;
        public static int tvDeliveryHint        = 2131231227;
        public static int btnGlobal             = 2131230836;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131689500;
    }

    public static final class color {
        private color() {}

        public static int card_bg        = 2131034156;
        public static int accent_dim     = 2131034137;
        public static int divider        = 2131034205;
        public static int btn_unselected = 2131034153;
        public static int color_432      = 2131034161;
        public static int color_528      = 2131034162;
        public static int text_primary   = 2131034886;
        public static int text_secondary = 2131034887;
        public static int text_dim       = 2131034885;
        public static int bg_dark        = 2131034146;
    }

    public static final class dimen {
        private dimen() {}

        public static int screen_padding = 2131100444;
        public static int section_gap    = 2131100445;
        public static int start_btn_height   = 2131100447;
        public static int start_btn_text     = 2131100448;
        public static int timer_size         = 2131100449;
        public static int title_size         = 2131100450;
        public static int small_text         = 2131100446;
        public static int hint_text          = 2131099808;
        public static int track_btn_height   = 2131100459;
        public static int track_btn_text     = 2131100460;
        public static int waveform_height    = 2131100461;
        public static int freq_display_size  = 2131099800;
        public static int dur_btn_height     = 2131099793;
        public static int dur_btn_text       = 2131099794;
        public static int freq_btn_height    = 2131099798;
        public static int freq_btn_text      = 2131099799;
        public static int label_size         = 2131099812;
        public static int card_sub_text      = 2131099730;
    }

    public static final class style {
        private style() {}
        public static int Theme_ObnoNex = 2131755633;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher            = 2131558400;
        public static int ic_launcher_round      = 2131558402;
        public static int ic_launcher_foreground = 2131558401;
    }
}
