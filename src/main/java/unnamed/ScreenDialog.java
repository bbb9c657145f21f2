/*
 * Runs in two states. In stateCard it updates and draws the menu built from the entity; in
 * stateCurrency the CreditShop singleton does both until it reports closed. Upgrade either pays
 * and levels up at once or, when gems are short, asks the shop for a purchase and switches to
 * stateCurrency. A confirmed purchase performs the upgrade on return. Any command other than
 * Upgrade or Turn closes the screen. The club world keeps updating and drawing underneath in both
 * states.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Info screen of a placed entity: its name and value panel over the running club; an upgradable entity shows
// its level and an Upgrade row, a turnable one a Turn row.
final class ScreenDialog extends TimedAnimation implements ActionListener
{
	private static final int stateCard = 0;
	private static final int stateCurrency = 1;
	private static final int cmdBack = 0;
	private static final int cmdUpgrade = 1;
	private static final int cmdTurn = 2;

	private final World world;
	private final Event entity;
	/**
	 * Replaced on every build call, so after an upgrade the rows show the new level and price.
	 */
	private Menu menu;

	ScreenDialog(World world, Event entity)
	{
		this.world = world;
		this.entity = entity;
		build();
	}

	private void build()
	{
		menu = new Menu(this, new Label(ItemFactory.getNameId(entity.type, world.worldIndex)));
		menu.setLeftCommand(Strings.BACK_LABEL, 42, cmdBack);
		BonusPanel panel = new BonusPanel();
		// The panel values depend on the level, so an entity that cannot be upgraded is filled as
		// level 0.
		ItemFactory.fillPanel(panel, entity.type, entity instanceof Variantable ? ((Variantable) entity).getLevel() : 0, world);
		menu.add(panel);
		if (entity instanceof Variantable)
		{
			Variantable item = (Variantable) entity;
			panel.setHeader(item.getLevel());
			if (item.hasNextLevel())
			{
				// getDuration is in milliseconds: 150,000 ms gives 150 s, shown as 2:30, and 125 s
				// is shown as 2:05 through the ":0" branch.
				int seconds = item.getDuration() / 1000;
				menu.add(new TextItem(item.createLevelIcon(), new Label(Strings.LEVEL_NAME_0 + item.getLevel()), 1));
				// Text id arithmetic: LEVEL_NAME_0 + level + 1 is the id of the next level's name,
				// so level 1 gives 25 + 1 + 1 = 27.
				Label next = new Label(Strings.LEVEL_NAME_0 + item.getLevel() + 1, "currency.bin");
				next.append(", " + new Label(Strings.PRICE_LABEL) + ": " + CreditShop.getInstance().formatPrice(item.getCost(), Strings.CURRENCY_GEMS)
					+ ", " + new Label(Strings.DURATION_LABEL) + ": " + seconds / 60 + (seconds % 60 < 10 ? ":0" : ":") + seconds % 60 + ' ' + new Label(Strings.MINUTES_LABEL));
				menu.add(new TextItem(item.createNextLevelIcon(), next, 1));
				menu.add(new LabelWidget(new Label(Strings.UPGRADE_LABEL), 0, -1, new Label(Strings.CONFIRM_LABEL), cmdUpgrade));
			}
		}
		if (entity instanceof Stageable)
			menu.add(new LabelWidget(new Label(Strings.TURN_LABEL), 0, -1, new Label(Strings.SELECT_LABEL), cmdTurn));
		menu.build();
	}

	public final void start()
	{
		jumpTo(stateCard);
	}

	protected final void onUpdate(long deltaTime)
	{
		if (currentState == stateCard)
			menu.update(deltaTime);
		else
		{
			CreditShop shop = CreditShop.getInstance();
			shop.update(deltaTime);
			// Stays on the shop page until it closes. The upgrade happens only if the purchase was
			// confirmed, and either way the card comes back.
			if (shop.closed)
			{
				if (shop.isConfirmed())
					upgrade();
				setState(stateCard);
			}
		}
		world.update(deltaTime);
		requestRepaint();
	}

	public final void onAction(Object source, int code)
	{
		if (code == cmdUpgrade)
		{
			CreditShop shop = CreditShop.getInstance();
			int cost = ((Variantable) entity).getCost();
			if (shop.canAfford(cost, Strings.CURRENCY_GEMS))
				upgrade();
			else
			{
				shop.requestPurchase(cost, Strings.CURRENCY_GEMS);
				setState(stateCurrency);
			}
		}
		else if (code == cmdTurn)
			((Stageable) entity).toggle();
		else
			closed = true;
	}

	// the price is paid as on the build page; the entity takes its next level at once (advanceLevel)
	private void upgrade()
	{
		Variantable item = (Variantable) entity;
		CreditShop.getInstance().addBalance(-item.getCost(), Strings.CURRENCY_GEMS);
		item.advanceLevel();
		build();
	}

	protected final void paint(Graphics g)
	{
		world.paint(g);
		world.paintHud(g);
		if (currentState == stateCard)
			menu.paint(g);
		else
			CreditShop.getInstance().paint(g);
	}
}
