/*
 * Inventory tab that builds a mode-dependent set of menu commands and dispatches them by numeric
 * id in onCommand, turning the selected item into menus, confirmations, quantity prompts and
 * network item actions. Flows chain through ids: a command opens a dialog whose confirm button
 * carries a later id and an arg, so selling runs 26, then 8, then 9. Static fields carry state
 * between these steps: the quantity parsed in step 8 is what step 9 sends, and the list built by
 * the mark filters is what sellAll sends. loadItemOptions sets selected from selectedIndex, and
 * most handlers read selected afterwards.
 */
package unnamed;

import com.silvershield.haitacVN.GameMidlet;
import com.silvershield.haitacVN.ObjList;
import com.silvershield.haitacVN.Config;

public final class InventoryTab extends TabPanel
{

	public InventoryTab(String title, ObjList itemList, byte tabMode, int tabId)
	{
		// The parent receives GameState.initialState as its third argument, and the tab starts at
		// index 0.
		super(title, itemList, GameState.initialState, tabId);
		mode = tabMode;
		tabIndex = 0;
	}

	// Resets the static state; also run from the static initializer.
	public static void initStatics()
	{
		quantity = 1;
		sellList = new ObjList("TabInventory.vecsell");
		statBonus = 0;
	}

	/**
	 * Only buildCommands and loadItemOptions read mode, so a change affects only commands built or
	 * options loaded after it.
	 */
	public final void setMode(byte m)
	{
		mode = m;
	}

	/**
	 * Mode 4 gets action and menu commands, mode 5 gets deposit, menu and gold-deposit commands,
	 * and every other mode gets the full set; fields a mode does not assign keep their previous
	 * value. Commands built with two ints carry an id and an arg, the others only an id.
	 */
	public final void buildCommands()
	{
		if (mode == 4)
		{
			actionCmd = new MenuCommand(Strings.actionLabel, 0, this);
			menuCmd = new MenuCommand(Strings.sellDropLabel, 10, this);
		}
		else if (mode == 5)
		{
			depositCmd = new MenuCommand(Strings.yesLabel, 27, this);
			menuCmd = new MenuCommand(Strings.sellDropLabel, 10, this);
			depositGoldCmd = new MenuCommand(Strings.goldInputTitle, 29, this);
		}
		else
		{
			actionCmd = new MenuCommand(Strings.actionLabel, 0, this);
			hotkeyCmd = new MenuCommand(Strings.hotkeyLabel, 1, this);
			infoCmd = new MenuCommand(Strings.actionLabel, 7, this);
			// Sell and drop share id 26, and their arg (0 or 1) is passed on through ids 8 and 9
			// as the action byte sent to the server.
			sellCmd = new MenuCommand(Strings.yesLabel, 26, 0, this);
			dropCmd = new MenuCommand(Strings.dropLabel, 26, 1, this);
			markSellCmd = new MenuCommand(Strings.markSellLabel, 17, this);
			throwAwayOneCmd = new MenuCommand(Strings.throwAwayLabel, 11, 0, this);
			throwAwayCmd = new MenuCommand(Strings.throwAwayLabel, 21, 0, this);
			menuCmd = new MenuCommand(Strings.sellDropLabel, 10, this);
			new MenuCommand(Strings.dropLabel, 18, this);
			openWithCmd = new MenuCommand(Strings.optionsTitle, 19, this);
			boxCmd = new MenuCommand(Strings.boxTitle, 28, 0, this);
			listCmd = new MenuCommand(Strings.listTitle, 28, 1, this);
			equipCmd = new MenuCommand(Strings.equipLabel, 23, this);
			dropMenuCmd = new MenuCommand(Strings.sellDropLabel, 24, this);
			sellMenuCmd = new MenuCommand(Strings.sellDropLabel, 25, this);
			markCmd = new MenuCommand(Strings.markLabel, 14, this);
			markEquipCmd = new MenuCommand(Strings.markEquipLabel, 15, this);
			confirmCmd = new MenuCommand(Strings.yesLabel, 16, this);
			statCmd = new MenuCommand(Strings.statLabel, 31, this);
		}
	}

