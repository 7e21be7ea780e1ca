/*
 * Maps names to integer Android resource ids for the demo screens, with one nested class per
 * resource kind in the shape of a generated R class. Callers pass these ints to framework calls
 * that take resource ids. SDK360 does this with the two get_token strings when it shows its
 * progress dialog during login. Every field is a static final int with a constant initializer, so
 * javac copies the value into each caller, and a changed number takes effect only after dependents
 * are recompiled. Nothing here checks the numbers against the resource table built into the app,
 * so they must be kept equal to it by hand.
 */
package com.brarobex.hzcard.hz360;

/**
 * Only a namespace: it declares no members of its own, so code reaches ids as MyR.string.x and so
 * on. The second byte of every value matches its nested class: 0x02 drawable, 0x03 layout, 0x04
 * color, 0x05 string, 0x06 style, 0x07 id. Inside each class the fields are sorted by name, not by
 * value, so the highest value in use has to be found by scanning rather than by reading the last
 * field. A new constant must not reuse a value already taken in its class.
 */
public class MyR {
    
    /**
     * Holds no constants, so no attribute resource can be reached through this class; it only
     * keeps the nested set complete. A field added here needs the id the build actually gave that
     * attribute, since any other int points at a different resource or at none.
     */
    public static final class attr {
    }
    
    /**
     * The two color ids, 0x7f040000 and 0x7f040001, are the first two entries of this kind. They
     * are ids, not colors: resolve them first with a lookup such as getResources().getColor. A
     * method that takes an ARGB int, like TextView.setTextColor(int), would read the id's own bits
     * as a half-transparent, nearly black color.
     */
    public static final class color {        
        /** Base info in the demo */
        public static final int demo_base_info=0x7f040000;        
        /** The text color of the demo buttons */
        public static final int demo_btn_text=0x7f040001;
    }
    
    /**
     * Three drawable ids, entries 0 to 2 of their kind; for example, layout_border is 0x7f020002,
     * the third. They go to calls such as setBackgroundResource or setImageResource, which resolve
     * the drawable. A value missing from the built table makes that lookup throw
     * Resources.NotFoundException instead of drawing nothing.
     */
    public static final class drawable {        
        /** The background of the demo */
        public static final int background=0x7f020000;        
        /** The launch icon of the demo */
        public static final int ic_launcher=0x7f020001;        
        /** Layout border */
        public static final int layout_border=0x7f020002;
    }
    
    /**
     * View ids for widgets in the layouts, used with findViewById. The values run without a gap
     * from 0x7f070000 to 0x7f07002c, which is 45 distinct ids, one per field. findViewById
     * searches only the view tree currently shown, so an id whose widget lives in another layout
     * gives null rather than an error, and the failure surfaces later where the null is used. The
     * value_ and btn_ ids are kept apart only by name; nothing in the numbers groups them.
     */
    public static final class id {        
        /** The go button for anti-addiction query */
        public static final int btn_anti_addiction_query=0x7f070028;        
        /** The go button for bbs */
        public static final int btn_bbs=0x7f070018;        
        /** The go button for bbs post */
        public static final int btn_bbs_post=0x7f07002b;        
        /** The go button for bind */
        public static final int btn_bind=0x7f070029;        
        /** The go button for customer service center */
        public static final int btn_customer=0x7f07002c;        
        /** The go button for bg transparent fixed mode */
        public static final int btn_fixed_pay_bg_transparent=0x7f070020;        
        /** The go button for bg visible fixed mode */
        public static final int btn_fixed_pay_bg_visible=0x7f070021;        
        /** The go button for flow test */
        public static final int btn_flow_test=0x7f07001f;        
        /** The go button for sdk info */
        public static final int btn_get_out_sdk_info=0x7f070016;        
        /** The go button for landscape game */
        public static final int btn_landscape_game=0x7f07001c;        
        /** The go button for landscape show all */
        public static final int btn_landscape_show_all=0x7f07001e;        
        /** The go button for login */
        public static final int btn_login=0x7f070002;        
        /** The go button for bg transparent */
        public static final int btn_login_bg_transparent=0x7f070017;        
        /** The go button for bg transparent not fixed mode */
        public static final int btn_not_fixed_pay_bg_transparent=0x7f070022;        
        /** The go button for bg visible not fixed mode */
        public static final int btn_not_fixed_pay_bg_visible=0x7f070023;        
        /** The go button for pay */
        public static final int btn_pay=0x7f070011;        
        /** The go button for portrait game */
        public static final int btn_portrait_game=0x7f07001b;        
        /** The go button for portrait show all */
        public static final int btn_portrait_show_all=0x7f07001d;        
        /** The go button for quit */
        public static final int btn_quit=0x7f070019;        
        /** The go button for real name register */
        public static final int btn_real_name_register_bg_transparent=0x7f070024;        
        /** The go button for real name register */
        public static final int btn_real_name_register_bg_visible=0x7f070025;        
        /** The go button for self check */
        public static final int btn_self_check=0x7f070015;        
        /** The go button for show settings */
        public static final int btn_show_settings=0x7f07002a;        
        /** The go button for switch account */
        public static final int btn_switch_account=0x7f070027;        
        /** The go button for bg transparent */
        public static final int btn_switch_account_bg_transparent=0x7f070026;        
        /** The channel */
        public static final int channel=0x7f070013;        
        /** The login result */
        public static final int login_result=0x7f070014;        
        /** The sdk version */
        public static final int sdk_ver=0x7f070012;        
        /** The sign text */
        public static final int sign_text=0x7f07001a;        
        /** Access token */
        public static final int value_access_token=0x7f070003;        
        /** Money amount of pay */
        public static final int value_amount=0x7f070006;        
        /** App channel */
        public static final int value_app_channel=0x7f070001;        
        /** App ext 1 */
        public static final int value_app_ext_1=0x7f07000e;        
        /** App ext 2 */
        public static final int value_app_ext_2=0x7f07000f;        
        /** App key */
        public static final int value_app_key=0x7f070000;        
        /** App name */
        public static final int value_app_name=0x7f07000b;        
        /** App order id */
        public static final int value_app_order_id=0x7f070010;        
        /** App user ID */
        public static final int value_app_user_id=0x7f07000d;        
        /** App user name */
        public static final int value_app_user_name=0x7f07000c;        
        /** Exchange rate */
        public static final int value_exchange_rate=0x7f070007;        
        /** The callback notify URI */
        public static final int value_notify_uri=0x7f07000a;        
        /** Private key */
        public static final int value_private_key=0x7f070005;        
        /** Product ID */
        public static final int value_product_id=0x7f070009;        
        /** Product name */
        public static final int value_product_name=0x7f070008;        
        /** Qihoo user ID */
        public static final int value_qihoo_user_id=0x7f070004;
    }
    
