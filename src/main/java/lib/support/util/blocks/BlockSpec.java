package lib.support.util.blocks;

import java.nio.charset.StandardCharsets;

/**
 * One block of a submission XML: the block's element name and the casillas it holds, in the
 * order they are written.
 */
public class BlockSpec {

    private final int[] casillas;
    private final String name;

    public BlockSpec(int[] casillas, String name) {
        this.casillas = casillas;
        this.name = name;
    }

    public int[] getCasillas() {
        return casillas;
    }

    public String getName() {
        return name;
    }

    /**
     * Bytes of a text as UTF-8, the encoding the MDATOS payload is sent in.
     */
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
