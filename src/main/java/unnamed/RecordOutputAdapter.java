package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

/**
 * Collects what is written; close() stores it as the record of the file.
 */
public final class RecordOutputAdapter extends ByteArrayOutputStream {
   private final RecordFile file;

   public RecordOutputAdapter(RecordFile file) {
      this.file = file;
   }

   public void close() throws IOException {
      try {
         file.write(toByteArray());
      } catch (RecordStoreException e) {
         throw new IOException(e.toString());
      }
   }
}
