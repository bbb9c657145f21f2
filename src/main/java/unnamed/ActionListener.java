package unnamed;

// A widget or child screen reports a command code to its owner.
public interface ActionListener
{
	void onAction(Object source, int code);
}