	/**
	 * Id 0 uses the item, and only for kinds 4 and 8. Ids 3 to 6 and unknown ids do nothing.
	 */
	public final void onCommand(int cmdId, int arg)
	{
		switch (cmdId) 
		{
			case 0: // '\0'
				if (selected != null && (selected.kind == 4 || selected.kind == 8))
					selected.use();
				break;

			case 1: // '\001'
			{
				ObjList cmds = new ObjList();

				// Only slots 3 and 4 are offered; compact labels show i + 1 (4 and 5), English
				// labels show a slot name, and other labels show (i << 1) + 1, that is 7 and 9.
				for (int i = 3; i < 5; i++)
				{
					MenuCommand cmd;
					if (Dialogs.compact)
						cmd = new MenuCommand((new StringBuffer(Strings.hotkeyLabel)).append(" ").append(i + 1).toString(), 2, i, this);
					else if (Config.english)
						cmd = new MenuCommand((new StringBuffer(Strings.hotkeyLabel)).append(" ").append(Strings.slotNames[i]).toString(), 2, i, this);
					else
						cmd = new MenuCommand((new StringBuffer(Strings.hotkeyLabel)).append(" ").append((i << 1) + 1).toString(), 2, i, this);
					cmds.add(cmd);
				}

				Dialogs.menu.show(cmds, 2, Strings.hotkeyLabel);
				break;
			}

			case 2: // '\002'
				if (selected != null && selected.kind == 4)
				{
					GameState.setQuickSlot(arg, null, selected);
					Screen.delay = 100;
				}
				break;

			case 3: // '\003'
			case 4: // '\004'
			case 5: // '\005'
			case 6: // '\006'
			default:
				break;

			case 7: // '\007'
				if (selected == null)
				{
					return;
				}
				GameNet.getInstance().requestItemInfo(selected.itemId, selected.kind);
				break;

			case 8: // '\b'
			{
				if (selected == null)
				{
					return;
				}
				// Kind 3 items never read the prompt, so they are always sold or dropped one at a
				// time.
				quantity = 1;
				if (selected.kind != 3 && quantityDialog != null)
				{
					try
					{
						// The short cast truncates large input; negative or unparseable text
						// becomes 1, and the result is capped at the stack size, so "250" with a
						// count of 40 gives 40.
						quantity = (short)Integer.parseInt(quantityDialog.input.getText());
						if (quantity < 0)
							quantity = 1;
					}
					catch (Exception e)
					{
						quantity = 1;
					}
					if (quantity > selected.count)
						quantity = selected.count;
				}
				if (arg == 0)
				{
					int totalPrice;
					if (selected.kind == 3)
					{
						// Example: subtype 2, value 45, priceFactor 10 gives 30 + (4 + 4 + 1) * 10
						// = 120, then capped at maxPrice.
						totalPrice = 30 + ((selected.subtype << 1) + selected.value / 10 + 1) * priceFactor;
						if (totalPrice > maxPrice)
							totalPrice = maxPrice;
					}
					else
					{
						totalPrice = quantity * unitPrice;
					}
					String msgFmt = GameMidlet.format(Strings.sellConfirmFmt, new String[] {
						new StringBuffer(String.valueOf(quantity)).toString(), selected.name, new StringBuffer(String.valueOf(totalPrice)).toString(), Strings.goldLabel
					});
					Dialogs.showConfirm(msgFmt, new MenuCommand(Strings.yesLabel, 9, 0, this), true);
				}
				else
				{
					String msgFmt = GameMidlet.format(Strings.sellQtyFmt, new String[] {
						(new StringBuffer()).append(quantity).toString(), selected.name
					});
					Dialogs.showConfirm(msgFmt, new MenuCommand(Strings.dropLabel, 9, 1, this), true);
				}
				break;
			}

			case 9: // '\t'
				if (selected == null)
				{
					return;
				}
				// Sends the quantity stored by id 8, so id 9 is only meaningful after id 8 has run
				// for the same selection.
				GameNet.getInstance().itemAction((byte)arg, selected.itemId, selected.kind, quantity);
				Dialogs.closeDialog();
				break;

			case 10: // '\n'
			{
				ObjList cmds;
				if ((cmds = loadItemOptions()) != null)
				{
					Dialogs.menu.show(cmds, 2, Strings.menuTitle);
				}
				break;
			}

			case 11: // '\013'
				if (selected == null)
				{
					return;
				}
				GameNet.getInstance().itemAction((byte)1, selected.itemId, selected.kind, 1);
				break;

			case 12: // '\f'
				Dialogs.closeDialog();
				if (selected == null)
				{
					return;
				}
				// A single item is dropped at once; a stack opens a quantity prompt confirmed
				// through id 13.
				if (selected.count == 1)
				{
					GameNet.getInstance().itemAction((byte)1, selected.itemId, selected.kind, 1);
				}
				else
				{
					quantityDialog = Dialogs.showInput(Strings.quantityTitle, new MenuCommand(Strings.throwAwayLabel, 13, 0, this), true, selected.desc);
				}
				Dialogs.activeDialog = quantityDialog;
				break;

			case 13: // '\r'
			{
				if (selected == null)
				{
					return;
				}
				int quantityToSend = 0;
				try
				{
					// Parsed like id 8 but without the short cast, then capped at the count of the
					// matching bag item; if Item.find finds none, nothing is sent and the prompt
					// stays open.
					quantityToSend = Integer.parseInt(quantityDialog.input.getText());
					if (quantityToSend < 0)
						quantityToSend = 1;
				}
				catch (Exception e)
				{
					quantityToSend = 1;
				}
				Item replacement;
				if ((replacement = Item.find(selected.kind, selected.itemId, GameState.bagItems)) != null)
				{
					if (quantityToSend > replacement.count)
						quantityToSend = replacement.count;
					Dialogs.closeDialog();
					GameNet.getInstance().itemAction((byte)1, selected.itemId, selected.kind, quantityToSend);
				}
				break;
			}

			case 14: // '\016'
				filterSellable(itemList);
				break;

			case 15: // '\017'
				filterSellableAll(itemList);
				break;

			case 16: // '\020'
				sellAll();
				break;

			case 17: // '\021'
			{
				ObjList cmds = new ObjList();
				cmds.add(markCmd);
				cmds.add(markEquipCmd);
				Dialogs.menu.show(cmds, 2, Strings.markSellLabel);
				break;
			}

			case 18: // '\022'
				if (selected == null)
				{
					return;
				}
				GameNet.getInstance().sendItemCommand((byte)1, selected.itemId, (byte)0);
				break;

			case 19: // '\023'
			{
				ObjList cmds = new ObjList();
				cmds.add(new MenuCommand(Strings.opt1, 20, 1, this));
				cmds.add(new MenuCommand(Strings.opt2, 20, 2, this));
				cmds.add(new MenuCommand(Strings.opt3, 20, 3, this));
				cmds.add(new MenuCommand(Strings.opt4, 20, 4, this));
				Dialogs.showOptions(Strings.optionsTitle, cmds, false);
				break;
			}

			case 20: // '\024'
			{
				// Arg 4 resets saveMode to 0 and saves without opening anything; otherwise arg 1
				// opens panel 7, arg 2 opens the list, and arg 3 opens both.
				if (arg == 4)
				{
					GameState.saveMode = 0;
					SaveManager.save();
					Dialogs.closeDialog();
					break;
				}

				GameState.saveMode = (byte)arg;
				SaveManager.save();
				if (GameState.saveMode == 1 || GameState.saveMode == 3)
					GameState.openPanel((byte)7);
				if (GameState.saveMode == 2 || GameState.saveMode == 3)
					GameState.openList();
				Dialogs.closeDialog();
				return;
			}

			case 21: // '\025'
			{
				if (selected == null)
				{
					return;
				}
				// A stack offers a choice: id 22 with arg 0 drops the whole stack, while id 12
				// asks for a quantity.
				if (selected.count == 1)
				{
					GameNet.getInstance().itemAction((byte)1, selected.itemId, selected.kind, 1);
					break;
				}

				ObjList cmds = new ObjList();
				MenuCommand cmd1 = new MenuCommand(Strings.confirmLabel, 22, 0, this);
				cmds.add(cmd1);
				MenuCommand cmd2 = new MenuCommand(Strings.altLabel, 12, 0, this);
				cmds.add(cmd2);
				Dialogs.showTitledOptions((new StringBuffer(String.valueOf(Strings.dropTitlePrefix))).append(selected.desc).toString(), cmds, true, selected.name);
				break;
			}

			case 22: // '\026'
				if (selected == null)
				{
					return;
				}
				if (arg == 0)
				{
					GameNet.getInstance().itemAction((byte)1, selected.itemId, selected.kind, selected.count);
				}
				Dialogs.closeDialog();
				return;

			case 23: // '\027'
			{
				ObjList cmds = new ObjList();
				cmds.add(boxCmd);
				cmds.add(listCmd);
				cmds.add(openWithCmd);
				Dialogs.menu.show(cmds, 2, Strings.menuTitle);
				break;
			}

			case 24: // '\030'
			{
				ObjList cmds = new ObjList();
				cmds.add(dropCmd);
				Dialogs.menu.show(cmds, 2, Strings.menuTitle);
				break;
			}

			case 25: // '\031'
			{
				ObjList cmds = new ObjList();
				cmds.add(sellCmd);
				Dialogs.menu.show(cmds, 2, Strings.menuTitle);
				break;
			}

			case 26: // '\032'
				// Kind 3 items skip the quantity prompt and go straight to the price confirmation
				// with the same arg.
				if (selected.kind == 3)
				{
					onCommand(8, arg);
					break;
				}
				if (arg == 0)
				{
					quantityDialog = Dialogs.showInput(Strings.quantityTitle, new MenuCommand(Strings.yesLabel, 8, 0, this), true, selected.desc);
				}
				else
				{
					quantityDialog = Dialogs.showInput(Strings.quantityTitle, new MenuCommand(Strings.dropLabel, 8, 1, this), true, selected.desc);
				}
				Dialogs.activeDialog = quantityDialog;
				break;

			case 27: // '\033'
				if (selected == null)
				{
					return;
				}
				// A kind 3 item is transferred one at a time with no prompt; other items ask for a
				// quantity confirmed through id 30 with arg 1.
				if (selected.kind == 3)
				{
					GameNet.getInstance().transferItem((byte)10, tabSlot, selected.itemId, selected.kind, (short)1);
					break;
				}
				quantityDialog = Dialogs.showInput(Strings.quantityTitle, new MenuCommand(Strings.yesLabel, 30, 1, this), true, selected.desc);
				Dialogs.activeDialog = quantityDialog;
				break;

			case 28: // '\034'
				// Arg 0 opens panel 7, and arg 1 opens the list.
				if (arg == 0)
					GameState.openPanel((byte)7);
				if (arg != 1)
					break;
				GameState.openList();
				return;

			case 29: // '\035'
				quantityDialog = Dialogs.showInput(Strings.goldInputTitle, new MenuCommand(Strings.yesLabel, 30, 0, this), true, Strings.goldLabel);
				Dialogs.activeDialog = quantityDialog;
				break;

			case 30: // '\036'
			{
				int qty = 0;
				try
				{
					qty = Integer.parseInt(quantityDialog.input.getText());
					if (qty < 0)
						qty = 1;
				}
				catch (Exception e)
				{
					qty = 1;
				}
				// Arg 0 sends gold as item id 0 of kind 4; otherwise the selected item is sent.
				// Both go to tabSlot with action 10, and the quantity is cast to short.
				if (arg == 0)
				{
					GameNet.getInstance().transferItem((byte)10, tabSlot, (short)0, (byte)4, (short)qty);
				}
				else
				{
					if (selected == null)
					{
						return;
					}
					GameNet.getInstance().transferItem((byte)10, tabSlot, selected.itemId, selected.kind, (short)qty);
				}
				break;
			}

			case 31: // '\037'
				// The message is shown while subscribed is 0; storing the flag and setting
				// subscribed to 1 keeps it from showing again.
				if (Dialogs.subscribed == 0)
				{
					Dialogs.showMessage(Strings.subscribeMsg);
					try
					{
						Storage.store("SUB_SSITEM", new byte[] {
							1
						});
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					Dialogs.subscribed = 1;
				}
				if (selected != null)
				{
					// The table entry is looked up using the selected item's slot number as a
					// string key.
					Item serverItem = (Item)Game.game.itemTable.get((new StringBuffer()).append(selected.slot).toString());
					// Arg 0 previews the item at the table entry's enhance level and labels the
					// button with the item's own level; arg 1 reverts the preview and swaps the
					// label back, and state records which view is active.
					if (arg == 0)
					{
						statBonus = serverItem.enhance;
						preview = Item.buildEnhancedPreview(selected, statBonus);
						statCmd.label = (new StringBuffer("  +")).append(selected.enhance).toString();
						statCmd.state = 1;
					}
					else if (arg == 1)
					{
						statBonus = 0;
						preview = Item.buildPreview(selected);
						statCmd.label = (new StringBuffer("  +")).append(serverItem.enhance).toString();
						statCmd.state = 0;
					}
				}
				break;
		}
	}

	/**
	 * Sends action 0 with quantity 1 for every marked item, then closes the dialog; sellList is
	 * not cleared here.
	 */
	private static void sellAll()
	{
		for (int i = 0; i < sellList.size(); i++)
		{
			Item sellItem = (Item)sellList.get(i);
			GameNet.getInstance().itemAction((byte)0, sellItem.itemId, sellItem.kind, 1);
		}

		Dialogs.closeDialog();
	}

	/**
	 * Rebuilds sellList from kind 3, subtype 0 items in slots 0 to 5; if any are found, confirmCmd
	 * (id 16) asks before sellAll runs, otherwise a message is shown.
	 */
	private static void filterSellable(ObjList itemList)
	{
		sellList.clear();
		for (int i = 0; i < itemList.size(); i++)
		{
			Item item;
			if ((item = (Item)itemList.get(i)).kind == 3 && item.subtype == 0 && item.slot >= 0 && item.slot <= 5)
				sellList.add(item);
		}

		if (sellList.size() > 0)
		{
			String msg = (new StringBuffer(String.valueOf(Strings.foundPrefix))).append(sellList.size()).append(" ").append(Strings.countWord).append(" ").append(Strings.markLabel).append("?").toString();
			Dialogs.showConfirm(msg, confirmCmd, true);
		}
		else
		{
			Dialogs.showMessage(Strings.noSellMsg);
		}
	}

	/**
	 * Same as filterSellable but also accepts subtype 1.
	 */
	private static void filterSellableAll(ObjList itemList)
	{
		sellList.clear();
		for (int i = 0; i < itemList.size(); i++)
		{
			Item item;
			if ((item = (Item)itemList.get(i)).kind == 3 && (item.subtype == 0 || item.subtype == 1) && item.slot >= 0 && item.slot <= 5)
				sellList.add(item);
		}

		if (sellList.size() > 0)
		{
			String msg = (new StringBuffer(String.valueOf(Strings.foundPrefix))).append(sellList.size()).append(" ").append(Strings.countWord).append(" ").append(Strings.markEquipLabel).append("?").toString();
			Dialogs.showConfirm(msg, confirmCmd, true);
		}
		else
		{
			Dialogs.showMessage(Strings.noEquipMsg);
		}
	}

	/**
	 * Returns null when no item is at selectedIndex, and id 10 then shows no menu. Mode 0 also
	 * builds a preview; mode 5 appends gold deposit and creates the list if getOptions returned
	 * null.
	 */
	public final ObjList loadItemOptions()
	{
		ObjList options = null;
		Item item;
		if ((item = (Item)itemList.get(selectedIndex)) != null)
		{
			selected = item;
			options = selected.getOptions(mode);
			if (mode == 0)
				preview = Item.buildPreview(selected);
			if (mode == 5)
			{
				if (options == null)
					options = new ObjList();
				options.add(depositGoldCmd);
			}
		}
		return options;
	}

	/**
	 * Resets statBonus, then for kind 3 items whose rank is maxRank or at most 0, shows a stat
	 * button when the item's enhance differs from the table entry for its slot; otherwise the
	 * button is moved to (-50, -50) with an empty label.
	 */
	public final void updateStatDisplay()
	{
		statBonus = 0;
		if (selected != null && selected.kind == 3 && (selected.rank == Game.game.maxRank || selected.rank <= 0))
		{
			Item serverItem = (Item)Game.game.itemTable.get((new StringBuffer()).append(selected.slot).toString());
			if (selected.enhance != serverItem.enhance)
			{
				statCmd = new MenuCommand(Strings.statLabel, 31, 0, this);
				// Example: offsetY 40 and height 30 give statY 10, so the button sits at posY + 10
				// - 10.
				int statY = selected.offsetY - selected.height;
				statCmd.place(posX + selected.offsetX - 10, posY + statY - 10, Fonts.smallFont, (new StringBuffer("  +")).append(serverItem.enhance).toString());
			}
			else
			{
				statCmd.place(-50, -50, Fonts.smallFont, "");
			}
		}
		else if (statCmd != null)
		{
			statCmd.place(-50, -50, Fonts.smallFont, "");
		}
	}

	/**
	 * After this, sellList is null, so initStatics must run before the mark filters or sellAll are
	 * used again.
	 */
	public static void clears()
	{
		markCmd = null;
		markEquipCmd = null;
		confirmCmd = null;
		priceFactor = 0;
		maxPrice = 0;
		unitPrice = 0;
		quantity = 0;
		sellList = null;
		statBonus = 0;
	}

	static 
	{
		// On class load, the class is registered through Static.regClass before its static values
		// are set.
		Static.regClass(80);
		initStatics();
	}

	private byte mode;
	public MenuCommand actionCmd;
	public MenuCommand hotkeyCmd;
	public MenuCommand infoCmd;
	public MenuCommand depositCmd;
	public MenuCommand sellCmd;
	public MenuCommand dropCmd;
	public MenuCommand throwAwayOneCmd;
	public MenuCommand throwAwayCmd;
	public MenuCommand markSellCmd;
	private MenuCommand openWithCmd;
	private MenuCommand boxCmd;
	public MenuCommand equipCmd;
	public MenuCommand dropMenuCmd;
	public MenuCommand sellMenuCmd;
	private MenuCommand listCmd;
	private MenuCommand depositGoldCmd;
	public static MenuCommand markCmd;
	public static MenuCommand markEquipCmd;
	/**
	 * Built only in the full command set; its id 16 runs sellAll.
	 */
	private static MenuCommand confirmCmd;
	/**
	 * priceFactor, maxPrice and unitPrice feed the sale totals computed under id 8.
	 */
	public static short priceFactor;
	public static short maxPrice;
	public static short unitPrice;
	/**
	 * Written by id 8 and read by id 9, so the prompt value survives between the two dialogs.
	 */
	private static short quantity;
	/**
	 * Filled by the mark filters and consumed by sellAll.
	 */
	private static ObjList sellList;
	/**
	 * Reset to 0 by updateStatDisplay and set to the table entry's enhance level while the
	 * enhanced preview is shown.
	 */
	public static int statBonus;
}
