/*
 * Adds up club figures as they happen: play time from update, level change in 8.8 fixed point,
 * upkeep, spending and the latest mood. count takes a snapshot of guest moods and activities from
 * the world. The getters turn each figure into a described Label for the stats page; the mood
 * shares and activity counts reflect the most recent count call.
 */
package unnamed;

// Club statistics shown by the Stats menu
public final class StatusBar
{
	private long playTime = 0L;
	/**
	 * Sum of fixed-point deltas, shown in whole units through Strings.fromFixed, so 384 + 128 =
	 * 512 shows as 2.
	 */
	private int levelChange = 0;
	private int mood = 0;
	private int upkeep = 0;
	private int spending = 0;
	// shares of the guests happy, calm and sad; guests per activity, by its universal_visitors_emotions frame
	private int[] moods = new int[3];
	/**
	 * Indexed by the activity number that the host's panel reports; the getters show only entries
	 * 4 to 8.
	 */
	private int[] activities = new int[9];

	public final void update(long dt)
	{
		playTime += dt;
	}

	public final void addLevelChange(int fixedDelta)
	{
		levelChange += fixedDelta;
	}

	public final void setMood(int mood)
	{
		this.mood = mood;
	}

	public final void addUpkeep(int amount)
	{
		upkeep += amount;
	}

	public final void addSpending(int amount)
	{
		spending += amount;
	}

	// counts the guests on the map when the page opens: moods from their mood (over 66 happy, over 33 calm),
	// activities from the emotion icon of the attraction whose action each one is doing
	public final void count(World world)
	{
		int[] guests = new int[3];
		// New arrays on each call keep counts from piling up across page openings; moods is
		// overwritten instead.
		activities = new int[9];
		BonusPanel panel = new BonusPanel();
		Event[] all = world.getEntities();
		for (int i = 0; i < all.length; i++)
			if (all[i] instanceof VisitorNpc && !all[i].removed)
			{
				VisitorNpc visitor = (VisitorNpc) all[i];
				guests[visitor.getMood() > 66 ? 0 : (visitor.getMood() > 33 ? 1 : 2)]++;
				Event host = visitor.getActivityHost();
				if (host != null)
				{
					ItemFactory.fillPanel(panel, host.type, host instanceof Variantable ? ((Variantable) host).getLevel() : 0, world);
					// Activity numbers outside 0 to 8 are skipped instead of indexing past the
					// array.
					if (panel.getActivity() >= 0 && panel.getActivity() < activities.length)
						activities[panel.getActivity()]++;
				}
			}
		int total = guests[0] + guests[1] + guests[2];
		moods[0] = total == 0 ? 0 : guests[0] * 100 / total;
		moods[2] = total == 0 ? 0 : guests[2] * 100 / total;
		// Calm takes the remainder, so with guests present the three shares sum to 100. With 1
		// happy, 1 calm and 1 sad guest: 33, 100 - 33 - 33 = 34, 33. With no guests all three are
		// 0.
		moods[1] = total == 0 ? 0 : 100 - moods[0] - moods[2];
	}

	public final Label getMoodText()
	{
		return Goal.describe(Strings.moodLabel, mood + "%");
	}

	public final Label getPlayTimeText()
	{
		// Whole minutes, truncated: 119,999 ms shows as 1.
		return Goal.describe(Strings.DURATION_LABEL, playTime / 60000L + " " + new Label(Strings.MINUTES_LABEL));
	}

	public final Label getIncomeText()
	{
		return Goal.describe(Strings.INCOME, CreditShop.getInstance().formatPrice(spending, Strings.CURRENCY_GEMS));
	}

	public final Label getExpensesText()
	{
		return Goal.describe(Strings.EXPENSES, CreditShop.getInstance().formatPrice(upkeep, Strings.CURRENCY_GEMS));
	}

	public final Label getLevelChangeText()
	{
		return Goal.describe(Strings.LEVEL_LABEL, Strings.fromFixed(levelChange) + "&1");
	}

	public final Label getHappyText()
	{
		return Goal.describe(Strings.happyLabel, moods[0] + "%");
	}

	public final Label getNormalText()
	{
		return Goal.describe(Strings.calmLabel, moods[1] + "%");
	}

	public final Label getSadText()
	{
		return Goal.describe(Strings.sadLabel, moods[2] + "%");
	}

	public final Label getDanceText()
	{
		return Goal.describe(Strings.DANCE_TEXT, String.valueOf(activities[8]));
	}

	public final Label getRunText()
	{
		return Goal.describe(Strings.RUN_TEXT, String.valueOf(activities[7]));
	}

	public final Label getSittingText()
	{
		return Goal.describe(Strings.SITTING_TEXT, String.valueOf(activities[6]));
	}

	public final Label getFakeText()
	{
		return Goal.describe(Strings.FAKE_TEXT, String.valueOf(activities[5]));
	}

	public final Label getReadText()
	{
		return Goal.describe(Strings.READ_TEXT, String.valueOf(activities[4]));
	}
}
