package unnamed;

// Focusable left/right spinner of texts (entry prices).
public final class OptionList extends Selector
{
	public OptionList(Label[] options, int selected, Label caption, int cmd)
	{
		super(-1, caption, cmd);
		for (int i = 0; i < options.length; i++)
		{
			items.addElement(options[i]);
		}
		index = selected;
	}
}
