/*
 * Runs one club-management game session as a state machine: start queues resource files and enters
 * the loading state, then onUpdate and paint branch on the current state (loading, play, menu,
 * chooser, card, promotion, shop) to drive and draw the matching sub-screen. When loading
 * finishes, onUpdate builds touch or key controls, applies the time passed since lastResumeTime to
 * the world, and may open a countdown dialog before play begins. In play, taps, drags, holds and
 * keys scroll the world or go through selectAt, which opens a popup or chooser or makes visitors
 * react. Sub-screens report buttons back through onAction, and save and load must keep one
 * matching field order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import phone.Midlet;

/**
 * Gets button codes from the HUD, dialogs and menus it builds, because it passes itself as their
 * listener, and handles them in onAction.
 */
public final class GameScreen2 extends TimedAnimation implements ActionListener
{
	/**
	 * 0 and 1 each pick their own resource set and title; any other value shares a third set.
	 */
	private int variant = 0;
	private boolean opened = false;
	/**
	 * Null means getTitle will build the title from variant on next use; setTitle and load may
	 * replace it.
	 */
	private String titleText = null;
	
	/*
	 * One sequential counter for all state constants.
	 */
	private static int stateCounter = 0;
	
	/**
	 * Static initializers run in textual order, so these get 0 to 6 from stateCounter; they are
	 * compared with the inherited currentState and must stay distinct.
	 */
	private static int STATE_LOADING = stateCounter++;
	private static int STATE_PLAY = stateCounter++;
	private static int STATE_MENU = stateCounter++;
	private static int STATE_CHOOSER = stateCounter++;
	private static int STATE_CARD = stateCounter++;
	private static int STATE_PROMOTION = stateCounter++;
	
	private static int STATE_SHOP = stateCounter++;
	
	/*
	 * One sequential counter for all action constants.
	 */
	private static int actionCounter = 0;
	
	/**
	 * Numbered 0 to 7 the same way; these are the codes onAction receives from the buttons and
	 * menus built in this class.
	 */
	private static final int ACTION_BACK = actionCounter++;
	private static final int ACTION_SELECT = actionCounter++;
	private static final int ACTION_MENU = actionCounter++;
	private static final int ACTION_PICK = actionCounter++;
	private static final int ACTION_CANCEL = actionCounter++;
	private static final int ACTION_PROMOTION_OK = actionCounter++;
	private static final int ACTION_WARN = actionCounter++;
	private static final int ACTION_CLOSE = actionCounter++;
	
	/**
	 * Wall-clock milliseconds stored when leaving through ACTION_BACK and saved; zero marks a
	 * session with no earlier exit, so it sets firstLaunchTime and skips offline progress.
	 */
	private long lastResumeTime = 0L;
	
	private World world = null;
	private IconShopScreen menuScreen = null;
	
	/**
	 * Shared instance taken from VisitorScreen.getInstance in start.
	 */
	private static VisitorScreen loadingScreen = null;
	/**
	 * Popup shown in STATE_CARD; replaced on each selection.
	 */
	private static TimedAnimation currentPopup = null;
	private CreditShop shopScreen;
	
	public static long firstLaunchTime = 0L;
	
	/**
	 * Once set when loading finishes, it stays true for the rest of the process, so the countdown
	 * dialog is created at most once.
	 */
	public static boolean trialWarningShown = false;
	public static long trialStartTime;
	/**
	 * Milliseconds left in the ten-minute countdown, recomputed from trialStartTime against the
	 * clock.
	 */
	private static long trialRemainingTime;
	
	/**
	 * Milliseconds until the next dialog text refresh; reset to 1000 each time it runs out.
	 */
	private static long warningTickTimer = 1000L;
	
	/**
	 * Non-null while the countdown dialog is up; ACTION_CLOSE and ACTION_WARN clear it, which
	 * stops its updating and painting.
	 */
	private static Dialog trialWarningDialog = null;
	private static Label trialWarningHeadText = null;
	private static Label trialWarningTailText = null;
	
	/**
	 * Entity indices on the last selected tile; ACTION_PICK maps a chooser row back to an entity
	 * through this array, so it must not change while the chooser is open.
	 */
	private static int[] selectedIndices = null;
	
	private static IconPackMenu packMenu = null;
	/**
	 * leftHud and rightHud exist only on touch screens and tutorialBox only otherwise, so
	 * play-state code checks Config.touchScreen before using them.
	 */
	private static Background leftHud = null;
	private static Background rightHud = null;
	private static TutorialBox tutorialBox = null;
	
	/**
	 * Milliseconds since the last key cursor step; a step needs more than 100, which limits held
	 * keys to about ten moves a second.
	 */
	private static long idleTime = 0;
	
	public static boolean isQuitToList()
	{
		return quitToList;
	}
	
