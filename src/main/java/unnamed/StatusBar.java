package unnamed;

// Club statistics shown by the Stats menu
public final class StatusBar
{
	private long playTime = 0L;
	private int levelChange = 0;
	private int mood = 0;
	private int upkeep = 0;
	private int spending = 0;

	public final void update(long dt)
	{
		playTime += dt;
	}

	public final void showTimeChange(int fixedDelta)
	{
		levelChange += fixedDelta;
	}

	public final void setMood(int mood)
	{
		this.mood = mood;
	}

	public final void addCoins(int amount)
	{
		upkeep += amount;
	}

	public final void spend(int amount)
	{
		spending += amount;
	}

	public final Label getSummaryFirst()
	{
		return Goal.describe(Strings.moodLabel, mood + "%");
	}

	public final Label getSummarySecond()
	{
		return Goal.describe(Strings.DURATION_LABEL, playTime / 60000L + " " + new Label(Strings.MINUTES_LABEL));
	}

	public final Label getSummaryThird()
	{
		return Goal.describe(Strings.INCOME, CreditShop.getInstance().formatPrice(spending, Strings.CURRENCY_GEMS));
	}

	public final Label getSummaryFourth()
	{
		return Goal.describe(Strings.EXPENSES, CreditShop.getInstance().formatPrice(upkeep, Strings.CURRENCY_GEMS));
	}

	public final Label getSummaryFifth()
	{
		return Goal.describe(Strings.LEVEL_LABEL, Strings.fromFixed(levelChange) + "&1");
	}

	public final Label getHappyText()
	{
		return new Label(Strings.stat7Label);
	}

	public final Label getNormalText()
	{
		return new Label(Strings.stat6Label);
	}

	public final Label getSadText()
	{
		return new Label(Strings.stat5Label);
	}

	public final Label getDanceText()
	{
		return new Label(Strings.DANCE_TEXT);
	}

	public final Label getRunText()
	{
		return new Label(Strings.RUN_TEXT);
	}

	public final Label getSittingText()
	{
		return new Label(Strings.SITTING_TEXT);
	}

	public final Label getFakeText()
	{
		return new Label(Strings.FAKE_TEXT);
	}

	public final Label getReadText()
	{
		return new Label(Strings.READ_TEXT);
	}
}
