/*
 * Runs an in-game shop that sells coins and gems through premium SMS requests and one-time bonus
 * codes, and charges purchases requested by other game code. The singleton constructor merges an
 * ini file with application properties into three provider slots, each holding a number, a
 * message, a price text and a credit value; applyTarget turns those slots into menu labels and a
 * slider. Control moves between four states: a purchase dialog, the main menu, a bonus-code entry
 * screen and a trial-time box. onUpdate and paint dispatch on the current state, while onAction
 * handles the commands. A worker thread reports SMS results through smsFinished by setting flags
 * that onUpdate turns into messages on its next main-menu update.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import phone.Midlet;

/**
 * Works as a state machine on the inherited currentState, switched by jumpTo and setState, and as
 * the listener for the commands of its own menu, slider and dialogs.
 */
public final class CreditShop extends TimedAnimation implements ActionListener {
	/**
	 * Static, and copied from GameScreen2.trialWarningShown by start(); while set, every paid SMS
	 * option is labelled and credited with an extra 50%.
	 */
	private static boolean premiumMode = false;
	
	// Credits Shop states
	private static int c;
	/**
	 * States are numbered in declaration order from the shared counter, giving 0 to 3; onUpdate
	 * and paint compare currentState against these values.
	 */
	private static final int allowDialog = c++;
	private static final int mainMenu = c++;
	private static final int smsUrl = c++;
	private static final int msgBox = c++;
	
	// Credits Shop commands
	private static int h;
	/**
	 * Command ids run from 0 to 7 in declaration order; they are handed to menus and dialogs and
	 * come back through onAction.
	 */
	private static final int cmdInit = h++;
	private static final int cmdBuyCredits = h++;
	private static final int cmdRefreshCredits = h++;
	private static final int cmdCloseDialog = h++;
	private static final int cmdBuyGameMoneys = h++;
	private static final int cmdConfirmDonation = h++;
	private static final int cmdAbortDonation = h++;
	private static final int cmdCloseMsgBox = h++;
	
	/**
	 * Array of User-Purchased SMS Codes, used to deny reloading of bonus credits if the user tries to use the SMS-Code, again
	 */
	private String[] usedSmsCodes = new String[3];
	
	// Credits Shop Properties and Provider Info(dynamic)
	private String propertyNumber = null;
	/**
	 * Like propertyNumber, these hold the names of the keys that carry the values, not the values
	 * themselves; the provider-2 and provider-3 keys are the same names with "2" or "3" appended.
	 */
	private String propertyMessageCode = null;
	private String propertyPricePoint = null;
	
	// Screen for entering a bonus SMS code
	private WapLinkScreen smsUrl_WEB = null;
	
	// SMS-Properties
	private String[] numbers = {"", "", ""};
	/**
	 * Slots 1 and 2 fall back to slot 0's message text when their own key is absent or empty,
	 * while numbers stay "" in that case.
	 */
	private String[] messageCodes = {"", "", ""};
	/**
	 * A price text of "0" marks a slot as not offered; applyTarget skips such slots and shows a
	 * no-prices menu when all three are "0".
	 */
	private String[] pricePoints = {"0", "0", "0"};
	
	// Credits granted per provider
	private int[] providerCredits = {0, 0, 0};
	
	// Coin balance
	private int amountToPurchase = 0;
	
	// Cost and currency of the requested purchase
	private int purchaseCost = 0;
	/**
	 * Set by requestPurchase and read by the purchase dialog and cmdConfirmDonation; currency 0
	 * means coins and Strings.CURRENCY_GEMS means gems.
	 */
	private int purchaseCurrency = 0;
	
	// Percentage of the Bonus-Credits (if used)
	private int bonusPercent = 0;
	
	// A purchase was requested
	private boolean purchaseRequested = false;
	
	// Purchase was completed
	private boolean completed = false;

	// Gem balance, starts with 10000
	private int gemBalance = 10000;
	
	// Multiplier used to display the amounts (in hundredths)
	private int multiplier = 0;
	
	// The Menu screen that contains the three main menu items
	private Menu menu = null;
	
	// Purchase dialog
	private Dialog dialog = null;
	
	// Label containing the current credits
	private Label2 balanceLabel = null;
	
	// Slider to select the amount of credits
	private GridSelector2 slider = null;
	
	// Labels containing the buying credits price and the price point
	private Label2 priceLabel = null;
	/**
	 * Both labels are rewritten by cmdRefreshCredits whenever the slider selection changes.
	 */
	private Label2 rateLabel = null;
	
	// Selected amount (from 0 to n)
	private int selectedIndex = 0;
	
	/**
	 * Either 0 for coins or Strings.CURRENCY_GEMS, chosen by the half of the slider the selection
	 * falls in; it decides what smsFinished and a new bonus code credit.
	 */
	private int selectedCurrency = 0;
	
	// Singleton
	private static CreditShop instance = null;
	
