/*
 * Runs a hub of sub-screens as a state machine over the World. A 3x3 icon grid in the main menu
 * opens the page view, goals, parties, boost cards, buying, entry price, statistics or coin packs,
 * or leaves. onAction receives every menu command, builds or reuses the matching Menu and switches
 * state; onUpdate and paint then tick and draw only the active screen, mostly over the world and
 * its HUD. Purchases go through the CreditShop singleton: when the balance is short the screen
 * enters stateCurrency, and onUpdate later finishes the pending purchase for whichever screen came
 * before it. buildMainMenu must run before start, and only the page view's state is saved and
 * loaded.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Acts as its own ActionListener, so every Menu, selector and widget it creates reports back to
 * onAction with one of the cmd ids below. The inherited currentState, previousState and closed
 * fields drive dispatch and tell the owner when this screen is finished.
 */
public final class IconShopScreen extends TimedAnimation implements ActionListener {

    // Screen states, numbered in declaration order
    private static int stateCounter = 0;
    /**
     * The counter gives stateMain 0 through stateDuration 9. stateCounter must be declared above
     * these fields because static initializers run in text order, and inserting a state shifts
     * every later id.
     */
    private static int stateMain = stateCounter++;
    private static int stateBuildPage = stateCounter++;
    private static int stateGoal = stateCounter++;
    private static int stateParties = stateCounter++;
    private static int stateCards = stateCounter++;
    private static int stateCurrency = stateCounter++;
    private static int stateBuy = stateCounter++;
    private static int statePrice = stateCounter++;
    private static int stateStats = stateCounter++;
    private static int stateDuration = stateCounter++;

    // Command ids passed back through onAction, numbered in declaration order
    private static int commandCounter = 0;

    /**
     * Command ids 0 to 12, assigned the same way; they only need to differ from each other, since
     * onAction compares the command against each one in turn.
     */
    private static final int cmdBack = commandCounter++;
    private static final int cmdIconChanged = commandCounter++;
    private static final int cmdActionMenu = commandCounter++;
    private static final int cmdCancel = commandCounter++;
    private static final int cmdCardChanged = commandCounter++;
    private static final int cmdBuyCard = commandCounter++;
    private static final int cmdConfirmCard = commandCounter++;
    private static final int cmdSetPrice = commandCounter++;
    private static final int cmdBuyVisitor = commandCounter++;
    private static final int cmdAfterBuy = commandCounter++;
    private static final int cmdRefresh = commandCounter++;
    private static final int cmdSelectDone = commandCounter++;
    private static final int cmdDurationPick = commandCounter++;

    /**
     * The World shared with the sub-screens; it is ticked and painted under every menu state.
     */
    private World gameState;
    private Menu mainMenu;
    /**
     * Title string ids indexed by grid cell 0 to 8, in the same order as the cases in onAction and
     * the frames in buildMainMenu, so cell 3 shows the cards title.
     */
    private int[] iconTitleIds;
    /**
     * Caption under the grid that shows the hovered cell's title; it is only created without a
     * touch screen.
     */
    private Label2 statusLabel;
    /**
     * Created once in the constructor and shared with the world and each IconPackScreen; it is the
     * only state that save and load persist.
     */
    private PageScreen pageView;
    private Menu goalMenu;
    private IconPackScreen partyScreen;
    /**
     * Built on the first visit to the cards screen and kept afterwards, so the chosen card
     * survives leaving and returning.
     */
    private Menu cardMenu;
    /**
     * Its selected index, 0 to 2, indexes every GameData card array read by this class.
     */
    private Selector cardSelector;
    private TextItem bonusText;
    private TextItem durationText;
    private Label2 cardNameLabel;
    private Label2 currencyLabel;
    private Menu buyMenu;
    private Menu priceMenu;
    private OptionList priceList;
    private Menu statsMenu;
    /**
     * The coin pack menu, built once and afterwards only refreshed by buildDurationMenu.
     */
    private Menu durationMenu;
    private Label2 durationLabel;
    /**
     * Index of the coin pack last picked; purchaseCard reads it, including when onUpdate re-runs
     * it after the credit shop confirms.
     */
    private int selectedIndex;
    /**
     * Set only by the leave cell and cleared by start.
     */
    private boolean quitSelected;

