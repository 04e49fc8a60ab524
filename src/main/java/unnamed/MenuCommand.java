package unnamed;

import javax.microedition.lcdui.Font;

public final class MenuCommand
{

	public MenuCommand(String text, int cmdId, TabPanel owner)
	{
		this(text, cmdId, 0, owner);
	}

	public MenuCommand(String text, int cmdId, int arg, TabPanel owner)
	{
		label = text;
		id = cmdId;
		state = arg;
		panel = owner;
	}

	// Shows the command on the screen at x,y as a button with that text; (-50, -50, "") hides it.
	public final void place(int posX, int posY, Font buttonFont, String text)
	{
		x = posX;
		y = posY;
		font = buttonFont;
		label = text;
	}

	public final void press()
	{
		// The label plays no part; only id and state reach the owner.
		panel.onCommand(id, state);
	}

	public String label;
	public int state;
	/**
	 * Starts off screen until place is called.
	 */
	public int x = -50;
	public int y = -50;
	public Font font;
	private final int id;
	private final TabPanel panel;
}