	/**
	 * Singleton-Constructor.
	 */
	private CreditShop() {
		
		// WAP-Link-Screen
		smsUrl_WEB = WapLinkScreen.getInstance();
		
		// SMS-Properties
		ConfigFile config = ConfigFile.loadFileUtf("sms.ini", (char)0x3a);
		// Required keys are read with getParamUnsafe, while the optional provider-2 and provider-3
		// numbers, messages and credits go through getParam and are used only when non-null and
		// non-empty.
		propertyNumber = config.getParamUnsafe("Property-SMS-Number");
		propertyMessageCode = config.getParamUnsafe("Property-SMS-Content");
		propertyPricePoint = config.getParamUnsafe("Property-SMS-Price");
		
		// Price-Points
		String pricePoint = config.getParamUnsafe(propertyPricePoint);
		// All three price keys are read as required here, and the texts are lowercased before
		// display.
		pricePoints[0] = pricePoint.toLowerCase();
		pricePoint = config.getParamUnsafe(new StringBuffer().append(propertyPricePoint).append("2").toString());
		pricePoints[1] = pricePoint.toLowerCase();
		pricePoint = config.getParamUnsafe(new StringBuffer().append(propertyPricePoint).append("3").toString());
		pricePoints[2] = pricePoint.toLowerCase();
		
		String number = config.getParamUnsafe(propertyNumber);
		numbers[0] = number;
		if ((number = config.getParam(new StringBuffer().append(propertyNumber).append("2").toString())) != null && !number.equals("")) {
			numbers[1] = number;
		}
		if ((number = config.getParam(new StringBuffer().append(propertyNumber).append("3").toString())) != null && !number.equals("")) {
			numbers[2] = number;
		}
		
		String messageCode = config.getParamUnsafe(propertyMessageCode);
		messageCodes[0] = messageCode;
		messageCodes[1] = messageCode;
		messageCodes[2] = messageCode;
		if ((messageCode = config.getParam(new StringBuffer().append(propertyMessageCode).append("2").toString())) != null && !messageCode.equals("")) {
			messageCodes[1] = messageCode;
		}
		if ((messageCode = config.getParam(new StringBuffer().append(propertyMessageCode).append("3").toString())) != null && !messageCode.equals("")) {
			messageCodes[2] = messageCode;
		}
		
		// The Provider-Class keys hold the credits each provider grants; a non-numeric value
		// throws NumberFormatException out of the constructor.
		String providerClass = config.getParamUnsafe("Provider-Class");
		providerCredits[0] = Integer.parseInt(providerClass);
		if ((providerClass = config.getParam("Provider-Class2")) != null && !providerClass.equals("")) {
			providerCredits[1] = Integer.parseInt(providerClass);
		}
		if ((providerClass = config.getParam("Provider-Class3")) != null && !providerClass.equals("")) {
			providerCredits[2] = Integer.parseInt(providerClass);
		}
		
		// Ingame-Settings
		amountToPurchase = Integer.parseInt(config.getParamUnsafe("Ingame-Balance"));
		// bonusPercent drives the bonus at the end of the constructor; multiplier is in
		// hundredths, so a value of 100 displays amounts unchanged.
		bonusPercent = Integer.parseInt(config.getParamUnsafe("Ingame-Purpose"));
		multiplier = Integer.parseInt(config.getParamUnsafe("Ingame-Multiplying"));
		
		// Downloadcheck: JAR-Size
		String installedJarSize = ((MIDlet) Midlet.midlet).getAppProperty("MIDlet-Jar-Size");
		// Stays -1 when the property is missing or not a number, which skips the whole override
		// block below.
		int installedJarSize_i = -1;
		try {
			installedJarSize_i = Integer.parseInt(installedJarSize);
		} catch (Exception ignore) {
		}
		
		// Only with a positive jar size do application properties override the ini values, and
		// each override applies only when its property is non-null and non-empty.
		if (installedJarSize_i > 0) {
			
			// (Re)Load Properties from JAR
			String prop_1 = ((MIDlet) Midlet.midlet).getAppProperty("Property-SMS-Number");
			if (prop_1 != null && !prop_1.equals("")) {
				propertyNumber = prop_1;
			}
			String prop_2 = ((MIDlet) Midlet.midlet).getAppProperty("Property-SMS-Content");
			if (prop_2 != null && !prop_2.equals("")) {
				propertyMessageCode = prop_2;
			}
			String prop_3 = ((MIDlet) Midlet.midlet).getAppProperty("Property-SMS-Price");
			if (prop_3 != null && !prop_3.equals("")) {
				propertyPricePoint = prop_3;
			}
			
			// Numbers
			if ((prop_1 = ((MIDlet) Midlet.midlet).getAppProperty(propertyNumber)) != null && !prop_1.equals("")) {
				// Numbers taken from application properties are transformed before use: the parsed
				// value plus 54321, XORed with the jar size shifted left by two, because addition
				// binds tighter than shift and shift tighter than XOR. A parse failure here is not
				// caught.
				numbers[0] = new StringBuffer().append("").append(Integer.parseInt(prop_1)+54321 ^ installedJarSize_i<<2).toString();
			}
			if ((prop_1 = ((MIDlet) Midlet.midlet).getAppProperty(new StringBuffer().append(propertyNumber).append("2").toString())) != null && !prop_1.equals("")) {
				numbers[1] = new StringBuffer().append("").append(Integer.parseInt(prop_1)+54321 ^ installedJarSize_i<<2).toString();
			}
			if ((prop_1 = ((MIDlet) Midlet.midlet).getAppProperty(new StringBuffer().append(propertyNumber).append("3").toString())) != null && !prop_1.equals("")) {
				numbers[2] = new StringBuffer().append("").append(Integer.parseInt(prop_1)+54321 ^ installedJarSize_i<<2).toString();
			}
			
			// Message-Codes
			if ((prop_2 = ((MIDlet) Midlet.midlet).getAppProperty(propertyMessageCode)) != null && !prop_2.equals("")) {
				// One message text from the properties replaces all three slots at once, unlike
				// the per-slot ini fallback.
				messageCodes[0] = messageCodes[1] = messageCodes[2] = prop_2;
			}
			
			// Pricings
			if ((prop_3 = ((MIDlet) Midlet.midlet).getAppProperty(propertyPricePoint)) != null && !prop_3.equals("")) {
				pricePoints[0] = prop_3.toLowerCase();
			}
			if ((prop_3 = ((MIDlet) Midlet.midlet).getAppProperty(new StringBuffer().append(propertyPricePoint).append("2").toString())) != null && !prop_3.equals("")) {
				pricePoints[1] = prop_3.toLowerCase();
			}
			if ((prop_3 = ((MIDlet) Midlet.midlet).getAppProperty(new StringBuffer().append(propertyPricePoint).append("3").toString())) != null && !prop_3.equals("")) {
				pricePoints[2] = prop_3.toLowerCase();
			}
			
			// Provider-Classes = Credits per provider
			if ((prop_1 = ((MIDlet) Midlet.midlet).getAppProperty("Provider-Class")) != null && !prop_1.equals("")) {
				// Credit values from the properties are XORed with 23199 before use, while the ini
				// values are used as written.
				providerCredits[0] = Integer.parseInt(prop_1) ^ 23199;
			}
			if ((prop_1 = ((MIDlet) Midlet.midlet).getAppProperty("Provider-Class2")) != null && !prop_1.equals("")) {
				providerCredits[1] = Integer.parseInt(prop_1) ^ 23199;
			}
			if ((prop_1 = ((MIDlet) Midlet.midlet).getAppProperty("Provider-Class3")) != null && !prop_1.equals("")) {
				providerCredits[2] = Integer.parseInt(prop_1) ^ 23199;
			}
			
			// Credits-Multiplying
			if ((prop_1 = ((MIDlet) Midlet.midlet).getAppProperty("Ingame-Multiplying")) != null && !prop_1.equals("")) {
				// A non-numeric multiplier property is ignored and the ini value kept.
				try {
					multiplier = Integer.parseInt(prop_1);
				} catch (Exception ignore) {
				}
			}
			
		}
	
		// Add bonus credits for each provider = x% of original credits value
		if (bonusPercent > 0) {
			// The bonus applies only when all three credit values are distinct: the middle value
			// gains bonusPercent, the largest twice that, the smallest nothing. With credits 10,
			// 20, 50 and a bonus of 10, slot 1 becomes 20 + 2 = 22 and slot 2 becomes 50 + 10 =
			// 60. Any tie matches no branch and leaves the values unchanged.
			if (providerCredits[0] < providerCredits[1] && providerCredits[1] < providerCredits[2]) {
				providerCredits[1] += (providerCredits[1] * bonusPercent) / 100;
				providerCredits[2] += (providerCredits[2] * (bonusPercent * 2)) / 100;
			} else if (providerCredits[0] < providerCredits[2] && providerCredits[2] < providerCredits[1]) {
				providerCredits[2] += (providerCredits[2] * bonusPercent) / 100;
				providerCredits[1] += (providerCredits[1] * (bonusPercent * 2)) / 100;
			} else if (providerCredits[1] < providerCredits[0] && providerCredits[0] < providerCredits[2]) {
				providerCredits[0] += (providerCredits[0] * bonusPercent) / 100;
				providerCredits[2] += (providerCredits[2] * (bonusPercent * 2)) / 100;
			} else if (providerCredits[1] < providerCredits[2] && providerCredits[2] < providerCredits[0]) {
				providerCredits[2] += (providerCredits[2] * bonusPercent) / 100;
				providerCredits[0] += (providerCredits[0] * (bonusPercent * 2)) / 100;
			} else if (providerCredits[2] < providerCredits[0] && providerCredits[0] < providerCredits[1]) {
				providerCredits[0] += (providerCredits[0] * bonusPercent) / 100;
				providerCredits[1] += (providerCredits[1] * (bonusPercent * 2)) / 100;
			} else if (providerCredits[2] < providerCredits[1] && providerCredits[1] < providerCredits[0]) {
				providerCredits[1] += (providerCredits[1] * bonusPercent) / 100;
				providerCredits[0] += (providerCredits[0] * (bonusPercent * 2)) / 100;
			}
		}
		
	}
	