    /**
     * Seven layout ids, entries 0 through 6 with no gap, passed to setContentView or a
     * LayoutInflater to build a whole screen. An id that exists but names the wrong layout still
     * inflates. The mistake then shows up only when a later findViewById for an id from the id
     * class returns null.
     */
    public static final class layout {        
        /** Layout for flow test login page */
        public static final int flow_test_login_activity=0x7f030000;        
        /** Layout for flow test pay page */
        public static final int flow_test_pay_activity=0x7f030001;        
        /** Layout for the guest user page */
        public static final int sdk_guest_activity=0x7f030002;        
        /** Main page */
        public static final int sdk_main_activity=0x7f030003;        
        /** Layout for show all page */
        public static final int sdk_show_all_activity=0x7f030004;        
        /** Layout for the user page */
        public static final int sdk_user_activity=0x7f030005;        
        /** Welcome page */
        public static final int sdk_welcome_activity=0x7f030006;
    }
    
    /**
     * String ids, entries 0x00 through 0x6c of their kind. SDK360 uses get_token_title
     * (0x7f05003b) and get_token_message (0x7f05003c) as the title and message of its progress
     * dialog while a login code is traded for a token. Read text through Context.getString or an
     * overload that takes a resource id, such as Toast.makeText(Context, int, int). Putting one of
     * these ints into string concatenation prints the number instead, for example 2131034171 for
     * get_token_title.
     */
    public static final class string {        
        /** The access token */
        public static final int access_token=0x7f050025;        
        /** The money amount*/
        public static final int amount=0x7f05002a;        
        /** The anti-addiction query */
        public static final int anti_addiction_query=0x7f050047;        
        /** The anti-addiction query exception */
        public static final int anti_addiction_query_exception=0x7f05004b;        
        /** The anti-addiction query result */
        public static final int anti_addiction_query_result_0=0x7f050048;        
        /** The anti-addiction query result */
        public static final int anti_addiction_query_result_1=0x7f050049;        
        /** The anti-addiction query result */
        public static final int anti_addiction_query_result_2=0x7f05004a;        
        /** The app channel */
        public static final int app_channel=0x7f050029;        
        /** The app ext 1*/
        public static final int app_ext_1=0x7f050032;        
        /** The app ext 2*/
        public static final int app_ext_2=0x7f050033;        
        /** The app key */
        public static final int app_key=0x7f050027;        
        /** The app order id*/
        public static final int app_order_id=0x7f050034;        
        /** The app user id*/
        public static final int app_user_id=0x7f05002e;        
        /** The app user name*/
        public static final int app_user_name=0x7f05002d;        
        /** Back from pay */
        public static final int back_from_pay=0x7f050042;        
        /** The bbs button */
        public static final int bbs_btn=0x7f050050;        
        /** The bbs label */
        public static final int bbs_label=0x7f050051;        
        /** The bbs post */
        public static final int bbs_post=0x7f05005b;        
        /** The bind button */
        public static final int bind=0x7f050021;        
        /** Bind phone num */
        public static final int bind_phone_num=0x7f050020;        
        /** The channel */
        public static final int channel=0x7f05000a;        
        /** The "click go" hint*/
        public static final int click_go=0x7f050007;        
        /** The company name */
        public static final int compay_name=0x7f05006b;        
        /** The company name hint */
        public static final int compay_name_hint=0x7f05006c;        
        /** The consume code */
        public static final int consume_code=0x7f050063;        
        /** The consume code hint */
        public static final int consume_code_hint=0x7f050064;        
        /** The cp id */
        public static final int cp_id=0x7f05005f;        
        /** The cp id hint */
        public static final int cp_id_hint=0x7f050060;        
        /** The cp service id */
        public static final int cp_service_id=0x7f050061;        
        /** The cp service id hint */
        public static final int cp_service_id_hint=0x7f050062;        
        /** The cp sign */
        public static final int cp_sign=0x7f050069;        
        /** The cp sign hint */
        public static final int cp_sign_hint=0x7f05006a;        
        /** The customer service */
        public static final int customer_service=0x7f050023;        
        /** The customer service */
        public static final int customer_service_center=0x7f050022;        
        /** The data format error*/
        public static final int data_format_error=0x7f05005c;        
        /** The demo app name*/
        public static final int demo_app_name=0x7f050000;        
        /** The demo pay app ext 1 */
        public static final int demo_pay_app_ext1=0x7f050039;        
        /** The demo pay app ext 2 */
        public static final int demo_pay_app_ext2=0x7f05003a;        
        /** The demo pay app name */
        public static final int demo_pay_app_name=0x7f050036;        
        /** The demo pay app user name */
        public static final int demo_pay_app_user_name=0x7f050037;        
        /** The demo pay product name */
        public static final int demo_pay_product_name=0x7f050038;        
        /** The environment self check */
        public static final int env_self_check=0x7f05004c;        
        /** The exchange rate */
        public static final int exchange_rate=0x7f05002b;        
        /** The fee type */
        public static final int fee_type=0x7f05005d;        
        /** The fee type hint */
        public static final int fee_type_hint=0x7f05005e;        
        /** The fid */
        public static final int fid=0x7f050065;        
        /** The fid hint */
        public static final int fid_hint=0x7f050066;        
        /** The fixed pay button */
        public static final int fixed_pay=0x7f050017;        
        /** The fixed pay bg transparent button */
        public static final int fixed_pay_bg_transparent=0x7f050016;        
        /** The fixed pay bg visible button */
        public static final int fixed_pay_bg_visible=0x7f050015;        
        /** The fixed pay portrait button */
        public static final int fixed_pay_portrait=0x7f05001b;        
        /** The flow test button */
        public static final int flow_test=0x7f05001f;        
        /** Formal account */
        public static final int formal_account=0x7f05000e;        
        /** The msg for exiting the game */
        public static final int game_exit_cancel=0x7f050058;        
        /** The msg for exiting the game */
        public static final int game_exit_msg=0x7f050056;        
        /** The msg for exiting the game */
        public static final int game_exit_ok=0x7f050057;        
        /** The msg for exiting the game */
        public static final int game_exit_title=0x7f050055;        
        /** The msg for game settings */
        public static final int game_settings=0x7f050059;        
        /** The msg for game settings */
        public static final int game_show_settings=0x7f05005a;        
        /** The get code fail message */
        public static final int get_code_fail=0x7f05003f;        
        /** The get info */
        public static final int get_info=0x7f05004f;        
        /** The get out sdk info */
        public static final int get_out_sdk_info=0x7f05004e;        
        /** The get token fail message */
        public static final int get_token_fail=0x7f050040;        
        /** The get token message for loading */
        public static final int get_token_message=0x7f05003c;        
        /** The get token title for loading */
        public static final int get_token_title=0x7f05003b;        
        /** The get user fail message */
        public static final int get_user_fail=0x7f050041;        
        /** The get user message */
        public static final int get_user_message=0x7f05003e;        
        /** The get user title for loading */
        public static final int get_user_title=0x7f05003d;        
        /** IOException */
        public static final int io_exception=0x7f050052;        
        /** The landscape game Button */
        public static final int landscape_game_entrance=0x7f050004;        
        /** The landscape show all Button */
        public static final int landscape_show_all=0x7f050006;        
        /** The login Button */
        public static final int login=0x7f050011;        
        /** The login bg transparent Button */
        public static final int login_bg_transparent=0x7f050010;        
        /** The login bg visible Button */
        public static final int login_bg_visible=0x7f05000f;        
        /** The not logged in text */
        public static final int nologin=0x7f05000c;        
        /** The not fixed pay button */
        public static final int not_fixed_pay=0x7f05001a;        
        /** The not fixed pay button */
        public static final int not_fixed_pay_bg_transparent=0x7f050019;        
        /** The not fixed pay button */
        public static final int not_fixed_pay_bg_visible=0x7f050018;        
        /** The pay notify URI */
        public static final int notify_uri=0x7f050031;        
        /**
         * No description accompanies this id. Its value, 0x7f05000d, lies between nologin
         * (0x7f05000c) and formal_account (0x7f05000e), and like every string here it must stay
         * unique within the class.
         */
        public static final int notry=0x7f05000d;        
        /** The package id */
        public static final int package_id=0x7f050067;        
        /** The package id hint */
        public static final int package_id_hint=0x7f050068;        
        /** The pay Button */
        public static final int pay=0x7f050035;        
        /** The pay callback toast */
        public static final int pay_callback_toast=0x7f05001c;        
        /** The portrait game Button */
        public static final int portrait_game_entrance=0x7f050003;        
        /** The portrait show all Button */
        public static final int portrait_show_all=0x7f050005;        
        /** Private key */
        public static final int private_key=0x7f050028;        
        /** The product id*/
        public static final int product_id=0x7f050030;        
        /** The product name*/
        public static final int product_name=0x7f05002f;        
        /** The qihoo user id */
        public static final int qihoo_user_id=0x7f050026;        
        /** The quit button */
        public static final int quit=0x7f05001e;        
        /** The quit game text */
        public static final int quit_game=0x7f05001d;        
        /** The real name registration */
        public static final int real_name_reg=0x7f050044;        
        /** The real name reg tip */
        public static final int real_name_reg_bg_transparent_tip=0x7f050045;        
        /** The real name reg tip */
        public static final int real_name_reg_bg_visible_tip=0x7f050046;        
        /** The real name reg tip */
        public static final int real_name_reg_tip=0x7f050043;        
        /** The authorization type */
        public static final int response_type=0x7f050024;        
        /** The sdk version */
        public static final int sdk_ver=0x7f050009;        
        /** The self check Button */
        public static final int self_check=0x7f05004d;        
        /** The show all */
        public static final int show_all=0x7f050008;        
        /** SslError */
        public static final int ssl_exception=0x7f050054;        
        /** The switch account Button */
        public static final int switch_account=0x7f050014;        
        /** The switch account bg transparent Button */
        public static final int switch_account_bg_transparent=0x7f050013;        
        /** The switch account bg visible Button */
        public static final int switch_account_bg_visible=0x7f050012;        
        /** The test app name*/
        public static final int test_app_name=0x7f05002c;        
        /** SocketTimeoutException */
        public static final int time_out_exception=0x7f050053;        
        /** The uninitiated text*/
        public static final int uninitiated=0x7f05000b;        
        /** The user page Button */
        public static final int user_page=0x7f050002;        
        /** The welcome page Button */
        public static final int welcome_page=0x7f050001;
    }
    
    /**
     * Eight style ids, entries 0 through 7 of their kind, for places that expect a style resource,
     * such as setTheme or a style attribute in a layout. Because fields are ordered by name,
     * demo_layout (0x7f060000) comes after demo_btn (0x7f060001) even though its value is lower.
     */
    public static final class style {        
        /** Theme for demo */
        public static final int demo_btn=0x7f060001;        
        /** Theme for demo */
        public static final int demo_layout=0x7f060000;        
        /** Theme for demo */
        public static final int demo_long_btn=0x7f060003;        
        /** Theme for demo */
        public static final int demo_text=0x7f060002;        
        /** Theme for flow test pay activity */
        public static final int flow_test_pay_border_layout=0x7f060005;        
        /** Theme for flow test pay activity */
        public static final int flow_test_pay_edittext=0x7f060007;        
        /** Theme for flow test pay activity */
        public static final int flow_test_pay_layout=0x7f060004;        
        /** Theme for flow test pay activity */
        public static final int flow_test_pay_textview=0x7f060006;
    }
}
