package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import phone.Midlet;

public final class GameScreen2 extends TimedAnimation implements ActionListener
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
	private static TimedAnimation currentPopup = null;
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
			world.adjustTime(Strings.toFixed(100));
		}
	}
	
	public int getLevel()
	{
		return world.getLevel();
	}
	
	public int getCoins()
	{
		PlayerInfo playerInfo = world.getBonusTimer();
		
		return playerInfo.rewardIndex;
	}
	
	public int getTotalScore()
	{
		int scoresTotal = 0;
		
		scoresTotal += 10 * world.getLevel();
		
		if(world.hasEntityOfType(ItemFactory.KIND_VIP_ROOM, 0))
		{
			scoresTotal += 1000;
		}
		
		
		scoresTotal += 100 * world.getDayCount();
		
		PlayerInfo playerInfo = world.getBonusTimer();
		
		scoresTotal += 300 * playerInfo.rewardIndex;
		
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
		
		VisitorScreen.logMessages(Strings.RESOURCES_BASE);
		VisitorScreen.logMessages(Strings.RESOURCES_SHARED);
		
		if(Config.vipEnabled)
		{
			VisitorScreen.logMessage("universal_vip_erotic.bin");
		}
		
		if(variant == 0)
		{
			VisitorScreen.logMessages(Strings.VARIANT_0_RESOURCES);
		}
		else if(variant == 1)
		{
			VisitorScreen.logMessages(Strings.VARIANT_1_RESOURCES);
		}
		else
		{
			VisitorScreen.logMessages(Strings.OTHER_VARIANT_RESOURCES);
		}
		
		introScreen.start();
		
		gameOver = false;
		
		jumpTo(STATE_INTRO);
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
		if (super.currentState == GameScreen2.STATE_INTRO)
		{
			introScreen.update(deltaTime);
			
			if(introScreen.needsRepaint())
			{
				requestRepaint();
			}
			
			if (introScreen.closed)
			{
				// Restart play timer
				playTime = 0;
				
				world.loadMap();
				cursorController.buildMainMenu();
				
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
					
					tutorialBox.setLeftButton(new Label(Strings.BACK_LABEL), ACTION_START);
					tutorialBox.setCenterButton(new Label(), ACTION_SELECT);
					tutorialBox.setRightButton(new Label(Strings.MENU), ACTION_CONFIRM);
				}
				
				if(zoneOffset == -1)
				{
					zoneOffset = (Cache.icons.getCell(56).width >> 1) + 2;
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
					CreditShop.refreshEnabled = false;
					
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
					
					trialWarningDialog.addLine(finalAlertBody);
					
					trialWarningDialog.setLeftButton(new Label(Strings.SHOP), ACTION_WARN);
					trialWarningDialog.addOption(new Label(Strings.TEXT_CLOSE), ACTION_CLOSE);
					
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
						
						Engine.getInstance().show(notificationBody);
					}
				}
				
				if(lastResumeTime != 0L && Config.vipEnabled)
				{
					UnlockFlags.unlock(21);
				}
				
				if(lastResumeTime != 0L && timeFrame > 0L)
				{
					// Advance the world by the time spent away
					world.updateBoost(timeFrame);
					world.getClock().update(timeFrame);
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
							
							world.adjustTime(-costForDay);
							
							expensesAmount -= costForDay;
							incomeAmount += world.collectIncome();
							
							Event[] events = world.getEntities();
							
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
					
					int hoursAmount = (int)((timeFrame - daysAmount * 24L * 60L * 60L * 1000L) / (60L * 60L * 1000L));
					
					if(hoursAmount > 0)
					{
						incomeAmount = incomeAmount + world.collectIncomeScaled(hoursAmount);
					}
					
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
				
				if(world.getClock().isEventActive() && InputRouter.keyPressed && (InputRouter.lastKey == 48 || InputRouter.lastKey == 49 || InputRouter.lastKey == 50 || InputRouter.lastKey == 51 || InputRouter.lastKey == 52 || InputRouter.lastKey == 53 || InputRouter.lastKey == 54 || InputRouter.lastKey == 55 || InputRouter.lastKey == 56 || InputRouter.lastKey == 57))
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
				
				if(InputRouter.fire && world.getClock().isEventActive())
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
		else if (super.currentState == GameScreen2.STATE_PACK)
		{
			iconPackMenu.update(deltaTime);
			world.update(deltaTime);
			
			requestRepaint();
		}
		else if (super.currentState == GameScreen2.STATE_BATTLE)
		{
			packMenu.update(deltaTime);
			world.update(deltaTime);
			
			requestRepaint();
		}
		else if (super.currentState == GameScreen2.STATE_MENU)
		{
			cursorController.update(deltaTime);
			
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
		else if (super.currentState == GameScreen2.STATE_ITEM)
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
		
		if(super.currentState != STATE_INTRO)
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
						int xDifference = world.getCenterX() - events[index].getX();
						int yDifference = world.getCenterY() - events[index].getY();
						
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
	
	private static Menu iconPackMenu = null;
	
	private void showPromotion()
	{
		Promotion promotion = world.getClock().getPromotion();
		
		iconPackMenu = new Menu(this, new Label(promotion.id));
		iconPackMenu.setLeftCommand(Strings.MESSAGE_OK, 42, ACTION_DETAIL);
		
		iconPackMenu.add(new TextItem("second_icon_pack.bin", 4, new Label(new Label(Strings.DURATION) + ": " + promotion.formatValue() + " " + new Label(Strings.DAYS)), 1));
		iconPackMenu.add(new TextItem("second_icon_pack.bin", 5, new Label(new Label(Strings.INCOME) + ": " + (promotion.formatPercent())), 1));
		
		if(promotion.level == 0)
		{
			iconPackMenu.add(new TextItem("second_icon_pack.bin", 0, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.BLOOD)), 1));
		}
		else if(promotion.level == 1)
		{
			iconPackMenu.add(new TextItem("second_icon_pack.bin", 1, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.DOCUMENT)), 1));
		}
		else if(promotion.level == 2)
		{
			iconPackMenu.add(new TextItem("second_icon_pack.bin", 2, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.WARRANT)), 1));
		}
		else if(promotion.level == 3)
		{
			iconPackMenu.add(new TextItem("second_icon_pack.bin", 3, new Label(new Label(Strings.REQUIREMENT) + ": " + new Label(Strings.KEY)), 1));
		}
		
		iconPackMenu.build();
		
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
				packMenu.addItem(new Label(ItemFactory.getNameId(((Event)world.getEntity(selectedIndices[index])).type, variant)), ACTION_PLACE);
			}
			
			packMenu.setLeftCommand(Strings.BACK_LABEL, 42, ACTION_CANCEL);
			
			setState(GameScreen2.STATE_BATTLE);
		}
		else
		{
			for(int index = 0; index < selectedIndices.length; index++)
			{
				Event event = world.getEntity(selectedIndices[index]);
				
				if(event instanceof UpgradedDanceFloor || (event instanceof DanceFloor || event instanceof BasicToggleBlock || event instanceof ToggleBlock || event instanceof DanceMachine || event instanceof Attraction || event instanceof Amenity || event instanceof Facility || event instanceof DanceScene || event instanceof ToggleBlock2 || event instanceof KaraokeToggle || event instanceof KaraokeToggle2 || event instanceof BubbleMachine || event instanceof LightMachineEntity || event instanceof JunglePool || event instanceof HookahItem || event instanceof JungleFountain || event instanceof Spacesuit || event instanceof Ufo || event instanceof KaraokeToggle3 || event instanceof CakeBoard || event instanceof FireshowEvent))
				{
					byte sizeX = event.tileX;
					byte sizeY = event.tileY;
					
					byte spanW = event.sizeX;
					byte spanH = event.sizeY;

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
	protected void paint(final Graphics graphics)
	{
		if (super.currentState == GameScreen2.STATE_INTRO)
		{
			introScreen.paint(graphics);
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
			
			if(world.getClock().isEventActive())
			{
				AnimatedSprite sprite = Cache.icons;
				
				sprite.frame = 56;
				sprite.flip = 0;
				
				for(int index = 0; index < hitZones.length; index++)
				{
					if(hitZones[index].x != -1 || hitZones[index].y != -1)
					{
						sprite.position.set(hitZones[index]);
					
						sprite.paint(graphics);
					}
				}
			}
			
			if(trialWarningDialog != null)
			{
				// State bar
				Background.paint(graphics);
				
				trialWarningDialog.paint(graphics);
			}
		}
		else if (super.currentState == GameScreen2.STATE_BATTLE)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			packMenu.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_MENU)
		{
			cursorController.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_ITEM)
		{
			currentPopup.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_PACK)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			iconPackMenu.paint(graphics);
		}
		else if (super.currentState == GameScreen2.STATE_SHOP)
		{
			world.paint(graphics);
			world.paintHud(graphics);
			
			shopScreen.paint(graphics);
		}
	}
}
