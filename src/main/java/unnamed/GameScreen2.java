package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import phone.Midlet;

public final class GameScreen2 extends AbstractScreen implements Callback
{
	private int variant = 0;
	private boolean finished = false;
	private String titleText = null;
	
	/*
	 * One sequential counter for all state constants.
	 */
	private static int stateCounter = 0;
	
	private static int STATE_INTRO = stateCounter++;
	private static int STATE_PLAY = stateCounter++;
	private static int STATE_MENU = stateCounter++;
	private static int STATE_BATTLE = stateCounter++;
	private static int STATE_ITEM = stateCounter++;
	private static int STATE_PACK = stateCounter++;
	
	private static int STATE_SHOP = stateCounter++;
	
	/*
	 * One sequential counter for all action constants.
	 */
	private static int actionCounter = 0;
	
	private static final int ACTION_START = actionCounter++;
	private static final int ACTION_SELECT = actionCounter++;
	private static final int ACTION_CONFIRM = actionCounter++;
	private static final int ACTION_PLACE = actionCounter++;
	private static final int ACTION_CANCEL = actionCounter++;
	private static final int ACTION_DETAIL = actionCounter++;
	private static final int ACTION_WARN = actionCounter++;
	private static final int ACTION_CLOSE = actionCounter++;
	
	private long lastResumeTime = 0L;
	
	private World world = null;
	private IconShopScreen cursorController = null;
	
	private static VisitorScreen introScreen = null;
	private static AbstractScreen currentPopup = null;
	private CreditShop shopScreen;
	
	public static long firstLaunchTime = 0L;
	
	public static boolean trialWarningShown = false;
	public static long trialStartTime;
	private static long trialRemainingTime;
	
	private static long warningTickTimer = 1000L;
	
	private static Dialog trialWarningDialog = null;
	private static Label trialWarningHeadText = null;
	private static Label trialWarningTailText = null;
	
	private static int[] selectedIndices = null;
	
	private static IconPackMenu packMenu = null;
	private static Background leftHud = null;
	private static Background rightHud = null;
	private static TutorialBox tutorialBox = null;
	
	private static long idleTime = 0;
	
	public static boolean isGameOver()
	{
		return gameOver;
	}
	
	private static boolean gameOver = false;
	private static long playTime = 0;
	private static long autosaveTimer = 0;
	private static long hintTimer = 0;
	
	public GameScreen2(final int variant)
	{
		super();
		
		this.variant = variant;
		
		world = new World(this.variant);
		cursorController = new IconShopScreen(world);
		
		if(hitZones == null)
		{
			hitZones = new Point[20];
			
			for(int index = 0; index < hitZones.length; index++)
			{
				hitZones[index] = new Point();
			}
		}
		
		applyTarget();
	}
	
	@Override
	public void applyTarget()
	{
		titleText = null;
		finished = false;
		
		world.reset();
		cursorController.applyTarget();
		
		for(int index = 0; index < hitZones.length; index++)
		{
			hitZones[index].clear();
		}
		
		moveTimer = 0;
	}
	
	@Override
	public boolean isDone()
	{
		return finished;
	}
	
	/**
	 * Marks the game as finished
	 */
	public void finish()
	{
		if(!finished)
		{
			finished = true;
			world.addMoney(Strings.toFixed(100));
		}
	}
	
	@Override
	public int getLevel()
	{
		return world.getLevel();
	}
	
	@Override
	public int getCoins()
	{
		PlayerInfo playerInfo = world.getPlayerInfo();
		
		return playerInfo.coins;
	}
	
	@Override
	public int getTotalScore()
	{
		int scoresTotal = 0;
		
		scoresTotal += 10 * world.getLevel();
		
		if(world.hasEntity(EntityType.SPECIAL, 0))
		{
			scoresTotal += 1000;
		}
		
		Clock clock = world.getClock();
		
		scoresTotal += 100 * clock.days;
		
		PlayerInfo playerInfo = world.getPlayerInfo();
		
		scoresTotal += 300 * playerInfo.coins;
		
		return scoresTotal;
	}
	
