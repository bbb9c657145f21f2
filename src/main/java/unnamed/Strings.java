/*
 * Holds three kinds of constants and two helpers: int ids that getText maps to lines of
 * strings.txt, sheet file names per world and in load groups, and 8.8 fixed-point conversion.
 * getText reads the whole text file once, on its first call, and answers every later call from the
 * cached array. It returns an empty string for any id it cannot serve.
 */
package unnamed;

import java.io.InputStreamReader;
import java.util.Vector;

import phone.Midlet;

// Text ids (line index in strings.txt), sheet names per world (cosmic, jungle, mulen_rouge), preload lists, 8.8 fixed point.
public final class Strings
{
	/**
	 * Currency code passed to CreditShop for price formatting, affordability checks and balance
	 * changes, as the upgrade screen does.
	 */
	public static final int CURRENCY_GEMS = 1;
	public static final int ICON_CURRENCY = -1;

	/**
	 * From here on, each int is a zero-based line number in strings.txt, so BACK_LABEL is the
	 * first line. getText counts blank lines too, so inserting or removing a line in the file
	 * shifts every later id, and these constants must move with it.
	 */
	public static final int BACK_LABEL = 0;
	public static final int MESSAGE_OK = 1;
	public static final int CANCEL_LABEL = 2;
	public static final int SELECT_LABEL = 3;
	public static final int TEXT_CLOSE = 4;
	public static final int MENU = 5;
	public static final int SHOP = 6;
	public static final int VARIANT_0_TITLE = 7;
	public static final int VARIANT_1_TITLE = 8;
	public static final int OTHER_VARIANT_TITLE = 9;
	public static final int AWAY_REPORT = 10;
	public static final int INCOME = 11;
	public static final int EXPENSES = 12;
	public static final int NEW_GUESTS = 13;
	public static final int CLOCK_CHANGED = 14;
	public static final int TRIAL_WARNING_HEAD = 15;
	public static final int TRIAL_WARNING_TAIL = 16;
	public static final int DURATION = 17;
	public static final int DAYS = 18;
	public static final int REQUIREMENT = 19;
	public static final int BLOOD = 20;
	public static final int DOCUMENT = 21;
	public static final int WARRANT = 22;
	public static final int KEY = 23;
	public static final int CURRENCY_LABEL = 24;
	public static final int LEVEL_NAME_0 = 25;
	public static final int LEVEL_NAME_1 = 26;
	public static final int LEVEL_NAME_2 = 27;
	public static final int PACK_LIST_TITLE = 28;
	public static final int PACK_LIST_BACK = 29;
	public static final int PACK_LIST_INTRO = 30;
	public static final int PACK_ITEM_HINT = 31;
	public static final int PACK_NOT_READY = 32;
	public static final int PACK_MESSAGE_OK = 33;
	public static final int PACK_ALREADY_RUNNING = 34;
	public static final int PACK_NO_ROOM = 35;
	public static final int PACK_STARTED = 36;
	public static final int PACK_STARTED_LITE = 37;
	public static final int PACK_DETAILS_BACK = 38;
	public static final int PACK_VALUE = 39;
	public static final int PACK_VALUE_UNIT = 40;
	public static final int PACK_PERCENT = 41;
	public static final int PACK_LEVEL = 42;
	/**
	 * Four consecutive ids, 43 to 46.
	 */
	public static final int LEVEL_FIRST = 43;
	public static final int LEVEL_SECOND = 44;
	public static final int LEVEL_THIRD = 45;
	public static final int LEVEL_FOURTH = 46;
	public static final int PACK_SLOTS = 47;
	public static final int SLOT_ACTION = 48;
	public static final int START_BUTTON = 49;
	public static final int START_HINT = 50;
	/**
	 * The four party names, passed by PromotionList to its four parties in this order.
	 */
	public static final int PARTY_NAME_1 = 51;
	public static final int PARTY_NAME_2 = 52;
	public static final int PARTY_NAME_3 = 53;
	public static final int PARTY_NAME_4 = 54;
	/**
	 * Twenty-six consecutive ids, 55 to 80, so the k-th counting from 1 is 54 + k; ACHIEVEMENT_26
	 * is 54 + 26 = 80.
	 */
	public static final int ACHIEVEMENT_1 = 55;
	public static final int ACHIEVEMENT_2 = 56;
	public static final int ACHIEVEMENT_3 = 57;
	public static final int ACHIEVEMENT_4 = 58;
	public static final int ACHIEVEMENT_5 = 59;
	public static final int ACHIEVEMENT_6 = 60;
	public static final int ACHIEVEMENT_7 = 61;
	public static final int ACHIEVEMENT_8 = 62;
	public static final int ACHIEVEMENT_9 = 63;
	public static final int ACHIEVEMENT_10 = 64;
	public static final int ACHIEVEMENT_11 = 65;
	public static final int ACHIEVEMENT_12 = 66;
	public static final int ACHIEVEMENT_13 = 67;
	public static final int ACHIEVEMENT_14 = 68;
	public static final int ACHIEVEMENT_15 = 69;
	public static final int ACHIEVEMENT_16 = 70;
	public static final int ACHIEVEMENT_17 = 71;
	public static final int ACHIEVEMENT_18 = 72;
	public static final int ACHIEVEMENT_19 = 73;
	public static final int ACHIEVEMENT_20 = 74;
	public static final int ACHIEVEMENT_21 = 75;
	public static final int ACHIEVEMENT_22 = 76;
	public static final int ACHIEVEMENT_23 = 77;
	public static final int ACHIEVEMENT_24 = 78;
	public static final int ACHIEVEMENT_25 = 79;
	public static final int ACHIEVEMENT_26 = 80;
	/**
	 * Five consecutive ids, 81 to 85.
	 */
	public static final int loadingTip1 = 81;
	public static final int loadingTip2 = 82;
	public static final int loadingTip3 = 83;
	public static final int loadingTip4 = 84;
	public static final int loadingTip5 = 85;
	public static final int visitorTitle = 86;
	public static final int closeCommand = 87;
	/**
	 * Used by StatusBar: moodLabel captions the overall mood, and happyLabel, calmLabel and
	 * sadLabel caption its three shares.
	 */
	public static final int moodLabel = 88;
	public static final int statsHeader = 89;
	public static final int happyLabel = 90;
	public static final int calmLabel = 91;
	public static final int sadLabel = 92;
	/**
	 * Captions 93 to 97, which StatusBar pairs with activity counts 8 down to 4: DANCE_TEXT with 8
	 * and READ_TEXT with 4.
	 */
	public static final int DANCE_TEXT = 93;
	public static final int RUN_TEXT = 94;
	public static final int SITTING_TEXT = 95;
	public static final int FAKE_TEXT = 96;
	public static final int READ_TEXT = 97;
	public static final int NAME_VISITOR = 98;
	public static final int wapLinkTitle = 99;
	public static final int wapBackLabel = 100;
	public static final int numberPrefix = 101;
	public static final int numberHint = 102;
	public static final int numberLabel = 103;
	public static final int contactsLabel = 104;
	public static final int callLabel = 105;
	/**
	 * errorText and errorOkLabel make up the message SendTask shows when the send does not
	 * succeed.
	 */
	public static final int errorText = 106;
	public static final int errorOkLabel = 107;
	public static final int sendingText = 108;
	public static final int rewardMessage = 109;
	public static final int MAIN_MENU_TITLE = 119;
	public static final int PAGE_TITLE = 120;
	public static final int GOAL_TITLE = 121;
	public static final int PARTIES_TITLE = 122;
	public static final int CARDS_TITLE = 123;
	public static final int BUY_TITLE = 124;
	public static final int PRICE_TITLE = 125;
	public static final int STATS_TITLE = 126;
	public static final int LEAVE_TITLE = 127;
	public static final int COINS_TITLE = 128;
	/**
	 * StatusBar uses this as the caption of the level-change figure.
	 */
	public static final int LEVEL_LABEL = 129;
	public static final int REQUIREMENTS_HEADER = 130;
	public static final int REWARDS_HEADER = 131;
	public static final int NO_GOAL_MESSAGE = 132;
	public static final int BUY_LABEL = 133;
	public static final int CONFIRM_LABEL = 134;
	public static final int BONUS_LABEL = 135;
	/**
	 * DURATION_LABEL, MINUTES_LABEL and PRICE_LABEL build the upgrade row text on the entity info
	 * screen; DURATION_LABEL and MINUTES_LABEL also caption the play time in StatusBar.
	 */
	public static final int DURATION_LABEL = 136;
	public static final int MINUTES_LABEL = 137;
	public static final int PRICE_LABEL = 138;
	public static final int BOOST_STARTED_MESSAGE = 139;
	public static final int BOOST_ACTIVE_MESSAGE = 140;
	public static final int BOOST_UNAVAILABLE_MESSAGE = 141;
	public static final int CARD_NAME_1 = 142;
	public static final int CARD_NAME_2 = 143;
	public static final int CARD_NAME_3 = 144;
	public static final int MAX_REACHED_MESSAGE = 145;
	public static final int SIZE_LABEL = 146;
	public static final int BOUGHT_MESSAGE = 147;
	public static final int PRICE_HINT = 148;
	public static final int SET_PRICE_LABEL = 149;
	public static final int PRICE_SET_MESSAGE = 150;
	public static final int STATS_HEADER = 151;
	public static final int MOODS_HEADER = 152;
	public static final int ACTIVITIES_HEADER = 153;
	public static final int BALANCE_LABEL = 154;
	public static final int FOR_LABEL = 155;
	public static final int TEXT_TITLE = 156;
	public static final int TEXT_NO_PRICES = 157;
	public static final int TEXT_HEADER = 158;
	public static final int TEXT_PURSE = 159;
	public static final int TEXT_PRICE = 160;
	public static final int TEXT_COINS = 161;
	public static final int TEXT_TIME_LEFT = 162;
	public static final int TEXT_CONFIRM = 163;
	public static final int TEXT_QUESTION = 164;
	public static final int TEXT_PAY = 165;
	public static final int TEXT_AND = 166;
	public static final int TEXT_SUFFIX = 167;
	public static final int TEXT_CANCEL = 168;
	public static final int TEXT_RESULT = 169;
	public static final int TEXT_FAILED = 170;
	public static final int TEXT_WAIT = 171;
	public static final int LABEL_SUFFIX_ONE = 172;
	public static final int LABEL_SUFFIX_TWO = 173;
	/**
	 * Thirty-seven consecutive name ids, 174 to 210.
	 */
	public static final int NAME_GENERATOR = 174;
	public static final int NAME_DECORATION = 175;
	public static final int NAME_FURNISHING = 176;
	public static final int NAME_FIXTURE = 177;
	public static final int NAME_BASIC_TOGGLE_BLOCK = 178;
	public static final int NAME_TOGGLE_BLOCK = 179;
	public static final int NAME_TOGGLE_BLOCK2 = 180;
	public static final int NAME_ATTRACTION = 181;
	public static final int NAME_BASIC_TOGGLE_TILE = 182;
	public static final int NAME_TOGGLE_TILE = 183;
	public static final int NAME_SWITCH = 184;
	public static final int NAME_SHOWCASE = 185;
	public static final int NAME_AMENITY = 186;
	public static final int NAME_FACILITY = 187;
	public static final int NAME_EQUIPMENT = 188;
	public static final int NAME_DANCE_FLOOR = 189;
	public static final int NAME_UPGRADED_DANCE_FLOOR = 190;
	public static final int NAME_DANCE_SCENE = 191;
	public static final int NAME_VIP_ROOM = 192;
	public static final int NAME_KARAOKE_TOGGLE = 193;
	public static final int NAME_KARAOKE_TOGGLE2 = 194;
	public static final int NAME_KARAOKE_TOGGLE3 = 195;
	public static final int NAME_SECURITY = 196;
	public static final int NAME_DISPENSER = 197;
	public static final int NAME_DOCTOR = 198;
	public static final int NAME_SCENE_HOLDER = 199;
	public static final int NAME_TOILET = 200;
	public static final int NAME_BUBBLE_MACHINE = 201;
	public static final int NAME_DANCE_MACHINE = 202;
	public static final int NAME_HOOKAH = 203;
	public static final int NAME_LIGHT_MACHINE = 204;
	public static final int NAME_UFO = 205;
	public static final int NAME_SPACESUIT = 206;
	public static final int NAME_JUNGLE_POOL = 207;
	public static final int NAME_JUNGLE_FOUNTAIN = 208;
	public static final int NAME_CAKE = 209;
	public static final int NAME_FIRESHOW = 210;
	/**
	 * Six ids per world, in world order 0, 1, 2, so the k-th id of world w (both counted from 0)
	 * is 211 + 6 * w + k; world 2's fourth is 211 + 12 + 3 = 226, which is NAME_GROUP_FOUR_WORLD2.
	 */
	public static final int NAME_GROUP_ONE_WORLD0 = 211;
	public static final int NAME_GROUP_TWO_WORLD0 = 212;
	public static final int NAME_GROUP_THREE_WORLD0 = 213;
	public static final int NAME_GROUP_FOUR_WORLD0 = 214;
	public static final int NAME_GROUP_FIVE_WORLD0 = 215;
	public static final int NAME_GROUP_SIX_WORLD0 = 216;
	public static final int NAME_GROUP_ONE_WORLD1 = 217;
	public static final int NAME_GROUP_TWO_WORLD1 = 218;
	public static final int NAME_GROUP_THREE_WORLD1 = 219;
	public static final int NAME_GROUP_FOUR_WORLD1 = 220;
	public static final int NAME_GROUP_FIVE_WORLD1 = 221;
	public static final int NAME_GROUP_SIX_WORLD1 = 222;
	public static final int NAME_GROUP_ONE_WORLD2 = 223;
	public static final int NAME_GROUP_TWO_WORLD2 = 224;
	public static final int NAME_GROUP_THREE_WORLD2 = 225;
	public static final int NAME_GROUP_FOUR_WORLD2 = 226;
	public static final int NAME_GROUP_FIVE_WORLD2 = 227;
	public static final int NAME_GROUP_SIX_WORLD2 = 228;
	/**
	 * The last ids, 229 to 231. strings.txt needs at least 232 lines for TURN_LABEL to resolve;
	 * otherwise getText returns an empty string. UPGRADE_LABEL and TURN_LABEL caption the two
	 * action rows of the entity info screen.
	 */
	public static final int sendLabel = 229;
	public static final int UPGRADE_LABEL = 230;
	public static final int TURN_LABEL = 231;

