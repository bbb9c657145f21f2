/*
 * Turns a one-byte item kind code into everything the rest of the game needs for that kind: a new
 * object placed at a tile of a world, a name string id and display label, and a price, placement
 * limit, special value, income and upkeep read from Balance tables. It also builds an icon sprite
 * and fills a BonusPanel. Kind codes are numbered consecutively from 0 in the static block, and
 * every method picks its answer with an if-else chain against those constants. Most figures come
 * from Balance arrays indexed by worldIndex, some also by level, so both must be in range for the
 * table used or the lookup throws ArrayIndexOutOfBoundsException. Apart from the constants and
 * seven shared chain arrays the class keeps no state, so after class initialisation its methods
 * can be called in any order.
 */
package unnamed;

public final class ItemFactory {
	/**
	 * Counter used only while the static block hands out kind codes. Once that block finishes it
	 * holds 48, one past KIND_FIGHT, and nothing else reads it.
	 */
	private static byte nextCode;
	/**
	 * Blank final like every KIND_ constant. Its value, 0, is set in the static initializer, which
	 * Java runs before any method of this class can be called, so callers never see an unassigned
	 * code.
	 */
	public static final byte KIND_GENERATOR;

	/**
	 * Tests the kind against the constants one after another and returns the first match, placed
	 * at tile x, y of the given world. Each kind has its own class except the six group kinds,
	 * which all share GroupItem. Every code from 0 to 47 has a branch. Any other value, for
	 * example -1 or 48, runs through every test and ends with null, so callers that take codes
	 * from outside this class must check the result.
	 */
	public static Event createItem(byte kind, World world, byte x, byte y) {
		if (kind == KIND_GENERATOR) {
			return new Generator(world, x, y);
		} else if (kind == KIND_DECORATION) {
			return new Decoration(world, x, y);
		} else if (kind == KIND_FURNISHING) {
			return new Furnishing(world, x, y);
		} else if (kind == KIND_FIXTURE) {
			return new Fixture(world, x, y);
		} else if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			return new BasicToggleBlock(world, x, y);
		} else if (kind == KIND_TOGGLE_BLOCK) {
			return new ToggleBlock(world, x, y);
		} else if (kind == KIND_TOGGLE_BLOCK2) {
			return new ToggleBlock2(world, x, y);
		} else if (kind == KIND_ATTRACTION) {
			return new Attraction(world, x, y);
		} else if (kind == KIND_UFO) {
			return new Ufo(world, x, y);
		} else if (kind == KIND_BASIC_TOGGLE_TILE) {
			return new BasicToggleTile(world, x, y);
		} else if (kind == KIND_TOGGLE_TILE) {
			return new ToggleTile(world, x, y);
		} else if (kind == KIND_SWITCH) {
			return new SwitchItem(world, x, y);
		} else if (kind == KIND_TOILET) {
			return new Toilet(world, x, y);
		} else if (kind == KIND_SHOWCASE) {
			return new Showcase(world, x, y);
		} else if (kind != KIND_GROUP_ONE && kind != KIND_GROUP_TWO && kind != KIND_GROUP_THREE && kind != KIND_GROUP_FOUR && kind != KIND_GROUP_FIVE && kind != KIND_GROUP_SIX) {
			if (kind == KIND_DANCE_FLOOR) {
				return new DanceFloor(world, x, y);
			} else if (kind == KIND_UPGRADED_DANCE_FLOOR) {
				return new UpgradedDanceFloor(world, x, y);
			} else if (kind == KIND_DANCE_SCENE) {
				return new DanceScene(world, x, y);
			} else if (kind == KIND_AMENITY) {
				return new Amenity(world, x, y);
			} else if (kind == KIND_FACILITY) {
				return new Facility(world, x, y);
			} else if (kind == KIND_EQUIPMENT) {
				return new Equipment(world, x, y);
			} else if (kind == KIND_VIP_ROOM) {
				return new VipRoom(world, x, y);
			} else if (kind == KIND_KARAOKE_TOGGLE2) {
				return new KaraokeToggle2(world, x, y);
			} else if (kind == KIND_KARAOKE_TOGGLE) {
				return new KaraokeToggle(world, x, y);
			} else if (kind == KIND_KARAOKE_TOGGLE3) {
				return new KaraokeToggle3(world, x, y);
			} else if (kind == KIND_HOOKAH) {
				return new HookahItem(world, x, y);
			} else if (kind == KIND_DANCE_MACHINE) {
				return new DanceMachine(world, x, y);
			} else if (kind == KIND_BUBBLE_MACHINE) {
				return new BubbleMachine(world, x, y);
			} else if (kind == KIND_LIGHT_MACHINE) {
				return new LightMachineEntity(world, x, y);
			} else if (kind == KIND_SPACESUIT) {
				return new Spacesuit(world, x, y);
			} else if (kind == KIND_SECURITY) {
				return new SecurityGuard(world, x, y);
			} else if (kind == KIND_DISPENSER) {
				return new Dispenser(world, x, y);
			} else if (kind == KIND_DOCTOR) {
				return new DoctorToggle(world, x, y);
			} else if (kind == KIND_SCENE_HOLDER) {
				return new SceneHolder(world, x, y);
			} else if (kind == KIND_VISITOR) {
				return new VisitorNpc(world, x, y);
			} else if (kind == KIND_JUNGLE_FOUNTAIN) {
				return new JungleFountain(world, x, y);
			} else if (kind == KIND_JUNGLE_POOL) {
				return new JunglePool(world, x, y);
			} else if (kind == KIND_CLUB_EVENT) {
				return new ClubEvent(world, x, y);
			} else if (kind == KIND_FIGHT) {
				return new FightEvent(world, x, y);
			} else if (kind == KIND_BALLOON) {
				return new BalloonItem(world, x, y);
			} else if (kind == KIND_CAKE) {
				return new CakeBoard(world, x, y);
			} else if (kind == KIND_FIRESHOW) {
				return new FireshowEvent(world, x, y);
			} else {
				// Last test of the chain: code 44 builds a popup with no caller text, and every
				// code that is still unmatched falls through to null.
				return kind == KIND_POPUP ? new TimedPopup(world, x, y, "") : null;
			}
		} else {
			// The kind is passed on because one class stands for six codes, and it needs the code
			// to tell them apart.
			return new GroupItem(kind, world, x, y);
		}
	}

	/**
	 * Builds the same popup type as the KIND_POPUP branch of createItem, but with caller-supplied
	 * text. Use this entry point when the text is known at creation.
	 */
	public static Event createPopup(World world, byte x, byte y, String text) {
		return new TimedPopup(world, x, y, text);
	}

	/**
	 * Numeric values of these constants come only from the order of assignments in the static
	 * block. Moving a declaration here does not renumber anything, but moving an assignment there
	 * does.
	 */
	public static final byte KIND_DECORATION;
	public static final byte KIND_FURNISHING;
	public static final byte KIND_FIXTURE;
	public static final byte KIND_BASIC_TOGGLE_BLOCK;
	public static final byte KIND_TOGGLE_BLOCK;
	public static final byte KIND_TOGGLE_BLOCK2;
	public static final byte KIND_ATTRACTION;
	public static final byte KIND_BASIC_TOGGLE_TILE;
	public static final byte KIND_TOGGLE_TILE;
	public static final byte KIND_SWITCH;
	public static final byte KIND_SHOWCASE;
	public static final byte KIND_GROUP_ONE;
	public static final byte KIND_GROUP_TWO;
	public static final byte KIND_GROUP_THREE;
	public static final byte KIND_GROUP_FOUR;
	public static final byte KIND_GROUP_FIVE;
	public static final byte KIND_GROUP_SIX;
	public static final byte KIND_DANCE_FLOOR;
	public static final byte KIND_UPGRADED_DANCE_FLOOR;
	public static final byte KIND_AMENITY;
	public static final byte KIND_FACILITY;
	public static final byte KIND_EQUIPMENT;
	public static final byte KIND_DANCE_SCENE;
	public static final byte KIND_TOILET;
	public static final byte KIND_VIP_ROOM;
	public static final byte KIND_KARAOKE_TOGGLE2;
	public static final byte KIND_KARAOKE_TOGGLE;
	public static final byte KIND_KARAOKE_TOGGLE3;
	public static final byte KIND_HOOKAH;
	public static final byte KIND_DANCE_MACHINE;
	public static final byte KIND_BUBBLE_MACHINE;
	public static final byte KIND_LIGHT_MACHINE;
	public static final byte KIND_SECURITY;
	public static final byte KIND_DISPENSER;
	public static final byte KIND_DOCTOR;
	public static final byte KIND_SCENE_HOLDER;
	public static final byte KIND_VISITOR;
	public static final byte KIND_UFO;
	public static final byte KIND_SPACESUIT;
	public static final byte KIND_JUNGLE_POOL;
	public static final byte KIND_JUNGLE_FOUNTAIN;
	public static final byte KIND_CAKE;
	public static final byte KIND_FIRESHOW;
	public static final byte KIND_POPUP;
	public static final byte KIND_CLUB_EVENT;
	public static final byte KIND_BALLOON;
	public static final byte KIND_FIGHT;
	/**
	 * Built once in the static block. getSubtypes returns these very instances, not copies, so
	 * writing into a returned array changes the result for every later caller.
	 */
	private static final int[] SUBTYPES_BASIC_TOGGLE_BLOCK;
	private static final int[] SUBTYPES_TOGGLE_BLOCK;
	private static final int[] SUBTYPES_BASIC_TOGGLE_TILE;
	private static final int[] SUBTYPES_TOGGLE_TILE;
	private static final int[] SUBTYPES_KARAOKE_TOGGLE2;
	private static final int[] SUBTYPES_KARAOKE_TOGGLE;
	private static final int[] SUBTYPES_DANCE_FLOOR;

	static {
		// kind codes are handed out in declaration order, starting at 0
		nextCode = 0;
		// Each post-increment stores the counter and then advances it. Inserting, removing or
		// reordering any line below renumbers every later kind and changes what any code value
		// kept outside this class refers to. The counter is a byte, so codes stay distinct only up
		// to 127; one more increment wraps to -128.
		KIND_GENERATOR = nextCode++;
		KIND_DECORATION = nextCode++;
		KIND_FURNISHING = nextCode++;
		KIND_FIXTURE = nextCode++;
		KIND_BASIC_TOGGLE_BLOCK = nextCode++;
		KIND_TOGGLE_BLOCK = nextCode++;
		KIND_TOGGLE_BLOCK2 = nextCode++;
		KIND_ATTRACTION = nextCode++;
		KIND_BASIC_TOGGLE_TILE = nextCode++;
		KIND_TOGGLE_TILE = nextCode++;
		KIND_SWITCH = nextCode++;
		KIND_SHOWCASE = nextCode++;
		// The group codes run consecutively from 12 to 17. createItem, getNameId and createIcon
		// rely only on equality with these constants, not on the range, so they would keep working
		// if the codes moved.
		KIND_GROUP_ONE = nextCode++;
		KIND_GROUP_TWO = nextCode++;
		KIND_GROUP_THREE = nextCode++;
		KIND_GROUP_FOUR = nextCode++;
		KIND_GROUP_FIVE = nextCode++;
		KIND_GROUP_SIX = nextCode++;
		// KIND_DANCE_FLOOR gets 18 and KIND_UPGRADED_DANCE_FLOOR gets 19. The two share income and
		// view tables in getIncome and fillPanel.
		KIND_DANCE_FLOOR = nextCode++;
		KIND_UPGRADED_DANCE_FLOOR = nextCode++;
		KIND_AMENITY = nextCode++;
		KIND_FACILITY = nextCode++;
		KIND_EQUIPMENT = nextCode++;
		KIND_DANCE_SCENE = nextCode++;
		KIND_TOILET = nextCode++;
		KIND_VIP_ROOM = nextCode++;
		KIND_KARAOKE_TOGGLE2 = nextCode++;
		KIND_KARAOKE_TOGGLE = nextCode++;
		KIND_KARAOKE_TOGGLE3 = nextCode++;
		KIND_HOOKAH = nextCode++;
		KIND_DANCE_MACHINE = nextCode++;
		KIND_BUBBLE_MACHINE = nextCode++;
		KIND_LIGHT_MACHINE = nextCode++;
		KIND_SECURITY = nextCode++;
		KIND_DISPENSER = nextCode++;
		KIND_DOCTOR = nextCode++;
		KIND_SCENE_HOLDER = nextCode++;
		KIND_VISITOR = nextCode++;
		KIND_UFO = nextCode++;
		KIND_SPACESUIT = nextCode++;
		KIND_JUNGLE_POOL = nextCode++;
		KIND_JUNGLE_FOUNTAIN = nextCode++;
		KIND_CAKE = nextCode++;
		KIND_FIRESHOW = nextCode++;
		// KIND_POPUP gets 44. It has a createItem branch but no name, price, limit or icon branch,
		// so it gets the fallback values in each of those methods.
		KIND_POPUP = nextCode++;
		KIND_CLUB_EVENT = nextCode++;
		KIND_BALLOON = nextCode++;
		KIND_FIGHT = nextCode++;
		// Must stay below the assignments, because Java rejects reading a blank final before it is
		// definitely assigned. Each array lists every kind that follows its key in the same chain.
		// Example: BASIC_TOGGLE_BLOCK (4) lists 5 and 6, TOGGLE_BLOCK (5) lists only 6, and
		// TOGGLE_BLOCK2 (6) ends the chain with no array of its own.
		SUBTYPES_BASIC_TOGGLE_BLOCK = new int[]{KIND_TOGGLE_BLOCK, KIND_TOGGLE_BLOCK2};
		SUBTYPES_TOGGLE_BLOCK = new int[]{KIND_TOGGLE_BLOCK2};
		SUBTYPES_BASIC_TOGGLE_TILE = new int[]{KIND_TOGGLE_TILE, KIND_SWITCH};
		SUBTYPES_TOGGLE_TILE = new int[]{KIND_SWITCH};
		// Chain order here is KARAOKE_TOGGLE2 (26), then KARAOKE_TOGGLE (27), then KARAOKE_TOGGLE3
		// (28), which matches the order of their codes. fillPanel also scales their incomes by 1,
		// 2 and 3 in that order.
		SUBTYPES_KARAOKE_TOGGLE2 = new int[]{KIND_KARAOKE_TOGGLE, KIND_KARAOKE_TOGGLE3};
		SUBTYPES_KARAOKE_TOGGLE = new int[]{KIND_KARAOKE_TOGGLE3};
		SUBTYPES_DANCE_FLOOR = new int[]{KIND_UPGRADED_DANCE_FLOOR};
	}

	/**
	 * Takes an int, so byte codes widen without a cast. Only seven keys have an array. Every other
	 * kind gets null, including the last member of each chain (TOGGLE_BLOCK2, SWITCH,
	 * KARAOKE_TOGGLE3, UPGRADED_DANCE_FLOOR) and codes outside 0 to 47, so callers must handle
	 * null before iterating.
	 */
	public static int[] getSubtypes(int kind) {
		if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			return SUBTYPES_BASIC_TOGGLE_BLOCK;
		} else if (kind == KIND_TOGGLE_BLOCK) {
			return SUBTYPES_TOGGLE_BLOCK;
		} else if (kind == KIND_BASIC_TOGGLE_TILE) {
			return SUBTYPES_BASIC_TOGGLE_TILE;
		} else if (kind == KIND_TOGGLE_TILE) {
			return SUBTYPES_TOGGLE_TILE;
		} else if (kind == KIND_KARAOKE_TOGGLE2) {
			return SUBTYPES_KARAOKE_TOGGLE2;
		} else if (kind == KIND_KARAOKE_TOGGLE) {
			return SUBTYPES_KARAOKE_TOGGLE;
		} else {
			return kind == KIND_DANCE_FLOOR ? SUBTYPES_DANCE_FLOOR : null;
		}
	}

	/**
	 * Non-group kinds map to one fixed string id and ignore worldIndex. KIND_VISITOR asks
	 * VisitorNpc for its id instead of reading Strings. Group kinds also depend on worldIndex.
	 * POPUP, CLUB_EVENT, BALLOON, FIGHT and any code outside 0 to 47 have no branch and get -1.
	 */
	public static int getNameId(int kind, int worldIndex) {
		if (kind == KIND_GENERATOR) {
			return Strings.NAME_GENERATOR;
		} else if (kind == KIND_DECORATION) {
			return Strings.NAME_DECORATION;
		} else if (kind == KIND_FURNISHING) {
			return Strings.NAME_FURNISHING;
		} else if (kind == KIND_FIXTURE) {
			return Strings.NAME_FIXTURE;
		} else if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			return Strings.NAME_BASIC_TOGGLE_BLOCK;
		} else if (kind == KIND_TOGGLE_BLOCK) {
			return Strings.NAME_TOGGLE_BLOCK;
		} else if (kind == KIND_TOGGLE_BLOCK2) {
			return Strings.NAME_TOGGLE_BLOCK2;
		} else if (kind == KIND_ATTRACTION) {
			return Strings.NAME_ATTRACTION;
		} else if (kind == KIND_BASIC_TOGGLE_TILE) {
			return Strings.NAME_BASIC_TOGGLE_TILE;
		} else if (kind == KIND_TOGGLE_TILE) {
			return Strings.NAME_TOGGLE_TILE;
		} else if (kind == KIND_SWITCH) {
			return Strings.NAME_SWITCH;
		} else if (kind == KIND_SHOWCASE) {
			return Strings.NAME_SHOWCASE;
		} else if (kind != KIND_GROUP_ONE && kind != KIND_GROUP_TWO && kind != KIND_GROUP_THREE && kind != KIND_GROUP_FOUR && kind != KIND_GROUP_FIVE && kind != KIND_GROUP_SIX) {
			if (kind == KIND_DANCE_FLOOR) {
				return Strings.NAME_DANCE_FLOOR;
			} else if (kind == KIND_UPGRADED_DANCE_FLOOR) {
				return Strings.NAME_UPGRADED_DANCE_FLOOR;
			} else if (kind == KIND_AMENITY) {
				return Strings.NAME_AMENITY;
			} else if (kind == KIND_FACILITY) {
				return Strings.NAME_FACILITY;
			} else if (kind == KIND_EQUIPMENT) {
				return Strings.NAME_EQUIPMENT;
			} else if (kind == KIND_DANCE_SCENE) {
				return Strings.NAME_DANCE_SCENE;
			} else if (kind == KIND_TOILET) {
				return Strings.NAME_TOILET;
			} else if (kind == KIND_VIP_ROOM) {
				return Strings.NAME_VIP_ROOM;
			} else if (kind == KIND_KARAOKE_TOGGLE2) {
				return Strings.NAME_KARAOKE_TOGGLE2;
			} else if (kind == KIND_KARAOKE_TOGGLE) {
				return Strings.NAME_KARAOKE_TOGGLE;
			} else if (kind == KIND_KARAOKE_TOGGLE3) {
				return Strings.NAME_KARAOKE_TOGGLE3;
			} else if (kind == KIND_HOOKAH) {
				return Strings.NAME_HOOKAH;
			} else if (kind == KIND_DANCE_MACHINE) {
				return Strings.NAME_DANCE_MACHINE;
			} else if (kind == KIND_BUBBLE_MACHINE) {
				return Strings.NAME_BUBBLE_MACHINE;
			} else if (kind == KIND_LIGHT_MACHINE) {
				return Strings.NAME_LIGHT_MACHINE;
			} else if (kind == KIND_SECURITY) {
				return Strings.NAME_SECURITY;
			} else if (kind == KIND_DISPENSER) {
				return Strings.NAME_DISPENSER;
			} else if (kind == KIND_DOCTOR) {
				return Strings.NAME_DOCTOR;
			} else if (kind == KIND_SCENE_HOLDER) {
				return Strings.NAME_SCENE_HOLDER;
			} else if (kind == KIND_VISITOR) {
				return VisitorNpc.getNameId();
			} else if (kind == KIND_UFO) {
				return Strings.NAME_UFO;
			} else if (kind == KIND_SPACESUIT) {
				return Strings.NAME_SPACESUIT;
			} else if (kind == KIND_JUNGLE_POOL) {
				return Strings.NAME_JUNGLE_POOL;
			} else if (kind == KIND_JUNGLE_FOUNTAIN) {
				return Strings.NAME_JUNGLE_FOUNTAIN;
			} else if (kind == KIND_CAKE) {
				return Strings.NAME_CAKE;
			} else if (kind == KIND_FIRESHOW) {
				return Strings.NAME_FIRESHOW;
			} else {
				// -1 marks a kind with no name. buildLabel passes it to Label as it is, without
				// checking.
				return -1;
			}
		} else {
			// group kinds have a separate name for worlds 0, 1 and all later ones
			if (worldIndex == 0) {
				if (kind == KIND_GROUP_ONE) {
					return Strings.NAME_GROUP_ONE_WORLD0;
				} else if (kind == KIND_GROUP_TWO) {
					return Strings.NAME_GROUP_TWO_WORLD0;
				} else if (kind == KIND_GROUP_THREE) {
					return Strings.NAME_GROUP_THREE_WORLD0;
				} else if (kind == KIND_GROUP_FOUR) {
					return Strings.NAME_GROUP_FOUR_WORLD0;
				} else {
					// Only group codes reach this branch, so after GROUP_FIVE the only remaining
					// case is GROUP_SIX, which takes the fallback.
					return kind == KIND_GROUP_FIVE ? Strings.NAME_GROUP_FIVE_WORLD0 : Strings.NAME_GROUP_SIX_WORLD0;
				}
			} else if (worldIndex == 1) {
				if (kind == KIND_GROUP_ONE) {
					return Strings.NAME_GROUP_ONE_WORLD1;
				} else if (kind == KIND_GROUP_TWO) {
					return Strings.NAME_GROUP_TWO_WORLD1;
				} else if (kind == KIND_GROUP_THREE) {
					return Strings.NAME_GROUP_THREE_WORLD1;
				} else if (kind == KIND_GROUP_FOUR) {
					return Strings.NAME_GROUP_FOUR_WORLD1;
				} else {
					return kind == KIND_GROUP_FIVE ? Strings.NAME_GROUP_FIVE_WORLD1 : Strings.NAME_GROUP_SIX_WORLD1;
				}
			} else if (kind == KIND_GROUP_ONE) {
				return Strings.NAME_GROUP_ONE_WORLD2;
			} else if (kind == KIND_GROUP_TWO) {
				return Strings.NAME_GROUP_TWO_WORLD2;
			} else if (kind == KIND_GROUP_THREE) {
				return Strings.NAME_GROUP_THREE_WORLD2;
			} else if (kind == KIND_GROUP_FOUR) {
				return Strings.NAME_GROUP_FOUR_WORLD2;
			} else {
				return kind == KIND_GROUP_FIVE ? Strings.NAME_GROUP_FIVE_WORLD2 : Strings.NAME_GROUP_SIX_WORLD2;
			}
		}
	}

	/**
	 * Starts from the kind's name and, when suffixType is 1 or 2, adds a space and one of two
	 * suffix labels. Any other suffixType, such as 0 or 3, leaves the bare name. Example:
	 * suffixType 2 yields the name text, a space, then the LABEL_SUFFIX_TWO text. A new Label is
	 * created on every call.
	 */
	public static Label buildLabel(int kind, int suffixType, int worldIndex) {
		Label label;
		label = new Label(getNameId(kind, worldIndex));
		if (suffixType == 1) {
			// The suffix goes through a temporary Label and toString, so what is appended is plain
			// text joined after a single space.
			label.append(" " + new Label(Strings.LABEL_SUFFIX_ONE).toString());
		} else if (suffixType == 2) {
			label.append(" " + new Label(Strings.LABEL_SUFFIX_TWO).toString());
		}

		return label;
	}

	/**
	 * Returns a purchase price, with worldIndex indexing every Balance table on the path taken, so
	 * it must be within those tables' bounds. Six kinds have fixed literal prices that ignore the
	 * world. Kinds with no branch get 0: GENERATOR, VISITOR, POPUP, CLUB_EVENT, BALLOON, FIGHT and
	 * out-of-range codes.
	 */
	public static int getPrice(int kind, int level, int worldIndex) {
		if (kind == KIND_DECORATION) {
			return Balance.DECORATION_PRICE[worldIndex];
		} else if (kind == KIND_FURNISHING) {
			return Balance.FURNISHING_PRICE[worldIndex];
		} else if (kind == KIND_FIXTURE) {
			return Balance.FIXTURE_PRICE[worldIndex];
		} else if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			return Balance.BASIC_TOGGLE_BLOCK_PRICE[worldIndex];
		} else if (kind == KIND_TOGGLE_BLOCK) {
			return Balance.TOGGLE_BLOCK_PRICE[worldIndex];
		} else if (kind == KIND_TOGGLE_BLOCK2) {
			return Balance.TOGGLE_BLOCK2_PRICE[worldIndex];
		} else if (kind == KIND_ATTRACTION) {
			return Balance.ATTRACTION_PRICE[worldIndex];
		} else if (kind == KIND_BASIC_TOGGLE_TILE) {
			return Balance.BASIC_TOGGLE_TILE_PRICE[worldIndex];
		} else if (kind == KIND_TOGGLE_TILE) {
			return Balance.TOGGLE_TILE_PRICE[worldIndex];
		} else if (kind == KIND_SWITCH) {
			return Balance.SWITCH_PRICE[worldIndex];
		} else if (kind == KIND_SHOWCASE) {
			return Balance.SHOWCASE_PRICE[worldIndex];
		} else if (kind == KIND_GROUP_ONE) {
			return Balance.GROUP_ONE_PRICE[worldIndex];
		} else if (kind == KIND_GROUP_TWO) {
			return Balance.GROUP_TWO_PRICE[worldIndex];
		} else if (kind == KIND_GROUP_THREE) {
			return Balance.GROUP_THREE_PRICE[worldIndex];
		} else if (kind == KIND_GROUP_FOUR) {
			return Balance.GROUP_FOUR_PRICE[worldIndex];
		} else if (kind == KIND_GROUP_FIVE) {
			return Balance.GROUP_FIVE_PRICE[worldIndex];
		} else if (kind == KIND_GROUP_SIX) {
			return Balance.GROUP_SIX_PRICE[worldIndex];
		} else if (kind == KIND_DANCE_FLOOR) {
			// Two-dimensional table, with the world as the first index. Only column 0 is read
			// here, while getIncome and getUpkeep index their tables of this shape by level.
			return Balance.DANCE_FLOOR_PRICE[worldIndex][0];
		} else if (kind == KIND_UPGRADED_DANCE_FLOOR) {
			return Balance.UPGRADED_DANCE_FLOOR_PRICE[worldIndex][0];
		} else if (kind == KIND_AMENITY) {
			return Balance.AMENITY_PRICE[worldIndex];
		} else if (kind == KIND_FACILITY) {
			return Balance.FACILITY_PRICE[worldIndex];
		} else if (kind == KIND_EQUIPMENT) {
			return Balance.EQUIPMENT_PRICE[worldIndex];
		} else if (kind == KIND_DANCE_SCENE) {
			return Balance.DANCE_SCENE_PRICE[worldIndex][0];
		} else if (kind == KIND_TOILET) {
			return Balance.TOILET_PRICE[worldIndex][0];
		} else if (kind == KIND_VIP_ROOM) {
			return Balance.VIP_ROOM_PRICE[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE2) {
			return Balance.KARAOKE_TOGGLE2_PRICE[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE) {
			return Balance.KARAOKE_TOGGLE_PRICE[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE3) {
			return Balance.KARAOKE_TOGGLE3_PRICE[worldIndex];
		} else if (kind == KIND_HOOKAH) {
			return Balance.HOOKAH_PRICE[worldIndex][0];
		} else if (kind == KIND_DANCE_MACHINE) {
			return Balance.HOOKAH_PRICE[worldIndex][0];
		} else if (kind == KIND_BUBBLE_MACHINE) {
			return Balance.BUBBLE_MACHINE_PRICE[worldIndex][0];
		} else if (kind == KIND_LIGHT_MACHINE) {
			return Balance.LIGHT_MACHINE_PRICE[worldIndex][0];
		} else if (kind == KIND_SECURITY) {
			return Balance.SECURITY_PRICE[worldIndex];
		} else if (kind == KIND_DISPENSER) {
			return Balance.DISPENSER_PRICE[worldIndex];
		} else if (kind == KIND_DOCTOR) {
			return Balance.DOCTOR_PRICE[worldIndex];
		} else if (kind == KIND_SCENE_HOLDER) {
			return Balance.SCENE_HOLDER_PRICE[worldIndex];
		} else if (kind == KIND_UFO) {
			// From here down, prices are literals that do not read worldIndex, so these branches
			// cannot throw for an out-of-range world. Example: KIND_CAKE costs 99 in every world.
			return 50;
		} else if (kind == KIND_SPACESUIT) {
			return 50;
		} else if (kind == KIND_JUNGLE_POOL) {
			return 50;
		} else if (kind == KIND_JUNGLE_FOUNTAIN) {
			return 50;
		} else if (kind == KIND_CAKE) {
			return 99;
		} else {
			return kind == KIND_FIRESHOW ? 99 : 0;
		}
	}

	/**
	 * Mirrors getPrice branch for branch, but reads the LIMIT tables. The fallback is
	 * Balance.DEFAULT_LIMIT, not 0, so GENERATOR, VISITOR, POPUP, CLUB_EVENT, BALLOON, FIGHT and
	 * unknown codes all get that shared limit.
	 */
	public static int getLimit(int kind, int level, int worldIndex) {
		if (kind == KIND_DECORATION) {
			return Balance.DECORATION_LIMIT[worldIndex];
		} else if (kind == KIND_FURNISHING) {
			return Balance.FURNISHING_LIMIT[worldIndex];
		} else if (kind == KIND_FIXTURE) {
			return Balance.FIXTURE_LIMIT[worldIndex];
		} else if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			return Balance.BASIC_TOGGLE_BLOCK_LIMIT[worldIndex];
		} else if (kind == KIND_TOGGLE_BLOCK) {
			return Balance.TOGGLE_BLOCK_LIMIT[worldIndex];
		} else if (kind == KIND_TOGGLE_BLOCK2) {
			return Balance.TOGGLE_BLOCK2_LIMIT[worldIndex];
		} else if (kind == KIND_ATTRACTION) {
			return Balance.ATTRACTION_LIMIT[worldIndex];
		} else if (kind == KIND_BASIC_TOGGLE_TILE) {
			return Balance.BASIC_TOGGLE_TILE_LIMIT[worldIndex];
		} else if (kind == KIND_TOGGLE_TILE) {
			return Balance.TOGGLE_TILE_LIMIT[worldIndex];
		} else if (kind == KIND_SWITCH) {
			return Balance.SWITCH_LIMIT[worldIndex];
		} else if (kind == KIND_SHOWCASE) {
			return Balance.SHOWCASE_LIMIT[worldIndex];
		} else if (kind == KIND_GROUP_ONE) {
			return Balance.GROUP_ONE_LIMIT[worldIndex];
		} else if (kind == KIND_GROUP_TWO) {
			return Balance.GROUP_TWO_LIMIT[worldIndex];
		} else if (kind == KIND_GROUP_THREE) {
			return Balance.GROUP_THREE_LIMIT[worldIndex];
		} else if (kind == KIND_GROUP_FOUR) {
			return Balance.GROUP_FOUR_LIMIT[worldIndex];
		} else if (kind == KIND_GROUP_FIVE) {
			return Balance.GROUP_FIVE_LIMIT[worldIndex];
		} else if (kind == KIND_GROUP_SIX) {
			return Balance.GROUP_SIX_LIMIT[worldIndex];
		} else if (kind == KIND_DANCE_FLOOR) {
			// Same shape as the price tables: world first, and only column 0 is read.
			return Balance.DANCE_FLOOR_LIMIT[worldIndex][0];
		} else if (kind == KIND_UPGRADED_DANCE_FLOOR) {
			return Balance.UPGRADED_DANCE_FLOOR_LIMIT[worldIndex][0];
		} else if (kind == KIND_AMENITY) {
			return Balance.AMENITY_LIMIT[worldIndex];
		} else if (kind == KIND_FACILITY) {
			return Balance.FACILITY_LIMIT[worldIndex];
		} else if (kind == KIND_EQUIPMENT) {
			return Balance.EQUIPMENT_LIMIT[worldIndex];
		} else if (kind == KIND_DANCE_SCENE) {
			return Balance.DANCE_SCENE_LIMIT[worldIndex][0];
		} else if (kind == KIND_TOILET) {
			return Balance.TOILET_LIMIT[worldIndex][0];
		} else if (kind == KIND_VIP_ROOM) {
			return Balance.VIP_ROOM_LIMIT[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE2) {
			return Balance.KARAOKE_TOGGLE2_LIMIT[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE) {
			return Balance.KARAOKE_TOGGLE_LIMIT[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE3) {
			return Balance.KARAOKE_TOGGLE3_LIMIT[worldIndex];
		} else if (kind == KIND_HOOKAH) {
			return Balance.HOOKAH_LIMIT[worldIndex][0];
		} else if (kind == KIND_DANCE_MACHINE) {
			return Balance.HOOKAH_LIMIT[worldIndex][0];
		} else if (kind == KIND_BUBBLE_MACHINE) {
			return Balance.BUBBLE_MACHINE_LIMIT[worldIndex][0];
		} else if (kind == KIND_LIGHT_MACHINE) {
			return Balance.LIGHT_MACHINE_LIMIT[worldIndex][0];
		} else if (kind == KIND_SECURITY) {
			return Balance.SECURITY_LIMIT[worldIndex];
		} else if (kind == KIND_DISPENSER) {
			return Balance.DISPENSER_LIMIT[worldIndex];
		} else if (kind == KIND_DOCTOR) {
			return Balance.DOCTOR_LIMIT[worldIndex];
		} else if (kind == KIND_SCENE_HOLDER) {
			return Balance.SCENE_HOLDER_LIMIT[worldIndex];
		} else if (kind == KIND_UFO) {
			// Scalar limits rather than per-world arrays, so worldIndex is not read for these six
			// kinds.
			return Balance.UFO_LIMIT;
		} else if (kind == KIND_SPACESUIT) {
			return Balance.SPACESUIT_LIMIT;
		} else if (kind == KIND_JUNGLE_POOL) {
			return Balance.JUNGLE_POOL_LIMIT;
		} else if (kind == KIND_JUNGLE_FOUNTAIN) {
			return Balance.JUNGLE_FOUNTAIN_LIMIT;
		} else if (kind == KIND_CAKE) {
			return Balance.CAKE_LIMIT;
		} else {
			return kind == KIND_FIRESHOW ? Balance.FIRESHOW_LIMIT : Balance.DEFAULT_LIMIT;
		}
	}

	/**
	 * Only eight kinds have a per-world special value, read from a one-dimensional table by
	 * worldIndex. Every other kind, and any unknown code, returns 0 without touching a table.
	 */
	public static int getSpecialValue(int kind, int worldIndex) {
		if (kind == KIND_TOGGLE_BLOCK2) {
			return Balance.TOGGLE_BLOCK2_SPECIAL[worldIndex];
		} else if (kind == KIND_GROUP_THREE) {
			return Balance.GROUP_THREE_SPECIAL[worldIndex];
		} else if (kind == KIND_GROUP_FOUR) {
			return Balance.GROUP_FOUR_SPECIAL[worldIndex];
		} else if (kind == KIND_EQUIPMENT) {
			return Balance.EQUIPMENT_SPECIAL[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE3) {
			return Balance.KARAOKE_TOGGLE3_SPECIAL[worldIndex];
		} else if (kind == KIND_HOOKAH) {
			return Balance.HOOKAH_SPECIAL[worldIndex];
		} else if (kind == KIND_LIGHT_MACHINE) {
			return Balance.LIGHT_MACHINE_SPECIAL[worldIndex];
		} else {
			return kind == KIND_ATTRACTION ? Balance.ATTRACTION_SPECIAL[worldIndex] : 0;
		}
	}

	/**
	 * Takes a byte kind, unlike the int of the other lookups. The negated tests split out two
	 * pairs that share a table. Example: kind 6 (TOGGLE_BLOCK2) is not 4, fails "not 5 and not 6",
	 * and ends in the final else with TOGGLE_BLOCK_INCOME[worldIndex], the same value as kind 5.
	 * Tables indexed by level throw when level is outside their second dimension.
	 */
	public static int getIncome(byte kind, int level, int worldIndex) {
		if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			return Balance.BASIC_TOGGLE_BLOCK_INCOME[worldIndex];
		} else if (kind != KIND_TOGGLE_BLOCK && kind != KIND_TOGGLE_BLOCK2) {
			if (kind == KIND_ATTRACTION) {
				return Balance.ATTRACTION_INCOME[worldIndex];
			} else if (kind != KIND_DANCE_FLOOR && kind != KIND_UPGRADED_DANCE_FLOOR) {
				if (kind == KIND_AMENITY) {
					return Balance.AMENITY_INCOME[worldIndex];
				} else if (kind == KIND_FACILITY) {
					return Balance.FACILITY_INCOME[worldIndex];
				} else if (kind == KIND_EQUIPMENT) {
					return Balance.EQUIPMENT_INCOME[worldIndex];
				} else if (kind == KIND_DANCE_SCENE) {
					// Level selects a column, so the dance scene's income changes with level. The
					// plain tables above return one value per world whatever the level.
					return Balance.DANCE_SCENE_INCOME[worldIndex][level];
				} else if (kind == KIND_VIP_ROOM) {
					return Balance.VIP_ROOM_INCOME[worldIndex];
				} else if (kind == KIND_KARAOKE_TOGGLE2) {
					return Balance.KARAOKE_TOGGLE2_INCOME[worldIndex];
				} else if (kind == KIND_KARAOKE_TOGGLE) {
					return Balance.KARAOKE_TOGGLE_INCOME[worldIndex];
				} else if (kind == KIND_KARAOKE_TOGGLE3) {
					return Balance.KARAOKE_TOGGLE3_INCOME[worldIndex];
				} else if (kind == KIND_HOOKAH) {
					return Balance.HOOKAH_INCOME[worldIndex][level];
				} else if (kind == KIND_DANCE_MACHINE) {
					return Balance.DANCE_MACHINE_INCOME[worldIndex][level];
				} else if (kind == KIND_BUBBLE_MACHINE) {
					return Balance.BUBBLE_MACHINE_INCOME[worldIndex][level];
				} else if (kind == KIND_LIGHT_MACHINE) {
					return Balance.LIGHT_MACHINE_INCOME[worldIndex][level];
				} else if (kind == KIND_UFO) {
					return 10;
				} else if (kind == KIND_SPACESUIT) {
					return 10;
				} else if (kind == KIND_JUNGLE_POOL) {
					return 10;
				} else if (kind == KIND_JUNGLE_FOUNTAIN) {
					return 10;
				} else if (kind == KIND_CAKE) {
					return 40;
				} else {
					return kind == KIND_FIRESHOW ? 30 : 0;
				}
			} else {
				// Both dance floors read DANCE_FLOOR_INCOME by world and level, so at a given
				// level the upgraded floor returns the same income here as the basic one.
				return Balance.DANCE_FLOOR_INCOME[worldIndex][level];
			}
		} else {
			return Balance.TOGGLE_BLOCK_INCOME[worldIndex];
		}
	}

	/**
	 * Upkeep per kind. The level-dependent kinds are the two dance floors, the dance scene, the
	 * toilet and the four machines including the hookah, and their level must fit the table. The
	 * six literal kinds and any kind without a branch return 0.
	 */
	public static int getUpkeep(byte kind, int level, int worldIndex) {
		if (kind == KIND_DECORATION) {
			return Balance.DECORATION_UPKEEP[worldIndex];
		} else if (kind == KIND_FURNISHING) {
			return Balance.FURNISHING_UPKEEP[worldIndex];
		} else if (kind == KIND_FIXTURE) {
			return Balance.FIXTURE_UPKEEP[worldIndex];
		} else if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			return Balance.BASIC_TOGGLE_BLOCK_UPKEEP[worldIndex];
		} else if (kind == KIND_TOGGLE_BLOCK) {
			return Balance.TOGGLE_BLOCK_UPKEEP[worldIndex];
		} else if (kind == KIND_TOGGLE_BLOCK2) {
			return Balance.TOGGLE_BLOCK2_UPKEEP[worldIndex];
		} else if (kind == KIND_ATTRACTION) {
			return Balance.ATTRACTION_UPKEEP[worldIndex];
		} else if (kind == KIND_BASIC_TOGGLE_TILE) {
			return Balance.BASIC_TOGGLE_TILE_UPKEEP[worldIndex];
		} else if (kind == KIND_TOGGLE_TILE) {
			return Balance.TOGGLE_TILE_UPKEEP[worldIndex];
		} else if (kind == KIND_SWITCH) {
			return Balance.SWITCH_UPKEEP[worldIndex];
		} else if (kind == KIND_SHOWCASE) {
			return Balance.SHOWCASE_UPKEEP[worldIndex];
		} else if (kind == KIND_GROUP_ONE) {
			return Balance.GROUP_ONE_UPKEEP[worldIndex];
		} else if (kind == KIND_GROUP_TWO) {
			return Balance.GROUP_TWO_UPKEEP[worldIndex];
		} else if (kind == KIND_GROUP_THREE) {
			return Balance.GROUP_THREE_UPKEEP[worldIndex];
		} else if (kind == KIND_GROUP_FOUR) {
			return Balance.GROUP_FOUR_UPKEEP[worldIndex];
		} else if (kind == KIND_GROUP_FIVE) {
			return Balance.GROUP_FIVE_UPKEEP[worldIndex];
		} else if (kind == KIND_GROUP_SIX) {
			return Balance.GROUP_SIX_UPKEEP[worldIndex];
		} else if (kind == KIND_DANCE_FLOOR) {
			// Unlike getPrice and getLimit, which always read column 0, upkeep for these
			// two-dimensional tables follows the item's level.
			return Balance.DANCE_FLOOR_UPKEEP[worldIndex][level];
		} else if (kind == KIND_UPGRADED_DANCE_FLOOR) {
			return Balance.UPGRADED_DANCE_FLOOR_UPKEEP[worldIndex][level];
		} else if (kind == KIND_AMENITY) {
			return Balance.AMENITY_UPKEEP[worldIndex];
		} else if (kind == KIND_FACILITY) {
			return Balance.FACILITY_UPKEEP[worldIndex];
		} else if (kind == KIND_EQUIPMENT) {
			return Balance.EQUIPMENT_UPKEEP[worldIndex];
		} else if (kind == KIND_DANCE_SCENE) {
			return Balance.DANCE_SCENE_UPKEEP[worldIndex][level];
		} else if (kind == KIND_TOILET) {
			return Balance.TOILET_UPKEEP[worldIndex][level];
		} else if (kind == KIND_VIP_ROOM) {
			return Balance.VIP_ROOM_UPKEEP[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE2) {
			return Balance.KARAOKE_TOGGLE2_UPKEEP[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE) {
			return Balance.KARAOKE_TOGGLE_UPKEEP[worldIndex];
		} else if (kind == KIND_KARAOKE_TOGGLE3) {
			return Balance.KARAOKE_TOGGLE3_UPKEEP[worldIndex];
		} else if (kind == KIND_HOOKAH) {
			return Balance.HOOKAH_UPKEEP[worldIndex][level];
		} else if (kind == KIND_DANCE_MACHINE) {
			return Balance.DANCE_MACHINE_UPKEEP[worldIndex][level];
		} else if (kind == KIND_BUBBLE_MACHINE) {
			return Balance.BUBBLE_MACHINE_UPKEEP[worldIndex][level];
		} else if (kind == KIND_LIGHT_MACHINE) {
			return Balance.LIGHT_MACHINE_UPKEEP[worldIndex][level];
		} else if (kind == KIND_SECURITY) {
			return Balance.SECURITY_UPKEEP[worldIndex];
		} else if (kind == KIND_DISPENSER) {
			return Balance.DISPENSER_UPKEEP[worldIndex];
		} else if (kind == KIND_DOCTOR) {
			return Balance.DOCTOR_UPKEEP[worldIndex];
		} else if (kind == KIND_SCENE_HOLDER) {
			return Balance.SCENE_HOLDER_UPKEEP[worldIndex];
		} else if (kind == KIND_UFO) {
			return 0;
		} else if (kind == KIND_SPACESUIT) {
			return 0;
		} else if (kind == KIND_JUNGLE_POOL) {
			return 0;
		} else if (kind == KIND_JUNGLE_FOUNTAIN) {
			return 0;
		} else if (kind == KIND_CAKE) {
			return 0;
		} else {
			return kind == KIND_FIRESHOW ? 0 : 0;
		}
	}

	/**
	 * Creates a new sprite on every call; none is cached. There are three patterns: a per-world
	 * file from a Strings array plus setAnimation, a fixed file name plus setAnimation, or a fixed
	 * file with the frame field assigned directly. Kinds with no branch (GENERATOR, VISITOR,
	 * POPUP, CLUB_EVENT, BALLOON, FIGHT and unknown codes) get a plain sprite loaded from
	 * "empty.bin".
	 */
	public static AnimatedSprite createIcon(int kind, int worldIndex) {
		if (kind == KIND_DECORATION) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.FURNITURE_SPRITES[worldIndex])).setAnimation(24);
			return sprite;
		} else if (kind == KIND_FURNISHING) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.FURNITURE_SPRITES[worldIndex])).setAnimation(23);
			return sprite;
		} else if (kind == KIND_FIXTURE) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.FURNITURE_SPRITES[worldIndex])).setAnimation(25);
			return sprite;
		} else if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			// The three toggle-block kinds share one block file per world and differ only in
			// animation: 9, 10 and 11. The three toggle-tile kinds below do the same with 4, 5 and
			// 6.
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.blockFiles[worldIndex])).setAnimation(9);
			return sprite;
		} else if (kind == KIND_TOGGLE_BLOCK) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.blockFiles[worldIndex])).setAnimation(10);
			return sprite;
		} else if (kind == KIND_TOGGLE_BLOCK2) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.blockFiles[worldIndex])).setAnimation(11);
			return sprite;
		} else if (kind == KIND_ATTRACTION) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.ATTRACTION_SPRITES[worldIndex])).setAnimation(2);
			return sprite;
		} else if (kind == KIND_BASIC_TOGGLE_TILE) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.toggleTileFiles[worldIndex])).setAnimation(4);
			return sprite;
		} else if (kind == KIND_TOGGLE_TILE) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.toggleTileFiles[worldIndex])).setAnimation(5);
			return sprite;
		} else if (kind == KIND_SWITCH) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.toggleTileFiles[worldIndex])).setAnimation(6);
			return sprite;
		} else if (kind == KIND_SHOWCASE) {
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.SHOWCASE_SPRITES[worldIndex])).setAnimation(7);
			return sprite;
		} else if (kind != KIND_GROUP_ONE && kind != KIND_GROUP_TWO && kind != KIND_GROUP_THREE && kind != KIND_GROUP_FOUR && kind != KIND_GROUP_FIVE && kind != KIND_GROUP_SIX) {
			if (kind == KIND_AMENITY) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite(Strings.AMENITY_SPRITES[worldIndex])).setAnimation(3);
				return sprite;
			} else if (kind == KIND_FACILITY) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite(Strings.FACILITY_SPRITES[worldIndex])).setAnimation(2);
				return sprite;
			} else if (kind == KIND_EQUIPMENT) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite(Strings.EQUIPMENT_SPRITES[worldIndex])).setAnimation(2);
				return sprite;
			} else if (kind == KIND_VIP_ROOM) {
				// From here on most branches use one fixed file for every world, so worldIndex is
				// not read and may be out of range for these kinds.
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_vip_erotic.bin")).setAnimation(1);
				return sprite;
			} else if (kind == KIND_KARAOKE_TOGGLE2) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_karaoke.bin")).setAnimation(6);
				return sprite;
			} else if (kind == KIND_KARAOKE_TOGGLE) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_karaoke.bin")).setAnimation(8);
				return sprite;
			} else if (kind == KIND_KARAOKE_TOGGLE3) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_karaoke.bin")).setAnimation(7);
				return sprite;
			} else if (kind == KIND_SECURITY) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_security.bin")).setAnimation(2);
				return sprite;
			} else if (kind == KIND_DISPENSER) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite(Strings.DISPENSER_SPRITES[worldIndex])).setAnimation(8);
				return sprite;
			} else if (kind == KIND_DOCTOR) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_doctor.bin")).setAnimation(4);
				return sprite;
			} else if (kind == KIND_SCENE_HOLDER) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_clean.bin")).setAnimation(5);
				return sprite;
			} else if (kind == KIND_UFO) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("cosmic_ufo.bin")).setAnimation(9);
				return sprite;
			} else if (kind == KIND_SPACESUIT) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("cosmic_spacesuit.bin")).setAnimation(1);
				return sprite;
			} else if (kind == KIND_JUNGLE_POOL) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("jungle_pool.bin")).setAnimation(9);
				return sprite;
			} else if (kind == KIND_JUNGLE_FOUNTAIN) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("jungle_fountain.bin")).setAnimation(2);
				return sprite;
			} else if (kind == KIND_CAKE) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("mulen_rouge_cake.bin")).setAnimation(2);
				return sprite;
			} else if (kind == KIND_FIRESHOW) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("mulen_rouge_fireshow.bin")).setAnimation(3);
				return sprite;
			} else if (kind == KIND_BUBBLE_MACHINE) {
				// These kinds assign the sprite's public frame field instead of calling
				// setAnimation, so they need a file and a frame number rather than an animation
				// index.
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_bubble_machine.bin")).frame = 18;
				return sprite;
			} else if (kind == KIND_DANCE_MACHINE) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_dance_machine.bin")).frame = 28;
				return sprite;
			} else if (kind == KIND_HOOKAH) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_hookah.bin")).frame = 6;
				return sprite;
			} else if (kind == KIND_LIGHT_MACHINE) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_light_machine.bin")).frame = 74;
				return sprite;
			} else if (kind == KIND_UPGRADED_DANCE_FLOOR) {
				// Both dance floors and the dance scene share one file and differ only in the
				// frame set: 118 for the basic floor, 120 for the upgraded one and 122 for the
				// scene.
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_dance_floor_and_scene.bin")).frame = 120;
				return sprite;
			} else if (kind == KIND_DANCE_SCENE) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_dance_floor_and_scene.bin")).frame = 122;
				return sprite;
			} else if (kind == KIND_DANCE_FLOOR) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_dance_floor_and_scene.bin")).frame = 118;
				return sprite;
			} else if (kind == KIND_TOILET) {
				AnimatedSprite sprite;
				(sprite = new AnimatedSprite("universal_toilet.bin")).frame = 17;
				return sprite;
			} else {
				// Fallback for every kind not matched above. It sets neither an animation nor a
				// frame.
				return new AnimatedSprite("empty.bin");
			}
		} else {
			// group kinds share the showcase sprites, animations 8 to 13
			AnimatedSprite sprite;
			(sprite = new AnimatedSprite(Strings.SHOWCASE_SPRITES[worldIndex])).setAnimation(kind == KIND_GROUP_ONE ? 8 : (kind == KIND_GROUP_TWO ? 9 : (kind == KIND_GROUP_THREE ? 10 : (kind == KIND_GROUP_FOUR ? 11 : (kind == KIND_GROUP_FIVE ? 12 : 13)))));
			return sprite;
		}
	}

	/**
	 * Each branch calls setValues once with five arguments: two view figures, a small per-kind
	 * constant, an income figure scaled by a per-kind factor, and the upkeep. Most branches read
	 * world.worldIndex, and the two-dimensional tables are also indexed by level. SECURITY,
	 * DISPENSER, DOCTOR and SCENE_HOLDER fill only upkeep. Any other kind missing from the chain
	 * gets -1 in all five places.
	 */
	public static void fillPanel(BonusPanel panel, int kind, int level, World world) {
		if (kind == KIND_BASIC_TOGGLE_BLOCK) {
			// The shifts multiply income by powers of two: << 1 doubles, << 2 quadruples, << 3
			// multiplies by 8. Example: an income of 5 appears here as 10, while TOGGLE_BLOCK with
			// income 5 appears as 15 through * 3.
			panel.setValues(Balance.BASIC_TOGGLE_BLOCK_VIEW[world.worldIndex], Balance.TOGGLE_BLOCK_VIEW_EXTRA[world.worldIndex], 7, Balance.BASIC_TOGGLE_BLOCK_INCOME[world.worldIndex] << 1, Balance.BASIC_TOGGLE_BLOCK_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_TOGGLE_BLOCK) {
			panel.setValues(Balance.TOGGLE_BLOCK_VIEW[world.worldIndex], Balance.TOGGLE_BLOCK_VIEW_EXTRA[world.worldIndex], 7, Balance.TOGGLE_BLOCK_INCOME[world.worldIndex] * 3, Balance.TOGGLE_BLOCK_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_TOGGLE_BLOCK2) {
			// Reads the TOGGLE_BLOCK income table, as getIncome does for this kind, scales it by
			// 4, and takes its view figure and upkeep from its own TOGGLE_BLOCK2 tables.
			panel.setValues(Balance.TOGGLE_BLOCK2_VIEW[world.worldIndex], Balance.TOGGLE_BLOCK_VIEW_EXTRA[world.worldIndex], 7, Balance.TOGGLE_BLOCK_INCOME[world.worldIndex] << 2, Balance.TOGGLE_BLOCK2_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_DANCE_FLOOR) {
			panel.setValues(Balance.DANCE_FLOOR_VIEW[world.worldIndex][level], Balance.DANCE_FLOOR_VIEW_EXTRA[world.worldIndex][level], 8, Balance.DANCE_FLOOR_INCOME[world.worldIndex][level] << 2, Balance.DANCE_FLOOR_UPKEEP[world.worldIndex][level]);
		} else if (kind == KIND_UPGRADED_DANCE_FLOOR) {
			// Uses the basic floor's view and income tables with income scaled by 9, but its own
			// upkeep table. Example: a per-level income of 3 appears as 27 here and as 12 for the
			// basic floor.
			panel.setValues(Balance.DANCE_FLOOR_VIEW[world.worldIndex][level], Balance.DANCE_FLOOR_VIEW_EXTRA[world.worldIndex][level], 8, Balance.DANCE_FLOOR_INCOME[world.worldIndex][level] * 9, Balance.UPGRADED_DANCE_FLOOR_UPKEEP[world.worldIndex][level]);
		} else if (kind == KIND_DANCE_SCENE) {
			// Dance scene income is scaled by 6, using * because 6 is not a power of two. Like the
			// floors, all four values follow the item's level.
			panel.setValues(Balance.DANCE_SCENE_VIEW[world.worldIndex][level], Balance.DANCE_SCENE_VIEW_EXTRA[world.worldIndex][level], 6, Balance.DANCE_SCENE_INCOME[world.worldIndex][level] * 6, Balance.DANCE_SCENE_UPKEEP[world.worldIndex][level]);
		} else if (kind == KIND_KARAOKE_TOGGLE2) {
			// Income is passed unscaled, the only Balance-based branch without a factor.
			// KARAOKE_TOGGLE and KARAOKE_TOGGLE3 below use 2 and 3.
			panel.setValues(Balance.KARAOKE_TOGGLE2_VIEW[world.worldIndex], Balance.KARAOKE_TOGGLE2_VIEW_EXTRA[world.worldIndex], 6, Balance.KARAOKE_TOGGLE2_INCOME[world.worldIndex], Balance.KARAOKE_TOGGLE2_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_KARAOKE_TOGGLE) {
			panel.setValues(Balance.KARAOKE_TOGGLE_VIEW[world.worldIndex], Balance.KARAOKE_TOGGLE_VIEW_EXTRA[world.worldIndex], 6, Balance.KARAOKE_TOGGLE_INCOME[world.worldIndex] << 1, Balance.KARAOKE_TOGGLE_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_KARAOKE_TOGGLE3) {
			panel.setValues(Balance.KARAOKE_TOGGLE3_VIEW[world.worldIndex], Balance.KARAOKE_TOGGLE3_VIEW_EXTRA[world.worldIndex], 6, Balance.KARAOKE_TOGGLE3_INCOME[world.worldIndex] * 3, Balance.KARAOKE_TOGGLE3_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_AMENITY) {
			panel.setValues(Balance.AMENITY_VIEW[world.worldIndex], Balance.AMENITY_VIEW_EXTRA[world.worldIndex], 4, Balance.AMENITY_INCOME[world.worldIndex] * 6, Balance.AMENITY_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_FACILITY) {
			panel.setValues(Balance.FACILITY_VIEW[world.worldIndex], Balance.FACILITY_VIEW_EXTRA[world.worldIndex], 4, Balance.FACILITY_INCOME[world.worldIndex] << 3, Balance.FACILITY_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_EQUIPMENT) {
			panel.setValues(Balance.EQUIPMENT_VIEW[world.worldIndex], Balance.EQUIPMENT_VIEW_EXTRA[world.worldIndex], 4, Balance.EQUIPMENT_INCOME[world.worldIndex] << 3, Balance.EQUIPMENT_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_LIGHT_MACHINE) {
			panel.setValues(Balance.LIGHT_MACHINE_VIEW[world.worldIndex][level], Balance.LIGHT_MACHINE_VIEW_EXTRA[world.worldIndex][level], 8, Balance.LIGHT_MACHINE_INCOME[world.worldIndex][level] << 3, Balance.LIGHT_MACHINE_UPKEEP[world.worldIndex][level]);
		} else if (kind == KIND_BUBBLE_MACHINE) {
			panel.setValues(Balance.BUBBLE_MACHINE_VIEW[world.worldIndex][level], Balance.BUBBLE_MACHINE_VIEW_EXTRA[world.worldIndex][level], 8, Balance.BUBBLE_MACHINE_INCOME[world.worldIndex][level] << 3, Balance.BUBBLE_MACHINE_UPKEEP[world.worldIndex][level]);
		} else if (kind == KIND_DANCE_MACHINE) {
			panel.setValues(Balance.DANCE_MACHINE_VIEW[world.worldIndex][level], Balance.DANCE_MACHINE_VIEW_EXTRA[world.worldIndex][level], 8, Balance.DANCE_MACHINE_INCOME[world.worldIndex][level] << 1, Balance.DANCE_MACHINE_UPKEEP[world.worldIndex][level]);
		} else if (kind == KIND_HOOKAH) {
			// The hookah uses 5 as its constant, where the other three machines use 8, and it
			// scales income by 4.
			panel.setValues(Balance.HOOKAH_VIEW[world.worldIndex][level], Balance.HOOKAH_VIEW_EXTRA[world.worldIndex][level], 5, Balance.HOOKAH_INCOME[world.worldIndex][level] << 2, Balance.HOOKAH_UPKEEP[world.worldIndex][level]);
		} else if (kind == KIND_ATTRACTION) {
			panel.setValues(Balance.ATTRACTION_VIEW[world.worldIndex], Balance.ATTRACTION_VIEW_EXTRA[world.worldIndex], 3, Balance.ATTRACTION_INCOME[world.worldIndex] * 3, Balance.ATTRACTION_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_SPACESUIT) {
			// Literal values with -1 as the second argument. No Balance table is read and world is
			// not dereferenced, so these six kinds work even when world is null.
			panel.setValues(10, -1, 5, 80, 0);
		} else if (kind == KIND_UFO) {
			panel.setValues(10, -1, 5, 10, 0);
		} else if (kind == KIND_JUNGLE_FOUNTAIN) {
			panel.setValues(10, -1, 5, 10, 0);
		} else if (kind == KIND_JUNGLE_POOL) {
			panel.setValues(8, -1, 5, 40, 0);
		} else if (kind == KIND_CAKE) {
			panel.setValues(10, -1, 5, 320, 0);
		} else if (kind == KIND_FIRESHOW) {
			panel.setValues(10, -1, 5, 120, 0);
		} else if (kind == KIND_TOILET) {
			// The toilet's two view tables are indexed only by level, not by world, while upkeep
			// still uses both. Its income argument is fixed at 0.
			panel.setValues(Balance.TOILET_VIEW[level], Balance.TOILET_VIEW_EXTRA[level], 1, 0, Balance.TOILET_UPKEEP[world.worldIndex][level]);
		} else if (kind == KIND_VIP_ROOM) {
			panel.setValues(Balance.VIP_ROOM_VIEW[world.worldIndex], Balance.VIP_ROOM_VIEW_EXTRA[world.worldIndex], 4, Balance.VIP_ROOM_INCOME[world.worldIndex], Balance.VIP_ROOM_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_SECURITY) {
			// Only upkeep is meaningful for these four kinds; -1 fills the other four places.
			panel.setValues(-1, -1, -1, -1, Balance.SECURITY_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_DISPENSER) {
			panel.setValues(-1, -1, -1, -1, Balance.DISPENSER_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_DOCTOR) {
			panel.setValues(-1, -1, -1, -1, Balance.DOCTOR_UPKEEP[world.worldIndex]);
		} else if (kind == KIND_SCENE_HOLDER) {
			panel.setValues(-1, -1, -1, -1, Balance.SCENE_HOLDER_UPKEEP[world.worldIndex]);
		} else {
			// Reached by GENERATOR, DECORATION, FURNISHING, FIXTURE, the toggle tiles and switch,
			// SHOWCASE, the group kinds, VISITOR, POPUP, CLUB_EVENT, BALLOON, FIGHT and unknown
			// codes. world is not read on this path.
			panel.setValues(-1, -1, -1, -1, -1);
		}
	}
}