    /**
     * Only the page view is created here. The main menu waits for buildMainMenu, and the other
     * menus are built when their grid cell is chosen.
     */
    public IconShopScreen(World world) {
        this.gameState = null;
        this.mainMenu = null;
        this.iconTitleIds = new int[]{Strings.PAGE_TITLE, Strings.GOAL_TITLE, Strings.PARTIES_TITLE, Strings.CARDS_TITLE, Strings.BUY_TITLE, Strings.PRICE_TITLE, Strings.STATS_TITLE, Strings.LEAVE_TITLE, Strings.COINS_TITLE};
        this.statusLabel = null;
        this.pageView = null;
        this.goalMenu = null;
        this.partyScreen = null;
        this.cardMenu = null;
        this.cardSelector = null;
        this.bonusText = null;
        this.durationText = null;
        this.cardNameLabel = null;
        this.currencyLabel = null;
        this.buyMenu = null;
        this.priceMenu = null;
        this.priceList = null;
        this.statsMenu = null;
        this.durationMenu = null;
        this.durationLabel = null;
        this.selectedIndex = 0;
        this.quitSelected = false;
        this.gameState = world;
        this.pageView = new PageScreen(world);
        // The same PageScreen instance becomes the world's overlay and is later passed to each
        // IconPackScreen.
        world.overlay = this.pageView;
    }

    /**
     * Forwards to the page view; this screen keeps no target of its own.
     */
    public final void applyTarget() {
        this.pageView.applyTarget();
    }

    /**
     * Builds the grid menu once; later calls return at once, so the grid keeps its selection. It
     * must run before start, since onUpdate and paint use mainMenu in stateMain without a null
     * check.
     */
    public final void buildMainMenu() {
        if (this.mainMenu == null) {
            this.mainMenu = new Menu(this, new Label(Strings.MAIN_MENU_TITLE));
            this.mainMenu.setLeftCommand(Strings.BACK_LABEL, 42, cmdBack);
            // Sprite frames for the nine cells, in the same order as iconTitleIds and the onAction
            // cases.
            int[] iconFrames = new int[]{18, 13, 15, 16, 20, 14, 12, 19, 17};
            // On touch screens the grid gets -1 instead of cmdIconChanged and no caption is made,
            // so the handler that writes statusLabel is only registered in the keypad layout.
            if (Config.touchScreen) {
                this.mainMenu.add(new GridSelector2(new AnimatedSprite("first_icon_pack.bin"), iconFrames, 3, 3, new Label(Strings.SELECT_LABEL), cmdActionMenu, -1));
            } else {
                this.mainMenu.add(new GridSelector2(new AnimatedSprite("first_icon_pack.bin"), iconFrames, 3, 3, new Label(Strings.SELECT_LABEL), cmdActionMenu, cmdIconChanged));
                // The caption starts with the first cell's title.
                this.statusLabel = new Label2(new Label(this.iconTitleIds[0]), 0);
                this.mainMenu.add(this.statusLabel);
            }

            this.mainMenu.build();
        }
    }

    /**
     * True only after the leave cell (case 7) was chosen; start clears it, so the owner should
     * read it after closed is set and before the next start.
     */
    public final boolean isQuitSelected() {
        return this.quitSelected;
    }

