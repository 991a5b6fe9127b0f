package lib.support.util.blocks;

/**
 * One block of a submission XML: the block's element name and the casillas it holds, in the
 * order they are written.
 */
public class BlockSpec {

    private final int[] casillas;
    private final String name;

    public BlockSpec(int[] casillas, String name) {
        // The array is kept, not copied, so later changes by the caller show through getCasillas.
        this.casillas = casillas;
        this.name = name;
    }

    public int[] getCasillas() {
        return casillas;
    }

    public String getName() {
        return name;
    }
}
