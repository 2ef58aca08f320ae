package ixtatro;

import app.errors.GatewayErrorHandler;

import java.nio.ByteBuffer;

/**
 * Every constructed section makes sure the shared GatewayErrorHandler instance exists, creating it
 * on first use only.
 */
public abstract class BufferSection
{
    public int type;
    public ByteBuffer data;
    public int offset;
    public int size;

    public BufferSection() {
        if(GatewayErrorHandler.instance == null)
        {
            GatewayErrorHandler.instance = new GatewayErrorHandler(1);
        }
    }

    // Reads the short at the given position, or 0 when the position lies past the section.
    public final int readShort(int at) {
        if(at < size)
        {
            return data.getShort(offset + at);
        }
        else
        {
            return 0;
        }
    }

}
