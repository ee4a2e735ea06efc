package art.library.model.devices.colors.controller.M.tables;

/**
 * Reads what M_TableWriter writes. Over a whole controller image (bytes) readTable gives each
 * table between STX and ETX; over the words of one table, read gives the next 7-bit value and the
 * block markers (EOB12, EOB14, EOB15) are taken by EOB, skip or hasEOB12.
 */
public class M_TableReader {
    /**
     * The array of words and the index of the next word to read.
     */
    private final int[] data;
    private int position = 0;

    public M_TableReader(byte[] data) {
        this.data = new int[data.length];
        for (int i=0; i<data.length; i++) {
            // Masking with 0xFF keeps each word positive, so a byte such as 0x85 reads as 133 and
            // not -123, and can match the writer's int constants.
            this.data[i] = data[i] & 0xFF;
        }
    }

    public M_TableReader(int[] data) {
        // The array is kept as given, and the reader never writes to it.
        this.data = data;
    }

    public boolean finished() {
        return position >= data.length;
    }

    // Next value without its high bit; throws at the end of the data
    public int read() throws Exception {
        // Clearing bit 7 means a word 0x85 reads as 5.
        return readRaw() & 127;
    }

    // A count, then that many values, added to list
    public void readList(java.util.List<Integer> list) throws Exception {
        for (int n = read(); n > 0; n--) {
            list.add(read());
        }
    }

    // Next word as it stands, marker or data
    public int readRaw() throws Exception {
        if (position >= data.length) {
            throw new Exception("End of table");
        }
        return data[position++];
    }

    public void back(int words) {
        // Clamped at 0, so backing up past the start leaves the reader on the first word.
        position = Math.max(0, position - words);
    }

    // Skips one word, whatever it is
    public void skip() {
        // There is no bounds check here. Past the end, finished() turns true and readRaw throws.
        position++;
    }

    // Takes the marker that ends a block; anything else is a format error
    public void EOB() throws Exception {
        int value = readRaw();
        if (!isEOB(value)) {
            throw new Exception("End of block expected");
        }
    }

    // Takes the marker at the current word, if there is one, and tells whether it ended the table
    public boolean hasEOB12() {
        if ((position < data.length) && isEOB(data[position])) {
            // Any of the three markers is taken, but only EOB12 gives true. A data word is left in
            // place and gives false.
            return data[position++] == M_TableWriter.EOB12;
        }
        return false;
    }

    // Length in two 7-bit words, low first, then one character a word
    public String readString() throws Exception {
        // Words 5 and 1 give 5 + (1 << 7) = 133 characters, so at most 16383.
        int length = read() + (read() << 7);
        StringBuilder result = new StringBuilder();
        for (int i=0; i<length; i++) {
            result.append((char) read());
        }
        return result.toString();
    }

    /**
     * Words of the next table, STX and ETX left out; an image with no further table gives an
     * empty array.
     */
    public int[] readTable() {
        // Any words before the next STX are passed over.
        while ((position < data.length) && (data[position] != M_TableWriter.STX)) {
            position++;
        }
        if (position >= data.length) {
            return new int[0];
        }
        position++;
        int start = position;
        while ((position < data.length) && (data[position] != M_TableWriter.ETX)) {
            position++;
        }
        // With no ETX, the table runs to the end of the image.
        int[] result = new int[position - start];
        System.arraycopy(data, start, result, 0, result.length);
        // This steps past ETX so the next call starts after it. With no ETX it only moves beyond
        // the end, which finished() already treats as done.
        position++;
        return result;
    }

    private static boolean isEOB(int value) {
        return (value == M_TableWriter.EOB12) || (value == M_TableWriter.EOB14) || (value == M_TableWriter.EOB15);
    }
}
