package unnamed;

import java.util.Hashtable;

public final class Game
{

	/**
	 * Replaced by each startGame before connect fills it.
	 */
	public static Game game;
	// The item worn in each equipment slot, keyed by the slot as a String.
	public final Hashtable itemTable = new Hashtable();
	/**
	 * From the server's "maxRank" field.
	 */
	public int maxRank;
}
