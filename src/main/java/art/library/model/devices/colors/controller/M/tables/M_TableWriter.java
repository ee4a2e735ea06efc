/*
 * Builds the byte stream for one controller table. Values are stored as 7-bit groups with the
 * lowest group first, and each byte is offset by 128. STX, ETX and the end-of-block codes are
 * written raw, below 128. Callers write STX, then the header and fields, then close the blocks and
 * end with ETX before taking the bytes.
 */
package art.library.model.devices.colors.controller.M.tables;

import java.io.ByteArrayOutputStream;

public class M_TableWriter {
    public static final int STX=0x02,ETX=0x03,EOB12=0x0A,EOB14=0x0C,EOB15=0x0D;

    /**
     * Holds every byte written so far, and nothing clears it, so one writer builds only one table.
     */
    private ByteArrayOutputStream bos=new ByteArrayOutputStream();

    // Data bytes carry 7 bits each with the high bit set, so they never collide with control codes
    public void write(int data) {
        bos.write(128+(data&127));
    }

    /**
     * The two 7-bit groups go lowest first, so 300 is split into 44 and 2 and written as 172 and
     * 130. Bits above 13 are dropped.
     */
    public void write2(int data) {
        bos.write(128+(data&127));
        bos.write(128+((data>>7)&127));
    }

    public void write3(int data) {
        bos.write(128+(data&127));
        bos.write(128+((data>>7)&127));
        bos.write(128+((data>>14)&127));
    }

    public void write4(int data) {
        bos.write(128+(data&127));
        bos.write(128+((data>>7)&127));
        // The third byte takes bits 14 to 20 and the fourth takes bits 21 to 27.
        bos.write(128+((data>>14)&127));
        bos.write(128+((data>>21)&127));
    }

    public void write(int[] data) {
        for (int i=0; i<data.length; i++) {
            write(data[i]);
        }
    }

    /**
     * The length prefix is the character count, and at most that many encoded bytes follow, each
     * keeping only its low 7 bits. Null writes a zero length with no bytes, the same as an empty
     * string.
     */
    public void writeString(String data) {
        if (data==null) {
            write2(0);
        }
        else {
            write2(data.length());
            byte[] bd=data.getBytes();
            int n=data.length();
            if (bd.length<n) {
                n=bd.length;
            }
            for (int i=0; i<n; i++) {
                write(bd[i]);
            }
        }
    }

    public void STX() {
        bos.write(STX);
    }

    public void ETX() {
        bos.write(ETX);
    }

    public void EOB12() {
        bos.write(EOB12);
    }

    public void EOB14() {
        bos.write(EOB14);
    }

    public void EOB15() {
        bos.write(EOB15);
    }

    public byte[] toByteArray() {
        return bos.toByteArray();
    }

    /**
     * Masking with 0xFF undoes Java's signed bytes, so data bytes come out as 128 to 255 and
     * control codes keep their small values.
     */
    public int[] toIntegerArray() {
        byte[] data=bos.toByteArray();
        int[] result=new int[data.length];
        for (int i=0; i<data.length; i++) {
            result[i]=data[i]&0xFF;
        }
        return result;
    }
}
