package unnamed;

public final class SaveManager
{

	public static void save()
	{
		try
		{
			Protocol.store("SETTINGS", new byte[] { GameState.saveMode });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