    /**
     * Menu states advance the menu and the world and repaint every frame. The page and party
     * states advance only their sub-screen and repaint only when it asks.
     */
    protected final void onUpdate(long elapsed) {
        if (this.currentState == stateMain) {
            this.mainMenu.update(elapsed);
            this.gameState.update(elapsed);
            this.requestRepaint();
        } else if (this.currentState == stateBuildPage) {
            this.pageView.update(elapsed);
            if (this.pageView.needsRepaint()) {
                this.requestRepaint();
            }

            // When the page view closes, its exit request closes this whole screen; otherwise
            // control returns to the grid.
            if (this.pageView.closed) {
                if (this.pageView.isExitRequested()) {
                    this.closed = true;
                } else {
                    this.setState(stateMain);
                }
            }
        } else if (this.currentState == stateBuy) {
            this.buyMenu.update(elapsed);
            this.gameState.update(elapsed);
            this.requestRepaint();
        } else if (this.currentState == stateParties) {
            this.partyScreen.update(elapsed);
            if (this.partyScreen.needsRepaint()) {
                this.requestRepaint();
            }

            // A party that was started ends this whole screen; a plain close returns to the grid.
            if (this.partyScreen.closed) {
                if (this.partyScreen.partyStarted) {
                    this.closed = true;
                } else {
                    this.setState(stateMain);
                }
            }
        } else if (this.currentState == stateCards) {
            this.cardMenu.update(elapsed);
            this.gameState.update(elapsed);
            this.requestRepaint();
        } else {
            CreditShop shop;
            // The credit shop is entered when a purchase lacked funds. Once it closes,
            // previousState picks which purchase to finish; if previousState matches none of the
            // three branches, the state stays at stateCurrency.
            if (this.currentState == stateCurrency) {
                (shop = CreditShop.getInstance()).update(elapsed);
                if (shop.closed) {
                    if (this.previousState == stateCards) {
                        if (shop.isConfirmed()) {
                            int card = this.cardSelector.getSelectedIndex();
                            // On confirmation the card price is charged and the boost started, the
                            // same steps as the affordable path of cmdBuyCard. A 5-minute card
                            // becomes 5 * 60000L = 300000 ms; the long literal keeps the product
                            // out of int overflow.
                            CreditShop.getInstance().addBalance(-GameData.cardPrices[card], GameData.cardCurrencies[card]);
                            // card duration is given in minutes
                            this.gameState.startBoost(card, GameData.cardMinutes[card] * 60000L, GameData.cardBonuses[card]);
                            this.cardMenu.showMessage(new Label(Strings.BOOST_STARTED_MESSAGE), Strings.MESSAGE_OK, cmdConfirmCard, -1, -1);
                        }

                        this.setState(stateCards);
                    } else if (this.previousState == stateBuy) {
                        // For the buy screen, the next cost and rate are read again from entity 0.
                        // The balance is charged only if it now covers them, while advance and the
                        // bought message follow any confirmation.
                        if (shop.isConfirmed()) {
                            Generator generator;
                            int cost = (generator = (Generator) this.gameState.getEntity(0)).getNextCost();
                            int rate = generator.getNextRate();
                            if (shop.canAfford(cost, rate)) {
                                shop.addBalance(-cost, rate);
                            }

                            generator.advance();
                            this.buyMenu.showMessage(new Label(Strings.BOUGHT_MESSAGE), Strings.MESSAGE_OK, cmdAfterBuy, -1, -1);
                        }

                        this.setState(stateBuy);
                    } else if (this.previousState == stateDuration) {
                        // The state is restored first because purchaseCard may switch to
                        // stateCurrency again if the balance is still short, and that later
                        // setState must be the one that sticks.
                        this.setState(stateDuration);
                        if (shop.isConfirmed()) {
                            this.purchaseCard();
                        }
                    }
                }

                // The world keeps running underneath the credit shop.
                this.gameState.update(elapsed);
                this.requestRepaint();
            } else if (this.currentState == statePrice) {
                this.priceMenu.update(elapsed);
                this.gameState.update(elapsed);
                this.requestRepaint();
            } else if (this.currentState == stateGoal) {
                this.goalMenu.update(elapsed);
                this.gameState.update(elapsed);
                this.requestRepaint();
            } else if (this.currentState == stateStats) {
                this.statsMenu.update(elapsed);
                this.gameState.update(elapsed);
                this.requestRepaint();
            } else if (this.currentState == stateDuration) {
                this.durationMenu.update(elapsed);
                this.gameState.update(elapsed);
                this.requestRepaint();
            }
        }
    }

    /**
     * Enters the grid state through jumpTo and clears the quit flag left by any earlier session.
     */
    public final void start() {
        this.jumpTo(stateMain);
        this.quitSelected = false;
    }

