package app.http2.task;

public final class HuffmanNode {
    public final HuffmanNode[] children;
    public final int bitLength;
    public final int code;

    /**
     * Internal node with one child slot for each of the 256 byte values.
     */
    public HuffmanNode() {
        this.children = new HuffmanNode[256];
        this.code = 0;
        this.bitLength = 0;
    }

    /**
     * Leaf node: it has no children. A bitLength of 5 stays 5, 8 stays 8, and 13 becomes 5.
     */
    public HuffmanNode(int code, int bitLength) {
        this.children = null;
        this.code = code;
        // Only the low three bits count; zero stands for a full eight bits.
        this.bitLength = (((bitLength - 1) & 7) + 1);
    }
}
