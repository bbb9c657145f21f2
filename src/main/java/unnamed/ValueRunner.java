package unnamed;

// Waits off the UI thread for the premium SMS answer and reports it to the shop.
final class ValueRunner implements Runnable
{
	private final CreditShop shop;
	
	ValueRunner(CreditShop shop)
	{
		this.shop = shop;
	}
	
	public void run()
	{
		CreditShop.smsFinished(shop, Device.waitForResult());
	}
}