	/**
	 * Set when the menu's quit entry closes the menu; start clears it.
	 */
	private static boolean quitToList = false;
	/**
	 * Milliseconds spent in play since loading last finished; drives the unlocks at 3, 5 and 10
	 * minutes.
	 */
	private static long playTime = 0;
	private static long autosaveTimer = 0;
	private static long cleanupTimer = 0;
	
	/**
	 * Builds the world and menu for the variant; the static marker array is allocated only when
	 * still null, so later instances reuse the same 20 points, which reset then clears.
	 */
	public GameScreen2(final int variant)
	{
		super();
		
		this.variant = variant;
		
		world = new World(this.variant);
		menuScreen = new IconShopScreen(world);
		
		if(edgeMarkers == null)
		{
			edgeMarkers = new Point[20];
			
			for(int index = 0; index < edgeMarkers.length; index++)
			{
				edgeMarkers[index] = new Point();
			}
		}
		
		reset();
	}
	
	/**
	 * Clears the cached title and opened flag, resets the world and re-applies the menu, then
	 * clears markers; edgeMarkers must already exist, which the constructor ensures.
	 */
	public void reset()
	{
		titleText = null;
		opened = false;
		
		world.reset();
		menuScreen.applyTarget();
		
		for(int index = 0; index < edgeMarkers.length; index++)
		{
			edgeMarkers[index].clear();
		}
		
		markerTimer = 0;
	}
	
	public boolean isOpened()
	{
		return opened;
	}
	
	/**
	 * Marks the club as opened
	 */
	public void open()
	{
		// The guard makes the level bonus a one-time event per open flag.
		if(!opened)
		{
			opened = true;
			world.adjustLevel(Strings.toFixed(100));
		}
	}
	
	public int getLevel()
	{
		return world.getLevel();
	}
	
	public int getGoalsReached()
	{
		return world.getPlayerInfo().goalIndex;
	}
	
	/**
	 * Sums weighted progress; for example level 5, a VIP room, 3 arrivals and goal index 2 give 50
	 * + 1000 + 300 + 600 = 1950.
	 */
	public int getTotalScore()
	{
		int scoresTotal = 0;
		
		scoresTotal += 10 * world.getLevel();
		
		if(world.hasEntityOfType(ItemFactory.KIND_VIP_ROOM, 0))
		{
			scoresTotal += 1000;
		}
		
		
		scoresTotal += 100 * world.getArrivalCount();
		
		PlayerInfo playerInfo = world.getPlayerInfo();
		
		scoresTotal += 300 * playerInfo.goalIndex;
		
		return scoresTotal;
	}
	
	/**
	 * Shows the loading screen
	 */
	public void start()
	{
		// Pending requests are cleared first so only this session's files are queued: base,
		// shared, the optional VIP file, then one variant set.
		loadingScreen = VisitorScreen.getInstance();
		
		/*
		 * Setting content
		 */
		VisitorScreen.clearPending();
		
		VisitorScreen.requestFiles(Strings.RESOURCES_BASE);
		VisitorScreen.requestFiles(Strings.RESOURCES_SHARED);
		
		if(Config.vipEnabled)
		{
			VisitorScreen.requestFile("universal_vip_erotic.bin");
		}
		
		if(variant == 0)
		{
			VisitorScreen.requestFiles(Strings.VARIANT_0_RESOURCES);
		}
		else if(variant == 1)
		{
			VisitorScreen.requestFiles(Strings.VARIANT_1_RESOURCES);
		}
		else
		{
			VisitorScreen.requestFiles(Strings.OTHER_VARIANT_RESOURCES);
		}
		
		loadingScreen.start();
		
		quitToList = false;
		
		// Control now passes to onUpdate, which waits for the loader to close.
		jumpTo(STATE_LOADING);
	}
	
	public String getTitle()
	{
		if(titleText == null)
		{
			if(variant == 0)
			{
				titleText = new Label(Strings.VARIANT_0_TITLE).toString();
			}
			else if(variant == 1)
			{
				titleText = new Label(Strings.VARIANT_1_TITLE).toString();
			}
			else
			{
				titleText = new Label(Strings.OTHER_VARIANT_TITLE).toString();
			}
		}
		
		return titleText;
	}
	
	public void setTitle(final String aTitle)
	{
		titleText = aTitle;
	}
	