	/**
	 * Shows the intro screen
	 */
	public void start()
	{
		introScreen = VisitorScreen.getInstance();
		
		/*
		 * Setting content
		 */
		VisitorScreen.applyTarget();
		
		VisitorScreen.logMessage(Strings.RESOURCES_BASE);
		VisitorScreen.logMessage(Strings.RESOURCES_SHARED);
		
		if(Config.vipEnabled)
		{
			VisitorScreen.logMessage("universal_vip_erotic.bin");
		}
		
		if(variant == 0)
		{
			VisitorScreen.logMessage(Strings.VARIANT_0_RESOURCES);
		}
		else if(variant == 1)
		{
			VisitorScreen.logMessage(Strings.VARIANT_1_RESOURCES);
		}
		else
		{
			VisitorScreen.logMessage(Strings.OTHER_VARIANT_RESOURCES);
		}
		
		introScreen.start();
		
		gameOver = false;
		
		enterState(STATE_INTRO);
	}
	
	@Override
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
	
	@Override
	public void setTitle(final String aTitle)
	{
		titleText = aTitle;
	}
	
	@Override
	protected void update(final long deltaTime)
	{
		if (super.currentFrame == GameScreen2.STATE_INTRO)
		{
			introScreen.tick(deltaTime);
			
			if(introScreen.needsRepaint())
			{
				requestRepaint();
			}
			
			if (introScreen.closed)
			{
				// Restart play timer
				playTime = 0;
				
				world.prepare();
				cursorController.prepare();
				
				if(Config.touchScreen)
				{
					leftHud = new Background(Cache.icons, 42, this, ACTION_START);
					int deltaY = Config.screen.height - leftHud.bounds.height - 3;
					leftHud.setPosition(3, deltaY);
					
					rightHud = new Background(Cache.icons, 46, this, ACTION_CONFIRM);
					int deltaX = Config.screen.width - rightHud.bounds.width - 3;
					deltaY = Config.screen.height - rightHud.bounds.height - 3;
					rightHud.setPosition(deltaX, deltaY);
				}
				else
				{
					tutorialBox = new TutorialBox(this);
					
					tutorialBox.setLeftButton(new Label(Strings.BACK), ACTION_START);
					tutorialBox.setCenterButton(new Label(), ACTION_SELECT);
					tutorialBox.setRightButton(new Label(Strings.MENU), ACTION_CONFIRM);
				}
				
				if(zoneOffset == -1)
				{
					zoneOffset = (Cache.icons.getFrameBounds(56).width >> 1) + 2;
				}
				
				autosaveTimer = 0;
				hintTimer = 0;
				
				UnlockFlags.unlock(0);
				
				long currentTime = System.currentTimeMillis();
				long timeFrame = currentTime - lastResumeTime;
				
				if(lastResumeTime == 0L)
				{
					firstLaunchTime = currentTime;
				}
				
				// Five days after the first launch a ten minute countdown warning is shown
				if(!trialWarningShown && currentTime - firstLaunchTime >= 5L * 24L * 3600L * 1000L)
				{
					trialWarningShown = true;
					firstLaunchTime = currentTime;
					trialStartTime = firstLaunchTime;
					trialWarningDialog = new Dialog(this, 0);
					CreditShop.hintPendingFlag = false;
					
					trialWarningHeadText = new Label(Strings.TRIAL_WARNING_HEAD);
					trialWarningTailText = new Label(Strings.TRIAL_WARNING_TAIL);
					
					trialRemainingTime = 10L * 60L * 1000L - currentTime + trialStartTime;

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
					
					trialWarningDialog.setText(finalAlertBody);
					
					trialWarningDialog.setLeftButton(new Label(Strings.SHOP), ACTION_WARN);
					trialWarningDialog.setRightButton(new Label(Strings.CLOSE), ACTION_CLOSE);
					
					trialWarningDialog.show();
				}
				
				if(timeFrame < 0L)
				{
					timeFrame = 0L;
					
					if(!FontBank.isFlagSet(7))
					{
						FontBank.setFlag(7, true);
						
						// Show notification
						Label notificationBody = new Label(Strings.CLOCK_CHANGED, "medals.bin");
						
						Notifications.getInstance().show(notificationBody);
					}
				}
				
				if(lastResumeTime != 0L && Config.vipEnabled)
				{
					UnlockFlags.unlock(21);
				}
				
				if(lastResumeTime != 0L && timeFrame > 0L)
				{
					// Advance the world by the time spent away
					world.advanceTime(timeFrame);
					world.getClock().advance(timeFrame);
				}
				
				if(lastResumeTime != 0L && timeFrame > 60L * 60L * 1000L)
				{
					long daysAmount = timeFrame / (24L * 60L * 60L * 1000L);
					
					int expensesAmount = 0;
					int incomeAmount = 0;
					int newNpcsCount = 0;
					
					// Calculate income and maintenance costs for each day
					if(daysAmount > 0L)
					{
						for(int index = 0; index < daysAmount; index++)
						{
							int costForDay = Strings.toFixed(world.getLevel()) / 10;
							
							if(costForDay < 10)
							{
								costForDay = 10;
							}
							
							world.addMoney(-costForDay);
							
							expensesAmount -= costForDay;
							incomeAmount += world.getDailyIncome();
							
							Event[] events = world.getEntities();
							
							for(int k = 1; k < events.length; k++)
							{
								Event event = events[k];
								
								if(event != null)
								{
									if(event.enabled && !event.occupied)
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
					
					int hoursAmount = (int)((timeFrame - daysAmount * 24L * 60L * 60L * 1000L) / (60L * 60L * 1000L));
					
					if(hoursAmount > 0)
					{
						incomeAmount = incomeAmount + world.getIncomeForHours(hoursAmount);
					}
					
					// Show notification
					Label notificationBody = new Label(Strings.AWAY_REPORT, "currency.bin");
					
					// Show income
					notificationBody.addLine("^" + new Label(Strings.INCOME) +": " + CreditShop.getInstance().formatMoney(incomeAmount, Strings.MONEY_FORMAT));
					
					// Show maintenance
					notificationBody.addLine("^" + new Label(Strings.EXPENSES) + ": " + Strings.fromFixed(expensesAmount) + "&1");
					
					// Show added guests
					notificationBody.addLine("^" + new Label(Strings.NEW_GUESTS) + ": " + newNpcsCount);
					
					Notifications.getInstance().show(notificationBody);
				}
				
				Event firstEvent = world.getEntity(0);
				
				world.centerOn(firstEvent.getX(), firstEvent.getY());
				world.updateView();
				
				setState(GameScreen2.STATE_PLAY);
			}
		}
		else if (super.currentFrame == GameScreen2.STATE_PLAY)
		{
			if(trialWarningDialog != null)
			{
				trialWarningDialog.tick(deltaTime);
				
				warningTickTimer -= deltaTime;
				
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
					
					trialWarningDialog.setText(finalAlertBody);
				}
			}
			
			playTime += deltaTime;
			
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
				if(world.getClock().isEventActive() && InputRouter.tap.active && Reward.contains(InputRouter.tap.position, world.getEventIconBounds()))
				{
					showPromotion();
				}
				else
				{
					leftHud.tick(deltaTime);
					rightHud.tick(deltaTime);
					
					if(InputRouter.drag.active)
					{
						world.scroll(-InputRouter.drag.delta.x, -InputRouter.drag.delta.y);
					}
					else if (InputRouter.hold.active)
					{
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
						Point isoTilePoint = World.toIsoTile(InputRouter.tap.position);

						selectAt(isoTilePoint.x, isoTilePoint.y);
					}
				}
				
				InputRouter.clearPointer();
			}
			else
			{
				idleTime += deltaTime;
				
				if(world.getClock().isEventActive() && InputRouter.keyPressed && (InputRouter.keyCode == 48 || InputRouter.keyCode == 49 || InputRouter.keyCode == 50 || InputRouter.keyCode == 51 || InputRouter.keyCode == 52 || InputRouter.keyCode == 53 || InputRouter.keyCode == 54 || InputRouter.keyCode == 55 || InputRouter.keyCode == 56 || InputRouter.keyCode == 57))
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
								VisitorNpc npc = (VisitorNpc)event;
								
								npc.react();
							}
						}
					}
				}
				
				tutorialBox.update();
				
				if(InputRouter.firePressed && world.getClock().isEventActive())
				{
					InputRouter.clearKeys();
					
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
			
			if(world.getClock().isEventActive())
			{
				moveTimer += deltaTime;
				
				if(moveTimer >= 500L)
				{
					updateHitZones();
					moveTimer = 0L;
				}
			}
			
			world.update(deltaTime);
			
			requestRepaint();
		}
		else if (super.currentFrame == GameScreen2.STATE_PACK)
		{
			iconPackMenu.tick(deltaTime);
			world.update(deltaTime);
			
			requestRepaint();
		}
		else if (super.currentFrame == GameScreen2.STATE_BATTLE)
		{
			packMenu.tick(deltaTime);
			world.update(deltaTime);
			
			requestRepaint();
		}
		else if (super.currentFrame == GameScreen2.STATE_MENU)
		{
			cursorController.tick(deltaTime);
			
			if(cursorController.needsRepaint())
			{
				requestRepaint();
			}
			
			if (cursorController.closed)
			{
				if(cursorController.isQuitSelected())
				{
					gameOver = true;
					onAction(this, ACTION_START);
				}
				else
				{
					setState(GameScreen2.STATE_PLAY);
				}
			}
		}
		else if (super.currentFrame == GameScreen2.STATE_ITEM)
		{
			currentPopup.tick(deltaTime);
			
			if (currentPopup.closed)
			{
				setState(GameScreen2.STATE_PLAY);
			}
			
			if(currentPopup.needsRepaint())
			{
				requestRepaint();
			}
		}
		else if (super.currentFrame == GameScreen2.STATE_SHOP)
		{
			shopScreen.tick(deltaTime);
			
			if (shopScreen.closed)
			{
				setState(GameScreen2.STATE_PLAY);
			}
			
			if(shopScreen.needsRepaint())
			{
				requestRepaint();
			}
		}
		
		if(super.currentFrame != STATE_INTRO)
		{
			autosaveTimer += deltaTime;
			
			if(autosaveTimer >= 180L * 1000L)
			{
				// Autosave every 3 minutes
				Midlet.saveState();
				
				autosaveTimer = 0L;
			}
			
			hintTimer += deltaTime;
			
			if(hintTimer >= 20L * 1000L)
			{
				Cache.cleanup();
				
				hintTimer = 0;
			}
		}
	}
	
