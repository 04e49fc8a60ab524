/*
 * Holds the English texts the screens, dialogs and messages show.
 */
package unnamed;

public final class Strings
{

	public static final String bagTitle = "Bag";
	public static final String boxTitle = "Box";
	public static final String listTitle = "Quick list";
	public static final String backLabel = "Back";
	public static final String actionLabel = "Select";
	public static final String hotkeyLabel = "Hotkey";
	public static final String sellDropLabel = "Sell/drop";
	public static final String menuTitle = "Options";
	public static final String yesLabel = "OK";
	public static final String dropLabel = "Drop";
	public static final String markSellLabel = "Mark & sell";
	public static final String throwAwayLabel = "Throw away";
	public static final String equipLabel = "Equipment";
	public static final String markLabel = "Basic gear";
	public static final String markEquipLabel = "All gear";
	public static final String statLabel = "+";
	/**
	 * Entry i names quick slot i, so entries 3 and 4 match the 7 and 9 keys Screen reads.
	 */
	public static final String[] slotNames = { "key 1", "key 3", "key 5", "key 7", "key 9" };
	/**
	 * Each % is filled in order by GameMidlet.format, as in "Sell 3 Red potion for 21 gold?".
	 */
	public static final String sellConfirmFmt = "Sell % % for % %?";
	/**
	 * Filled the same way, as in "Drop 3 Town scroll?".
	 */
	public static final String sellQtyFmt = "Drop % %?";
	public static final String goldLabel = "gold";
	public static final String quantityTitle = "Quantity";
	public static final String optionsTitle = "Open with";
	public static final String opt1 = "Box";
	public static final String opt2 = "Quick list";
	public static final String opt3 = "Both";
	public static final String opt4 = "None";
	public static final String confirmLabel = "All";
	public static final String altLabel = "Amount";
	public static final String dropTitlePrefix = "Throw away: ";
	public static final String goldInputTitle = "Deposit gold";
	public static final String subscribeMsg = "+N: the worn item's level";
	public static final String foundPrefix = "Sell ";
	public static final String countWord = "x";
	public static final String noSellMsg = "No basic gear to sell.";
	public static final String noEquipMsg = "No gear to sell.";
	/**
	 * Shown whenever GameNet's connect or send throws.
	 */
	public static final String noConnectionMsg = "No connection.";
}