    /**
     * The single dispatch point for every command id. source is the widget that fired the command
     * and is cast to the type that sends that command.
     */
    public final void onAction(Object source, int command) {
        // Back closes this whole screen. It is the left command of both the grid and the coin pack
        // menu, so leaving the coin packs does not return to the grid.
        if (command == cmdBack) {
            this.closed = true;
        } else {
            if (command == cmdActionMenu) {
                // The cell index selects the sub-screen. Most branches record an unlock flag
                // first, then build or reuse their menu and switch state. An index outside 0 to 8
                // does nothing.
                switch (((GridSelector2) source).selectedIndex) {
                    case 0:
                        this.pageView.start();
                        this.setState(stateBuildPage);
                        break;
                    case 1:
                        UnlockFlags.unlock(6);
                        Goal goal;
                        // The goal menu is rebuilt on every visit, so its requirement and reward
                        // lines reflect current progress. With no goal, a message is shown over
                        // the grid instead.
                        if ((goal = this.gameState.getPlayerInfo().getGoal()) != null) {
                            this.goalMenu = new Menu(this, new Label(Strings.GOAL_TITLE));
                            this.goalMenu.setLeftCommand(Strings.CANCEL_LABEL, 42, cmdCancel);
                            Label levelLabel = new Label(Strings.LEVEL_LABEL);
                            // For example, goalIndex 3 appends " 3/10" to the level label.
                            String progress = this.gameState.getPlayerInfo().goalIndex + "/10";
                            levelLabel.setText(" " + progress);
                            this.goalMenu.add(new Label2(levelLabel, 1));
                            this.goalMenu.add(new Label2(new Label(Strings.REQUIREMENTS_HEADER), 0));
                            if (goal.hasCash()) {
                                this.goalMenu.add(new TextItem("second_icon_pack.bin", 6, goal.describeCash(), 1));
                            }

                            if (goal.hasLevel()) {
                                this.goalMenu.add(new TextItem("second_icon_pack.bin", 8, goal.describeLevel(), 1));
                            }

                            if (goal.hasItems()) {
                                // Item requirements and rewards are described per world, so the
                                // world index is passed in, and each returned label becomes its
                                // own line.
                                Label[] items = goal.describeItems(this.gameState.worldIndex);

                                for (int index = 0; index < items.length; ++index) {
                                    this.goalMenu.add(new TextItem("second_icon_pack.bin", 10, items[index], 1));
                                }
                            }

                            this.goalMenu.add(new ProgressBar());
                            this.goalMenu.add(new Label2(new Label(Strings.REWARDS_HEADER), 0));
                            if (goal.hasBonus()) {
                                this.goalMenu.add(new TextItem("second_icon_pack.bin", 9, goal.describeBonus(), 1));
                            }

                            if (goal.hasRewardItems()) {
                                Label[] rewardItems = goal.describeRewardItems(this.gameState.worldIndex);

                                for (int index = 0; index < rewardItems.length; ++index) {
                                    this.goalMenu.add(new TextItem("second_icon_pack.bin", 7, rewardItems[index], 1));
                                }
                            }

                            if (goal.hasMoney()) {
                                this.goalMenu.add(new TextItem("second_icon_pack.bin", 6, goal.describeMoney(), 1));
                            }

                            this.goalMenu.build();
                            this.setState(stateGoal);
                        } else {
                            this.mainMenu.showMessage(new Label(Strings.NO_GOAL_MESSAGE), Strings.MESSAGE_OK, cmdRefresh, -1, -1);
                        }
                        break;
                    case 2:
                        UnlockFlags.unlock(7);
                        // A new party screen is made for each visit. onUpdate then watches its
                        // closed and partyStarted fields.
                        this.partyScreen = new IconPackScreen(this.gameState, this.pageView);
                        this.partyScreen.start();
                        this.setState(stateParties);
                        break;
                    case 3:
                        UnlockFlags.unlock(12);
                        // The three selector entries use frames 21 to 23. Their order must match
                        // the GameData card arrays that getSelectedIndex indexes.
                        if (this.cardMenu == null) {
                            this.cardMenu = new Menu(this, new Label(Strings.CARDS_TITLE));
                            this.cardMenu.setLeftCommand(Strings.CANCEL_LABEL, 42, cmdCancel);
                            this.cardNameLabel = new Label2(new Label(GameData.cardNameIds[0]), 0);
                            this.cardMenu.add(this.cardNameLabel);
                            // On touch screens the selector gets no buy command; a separate buy
                            // widget is added below instead.
                            if (Config.touchScreen) {
                                this.cardSelector = new Selector(cmdCardChanged, null, -1);
                            } else {
                                this.cardSelector = new Selector(cmdCardChanged, new Label(Strings.BUY_LABEL), cmdBuyCard);
                            }

                            AnimatedSprite cardIcon = new AnimatedSprite("first_icon_pack.bin");
                            cardIcon.frame = 21;
                            this.cardSelector.add(cardIcon, true);
                            cardIcon = new AnimatedSprite("first_icon_pack.bin");
                            cardIcon.frame = 22;
                            this.cardSelector.add(cardIcon, true);
                            cardIcon = new AnimatedSprite("first_icon_pack.bin");
                            cardIcon.frame = 23;
                            this.cardSelector.add(cardIcon, true);
                            this.cardMenu.add(this.cardSelector);
                            // The initial texts describe card 0; cmdCardChanged rewrites them for
                            // whichever card is selected.
                            this.bonusText = new TextItem("second_icon_pack.bin", 6, new Label(new Label(Strings.BONUS_LABEL) + ": +" + GameData.cardBonuses[0]), 1);
                            this.cardMenu.add(this.bonusText);
                            this.durationText = new TextItem("second_icon_pack.bin", 4, new Label(new Label(Strings.DURATION_LABEL) + ": " + GameData.cardMinutes[0] + ' ' + new Label(Strings.MINUTES_LABEL)), 1);
                            this.cardMenu.add(this.durationText);
                            Label priceLabel = new Label(Strings.PRICE_LABEL, "currency.bin");
                            String price = CreditShop.getInstance().formatPrice(GameData.cardPrices[0], GameData.cardCurrencies[0]);
                            priceLabel.setText(": " + price);
                            this.currencyLabel = new Label2(priceLabel, 0);
                            this.cardMenu.add(this.currencyLabel);
                            if (Config.touchScreen) {
                                this.cardMenu.add(new LabelWidget(new Label(Strings.BUY_LABEL), 0, -1, new Label(Strings.CONFIRM_LABEL), cmdBuyCard));
                            }

                            this.cardMenu.build();
                        }

                        this.setState(stateCards);
                        break;
                    case 4:
                        UnlockFlags.unlock(11);
                        Generator generator;
                        // Entity 0 is cast to Generator. With no next step, a message replaces the
                        // buy screen; otherwise the menu is rebuilt each time with the next size
                        // and price.
                        if (!(generator = (Generator) this.gameState.getEntity(0)).hasNext()) {
                            this.mainMenu.showMessage(new Label(Strings.MAX_REACHED_MESSAGE), Strings.MESSAGE_OK, cmdRefresh, -1, -1);
                        } else {
                            this.buyMenu = new Menu(this, new Label(Strings.BUY_TITLE));
                            this.buyMenu.setLeftCommand(Strings.CANCEL_LABEL, 42, cmdCancel);
                            this.buyMenu.add(new ButtonItem("first_icon_pack.bin", 20));
                            // For example, a next size of 4 prints as 4x4.
                            String sizeText = new Label(Strings.SIZE_LABEL) + ": " + generator.getNextSize() + "x" + generator.getNextSize();
                            this.buyMenu.add(new Label2(new Label(sizeText), 0));
                            String priceText = new Label(Strings.PRICE_LABEL) + ": " + CreditShop.getInstance().formatPrice(generator.getNextCost(), generator.getNextRate());
                            this.buyMenu.add(new Label2(new Label(priceText, "currency.bin"), 0));
                            this.buyMenu.add(new LabelWidget(new Label(Strings.BUY_LABEL), 0, -1, new Label(Strings.CONFIRM_LABEL), cmdBuyVisitor));
                            this.buyMenu.build();
                            this.setState(stateBuy);
                        }
                        break;
                    case 5:
                        this.buildPriceMenu();
                        break;
                    case 6:
                        this.statsMenu = new Menu(this, new Label(Strings.STATS_TITLE));
                        this.statsMenu.setLeftCommand(Strings.CANCEL_LABEL, 42, cmdCancel);
                        this.statsMenu.add(new Label2(new Label(Strings.STATS_HEADER), 1));
                        // The status bar is counted against the world first, and the texts added
                        // below are read only after that call.
                        this.gameState.statusBar.count(this.gameState);
                        this.statsMenu.add(new Label2(this.gameState.statusBar.getMoodText(), 1));
                        this.statsMenu.add(new Label2(this.gameState.statusBar.getPlayTimeText(), 1));
                        this.statsMenu.add(new Label2(this.gameState.statusBar.getIncomeText(), 1));
                        this.statsMenu.add(new Label2(this.gameState.statusBar.getExpensesText(), 1));
                        this.statsMenu.add(new Label2(this.gameState.statusBar.getLevelChangeText(), 1));
                        this.statsMenu.add(new ProgressBar());
                        this.statsMenu.add(new Label2(new Label(Strings.MOODS_HEADER), 0));
                        this.statsMenu.add(new TextItem("universal_visitors_emotions.bin", 0, this.gameState.statusBar.getHappyText(), 1));
                        this.statsMenu.add(new TextItem("universal_visitors_emotions.bin", 1, this.gameState.statusBar.getNormalText(), 1));
                        this.statsMenu.add(new TextItem("universal_visitors_emotions.bin", 3, this.gameState.statusBar.getSadText(), 1));
                        this.statsMenu.add(new ProgressBar());
                        this.statsMenu.add(new Label2(new Label(Strings.ACTIVITIES_HEADER), 0));
                        this.statsMenu.add(new TextItem("universal_visitors_emotions.bin", 8, this.gameState.statusBar.getDanceText(), 1));
                        this.statsMenu.add(new TextItem("universal_visitors_emotions.bin", 7, this.gameState.statusBar.getRunText(), 1));
                        this.statsMenu.add(new TextItem("universal_visitors_emotions.bin", 6, this.gameState.statusBar.getSittingText(), 1));
                        this.statsMenu.add(new TextItem("universal_visitors_emotions.bin", 5, this.gameState.statusBar.getFakeText(), 1));
                        this.statsMenu.add(new TextItem("universal_visitors_emotions.bin", 4, this.gameState.statusBar.getReadText(), 1));
                        this.statsMenu.build();
                        this.setState(stateStats);
                        break;
                    case 7:
                        UnlockFlags.unlock(8);
                        // Leaving sets quitSelected as well as closed, so the owner can tell this
                        // exit apart from Back.
                        this.quitSelected = true;
                        this.closed = true;
                        break;
                    case 8:
                        // The coin pack menu is built or refreshed before the state switch, so its
                        // balance line is current.
                        this.buildDurationMenu();
                        this.setState(stateDuration);
                        break;
                    default:
                }
            } else if (command == cmdIconChanged) {
                // This runs only in the keypad layout. It moves the caption to the hovered cell's
                // title and then invalidates the menu.
                GridSelector2 grid = (GridSelector2) source;
                int titleId = this.iconTitleIds[grid.selectedIndex];
                this.statusLabel.setText(new Label(titleId).toString());
                this.mainMenu.invalidate();
            } else if (command == cmdCardChanged) {
                // Every card line is rewritten from the same index, so the name, bonus, duration
                // and price always describe one card.
                int card = this.cardSelector.getSelectedIndex();
                this.bonusText.setText(new Label(Strings.BONUS_LABEL) + ": +" + GameData.cardBonuses[card]);
                this.durationText.setText(new Label(Strings.DURATION_LABEL) + ": " + GameData.cardMinutes[card] + ' ' + new Label(Strings.MINUTES_LABEL));
                this.cardNameLabel.setText(new Label(GameData.cardNameIds[card]).toString());
                Label priceLabel = new Label(Strings.PRICE_LABEL, "currency.bin");
                String price = CreditShop.getInstance().formatPrice(GameData.cardPrices[card], GameData.cardCurrencies[card]);
                priceLabel.setText(": " + price);
                this.currencyLabel.setText(priceLabel.toString());
                this.cardMenu.invalidate();
            } else if (command == cmdBuyCard) {
                // The checks run in order: an active boost, then the card's cooldown, then the
                // balance. Only the last can lead to the credit shop, where onUpdate completes the
                // purchase on confirmation.
                int card = this.cardSelector.getSelectedIndex();
                if (this.gameState.isBoostActive()) {
                    this.cardMenu.showMessage(new Label(Strings.BOOST_ACTIVE_MESSAGE), Strings.MESSAGE_OK, cmdConfirmCard, -1, -1);
                } else if (!this.gameState.isCooldownExpired(card)) {
                    this.cardMenu.showMessage(new Label(Strings.BOOST_UNAVAILABLE_MESSAGE), Strings.MESSAGE_OK, cmdConfirmCard, -1, -1);
                } else {
                    CreditShop shop;
                    if (!(shop = CreditShop.getInstance()).canAfford(GameData.cardPrices[card], GameData.cardCurrencies[card])) {
                        shop.requestPurchase(GameData.cardPrices[card], GameData.cardCurrencies[card]);
                        this.setState(stateCurrency);
                    } else {
                        shop.addBalance(-GameData.cardPrices[card], GameData.cardCurrencies[card]);
                        this.gameState.startBoost(card, GameData.cardMinutes[card] * 60000L, GameData.cardBonuses[card]);
                        this.cardMenu.showMessage(new Label(Strings.BOOST_STARTED_MESSAGE), Strings.MESSAGE_OK, cmdConfirmCard, -1, -1);
                    }
                }
            } else if (command == cmdConfirmCard) {
                // Dismisses any of the cards messages and leaves the player on the cards menu.
                this.cardMenu.hideMessage();
            } else if (command == cmdRefresh) {
                this.mainMenu.hideMessage();
            } else if (command == cmdBuyVisitor) {
                // Buys the next generator step. If the balance falls short, the credit shop opens
                // with that cost and rate. Otherwise the cost is charged, the generator advances,
                // and a message appears whose OK closes the whole screen.
                CreditShop shop = CreditShop.getInstance();
                Generator generator;
                int cost = (generator = (Generator) this.gameState.getEntity(0)).getNextCost();
                int rate = generator.getNextRate();
                if (!shop.canAfford(cost, rate)) {
                    shop.requestPurchase(cost, rate);
                    this.setState(stateCurrency);
                } else {
                    shop.addBalance(-cost, rate);
                    generator.advance();
                    this.buyMenu.showMessage(new Label(Strings.BOUGHT_MESSAGE), Strings.MESSAGE_OK, cmdAfterBuy, -1, -1);
                }
            } else if (command == cmdAfterBuy) {
                this.buyMenu.hideMessage();
                this.closed = true;
            } else if (command == cmdSetPrice) {
                // The chosen row indexes this world's entry price table, the same table
                // buildPriceMenu listed, so the list position maps straight to a price.
                this.gameState.entryPrice = GameData.entryPrices[this.gameState.worldIndex][this.priceList.getSelectedIndex()];
                this.priceMenu.showMessage(new Label(Strings.PRICE_SET_MESSAGE), Strings.MESSAGE_OK, cmdSelectDone, -1, -1);
            } else if (command == cmdCancel) {
                // Cancel, used by goal, cards, buy, price and stats, returns to the grid without
                // discarding those menus.
                this.setState(stateMain);
            } else if (command == cmdSelectDone) {
                this.priceMenu.hideMessage();
            } else if (command == cmdDurationPick) {
                // The widget index is the pack number that buildDurationMenu gave it.
                this.selectedIndex = ((LabelWidget) source).getIndex();
                this.purchaseCard();
            }
        }

    }

