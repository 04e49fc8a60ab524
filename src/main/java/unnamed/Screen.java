/*
 * Paints the open panel, then any dialog over it, and routes keys and taps to whichever is active.
 * A dialog on show takes the arrows and FIRE, and with an input field also the digit and star
 * keys; otherwise the arrows move the panel's choice and FIRE presses its menu command. A nonzero
 * delay set while a key is handled blocks later keys for that many milliseconds.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

// The game's Canvas: draws the open panel and over it the menu or dialog on show, and takes the keys.
public final class Screen extends Canvas implements CommandListener
{

	public Screen()
	{
		// This one command's presses arrive in commandAction.
		addCommand(new Command(Strings.backLabel, Command.SCREEN, 1));
		setCommandListener(this);
	}

	// The right soft key closes the menu or dialog on show, else goes back to the bag.
	public final void commandAction(Command cmd, Displayable shown)
	{
		// A dialog that is not cancelable stays on show.
		if (Dialogs.activeDialog == null)
			GameState.panel = GameState.bag;
		else if (Dialogs.activeDialog.cancelable)
			Dialogs.closeDialog();
		repaint();
	}

	private int drawLine(Graphics g, String text, int y)
	{
		g.drawString(text, 4, y, Graphics.TOP | Graphics.LEFT);
		// Returns the top of the next line, so calls chain down the screen.
		return y + Fonts.smallFont.getHeight();
	}

	protected final void paint(Graphics g)
	{
		InventoryTab panel = GameState.panel;
		int lineHeight = Fonts.smallFont.getHeight();
		g.setFont(Fonts.smallFont);
		g.setColor(0x102040);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		int y = drawLine(g, panel.title, panel.posY);
		for (int i = 0; i < panel.itemList.size(); i++)
		{
			Item item = (Item)panel.itemList.get(i);
			item.offsetX = getWidth() - 20;
			item.height = lineHeight;
			item.offsetY = y + lineHeight;
			y = drawLine(g, new StringBuffer(i == panel.selectedIndex ? "> " : "  ").append(item.name).append(" x").append(item.count).toString(), y);
		}
		for (int i = 0; panel.preview != null && i < panel.preview.size(); i++)
			y = drawLine(g, (String)panel.preview.get(i), y + (i == 0 ? lineHeight : 0));
		g.drawString(panel.statCmd.label, panel.statCmd.x, panel.statCmd.y, Graphics.TOP | Graphics.LEFT);
		Dialogs dialog = Dialogs.activeDialog;
		if (dialog != null)
		{
			// The dialog covers the lower two thirds: on a 320-pixel screen it starts at 106.
			y = getHeight() / 3;
			g.setColor(0x404040);
			g.fillRect(0, y, getWidth(), getHeight() - y);
			g.setColor(0xffffff);
			y = drawLine(g, dialog.text, drawLine(g, dialog.title, y));
			if (dialog.input != null)
				y = drawLine(g, new StringBuffer("[").append(dialog.input.getText()).append("]").toString(), y);
			for (int i = 0; i < dialog.cmds.size(); i++)
				y = drawLine(g, new StringBuffer(i == dialog.choice ? "> " : "  ").append(((MenuCommand)dialog.cmds.get(i)).label).toString(), y);
		}
	}

	protected final void keyPressed(int key)
	{
		// Keys are ignored until the time a previous delay set.
		if (System.currentTimeMillis() < keysFrom)
			return;
		InventoryTab panel = GameState.panel;
		Dialogs dialog = Dialogs.activeDialog;
		int action = getGameAction(key);
		if (dialog != null && dialog.input != null && key >= KEY_NUM0 && key <= KEY_NUM9)
			dialog.input.setText(new StringBuffer(dialog.input.getText()).append((char)key).toString());
		else if (dialog != null && dialog.input != null && key == KEY_STAR && dialog.input.getText().length() > 0)
			dialog.input.setText(dialog.input.getText().substring(0, dialog.input.getText().length() - 1));
		else if (dialog == null && (key == KEY_NUM7 || key == KEY_NUM9))
		{
			// Key 7 gives (7-1)>>1 = 3 and key 9 gives 8>>1 = 4, the slots Strings.slotNames
			// names.
			Item item = GameState.quickSlots[(key - KEY_NUM1) >> 1];
			if (item != null)
				item.use();
		}
		else if (dialog != null && (action == UP || action == DOWN))
			dialog.choice = Math.max(0, Math.min(dialog.cmds.size() - 1, dialog.choice + (action == UP ? -1 : 1)));
		else if (dialog != null && action == FIRE)
			dialog.press(dialog.choice);
		else if (action == UP || action == DOWN)
			panel.select(panel.selectedIndex + (action == UP ? -1 : 1));
		else if (action == FIRE)
			panel.menuCmd.press();
		// The delay is used once: it starts counting now and is cleared.
		if (delay > 0)
		{
			keysFrom = System.currentTimeMillis() + delay;
			delay = 0;
		}
		repaint();
	}

	protected final void pointerPressed(int x, int y)
	{
		MenuCommand cmd = GameState.panel.statCmd;
		// A tap hits the stat button within 30 pixels across and one line down from its corner;
		// hidden at -50,-50 it lies off screen, and taps are ignored under a dialog.
		if (Dialogs.activeDialog == null && x >= cmd.x && x < cmd.x + 30 && y >= cmd.y && y < cmd.y + Fonts.smallFont.getHeight())
			cmd.press();
		repaint();
	}

	// No key is taken for this many milliseconds once it is set.
	public static int delay;
	private long keysFrom;
}
