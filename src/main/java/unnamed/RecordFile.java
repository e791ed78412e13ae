/*
 * Keeps a named record store whose content is its one record, with id 1. Each call opens the store
 * and closes it in finally, so no handle stays open between calls. read opens without creating and
 * so throws when the store is missing. write creates the store if needed and adds or overwrites
 * that record.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One record store whose data is its one record.
 */
public final class RecordFile {
   private final String name;

   public RecordFile(String name) {
      this.name = name;
   }

   public boolean exists() {
      String[] names = RecordStore.listRecordStores();
      // listRecordStores gives null when the MIDlet has no stores yet.
      for (int i = 0; names != null && i < names.length; ++i) {
         if (names[i].equals(name)) {
            return true;
         }
      }
      return false;
   }

   public void create() throws RecordStoreException {
      RecordStore.openRecordStore(name, true).closeRecordStore();
   }

   /** The bytes of record 1, the store's first, or none when it has no record yet. */
   byte[] read() throws RecordStoreException {
      RecordStore store = RecordStore.openRecordStore(name, false);
      try {
         return store.getNumRecords() > 0 ? store.getRecord(1) : new byte[0];
      } finally {
         store.closeRecordStore();
      }
   }

   void write(byte[] data) throws RecordStoreException {
      RecordStore store = RecordStore.openRecordStore(name, true);
      try {
         // The first write to an empty store adds the record, which then gets id 1.
         if (store.getNumRecords() > 0) {
            store.setRecord(1, data, 0, data.length);
         } else {
            store.addRecord(data, 0, data.length);
         }
      } finally {
         store.closeRecordStore();
      }
   }
}
