package com.silvershield.haitacVN;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import unnamed.*;

public final class GameMidlet extends MIDlet
{

	// Fills each % of fmt with the next of args.
	public static String format(String fmt, String[] args)
	{
		StringBuffer text = new StringBuffer();
		int next = 0;
		for (int i = 0; i < fmt.length(); i++)
		{
			// A % with no arg left stays a literal '%', and spare args are dropped: format("a=%
			// b=%", {"1"}) gives "a=1 b=%".
			if (fmt.charAt(i) == '%' && next < args.length)
				text.append(args[next++]);
			else
				text.append(fmt.charAt(i));
		}
		return text.toString();
	}

	// Everything of the start that needs no screen: the player's data from the server, then the bag.
	public static void startGame()
	{
		// Resets statics before connect, so the maxRank, prices and items connect reads land on
		// the reset state.
		Static.reset(true);
		// Game.game and bagItems must exist before connect, which writes into both.
		Game.game = new Game();
		GameState.bagItems = new ObjList("bag");
		// A failed connect only shows a message dialog; the start goes on with whatever arrived.
		GameNet.getInstance().connect(Config.server);
		byte[] sub = Storage.load("SUB_SSITEM");
		// No record gives 0.
		Dialogs.subscribed = sub == null ? 0 : sub[0];
		// Opened last, after connect has filled bagItems.
		GameState.bag = GameState.open(Strings.bagTitle, (byte)0, 0);
	}

	// A resume goes on as it was.
	protected final void startApp()
	{
		if (Display.getDisplay(this).getCurrent() != null)
			return;
		// Screen reads this font to paint and to hit-test, so it must be set before the Screen is
		// shown.
		Fonts.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		startGame();
		Display.getDisplay(this).setCurrent(new Screen());
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
		// Clears the same statics startGame sets up again.
		Static.reset(false);
	}
}
