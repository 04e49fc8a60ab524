package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Keeps named records in the phone's record store.
public final class Storage
{

	public static void store(String name, byte[] data) throws RecordStoreException
	{
		// Creates the store when missing.
		RecordStore store = RecordStore.openRecordStore(name, true);
		// Always one record: the first added in a new store gets id 1, which setRecord then
		// overwrites.
		if (store.getNumRecords() == 0)
			store.addRecord(data, 0, data.length);
		else
			store.setRecord(1, data, 0, data.length);
		store.closeRecordStore();
	}

	// The record, or null where there is none.
	public static byte[] load(String name)
	{
		try
		{
			// A missing store or record, or any other failure, gives null.
			RecordStore store = RecordStore.openRecordStore(name, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			return data;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
