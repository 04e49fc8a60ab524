package unnamed;

// Resets the static state of the classes that register: on close, and when the game starts again.
public final class Static
{

	public static void regClass(int id)
	{
		// id must be 0 to 127.
		registered[id] = true;
	}

	public static void reset(boolean starting)
	{
		// Only id 80 is acted on. Starting runs initStatics and closing runs clears, and only once
		// InventoryTab has registered.
		if (registered[80] && starting)
			InventoryTab.initStatics();
		else if (registered[80])
			InventoryTab.clears();
	}

	private static final boolean[] registered = new boolean[128];
}
