/*
 * Keeps one saved game as a single byte record in a record store opened or created at
 * construction. saveRecord deletes every record before adding the new one, so loadRecord has just
 * one record to return; it returns null when hasRecords is false or reading fails. writeShort and
 * readShort pack a value as two big-endian bytes.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore {
	private RecordStore store;

	public boolean hasRecords;

	public ScoreStore() {
		hasRecords = false;
		if (openStore()) {
			try {
				hasRecords = store.getNumRecords() > 0;
			} catch (RecordStoreException ex) {
				ex.printStackTrace();
			}
		}
	}

	private boolean openStore() {
		try {
			store = RecordStore.openRecordStore("HeartsGame", true);
		} catch (RecordStoreException ex) {

		}

		if (store != null)
			return true;
		else
			return false;
	}

	public final void clearRecords() {
		try {
			int key;
			RecordEnumeration enume = store.enumerateRecords(null, null, false);
			while (enume.hasNextElement()) {
				key = enume.nextRecordId();
				store.deleteRecord(key);
			}
			hasRecords = false;
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	public final void saveRecord(byte[] game) {
		clearRecords();
		try {
			store.addRecord(game, 0, game.length);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		hasRecords = true;
	}

	public final byte[] loadRecord() {
		byte[] gameData = null;

		if (hasRecords) {
			try {
				RecordEnumeration enume;
				enume = store.enumerateRecords(null, null, false);
				gameData = enume.nextRecord();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return gameData;
	}

	/**
	 * Keeps only the low 16 bits: 300 is written as 0x01, 0x2C, and readShort returns values from
	 * 0 to 65535.
	 */
	public static void writeShort(byte[] array, int offset, int value) {
		array[offset] = (byte) ((value >> 8) & 0xFF);
		array[offset + 1] = (byte) ((value >> 0) & 0xFF);
	}

	public static int readShort(byte[] array, int offset) {
		int value = 0;
		value = ((array[offset + 0] & 0x00FF) << 8)
				| ((array[offset + 1] & 0x00FF));
		return value;
	}
}