	/**
	 * Each per-world array is indexed by the world index 0 to 2, as Parts and Showcase do with
	 * worldIndex, so each must keep three entries in that order.
	 */
	public static final String[] backgroundFiles = {"cosmic_tiles.bin", "jungle_tiles.bin", "mulen_rouge_tiles.bin"};
	public static final String[] generatorFiles = {"cosmic_generator.bin", "jungle_generator.bin", "mulen_rouge_generator.bin"};
	public static final String[] floorFiles = {"cosmic_floor.bin", "jungle_floor.bin", "mulen_rouge_floor.bin"};
	public static final String[] blockFiles = {"cosmic_blocks.bin", "jungle_blocks.bin", "mulen_rouge_blocks.bin"};
	public static final String[] toggleTileFiles = {"cosmic_toggle_tiles.bin", "jungle_toggle_tiles.bin", "mulen_rouge_toggle_tiles.bin"};
	public static final String[] DISPENSER_SPRITES = {"cosmic_dispenser.bin", "jungle_dispenser.bin", "mulen_rouge_dispenser.bin"};
	public static final String[] FURNITURE_SPRITES = {"cosmic_furniture.bin", "jungle_furniture.bin", "mulen_rouge_furniture.bin"};
	public static final String[] ATTRACTION_SPRITES = {"cosmic_attraction.bin", "jungle_attraction.bin", "mulen_rouge_attraction.bin"};
	public static final String[] SHOWCASE_SPRITES = {"cosmic_showcase.bin", "jungle_showcase.bin", "mulen_rouge_showcase.bin"};
	public static final String[] AMENITY_SPRITES = {"cosmic_amenity.bin", "jungle_amenity.bin", "mulen_rouge_amenity.bin"};
	public static final String[] FACILITY_SPRITES = {"cosmic_facility.bin", "jungle_facility.bin", "mulen_rouge_facility.bin"};
	public static final String[] EQUIPMENT_SPRITES = {"cosmic_equipment.bin", "jungle_equipment.bin", "mulen_rouge_equipment.bin"};

