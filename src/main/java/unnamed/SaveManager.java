/*
 * Writes the current saveMode byte to the SETTINGS record, printing failures.
 */
package unnamed;

public final class SaveManager
{

	public static void save()
	{
		try
		{
			Storage.store("SETTINGS", new byte[] { GameState.saveMode });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