	/**
	 * Created on the first call, so the ini and property reads happen then.
	 */
	public static CreditShop getInstance() {
		if (instance == null) {
			instance = new CreditShop();
		}
		return instance;
	}
	
	/**
	 * Compares the cost against the balance of the given currency; any currency other than 0 or
	 * Strings.CURRENCY_GEMS throws RuntimeException.
	 */
	public final boolean canAfford(int cost, int currency) {
		if (currency == Strings.CURRENCY_GEMS) {
			if (cost <= gemBalance) {
				return true;
			} else {
				return false;
			}
		} else if (currency == 0) {
			if (cost <= amountToPurchase) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new RuntimeException("Unsupported currency.");
		}
	}
	
	/**
	 * The integer part is price times multiplier over 100, and a two-digit fraction follows when
	 * multiplier is not a multiple of 100. Price 15 with multiplier 250 gives 3750, shown as
	 * "37.50"; with multiplier 100 it is just "15". A currency marker is appended: "&2" for coins,
	 * "&0" for gems.
	 */
	public final String formatPrice(int price, int currency) {
		String ret = String.valueOf((price * multiplier) / 100);
		if (multiplier % 100 != 0) {
			ret = new StringBuffer().append(ret).append(".").append((((price * multiplier) % 100) < 10) ? "0" : "").append((price * multiplier) % 100).toString();
		}
		if (currency == 0) {
			ret = new StringBuffer().append(ret).append("&2").toString();
		} else if (currency == Strings.CURRENCY_GEMS) {
			ret = new StringBuffer().append(ret).append("&0").toString();
		} else {
			throw new RuntimeException("Unsupported currency.");
		}
		return ret;
	}
	
