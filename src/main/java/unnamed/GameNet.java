/*
 * Talks to the game server over one stream connection held by a lazily created singleton. connect
 * reads tagged records until the tag "end", filling Game, the bag and InventoryTab's price fields,
 * with every field, numbers included, sent as a UTF string. Each request method formats one text
 * line through GameMidlet.format and writes it to the same stream. Any failure is printed and
 * shown as the no-connection message.
 */
package unnamed;

import com.silvershield.haitacVN.GameMidlet;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class GameNet
{

	public static GameNet getInstance()
	{
		if (instance == null)
			instance = new GameNet();
		return instance;
	}

	private int number() throws Exception
	{
		// Non-numeric text makes parseInt throw, which connect's catch treats as a lost
		// connection: after "bag;4", the item id read meets "end" and fails.
		return Integer.parseInt(in.readUTF());
	}

	// The server sends one field at a time: bag and worn items, maxRank, the shop's prices, then "end".
	public final void connect(String url)
	{
		try
		{
			StreamConnection connection = (StreamConnection)Connector.open(url);
			in = connection.openDataInputStream();
			out = connection.openDataOutputStream();
			for (String tag = in.readUTF(); !tag.equals("end"); tag = in.readUTF())
			{
				if (tag.equals("maxRank"))
				{
					// Game.game must already exist, which startGame ensures by creating it before
					// connecting.
					Game.game.maxRank = number();
				}
				else if (tag.equals("prices"))
				{
					// Three values in a fixed order, each cast to short, so only their low 16 bits
					// are kept.
					InventoryTab.priceFactor = (short)number();
					InventoryTab.maxPrice = (short)number();
					InventoryTab.unitPrice = (short)number();
				}
				else
				{
					// Any tag other than maxRank and prices is read as one ten-field item in this
					// order.
					Item item = new Item();
					item.kind = (byte)number();
					item.itemId = (short)number();
					item.count = (short)number();
					item.subtype = number();
					item.value = number();
					item.slot = number();
					item.enhance = number();
					item.rank = number();
					item.name = in.readUTF();
					item.desc = in.readUTF();
					// Items from other tags go to the worn table, where a later item with the same
					// slot replaces the earlier one.
					if (tag.equals("bag"))
						GameState.bagItems.add(item);
					else
						Game.game.itemTable.put(String.valueOf(item.slot), item);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Items already read before the failure stay in the bag.
			Dialogs.showMessage(Strings.noConnectionMsg);
		}
	}

	private void send(String fmt, int[] values)
	{
		// Each value becomes a decimal string to fill one % of the format.
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++)
			args[i] = String.valueOf(values[i]);
		try
		{
			out.writeUTF(GameMidlet.format(fmt, args));
			out.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Dialogs.showMessage(Strings.noConnectionMsg);
		}
	}

	public final void useItem(short itemId, byte kind)
	{
		send("useItem itemId=% kind=%", new int[] { itemId, kind });
	}

	public final void requestItemInfo(short itemId, byte kind)
	{
		send("itemInfo itemId=% kind=%", new int[] { itemId, kind });
	}

	// action 0 sells, 1 drops.
	public final void itemAction(byte action, short itemId, byte kind, int quantity)
	{
		send("itemAction action=% itemId=% kind=% quantity=%", new int[] { action, itemId, kind, quantity });
	}

	public final void sendItemCommand(byte cmd, short itemId, byte flag)
	{
		send("itemCommand cmd=% itemId=% flag=%", new int[] { cmd, itemId, flag });
	}

	public final void transferItem(byte type, int box, short itemId, byte kind, short quantity)
	{
		send("transferItem type=% box=% itemId=% kind=% quantity=%", new int[] { type, box, itemId, kind, quantity });
	}

	private static GameNet instance;
	private DataInputStream in;
	private DataOutputStream out;
}