    /**
     * Trades a coin pack: the pack value is charged from balance 0 and credited times 100 in
     * CURRENCY_GEMS. For example, a value of 5 costs 5 and adds 500, and the menu is then
     * refreshed. When balance 0 is short the credit shop opens, and onUpdate calls this again
     * after confirmation using the saved selectedIndex.
     */
    private void purchaseCard() {
        CreditShop shop;
        int coins;
        if ((shop = CreditShop.getInstance()).canAfford(coins = GameData.coinPacks[this.selectedIndex], 0)) {
            shop.addBalance(-coins, 0);
            shop.addBalance(coins * 100, Strings.CURRENCY_GEMS);
            this.buildDurationMenu();
        } else {
            shop.requestPurchase(coins, 0);
            this.setState(stateCurrency);
        }
    }

    /**
     * Rebuilds the price menu on each visit. It lists this world's entry prices as CURRENCY_GEMS
     * amounts and preselects the row equal to the current entryPrice.
     */
    private void buildPriceMenu() {
        UnlockFlags.unlock(13);
        this.priceMenu = new Menu(this, new Label(Strings.PRICE_TITLE));
        this.priceMenu.setLeftCommand(Strings.CANCEL_LABEL, 42, cmdCancel);
        this.priceMenu.add(new ButtonItem("first_icon_pack.bin", 14));
        Label[] priceLabels = new Label[GameData.entryPrices[this.gameState.worldIndex].length];
        // If no row matches, row 0 stays preselected; if several rows match, the last one wins.
        int selected = 0;

        int index;
        for (index = 0; index < GameData.entryPrices[this.gameState.worldIndex].length; ++index) {
            priceLabels[index] = new Label(CreditShop.getInstance().formatPrice(GameData.entryPrices[this.gameState.worldIndex][index], Strings.CURRENCY_GEMS), "currency.bin");
            if (this.gameState.entryPrice == GameData.entryPrices[this.gameState.worldIndex][index]) {
                selected = index;
            }
        }

        // On touch screens the list gets no command and a separate set-price widget is added; in
        // the keypad layout cmdSetPrice is attached to the list itself.
        if (Config.touchScreen) {
            this.priceList = new OptionList(priceLabels, selected, new Label(-1), -1);
        } else {
            this.priceList = new OptionList(priceLabels, selected, new Label(Strings.SET_PRICE_LABEL), cmdSetPrice);
        }

        this.priceMenu.add(this.priceList);
        this.priceMenu.add(new Label2(new Label(Strings.PRICE_HINT), 0));
        if (Config.touchScreen) {
            this.priceMenu.add(new LabelWidget(new Label(Strings.SET_PRICE_LABEL), 0, -1, new Label(Strings.CONFIRM_LABEL), cmdSetPrice));
        }

        this.priceMenu.build();
        this.setState(statePrice);
    }

