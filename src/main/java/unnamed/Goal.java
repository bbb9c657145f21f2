/*
 * Checks a club goal against the current gem balance, the world level and the required entities,
 * and pays out its rewards. meetsRequirements fails at the first unmet condition. grant raises the
 * level by the bonus and credits money, without deducting the required cash. Each has/describe
 * pair lets a screen list only the non-zero parts, and every describe Label uses the currency.bin
 * icon sheet with ': value' as its tail.
 */
package unnamed;

// One club goal: money, level and object requirements; level and money rewards
public final class Goal
{
	private int cash = 0;
	private int level = 0;
	private int[][] items = null;
	private int bonus = 0;
	private int money = 0;

	public Goal(int cash, int level, int[][] items, int bonus, int money)
	{
		this.cash = cash;
		this.level = level;
		this.items = items;
		this.bonus = bonus;
		this.money = money;
	}

	static Label describe(int textId, String value)
	{
		Label label = new Label(textId, "currency.bin");
		label.setText(": " + value);
		return label;
	}

	public final boolean meetsRequirements(World w)
	{
		if (CreditShop.getInstance().getBalance(Strings.CURRENCY_GEMS) < cash || w.getLevel() < level)
			return false;

		// Each row gives the two values hasEntityNear must find, row[0] and row[1]; an empty array
		// passes.
		for (int i = 0; i < items.length; i++)
			if (!w.hasEntityNear(items[i][0], items[i][1]))
				return false;

		return true;
	}

	public final void grant(World w)
	{
		w.adjustLevel(Strings.toFixed(bonus));
		CreditShop.getInstance().addBalance(money, Strings.CURRENCY_GEMS);
	}

	public final boolean hasCash()
	{
		return cash > 0;
	}

	public final Label describeCash()
	{
		return describe(Strings.BALANCE_LABEL, CreditShop.getInstance().formatPrice(cash, Strings.CURRENCY_GEMS));
	}

	public final boolean hasLevel()
	{
		return level > 0;
	}

	public final Label describeLevel()
	{
		// '&1' draws icon frame 1 after the number, so level 3 reads ': 3' followed by that icon.
		return describe(Strings.LEVEL_LABEL, level + "&1");
	}

	public final boolean hasItems()
	{
		return items.length > 0;
	}

	public final Label[] describeItems(int worldIndex)
	{
		Label[] labels = new Label[items.length];

		for (int i = 0; i < items.length; i++)
			labels[i] = ItemFactory.buildLabel(items[i][0], items[i][1], worldIndex);

		return labels;
	}

	public final boolean hasBonus()
	{
		return bonus > 0;
	}

	public final Label describeBonus()
	{
		return describe(Strings.BONUS_LABEL, "+" + bonus + "&1");
	}

	public final boolean hasRewardItems()
	{
		return false;
	}

	public final Label[] describeRewardItems(int worldIndex)
	{
		return new Label[0];
	}

	public final boolean hasMoney()
	{
		return money > 0;
	}

	public final Label describeMoney()
	{
		return describe(Strings.BALANCE_LABEL, "+" + CreditShop.getInstance().formatPrice(money, Strings.CURRENCY_GEMS));
	}
}