	private static int zoneOffset = -1;
	private static Point[] hitZones = null;
	private static long moveTimer = 0;
	
	/**
	 * Places screen edge markers pointing at visitors that need attention outside the view
	 */
	private void updateHitZones()
	{
		Event[] events = world.getEntities();
		
		int targetIndex = 0;
		
		for (int index = 0; index < hitZones.length; index++)
		{
			hitZones[index].x = -1;
			hitZones[index].y = -1;
		}
		
		for(int index = 0; index < events.length; index++)
		{
			if(events[index] != null)
			{
				if(events[index] instanceof VisitorNpc)
				{
					if(((VisitorNpc)events[index]).needsAttention() && !World.isNearViewport((VisitorNpc)events[index]))
					{
						int xDifference = world.getViewX() - events[index].getX();
						int yDifference = world.getViewY() - events[index].getY();
						
						if(Math.abs(xDifference) > Math.abs(yDifference))
						{
							if(xDifference > 0)
							{
								hitZones[targetIndex].x = zoneOffset;
								
								if(yDifference == 0)
								{
									hitZones[targetIndex].y = Config.screenCenter.y;
								}
								else
								{
									int mfactor = Math.abs(Strings.toFixed(Config.screenCenter.x) / Math.abs(xDifference));
									
									hitZones[targetIndex].y = Config.screenCenter.y - Strings.fromFixed(yDifference * mfactor);
								}
							}
							else
							{
								hitZones[targetIndex].x = Config.screen.width - zoneOffset;
								
								if(yDifference == 0)
								{
									hitZones[targetIndex].y = Config.screenCenter.y;
								}
								else
								{
									int mfactor = Math.abs(Strings.toFixed(Config.screenCenter.x) / Math.abs(xDifference));
									
									hitZones[targetIndex].y = Config.screenCenter.y - Strings.fromFixed(yDifference * mfactor);
								}
							}
						}
						else
						{
							if(yDifference > 0)
							{
								hitZones[targetIndex].y = zoneOffset;
								
								if(xDifference == 0)
								{
									hitZones[targetIndex].x = Config.screenCenter.x;
								}
								else
								{
									int mfactor = Math.abs(Strings.toFixed(Config.screenCenter.y) / Math.abs(yDifference));
									
									hitZones[targetIndex].x = Config.screenCenter.x - Strings.fromFixed(xDifference * mfactor);
								}
							}
							else
							{
								hitZones[targetIndex].y = Config.screen.height - zoneOffset;
								
								if(xDifference == 0)
								{
									hitZones[targetIndex].x = Config.screenCenter.x;
								}
								else
								{
									int mfactor = Math.abs(Strings.toFixed(Config.screenCenter.y) / Math.abs(yDifference));
									
									hitZones[targetIndex].x = Config.screenCenter.x - Strings.fromFixed(xDifference * mfactor);
								}
							}
						}
						
						if(!Config.touchScreen)
						{
							hitZones[targetIndex].y = Math.min(hitZones[targetIndex].y, Config.screen.height - TutorialBox.getHeight());
						}
						
						targetIndex++;
						
						if(targetIndex == hitZones.length)
						{
							return;
						}
					}
				}
			}
		}
	}
	
