/*
 * Drives the game with no device. A static block installs an emulator proxy so Storage works on
 * records in memory, and start serves a loopback socket that sends the given lines as UTF fields
 * and then "end", keeping the game's later requests for assertions. Tests then press commands
 * directly and check dialog texts, panel titles, stored records and request lines.
 */
package com.silvershield.haitacVN;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.microemu.*;
import org.microemu.util.MemoryRecordStoreManager;
import unnamed.*;

// Each job from the start: GameNet on a socket this test serves, commands pressed as the screen presses them.
public class BagTest
{
	DataInputStream requests;
	InventoryTab bag;

	static
	{
		MemoryRecordStoreManager records = new MemoryRecordStoreManager();
		// The proxy answers every call with the in-memory record store manager, so record stores
		// opened by Storage live only in memory.
		MIDletBridge.setMicroEmulator((MicroEmulator)Proxy.newProxyInstance(BagTest.class.getClassLoader(), new Class[] { MicroEmulator.class }, (p, m, a) -> records));
	}

	void start(List<String> data) throws Exception
	{
		// Port 0 takes any free port; one connection is served per start.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Config.server = "socket://localhost:" + server.getLocalPort();
		new Thread(() -> {
			try
			{
				Socket socket = server.accept();
				// A read of requests that gets no line fails after three seconds instead of
				// hanging the test.
				socket.setSoTimeout(3000);
				requests = new DataInputStream(socket.getInputStream());
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				for (String line : data)
					for (String field : line.startsWith("#") ? new String[0] : line.split(";"))
						out.writeUTF(field);
				out.writeUTF("end");
			}
			catch (IOException e)
			{
				// Thrown on the server thread, so it does not itself fail the test.
				throw new UncheckedIOException(e);
			}
		}).start();
		// Clears a dialog left over from an earlier start, since tests read activeDialog.
		Dialogs.closeDialog();
		// Blocks in connect until the thread has sent "end" or the data fails to parse.
		GameMidlet.startGame();
		bag = GameState.bag;
	}

	@Before
	public void startWithSample() throws Exception
	{
		// The path is taken relative to the working directory.
		start(Files.readAllLines(Paths.get("stubs/player.txt")));
	}

	String labels()
	{
		String text = "";
		// Joins the labels with a trailing comma each, as in "Select,Hotkey,".
		for (int i = 0; i < Dialogs.activeDialog.cmds.size(); i++)
			text += ((MenuCommand)Dialogs.activeDialog.cmds.get(i)).label + ",";
		return text;
	}

	/**
	 * An entry of -1 only opens the item's menu.
	 */
	void pick(InventoryTab panel, int item, int entry)
	{
		panel.select(item);
		panel.menuCmd.press();
		if (entry >= 0)
			Dialogs.activeDialog.press(entry);
	}

	void type(String text, int entry)
	{
		// Sets the field's text directly instead of typing digits as Screen does.
		Dialogs.activeDialog.input.setText(text);
		Dialogs.activeDialog.press(entry);
	}

	@Test
	public void startOpensBagFromServer() throws Exception
	{
		assertEquals("Iron sword", ((Item)bag.itemList.get(2)).name);
		assertEquals(5, bag.itemList.size());
		assertEquals(7, InventoryTab.unitPrice);
		// The fields stop after the kind, so the next number read is "end" and the connection
		// message shows.
		start(Arrays.asList("bag;4"));
		assertEquals("No connection.", Dialogs.activeDialog.text);
	}

	@Test
	public void itemMenuOffersOptionsPerKindAndMode() throws Exception
	{
		pick(bag, 2, -1);
		assertEquals("Select,Sell/drop,Throw away,Equipment,Mark & sell,", labels());
		assertEquals("Iron sword +3", bag.preview.get(0));
		pick(bag, 0, -1);
		assertEquals("Select,Hotkey,Sell/drop,Throw away,Mark & sell,", labels());
		pick(bag, 1, -1);
		assertEquals("Select,Sell/drop,Throw away,Mark & sell,", labels());
		Dialogs.closeDialog();
		GameState.openList();
		pick(GameState.panel, 2, -1);
		// Item 2 is kind 3, for which getOptions returns null in mode 4; no menu is expected.
		assertNull(Dialogs.activeDialog);
		// With only maxRank sent, the bag is empty and select ignores index 0.
		start(Arrays.asList("maxRank;5"));
		pick(bag, 0, -1);
		assertNull(Dialogs.activeDialog);
	}

	@Test
	public void useAndInfoReachServer() throws Exception
	{
		pick(bag, 1, 0);
		assertEquals("useItem itemId=2 kind=8", requests.readUTF());
		assertNull(Dialogs.activeDialog);
		pick(bag, 2, 0);
		assertEquals("itemInfo itemId=3 kind=3", requests.readUTF());
	}

	@Test
	public void hotkeyPutsPotionOnSlot()
	{
		pick(bag, 0, 1);
		assertEquals("Hotkey key 7,Hotkey key 9,", labels());
		Dialogs.activeDialog.press(1);
		// The second hotkey entry fills slot 4, the one key 9 reads.
		assertSame(bag.itemList.get(0), GameState.quickSlots[4]);
	}

	@Test
	public void sellAsksQuantityThenPriceCapped() throws Exception
	{
		pick(bag, 0, 2);
		Dialogs.activeDialog.press(0);
		type("3", 0);
		// 3 potions at a unitPrice of 7 give 21.
		assertEquals("Sell 3 Red potion for 21 gold?", Dialogs.activeDialog.text);
		Dialogs.activeDialog.press(0);
		assertEquals("itemAction action=0 itemId=1 kind=4 quantity=3", requests.readUTF());
		pick(bag, 2, 1);
		Dialogs.activeDialog.press(0);
		assertEquals("Sell 1 Iron sword for 60 gold?", Dialogs.activeDialog.text);
		// Lowering maxPrice caps the next price at 50.
		InventoryTab.maxPrice = 50;
		pick(bag, 3, 1);
		Dialogs.activeDialog.press(0);
		assertEquals("Sell 1 Steel boots for 50 gold?", Dialogs.activeDialog.text);
	}