	@Override
	protected void onUpdate(final long deltaTime)
	{
		if (super.currentState == GameScreen2.STATE_LOADING)
		{
			loadingScreen.update(deltaTime);
			
			if(loadingScreen.needsRepaint())
			{
				requestRepaint();
			}
			
			// One-time setup when loading closes: map, main menu, controls, timers, offline
			// progress and camera, then the switch to play.
			if (loadingScreen.closed)
			{
				// Restart play timer
				playTime = 0;
				
				world.loadMap();
				menuScreen.buildMainMenu();
				
				if(Config.touchScreen)
				{
					// Both buttons sit 3 pixels from the bottom corners; on a 240 by 320 screen
					// with a 30 by 30 icon, left is at (3, 287) and right at (207, 287).
					leftHud = new Background(Cache.icons, 42, this, ACTION_BACK);
					int y = Config.screen.height - leftHud.bounds.height - 3;
					leftHud.setPosition(3, y);
					
					rightHud = new Background(Cache.icons, 46, this, ACTION_MENU);
					int x = Config.screen.width - rightHud.bounds.width - 3;
					y = Config.screen.height - rightHud.bounds.height - 3;
					rightHud.setPosition(x, y);
				}
				else
				{
					tutorialBox = new TutorialBox(this);
					
					tutorialBox.setLeftButton(new Label(Strings.BACK_LABEL), ACTION_BACK);
					tutorialBox.setCenterButton(new Label(), ACTION_SELECT);
					tutorialBox.setRightButton(new Label(Strings.MENU), ACTION_MENU);
				}
				
				// -1 means not yet computed; the inset is half the width of icon frame 56 plus 2,
				// the same frame paint uses for markers, so a 20 pixel wide frame gives 12.
				if(markerInset == -1)
				{
					markerInset = (Cache.icons.getCell(56).width >> 1) + 2;
				}
				
				autosaveTimer = 0;
				cleanupTimer = 0;
				
				UnlockFlags.unlock(0);
				
				long currentTime = System.currentTimeMillis();
				long awayTime = currentTime - lastResumeTime;
				
				// Zero lastResumeTime means no earlier exit, so this load counts as the first
				// launch.
				if(lastResumeTime == 0L)
				{
					firstLaunchTime = currentTime;
				}
				
				// Five days after the first launch a ten minute countdown warning is shown
				if(!trialWarningShown && currentTime - firstLaunchTime >= 5L * 24L * 3600L * 1000L)
				{
					// Setting trialStartTime to now makes the first remaining time exactly 600000
					// ms, since 600000 - now + now.
					trialWarningShown = true;
					firstLaunchTime = currentTime;
					trialStartTime = firstLaunchTime;
					trialWarningDialog = new Dialog(this, 0);
					CreditShop.refreshEnabled = false;
					
					trialWarningHeadText = new Label(Strings.TRIAL_WARNING_HEAD);
					trialWarningTailText = new Label(Strings.TRIAL_WARNING_TAIL);
					
					trialRemainingTime = 10L * 60L * 1000L - currentTime + trialStartTime;

					// Formats m:ss; 545000 ms gives 545000 / 60000 = 9 minutes and (545000 %
					// 60000) / 1000 = 5 seconds, padded to "05", so "9:05^".
					int seconds = (int)((trialRemainingTime % (60L * 1000L)) / 1000L);
					String secondsText;
					
					if(seconds < 10)
					{
						secondsText = "0" + String.valueOf(seconds);
					}
					else
					{
						secondsText = String.valueOf(seconds);
					}
					
					Label minuteWindow = new Label(String.valueOf(trialRemainingTime / (60L * 1000L)) + ":" + secondsText + "^");

					Label finalAlertBody = new Label();
					
					finalAlertBody.append(trialWarningHeadText);
					finalAlertBody.append(minuteWindow);
					finalAlertBody.append(trialWarningTailText);
					
					trialWarningDialog.addLine(finalAlertBody);
					
					trialWarningDialog.setLeftButton(new Label(Strings.SHOP), ACTION_WARN);
					trialWarningDialog.addOption(new Label(Strings.TEXT_CLOSE), ACTION_CLOSE);
					
					trialWarningDialog.show();
				}
				
				// A negative gap means the clock moved back; it is clamped to zero and the notice
				// appears only the first time, since flag 7 stays set afterwards.
				if(awayTime < 0L)
				{
					awayTime = 0L;
					
					if(!FontBank.isFlagSet(7))
					{
						FontBank.setFlag(7, true);
						
						// Show notification
						Label notificationBody = new Label(Strings.CLOCK_CHANGED, "medals.bin");
						
						Engine.getInstance().show(notificationBody);
					}
				}
				
				if(lastResumeTime != 0L && Config.vipEnabled)
				{
					UnlockFlags.unlock(21);
				}
				
				// Boosts and promotions advance by the full gap even when it is under an hour.
				if(lastResumeTime != 0L && awayTime > 0L)
				{
					// Advance the world by the time spent away
					world.updateBoost(awayTime);
					world.getPromotionList().update(awayTime);
				}
				
				// Gaps over an hour split into whole days and leftover hours; 50 hours gives 2
				// days and 2 hours.
				if(lastResumeTime != 0L && awayTime > 60L * 60L * 1000L)
				{
					long daysAmount = awayTime / (24L * 60L * 60L * 1000L);
					
					int expensesAmount = 0;
					int incomeAmount = 0;
					int newNpcsCount = 0;
					
					// Calculate income and maintenance costs for each day
					if(daysAmount > 0L)
					{
						for(int index = 0; index < daysAmount; index++)
						{
							// Each day costs a tenth of the converted level with a floor of 10,
							// taken from the level before that day's income, so if the converted
							// level is 50, the cost is 5, raised to 10.
							int costForDay = Strings.toFixed(world.getLevel()) / 10;
							
							if(costForDay < 10)
							{
								costForDay = 10;
							}
							
							world.adjustLevel(-costForDay);
							
							expensesAmount -= costForDay;
							incomeAmount += world.collectIncome();
							
							Event[] events = world.getEntities();
							
							// Starts at 1, so entity 0, which the camera later centres on, never
							// gets a visitor here.
							for(int k = 1; k < events.length; k++)
							{
								Event event = events[k];
								
								if(event != null)
								{
									if(!event.inactive && !event.occupied)
									{
										// Just randomly add new npcs
										if(Cache.random.nextInt() % 30 == 0)
										{
											event.spawnVisitor();
											newNpcsCount++;
										}
									}
								}
							}
						}
					}
					
					int hoursAmount = (int)((awayTime - daysAmount * 24L * 60L * 60L * 1000L) / (60L * 60L * 1000L));
					
					if(hoursAmount > 0)
					{
						incomeAmount = incomeAmount + world.collectIncomeScaled(hoursAmount);
					}
					
					// Day and hour income are credited together in one call before the report is
					// built.
					CreditShop.getInstance().addBalance(incomeAmount, Strings.CURRENCY_GEMS);
					
					// Show notification
					Label notificationBody = new Label(Strings.AWAY_REPORT, "currency.bin");
					
					// Show income
					notificationBody.append("^" + new Label(Strings.INCOME) +": " + CreditShop.getInstance().formatPrice(incomeAmount, Strings.CURRENCY_GEMS));
					
					// Show maintenance
					notificationBody.append("^" + new Label(Strings.EXPENSES) + ": " + Strings.fromFixed(expensesAmount) + "&1");
					
					// Show added guests
					notificationBody.append("^" + new Label(Strings.NEW_GUESTS) + ": " + newNpcsCount);
					
					Engine.getInstance().show(notificationBody);
				}
				
				Event firstEvent = world.getEntity(0);
				
				// The camera centres on entity 0 before the cursor tile is updated, then play
				// begins.
				world.centerCameraOn(firstEvent.getX(), firstEvent.getY());
				world.updateCursorTile();
				
				setState(GameScreen2.STATE_PLAY);
			}
		}
		else if (super.currentState == GameScreen2.STATE_PLAY)
		{
			if(trialWarningDialog != null)
			{
				trialWarningDialog.update(deltaTime);
				
				warningTickTimer -= deltaTime;
				
				// The text is rebuilt at most once a second; remaining time comes from the clock,
				// not from summed frame times.
				if(warningTickTimer <= 0 && trialWarningDialog != null)
				{
					warningTickTimer = 1000L;
					
					trialRemainingTime = 10L * 60L * 1000L - System.currentTimeMillis() + trialStartTime;

					int seconds = (int)((trialRemainingTime % (60L * 1000L)) / 1000L);
					String secondsText;
					
					if(seconds < 10)
					{
						secondsText = "0" + String.valueOf(seconds);
					}
					else
					{
						secondsText = String.valueOf(seconds);
					}
					
					Label minuteWindow = new Label(String.valueOf(trialRemainingTime / (60L * 1000L)) + ":" + secondsText + "^");

					Label finalAlertBody = new Label();
					
					finalAlertBody.append(trialWarningHeadText);
					finalAlertBody.append(minuteWindow);
					finalAlertBody.append(trialWarningTailText);
					
					trialWarningDialog.addLine(finalAlertBody);
				}
			}
			
			playTime += deltaTime;
			
			// These checks repeat every frame once each threshold is passed.
			if(playTime >= 1000L * 60L * 3L)
			{
				// 3 minutes
				UnlockFlags.unlock(4);
			}
			
			if(playTime >= 1000L * 60L * 5L)
			{
				// 5 minutes
				UnlockFlags.unlock(22);
			}
			
			if(playTime >= 1000L * 60L * 10L)
			{
				// 10 minutes
				UnlockFlags.unlock(5);
			}
			
			if(Config.touchScreen)
			{
				// A tap on the event icon while a promotion event is active takes precedence over
				// all other touch handling.
				if(world.getPromotionList().isEventActive() && InputRouter.tap.active && Reward.contains(InputRouter.tap.position, world.getEventIconBounds()))
				{
					showPromotion();
				}
				else
				{
					leftHud.tick(deltaTime);
					rightHud.tick(deltaTime);
					
					if(InputRouter.drag.active)
					{
						// Scrolls by the negated drag delta so the map follows the finger.
						world.scroll(-InputRouter.drag.delta.x, -InputRouter.drag.delta.y);
					}
					else if (InputRouter.hold.active)
					{
						// A hold scrolls 10 pixels a frame toward its screen quadrant; a hold
						// right of centre and below it gives (+10, +10), and exactly on centre
						// counts as left or lower.
						if(InputRouter.hold.position.x > Config.screenCenter.x)
					    {
							if(InputRouter.hold.position.y < Config.screenCenter.y)
							{
								world.scroll(+10, -10);
							}
							else
							{
								world.scroll(+10, +10);
							}
					    }
						else
						{
							if(InputRouter.hold.position.y < Config.screenCenter.y)
							{
								world.scroll(-10, -10);
							}
							else
							{
								world.scroll(-10, +10);
							}
						}
					}
					else if (InputRouter.tap.active)
					{
						// The tap's screen position becomes isometric tile coordinates before
						// selection.
						Point isoTilePoint = World.toIsoTile(InputRouter.tap.position);

						selectAt(isoTilePoint.x, isoTilePoint.y);
					}
				}
				
				// Clearing pointer state every frame makes each gesture act once.
				InputRouter.clearPointer();
			}
			else
			{
				idleTime += deltaTime;
				
				// Only while a promotion event is active do digit keys make every visitor react.
				if(world.getPromotionList().isEventActive() && InputRouter.keyPressed && (InputRouter.lastKey == Canvas.KEY_NUM0 || InputRouter.lastKey == Canvas.KEY_NUM1 || InputRouter.lastKey == Canvas.KEY_NUM2 || InputRouter.lastKey == Canvas.KEY_NUM3 || InputRouter.lastKey == Canvas.KEY_NUM4 || InputRouter.lastKey == Canvas.KEY_NUM5 || InputRouter.lastKey == Canvas.KEY_NUM6 || InputRouter.lastKey == Canvas.KEY_NUM7 || InputRouter.lastKey == Canvas.KEY_NUM8 || InputRouter.lastKey == Canvas.KEY_NUM9))
				{
					// Digit keys make all visitors react
					Event[] events = world.getEntities();
					
					for(int index = 0; index < events.length; index++)
					{
						Event event = events[index];
						
						if(event != null)
						{
							if(event instanceof VisitorNpc)
							{
								((VisitorNpc)event).react();
							}
						}
					}
				}
				
				tutorialBox.update();
				
				// Fire opens the promotion and is consumed; otherwise only one direction is
				// handled per frame, checked in the order left, up, right, down.
				if(InputRouter.fire && world.getPromotionList().isEventActive())
				{
					InputRouter.consumeKey();
					
					showPromotion();
				}
				else if(InputRouter.leftPressed)
				{
					if(idleTime > 100L)
					{
						idleTime = 0L;
						world.moveCursorLeft();
					}
				}
				else if (InputRouter.upPressed)
				{
					if(idleTime > 100L)
					{
						idleTime = 0L;
						world.moveCursorUp();
					}
				}
				else if (InputRouter.rightPressed)
				{
					if(idleTime > 100L)
					{
						idleTime = 0L;
						world.moveCursorRight();
					}
				}
				else if (InputRouter.downPressed)
				{
					if(idleTime > 100L)
					{
						idleTime = 0L;
						world.moveCursorDown();
					}
				}
			}
			
			// Markers refresh every 500 ms only while an event is active, and paint draws them
			// only then too.
			if(world.getPromotionList().isEventActive())
			{
				markerTimer += deltaTime;
				
				if(markerTimer >= 500L)
				{
					updateEdgeMarkers();
					markerTimer = 0L;
				}
			}
			
			world.update(deltaTime);
			
			requestRepaint();
		}
		else if (super.currentState == GameScreen2.STATE_PROMOTION)
		{
			// Promotion and chooser states keep the world running behind their menus.
			promotionMenu.update(deltaTime);
			world.update(deltaTime);
			
			requestRepaint();
		}
		else if (super.currentState == GameScreen2.STATE_CHOOSER)
		{
			packMenu.update(deltaTime);
			world.update(deltaTime);
			
			requestRepaint();
		}
		else if (super.currentState == GameScreen2.STATE_MENU)
		{
			menuScreen.update(deltaTime);
			
			if(menuScreen.needsRepaint())
			{
				requestRepaint();
			}
			
			if (menuScreen.closed)
			{
				// Quitting reuses the ACTION_BACK path, which saves and closes this screen.
				if(menuScreen.isQuitSelected())
				{
					quitToList = true;
					onAction(this, ACTION_BACK);
				}
				else
				{
					setState(GameScreen2.STATE_PLAY);
				}
			}
		}
		else if (super.currentState == GameScreen2.STATE_CARD)
		{
			currentPopup.update(deltaTime);
			
			if (currentPopup.closed)
			{
				setState(GameScreen2.STATE_PLAY);
			}
			
			if(currentPopup.needsRepaint())
			{
				requestRepaint();
			}
		}
		else if (super.currentState == GameScreen2.STATE_SHOP)
		{
			shopScreen.update(deltaTime);
			
			if (shopScreen.closed)
			{
				setState(GameScreen2.STATE_PLAY);
			}
			
			if(shopScreen.needsRepaint())
			{
				requestRepaint();
			}
		}
		
		// Autosave every 180 s and cache cleanup every 20 s run in every state except loading.
		if(super.currentState != STATE_LOADING)
		{
			autosaveTimer += deltaTime;
			
			if(autosaveTimer >= 180L * 1000L)
			{
				// Autosave every 3 minutes
				Midlet.saveState();
				
				autosaveTimer = 0L;
			}
			
			cleanupTimer += deltaTime;
			
			if(cleanupTimer >= 20L * 1000L)
			{
				Cache.cleanup();
				
				cleanupTimer = 0;
			}
		}
	}
	