	private static IconPackScreen iconPackMenu = null;
	
	private void showPromotion()
	{
		Promotion promotion = world.getClock().getPromotion();
		
		iconPackMenu = new IconPackScreen(this, new Label(promotion.name));
		iconPackMenu.addButton(Strings.OK, 42, ACTION_DETAIL);
		
		iconPackMenu.addItem(new TextItem("second_icon_pack.bin", 4, new Label(new Label(Strings.DURATION) + ": " + promotion.getDuration() + " " + new Label(Strings.DAYS)), 1));
		iconPackMenu.addItem(new TextItem("second_icon_pack.bin", 5, new Label(new Label(Strings.INCOME) + ": " + (promotion.getIncome())), 1));
		
		if(promotion.kind == 0)
		{
			iconPackMenu.addItem(new TextItem("second_icon_pack.bin", 0, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.BLOOD)), 1));
		}
		else if(promotion.kind == 1)
		{
			iconPackMenu.addItem(new TextItem("second_icon_pack.bin", 1, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.DOCUMENT)), 1));
		}
		else if(promotion.kind == 2)
		{
			iconPackMenu.addItem(new TextItem("second_icon_pack.bin", 2, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.WARRANT)), 1));
		}
		else if(promotion.kind == 3)
		{
			iconPackMenu.addItem(new TextItem("second_icon_pack.bin", 3, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.KEY)), 1));
		}
		
		iconPackMenu.start();
		
		setState(STATE_PACK);
	}
	
	private void selectAt(final int targetX, final int targetY)
	{
		selectedIndices = world.getEntitiesAt(targetX, targetY);

		if(selectedIndices.length == 0)
		{
			return;
		}
		
		/**
		 * Normal map interaction
		 */
		if(!world.getClock().isEventActive())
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
				
				setState(GameScreen2.STATE_ITEM);
				
				return;
			}
			else
			{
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
			
			packMenu = new IconPackMenu(this);
			
			for(int index = 0; index < selectedIndices.length; index++)
			{
				packMenu.addItem(EntityType.getName(((Event)world.getEntity(selectedIndices[index])).type, variant), ACTION_PLACE);
			}
			
			packMenu.addButton(Strings.BACK, 42, ACTION_CANCEL);
			
			setState(GameScreen2.STATE_BATTLE);
		}
		else
		{
			for(int index = 0; index < selectedIndices.length; index++)
			{
				Event event = world.getEntity(selectedIndices[index]);
				
				if(event instanceof DjBooth || (event instanceof DanceFloor || event instanceof Jukebox || event instanceof ToggleBlock || event instanceof FoamMachine || event instanceof SmokeMachine || event instanceof LaserShow || event instanceof MirrorBall || event instanceof Stage || event instanceof PhotoBooth || event instanceof KaraokeToggle || event instanceof KaraokeToggle2 || event instanceof BubbleMachine || event instanceof LightMachineEntity || event instanceof Aquarium || event instanceof HookahItem || event instanceof Fountain || event instanceof Spacesuit || event instanceof ConfettiCannon || event instanceof Piano || event instanceof CakeBoard || event instanceof FireshowEvent))
				{
					byte sizeX = event.tileX;
					byte sizeY = event.tileY;
					
					byte spanW = event.width;
					byte spanH = event.height;

					// Visitors on and around the activated item react to it
					for(int blockX = sizeX; blockX < sizeX + spanW; blockX++)
					{
						for(int blockY = sizeY; blockY < sizeY + spanH; blockY++)
						{
							int[] around = World.getTilesAround(blockX, blockY);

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
		if (code == ACTION_START)
		{
			lastResumeTime = System.currentTimeMillis();
			
			Midlet.saveState();
			closed = true;
		}
		else if (code == ACTION_CONFIRM)
		{
			cursorController.start();
			setState(GameScreen2.STATE_MENU);
		}
		else if (code == ACTION_SELECT)
		{
			Point cursorPoint = world.getCursor();
			selectAt(cursorPoint.x, cursorPoint.y);
		}
		else if (code == ACTION_PLACE)
		{
			int selectedIndex = packMenu.getSelectedIndex();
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
			
			setState(GameScreen2.STATE_ITEM);
		}
		else if (code == ACTION_CANCEL)
		{
			setState(GameScreen2.STATE_PLAY);
		}
		else if (code == ACTION_DETAIL)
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
			
			shopScreen = CreditShop.getInstance();
			
			shopScreen.start();
			
			setState(GameScreen2.STATE_SHOP);
		}
	}
	
	@Override
	public void save(final DataOutputStream out) throws IOException
	{
		out.writeBoolean(finished);
		
		world.save(out);
		cursorController.save(out);
		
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
	
	@Override
	public void load(final DataInputStream in, byte version) throws IOException
	{
		finished = in.readBoolean();
		
		world.load(in, version);
		cursorController.load(in, version);
		
		lastResumeTime = in.readLong();
		
		if(in.readBoolean())
		{
			titleText = in.readUTF();
		}
	}
	
	@Override
	protected void draw(final Graphics graphics)
	{
		if (super.currentFrame == GameScreen2.STATE_INTRO)
		{
			introScreen.paint(graphics);
		}
		else if (super.currentFrame == GameScreen2.STATE_PLAY)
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
			
			if(world.getClock().isEventActive())
			{
				Sprite sprite = Cache.icons;
				
				sprite.frame = 56;
				sprite.animationStep = 0;
				
				for(int index = 0; index < hitZones.length; index++)
				{
					if(hitZones[index].x != -1 || hitZones[index].y != -1)
					{
						sprite.bounds.setPosition(hitZones[index]);
					
						sprite.paint(graphics);
					}
				}
			}
			
			if(trialWarningDialog != null)
			{
				// State bar
				Overlay.paintStateBar(graphics);
				
				trialWarningDialog.paint(graphics);
			}
		}
		else if (super.currentFrame == GameScreen2.STATE_BATTLE)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			packMenu.paint(graphics);
		}
		else if (super.currentFrame == GameScreen2.STATE_MENU)
		{
			cursorController.paint(graphics);
		}
		else if (super.currentFrame == GameScreen2.STATE_ITEM)
		{
			currentPopup.paint(graphics);
		}
		else if (super.currentFrame == GameScreen2.STATE_PACK)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			iconPackMenu.paintHud(graphics);
		}
		else if (super.currentFrame == GameScreen2.STATE_SHOP)
		{
			shopScreen.paint(graphics);
		}
	}
}
