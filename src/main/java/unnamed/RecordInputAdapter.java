package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStoreException;

/**
 * Reads the record of the file.
 */
public final class RecordInputAdapter extends ByteArrayInputStream {
   public RecordInputAdapter(RecordFile file) throws RecordStoreException {
      super(file.read());
   }
}