	/**
	 * Uses the same hundredths rule as formatPrice on the current balance, but the currency marker
	 * and a space come before the number.
	 */
	private String formatAmount(int currency) {
		int v = 0;
		if (currency == 0) {
			v = amountToPurchase * multiplier;
		} else if (currency == Strings.CURRENCY_GEMS) {
			v = gemBalance * multiplier;
		} else {
			throw new RuntimeException("Unsupported currency.");
		}
		StringBuffer ret = new StringBuffer();
		if (currency == 0) {
			ret.append("&2");
		} else if (currency == Strings.CURRENCY_GEMS) {
			ret.append("&0");
		}
		ret.append(' ');
		ret.append(v / 100);
		if (multiplier % 100 != 0) {
			ret.append(new StringBuffer().append(".").append(((v % 100) < 10) ? "0" : "").append(v % 100).toString());
		}
		return ret.toString();
	}
		
	/**
	 * Builds the shop menu from the provider slots and must run before the slider or labels are
	 * used. start() and requestPurchase call it when no menu exists, and the bonus-code path calls
	 * it again after storing a code.
	 */
	private void applyTarget() {
		
		// Check if all providers have an empty (0) price point
		int count = 0;
		boolean priceFree = true;
		for (int k = 0; k < pricePoints.length; k++) {
			if (!pricePoints[k].equals(String.valueOf(0))) {
				count++;
				priceFree = false;
			}
		}
		// With no priced slot, the menu holds only a message and a back command, and the method
		// returns before labels, ranks and slider are built.
		if (priceFree) {
			menu = new Menu(this, new Label(Strings.TEXT_TITLE));
			menu.add(new Label2(new Label(Strings.TEXT_NO_PRICES), 0));
			menu.setLeftCommand(Strings.BACK_LABEL, 42, cmdInit);
			return;			
		}

		// Calculate the string & rank arrays
		boolean needsBonus = false;
		// The bonus-code entry is offered while any of the three used-code slots is still empty,
		// so it disappears once three codes have been redeemed.
		for (int k = 0; k < usedSmsCodes.length; k++) {
			if (usedSmsCodes[k] == null) {
				needsBonus = true;
			}
		}
		
		if (needsBonus) {
			count++;
		}
		
		// All four arrays share one index per offered option, in slot order, with the bonus entry
		// last.
		labels = new String[count];
		gemLabels = new String[count];
		rateLabels = new String[count];
		ranks = new int[count];
		int labelCount = 0;
		for (int k = 0; k < pricePoints.length; k++) {
			if (!pricePoints[k].equals(String.valueOf(0))) {
				if (premiumMode) {
					// Labels with 50% bonus
					labels[labelCount] = new StringBuffer().append(formatPrice(providerCredits[k], 0)).append(" + ").append(formatPrice((providerCredits[k] * 50) / 100, 0)).append(" *").toString();
					gemLabels[labelCount] = new StringBuffer().append(formatPrice(providerCredits[k] * 100, Strings.CURRENCY_GEMS)).append(" + ").append(formatPrice((providerCredits[k] * 100 * 50) / 100, Strings.CURRENCY_GEMS)).append(" *").toString();
					rateLabels[labelCount] = new StringBuffer().append("* ").append(pricePoints[k]).toString();
					labelCount++;
				} else {
					// Labels without bonus
					labels[labelCount] = new StringBuffer().append('+').append(formatPrice(providerCredits[k], 0)).append(" *").toString();
					gemLabels[labelCount] = new StringBuffer().append('+').append(formatPrice(providerCredits[k] * 100, Strings.CURRENCY_GEMS)).append(" *").toString();
					rateLabels[labelCount] = new StringBuffer().append("* ").append(pricePoints[k]).toString();
					labelCount++;
				}
			}
		}
		// A rank counts how many other options have fewer credits: none gives rank 2, one gives 1,
		// two gives 0. Credits 10, 20, 50 give ranks 2, 1, 0. providerCredits is read by the
		// option index k.
		for (int k = 0; k < labelCount; k++) {
			int tmp = 0;
			for (int l = 0; l < labelCount; l++) {
				if (k != l) {
					if (providerCredits[k] > providerCredits[l]) {
						tmp++;
					}
				}
			}
			if (tmp == 0) {
				ranks[k] = 2;
			} else if (tmp == 1) {
				ranks[k] = 1;
			} else {
				ranks[k] = 0;
			}
		}
		// The bonus option shows 10 coins or 1000 gems, the amounts onUpdate grants for a new
		// code, and takes rank 3.
		if (needsBonus) {
			labels[labelCount] = new StringBuffer().append('+').append(formatPrice(10, 0)).toString();
			gemLabels[labelCount] = new StringBuffer().append('+').append(formatPrice(10 * 100, Strings.CURRENCY_GEMS)).toString();
			rateLabels[labelCount] = new Label(Strings.TEXT_PRICE).toString();
			bonusIndex = labelCount;
			ranks[labelCount] = 3;
		} else {
			bonusIndex = -1;
		}
		
		// Menu-Screen
		menu = new Menu(this, new Label(Strings.TEXT_TITLE));
		menu.setLeftCommand(Strings.BACK_LABEL, 42, cmdInit);
		
		Label2 header = new Label2(new Label(Strings.TEXT_HEADER), 0);
		menu.add(header);
		
		balanceLabel = new Label2(new Label(-1, "currency.bin"), 0);
		menu.add(balanceLabel);
		
		updateBalanceText();
		
		// Slider
		int slPar = 0;
		// The slider gets twice as many entries: the coin options first, then the same options
		// again with rank plus 4 for gems. Slider index i below ranks.length picks coin option i,
		// and index ranks.length + i picks gem option i.
		int[] slRank = new int[ranks.length << 1];
		for (int k = 0; k < ranks.length; k++) {
			slRank[k] = ranks[k];
			slRank[k + ranks.length] = ranks[k] + 4;
		}
		// On touch screens the slider gets -1 instead of the buy command, and a separate widget
		// added below issues cmdBuyCredits.
		slider = new GridSelector2(new AnimatedSprite("purse.bin"), slRank, 2, ranks.length, new Label(Strings.TEXT_PURSE), Config.touchScreen ? -1 : cmdBuyCredits, cmdRefreshCredits);
		menu.add(slider);
		
		// Price-Info
		priceLabel = new Label2(new Label(Strings.ICON_CURRENCY, labels[slPar], "currency.bin"), 0);
		menu.add(priceLabel);
		menu.add(new ProgressBar());
		rateLabel = new Label2(new Label(rateLabels[slPar]), 0);
		menu.add(rateLabel);
		
		// Buy-Command in Demo-Mode
		if (Config.touchScreen) {
			menu.add(new LabelWidget(new Label(Strings.TEXT_PURSE), 0, -1, new Label(Strings.MESSAGE_OK), cmdBuyCredits));
		}
		
		menu.build();
		
	}
	
