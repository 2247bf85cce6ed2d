package com.selbelix.www.anychat;

public final class R {
    public static final class xml {
        public static final int provider_paths=2131099651;
    }
    public static final class style {
        public static final int AppBaseTheme=2131361796;

        public static final int AppTheme=2131361797;

    }
    public static final class string {
        public static final int ConnectTitle=2131296274;
        public static final int HelloTitle=2131296275;
        public static final int action_settings=2131296283;
        public static final int app_name=2131296287;
        public static final int closed=2131296316;
        public static final int closing=2131296317;
        public static final int endCall=2131296337;
        public static final int hello_world=2131296352;
        public static final int image1=2131296358;
        public static final int img1des=2131296359;
        public static final int selectfile=2131296637;
        public static final int title_activity_spdb=2131296684;
        public static final int waiting=2131296701;
    }
    public static final class layout {
        public static final int fileupload=2130968693;
        public static final int page_upload=2130968837;
        public static final int spdb=2130968910;
        public static final int video_frame=2130968987;
        public static final int video_session=2130968988;
    }
    public static final class id {
        public static final int ImgSwichVideo=2131691275;
        public static final int SITSBtn=2131690987;
        public static final int alert=2131690069;
        public static final int btn_cameraControl=2131691274;
        public static final int btn_close=2131690071;
        public static final int btn_speakControl=2131691273;
        public static final int editText1=2131690986;
        public static final int endCall=2131691272;
        public static final int fileList_layout=2131690068;
        public static final int frame_local_area=2131691278;
        public static final int id_top=2131690060;
        public static final int linearLayout7=2131690067;
        public static final int mainUIbottomBuildMsg=2131690070;
        public static final int spdb_inner_layout=2131690066;
        public static final int spdb_layout=2131690059;
        public static final int surface_local=2131691279;
        public static final int surface_remote=2131691277;
        public static final int top_center_image=2131690064;
        public static final int top_center_layout=2131690063;
        public static final int top_left_image=2131690062;
        public static final int top_left_layout=2131690061;
        public static final int top_right_image=2131690779;
        public static final int top_right_layout=2131690065;
        public static final int video_session=2131691276;
    }
    public static final class drawable {
        public static final int backbutton=2130837590;
        public static final int background=2130837591;
        public static final int btn_login_01=2130837662;
        public static final int btn_logout_01=2130837669;
        public static final int btn_switchvideo_bg=2130837673;
        public static final int btn_warting_01=2130837674;
        public static final int button_background=2130837679;
        public static final int camera_off=2130837683;
        public static final int camera_on=2130837684;
        public static final int cell_01=2130837693;
        public static final int diabledbutton=2130837777;
        public static final int dot_blur=2130837787;
        public static final int enabledbutton=2130837796;
        public static final int et_border=2130837799;
        public static final int goback=2130837822;
        public static final int ic_launcher=2130837881;
        public static final int ip=2130837939;
        public static final int linearlayout_boder=2130837996;
        public static final int navheadbg=2130838049;
        public static final int picture_background=2130838211;
        public static final int role_1=2130838271;
        public static final int role_2=2130838272;
        public static final int role_3=2130838273;
        public static final int role_4=2130838274;
        public static final int role_5=2130838275;
        public static final int scbutton=2130838280;
        public static final int smalltip_1=2130838322;
        public static final int smalltip_2=2130838323;
        public static final int smalltip_3=2130838324;
        public static final int smalltip_4=2130838325;
        public static final int speak_off=2130838493;
        public static final int speak_on=2130838494;
        public static final int switchvideo=2130838499;
        public static final int title_wjsc=2130838515;
        public static final int title_wjscbk=2130838516;
        public static final int video_bg=2130838531;
        public static final int videoremote_bg=2130838532;
        public static final int whitearrow01=2130838544;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131230723;

        public static final int activity_vertical_margin=2131230724;

    }
    public static final class color {
        public static final int blue=2131623964;

        public static final int dark_grey=2131623994;

        public static final int grey=2131624033;

        public static final int trans=2131624349;

        public static final int trans_dark_grey=2131624350;

        public static final int trans_white=2131624351;

        public static final int white=2131624358;

    }
}
