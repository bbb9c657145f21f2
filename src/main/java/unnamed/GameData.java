package unnamed;

// Shop tables of the in-game menu (values are guesses).
final class GameData
{
	// boost cards: price, currency (0 = coins), minutes, rating bonus, name
	static final int[] cardPrices = { 500, 2, 5 };
	static final int[] cardCurrencies = { Strings.CURRENCY_GEMS, 0, 0 };
	static final int[] cardMinutes = { 10, 30, 60 };
	static final int[] cardBonuses = { 1, 2, 3 };
	static final int[] cardNameIds = { Strings.CARD_NAME_1, Strings.CARD_NAME_2, Strings.CARD_NAME_3 };
	
	// ticket prices in money, [world][option]
	static final int[][] entryPrices = { { 10, 20, 30 }, { 20, 40, 60 }, { 30, 60, 90 } };
	
	// coin amounts offered for exchange, 1 coin = 100 money
	static final int[] coinPacks = { 1, 5, 10 };
}