	private void updateBalanceText() {
		// addBalance can run before applyTarget has built the label, and then there is nothing to
		// update.
		if (balanceLabel == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(formatAmount(0));
		sb.append(' ').append(new Label(Strings.TEXT_COINS));
		sb.append(' ').append(formatAmount(Strings.CURRENCY_GEMS));
		balanceLabel.setText(sb.toString());
		menu.invalidate();
	}
	
	/**
	 * Follows the same currency rule as canAfford.
	 */
	public final int getBalance(int currency) {
		if (currency == Strings.CURRENCY_GEMS) {
			return gemBalance;
		} else if (currency == 0) {
			return amountToPurchase;
		} else {
			throw new RuntimeException("Unsupported currency.");
		}
	}
	
	/**
	 * A negative amount deducts, and no lower bound is applied here; cmdBuyGameMoneys checks
	 * canAfford before deducting. The balance label is refreshed afterwards.
	 */
	public final void addBalance(int gameMoneysAmount, int currency) {
		if (currency == Strings.CURRENCY_GEMS) {
			gemBalance += gameMoneysAmount;
		} else if (currency == 0) {
			amountToPurchase += gameMoneysAmount;
		} else {
			throw new RuntimeException("Unsupported currency code.");
		}
		updateBalanceText();
	}
	
	/**
	 * Opens the shop for browsing. The menu is rebuilt on the first call and whenever the premium
	 * flag has changed, because only premium labels include the 50% bonus.
	 */
	public final void start() {
		
		// (Re)Apply the menu target content
		if (menu == null || premiumMode != GameScreen2.trialWarningShown) {
			premiumMode = GameScreen2.trialWarningShown;
			applyTarget();
		}
		
		// Show the remaining bonus time
		if (premiumMode) {
			if (refreshEnabled) {
				windowDialog = new Dialog(this, 0);
				timeLeftText = new Label(Strings.TEXT_TIME_LEFT);
				// Milliseconds left of a ten-minute window that starts at
				// GameScreen2.trialStartTime. With 125000 left, minutes are 125000 / 60000 = 2 and
				// seconds 5, padded to "2:05".
				timeLeft = 600000L - System.currentTimeMillis() + GameScreen2.trialStartTime;
				Label dr = new Label();
				String sec;
				int sc;
				if ((sc = (int) ((timeLeft % 60000) / 1000)) < 10) {
					sec = new StringBuffer().append("0").append(String.valueOf(sc)).toString();
				} else {
					sec = String.valueOf(sc);
				}
				Label dr2 = new Label(new StringBuffer().append(String.valueOf(timeLeft / 60000)).append(":").append(sec).append("^").toString());
				dr.append(timeLeftText);
				dr.append(dr2);
				windowDialog.addLine(dr);				
				windowDialog.addOption(new Label(Strings.TEXT_CLOSE), cmdCloseMsgBox);
				showTimeLeft = true;
			}
		}
		
		// Set only after the check, so whether the time box is built depends on the value other
		// code left in this public flag.
		refreshEnabled = true;

		// Reset the amount to purchase
		slider.selectedIndex = 0;
		// Runs the refresh command directly so the labels match the reset slider position.
		onAction(this, cmdRefreshCredits);
		
		// Reset flags
		purchaseRequested = false;
		
		// Show the time-left dialog first if it was just created
		if (showTimeLeft) {
			// The flag is cleared before jumping, so a later start() that builds no time box goes
			// to the main menu.
			showTimeLeft = false;
			jumpTo(msgBox);
		} else {
			jumpTo(mainMenu);
		}
	}
	
	/**
	 * Charges cost in the given currency for other game code. The slider is preset to the first
	 * option of that currency, the cost is stored, completed is cleared, and the shop opens on the
	 * purchase dialog; isConfirmed reports the outcome once the shop closes.
	 */
	public final void requestPurchase(int cost, int currency) {
		if (menu == null) {
			applyTarget();
		}
		
		if (currency == Strings.CURRENCY_GEMS) {
			slider.selectedIndex = ranks.length;
		} else {
			slider.selectedIndex = 0;
		}
		onAction(this, cmdRefreshCredits);
		
		purchaseCost = cost;
		purchaseCurrency = currency;
		purchaseRequested = true;
		completed = false;
		
		showPurchaseDialog();
		jumpTo(allowDialog);
	}
	
	/**
	 * Builds the dialog for the pending purchase; its left button sends cmdInit, which only closes
	 * the shop.
	 */
	private void showPurchaseDialog() {
		dialog = new Dialog(this, 0);
		dialog.setLeftButton(new Label(Strings.TEXT_CONFIRM), cmdInit);
		
		// A gem cost that gems plus coins, at 100 gems per coin, can cover gets the conversion
		// option; every other case offers a return to the menu to buy more.
		if ((purchaseCurrency == Strings.CURRENCY_GEMS && purchaseCost <= (gemBalance + amountToPurchase * 100))) {
			dialog.addOption(new Label(Strings.TEXT_QUESTION), cmdBuyGameMoneys);
			
			// Coins needed are the gem shortfall divided by 100, rounded up: a cost of 1250 with
			// 1000 gems leaves 250, giving 2 plus 1 for the remainder, so 3 coins.
			int price = (purchaseCost - gemBalance) / 100;
			if ((purchaseCost - gemBalance) % 100 != 0) {
				price++;
			}
			Label dr = new Label(Strings.TEXT_PAY, "currency.bin");
			dr.setText(new StringBuffer().append(" ").append(formatPrice(purchaseCost - gemBalance, Strings.CURRENCY_GEMS)).toString());
			dr.append(new Label(Strings.TEXT_AND));
			dr.setText(new StringBuffer().append(" ").append(formatPrice(price, 0)).append(" ").toString());
			dr.append(new Label(Strings.TEXT_SUFFIX));
			dialog.addLine(dr);
		} else {
			dialog.addOption(new Label(Strings.TEXT_QUESTION), cmdCloseDialog);
			
			Label dr = new Label(Strings.TEXT_PAY, "currency.bin");
			// Shows the shortfall in the requested currency.
			if (purchaseCurrency == Strings.CURRENCY_GEMS) {
				dr.setText(new StringBuffer().append(' ').append(formatPrice(purchaseCost - gemBalance, Strings.CURRENCY_GEMS)).toString());
			} else if (purchaseCurrency == 0) {
				dr.setText(new StringBuffer().append(' ').append(formatPrice(purchaseCost - amountToPurchase, 0)).toString());
			}
			dr.append(new Label(Strings.TEXT_CANCEL));
			dialog.addLine(dr);
		}
		
		
	}
	
	/**
	 * Becomes true after cmdBuyGameMoneys or after a finished donation that covers the cost;
	 * requestPurchase clears it.
	 */
	public final boolean isConfirmed() {
		return completed;
	}
	
	// Time-left dialog
	private static Dialog windowDialog = null;
	
	// Timer
	private static Label timeLeftText = null;
	private static long timeLeft;
	/**
	 * Milliseconds until the next redraw of the time box; it starts at 1000 and is reset to 1000
	 * each time it runs out.
	 */
	private static long refreshCountdown = 1000L;
	private static boolean showTimeLeft = false;
	/**
	 * Public and static; start() builds the time box only while it is true.
	 */
	public static boolean refreshEnabled = true;
	
	/**
	 * Advances the screen shown by the current state and asks for a repaint when that screen has
	 * changed.
	 */
	public final void onUpdate(long delta) {
		if (super.currentState == allowDialog) {
			dialog.update(delta);
			if (dialog.needsRepaint()) {
				requestRepaint();
			}
			
		} else if (super.currentState == msgBox) {
			if (windowDialog != null) {
				windowDialog.update(delta);
				
				// delta is subtracted on each update; about once a second the remaining time is
				// recomputed and added as a new line to the box.
				if ((refreshCountdown -= delta) <= 0 && windowDialog != null) {
					refreshCountdown = 1000;
					timeLeft = 600000L - System.currentTimeMillis() + GameScreen2.trialStartTime;
					Label dr = new Label();
					String sec;
					int sc;
					if ((sc = (int) ((timeLeft % 60000) / 1000)) < 10) {
						sec = new StringBuffer().append("0").append(String.valueOf(sc)).toString();
					} else {
						sec = String.valueOf(sc);
					}
					Label dr2 = new Label(new StringBuffer().append(String.valueOf(timeLeft / 60000)).append(":").append(sec).append("^").toString());
					dr.append(timeLeftText);
					dr.append(dr2);
					windowDialog.addLine(dr);
				}
				
				requestRepaint();
			}
			
		} else if (super.currentState == mainMenu) {
			// Flags set by smsFinished on the worker thread are consumed here, so results appear
			// on the next main-menu update. Closing the result message checks the pending purchase
			// when one was requested, and otherwise just hides the message.
			if (waitingForSmsUrl) {
				Midlet.notifyUser();
				menu.showMessage(new Label(Strings.TEXT_RESULT), Strings.TEXT_CLOSE, purchaseRequested ? cmdConfirmDonation : cmdAbortDonation, -1, -1);
				waitingForSmsUrl = false;			
			}
			if (forcedip_url) {
				menu.showMessage(new Label(Strings.TEXT_FAILED), Strings.TEXT_CLOSE, cmdAbortDonation, -1, -1);
				forcedip_url = false;
			}
			menu.update(delta);
			if (menu.needsRepaint()) {
				requestRepaint();
			}
			
		} else if (super.currentState == smsUrl) {
			smsUrl_WEB.update(delta);
			if (smsUrl_WEB.needsRepaint()) {
				requestRepaint();
			}
			// Acts only once the code screen has closed; a duplicate or unfinished code grants
			// nothing and returns to the menu without a message.
			if (smsUrl_WEB.closed) {
				if (smsUrl_WEB.isDone()) {
					String smsCode = smsUrl_WEB.getNumber();
					
					// Check for valid not-used SMS-Code
					boolean isNew = true;
					for (int k = 0; k < usedSmsCodes.length; k++) {
						if (usedSmsCodes[k] != null && usedSmsCodes[k].equals(smsCode)) {
							isNew = false;
						}
					}
					
					// Process our SMS-Code
					if (isNew) {
						// A new code is stored in the first empty slot and grants 10 coins or 1000
						// gems by selectedCurrency. The menu is rebuilt, so the message goes to
						// the new menu, and the bonus option vanishes once all slots are full.
						for (int k = 0; k < usedSmsCodes.length; k++) {
							if (usedSmsCodes[k] == null) {
								usedSmsCodes[k] = smsCode;
								
								if (selectedCurrency == 0) {
									amountToPurchase += 10;
								} else {
									gemBalance += 1000;
								}
								
								Midlet.notifyUser();
								applyTarget();
								menu.showMessage(new Label(Strings.TEXT_RESULT), Strings.TEXT_CLOSE, purchaseRequested ? cmdConfirmDonation : cmdAbortDonation, -1, -1);
								
								// Only once!
								break;
							}
						}
					}					
				}
				setState(mainMenu);
			}
		}
		
	}
	
	public final void onAction(Object sourcedfrom, int cmdb) {
		
		if (cmdb == cmdInit) {
			// cmdInit is both the back command and the purchase dialog's left button; it sets the
			// inherited closed flag without completing a purchase.
			closed = true;
			
		} else if (cmdb == cmdBuyCredits) {
			
			// Determine the selected credit index
			selectedIndex = slider.selectedIndex;
			// Indexes at or past labels.length are gem options. With three priced slots plus the
			// bonus entry, labels.length is 4, so index 5 is gem option 1.
			if (selectedIndex >= labels.length) {
				selectedCurrency = Strings.CURRENCY_GEMS;
				selectedIndex = selectedIndex % labels.length;
			} else {
				selectedCurrency = 0;
			}
			
			// Bonus Code for adding credits
			if (selectedIndex == bonusIndex) {
				// The bonus entry opens the code screen instead of sending an SMS.
				smsUrl_WEB.start();
				setState(smsUrl);
				
			} else {
				menu.showMessage(new Label(Strings.TEXT_WAIT), -1, -1, -1, -1);
				// The SMS is requested with the option's number and message, and a ValueRunner on
				// a new thread is handed this shop; the result comes back through smsFinished.
				Device.requestSms(numbers[selectedIndex], messageCodes[selectedIndex]);

				// Start the worker thread
				ValueRunner tt = new ValueRunner(this);
				Thread tth = new Thread(tt);
				tth.start();
			}
			
		} else if (cmdb == cmdRefreshCredits) {
			// The rate text wraps with the modulo, so both halves of the slider share one rate
			// text per option.
			rateLabel.setText(rateLabels[slider.selectedIndex % ranks.length]);
			if (slider.selectedIndex <= ranks.length - 1) {
				priceLabel.setText(labels[slider.selectedIndex]);
			} else {
				priceLabel.setText(gemLabels[slider.selectedIndex - ranks.length]);
			}
			menu.invalidate();
			
		} else if (cmdb == cmdCloseDialog) {
			setState(mainMenu);
			
		} else if (cmdb == cmdBuyGameMoneys) {
			
			// Uses the same round-up rule as the dialog. Nothing is converted when the shortfall
			// is zero or less or the coins do not suffice, yet completed is still set.
			int buy = (purchaseCost - gemBalance) / 100;
			if ((purchaseCost - gemBalance) % 100 != 0) {
				buy++;
			}
			if (buy > 0 && canAfford(buy, 0)) {
				addBalance(-buy, 0);
				addBalance(buy * 100, Strings.CURRENCY_GEMS);
			}
			
			completed = true;
			closed = true;
			
		} else if (cmdb == cmdConfirmDonation) {
			menu.hideMessage();
			
			// After a finished donation, the pending purchase completes if the balance now covers
			// it; otherwise the purchase dialog is shown again.
			if ((purchaseCurrency == Strings.CURRENCY_GEMS && gemBalance < purchaseCost)
					|| (purchaseCurrency == 0 && amountToPurchase < purchaseCost)) {
				
				// Goto payment menu screen
				showPurchaseDialog();
				
				setState(allowDialog);
				
			} else {
				
				completed = true;
				closed = true;
				
			}
			
		} else if (cmdb == cmdAbortDonation) {
			menu.hideMessage();
			
		} else if (cmdb == cmdCloseMsgBox) {
			// Once the dialog is dropped, the msgBox state no longer updates or paints it.
			windowDialog = null;
			setState(mainMenu);
		}

	}

	// SMS request has finished, show the result
	private boolean waitingForSmsUrl = false;
	
	// SMS request has failed, show the failure message
	private boolean forcedip_url = false;

	// Values per option
	private String[] labels = null;
	private String[] gemLabels = null;
	private String[] rateLabels = null;
	private int[] ranks = null;
	
	// Credits-Index for the one-time adding of credits by using the Bonus-Code
	private int bonusIndex = 0;

	// used by ValueRunner: credits the paid SMS, or shows the failure
	static void smsFinished(CreditShop shop, boolean paid) {
		// Runs on the worker thread; it changes balances and sets a flag, and the messages are
		// shown later by onUpdate. The credit is the selected option's provider credits plus 50%
		// in premium mode: 20 becomes 30 coins, or 3000 gems.
		if (paid) {
			int c = shop.providerCredits[shop.selectedIndex];
			if (premiumMode) {
				c += (c * 50) / 100;
			}
			if (shop.selectedCurrency == Strings.CURRENCY_GEMS) {
				shop.addBalance(c * 100, Strings.CURRENCY_GEMS);
			} else {
				shop.addBalance(c, 0);
			}
			shop.waitingForSmsUrl = true;
		} else {
			shop.forcedip_url = true;
		}
	}

	/**
	 * Writes coins, gems, a byte count and then the used codes; load must read them in the same
	 * order.
	 */
	public final void save(DataOutputStream rms) throws IOException {
		rms.writeInt(amountToPurchase);
		rms.writeInt(gemBalance);
		
		// Counts only the leading non-null slots, which covers every stored code because codes
		// fill the slots from the front.
		int usedcj = 0;
		for (int k = 0; k < usedSmsCodes.length; k++) {
			if (usedSmsCodes[k] != null) {
				usedcj++;
			} else {
				break;
			}
		}
		rms.writeByte(usedcj);
		for (int k = 0; k < usedcj; k++) {
			rms.writeUTF(usedSmsCodes[k]);
		}
		
	}

	public final void load(DataInputStream rms) throws IOException {
		amountToPurchase = rms.readInt();
		gemBalance = rms.readInt();

		// A fresh array drops codes held before the load, and slots past the count stay null, so
		// the bonus option is offered again.
		usedSmsCodes = new String[3];
		int usedcj = rms.readByte();
		for (int k = 0; k < usedcj; k++) {
			usedSmsCodes[k] = rms.readUTF();
		}
		
	}

	/**
	 * Paints the screen of the current state; the time box draws the shared background first.
	 */
	public final void paint(Graphics g) {
		if (super.currentState == allowDialog) {
			dialog.paint(g);
		} else if (super.currentState == msgBox) {
			if (windowDialog != null) {
				Background.paint(g);
				windowDialog.paint(g);
			}
		} else if (super.currentState == mainMenu) {
			menu.paint(g);
		} else if (super.currentState == smsUrl) {
			smsUrl_WEB.paint(g);
		}
		
	}
	
}
