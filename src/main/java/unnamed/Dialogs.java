/*
 * Builds dialog objects and publishes the one on show through the static activeDialog, which
 * Screen paints and sends keys to. The static show methods replace activeDialog with a fresh
 * instance made by build, showInput only builds, and menu is one shared instance that show refills
 * in place. press runs the indexed command and closes first only for the shared menu.
 */
package unnamed;

import com.silvershield.haitacVN.ObjList;
import javax.microedition.lcdui.StringItem;

// The game's popups: the menu and the dialogs. The one on show is activeDialog.
public final class Dialogs
{

	private static Dialogs build(String dialogTitle, String dialogText, ObjList commands, boolean canCancel)
	{
		Dialogs dialog = new Dialogs();
		dialog.title = dialogTitle;
		dialog.text = dialogText;
		dialog.cmds = commands;
		dialog.cancelable = canCancel;
		return dialog;
	}

	private static ObjList listOf(MenuCommand cmd)
	{
		ObjList cmds = new ObjList();
		cmds.add(cmd);
		return cmds;
	}

	// The menu: choosing an entry closes it, then presses the entry.
	public final void show(ObjList commands, int style, String menuTitle)
	{
		cmds = commands;
		title = menuTitle;
		// Screen.paint draws text for every dialog, and drawString takes no null string.
		text = "";
		// Resets the highlight to the first entry, since the shared menu keeps the last choice
		// otherwise.
		choice = 0;
		cancelable = true;
		activeDialog = this;
	}

	public static void showConfirm(String text, MenuCommand cmd, boolean canCancel)
	{
		activeDialog = build("", text, listOf(cmd), canCancel);
	}

	public static void showOptions(String title, ObjList cmds, boolean canCancel)
	{
		activeDialog = build(title, "", cmds, canCancel);
	}

	public static void showTitledOptions(String title, ObjList cmds, boolean canCancel, String text)
	{
		activeDialog = build(title, text, cmds, canCancel);
	}

	public static void showMessage(String text)
	{
		// A message has no commands, so only the back key closes it, which cancelable allows.
		activeDialog = build("", text, new ObjList(), true);
	}

	// Builds a dialog with a number field; the caller shows it by setting activeDialog.
	public static Dialogs showInput(String title, MenuCommand cmd, boolean canCancel, String label)
	{
		Dialogs dialog = build(title, label, listOf(cmd), canCancel);
		dialog.input = new StringItem(label, "");
		return dialog;
	}

	public static void closeDialog()
	{
		activeDialog = null;
	}

	public final void press(int index)
	{
		// An index past the list gives null here, so FIRE on an empty message does nothing.
		MenuCommand cmd = (MenuCommand)cmds.get(index);
		// Closing before pressing lets the entry open a new dialog that this call then leaves on
		// show.
		if (this == menu)
			closeDialog();
		if (cmd != null)
			cmd.press();
	}

	public static final Dialogs menu = new Dialogs();
	public static Dialogs activeDialog;
	public static boolean compact;
	public static int subscribed;
	public String title;
	public String text;
	public ObjList cmds;
	public StringItem input;
	public int choice;
	public boolean cancelable;
}
