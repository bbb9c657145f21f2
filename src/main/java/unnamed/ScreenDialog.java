package unnamed;

import javax.microedition.lcdui.Graphics;

// Info screen of a placed entity: its name and value panel over the running club.
final class ScreenDialog extends TimedAnimation implements ActionListener
{
	private final World world;
	private final Menu menu;

	ScreenDialog(World world, Event entity)
	{
		this.world = world;
		menu = new Menu(this, new Label(ItemFactory.getNameId(entity.type, world.worldIndex)));
		menu.setLeftCommand(Strings.BACK_LABEL, 42, 0);
		BonusPanel panel = new BonusPanel();
		ItemFactory.drawItem(panel, entity.type, entity instanceof Variantable ? ((Variantable) entity).getLevel() : 0, world);
		menu.add(panel);
		menu.build();
	}

	public final void onFrameChanged()
	{
		jumpTo(0);
	}

	protected final void onUpdate(long deltaTime)
	{
		menu.update(deltaTime);
		world.update(deltaTime);
		requestRepaint();
	}

	public final void onAction(Object source, int code)
	{
		looping = true;
	}

	protected final void paint(Graphics g)
	{
		world.paint(g);
		world.paintHud(g);
		menu.paint(g);
	}
}
