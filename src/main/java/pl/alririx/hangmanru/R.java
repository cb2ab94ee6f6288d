package pl.alririx.hangmanru;

/**
 * Contains all resources used by this particular game.
 */
public final class R {
	
	public static final class string {
		public static final int app_name = 2130968576;
		public static final int application_market_url = 2130968673;
		public static final int background = 2130968577;
		public static final int button_font = 2130968605;
		public static final int button_font_url = 2130968652;
		public static final int categories_title = 2130968585;
		public static final int click_sound_1 = 2130968654;
		public static final int click_sound_2 = 2130968655;
		public static final int click_sound_3 = 2130968656;
		public static final int click_sound_4 = 2130968657;
		public static final int database_version_property = 2130968661;
		public static final int default_first_player_name = 2130968665;
		public static final int default_second_player_name = 2130968666;
		public static final int developer_market_url = 2130968672;
		public static final int draw_button = 2130968625;
		public static final int draw_down_button = 2130968626;
		public static final int face_lost = 2130968650;
		public static final int face_won = 2130968651;
		public static final int first_player = 2130968670;
		public static final int first_player_big_background = 2130968628;
		public static final int first_player_small_background = 2130968629;
		public static final int hangman0 = 2130968640;
		public static final int hangman1 = 2130968641;
		public static final int hangman2 = 2130968642;
		public static final int hangman3 = 2130968643;
		public static final int hangman4 = 2130968644;
		public static final int hangman5 = 2130968645;
		public static final int hangman6 = 2130968646;
		public static final int hangman7 = 2130968647;
		public static final int hangman8 = 2130968648;
		public static final int hangman9 = 2130968649;
		public static final int hint_button = 2130968598;
		public static final int hint_down_button = 2130968599;
		public static final int hint_label = 2130968601;
		public static final int hint_selected_button = 2130968600;
		public static final int keyboard_button = 2130968586;
		public static final int keyboard_down_button = 2130968587;
		public static final int keyboard_green_button = 2130968588;
		public static final int keyboard_red_button = 2130968589;
		public static final int loading_dot = 2130968633;
		public static final int loading_label = 2130968634;
		public static final int logo = 2130968578;
		public static final int lose_sound = 2130968659;
		public static final int lost_title = 2130968668;
		public static final int alririx_logo = 2130968632;
		public static final int max_11 = 2130968618;
		public static final int max_16 = 2130968627;
		public static final int more_games_button = 2130968583;
		public static final int more_games_down_button = 2130968584;
		public static final int next_button = 2130968620;
		public static final int next_button_disabled = 2130968622;
		public static final int next_down_button = 2130968621;
		public static final int num_of_start_ups_property = 2130968662;
		public static final int one_player_button = 2130968579;
		public static final int one_player_down_button = 2130968580;
		public static final int pause_title = 2130968667;
		public static final int phrase_font = 2130968604;
		public static final int phrase_font_url = 2130968653;
		public static final int player_name = 2130968664;
		public static final int pop_up_back_button = 2130968607;
		public static final int pop_up_back_down_button = 2130968608;
		public static final int pop_up_background = 2130968606;
		public static final int pop_up_categories_button = 2130968611;
		public static final int pop_up_categories_down_button = 2130968612;
		public static final int pop_up_menu_button = 2130968613;
		public static final int pop_up_menu_down_button = 2130968614;
		public static final int pop_up_next_button = 2130968609;
		public static final int pop_up_next_down_button = 2130968610;
		public static final int rate_button = 2130968637;
		public static final int rate_clicked_property = 2130968663;
		public static final int rate_down_button = 2130968638;
		public static final int rate_label = 2130968639;
		public static final int second_player = 2130968671;
		public static final int second_player_big_background = 2130968630;
		public static final int second_player_small_background = 2130968631;
		public static final int sound_below_label = 2130968603;
		public static final int sound_enabled_property = 2130968660;
		public static final int sound_label = 2130968602;
		public static final int sound_off_button = 2130968592;
		public static final int sound_off_down_button = 2130968593;
		public static final int sound_off_down_small_button = 2130968597;
		public static final int sound_off_small_button = 2130968596;
		public static final int sound_on_button = 2130968590;
		public static final int sound_on_down_button = 2130968591;
		public static final int sound_on_down_small_button = 2130968595;
		public static final int sound_on_small_button = 2130968594;
		public static final int text_field = 2130968615;
		public static final int text_field_blue = 2130968616;
		public static final int text_field_red = 2130968617;
		public static final int two_players_button = 2130968581;
		public static final int two_players_down_button = 2130968582;
		public static final int update_pending_label = 2130968636;
		public static final int updating_label = 2130968635;
		public static final int whos_going_to_hang = 2130968619;
		public static final int win_sound = 2130968658;
		public static final int won_title = 2130968669;
		public static final int write_or = 2130968624;
		public static final int write_phrase = 2130968623;
	}

	public static final class layout {
		public static final int main = 2130903040;
	}

	public static final class integer {
		public static final int ad_banner_height = 2131099653;
		public static final int database_version = 2131099654;
		public static final int max_number_of_errors = 2131099650;
		public static final int max_phrase_characters = 2131099649;
		public static final int max_player_name_characters = 2131099648;
		public static final int max_remembered_categories = 2131099652;
		public static final int max_remembered_phrases = 2131099651;
		public static final int num_start_ups_to_show_rate = 2131099655;
	}

	public static final class drawable {
		public static final int icon = 2130837504;
	}
	
	public static final class color {		
		public static final int button_text = 2131034114;
		public static final int color_button_text = 2131034115;
		public static final int first_player_shadow = 2131034116;
		public static final int hint = 2131034113;
		public static final int second_player_shadow = 2131034117;
		public static final int text = 2131034112;
	}
	
	public static final class attr {
		
	}
}
