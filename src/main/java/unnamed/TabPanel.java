/*
 * Base for a panel showing an item list with a current choice; subclasses handle command ids in
 * onCommand and refresh the stat display on each change of choice. Commands made with the panel as
 * owner call back into its onCommand when pressed.
 */
package unnamed;

import com.silvershield.haitacVN.ObjList;

public abstract class TabPanel
{

	public TabPanel(String panelTitle, ObjList items, int firstIndex, int tabId)
	{
		title = panelTitle;
		itemList = items;
		selectedIndex = firstIndex;
		tabSlot = tabId;
	}

	public abstract void onCommand(int cmdId, int arg);

	public abstract void updateStatDisplay();

	// Moves the choice to that item, as the screen's up and down keys do.
	public final void select(int index)
	{
		// An index out of range is ignored, so moving up from 0 or down past the end keeps the
		// choice.
		if (index >= 0 && index < itemList.size())
		{
			selectedIndex = index;
			selected = (Item)itemList.get(index);
			updateStatDisplay();
		}
	}

	public String title;
	public ObjList itemList;
	public ObjList preview;
	public Item selected;
	public int tabIndex;
	public int selectedIndex;
	public int posX;
	public int posY;
	public int tabSlot;
	public MenuCommand menuCmd;
	public MenuCommand statCmd = new MenuCommand(Strings.statLabel, 31, this);
	public Dialogs quantityDialog;
}