	private static int markerInset = -1;
	/**
	 * A slot at (-1, -1) is unused and skipped by paint.
	 */
	private static Point[] edgeMarkers = null;
	private static long markerTimer = 0;
	
	/**
	 * Places screen edge markers pointing at visitors that need attention outside the view
	 */
	private void updateEdgeMarkers()
	{
		Event[] events = world.getEntities();
		
		int markerCount = 0;
		
		for (int index = 0; index < edgeMarkers.length; index++)
		{
			edgeMarkers[index].x = -1;
			edgeMarkers[index].y = -1;
		}
		
		for(int index = 0; index < events.length; index++)
		{
			if(events[index] != null)
			{
				if(events[index] instanceof VisitorNpc)
				{
					if(((VisitorNpc)events[index]).needsAttention() && !World.isNearViewport((VisitorNpc)events[index]))
					{
						int xDifference = world.getCenterX() - events[index].getX();
						int yDifference = world.getCenterY() - events[index].getY();
						
						if(Math.abs(xDifference) > Math.abs(yDifference))
						{
							if(xDifference > 0)
							{
								edgeMarkers[markerCount].x = markerInset;
								
								if(yDifference == 0)
								{
									edgeMarkers[markerCount].y = Config.screenCenter.y;
								}
								else
								{
									int mfactor = Math.abs(Strings.toFixed(Config.screenCenter.x) / Math.abs(xDifference));
									
									edgeMarkers[markerCount].y = Config.screenCenter.y - Strings.fromFixed(yDifference * mfactor);
								}
							}
							else
							{
								edgeMarkers[markerCount].x = Config.screen.width - markerInset;
								
								if(yDifference == 0)
								{
									edgeMarkers[markerCount].y = Config.screenCenter.y;
								}
								else
								{
									int mfactor = Math.abs(Strings.toFixed(Config.screenCenter.x) / Math.abs(xDifference));
									
									edgeMarkers[markerCount].y = Config.screenCenter.y - Strings.fromFixed(yDifference * mfactor);
								}
							}
						}
						else
						{
							if(yDifference > 0)
							{
								edgeMarkers[markerCount].y = markerInset;
								
								if(xDifference == 0)
								{
									edgeMarkers[markerCount].x = Config.screenCenter.x;
								}
								else
								{
									int mfactor = Math.abs(Strings.toFixed(Config.screenCenter.y) / Math.abs(yDifference));
									
									edgeMarkers[markerCount].x = Config.screenCenter.x - Strings.fromFixed(xDifference * mfactor);
								}
							}
							else
							{
								edgeMarkers[markerCount].y = Config.screen.height - markerInset;
								
								if(xDifference == 0)
								{
									edgeMarkers[markerCount].x = Config.screenCenter.x;
								}
								else
								{
									int mfactor = Math.abs(Strings.toFixed(Config.screenCenter.y) / Math.abs(yDifference));
									
									edgeMarkers[markerCount].x = Config.screenCenter.x - Strings.fromFixed(xDifference * mfactor);
								}
							}
						}
						
						// On key devices markers are kept above the tutorial box at the bottom.
						if(!Config.touchScreen)
						{
							edgeMarkers[markerCount].y = Math.min(edgeMarkers[markerCount].y, Config.screen.height - TutorialBox.getHeight());
						}
						
						markerCount++;
						
						// Filling all 20 slots ends the scan; further visitors get no marker.
						if(markerCount == edgeMarkers.length)
						{
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilt by every showPromotion call.
	 */
	private static Menu promotionMenu = null;
	
	private void showPromotion()
	{
		Promotion promotion = world.getPromotionList().getPromotion();
		
		promotionMenu = new Menu(this, new Label(promotion.id));
		promotionMenu.setLeftCommand(Strings.MESSAGE_OK, 42, ACTION_PROMOTION_OK);
		
		promotionMenu.add(new TextItem("second_icon_pack.bin", 4, new Label(new Label(Strings.DURATION) + ": " + promotion.formatValue() + " " + new Label(Strings.DAYS)), 1));
		promotionMenu.add(new TextItem("second_icon_pack.bin", 5, new Label(new Label(Strings.INCOME) + ": " + (promotion.formatPercent())), 1));
		
		// The requirement row and icon frame follow level 0 to 3; any other level adds no
		// requirement row.
		if(promotion.level == 0)
		{
			promotionMenu.add(new TextItem("second_icon_pack.bin", 0, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.BLOOD)), 1));
		}
		else if(promotion.level == 1)
		{
			promotionMenu.add(new TextItem("second_icon_pack.bin", 1, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.DOCUMENT)), 1));
		}
		else if(promotion.level == 2)
		{
			promotionMenu.add(new TextItem("second_icon_pack.bin", 2, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.WARRANT)), 1));
		}
		else if(promotion.level == 3)
		{
			promotionMenu.add(new TextItem("second_icon_pack.bin", 3, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.KEY)), 1));
		}
		
		promotionMenu.build();
		
		setState(STATE_PROMOTION);
	}
	
	private void selectAt(final int targetX, final int targetY)
	{
		// Coordinates are tile coordinates from a tap or the cursor.
		selectedIndices = world.getEntitiesAt(targetX, targetY);

		if(selectedIndices.length == 0)
		{
			return;
		}
		
		/**
		 * Normal map interaction
		 */
		if(!world.getPromotionList().isEventActive())
		{
			Event event = null;
			
			/**
			 * Process icon events and visitors
			 */
			if(selectedIndices.length == 1)
			{
				event = world.getEntity(selectedIndices[0]);
				
				if(event instanceof VisitorNpc)
				{
					currentPopup = new VisitorsScreen((VisitorNpc)event, world);
				}
				else
				{
					if(event instanceof FightEvent)
					{
						return;
					}
					
					if(event.hasAction)
					{
						event.performAction();
						return;
					}
					else
					{
						currentPopup = new ScreenDialog(world, event);
					}
				}
				
				currentPopup.start();
				
				setState(GameScreen2.STATE_CARD);
				
				return;
			}
			else
			{
				// Among several entities, the first FightEvent or action entity in index order
				// ends the selection; only if none is found does the chooser open.
				for(int index = 0; index < selectedIndices.length; index++)
				{
					event = world.getEntity(selectedIndices[index]);
					
					if(event instanceof FightEvent)
					{
						return;
					}
					
					if(event.hasAction)
					{
						event.performAction();
						return;
					}
				}
			}
			
			// Rows are added in selectedIndices order, so ACTION_PICK's row index maps straight
			// back to an entity.
			packMenu = new IconPackMenu(this);
			
			for(int index = 0; index < selectedIndices.length; index++)
			{
				packMenu.addItem(new Label(ItemFactory.getNameId(world.getEntity(selectedIndices[index]).type, variant)), ACTION_PICK);
			}
			
			packMenu.setLeftCommand(Strings.BACK_LABEL, 42, ACTION_CANCEL);
			
			setState(GameScreen2.STATE_CHOOSER);
		}
		else
		{
			// During an event, activating one of the listed item kinds makes visitors on each tile
			// of its footprint react.
			for(int index = 0; index < selectedIndices.length; index++)
			{
				Event event = world.getEntity(selectedIndices[index]);
				
				if(event instanceof UpgradedDanceFloor || (event instanceof DanceFloor || event instanceof BasicToggleBlock || event instanceof ToggleBlock || event instanceof DanceMachine || event instanceof Attraction || event instanceof Amenity || event instanceof Facility || event instanceof DanceScene || event instanceof ToggleBlock2 || event instanceof KaraokeToggle || event instanceof KaraokeToggle2 || event instanceof BubbleMachine || event instanceof LightMachineEntity || event instanceof JunglePool || event instanceof HookahItem || event instanceof JungleFountain || event instanceof Spacesuit || event instanceof Ufo || event instanceof KaraokeToggle3 || event instanceof CakeBoard || event instanceof FireshowEvent))
				{
					// Tile and span are copied first because event is reused below for the
					// visitors found; a 2 by 1 item at (4, 6) checks tiles (4, 6) and (5, 6).
					byte tileX = event.tileX;
					byte tileY = event.tileY;
					
					byte spanW = event.sizeX;
					byte spanH = event.sizeY;

					// Visitors on and around the activated item react to it
					for(int blockX = tileX; blockX < tileX + spanW; blockX++)
					{
						for(int blockY = tileY; blockY < tileY + spanH; blockY++)
						{
							int[] around = World.getItemIdsAt(blockX, blockY);

							for(int idx = 0; idx < around.length; idx++)
							{
								event = world.getEntity(around[idx]);
								
								if(event instanceof VisitorNpc)
								{
									((VisitorNpc)event).react();
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onAction(final Object sender, final int code)
	{
		if (code == ACTION_BACK)
		{
			// The time is recorded before saving so the saved state includes it; closed then hands
			// control back.
			lastResumeTime = System.currentTimeMillis();
			
			Midlet.saveState();
			closed = true;
		}
		else if (code == ACTION_MENU)
		{
			menuScreen.start();
			setState(GameScreen2.STATE_MENU);
		}
		else if (code == ACTION_SELECT)
		{
			Point cursorPoint = world.getCursor();
			selectAt(cursorPoint.x, cursorPoint.y);
		}
		else if (code == ACTION_PICK)
		{
			int selectedIndex = packMenu.getSelectedIndex();
			// selectedIndices still holds the tile selection that built the chooser.
			int itemIndex = selectedIndices[selectedIndex];
			
			Event event = world.getEntity(itemIndex);
			
			if(event instanceof VisitorNpc)
			{
				currentPopup = new VisitorsScreen((VisitorNpc)event, world);
			}
			else
			{
				currentPopup = new ScreenDialog(world, event);
			}
			
			currentPopup.start();
			
			setState(GameScreen2.STATE_CARD);
		}
		else if (code == ACTION_CANCEL)
		{
			setState(GameScreen2.STATE_PLAY);
		}
		else if (code == ACTION_PROMOTION_OK)
		{
			setState(GameScreen2.STATE_PLAY);
		}
		else if (code == ACTION_CLOSE)
		{
			trialWarningDialog = null;
		}
		else if (code == ACTION_WARN)
		{
			trialWarningDialog = null;
			
			// Opening the shop from the warning also dismisses the dialog.
			shopScreen = CreditShop.getInstance();
			
			shopScreen.start();
			
			setState(GameScreen2.STATE_SHOP);
		}
	}
	
	/**
	 * Writes opened, world, menu, lastResumeTime and an optional title; load reads the same order,
	 * so any change must be made in both.
	 */
	public void save(final DataOutputStream out) throws IOException
	{
		out.writeBoolean(opened);
		
		world.save(out);
		menuScreen.save(out);
		
		out.writeLong(lastResumeTime);
		
		if(titleText != null)
		{
			out.writeBoolean(true);
			out.writeUTF(titleText);
		}
		else
		{
			out.writeBoolean(false);
		}
	}
	
	public void load(final DataInputStream in, byte version) throws IOException
	{
		opened = in.readBoolean();
		
		world.load(in, version);
		menuScreen.load(in, version);
		
		lastResumeTime = in.readLong();
		
		// When no title was saved, the current titleText is kept as it is.
		if(in.readBoolean())
		{
			titleText = in.readUTF();
		}
	}
	
	/**
	 * Mirrors onUpdate's states; overlay states draw the world and HUD beneath their menu, while
	 * loading, menu and card draw only their own screen.
	 */
	@Override
	protected void paint(final Graphics graphics)
	{
		if (super.currentState == GameScreen2.STATE_LOADING)
		{
			loadingScreen.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_PLAY)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			if(Config.touchScreen)
			{
				leftHud.paintHud(graphics);
				rightHud.paintHud(graphics);
			}
			else
			{
				tutorialBox.paint(graphics);
			}
			
			if(world.getPromotionList().isEventActive())
			{
				// The shared icon sprite's frame, flip and position are changed here for each
				// marker drawn.
				AnimatedSprite sprite = Cache.icons;
				
				sprite.frame = 56;
				sprite.flip = Sprite.TRANS_NONE;
				
				for(int index = 0; index < edgeMarkers.length; index++)
				{
					if(edgeMarkers[index].x != -1 || edgeMarkers[index].y != -1)
					{
						sprite.position.set(edgeMarkers[index]);
					
						sprite.paint(graphics);
					}
				}
			}
			
			// The countdown dialog draws last so it stays on top of the play view.
			if(trialWarningDialog != null)
			{
				// State bar
				Background.paint(graphics);
				
				trialWarningDialog.paint(graphics);
			}
		}
		else if (super.currentState == GameScreen2.STATE_CHOOSER)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			packMenu.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_MENU)
		{
			menuScreen.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_CARD)
		{
			currentPopup.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_PROMOTION)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			promotionMenu.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_SHOP)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			shopScreen.paint(graphics);
		}
	}
}
