package unnamed;

import android.nfc.Tag;
import android.nfc.tech.NfcV;

import java.io.IOException;

import tk.gardetor.Natives;

/**
 * ISO 15693 (NfcV) exchanges with a sensor tag. The sensor-specific commands come from the
 * native NFC library; an answer whose flag byte is 0 means the tag accepted the command.
 */
public final class NfcTagIo {
    // The sensor memory read by readPatchInfo: 43 blocks of 8 bytes.
    public static final int BLOCKS = 43;

    // Connects, sends command, retrying up to tries times, and closes; null when nothing came back.
    public static byte[] transceive(Tag tag, byte[] command, int tries) {
        NfcV nfcv = NfcV.get(tag);
        if (nfcv == null) {
            return null;
        }
        try {
            nfcv.connect();
            try {
                for (int i = 0; i < tries; i++) {
                    try {
                        return nfcv.transceive(command);
                    } catch (IOException e) {
                        // the tag may have moved off for a moment; try again
                    }
                }
            } finally {
                nfcv.close();
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Reads the sensor memory, three blocks a command, addressed to uid over a connected NfcV.
     * Null when a read is refused.
     */
    public static byte[] readPatchInfo(NfcV nfcv, byte[] uid, byte[] info) throws IOException {
        byte[] data = new byte[BLOCKS * 8];
        for (int block = 0; block < BLOCKS; block += 3) {
            int count = Math.min(3, BLOCKS - block);
            byte[] command = new byte[12];
            command[0] = 0x22;
            command[1] = 0x23;
            System.arraycopy(uid, 0, command, 2, 8);
            command[10] = (byte) block;
            command[11] = (byte) (count - 1);
            byte[] answer = nfcv.transceive(command);
            if (answer == null || answer.length < 1 + count * 8 || answer[0] != 0) {
                return null;
            }
            System.arraycopy(answer, 1, data, block * 8, count * 8);
        }
        return data;
    }

    public static boolean activate(Tag tag, byte[] info, byte[] uid) {
        return accepted(tag, Natives.nfcActivationCommand(info, uid));
    }

    public static boolean enableStreaming(Tag tag, byte[] info) {
        return accepted(tag, Natives.nfcStreamingCommand(tag.getId(), info));
    }

    private static boolean accepted(Tag tag, byte[] command) {
        if (command == null) {
            return false;
        }
        byte[] answer = transceive(tag, command, 3);
        return answer != null && answer.length > 0 && answer[0] == 0;
    }
}
