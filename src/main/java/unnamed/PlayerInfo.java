/*
 * Keeps the club's goals in a fixed order and which one is current: goalIndex points into that
 * list, and getGoal turns an index past the last goal into null once every goal has been reached.
 */
package unnamed;

// Goal tracker: the club's ten goals and how many are achieved
public final class PlayerInfo
{
	public World world = null;
	public long elapsed = 0L;
	/**
	 * Index of the current goal: 0 to 9 selects one of the ten goals, and 10 or more means none is
	 * left.
	 */
	public int goalIndex = 0;
	private Goal[] goals = null;

	public PlayerInfo(World world)
	{
		this.world = world;
		// The array order is the order in which goals come up, so inserting or moving an entry
		// changes which goal every saved goalIndex refers to.
		goals = new Goal[] {
			new Goal(0, 0, new int[][] {{ItemFactory.KIND_DECORATION, 0}}, 5, 500),
			new Goal(0, 0, new int[][] {{ItemFactory.KIND_DANCE_FLOOR, 0}}, 5, 1000),
			new Goal(15000, 0, new int[][] {{ItemFactory.KIND_TOILET, 0}}, 10, 0),
			new Goal(0, 0, new int[][] {{ItemFactory.KIND_KARAOKE_TOGGLE2, 0}, {ItemFactory.KIND_TOGGLE_BLOCK, 0}}, 10, 2000),
			new Goal(0, 20, new int[][] {{ItemFactory.KIND_BUBBLE_MACHINE, 0}}, 10, 3000),
			new Goal(30000, 0, new int[][] {{ItemFactory.KIND_DANCE_FLOOR, 1}, {ItemFactory.KIND_SECURITY, 0}}, 15, 0),
			new Goal(0, 0, new int[][] {{ItemFactory.KIND_LIGHT_MACHINE, 1}, {ItemFactory.KIND_TOILET, 1}}, 15, 5000),
			new Goal(0, 40, new int[][] {{ItemFactory.KIND_HOOKAH, 0}, {ItemFactory.KIND_TOGGLE_BLOCK2, 0}}, 20, 0),
			new Goal(60000, 0, new int[][] {{ItemFactory.KIND_DANCE_FLOOR, 2}, {ItemFactory.KIND_BUBBLE_MACHINE, 2}}, 0, 10000),
			new Goal(0, 60, new int[][] {{ItemFactory.KIND_VIP_ROOM, 0}}, 30, 20000)
		};
	}

	public final Goal getGoal()
	{
		// Returns null instead of throwing when goalIndex has passed the last goal, so callers
		// must check for null.
		return goalIndex < goals.length ? goals[goalIndex] : null;
	}
}