    /**
     * The first call builds the coin pack menu with one buy widget per pack. Later calls only
     * refresh the balance line and rebuild, so the pack list is fixed after the first call.
     */
    private void buildDurationMenu() {
        Label balanceLabel;
        String balance;
        if (this.durationMenu == null) {
            this.durationMenu = new Menu(this, new Label(Strings.COINS_TITLE));
            this.durationMenu.setLeftCommand(Strings.BACK_LABEL, 42, cmdBack);
            this.durationMenu.add(new ButtonItem("first_icon_pack.bin", 17));
            balanceLabel = new Label(Strings.BALANCE_LABEL, "currency.bin");
            balance = CreditShop.getInstance().formatPrice(CreditShop.getInstance().getBalance(0), 0);
            balanceLabel.setText(": " + balance);
            this.durationLabel = new Label2(balanceLabel, 0);
            this.durationMenu.add(this.durationLabel);
            CreditShop shop = CreditShop.getInstance();

            for (int pack = 0; pack < GameData.coinPacks.length; ++pack) {
                // Each row shows the CURRENCY_GEMS received, the pack value times 100, before the
                // balance-0 cost of the pack.
                Label optionLabel = new Label(shop.formatPrice(GameData.coinPacks[pack] * 100, Strings.CURRENCY_GEMS) + ' ' + new Label(Strings.FOR_LABEL) + ' ' + shop.formatPrice(GameData.coinPacks[pack], 0), "currency.bin");
                this.durationMenu.add(new LabelWidget(optionLabel, 0, pack, new Label(Strings.BUY_LABEL), cmdDurationPick));
            }

            this.durationMenu.build();
        } else {
            balanceLabel = new Label(Strings.BALANCE_LABEL, "currency.bin");
            balance = CreditShop.getInstance().formatPrice(CreditShop.getInstance().getBalance(0), 0);
            balanceLabel.setText(": " + balance);
            this.durationLabel.setText(balanceLabel.toString());
            this.durationMenu.invalidate();
            this.durationMenu.build();
        }

    }

