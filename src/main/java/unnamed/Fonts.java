/*
 * Holds the one small font that startApp sets and Screen draws with.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts
{

	public static Font smallFont;
}
