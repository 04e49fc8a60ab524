package unnamed;

import com.silvershield.haitacVN.ObjList;

public final class Item
{

	public final void use()
	{
		GameNet.getInstance().useItem(itemId, kind);
	}

	// That item as it is now in the bag, or null.
	public static Item find(byte kind, short itemId, ObjList bag)
	{
		// First match on kind and itemId; count is not compared.
		for (int i = 0; i < bag.size(); i++)
		{
			Item item = (Item)bag.get(i);
			// Assumes the list holds only Items.
			if (item.kind == kind && item.itemId == itemId)
				return item;
		}
		return null;
	}

	public static ObjList buildPreview(Item item)
	{
		return buildEnhancedPreview(item, item.enhance);
	}

	// The lines the bag shows for the item, as they would be at that enhance level.
	public static ObjList buildEnhancedPreview(Item item, int level)
	{
		ObjList lines = new ObjList();
		// Only kind 3 shows a level: "Iron sword" at level 3 gives "Iron sword +3".
		lines.add(item.kind == 3 ? new StringBuffer(item.name).append(" +").append(level).toString() : item.name);
		lines.add(item.desc);
		return lines;
	}

	// The tab's commands for this item: mode 0 the bag, 4 the quick list, 5 the box.
	public final ObjList getOptions(byte mode)
	{
		InventoryTab tab = GameState.panel;
		ObjList cmds = new ObjList();
		// The box offers only deposit, for every kind.
		if (mode == 5)
		{
			cmds.add(tab.depositCmd);
			return cmds;
		}
		// Kind 3 has no menu in the quick list; the caller gets null.
		if (kind == 3 && mode == 4)
			return null;
		// Dialogs press entries by position, so reordering these changes what each index does.
		cmds.add(kind == 3 ? tab.infoCmd : tab.actionCmd);
		if (mode == 4)
			return cmds;
		if (kind == 4)
			cmds.add(tab.hotkeyCmd);
		cmds.add(kind == 8 ? tab.dropMenuCmd : tab.sellMenuCmd);
		cmds.add(kind == 3 ? tab.throwAwayOneCmd : tab.throwAwayCmd);
		if (kind == 3)
			cmds.add(tab.equipCmd);
		cmds.add(tab.markSellCmd);
		return cmds;
	}

	public byte kind;
	public short itemId;
	public short count;
	public int subtype;
	public int value;
	public int slot;
	public int enhance;
	public int rank;
	public int offsetX;
	public int offsetY;
	public int height;
	public String name;
	public String desc;
}