    /**
     * Only the page view's state is written; the menus and their selections are not persisted.
     */
    public final void save(DataOutputStream out) throws IOException {
        this.pageView.save(out);
    }

    /**
     * The version byte is accepted but not passed on. Reading must mirror save, which writes only
     * the page view.
     */
    public final void load(DataInputStream in, byte version) throws IOException {
        this.pageView.load(in);
    }

    /**
     * Draws only the active screen. Menu states and the credit shop draw the world and HUD first
     * with their overlay on top; the page and party states draw only their sub-screen.
     */
    protected final void paint(Graphics graphics) {
        if (this.currentState == stateMain) {
            this.gameState.paint(graphics);
            this.gameState.paintHud(graphics);
            this.mainMenu.paint(graphics);
        } else if (this.currentState == stateBuildPage) {
            this.pageView.paint(graphics);
        } else if (this.currentState == stateBuy) {
            this.gameState.paint(graphics);
            this.gameState.paintHud(graphics);
            this.buyMenu.paint(graphics);
        } else if (this.currentState == stateParties) {
            this.partyScreen.paint(graphics);
        } else if (this.currentState == stateGoal) {
            this.gameState.paint(graphics);
            this.gameState.paintHud(graphics);
            this.goalMenu.paint(graphics);
        } else if (this.currentState == stateCards) {
            this.gameState.paint(graphics);
            this.gameState.paintHud(graphics);
            this.cardMenu.paint(graphics);
        } else if (this.currentState == stateCurrency) {
            this.gameState.paint(graphics);
            this.gameState.paintHud(graphics);
            CreditShop.getInstance().paint(graphics);
        } else if (this.currentState == statePrice) {
            this.gameState.paint(graphics);
            this.gameState.paintHud(graphics);
            this.priceMenu.paint(graphics);
        } else if (this.currentState == stateStats) {
            this.gameState.paint(graphics);
            this.gameState.paintHud(graphics);
            this.statsMenu.paint(graphics);
        } else if (this.currentState == stateDuration) {
            this.gameState.paint(graphics);
            this.gameState.paintHud(graphics);
            this.durationMenu.paint(graphics);
        }

    }
}
