/*
 * Runs the build page as four states: the catalog list, an item card, placement on the map and a
 * gem purchase. The entries are the kinds from 0 to KIND_FIGHT that have a positive price in this
 * world. Buying checks the kind's limit, then the gem balance; a shortfall opens CreditShop, and a
 * confirmed purchase there also leads to placement. Placement puts a new entity on the map that
 * follows the cursor or taps. Placing charges the price and closes the screen with exitRequested
 * set, while cancelling removes the entity and returns to the card. The world updates and a
 * repaint is requested every frame.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Build page: catalog of club items, item card, purchase and placement on the map.
public final class PageScreen extends TimedAnimation implements ActionListener
{
	// Screen states, numbered in declaration order
	private static int stateCounter = 0;
	/**
	 * Static fields initialise in text order, so the counter must stay above these constants:
	 * stateList is 0, stateItem 1, statePlace 2 and stateCurrency 3.
	 */
	private static final int stateList = stateCounter++;
	private static final int stateItem = stateCounter++;
	private static final int statePlace = stateCounter++;
	private static final int stateCurrency = stateCounter++;
	
	// Command ids, numbered in declaration order
	private static int commandCounter = 0;
	/**
	 * Numbered the same way, from cmdBack 0 through cmdPlace 6.
	 */
	private static final int cmdBack = commandCounter++;
	private static final int cmdOpen = commandCounter++;
	private static final int cmdList = commandCounter++;
	private static final int cmdBuy = commandCounter++;
	private static final int cmdMessage = commandCounter++;
	private static final int cmdCancel = commandCounter++;
	private static final int cmdPlace = commandCounter++;
	
	private World world;
	private EntityFactory[] entries;
	private int selected;
	private boolean exitRequested;
	private Menu listMenu;
	private Menu cardMenu;
	private Event entity;
	private TutorialBox softKeys;
	private Background cancelButton;
	private long idleTime;
	
	public PageScreen(World world)
	{
		this.world = world;
		Vector list = new Vector();
		for (byte kind = 0; kind <= ItemFactory.KIND_FIGHT; kind++)
		{
			EntityFactory entry = new EntityFactory(kind);
			// Kinds with no price are skipped, so an entry's index can differ from its kind.
			if (entry.getPrice(world.worldIndex) > 0)
				list.addElement(entry);
		}
		entries = new EntityFactory[list.size()];
		list.copyInto(entries);
	}
	
	public final void applyTarget()
	{
		endPlacement();
		selected = 0;
		exitRequested = false;
	}
	
	public final void start()
	{
		exitRequested = false;
		listMenu = new Menu(this, new Label(Strings.PAGE_TITLE));
		listMenu.setLeftCommand(Strings.BACK_LABEL, 42, cmdBack);
		// The icon button takes the first row, so each entry row carries its entry index i, which
		// cmdOpen reads back with getIndex.
		listMenu.add(new ButtonItem("first_icon_pack.bin", 18));
		for (int i = 0; i < entries.length; i++)
			listMenu.add(new LabelWidget(new Label(entries[i].getNameId(world.worldIndex)), 0, i, new Label(Strings.SELECT_LABEL), cmdOpen));
		listMenu.build();
		jumpTo(stateList);
	}
	
	public final void showKind(int kind)
	{
		start();
		// If no entry has that kind, the screen stays on the list.
		for (int i = 0; i < entries.length; i++)
			if (entries[i].type == kind)
				openCard(i);
	}
	
	public final boolean isExitRequested()
	{
		return exitRequested;
	}
	
	public final void save(DataOutputStream out)
	{
	}
	
	public final void load(DataInputStream in)
	{
	}
	
	protected final void onUpdate(long elapsed)
	{
		if (currentState == stateList)
			listMenu.update(elapsed);
		else if (currentState == stateItem)
			cardMenu.update(elapsed);
		else if (currentState == statePlace)
		{
			checkFit();
			if (Config.touchScreen)
			{
				cancelButton.tick(elapsed);
				// The map scrolls opposite to the drag delta.
				if (InputRouter.drag.active)
					world.scroll(-InputRouter.drag.delta.x, -InputRouter.drag.delta.y);
				else if (InputRouter.tap.active)
				{
					Point tile = World.toIsoTile(InputRouter.tap.position);
					// A tap inside the club area moves the entity there and places it at once if
					// it fits; a tap outside the area does nothing.
					if (Reward.contains(tile, world.getClubArea()) && moveTo(tile.x, tile.y))
						place();
				}
				InputRouter.clearPointer();
			}
			else
			{
				idleTime += elapsed;
				// Moves at most once per 100 ms of frame time: with 40 ms frames, the third frame
				// (120 ms) allows the next step.
				if (idleTime > 100L && (InputRouter.leftPressed || InputRouter.upPressed || InputRouter.rightPressed || InputRouter.downPressed))
				{
					idleTime = 0L;
					if (InputRouter.leftPressed)
						world.moveCursorLeft();
					else if (InputRouter.upPressed)
						world.moveCursorUp();
					else if (InputRouter.rightPressed)
						world.moveCursorRight();
					else
						world.moveCursorDown();
					Point cursor = world.getCursor();
					// The fit result is not used here; confirming with cmdPlace checks the fit
					// again.
					moveTo(cursor.x, cursor.y);
				}
				softKeys.update();
			}
		}
		else
		{
			CreditShop shop = CreditShop.getInstance();
			shop.update(elapsed);
			if (shop.closed)
			{
				// When the shop closes, a confirmed purchase goes on to placement and anything
				// else returns to the card.
				if (shop.isConfirmed())
					startPlacement();
				else
					setState(stateItem);
			}
		}
		world.update(elapsed);
		requestRepaint();
	}
	
	public final void onAction(Object source, int command)
	{
		if (command == cmdBack)
			closed = true;
		else if (command == cmdOpen)
			openCard(((LabelWidget) source).getIndex());
		else if (command == cmdList)
			setState(stateList);
		else if (command == cmdBuy)
		{
			EntityFactory entry = entries[selected];
			Event[] all = world.getEntities();
			int count = 0;
			// Counts only entities not marked removed, so one still being placed or one that has
			// already left does not count toward the limit.
			for (int i = 0; i < all.length; i++)
				if (all[i] != null && all[i].type == entry.type && !all[i].removed)
					count++;
			CreditShop shop = CreditShop.getInstance();
			// The limit is checked before the balance, so a full kind shows the message even when
			// gems are also short.
			if (count >= entry.getLimit(world.worldIndex))
				cardMenu.showMessage(new Label(Strings.MAX_REACHED_MESSAGE), Strings.MESSAGE_OK, cmdMessage, -1, -1);
			else if (!shop.canAfford(price(), Strings.CURRENCY_GEMS))
			{
				shop.requestPurchase(price(), Strings.CURRENCY_GEMS);
				setState(stateCurrency);
			}
			else
				startPlacement();
		}
		else if (command == cmdMessage)
			cardMenu.hideMessage();
		else if (command == cmdCancel)
		{
			// leave unregisters the parts and drops the entity from the world.
			entity.leave();
			endPlacement();
			setState(stateItem);
		}
		else if (command == cmdPlace && checkFit())
			place();
	}
	
	protected final void paint(Graphics graphics)
	{
		world.paint(graphics);
		world.paintHud(graphics);
		if (currentState == stateList)
			listMenu.paint(graphics);
		else if (currentState == stateItem)
			cardMenu.paint(graphics);
		else if (currentState == statePlace)
		{
			if (Config.touchScreen)
				cancelButton.paintHud(graphics);
			else
				softKeys.paint(graphics);
		}
		else
			CreditShop.getInstance().paint(graphics);
	}
	
	private int price()
	{
		return entries[selected].getPrice(world.worldIndex);
	}
	
	private void openCard(int index)
	{
		selected = index;
		cardMenu = new Menu(this, new Label(entries[index].getNameId(world.worldIndex)));
		cardMenu.setLeftCommand(Strings.BACK_LABEL, 42, cmdList);
		BonusPanel panel = new BonusPanel();
		ItemFactory.fillPanel(panel, entries[index].type, 0, world);
		cardMenu.add(panel);
		Label priceText = new Label(Strings.PRICE_LABEL, "currency.bin");
		priceText.setText(": " + CreditShop.getInstance().formatPrice(price(), Strings.CURRENCY_GEMS));
		cardMenu.add(new Label2(priceText, 0));
		cardMenu.add(new LabelWidget(new Label(Strings.BUY_LABEL), 0, -1, new Label(Strings.CONFIRM_LABEL), cmdBuy));
		cardMenu.build();
		setState(stateItem);
	}
	
	// the new entity stands on the map while it follows the cursor; until placed it earns nothing and,
	// kept `removed`, counts for no goal or party and is not saved
	private void startPlacement()
	{
		Point cursor = world.getCursor();
		// The cursor tile becomes the anchor, with its coordinates narrowed to byte.
		entity = ItemFactory.createItem(entries[selected].type, world, (byte) cursor.x, (byte) cursor.y);
		world.addEntity(entity);
		entity.removed = true;
		entity.invalidate();
		if (Config.touchScreen)
		{
			cancelButton = new Background(Cache.icons, 42, this, cmdCancel);
			cancelButton.setPosition(3, Config.screen.height - cancelButton.bounds.height - 3);
		}
		else
		{
			softKeys = new TutorialBox(this);
			softKeys.setLeftButton(new Label(Strings.CANCEL_LABEL), cmdCancel);
			softKeys.setCenterButton(new Label(Strings.CONFIRM_LABEL), cmdPlace);
		}
		idleTime = 0L;
		setState(statePlace);
	}
	
	private boolean moveTo(int x, int y)
	{
		// Parts are unregistered at the old tile before the anchor moves and they are rebuilt.
		entity.clearParts();
		entity.tileX = (byte) x;
		entity.tileY = (byte) y;
		entity.invalidate();
		return checkFit();
	}
	
	private boolean checkFit()
	{
		return world.canPlaceAt(entity.slot, entity.tileX, entity.tileY, entity.sizeX, entity.sizeY);
	}
	
	private void place()
	{
		// The price is charged only here, on placement, not when buying is confirmed.
		CreditShop.getInstance().addBalance(-price(), Strings.CURRENCY_GEMS);
		entity.removed = false;
		entity.complete();
		endPlacement();
		// isExitRequested lets a caller tell a finished placement from a back press, which sets
		// only closed.
		exitRequested = true;
		closed = true;
	}
	
	private void endPlacement()
	{
		world.canPlaceAt(-1, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
	}
}
