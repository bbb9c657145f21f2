/*
 * Keeps four parties, the index of the running one (-1 for none) and a countdown label. update
 * adds the frame time to every party's elapsed timer and caps it. For the running party it then
 * either ends the party when its hours are used up or writes the time left as mm:ss into label.
 * paint draws the running party's icon with that label below it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// The club's parties: which one runs, their timers and the HUD party icon
public final class PromotionList
{
	public World world = null;
	public Promotion[] promotions = null;
	public int activeIndex = -1;
	public int progress = 0;
	public Label label = null;
	public Rect iconCell = null;
	public AnimatedSprite icons = new AnimatedSprite("second_icon_pack.bin");

	public PromotionList(World world)
	{
		this.world = world;
		promotions = new Promotion[] {
			new Promotion(Strings.PARTY_NAME_1, 1, 10, 0, new int[][] {{ItemFactory.KIND_BASIC_TOGGLE_BLOCK, 0}, {ItemFactory.KIND_BASIC_TOGGLE_TILE, 0}}),
			new Promotion(Strings.PARTY_NAME_2, 2, 20, 1, new int[][] {{ItemFactory.KIND_DANCE_FLOOR, 0}, {ItemFactory.KIND_KARAOKE_TOGGLE2, 0}}),
			new Promotion(Strings.PARTY_NAME_3, 3, 30, 2, new int[][] {{ItemFactory.KIND_DANCE_FLOOR, 1}, {ItemFactory.KIND_BUBBLE_MACHINE, 0}, {ItemFactory.KIND_TOGGLE_BLOCK, 0}}),
			new Promotion(Strings.PARTY_NAME_4, 4, 50, 3, new int[][] {{ItemFactory.KIND_DANCE_FLOOR, 2}, {ItemFactory.KIND_LIGHT_MACHINE, 1}, {ItemFactory.KIND_HOOKAH, 0}})
		};
	}

	public final Promotion getPromotion()
	{
		return activeIndex == -1 ? null : promotions[activeIndex];
	}

	public final boolean isEventActive()
	{
		return activeIndex != -1;
	}

	public final void advance()
	{
		progress++;
	}

	public final void update(long dt)
	{
		// Every party's timer runs, not just the active one's, and each is capped at 28,800,000 ms
		// (8 hours) so it cannot grow without bound.
		for (int i = 0; i < promotions.length; i++)
			if ((promotions[i].elapsed += dt) > 28800000L)
				promotions[i].elapsed = 28800000L;

		Promotion active = getPromotion();
		if (active == null)
			return;

		// value counts hours: a party with value 2 and elapsed 7,000,000 ms has 7,200,000 -
		// 7,000,000 = 200,000 ms left.
		long left = active.value * 3600000L - active.elapsed;
		// At zero or below the party ends: no party is active, progress goes back to 0, and the
		// sound bank stops when sound is supported and enabled.
		if (left <= 0L)
		{
			activeIndex = -1;
			progress = 0;
			if (Config.soundSupported && Config.soundEnabled)
				Cache.soundBank.stop();
		}
		else
		{
			// Minutes are not wrapped at 60, so 200,000 ms shows as 03:20 and 90 minutes shows as
			// 90:00.
			long minutes = left / 60000L;
			long seconds = left / 1000L % 60L;
			label.setText(new StringBuffer().append(minutes < 10L ? "0" : "").append(minutes).append(":").append(seconds < 10L ? "0" : "").append(seconds).toString());
		}
	}

	public final void paint(Graphics g, int x, int y)
	{
		// Valid only while a party is active, because getPromotion() is null otherwise; label and
		// iconCell must also have been set.
		icons.frame = getPromotion().level;
		icons.position.x = x - iconCell.x;
		icons.position.y = y - iconCell.y;
		icons.paint(g);
		label.paint(g, x, y + iconCell.height, 1);
	}
}