	@Test
	public void dropCapsQuantityAndTakesBadInputAsOne() throws Exception
	{
		// Pairs of typed text and expected quantity: 9 is capped to 3, and empty or negative text
		// gives 1.
		String[] typed = { "9", "3", "", "1", "-4", "1" };
		for (int i = 0; i < typed.length; i += 2)
		{
			pick(bag, 1, 1);
			Dialogs.activeDialog.press(0);
			type(typed[i], 0);
			assertEquals("Drop " + typed[i + 1] + " Town scroll?", Dialogs.activeDialog.text);
			Dialogs.activeDialog.press(0);
			assertEquals("itemAction action=1 itemId=2 kind=8 quantity=" + typed[i + 1], requests.readUTF());
		}
	}

	@Test
	public void throwAwayOneStackOrCappedAmount() throws Exception
	{
		pick(bag, 2, 2);
		// A kind 3 item is thrown away one at a time, with no dialog.
		assertEquals("itemAction action=1 itemId=3 kind=3 quantity=1", requests.readUTF());
		pick(bag, 0, 3);
		Dialogs.activeDialog.press(0);
		assertEquals("itemAction action=1 itemId=1 kind=4 quantity=5", requests.readUTF());
		pick(bag, 0, 3);
		Dialogs.activeDialog.press(1);
		type("7", 0);
		assertEquals("itemAction action=1 itemId=1 kind=4 quantity=5", requests.readUTF());
	}

	@Test
	public void markAndSellPicksGear() throws Exception
	{
		pick(bag, 0, 4);
		Dialogs.activeDialog.press(0);
		assertEquals("Sell 1 x Basic gear?", Dialogs.activeDialog.text);
		pick(bag, 0, 4);
		Dialogs.activeDialog.press(1);
		assertEquals("Sell 2 x All gear?", Dialogs.activeDialog.text);
		Dialogs.activeDialog.press(0);
		assertEquals("itemAction action=0 itemId=3 kind=3 quantity=1", requests.readUTF());
		assertEquals("itemAction action=0 itemId=4 kind=3 quantity=1", requests.readUTF());
		// Ten fields in connect's order: kind 4, id 1, count 5, subtype 0, value 0, slot -1,
		// enhance 0, rank 0, name, description.
		start(Arrays.asList("bag;4;1;5;0;0;-1;0;0;Red potion;heals"));
		pick(bag, 0, 4);
		Dialogs.activeDialog.press(1);
		assertEquals("No gear to sell.", Dialogs.activeDialog.text);
	}

	@Test
	public void openWithSettingIsStoredAndOpensTabs()
	{
		pick(bag, 2, 3);
		Dialogs.activeDialog.press(2);
		Dialogs.activeDialog.press(2);
		assertEquals("Quick list", GameState.panel.title);
		// The two presses are expected to leave 3 in the SETTINGS record.
		assertEquals(3, Storage.load("SETTINGS")[0]);
		GameState.panel = bag;
		pick(bag, 2, 3);
		Dialogs.activeDialog.press(0);
		assertEquals("Box", GameState.panel.title);
	}

	@Test
	public void boxDepositsItemsAndGold() throws Exception
	{
		// Box id 7 is sent back as box=7 in each transfer.
		GameState.openPanel((byte)7);
		InventoryTab box = GameState.panel;
		pick(box, 2, 0);
		assertEquals("transferItem type=10 box=7 itemId=3 kind=3 quantity=1", requests.readUTF());
		pick(box, 0, 0);
		type("2", 0);
		assertEquals("transferItem type=10 box=7 itemId=1 kind=4 quantity=2", requests.readUTF());
		pick(box, 0, 1);
		type("500", 0);
		// The second box entry deposits gold, sent as item id 0 with the typed amount.
		assertEquals("transferItem type=10 box=7 itemId=0 kind=4 quantity=500", requests.readUTF());
	}

	@Test
	public void quickListUses() throws Exception
	{
		GameState.openList();
		pick(GameState.panel, 0, 0);
		assertEquals("useItem itemId=1 kind=4", requests.readUTF());
	}

	@Test
	public void enhancementCompareTogglesWornLevel()
	{
		bag.select(4);
		assertEquals("", bag.statCmd.label);
		bag.select(2);
		assertEquals("  +5", bag.statCmd.label);
		bag.statCmd.press();
		// Pressing the stat command stores 1 in the SUB_SSITEM record.
		assertEquals(1, Storage.load("SUB_SSITEM")[0]);
		assertEquals("Iron sword +5", bag.preview.get(0));
		assertEquals("  +3", bag.statCmd.label);
		bag.statCmd.press();
		assertEquals("Iron sword +3", bag.preview.get(0));
		assertEquals("  +5", bag.statCmd.label);
	}

	@Test
	public void closingResetsAndStartRestoresStaticState() throws Exception
	{
		// destroyApp runs Static.reset(false); a unitPrice of 0 shows the clear took effect.
		new GameMidlet().destroyApp(true);
		assertEquals(0, InventoryTab.unitPrice);
		startWithSample();
		pick(bag, 0, 4);
		Dialogs.activeDialog.press(0);
		assertEquals("Sell 1 x Basic gear?", Dialogs.activeDialog.text);
	}
}
