package com.elnonia.shapesandcolors_eng_demo;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int main_button_text_color=0x7f060000;
        public static final int titleGameBg=0x7f060001;
        public static final int rateDialogBG=0x7f060002;
        public static final int rateTransparent=0x7f060003;
        public static final int for_parent_head_color=0x7f060004;
        public static final int settings_bg_color=0x7f060005;
        public static final int settings_text_color=0x7f060006;
        public static final int empty_color=0x7f060007;
    }
    public static final class dimen {
    	
    	public static final int main_menu_button_text_size=0x7f050000;
    	public static final int paddind=0x7f050001;
    	public static final int for_parents_main_text=0x7f050002;
    	public static final int settings_title=0x7f050003;
    	public static final int settings_group_name=0x7f050004;
    	public static final int settings_group_padding=0x7f050005;
    	
    	public static final int for_parents_text_size=0x7f050006;
    	public static final int for_parents_text_size_small=0x7f050007;
    	
    	public static final int rate_text_small = 0x7f050008;
    	public static final int rate_text_large = 0x7f050009;
    	public static final int for_parent_title_size = 0x7f05000a;
    	public static final int for_parent_desct_size = 0x7f05000b;
    	
    }

    public static final class drawable {
        public static final int ic_fc_eng=0x7f020032;
        //Иконка приложения
        public static final int ic_launcher=0x7f020033;
        public static final int rate_bg=0x7f02003f;
        public static final int  sky_bg = 0x7f02004d;
        public static final  int draw_figures_title = 0x7f020022;
        public static final int paint_figures_title = 0x7f02003b;
        public static final int button_draw_figures=0x7f020008;
        public static final int button_figures=0x7f020009;
        public static final int button_figures_and_colors=0x7f02000a;
        public static final int  button_colors=0x7f020007;
        public static final int teach_menu_text=0x7f020057;
        public static final int for_parent_point=0x7f02002c;
        public static final int button_buy=0x7f020006;
        public static final int button_note = 0x7f02000b;
        public static final int button_parents = 0x7f02000c;
        public static final int button_teach_off = 0x7f02000f;
        public static final int button_teach_on = 0x7f020010;
        public static final int button_test_off = 0x7f020011;
        public static final int button_test_on = 0x7f020012;
        
        public static final int rev2_game_bg = 0x7f020043;
        
        public static final int button_again=0x7f020005;
        public static final int button_recc = 0x7f02000d;
        public static final int button_settings =0x7f02000e;
        public static final int circle_border  = 0x7f020013;
        public static final int circle_draw_ico  = 0x7f020014;
        public static final int circle_template  = 0x7f020015;
        public static final int clax1_border  = 0x7f020016;
        public static final int clax2_border  = 0x7f020017;
        public static final int clax3_border  = 0x7f020018;
        public static final int clax4_border  = 0x7f020019;
        public static final int diamond_border  = 0x7f020020;
        public static final int dot  = 0x7f020021;
        public static final int elka_draw_ico  = 0x7f020023;
        public static final int elka_template  = 0x7f020024;
        public static final int elka_win_cover = 0x7f020025;
        public static final int ellipce_border  = 0x7f020026;
        public static final int ellipce_draw_ico  = 0x7f020027;
        public static final int ellipce_template  = 0x7f020028;
        public static final int five_draw_ico  = 0x7f020029;
        public static final int five_template  = 0x7f02002a;
        public static final int fiveangle  = 0x7f02002b;
        public static final int half_circle  = 0x7f02002d;
        public static final int half_draw_ico  = 0x7f02002e;
        public static final int half_template  = 0x7f02002f;
        public static final int parall_draw_ico  = 0x7f02003c;
        public static final int parall_template  = 0x7f02003d;
        public static final int parallel  = 0x7f02003e;
        public static final int rectangle_border  = 0x7f020040;
        public static final int rectangle_draw_ico  = 0x7f020041;
        public static final int rectangle_template  = 0x7f020042;
        public static final int romb_draw_ico  = 0x7f020045;
        public static final int romb_template  = 0x7f020046;
        public static final int sector  = 0x7f020047;
        public static final int sector_draw_ico  = 0x7f020048;
        public static final int sector_template  = 0x7f020049;
        public static final int six_draw_ico  = 0x7f02004a;
        public static final int six_template  = 0x7f02004b;
        public static final int sixangle  = 0x7f02004c;
        public static final int snake_draw_ico  = 0x7f02004e;
        public static final int snake_template  = 0x7f02004f;
        public static final int snake_win_cover  = 0x7f020050;
        public static final int sneg_draw_ico  = 0x7f020051;
        public static final int sneg_template  = 0x7f020052;
        public static final int sneg_win_cover  = 0x7f020053;
        public static final int square_border  = 0x7f020054;
        public static final int square_draw_ico  = 0x7f020055;
        public static final int square_template  = 0x7f020056;
        public static final int template_dot  = 0x7f020058;
        public static final int template_dot_small  = 0x7f020059;
        public static final int title_for_parents  = 0x7f02005a;
        public static final int trap_draw_ico  = 0x7f02005b;
        public static final int trapezium  = 0x7f02005c;
        public static final int trapezium_template  = 0x7f02005d;
        public static final int treangle_template  = 0x7f02005e;
        public static final int triangle_border  = 0x7f02005f;
        public static final int triangle_draw_ico  = 0x7f020060;
        public static final int unknown_draw_ico  = 0x7f020061;

        public static final int menu_background = 0x7f020035;
        public static final int menu_padding =0x7f020036;
        public static final int main_button_bg = 0x7f020034;
        public static final int rev2_game_wood_bg = 0x7f020044;
        
        
        public static final int arrow_left = 0x7f020000;
        public static final int arrow_right_off = 0x7f020001;
        public static final int arrow_right_on = 0x7f020002;

        public static final int barrel = 0x7f020003;
        public static final int brush = 0x7f020004;
        public static final int cloud0 = 0x7f02001a;
        public static final int cloud1 = 0x7f02001b;
        public static final int cloud2 = 0x7f02001c;
        public static final int cloud3 = 0x7f02001d;
        public static final int cloud4 = 0x7f02001e;
        public static final int cloud5 = 0x7f02001f;
        public static final int hor_line_menu = 0x7f020030;
        public static final int note = 0x7f020037;
        public static final int note2 = 0x7f020038;
        public static final int note_fp = 0x7f020039;
        public static final int note_fp2 = 0x7f02003a;
        public static final int vert_line_menu = 0x7f020062;
        public static final int voskl = 0x7f020063;
        public static final int ic_action_search = 0x7f020031;
        
    }
    public static final class id {
    	public static final int TextView07 = 0x7f0a0027;
    	public static final int TextView08 = 0x7f0a0029;
    	public static final int TextView09 = 0x7f0a002b;
    	public static final int TextView06 = 0x7f0a0021;
    	public static final int TextView05 = 0x7f0a0023;
    	public static final int ImageView08 = 0x7f0a0028;
    	public static final int ImageView09 = 0x7f0a002a;
        public static final int buttonFiguresLayout = 0x7f0a0000;
        public static final int menuSurfaceView  = 0x7f0a0001;
        public static final int scrollView1  = 0x7f0a0002;
        public static final int textView1  = 0x7f0a0004;
        public static final int TextView01  = 0x7f0a0009;
        public static final int Line1 = 0x7f0a0005;
        public static final int rate_app_button_1  = 0x7f0a0006;
        public static final int textView5  = 0x7f0a0007;
        public static final int RelativeLayout1  = 0x7f0a000c;
        public static final int doNotShowAgain  = 0x7f0a000b;
        public static final int for_parent_underline_text  = 0x7f0a000a;
        public static final int itemCheckBox  = 0x7f0a000d;
        public static final int seekLayout  = 0x7f0a000e;
        public static final int seekBar  = 0x7f0a000f;
        public static final int seekText  = 0x7f0a0010;
        public static final int LinearLayout1  = 0x7f0a0003;	
        public static final int LinearLayout2  = 0x7f0a0037;
        public static final int ImageView01  = 0x7f0a0008;
        public static final int ImageView02  = 0x7f0a0019;
        public static final int TextView02  = 0x7f0a001a;
        public static final int ImageView03  = 0x7f0a0020;
        public static final int TextView04  = 0x7f0a001f;
        public static final int ImageView05  = 0x7f0a001e;
        public static final int horizontalScrollView1   = 0x7f0a0013;
        public static final int horizontalScrollLayout   = 0x7f0a0014;
        public static final int prevButton   = 0x7f0a0012;
        public static final int linearLayout2   = 0x7f0a0011;
        public static final int nextButton   = 0x7f0a0015;
        public static final int gameSurfaceView   = 0x7f0a0017;
        public static final int imageView1   = 0x7f0a0016;
        public static final int imageView3   = 0x7f0a001b;
        public static final int TextView03   = 0x7f0a0025;
        public static final int textView4   = 0x7f0a001c;
        public static final int textView6   = 0x7f0a001d;
        public static final int ImageView04   = 0x7f0a0022;
        public static final int ImageView06    = 0x7f0a0024;
        public static final int forparent_buy_button  = 0x7f0a0018;
        
        public static final int ImageView07   = 0x7f0a0026;
        public static final int changeTeachModeButton  = 0x7f0a002e;
        public static final int titleImage  = 0x7f0a002f;
        public static final int changeTestModeButton  = 0x7f0a0030;
        public static final int heapGameLayout  = 0x7f0a002d;
        public static final int textUnderline  = 0x7f0a002c;
        public static final int gameHorLine  = 0x7f0a0031;
        public static final int topicName  = 0x7f0a0032;
        public static final int restartButton  = 0x7f0a0033;
        public static final int rateDialogBodyText  = 0x7f0a0034;
        public static final int button_no  = 0x7f0a0035;
        public static final int button_yes  = 0x7f0a0036;
        public static final int menu_settings  = 0x7f0a0038;
        
    }
    
    public static final class layout {
        public static final int activity_menu=0x7f030000;
        public static final int advert_activity=0x7f030001;
        public static final int child_row=0x7f030002;
        public static final int draw_activity_game=0x7f030003;
        public static final int for_parent_activity=0x7f030004;
        public static final int game_activity=0x7f030005;
        public static final int group_row=0x7f030006;
        public static final int paint_game_activity=0x7f030007;
        public static final int rate_dialog_layout=0x7f030008;
        public static final int settings_activity=0x7f030009;

    }
    public static final class menu {
        public static final int activity_menu=0x7f090000;
    }
    public static final class raw {
    	
    	public static final int article_a_new=0x7f040001;
    	
        public static final int drawings=0x7f04000a;
        public static final int for_parents=0x7f040010;
       	public static final int paint_game=0x7f04002f;
        public static final int teaching_game=0x7f04005b;
       	public static final int testing_game=0x7f04005c;
       	public static final int pluk=0x7f040033;
       	public static final int intro_draw_0=0x7f040014;
       	
       	public static final int intro_teaching_c0=0x7f040017;
       	public static final int intro_teaching_c1=0x7f040018;
       	public static final int intro_test_c0=0x7f04001e;
       	public static final int intro_test_c1=0x7f04001f;
       	public static final int intro_teaching_f0=0x7f040019;
       	public static final int intro_teaching_f1=0x7f04001a;
       	public static final int intro_teaching_f2=0x7f04001b;
       	public static final int show_me_again_0=0x7f040047;
       	public static final int show_me_again_1=0x7f040048;
       	public static final int show_me_again_2=0x7f040049;
       	public static final int show_me_again_3=0x7f04004a;
       	public static final int show_me_again_4=0x7f04004b;
       	public static final int intro_teaching_fc0=0x7f04001c;
       	public static final int intro_teaching_fc1=0x7f04001d;
       	public static final int intro_test_f0=0x7f040020;
       	public static final int intro_test_f1=0x7f040021;
       	public static final int intro_test_f2=0x7f040022;
       	public static final int intro_test_fc0=0x7f040023;
       	public static final int intro_test_fc1=0x7f040024;
       	public static final int intro_paint_0=0x7f040015;
       	public static final int intro_paint_1=0x7f040016;
       	public static final int paint_v=0x7f040030;
       	public static final int paint_fail=0x7f04002b;
       	public static final int show_me_1=0x7f04003e;
       	public static final int show_me_2=0x7f04003f;
       	public static final int show_me_3=0x7f040040;
       	public static final int show_me_4=0x7f040041;
       	public static final int show_me_5=0x7f040042;
       	public static final int show_me_6=0x7f040043;
       	public static final int show_me_7=0x7f040044;
       	public static final int show_me_8=0x7f040045;
       	public static final int show_me_9=0x7f040046;
       	public static final int mmm=0x7f040027;
       	
       	public static final int select_color=0x7f040038;
       	public static final int show_me2_2=0x7f040039;
       	public static final int paint_color=0x7f04002a;
       	public static final int show_me2_4=0x7f04003a;
       	public static final int show_me2_5=0x7f04003b;
       	public static final int paint_figure_0=0x7f04002c;
       	public static final int paint_figure_1=0x7f04002d;
       	public static final int paint_figure_2=0x7f04002e;
       	public static final int show_me2_7=0x7f04003c;
       	public static final int show_me2_8=0x7f04003d;
       	public static final int wrong_shape=0x7f040061;
       	
       	public static final int sound1=0x7f04004d;
       	public static final int spoon=0x7f04004e;
       	//Цвета
       	public static final int black2=0x7f040003;
       	public static final int blue=0x7f040004;
       	public static final int brown=0x7f040005;
       	public static final int green=0x7f040011;
       	public static final int grey=0x7f040012;
       	public static final int light_blue=0x7f040025;
       	public static final int orange=0x7f040028;
       	public static final int pink2=0x7f040032;
       	public static final int purple=0x7f040034;
       	public static final int red=0x7f040036;
       	public static final int white=0x7f04005f;
       	public static final int yellow=0x7f040062;
       	//Фигуры
       	public static final int trapezium=0x7f04005d;
       	public static final int triangle=0x7f04005e;
       	public static final int circle=0x7f040006;
       	public static final int halcircle=0x7f040013;
       	public static final int square=0x7f04004f;
       	public static final int rectangle=0x7f040035;
       	public static final int oval=0x7f040029;
       	public static final int fiveangle=0x7f04000f;
       	public static final int sixangle=0x7f04004c;
       	public static final int clax=0x7f040007;
       	public static final int article_a=0x7f040000;
       	public static final int article_an=0x7f040002;
       	public static final int parallel=0x7f040031;
       	public static final int diamond=0x7f040009;
       	public static final int sector=0x7f040037;
       	public static final int color_unselected=0x7f040008;
       	
       	public static final int menu_click=0x7f040026;
       	public static final int win_dzzin=0x7f040060;
       	
       	public static final int success_0=0x7f040050;
       	public static final int success_1=0x7f040051;
       	public static final int success_2=0x7f040053;
       	public static final int success_3=0x7f040054;
       	public static final int success_4=0x7f040055;
       	public static final int success_5=0x7f040056;
       	public static final int success_6=0x7f040057;
       	public static final int success_7=0x7f040058;
       	public static final int success_8=0x7f040059;
       	public static final int success_9=0x7f04005a;
       	public static final int success_10=0x7f040052;
       	public static final int fail_0=0x7f04000b;
       	public static final int fail_1=0x7f04000c;
       	public static final int fail_2=0x7f04000d;
       	public static final int fail_3=0x7f04000e;
       	
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int menu_settings=0x7f070001;
        public static final int title_activity_menu=0x7f070002;
        public static final int all_apps_title_description_text=0x7f070039;
        public static final int all_apps_title_1=0x7f07003a;
        public static final int all_apps_descr_1=0x7f07003b;
        public static final int all_apps_url_1=0x7f07003c;
        public static final int all_apps_underline_text=0x7f07003d;
        
        //Надписи в блоке с настройками
        public static final int settings_circle=0x7f070004;
        public static final int settings_rectangle=0x7f070005;
        public static final int settings_triangle=0x7f070006;
        public static final int settings_oval=0x7f070007;
        public static final int settings_square=0x7f070008;
        public static final int settings_parallel	=0x7f070009;
        public static final int settings_diamond=0x7f07000a;
        public static final int settings_half_circle=0x7f07000b;
        public static final int settings_fiveangle=0x7f07000c;
        public static final int settings_sixangle=0x7f07000d;
        public static final int settings_sector=0x7f07000e;
        
        public static final int settings_trapezium=0x7f07000f;
        public static final int settings_red=	0x7f070010;
        public static final int settings_blue=0x7f070011;
        public static final int settings_green=0x7f070012;
        public static final int settings_yellow=0x7f070013;
        public static final int settings_white=0x7f070014;
        public static final int settings_black=0x7f070015;
	   	public static final int settings_purple=0x7f070016;
	   	public static final int settings_sky=	0x7f070017;
	   	public static final int settings_orange=0x7f070018;
	   	public static final int settings_brown=0x7f070019;
	   	public static final int settings_gray=	0x7f07001a;
	   	public static final int settings_pink=0x7f07001b;
	   	public static final int settings_show_dots=0x7f07001c;
	   	public static final int settings_show_back=0x7f07001d;
	   	public static final int settings_say_name=0x7f07001e;
	   	public static final int free_version_prevent=0x7f070020;
	   	public static final int settings_prevent=0x7f070021;
	   	public static final int no_items=0x7f070023;
	   	public static final int for_parent_description_text_1=0x7f070024;
	   	public static final int for_parent_description_text_2=0x7f070025;
	   	public static final int for_parent_full_version_title=0x7f070026;
	   	public static final int for_parent_full_version_1=0x7f070027;
	   	public static final int for_parent_full_version_2=0x7f070028;
	   	public static final int for_parent_full_version_3=0x7f070029;
	   	public static final int for_parent_full_version_underline=0x7f07002a;
	   	public static final int for_parent_methody_title=0x7f07002b;
	   	public static final int for_parent_methody_1=0x7f07002c;
	   	public static final int for_parent_methody_2=0x7f07002d;
	   	public static final int for_parent_methody_3=0x7f07002e;
	   	public static final int for_parent_methody_4=0x7f07002f;
	   	public static final int for_parent_methody_5=0x7f070030;
	   	public static final int for_parent_methody_6=0x7f070031;
	   	public static final int for_parent_description_undeline=0x7f070032;
	   	public static final int SETTINGS_INCORRECT=0x7f070022;
	   	public static final int full_version_url=0x7f070033;
	   	public static final int current_version_url=0x7f070034;
	   	public static final int full_version_double_click=0x7f07001f;
	   	
	   	public static final int rate_dialog_title=0x7f070035;
	   	public static final int rate_dialog_body=0x7f070036;
	   	public static final int rate_dialog_button_ok=0x7f070037;
	   	public static final int rate_dialog_button_no=0x7f070038;
	   	public static final int do_not_show_alert=0x7f07003e;
	   	public static final int main_menu_button_font_family=0x7f070003;
	   	
	   	public static final int pay_version_child_proof_notification=0x7f07003f;
	   	
    }
    
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
}
