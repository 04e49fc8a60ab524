package unnamed;

import com.silvershield.haitacVN.ObjList;

public final class GameState
{

	// Opens an InventoryTab over the bag as the screen's panel.
	public static InventoryTab open(String title, byte mode, int tabId)
	{
		// A new InventoryTab each call; the previous panel is dropped.
		panel = new InventoryTab(title, bagItems, mode, tabId);
		panel.buildCommands();
		return panel;
	}

	// The box with that id.
	public static void openPanel(byte id)
	{
		// Mode 5 is the box mode in Item.getOptions.
		open(Strings.boxTitle, (byte)5, id);
	}

	public static void openList()
	{
		open(Strings.listTitle, (byte)4, 0);
	}

	// Puts the item on a quick slot; the keys 7 and 9 use slots 3 and 4.
	public static void setQuickSlot(int slot, Object skill, Item item)
	{
		// slot must be 0 to 4; skill is not used.
		quickSlots[slot] = item;
	}

	public static final int initialState = 0;
	public static ObjList bagItems;
	public static byte saveMode;
	public static InventoryTab panel;
	public static InventoryTab bag;
	/**
	 * Slot i is named by Strings.slotNames[i], the key 2i+1.
	 */
	public static final Item[] quickSlots = new Item[5];
}
