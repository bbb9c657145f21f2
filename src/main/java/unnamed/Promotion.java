/*
 * Holds one promotion's numbers and a list of coordinate pairs, formats the value and percent for
 * display, and reports which pairs have nothing near them in the world.
 */
package unnamed;

public final class Promotion
{
	int id;
	int value;
	public int percent;
	int level;
	int[][] slots;
	long elapsed;
	int accumulated;
	int count;
	public int extra;
	private boolean[] flags;
	
	public Promotion(int id, int value, int percent, int level, int[][] slots)
	{
		this.id = -1;
		this.value = 0;
		this.percent = 0;
		this.level = 0;
		this.slots = null;
		// elapsed starts at the ready threshold of 28800000 ms (eight hours), so a new promotion
		// is ready at once.
		this.elapsed = 28800000;
		this.accumulated = 0;
		this.count = 0;
		this.extra = 0;
		this.flags = new boolean[10];
		
		this.id = id;
		this.value = value;
		this.percent = percent;
		this.level = level;
		this.slots = slots;
		
		flags[2] = true;
		flags[6] = true;
	}
	
	public final boolean isReady()
	{
		if (elapsed >= 28800000)
			return true;
		return false;
	}
	
	public final void addScore(int x)
	{
		accumulated += x;
	}
	
	public final void incrementCount()
	{
		count++;
	}
	
	public final String formatValue()
	{
		// A literal .00 is always appended, so 15 becomes "15.00".
		return value + ".00";
	}
	
	public final String formatPercent()
	{
		return "+" + percent + "%";
	}
	
	public final int[][] filterMissing(World world)
	{
		// Uses two passes: the first marks and counts pairs for which hasEntityNear is true, and
		// the second copies the unmarked pairs in order into an array sized to fit. For example, 4
		// pairs with 1 present give a 3-row result.
		boolean[] present = new boolean[slots.length];
		int found = 0;
		
		for (int i = 0; i < slots.length; i++)
		{
			present[i] = world.hasEntityNear(slots[i][0], slots[i][1]);
			if (present[i])
				found++;
		}
		
		int[][] result = new int[slots.length - found][2];
		int index = 0;
		
		for (int i = 0; i < slots.length; i++)
			if (!present[i])
			{
				result[index][0] = slots[i][0];
				result[index][1] = slots[i][1];
				index++;
			}
		
		return result;
	}
}