	/**
	 * Sheets used in every world, among them currency.bin and second_icon_pack.bin, which the
	 * upgrade screen and PromotionList open by name.
	 */
	public static final String[] RESOURCES_BASE = {
		"universal_visitor_woman_1.bin", "universal_visitor_woman_2.bin", "universal_visitor_woman_3.bin", "universal_visitor_woman_4.bin",
		"universal_visitors_emotions.bin", "universal_cursor_for_tileset.bin", "first_icon_pack.bin", "second_icon_pack.bin",
		"currency.bin", "medals.bin", "purse.bin"
	};
	/**
	 * Entity sheets that do not depend on the world, including universal_clean.bin,
	 * universal_security.bin and universal_dance_floor_and_scene.bin, named directly by the
	 * cleaner, the guard and the dance-floor parts.
	 */
	public static final String[] RESOURCES_SHARED = {
		"universal_balloons.bin", "universal_bubble_machine.bin", "universal_clean.bin", "universal_dance_floor_and_scene.bin",
		"universal_dance_machine.bin", "universal_doctor.bin", "universal_hookah.bin", "universal_karaoke.bin",
		"universal_light_machine.bin", "universal_security.bin", "universal_toilet.bin", "fight.bin",
		"empty.bin"
	};
	/**
	 * Holds the twelve index-0 entries of the per-world arrays plus cosmic_spacesuit.bin and
	 * cosmic_ufo.bin, fourteen names in all.
	 */
	public static final String[] VARIANT_0_RESOURCES = {
		"cosmic_spacesuit.bin", "cosmic_ufo.bin", "cosmic_tiles.bin", "cosmic_generator.bin",
		"cosmic_floor.bin", "cosmic_blocks.bin", "cosmic_toggle_tiles.bin", "cosmic_dispenser.bin",
		"cosmic_furniture.bin", "cosmic_attraction.bin", "cosmic_showcase.bin", "cosmic_amenity.bin",
		"cosmic_facility.bin", "cosmic_equipment.bin"
	};
	/**
	 * The index-1 counterpart: the twelve jungle entries of the per-world arrays plus two
	 * jungle-only sheets.
	 */
	public static final String[] VARIANT_1_RESOURCES = {
		"jungle_fountain.bin", "jungle_pool.bin", "jungle_tiles.bin", "jungle_generator.bin",
		"jungle_floor.bin", "jungle_blocks.bin", "jungle_toggle_tiles.bin", "jungle_dispenser.bin",
		"jungle_furniture.bin", "jungle_attraction.bin", "jungle_showcase.bin", "jungle_amenity.bin",
		"jungle_facility.bin", "jungle_equipment.bin"
	};
	/**
	 * The index-2 counterpart. Its first entry, mulen_rouge_cake.bin, is the sheet Parts.machine
	 * uses for world 2 in place of floorFiles.
	 */
	public static final String[] OTHER_VARIANT_RESOURCES = {
		"mulen_rouge_cake.bin", "mulen_rouge_fireshow.bin", "mulen_rouge_tiles.bin", "mulen_rouge_generator.bin",
		"mulen_rouge_floor.bin", "mulen_rouge_blocks.bin", "mulen_rouge_toggle_tiles.bin", "mulen_rouge_dispenser.bin",
		"mulen_rouge_furniture.bin", "mulen_rouge_attraction.bin", "mulen_rouge_showcase.bin", "mulen_rouge_amenity.bin",
		"mulen_rouge_facility.bin", "mulen_rouge_equipment.bin"
	};

	/**
	 * Filled once by the first getText call and never reloaded; it stays null until then.
	 */
	private static String[] texts;

	public static int toFixed(int v)
	{
		// Shifting by 8 bits multiplies by 256, so toFixed(3) is 768. Values above 8,388,607 or
		// below -8,388,608 overflow an int.
		return v << 8;
	}

	public static int fromFixed(int v)
	{
		// The arithmetic shift drops the fraction by rounding down, not toward zero: fromFixed(768
		// + 128) is 3 and fromFixed(-128) is -1.
		return v >> 8;
	}

	public static String getText(int id)
	{
		// Loaded lazily on the first call. texts is set even after a read error, so a failed load
		// is not retried, and later calls see only the lines completed before the error.
		if (texts == null)
		{
			Vector lines = new Vector();
			try
			{
				InputStreamReader in = new InputStreamReader(Midlet.openResource("strings.txt"), "UTF-8");
				StringBuffer line = new StringBuffer();
				for (int c = in.read(); c != -1; c = in.read())
				{
					// A newline ends a line and a carriage return is dropped, so LF and CRLF files
					// give the same lines. An empty line still adds an entry, which keeps the ids
					// aligned with line numbers.
					if (c == '\n')
					{
						lines.addElement(line.toString());
						line.setLength(0);
					}
					else if (c != '\r')
						line.append((char) c);
				}
				// A last line with no trailing newline is kept, while a trailing newline adds no
				// empty entry.
				if (line.length() > 0)
					lines.addElement(line.toString());
				in.close();
			}
			catch (Exception e)
			{
			}
			// Reached after a failure too, including a missing file, so texts always ends up
			// non-null.
			texts = new String[lines.size()];
			lines.copyInto(texts);
		}
		// Ids outside the loaded range, negatives included, give an empty string instead of an
		// exception.
		return id < 0 || id >= texts.length ? "" : texts[id];
	}
}
